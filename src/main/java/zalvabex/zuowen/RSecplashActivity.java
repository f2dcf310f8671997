/*
 * Runs a splash screen that fetches a remote text block on a worker thread, splits it on commas,
 * and stores one field through AppPrefs before moving on to WebActivity. onCreate first asks for
 * the phone-state permission on M and later, then creates messageHandler and starts the fetch. The
 * handler must exist first, because the thread posts its result to it. The result runs on the main
 * thread and calls startWebActivity, which moves on only once the load has ended and the activity
 * is resumed, with the resumed flag acting as the shared gate.
 */
package zalvabex.zuowen;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.common.ContentFetcher;
import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class RSecplashActivity extends Activity {
    public boolean loading;
    /**
     * This gate flag is shared by onResume, onPause and startWebActivity; the two-step order is
     * described on those methods.
     */
    public boolean resumed = false;
    /**
     * Taken from the need_start_demo_list extra. When false, the splash finishes without opening
     * WebActivity.
     */
    public boolean needStartDemoList = true;
    public Handler mainHandler=new Handler(Looper.getMainLooper());


    public String content;
    public String fields;
    public String[] fieldArray;

    /**
     * Holds the fields of the fetched block in order. splitInto only appends to this list and
     * never clears it.
     */
    public ArrayList<String> items =new ArrayList<>();
    /**
     * Becomes the eighth field (index 7) when the fetch yields at least eight fields; otherwise it
     * stays null.
     */
    public String extraItem=null;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);

        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }

        SharedPreferences mySharedPreferences = getSharedPreferences("SamSarah",
                Activity.MODE_PRIVATE);
        int  savedState =Integer.parseInt(mySharedPreferences.getString("name","1"));
        setupStartup();
        // This must run before loadRemoteConfig, because the worker thread sends to
        // messageHandler, which would otherwise still be null.
        messageHandler=createHandler();
        loadRemoteConfig();

    }

    public void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on mainHandler, so no queued callback reaches the finished
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming BACK keeps the user on the splash until it moves on by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void hideSystemUi() {
        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Each XOR flips its flag against the current visibility, so running this method twice
            // restores the original bits.
            visibility = visibility ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            visibility = visibility ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing clears the gate. A load that ends while the activity is paused then only sets
        // resumed, and the following onResume finds it true and moves on.
        if (resumed) {
            resumed = false;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied result, sends the user to this app's settings page
        // and finishes. A full grant for 1024 does nothing here, since the load already runs
        // independently of the grant.
        if (requestCode != 1024 || !allGranted(grantResults)) {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开需要的权限", Toast.LENGTH_LONG).show();
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(localIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }

    public final boolean allGranted(int[] grantResults) {
        // An empty array returns true, because no element of it is PERMISSION_DENIED.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first resume only sets the flag. A resume that finds it already true, because the load
     * ended first, moves on to WebActivity.
     */
    public void onResume() {
        super.onResume();
        if (resumed) {
            startWebActivity();
        }
        this.resumed = true;
    }

    /**
     * Called when the load ends and on a resume after that. Works in two steps: a call while not
     * resumed only marks resumed, so the next call proceeds.
     */
    public final void startWebActivity() {
        if (resumed) {
            if (needStartDemoList) {
                startActivity(new Intent(this, WebActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            finish();
        } else {
            this.resumed = true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void requestPhoneStatePermission() {
        List<String> permissionList = new ArrayList<>();
        // The permission is requested only when it is missing. When it is already granted, no
        // request is made and onRequestPermissionsResult is not called.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionList.size() != 0) {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            requestPermissions(permissions, 1024);
        }
    }

    public void setupStartup() {
        findViewById(R.id.app_logo).setVisibility(View.GONE);
        SharedPreferences mySharedPreferences = getSharedPreferences("SamSarah",
                Activity.MODE_PRIVATE);
        int  savedState =Integer.parseInt(mySharedPreferences.getString("name","1"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhoneStatePermission();
            return;
        }
    }
    public Handler messageHandler ;
    /**
     * new Handler() binds to the looper of the calling thread. onCreate calls this on the main
     * thread, so handleMessage runs there and may call startActivity.
     */
    public final Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A what of 0 means the eighth field was found. Index 2 of items is saved,
                    // then fields is reloaded from AppPrefs.
                    case 0:
                        if (items != null) {
                            AppPrefs.save(items.get(2));
                        }
                        setFields(AppPrefs.load());
                        break;
                    // A what of -1 skips the save and only reloads the value stored earlier.
                    case -1:
                        setFields(AppPrefs.load());
                        break;
                }
                // Runs for both outcomes and for any other what value: the load has ended, so
                // the splash moves on once it is also resumed.
                setLoading(false);
                startWebActivity();

            }
        };
    }
    // 在后台线程读取远程配置并按逗号拆分，结果通过 messageHandler 回传
    public final void loadRemoteConfig() {
        // The network fetch runs on a plain thread, off the main thread, and its result crosses
        // back only through messageHandler.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                   setContent(ContentFetcher.fetch("http://www.remote-config.example/config.html","作文3软件开始(.*?)作文3软件结束"));
                    splitInto(getContent(),fieldArray,",");
                    // get(7) throws IndexOutOfBoundsException when fewer than eight fields came
                    // back, and the catch turns that into what -1. String.split never yields null
                    // elements, so when this call returns, extraItem is set.
                    if (items.get(7) != null) {
                        extraItem=items.get(7);
                    }
                    if (extraItem == null) {
                        msg.what = -1;
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    msg.what = -1;

                }
                // The message is sent on both the success and the exception paths, so the handler
                // runs and the splash is not left waiting on the load.
                messageHandler.sendMessage(msg);
            }
        }.start();
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void setFields(String fields) {
        this.fields = fields;
    }

    private void setContent(String content) {
        this.content = content;
    }

    private String getContent() {
        return content;
    }
    /**
     * 按字符分割字符串
     * content:String 要分割的字符串
     * splitString:要按照此字符串分割
     *
     */
     public void splitInto(String content,String[] resultArr,String splitString){
        // split takes a regular expression, but a comma has no special meaning in one, so it
        // splits literally. Trailing empty fields are dropped: "a,b,,c,," gives a, b, "", c. A
        // null content throws here, and that exception is caught in loadRemoteConfig.
        String[] array = content.split(splitString);
        for (int i = 0; i < array.length; i++) {
            items.add(array[i]);
            System.out.println(array[i]);
        }

    }
}
