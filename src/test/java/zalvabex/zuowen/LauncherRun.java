/*
 * Builds the launcher activity chosen by the launcher system property, lets it run, and prints
 * each visible text and web page in its window and any dialog. If the launcher starts an explicit
 * activity, that activity is built from the same Intent and printed too. Running under
 * RobolectricTestRunner gives it an Android environment.
 */
package zalvabex.zuowen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the README's start command. Opens the launcher named by -Dlauncher (RSplashActivity
 * or RSecplashActivity) as a phone would and prints what its screen, and the screen it opens, show.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {
    @Test
    public void start() throws Exception {
        // Only the database folder is set here; no proxy is configured.
        AppTestSupport.pointAtThisMachine();
        // With -Dlauncher=RSecplashActivity this loads zalvabex.zuowen.RSecplashActivity;
        // asSubclass rejects any class that is not an Activity.
        Class<? extends Activity> launcher = Class.forName("zalvabex.zuowen."
                + System.getProperty("launcher", "RSplashActivity")).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Waits up to ten seconds for the launcher to finish itself; a launcher that stays open is
        // still printed.
        try {
            AppTestSupport.await(activity::isFinishing);
        } catch (AssertionError stillOpen) {
            // a screen that waits for the user
        }
        print(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Implicit intents, such as a settings action, have no component and are not built.
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> opened = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity second = Robolectric.buildActivity(opened, next).setup().get();
            AppTestSupport.await(() -> true);
            print(second);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
    }

    /**
     * Walks the views depth first. A view that is not VISIBLE hides its whole subtree, and the
     * indent stays the same at every depth.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println(indent + "[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
