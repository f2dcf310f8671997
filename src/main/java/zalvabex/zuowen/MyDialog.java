/*
 * Builds the centred privacy-consent dialog. The constructor installs the caller's layout and
 * centres the window. onCreate finds the ok, cancel and message views, styles the consent text
 * with spans, and makes the dialog the click listener of both buttons. Each button click is handed
 * unchanged to the DialogClickListener given at construction, which decides what it means from the
 * view's id. The policy phrase inside the text is a tappable span that opens XieyiActivity.
 */
package zalvabex.zuowen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class MyDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public DialogClickListener listener;

    public MyDialog(Context context, int width, int height, View layout, int style,DialogClickListener listener) {
        super(context, style);
        // The layout is set here, before onCreate runs, so the findViewById calls in onCreate can
        // find the ok, cancel and message views inside it.
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        this.listener = listener;
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        // The dialog is the listener on both buttons, so this is the single path from either
        // button to the caller's listener.
        listener.onClick(v);
    }

    public interface DialogClickListener {
        void onClick(View view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textViewok = findViewById(R.id.textview_ok);
        TextView textViewcanel = findViewById(R.id.textView_canel);
        TextView mtextview = findViewById(R.id.mtextview);
        String str="    欢迎使用本应用，我们非常重视您的个人信息和隐私保护。在使用此应用程序之前，请仔细阅读,用户隐私政策协议。我们将严格按照您同意的条款使用您的个人信息，以便为您提供更好的服务。\n" +
                "    如果您同意本政策，请点击同意并开始使用此应用程序";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // The span's URL is never opened, because onClick below is overridden to start
        // XieyiActivity. updateDrawState draws the link blue with no underline.
        URLSpan urlSpan = new URLSpan("http://www.baidu.com") {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {

                // Uses the context kept by the constructor, so the activity is started from
                // whatever context created the dialog.
                Intent intent = new Intent(context, XieyiActivity.class);
                //将Intent的action设置为android.intent.action.MAIN
                intent.setAction("android.intent.action.MAIN");
                //为intent加上action对应的category
                intent.addCategory("android.intent.category.HOME");
                //开启该intent指定的Activity
                context.startActivity(intent);
            }
        };
        // Offsets are UTF-16 indexes into str. Characters 47 to 54 are 用户隐私政策协议, so the link
        // covers [47, 55). Any edit to str shifts this range and the grey ranges below.
        builder.setSpan(urlSpan,47,55,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = Color.GRAY;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(color);
        // The two grey spans cover everything outside the link: [0, 47) and [55, 119), where 119
        // is the full length of str, so a shorter text would make setSpan throw. Two span objects
        // are needed because setting one span again moves it rather than adding a second range.
        builder.setSpan(foregroundColorSpan,0,47,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan1,55,119,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the URLSpan's onClick. Without it the link
        // would only be coloured.
        mtextview.setMovementMethod(LinkMovementMethod.getInstance());
        mtextview.setTextSize(14);
        mtextview.setText(builder);
        textViewcanel.setOnClickListener(this);
        textViewok.setOnClickListener(this);
    }
}
