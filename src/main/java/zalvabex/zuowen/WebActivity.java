/*
 * Hosts a full-screen WebView whose starting address comes from a stored value. onCreate sets up
 * the window, then calls initWebView to configure the view and install VideoChromeClient and
 * ErrorPageClient. It then calls initExtras, which queues the stored value to urlHandler so that
 * dispatchUrl extracts an address and loads it after onCreate finishes. VideoChromeClient hides
 * page elements with injected scripts and moves fullscreen video into videoContainer; the back key
 * closes that video first, then walks history, then ends the activity. A connectivity receiver and
 * the wake lock follow the activity lifecycle.
 */
package zalvabex.zuowen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.SelectableTabView;
import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.Timer;

public class WebActivity extends Activity {
    public WebView webView;
    private ArrayList<Button> tabs = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Countdown length in seconds; countdownHandler splits it into minutes and seconds, so 300
     * gives 5 and 0.
     */
    public int durationSeconds = 300;
    private ArrayList<Integer> durations = new ArrayList<>();
    private ArrayList<String> showNames = new ArrayList<>();
    public ArrayList<String> urlList = new ArrayList<>();
    public FrameLayout videoContainer;
    /**
     * selectTab walks this container, so it must be set and hold only SelectableTabView children
     * before any tab is selected.
     */
    public LinearLayout tabContainer = null;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null exactly while a fullscreen video view is attached to videoContainer; the back key
     * and both custom-view callbacks test it.
     */
    public View customView;
    public String welcomeText = "欢迎来到动画课堂";
    public Button bottomButton;
    public Button topBar;
    public TextView titleView;
    public Button centerBar;
    public IntentFilter intentFilter;
    public NetworkChange networkReceiver;

