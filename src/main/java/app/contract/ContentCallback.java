/*
 * Receives either a loaded Article or a signal to refresh it.
 */
package app.contract;

import app.model.Article;

public interface ContentCallback {
    void onContentLoaded(Article article);

    void onRefresh();
}
