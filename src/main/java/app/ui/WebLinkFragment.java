/*
 * Shows a list with one hard-coded row, a title and an image address, through RankedListAdapter,
 * and opens WebActivity when a row is tapped. The row is built again on each onCreateView, after
 * the shared request queue and image loader are set up.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import zalvabex.zuowen.ApplicationController;
import zalvabex.zuowen.R;
import zalvabex.zuowen.WebActivity;

public class WebLinkFragment extends Fragment {

    public RankedListAdapter mAdapter;
    public ListView listView;

    /**
     * Fragments need a public no-arg constructor so the framework can re-create them.
     */
    public WebLinkFragment() {
    }

    public class WebLinkClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The position is ignored and no extras are added, so every tap opens WebActivity the
            // same way.
            Intent mIntent  = new Intent(getActivity(), WebActivity.class);
            startActivity(mIntent);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subfragment, container, false);
        ArrayList listItems = new ArrayList();
        ApplicationController.getInstance().initRequestQueue();
        ApplicationController.getInstance().initImageLoader();
        HashMap hm = new HashMap();
        // The row uses the same "images" and "titles" keys as the GradeListFragment rows fed to
        // the same adapter.
        hm.put("images","http://media.example/100.png");
        hm.put("titles","动画大全");
        listItems.add(hm);

        listView= rootView.findViewById(R.id.ListView1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT) );

        mAdapter = new RankedListAdapter(getActivity(),listItems,1);


        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new WebLinkClickListener());


        return rootView;
    }
}