    private Timer timer = new Timer();
    private Handler countdownHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // The modulo keeps minutes within 0 to 59: 3725 seconds gives 62 % 60 = 2
                    // minutes and 5 seconds.
                    int minute = durationSeconds / 60 % 60;
                    int second = (durationSeconds % 60);
                    break;
            }
        }
    };

    public Boolean autoPlay = true;
    /**
     * Message what 0 carries the stored string from initExtras; posting through the handler defers
     * dispatchUrl until after onCreate.
     */
    private Handler urlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("----------------", msg.obj.toString());
                    dispatchUrl(msg.obj.toString());
                    break;
            }
        }
    };

    public PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while this window is visible, independent of the wake lock below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView or Android throws, so these window
        // calls stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏

        setContentView(R.layout.activity_web);


        // initWebView has to run first because it assigns webView, topBar and chromeClient, which
        // the lines below and the back-key handling use.
        initWebView();
        initExtras();
        // Connectivity changes reach NetworkChange from here until onDestroy unregisters it, so
        // the two calls must stay paired.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChange();
        registerReceiver(networkReceiver, intentFilter);

        bottomButton = findViewById(R.id.bottom_button);
        centerBar = findViewById(R.id.center_bar);
        bottomButton.setText(welcomeText);
        // All chrome starts hidden; ErrorPageClient reveals the title and center bar when a page
        // fails to load.
        bottomButton.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        titleView = findViewById(R.id.tv1);
        titleView.setVisibility(View.GONE);
        centerBar.setVisibility(View.GONE);
        // Tapping the center bar in that error state opens the dialog that leads to wireless
        // settings.
        centerBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View click) {
                showSettingsDialog(WebActivity.this);
            }
        });


        // The lock is reference-counted, so the acquire and release here leave the count at zero.
        // onResume then takes it to one and onPause back to zero, so it is held only while the
        // activity is in the foreground.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myapp:mywakelocktag");
        wakeLock.acquire();
        wakeLock.release();
        // This runs after initWebView, so on Lollipop and later this compatibility mode replaces
        // the always-allow mode set there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {


        videoContainer = findViewById(R.id.video_view);
        webView = findViewById(R.id.video_webview);
        topBar = findViewById(R.id.top_bar);
        webView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport with overview mode lets pages lay out at their own width and then scale to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        // JavaScript must stay enabled for the javascript: URLs that VideoChromeClient sends on
        // progress updates.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getFilesDir().getPath());
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        // Pages are always fetched from the network rather than from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Kept in a field because hideCustomView calls onHideCustomView on this same instance.
        chromeClient = new VideoChromeClient();
        webView.setWebChromeClient(chromeClient);

        // ErrorPageClient extends ExternalLinkClient, so this one client handles both non-web
        // schemes and load errors.
        webView.setWebViewClient(new ErrorPageClient(this));
    }


    public boolean isCustomViewShowing() {
        return customView != null;
    }

    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order: close fullscreen video, then go back in history, then
        // leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCustomViewShowing()) {
                hideCustomView();
                return true;
            } else if (webView.canGoBack()) {
                // When the page is hidden, as after a load error, back is still consumed but
                // history does not move.
                if (webView.getVisibility() != View.GONE) {
                    webView.goBack();
                }
                return true;
            } else {
                // Replaces the current page with a blank one before finishing. False is then
                // returned, leaving the event unconsumed, as for every other key.
                webView.loadUrl("about:blank");
                finish();
                Log.i("testwebview", "===>>>2");
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the acquire in onResume; see the count traced in onCreate.
        wakeLock.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        timer.cancel();
    }

    /**
     * Supplies the video poster and loading view, each created once and reused, and runs the
     * element-hiding scripts. It also moves fullscreen video in and out of videoContainer and
     * copies each page title onto the activity.
     */
    public class VideoChromeClient extends WebChromeClient {
        public View loadingView;
        public Bitmap defaultPoster;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded on the first request and then reused for later videos.
            if (defaultPoster == null) {
                defaultPoster = BitmapFactory.decodeResource(WebActivity.this.getResources(), R.drawable.videoicon);
            }
            return defaultPoster;
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(WebActivity.this).inflate(R.layout.video_loading_progress, null);
            }
            return loadingView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // This callback fires several times per load, so every script below is sent again on
            // each progress step. Each pair redefines the global hideOther and then calls it once;
            // each setInterval line captures the function defined just before it and reruns it
            // every 500 ms. If a page lacks the element, indexing [0] yields undefined and that
            // call throws inside the page. The following scripts still run because each loadUrl is
            // evaluated on its own.
            super.onProgressChanged(view, newProgress);
            // Hides ads and page chrome of the loaded sites by injecting scripts
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('g-ic g-ic-logo')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('banner_center_adv2')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('product')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('footer-wrap')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('g-ic g-ic-shoucang1')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            // This one removes the element instead of hiding it, and its interval keeps removing
            // the current first match every 500 ms, so later matching elements go too.
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('suspend-ad-wrap')[0].remove()}");
            view.loadUrl("javascript:setInterval(hideOther,500);");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('wk-download-banner')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('ad-afd-main')[0].remove()}");
            view.loadUrl("javascript:setInterval(hideOther,500);");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('wk-btn-download-wrap')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('recomm')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('zw-fc-adv')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('ad-all')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('one-more-doc')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('header_list header_cr_list')[0].style.display='none';}");
            view.loadUrl("javascript:setInterval(hideOther,500);");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('logo')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('row top_nav')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            // Targets the first footer tag rather than a class name.
            view.loadUrl("javascript:function hideOther() {document.getElementsByTagName('footer')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('col-6')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('col-2 tapdown')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('uch_logo')[0].style.display='none';document.getElementsByClassName('h_user_login')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('banner_box')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('uc_adb adbfooter')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            // Hides the first four matches; with fewer, the first missing index throws and the
            // rest of that function is skipped.
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('module_header ellipsis')[0].style.display='none';document.getElementsByClassName('module_header ellipsis')[1].style.display='none';document.getElementsByClassName('module_header ellipsis')[2].style.display='none';document.getElementsByClassName('module_header ellipsis')[3].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('sc_frame')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('uc_footer')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('label')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            // Looks up by id here; an absent id gives null and the style access throws in the
            // page.
            view.loadUrl("javascript:function hideOther() {document.getElementById('sc_frame').style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('recommendation')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('composition_top')[0].style.display='none';document.getElementsByClassName('composition_top')[1].style.display='none';document.getElementsByClassName('composition_top')[2].style.display='none';document.getElementsByClassName('composition_top')[3].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('com_tag')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('com_next')[0].style.display='none';document.getElementsByClassName('com_next')[1].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('composition_bottom')[0].style.display='none';document.getElementsByClassName('composition_bottom')[1].style.display='none';document.getElementsByClassName('composition_bottom')[2].style.display='none';document.getElementsByClassName('composition_bottom')[3].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('same_title clearfix')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementsByClassName('cp_author')[0].style.display='none';}");
            view.loadUrl("javascript:hideOther();");
            view.loadUrl("javascript:function hideOther() {document.getElementById('lele_ad_8').style.display='none';}");
            view.loadUrl("javascript:hideOther();");
        }


        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Orientation switches and the page hides before the duplicate check, so a second
            // request leaves the screen in landscape with the first video still showing.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.GONE);

            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                // Signalling the new callback right away tells the page its request ended, while
                // the existing view stays.
                callback.onCustomViewHidden();
                return;
            }

            videoContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            videoContainer.setVisibility(View.VISIBLE);
        }


        @Override
        public void onHideCustomView() {
            // Returns early when nothing is shown, so extra calls from the back key or the page do
            // nothing.
            if (customView == null) {
                return;
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            customView.setVisibility(View.GONE);

            videoContainer.removeView(customView);
            // Cleared here so isCustomViewShowing reports false and the next onShowCustomView is
            // accepted.
            customView = null;
            videoContainer.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();

            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            WebActivity.this.setTitle(title);
        }
    }

    public VideoChromeClient chromeClient;

    // Loads the address found between the two markers in the response, or the fallback page
    public final void dispatchUrl(String url) {
        try {
            // The address starts 83 characters after the first marker's index and ends at the
            // second marker. With the first marker at index 10 and the second at 140, characters
            // 93 to 139 are taken.
            String address = url.substring(url.indexOf("\u00e7\u00ac\u2018\u00e8\u00af?1\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00ef\u00bf?????????????????????????????????\u00ef\u00bf?????????????????????????????????")
                    + 83,
                    url.indexOf("\u00e7\u00ac\u2018\u00e8\u00af?1\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e7\u00bb\u201c\u00e6\u009d?"));
            webView.loadUrl("http://" + address);
        } catch (Exception e) {
            // A missing second marker gives an end index of -1, before the start, and the
            // resulting exception lands here, as does any other failure, loading the fallback
            // page.
            webView.loadUrl("http://m.leleketang.com/zuowen/");
        }
    }

    public final void selectTab(int position) {
        // The child whose getIndex equals position gets state 1 and every other child gets 0;
        // matching is by stored index, not child order.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            SelectableTabView selectableTabView = (SelectableTabView) tabContainer.getChildAt(i);
            if (position == selectableTabView.getIndex()) {
                selectableTabView.setSelectedState(1);
            } else {
                selectableTabView.setSelectedState(0);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SelectableTabView selectableTabView = (SelectableTabView) view;
            int position = selectableTabView.getIndex();
            selectTab(position);
            // Tab n needs urlList to hold at least 2n+2 entries; otherwise get throws.
            webView.loadUrl("http://" + urlList.get(position * 2 + 1));
            Log.d("InterstitialAd", "InterstitialAd" + position);
        }
    };


    // Hands the stored remote field to dispatchUrl, through urlHandler
    public final void initExtras() {
        // sendToTarget only queues the message, so dispatchUrl runs on the main thread after
        // onCreate has finished and webView is ready.
        urlHandler.obtainMessage(0, AppPrefs.load()).sendToTarget();
    }

    public void showSettingsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable: the dialog closes only through its two buttons, and both end this
        // activity.
        builder.setCancelable(false);
        builder.setTitle(R.string.title)
                .setMessage(R.string.action_settings)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent = new Intent(
                                    android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        context.startActivity(intent);
                        // Applies the fade animations to the switch into settings before this
                        // activity finishes.
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }


    /**
     * http and https URLs return false so the WebView loads them itself. Any other scheme is
     * handed to the system as ACTION_VIEW and reported as handled.
     */
    public class ExternalLinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(
                WebView view, String url) {

            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            Intent intent;
            if (!url.startsWith("http:")
                    && !url.startsWith("https:")) {
                // If no app can open the scheme, startActivity throws; the exception is dropped
                // and returning true still keeps the WebView from loading it.
                try {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } catch (Exception e) {

                }
                return true;
            }
            return false;
        }
    }
}
