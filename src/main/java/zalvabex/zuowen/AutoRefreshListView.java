package zalvabex.zuowen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its RefreshListener for more rows once the last row comes into view, and
 * asks again only after finishRefresh().
 */
public class AutoRefreshListView extends ListView implements AbsListView.OnScrollListener {
    public RefreshListener listener;
    public boolean refreshing = false;
    // Row count at the last request, so a last row that is already known asks only once
    public int refreshedAt = -1;

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public void setCallBack(RefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null && !refreshing && totalItemCount > 0 && totalItemCount != refreshedAt
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            refreshing = true;
            refreshedAt = totalItemCount;
            listener.onRefresh();
        }
    }
}
