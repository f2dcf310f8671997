package app.core;

import android.content.Context;
import android.widget.Button;

/**
 * A tab button that knows its position; state 1 is selected, 0 is not.
 */
public class SelectableTabView extends Button {
    private final int index;

    public SelectableTabView(Context context, int index) {
        super(context);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setSelectedState(int state) {
        setSelected(state == 1);
    }
}
