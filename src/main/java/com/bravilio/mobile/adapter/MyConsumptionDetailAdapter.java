/*
 * Shows MyConsumptionDetailEntity rows of balance changes, each with a signed amount coloured by
 * direction, the remaining balance, a date and a status. Position decides the extras: the first
 * row shows a top label, and every row but the last shows a divider. Child views are cached in a
 * ViewHolder tag on first inflation and reused afterwards.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyConsumptionDetailEntity;
import com.bravilio.customer.help.utils.DateUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

/**
 * 我的消费明细
 */
public class MyConsumptionDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference and read on every call; must be non-null.
     */
    private ArrayList<MyConsumptionDetailEntity> myConsumptionDetail;

    public MyConsumptionDetailAdapter(Context context, ArrayList<MyConsumptionDetailEntity> myConsumptionDetail) {
        this.context = context;
        this.myConsumptionDetail = myConsumptionDetail;
    }

    @Override
    public int getCount() {
        return myConsumptionDetail.size();
    }

    @Override
    public Object getItem(int position) {
        return myConsumptionDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_consumption_detail_item);
            holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            holder.ll_lin = (LinearLayout) convertView.findViewById(R.id.ll_lin);//分割线
            holder.tv_amount_money = (TextView) convertView.findViewById(R.id.tv_amount_money);
            holder.tv_balanceMoney = (TextView) convertView.findViewById(R.id.tv_balanceMoney);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyConsumptionDetailEntity entity = (MyConsumptionDetailEntity) getItem(position);
        // Only a behaviour of exactly "+" makes the amount green; any other value, such as "-",
        // makes it orange. getBehavior must be non-null, or equals cannot be called.
        if (entity.getBehavior().equals("+"))
            holder.tv_amount_money.setTextColor(UIUtils.getColor(R.color.green));
        else
            holder.tv_amount_money.setTextColor(UIUtils.getColor(R.color.orange));

        // The behaviour string is placed before the amount, so "+" with 20 gives "+20".
        holder.tv_amount_money.setText(entity.getBehavior() + entity.getAmountPrice());//带正负号的变动金额
        holder.tv_balanceMoney.setText(KCStringUtils.getTextString(context, R.string.surplus_balance_text, entity.getBalanceMoney()));//剩余余额
        // Only the date part is shown, in yyyy-MM-dd form.
        holder.tv_time.setText(DateUtil.getFormatDateTime(entity.getCreatedTime(), "yyyy-MM-dd"));
        holder.tv_status.setText(entity.getStatus());
        holder.ll_lin.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);//分割线
        // Set on every bind so a reused view from another position does not keep a stale top
        // label.
        holder.tv_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_amount_money, tv_balanceMoney, tv_status, tv_time, tv_top;
        private LinearLayout ll_lin;
    }
}
