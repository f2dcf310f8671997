/*
 * Loads an Article through load() and hands it back through getResult().
 */
package app.contract;

import app.model.Article;

public interface ContentProvider {
    void load();

    Article getResult();
}
