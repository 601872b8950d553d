package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MenuEntity;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

/**
 * 主导航栏数据适配器
 */
public class MainNavigationAdapter extends BaseAdapter {
    private ArrayList<MenuEntity> menuList;
    private Context context;
    private int selectItem = 0;
    private MainNavigationOnClickCallback mainNavigationOnClickCallback;

    /**
     * The list must be non-null because getCount reads its size, and the callback must be non-null
     * before any item is clicked.
     */
    public MainNavigationAdapter(Context context, ArrayList<MenuEntity> menuList, MainNavigationOnClickCallback mainNavigationOnClickCallback) {
        this.menuList = menuList;
        this.context = context;
        this.mainNavigationOnClickCallback = mainNavigationOnClickCallback;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike the other adapters, the id is the position itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_navigation_item);
            holder.fl_content = (FrameLayout) convertView.findViewById(R.id.fl_content);
            holder.iv_subscript = (ImageView) convertView.findViewById(R.id.iv_subscript);
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.iv_vertical_line = (ImageView) convertView.findViewById(R.id.iv_vertical_line);
            // With five or fewer items, each cell gets an equal share of the display width left
            // after the dividers. The divider is not laid out yet, so its drawable's width is used.
            // For example, 1080 px and 4 items with a 2 px divider give (1080 - 6) / 4 = 268 px
            // each. getView only runs when there is at least one item, so the division never
            // divides by zero. With more than five items, the layout's own width is kept.
            if (getCount() <= 5) {//菜单数据列表小于或等于5个时
                holder.fl_content.setLayoutParams(new LinearLayout.LayoutParams((MeasureUtil.displayWidth(context) - holder.iv_vertical_line.getDrawable().getIntrinsicWidth() * (getCount() - 1)) / getCount(),
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_type_name.setText(menuList.get(position).getName());
        // Only the last item has no vertical divider after it.
        holder.iv_vertical_line.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
        // The corner marker is shown on the selected item only.
        holder.iv_subscript.setVisibility(position == selectItem ? View.VISIBLE : View.GONE);

        // The selected item (the first by default) gets white text; the others the layout's grey.
        holder.tv_type_name.setTextColor(UIUtils.getColor(position == selectItem ? R.color.white : R.color.main_top_type_gray));//默认第一个选中

        holder.fl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item by the captured final position when the click happens.
                mainNavigationOnClickCallback.onClickNavigation((MenuEntity) getItem(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        private FrameLayout fl_content;
        private TextView tv_type_name;//主导航名称
        private ImageView iv_subscript, iv_vertical_line;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public interface MainNavigationOnClickCallback {
        public void onClickNavigation(MenuEntity menuEntity);
    }
}
