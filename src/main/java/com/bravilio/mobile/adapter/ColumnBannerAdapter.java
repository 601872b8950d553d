/*
 * Shows each banner of a list as one image row, in list order. getView reuses a passed-in
 * ImageView or inflates one, then asks ImageLoader to load that banner's image into it with the
 * plain display options.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravilio.customer.data.entity.BannerEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One banner image per row (for LinearLayoutForListView).
 */
public class ColumnBannerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BannerEntity> bannerList;

    public ColumnBannerAdapter(Context context, ArrayList<BannerEntity> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public Object getItem(int position) {
        return bannerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the layout root is an ImageView, both for a reused row and for a fresh
        // inflate.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Unlike the gallery adapters, this sets no layout parameters, so the row's size is
            // left to its container.
            imageView = (ImageView) UIUtils.inflate(context, R.layout.layout_banner_gallery_item);
        }
        BannerEntity bannerEntity = (BannerEntity) getItem(position);
        ImageLoader.getInstance().displayImage(bannerEntity.getBannerImage(), imageView, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
                new AnimateFirstDisplayListener());
        return imageView;
    }
}
