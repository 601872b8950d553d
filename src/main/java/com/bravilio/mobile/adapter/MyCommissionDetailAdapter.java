/*
 * Backs an expandable list of commission records. Each MyCommissionDetailEntity is a group row
 * showing order type, creation time, order number, the divided amount and an expand arrow. The
 * entries of its getMyCommissionDetailProductList become child rows with a picture, title, price
 * and quantity. There is no ViewHolder: both view methods inflate only when no view is offered for
 * reuse, then call findViewById on every bind. Ids are not stable, and children cannot be
 * selected.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyCommissionDetailEntity;
import com.bravilio.customer.data.entity.MyCommissionDetailProduct;
import com.bravilio.customer.help.utils.DateUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的佣金明细
 */
public class MyCommissionDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Every entry must carry a non-null product list, since getChild and getChildrenCount call get
     * and size on it.
     */
    private ArrayList<MyCommissionDetailEntity> myCommissionDetailList;

    public MyCommissionDetailAdapter(Context context, ArrayList<MyCommissionDetailEntity> myCommissionDetailList) {
        super();
        this.context = context;
        this.myCommissionDetailList = myCommissionDetailList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group first, then the child within that group's product list.
        return myCommissionDetailList.get(groupPosition).getMyCommissionDetailProductList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are always 0; hasStableIds returning false tells the list not to
        // rely on them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        MyCommissionDetailProduct entity = (MyCommissionDetailProduct) getChild(groupPosition, childPosition);
        // A new child row is inflated only when no view is passed in for reuse; the lookups below
        // run either way.
        if (null == convertView) {
            convertView = UIUtils.inflate(context, R.layout.layout_commission_detail_prodtct_item);
        }

        ImageView iv_product_icon = (ImageView) convertView.findViewById(R.id.iv_product_icon);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_p_price = (TextView) convertView.findViewById(R.id.tv_p_price);//金额
        TextView tv_distribution_name = (TextView) convertView.findViewById(R.id.tv_distribution_name);//分销上级名称
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);//数量

        ImageLoader.getInstance().displayImage(entity.getLitpic(), iv_product_icon, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
                new AnimateFirstDisplayListener());

        tv_title.setText(entity.getTitle());
        tv_p_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, entity.getPrice()));
        // The quantity gets an "x" prefix, so 3 shows as "x3".
        tv_num.setText("x" + entity.getQuantity());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty product list gives a group that expands to nothing.
        return myCommissionDetailList.get(groupPosition).getMyCommissionDetailProductList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return myCommissionDetailList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return myCommissionDetailList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        MyCommissionDetailEntity myCommissionDetailEntity = (MyCommissionDetailEntity) getGroup(groupPosition);
        // Same reuse rule as child rows: the group layout is inflated only when convertView is
        // null.
        if (null == convertView) {
            convertView = UIUtils.inflate(context, R.layout.layout_commission_detail_item);
        }
        TextView tv_top = (TextView) convertView.findViewById(R.id.tv_top);
        LinearLayout ll_lin = (LinearLayout) convertView.findViewById(R.id.ll_lin);//分割线
        ImageView iv_unfold = (ImageView) convertView.findViewById(R.id.iv_unfold);//展开折叠箭头
        TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);//订单类型
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);//创建时间
        TextView tv_divideMoney = (TextView) convertView.findViewById(R.id.tv_divideMoney);//分销金额
        TextView tv_order = (TextView) convertView.findViewById(R.id.tv_order);//订单号

        tv_type.setText(myCommissionDetailEntity.getType());//订单类型
        // DateUtil formats the order creation time to minute precision in the yyyy-MM-dd HH:mm
        // pattern.
        tv_time.setText(DateUtil.getFormatDateTime(myCommissionDetailEntity.getOrderCreate(), "yyyy-MM-dd HH:mm"));//创建时间
        // Both visibilities are set on every bind, so a reused group view drops stale state. Only
        // the last group hides the divider, and only the first shows the top label.
        ll_lin.setVisibility(groupPosition == getGroupCount() - 1 ? View.GONE : View.VISIBLE);//分割线
        tv_top.setVisibility(groupPosition == 0 ? View.VISIBLE : View.GONE);
        tv_order.setText(KCStringUtils.getTextString(context, R.string.order_text, myCommissionDetailEntity.getOrderNumber()));//订单号
        // The amount always gets a "+" prefix, so 12.5 shows as "+12.5", even for a cancelled
        // order.
        tv_divideMoney.setText("+" + myCommissionDetailEntity.getDivideMoney());//分销金额
        // Only a type exactly equal to "已取消" (cancelled) gets black text; any other type gets
        // purplish red. getType must be non-null here.
        tv_divideMoney.setTextColor(UIUtils.getColor(myCommissionDetailEntity.getType().equals("已取消") ? R.color.black : R.color.purplish_red));

        // The arrow follows the isExpanded flag passed in on each bind, so it points up while the
        // group is open and down while it is closed.
        if (isExpanded) {
            iv_unfold.setImageResource(R.drawable.arrow_up);//展开箭头向上
        } else {
            iv_unfold.setImageResource(R.drawable.arrow_do);//展开箭头向下
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are all 0, so they cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only.
        return false;
    }
}
