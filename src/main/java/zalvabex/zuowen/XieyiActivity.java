/*
 * Shows the policy string resource in a padded TextView inside a ScrollView, built in code without
 * a layout file.
 */
package zalvabex.zuowen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the privacy policy text.
 */
public class XieyiActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // These padding values are pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.xieyi);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
