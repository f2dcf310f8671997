/*
 * Handles WebView load failures for WebActivity by hiding the page and showing its title text and
 * center bar. It also cancels pages that raise certificate errors, while scheme handling comes
 * from ExternalLinkClient.
 */
package zalvabex.zuowen;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public class ErrorPageClient extends WebActivity.ExternalLinkClient {
    private final WebActivity webActivity;

    public ErrorPageClient(WebActivity webActivity) {
        // ExternalLinkClient is an inner class of WebActivity, so its constructor must be bound to
        // an enclosing instance this way.
        webActivity.super();
        this.webActivity = webActivity;
    }

    @SuppressLint("NewApi")
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        webActivity.titleView.setVisibility(View.VISIBLE);
        webActivity.centerBar.setVisibility(View.VISIBLE);
        webActivity.webView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }


}
