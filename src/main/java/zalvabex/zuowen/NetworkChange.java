/*
 * Listens for connectivity broadcasts. When neither the mobile nor the Wi-Fi network reports
 * connected, it shows a non-cancelable alert that sends the user to the wireless settings screen.
 * The receiving context is cast to an Activity and kept in a field, so that both dialog buttons
 * can finish that activity after they act.
 */
package zalvabex.zuowen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class NetworkChange extends BroadcastReceiver {
    public Activity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The cast requires the receiver to be registered from an Activity; any other kind of
        // context throws ClassCastException here.
        activity= (Activity) context;
        // A null NetworkInfo counts as disconnected, so the dialog shows only when both types are
        // absent or down. The two connected branches take no action.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected()) ) {
            showNetworkDialog(context);
        } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {

        } else if (mobNetInfo != null && mobNetInfo.isConnected()) {

        }
    }

    public void showNetworkDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Because the dialog is not cancelable, back or an outside tap cannot close it. The user
        // must pick a button, and each button finishes the activity.
        builder.setCancelable(false);
        builder.setTitle(R.string.title).setMessage(R.string.action_settings).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent setNetwork = null;
                // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    setNetwork = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    setNetwork = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    setNetwork.setComponent(component);
                    setNetwork.setAction("android.intent.action.VIEW");
                }
                context.startActivity(setNetwork);
                // Finishing right after launching settings means the user does not come back to
                // this activity from the settings screen.
                activity.finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                activity.finish();
            }
        }).show();
    }


}
