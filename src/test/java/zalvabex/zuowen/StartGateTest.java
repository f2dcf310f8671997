/*
 * Drives the first-launch gate of RSplashActivity. It covers the consent dialog, the permission
 * request that follows OK, and the database copy and delayed start of the main tabs after a grant.
 * It also covers the exit on decline, the settings screen on denial, the direct start once consent
 * is stored, and the policy link.
 */
package zalvabex.zuowen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StartGateTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Returns the stored consent, or null when the activity has written none.
     */
    private String agreed(Activity activity) {
        return activity.getSharedPreferences("SamSarah", Activity.MODE_PRIVATE).getString("name", null);
    }

    private static MyDialog shownDialog() {
        // The gate's dialog is the latest one Robolectric recorded; the cast or the showing check
        // fails the test otherwise.
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeAndGrantCopiesDatabaseThenOpensMainTabs() {
        RSplashActivity activity = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        MyDialog dialog = shownDialog();
        // The window is dimmed to 0.6 alpha while the dialog shows and restored to 1 after OK;
        // both comparisons use an exact delta of 0.
        assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0);
        dialog.findViewById(R.id.textview_ok).performClick();
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
        assertEquals("0", agreed(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions go out in one request with code 1024, which the result call below must
        // echo.
        assertEquals(1024, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));

        // The system's reply is delivered by hand, with both permissions granted.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A grant copies the database file into DatabaseHelper.databasePath, as AppTestSupport set
        // it, synchronously and before the delayed start.
        assertTrue(new File(DatabaseHelper.databasePath + "data.db").length() > 0);
        // Starts recorded so far are cleared, so only the delayed start is seen below.
        shadowOf(activity).clearNextStartedActivities();
        // Nothing has started after 499 ms, and one more ms starts the main tabs, which pins the
        // delay at exactly 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(499, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(SecondImplementionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineFinishesAndStoresNothing() {
        RSplashActivity activity = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        // Cancel finishes the activity without writing any consent value.
        shownDialog().findViewById(R.id.textView_canel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, agreed(activity));
    }

    @Test
    public void deniedPermissionShowsToastAndOpensAppSettings() {
        RSplashActivity activity = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        shownDialog().findViewById(R.id.textview_ok).performClick();
        // Only one permission is reported, as denied, and that single denial is enough for the
        // settings path.
        activity.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开需要的权限", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings intent opens this app's details page, addressed by a package: URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:zalvabex.zuowen", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToMainTabs() {
        RSplashActivity first = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        // saveAgreed stores consent directly, skipping the dialog.
        first.saveAgreed();
        RSplashActivity activity = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        // No clock time is advanced before this check, so this path starts the main tabs without
        // the 500 ms delay that follows a grant.
        assertEquals(SecondImplementionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyLinkOpensPolicyText() {
        RSplashActivity activity = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        TextView text = shownDialog().findViewById(R.id.mtextview);
        // The link is found as a URLSpan in the dialog text, and its start and end give the linked
        // words.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("用户隐私政策协议", text.getText().subSequence(
                ((Spanned) text.getText()).getSpanStart(links[0]), ((Spanned) text.getText()).getSpanEnd(links[0])).toString());
        // Clicking the span starts XieyiActivity instead of a browser.
        links[0].onClick(text);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), intent.getComponent().getClassName());
        XieyiActivity policy = Robolectric.buildActivity(XieyiActivity.class, intent).setup().get();
        // XieyiActivity sets its ScrollView as the content view, so the ScrollView is the first
        // child of android.R.id.content.
        ScrollView page = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.xieyi), ((TextView) page.getChildAt(0)).getText().toString());
    }
}
