/*
 * Switches a search bar between a title and an input field, and turns a search action into a
 * stored query plus a start of ShouChangActivity. One instance serves as both the click listener
 * that toggles which of the two views shows and the editor-action listener. The query reaches the
 * list screen only through AppPrefs under "cur_search", never through the Intent.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppPrefs;
import zalvabex.zuowen.ShouChangActivity;

/**
 * The search bar: the icon switches between the title and the input; the search action stores
 * the text as cur_search and opens the essay list.
 */
public class SearchBarHandler implements View.OnClickListener, TextView.OnEditorActionListener {
    public Context context;
    public ImageView icon;
    public EditText input;
    public TextView title;

    public SearchBarHandler(Context context, ImageView icon, EditText input, TextView title, String text) {
        this.context = context;
        this.icon = icon;
        this.input = input;
        this.title = title;
        title.setText(text);
    }

    @Override
    public void onClick(View view) {
        // The input's visibility before the tap decides the direction: a visible input means a
        // search is open, and the tap closes it back to the title.
        boolean searching = input.getVisibility() == View.VISIBLE;
        input.setVisibility(searching ? View.GONE : View.VISIBLE);
        title.setVisibility(searching ? View.VISIBLE : View.GONE);
        // Focus is requested only when the input has just been shown, so typing can start at once.
        if (!searching) {
            input.requestFocus();
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false for any other action leaves that key to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // putString commits synchronously before the start, so the list screen finds the new query
        // when it opens.
        AppPrefs.putString("cur_search", input.getText().toString());
        context.startActivity(new Intent(context, ShouChangActivity.class));
        return true;
    }

    /**
     * Hides the soft keyboard opened for the input; the window token ties the request to the
     * input's window.
     */
    public void release() {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
