/*
 * Feeds product pictures to a gallery that can scroll on without end. getCount reports
 * Integer.MAX_VALUE for a non-empty list, getItem maps any position back onto the list, and
 * getView puts that picture's src into a reused or new ImageView through ImageLoader.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bravilio.customer.data.entity.ProductImageEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Endless product pictures for the product detail gallery: position p shows picture p % size.
 */
public class ProductBannerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProductImageEntity> imageList;

    public ProductBannerAdapter(Context context, ArrayList<ProductImageEntity> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // Zero for an empty list keeps getItem from taking a position modulo zero.
        return imageList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With four pictures, position 10 maps to index 10 % 4 = 2.
        return imageList.get(position % imageList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) UIUtils.inflate(context, R.layout.layout_banner_product_item);
            // Inflating with no parent dropped the root's layout parameters, so the image is set
            // to fill the gallery cell. The root must be an ImageView.
            imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        }
        ProductImageEntity productImageEntity = (ProductImageEntity) getItem(position);
        ImageLoader.getInstance().displayImage(productImageEntity.getSrc(), imageView, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
                new AnimateFirstDisplayListener());
        return imageView;
    }
}
