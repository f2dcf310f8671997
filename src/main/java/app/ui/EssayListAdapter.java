/*
 * Adapts a list of Essay records, owned by the caller, into rows titled with each essay's biaoti.
 * Rows are inflated from zwlistiteminfo once and then reused through convertView. The constructor
 * also takes the shared ImageLoader from ApplicationController.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import app.model2.Essay;
import zalvabex.zuowen.ApplicationController;
import zalvabex.zuowen.R;

/** 自定义ListView适配器 */

public class EssayListAdapter extends BaseAdapter{

    public Context context;

    // ImageLoader 的实例
    public ImageLoader imageLoader;

    //数据源
     public ArrayList<Essay> essays ;

		/*
		 * 构造器
		 */
    public EssayListAdapter(Context context, ArrayList<Essay> listItems,int mode) {
        this.context = context;
        // The list is kept by reference, so later changes to the caller's list show up after
        // notifyDataSetChanged.
        this.essays  = listItems  ;
        // 获取 ImageLoader 的实例
        if(imageLoader == null)
            imageLoader = ApplicationController.getInstance().getImageLoader();
    }
    @Override
    public int getCount() {
        return essays.size();
    }
    @Override
    public Object getItem(int position) {
        return essays .get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row position doubles as the ID, so IDs do not stay stable when the list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 第一次加载该view
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout's root layout parameters are
            // ignored.
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.zwlistiteminfo, null);
        }

        // 初始化View
        NetworkImageView image = convertView
                .findViewById(R.id.itemImageNetworkList);
        TextView title=convertView.findViewById(R.id.itemNameList);
        TextView shuzi=convertView.findViewById(R.id.shuzView);

        // position must be below getCount(); the title is set on every call because a reused view
        // still holds the previous row's text.
        title.setText(essays.get(position).getBiaoti());
        return convertView;
    }


}
