/*
 * Building the fragment with a file name parses the grade list at once and saves the name in the
 * arguments; a fragment re-created through the no-arg constructor parses again in onCreate.
 * onCreateView turns each CategoryItem into a row map for RankedListAdapter, and
 * GradeClickListener maps a tapped position back into grades. Besides the grade, a tap resets
 * cur_search, which EssayFetcher sends as its SEARCH field.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppPrefs;
import app.util.ArticleParser;
import zalvabex.zuowen.ApplicationController;
import zalvabex.zuowen.ShouChangActivity;
import zalvabex.zuowen.R;

/**
 * Lists grades parsed from JSON; a tap stores the chosen grade in AppPrefs and opens
 * ShouChangActivity.
 */
public class GradeListFragment extends Fragment {

    public ArticleParser parser;
    /**
     * Row order equals list order, so a row position indexes this list directly.
     */
    public List<CategoryItem> grades=new ArrayList<>();
    public GradeListFragment(String fileName){
        parser=new ArticleParser();
        // Parsing runs at construction, or in onCreate for a re-created fragment; onCreateView only
        // turns grades into rows.
        grades=parser.parseCategoryItems(fileName,1);
        // Kept, so that a fragment the framework re-creates can parse the same file again
        Bundle arguments=new Bundle();
        arguments.putString("fileName",fileName);
        setArguments(arguments);
    }
    // The framework re-creates the fragment through this constructor
    public GradeListFragment(){
        // grades stays the empty list from its declaration until onCreate fills it from the
        // arguments.
        parser=new ArticleParser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is also true when the first parse returned no items, and then the file is parsed
        // again. It needs arguments holding "fileName"; without any, getArguments() returns null
        // and this line throws.
        if(grades.isEmpty()){
            grades=parser.parseCategoryItems(getArguments().getString("fileName"),1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subfragment, container, false);
        ArrayList  listItems = new ArrayList ();
        ApplicationController.getInstance().initRequestQueue();
        ApplicationController.getInstance().initImageLoader();
        for(int i=0;i<grades.size();i++){
            HashMap hm = new HashMap();
            hm.put("images", grades.get(i).getImages());
            hm.put("titles", grades.get(i).getName());
            listItems.add(hm);
        }



        listview= rootView.findViewById(R.id.ListView1);
        // A transparent selector removes the pressed highlight on rows.
        listview.setSelector(new ColorDrawable(Color.TRANSPARENT) );

        adapter = new RankedListAdapter(getActivity(),listItems,1);


        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new GradeClickListener());


        return rootView;
    }
    public RankedListAdapter adapter;
     public ListView listview;

    public class GradeClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

            // The cast is needed because getGrades returns a raw List.
            AppPrefs.putString("cur_nianji",((CategoryItem) getGrades(GradeListFragment.this).get(position)).getName());
            // Resets the search term to "0", which a later non-content EssayFetcher request sends
            // as SEARCH.
            AppPrefs.putString("cur_search","0");
            Intent mIntent  = new Intent(getActivity(), ShouChangActivity.class);
            startActivity(mIntent);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
    /**
     * Returns the fragment's live list itself, not a copy.
     */
    public static List getGrades(GradeListFragment mainFragment) {
        return mainFragment.grades;
    }
}
