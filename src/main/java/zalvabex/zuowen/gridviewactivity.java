/*
 * Reads every essay from InitDataReader and keeps those whose category equals the "fenleitext"
 * extra exactly. It lists them with EssayListAdapter, in the reader's order, under that category
 * as the screen title.
 */
package zalvabex.zuowen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import app.database.InitDataReader;
import app.model2.Essay;
import app.ui.EssayListAdapter;

/**
 * Lists the local database's essays of the category handed in as "fenleitext".
 */
public class gridviewactivity extends Activity {
    public ArrayList<Essay> essays = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subfragment);
        String fenlei = getIntent().getStringExtra("fenleitext");
        setTitle(fenlei);
        for (Essay essay : new InitDataReader(this).readInitData()) {
            // The match is exact String equality, so an extra that matches no category leaves the
            // list empty.
            if (essay.getFenlei().equals(fenlei)) {
                essays.add(essay);
            }
        }
        ListView listView = findViewById(R.id.ListView1);
        listView.setAdapter(new EssayListAdapter(this, essays, 0));
    }
}
