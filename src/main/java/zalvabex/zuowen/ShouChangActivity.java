/*
 * Shows a growing list of essay titles. fetchArticles asks EssayFetcher for entries starting at
 * the number already loaded, and its callback posts the raw response to the main-thread handler.
 * The handler calls displayArticles, which parses the response, appends the results, refreshes the
 * adapter and ends the list's refresh state. Each refresh callback from the list repeats that
 * cycle.
 */
package zalvabex.zuowen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.model2.Essay;
import app.model2.EssayFetcher;
import app.util.AppPrefs;
import app.util.ArticleParser;

import java.util.ArrayList;
import java.util.List;

public class ShouChangActivity extends Activity implements View.OnClickListener {


    /**
     * Every essay shown so far, in fetch order; the adapter reads it directly and its size is the
     * offset for the next fetch.
     */
    public List<Essay> articles = new ArrayList<>();
    public ArrayList<Essay> parsedArticles = new ArrayList<>();
    public ShouChangAdapter adapter;

    public AutoRefreshListView listView;
    public ProgressBar loadingBar;
    /**
     * Brings the fetch result onto the main thread; only what 1 acts, with msg.obj as the response
     * text.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    // 显示文章列表
                    displayArticles(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listView = findViewById(R.id.listview);
        loadingBar = findViewById(R.id.loading);


        // Starting empty makes the first fetch request offset 0.
        articles = new ArrayList<>();
        // The fetch is started before the adapter exists. That works because the response arrives
        // through handler.sendMessage and is handled only after onCreate has returned and the
        // adapter is set.
        fetchArticles();
        adapter = new ShouChangAdapter();
        listView.setAdapter(adapter);
        listView.setCallBack(new AutoRefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                //具体逻辑在里面实现
                Log.e("HHHHHHH", "加载数据啦");
                fetchArticles();
            }
        });
        ItemClickHandler listener = new ItemClickHandler();
        listView.setOnItemClickListener(listener);
    }

    public final void displayArticles(String val) {

        // The parsed batch is appended rather than swapped in, so a response of 10 essays followed
        // by one of 10 more leaves 20 rows.
        parsedArticles.clear();
        parsedArticles = ArticleParser.parseEssays(val);
        for (int i = 0; i < parsedArticles.size(); i++) {
            articles.add(parsedArticles.get(i));
        }
        adapter.notifyDataSetChanged();
        listView.finishRefresh();

        // The loading bar is hidden and the list shown on the first response, whether or not it
        // held any essays.
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public final void fetchArticles() {
        EssayFetcher.ResponseListener listener = new EssayFetcher.ResponseListener() {
            @Override
            public void onResult(String response) {
                Log.d("sublistActivity", "onResponse: " + response);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        };
        // The offset counts essays already held, e.g. 20 after two batches of 10, so the fetcher
        // is asked for what follows them.
        int start = articles == null ? 0 : articles.size();
        EssayFetcher.getInstance(this, listener, "", AppPrefs.getString("cur_nianji"), "", start, false);
    }

    public class ShouChangAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(ShouChangActivity.this);
            // Each call inflates a new row, leaving convertView aside, and fills only its title
            // from getBiaoti.
            View view = inflater.inflate(R.layout.item_listview, null);
            final TextView tv = view.findViewById(R.id.tv_content);
            tv.setText(articles.get(position).getBiaoti());
            return view;
        }
    }


    public class ItemClickHandler implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String val = listView.getItemAtPosition(position) + "";
        }
    }


}
