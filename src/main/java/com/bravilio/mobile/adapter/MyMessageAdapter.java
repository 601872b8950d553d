/*
 * Fills message rows from a list of message entities. getView creates a row once, caches its three
 * TextViews in a ViewHolder tag, and on every bind sets the title, time and content of the message
 * at that position.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyMessageEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

/**
 * 我的消息: title, time and content of each message. The list is held by reference.
 */
public class MyMessageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyMessageEntity> myMessageList;

    public MyMessageAdapter(Context context, ArrayList<MyMessageEntity> myMessageList) {
        this.context = context;
        this.myMessageList = myMessageList;
    }

    @Override
    public int getCount() {
        return myMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return myMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow a message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and searched. A recycled row gets its holder back from the
        // tag, so every row must come from this method.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_my_message_item);
            holder.tv_message_title = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyMessageEntity myMessageEntity = (MyMessageEntity) getItem(position);
        holder.tv_message_title.setText(myMessageEntity.getTitle());
        // The time is shown as the entity's text, without going through DateUtil.
        holder.tv_time.setText(myMessageEntity.getTime());
        holder.tv_message_content.setText(myMessageEntity.getContent());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_message_title, tv_time, tv_message_content;
    }
}
