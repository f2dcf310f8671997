/*
 * Robolectric tests for the splash screen RSecplashActivity, the watch tab of
 * SecondImplementionsActivity and WebActivity. The splash tests check that it saves a user type in
 * AppPrefs and then starts WebActivity, whether it is left by back, paused mid-work or cut off
 * from the server. The watch-tab tests check that its entry and fourth tab appear only for user
 * type "1". The WebActivity tests drive the WebView through the shadow's recorded URLs and the
 * clients the activity installed: progress, back navigation, full-screen video, load and SSL
 * errors, other URL schemes and lost connectivity.
 */
package zalvabex.zuowen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.PositionTabsFragment;
import app.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call reads the
     * next start; with nothing started it returns null and this throws NullPointerException.
     */
    private static String lastStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void secondSplashStoresUserTypeThenOpensWebScreen() throws Exception {
        RSecplashActivity splash = Robolectric.buildActivity(RSecplashActivity.class).setup().get();
        // Back is consumed (true) rather than closing the splash at once; the test then waits
        // until the splash finishes on its own, having saved user type "1".
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AppTestSupport.await(splash::isFinishing);
        assertEquals("1", AppPrefs.getUserType());
        assertEquals(WebActivity.class.getName(), lastStarted(splash));
    }

    @Test
    public void secondSplashMovesOnAfterThePermissionPromptPausedIt() throws Exception {
        // Pausing right after setup lets the splash finish its background work while it is not in
        // the foreground.
        ActivityController<RSecplashActivity> controller = Robolectric.buildActivity(RSecplashActivity.class).setup().pause();
        RSecplashActivity splash = controller.get();
        // Once fields is filled, resume alone must start WebActivity and finish, so the splash
        // holds its navigation until it is resumed.
        AppTestSupport.await(() -> splash.fields != null);
        controller.resume();
        assertTrue(splash.isFinishing());
        assertEquals(WebActivity.class.getName(), lastStarted(splash));
    }

    @Test
    public void secondSplashWithServerDownStillOpensWebScreen() throws Exception {
        // Setting the JVM's HTTP proxy port to 1 makes proxied requests fail to connect; the
        // splash must still finish, with user type "0".
        System.setProperty("http.proxyPort", "1");
        RSecplashActivity splash = Robolectric.buildActivity(RSecplashActivity.class).setup().get();
        AppTestSupport.await(splash::isFinishing);
        assertEquals("0", AppPrefs.getUserType());
        assertEquals(WebActivity.class.getName(), lastStarted(splash));
    }

    /**
     * Tab index 1 is the watch tab; idling commits its fragment transaction so findFragmentById
     * can return it.
     */
    private PositionTabsFragment watchTab() {
        SecondImplementionsActivity activity = Robolectric.buildActivity(SecondImplementionsActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (PositionTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void watchTabEntryForUserTypeOneOpensWebScreen() {
        // Saved before the activity is built, since the tab reads the user type while it is set
        // up.
        AppPrefs.save("1");
        PositionTabsFragment watch = watchTab();
        assertEquals(View.VISIBLE, watch.fourthTab.getVisibility());
        // The first child fragment's ListView1 holds the single entry, and tapping it must start
        // WebActivity.
        ListView entries = watch.fragments.get(0).getView().findViewById(R.id.ListView1);
        assertEquals(1, entries.getAdapter().getCount());
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        assertEquals(WebActivity.class.getName(), lastStarted(watch.getActivity()));
    }

    @Test
    public void watchTabShowsNoEntryForOtherUserTypes() {
        // For type "0" no child fragments are created and the fourth tab stays GONE.
        AppPrefs.save("0");
        PositionTabsFragment watch = watchTab();
        assertEquals(0, watch.fragments.size());
        assertEquals(View.GONE, watch.fourthTab.getVisibility());
    }

    @Test
    public void webScreenLoadsStartPageAndGoesBack() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // Idled so any work posted during setup has run before the last loaded URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://m.leleketang.com/zuowen/", shadowOf(web.webView).getLastLoadedUrl());
        // At 50 percent progress the chrome client loads a javascript: URL that calls hideOther in
        // the page.
        web.chromeClient.onProgressChanged(web.webView, 50);
        assertEquals("javascript:hideOther();", shadowOf(web.webView).getLastLoadedUrl());
        // With history, back calls goBack once and keeps the activity; without history, back
        // finishes it.
        shadowOf(web.webView).setCanGoBack(true);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(web.webView).setCanGoBack(false);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void videoPlaysFullScreenUntilBack() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertTrue(web.chromeClient.getDefaultVideoPoster() != null);
        boolean[] hidden = {false};
        // A plain View and a callback that sets hidden are passed in; the video container takes
        // over and the WebView hides, and back must call the callback and restore the WebView
        // instead of finishing.
        web.chromeClient.onShowCustomView(new View(web), () -> hidden[0] = true);
        assertEquals(View.VISIBLE, web.videoContainer.getVisibility());
        assertEquals(View.GONE, web.webView.getVisibility());
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertFalse(web.isFinishing());
    }

    @Test
    public void loadErrorShowsBarWhoseTapOffersNetworkSettings() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // A host lookup failure swaps the WebView for centerBar; tapping the bar shows a dialog
        // whose positive button opens wireless settings and finishes the activity.
        client.onReceivedError(web.webView, WebViewClient.ERROR_HOST_LOOKUP, "down", "http://m.example/");
        assertEquals(View.VISIBLE, web.centerBar.getVisibility());
        assertEquals(View.GONE, web.webView.getVisibility());
        web.centerBar.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(web).getNextStartedActivity().getAction());
        assertTrue(web.isFinishing());
    }

    @Test
    public void sslErrorsCancelledAndOtherSchemesHandedToIntent() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        boolean[] cancelled = {false};
        // Only cancel is overridden and the SslError argument is null, so the client must cancel
        // without reading the error.
        client.onReceivedSslError(web.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
        // An https URL stays in the WebView (false); a tel: URL is taken over (true) and sent out
        // as an ACTION_VIEW intent carrying the same URL.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://m.example/a"));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "tel:10086"));
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tel:10086", view.getDataString());
    }

    @Test
    public void losingTheNetworkShowsTheNetworkDialog() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the Wi-Fi and mobile network info leaves no connection for the receiver to
        // find.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver must be registered for CONNECTIVITY_ACTION; it is then called directly
        // rather than through a broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(lost).contains(web.networkReceiver));
        // a phone hands the receiver the activity that registered it
        web.networkReceiver.onReceive(web, lost);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The network dialog's negative button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }
}
