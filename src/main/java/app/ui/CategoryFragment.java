/*
 * Shows a grid of category names read from local data and opens gridviewactivity for the tapped
 * one, passing its name as the "fenleitext" extra. onCreateView binds the views, attaches a
 * SearchBarHandler to the search icon and the input, and fills the grid through loadCategories;
 * onDestroyView releases that handler. showEssays can instead fill the grid with essays parsed
 * from a JSON string, but the click handler still looks up names in categoryNames by position. The
 * adapter, the grid and the loading bar are shared fields that both fill paths overwrite.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.SearchBarHandler;
import app.database.InitDataReader;
import app.model2.Essay;
import app.util.ArticleParser;
import zalvabex.zuowen.ApplicationController;
import zalvabex.zuowen.R;
import zalvabex.zuowen.gridviewactivity;

public class CategoryFragment extends Fragment {

    public EditText search_input;
    public TextView search_title;
    public ProgressBar loading_bar;
    public NetworkGridAdapter mGridview_Network_Adapter;
    public GridView mGridview;
    /**
     * Row order here matches grid order, which the item click listener relies on to map a position
     * to a name.
     */
    public List<String> categoryNames = new ArrayList<>();
    public List<Essay> essays=new ArrayList<>();

    public ImageView mImageView;


    public SearchBarHandler searchBarHandler;



    public CategoryFragment() {
        // The handler is created but never kept, so no message reaches it
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1) {
                    dispatchEssays(CategoryFragment.this, msg.obj.toString());
                }
            }
        };
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // searchBarHandler is only assigned in onCreateView, so this relies on the view having
        // been created first.
        searchBarHandler.release();
    }
    public static void dispatchEssays(CategoryFragment fragment, String result){
        fragment.showEssays(result);
    }
    /**
     * It touches views, so it must run on the main thread after onCreateView has set mGridview and
     * loading_bar.
     */
    public final void showEssays(String json){
        // The old list object is emptied before the field points at the newly parsed one, so
        // anything still holding the old list sees it empty.
        essays.clear();
        ArrayList<HashMap>listItems = new ArrayList<HashMap>();
        essays= ArticleParser.parseEssays(json);
        for (int i=0;i<essays.size();i++){
            HashMap hm = new HashMap();
            // Each essay row carries its content under "images" next to its fenlei.
            hm.put("images", essays.get(i).getContent());
            hm.put("fenlei", essays.get(i).getFenlei());
            listItems.add(hm);
        }
        mGridview_Network_Adapter = new NetworkGridAdapter(getActivity(),listItems);
        mGridview.setAdapter(mGridview_Network_Adapter);
        loading_bar.setVisibility(View.GONE);
        mGridview.setVisibility(View.VISIBLE);

    }
    /**
     * Fills the grid with category names only; these rows have no "images" entry.
     */
    public final void loadCategories(){
        ArrayList<HashMap> listItems = new ArrayList<HashMap>();
        InitDataReader genreResourceReader = new InitDataReader(getActivity());
        // The view is made again on each return to the tab, with the same list
        categoryNames.clear();
        categoryNames.addAll(genreResourceReader.readFenleiNames());
        for (int i=0;i<categoryNames.size();i++){
            HashMap hm = new HashMap();
            hm.put("fenlei", categoryNames.get(i));
            listItems.add(hm);
        }
        mGridview_Network_Adapter = new NetworkGridAdapter(getActivity(),listItems);
        mGridview.setAdapter(mGridview_Network_Adapter);
        loading_bar.setVisibility(View.GONE);
        mGridview.setVisibility(View.VISIBLE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.qimeng_tab_fragment, container, false);
        // The shared request queue and image loader are set up before loadCategories builds the
        // first adapter.
        ApplicationController.getInstance().initRequestQueue();
        ApplicationController.getInstance().initImageLoader();
        loading_bar =rootView.findViewById(R.id.loading);
        mGridview =rootView.findViewById(R.id.galv_grroup);
        search_title =rootView.findViewById(R.id.mtitle);
        mImageView= rootView.findViewById(R.id.search_bar);
        search_input= rootView.findViewById(R.id.edit_search);
        searchBarHandler =new SearchBarHandler(this.getActivity(), mImageView,search_input, search_title,"话题");
        mImageView.setOnClickListener(searchBarHandler);
        search_input.setOnEditorActionListener(searchBarHandler) ;

        loadCategories();

        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int index, long arg) {

                Intent mIntent  = new Intent(getActivity(), gridviewactivity.class);
                // The index goes into categoryNames even after showEssays has put essays in the
                // grid, so a tap then opens the category at that position.
                String text=categoryNames.get(index);
                mIntent.putExtra("fenleitext",text);
                startActivity(mIntent);
                // The fade pair replaces the default activity transition and has to follow
                // startActivity.
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        return rootView;
    }
}
