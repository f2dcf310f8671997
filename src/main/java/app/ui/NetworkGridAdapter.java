/*
 * Feeds a grid whose cells show the "fenlei" value of each map in items, with the position as the
 * item id. The list is kept by reference, so the caller's later changes show after
 * notifyDataSetChanged.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import zalvabex.zuowen.ApplicationController;
import zalvabex.zuowen.R;

public class NetworkGridAdapter extends BaseAdapter {
    public Context context;

    public ArrayList<HashMap> items;
    public ImageLoader imageLoader;
    public NetworkGridAdapter(Context context, ArrayList<HashMap> items) {
        super();
        this.context = context;
        this.items = items;
        // Takes the application's shared loader, which stays null until
        // ApplicationController.initImageLoader has run.
        if (imageLoader == null)
            imageLoader = ApplicationController.getInstance().getImageLoader();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // A recycled cell is reused as is, and only its text is replaced.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.griditeminfo, null);
        }

        TextView mItemName = rowView.findViewById(R.id.mitemNameGrid);

        mItemName.setText((CharSequence) items.get(i).get("fenlei"));

        return rowView;
    }
}
