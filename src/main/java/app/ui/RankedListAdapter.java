/*
 * Backs a list whose rows pair a network image with a title, both read by key from the map at each
 * position. Images load through the application's shared ImageLoader, so a row scrolled out and
 * back can be served from its cache instead of the network.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

import zalvabex.zuowen.ApplicationController;
import zalvabex.zuowen.R;

/** Rows of an image and a name, from HashMaps keyed "images" and "titles". */
public class RankedListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<HashMap> items;

    public RankedListAdapter(Context context, ArrayList items, int mode) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view arrives; a reused row has both its image
        // URL and its title overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zwlistiteminfo, null);
        }
        NetworkImageView image = convertView.findViewById(R.id.itemImageNetworkList);
        TextView title = convertView.findViewById(R.id.itemNameList);
        // The loader is looked up each time a row binds instead of being kept in a field.
        image.setImageUrl((String) items.get(position).get("images"),
                ApplicationController.getInstance().getImageLoader());
        title.setText((CharSequence) items.get(position).get("titles"));
        return convertView;
    }
}
