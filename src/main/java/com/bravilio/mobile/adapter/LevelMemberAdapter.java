/*
 * Binds LevelMemberEntity rows to layout_level_member_item, showing a round avatar plus nickname,
 * registration time and order-count lines. Each line is formatted through a string resource. Child
 * views are looked up once per new row and reused through a ViewHolder stored as the row's tag.
 * The list is read directly on every call, and no clicks are handled here.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.LevelMemberEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 获取等级下对应的成员列表
 */
public class LevelMemberAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LevelMemberEntity> levelMemberList;

    public LevelMemberAdapter(Context context, ArrayList<LevelMemberEntity> levelMemberList) {
        this.context = context;
        this.levelMemberList = levelMemberList;
    }

    @Override
    public int getCount() {
        // The member list must be non-null; its size is the row count.
        return levelMemberList.size();
    }

    @Override
    public Object getItem(int position) {
        return levelMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new view inflates the layout and looks up its children. A reused view takes them
        // from its tag, so all values below must be set on every bind.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_level_member_item);
            holder.iv_user_icon = (CircleImageView) convertView.findViewById(R.id.iv_user_icon);
            holder.tv_member_nickname = (TextView) convertView.findViewById(R.id.tv_member_nickname);
            holder.tv_member_regtime = (TextView) convertView.findViewById(R.id.tv_member_regtime);
            holder.tv_member_order_num = (TextView) convertView.findViewById(R.id.tv_member_order_num);
            holder.ll_lin = (LinearLayout) convertView.findViewById(R.id.ll_lin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LevelMemberEntity levelMember = (LevelMemberEntity) getItem(position);
        // A blank logo shows the layout's empty avatar, and a recycled row drops the load of its
        // previous member's avatar.
        if (!StringUtil.isBlank(levelMember.getLogo())) {
            ImageLoader.getInstance().displayImage(levelMember.getLogo(), holder.iv_user_icon, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
                    new AnimateFirstDisplayListener());//用户头像
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.iv_user_icon);
            holder.iv_user_icon.setImageResource(R.drawable.user_null_icon);
        }
        holder.tv_member_nickname.setText(KCStringUtils.getTextString(context, R.string.member_nickname_text, levelMember.getName()));//昵称
        holder.tv_member_regtime.setText(KCStringUtils.getTextString(context, R.string.member_regtime_text, levelMember.getCreatedTime()));//注册时间
        holder.tv_member_order_num.setText(KCStringUtils.getTextString(context, R.string.member_order_num_text, levelMember.getCommissionDetail()));//下单数量

        // The divider shows under every row but the last: with 3 members, positions 0 and 1 show
        // it and position 2 hides it. Setting visibility both ways clears a hidden divider left on
        // a reused view.
        holder.ll_lin.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Holds the row's child views so a reused row needs no findViewById calls.
     */
    private class ViewHolder {
        private CircleImageView iv_user_icon;//头像
        private TextView tv_member_nickname, tv_member_regtime, tv_member_order_num;//昵称、注册时间、下单数量
        private LinearLayout ll_lin;
    }
}
