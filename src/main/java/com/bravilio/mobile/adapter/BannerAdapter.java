/*
 * Supplies banner images to a gallery through a repeating index. getCount reports a huge count,
 * getItem wraps the position onto the list, and getView reuses or inflates an ImageView and hands
 * that banner's image to ImageLoader.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bravilio.customer.data.entity.BannerEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Endless banner images for MyGallery: position p shows banner p % size, so the gallery can keep
 * moving forward.
 */
public class BannerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BannerEntity> bannerList;

    /**
     * @param type 0 for the home banners, 1 for the global column's; both are shown the same way.
     */
    public BannerAdapter(Context context, ArrayList<BannerEntity> bannerList, int type) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // An empty list reports 0, so getItem is never asked to take a position modulo zero.
        return bannerList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With three banners, position 7 gives index 7 % 3 = 1, the second banner.
        return bannerList.get(position % bannerList.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the gallery position, not the banner index, so repeats of one banner get
        // different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) UIUtils.inflate(context, R.layout.layout_banner_gallery_item);
            // The layout root must be an ImageView. inflate dropped its root parameters, so
            // Gallery parameters are set here to make it fill the gallery.
            imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        }
        BannerEntity bannerEntity = (BannerEntity) getItem(position);
        ImageLoader.getInstance().displayImage(bannerEntity.getBannerImage(), imageView, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
                new AnimateFirstDisplayListener());
        return imageView;
    }
}
