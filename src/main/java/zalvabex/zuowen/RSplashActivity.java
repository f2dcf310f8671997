/*
 * Reads the consent flag stored under "name" in the SamSarah preferences and routes the launch.
 * Any stored value other than 1 goes straight to SecondImplementionsActivity. A value of 1, which
 * is also the default when nothing is stored, dims the window and shows MyDialog. Agreement writes
 * "0" before permissions are requested, so later launches skip the dialog even if the permission
 * step fails. The database is built either at once, when both permissions are already held, or in
 * onRequestPermissionsResult after a full grant; both paths end with a delayed message to
 * jumpHandler.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Startup gate: shows the privacy dialog until the user agrees, then requests permissions, creates
 * the database and opens SecondImplementionsActivity.
 */
public class RSplashActivity extends Activity   {
    /**
     * Opened only to build the database and closed straight after, so the field does not hold a
     * live connection.
     */
    public DatabaseHelper database;
    public int savedState=1;// 1 表示尚未同意隐私政策
    public MyDialog myDialog;
    public Handler handler=new Handler(Looper.getMainLooper());
    private ArrayList<String> items =new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);

        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }
        SharedPreferences mySharedPreferences = getSharedPreferences("SamSarah",
                Activity.MODE_PRIVATE);
        // parseInt throws on a stored value that is not a number. saveAgreed writes only "0".
        savedState = Integer.parseInt(mySharedPreferences.getString("name", "1"));
        if (savedState!=1){
            startActivity(new Intent(this, SecondImplementionsActivity.class));
            finish();
        }else if (savedState==1) {
            // The window is dimmed before the dialog is shown, so the splash appears faded behind
            // it.
            dimWindow();
            showDialog();
        }
    }
    public void dimWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    public final void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        // MyDialog routes both buttons through one onClick, so this listener tells them apart by
        // view id.
        myDialog = new MyDialog(this, 0, 0, view, R.style.MyUsualDialog, new MyDialog.DialogClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.textView_canel://不同意
                        // Declining closes the dialog and the activity without touching
                        // preferences, so the dialog appears again on the next launch.
                        myDialog.cancel();
                        finish();
                        break;
                    case R.id.textview_ok://同意
                        myDialog.cancel();
                        restoreWindowAlpha();
                        // The flag is saved before checkAndProceed, so a permission denial that
                        // finishes the activity still leaves consent recorded.
                        saveAgreed();
                        checkAndProceed();
                        break;
                }
            }
        });
        myDialog.setCancelable(false);
        myDialog.show();
    }
    public void saveAgreed(){
        SharedPreferences.Editor mEditor = getSharedPreferences("SamSarah",MODE_PRIVATE).edit();//获取编辑器
        mEditor.putString("name","0");
        // commit writes synchronously, so the value is stored before the permission request
        // begins.
        mEditor.commit();//提交修改
    }
    public final void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }
    /**
     * Created with the activity on the main thread and runs there. Each send opens
     * SecondImplementionsActivity once the 500 ms delay passes.
     */
    public Handler jumpHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            RSplashActivity.this.startActivity(new Intent(RSplashActivity.this, SecondImplementionsActivity.class));
            finish();

        }
    };
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a full grant for request code 1024 builds the database; anything else falls through
        // to the settings page and finishes. An empty results array counts as granted through
        // allGranted.
        if (requestCode == 1024 && allGranted(grantResults)) {
            database = new DatabaseHelper(getApplicationContext());
            try {
                database.createDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            database.close();
            jumpHandler.sendEmptyMessageDelayed(0, 500);
            return;
        }
        Toast.makeText(this,"应用缺少必要的权限！请点击\"权限\"，打开需要的权限", Toast.LENGTH_LONG).show();
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(localIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
    public final boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    public void checkAndProceed(){
        findViewById(R.id.app_logo).setVisibility(View.GONE);
        SharedPreferences mySharedPreferences = getSharedPreferences("SamSarah",
                Activity.MODE_PRIVATE);
        // Rereads the flag that saveAgreed just wrote, so savedState becomes 0 here.
        savedState = Integer.parseInt(mySharedPreferences.getString("name", "1"));
        // Runtime permissions exist only from M onward; below it, the activity moves on at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStartupPermissions();
        } else {
            RSplashActivity.this.startActivity(new Intent(RSplashActivity.this, SecondImplementionsActivity.class));
            finish();
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    public final void requestStartupPermissions() {
        List<String> permissionList = new ArrayList<>();
        // Each permission is added only if it is missing, so an empty list means both are already
        // held and no request dialog appears.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // This branch repeats the granted path of onRequestPermissionsResult, because no result
        // callback arrives when nothing is requested.
        if (permissionList.size() == 0) {
            database = new DatabaseHelper(getApplicationContext());
            try {
                database.createDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            database.close();
            jumpHandler.sendEmptyMessageDelayed(0, 500);
       } else {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            requestPermissions(permissions, 1024);
        }

    }
    public final void hideSystemUi() {
        // Each XOR flips its flag against the current visibility, so running this method twice
        // restores the original bits.
        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            visibility = visibility ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            visibility = visibility ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }
}
