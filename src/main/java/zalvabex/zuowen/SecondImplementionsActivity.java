/*
 * Hosts the main screen as a FragmentTabHost with one tab per TabType constant, in declaration
 * order. Each tab shows the fragment class its constant supplies, inside the fl_content container.
 * On KitKat and later, the status bar is made translucent before the tabs are built.
 */
package zalvabex.zuowen;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTabHost;

import app.common.tab.TabType;

public class SecondImplementionsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_implementions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setupTabs();


    }

    /**
     * 设置tabwidget标签
     */
    public final void setupTabs() {
        FragmentTabHost tabHost = findViewById(R.id.tabhost);
        ImageView listen=findViewById(R.id.listen);
        // setup must come before any addTab. It ties the host to the support fragment manager and
        // the fl_content container.
        tabHost.setup(getApplicationContext(), getSupportFragmentManager(), R.id.fl_content);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // 去掉分割线
            tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        // 添加tab
        TabType[] types = TabType.values();
        for (int i = 0; i < types.length; i++) {
            TabType type = types[i];
            // The type's name serves as the tab tag and, for every tab except index 1, as the
            // label text.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(type.getName());
            // 布局文件转成（VIEW）对象
            View view = View.inflate(getApplicationContext(), R.layout.tab_indicator, null);
            TextView tv_indicator = view.findViewById(R.id.tv_indicator);
            Drawable drawable = getApplicationContext().getResources().getDrawable(type.getIcon());
            // 设置 文字在图片下显示
            if (i == 1) {
                tv_indicator.setVisibility(View.INVISIBLE);
            } else {
                // Places the icon above the text, at the drawable's intrinsic size.
                tv_indicator.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tv_indicator.setText(type.getName());
            }
            tabSpec.setIndicator(view);// 设置tabSpec标签
            tabHost.addTab(tabSpec, type.getCla(), null); //添加Tab
            // The same kind of listener is set on the listen image on each pass of the loop; a
            // click on it only shows a short toast.
            listen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(),"点击了图片",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
