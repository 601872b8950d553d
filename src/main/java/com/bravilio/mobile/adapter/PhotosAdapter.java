/*
 * Shows photo entries as square cells sized to fit five across the screen. The constructor
 * computes one cell width from the display width, and getView applies it as both width and height
 * of each new cell. Entries whose isImage is true load from their path through ImageLoader; other
 * entries show the add-picture icon.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bravilio.customer.data.entity.Photos;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**上传相片适配器
 */
public class PhotosAdapter extends BaseAdapter{

    private Context context;
    private List<Photos> photosList;

    /**默认每行显示五个图片*/
    private int horizentalNum = 5;
    /**
     * Side length of each square cell, as computed by setItemWidth.
     */
    private int itemWidth;

    public PhotosAdapter(Context context, List<Photos> photosList) {
        this.context = context;
        this.photosList = photosList;
        setItemWidth(MeasureUtil.displayWidth(context));
    }

    /**根据屏幕宽度初始化列表项宽度
     * @param screenWidth
     */
    public void setItemWidth(int screenWidth) {

        int horizentalSpace = UIUtils.getDimens(R.dimen.padding_3dp);
        // Subtracts two 24dp side paddings and four 3dp gaps, then divides by five. For example,
        // if those dimens resolve to 72 and 9 pixels on a 1080-pixel screen, the result is (1080 -
        // 144 - 36) / 5 = 180.
        this.itemWidth = (screenWidth - (UIUtils.getDimens(R.dimen.padding_24dp) * 2) - (horizentalNum - 1) * horizentalSpace) / horizentalNum;
    }

    @Override
    public int getCount() {
        // A list of exactly six entries reports five, so the sixth entry is not displayed; any
        // other size is reported unchanged, for example 4 gives 4 and 7 gives 7.
        return photosList.size() == 6 ? photosList.size()-1 : photosList.size();
    }

    @Override
    public Object getItem(int position) {
        return photosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_photo_item);
            holder.iv_photo = (BlackShadeImgeView)convertView.findViewById(R.id.iv_photo);
            // Size is applied only at inflation, so a later setItemWidth call affects only cells
            // inflated after it.
            holder.iv_photo.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,itemWidth));
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Photos photos = (Photos)getItem(position);
        if (photos.isImage()) {
        	ImageLoader.getInstance().displayImage(photos.getPath(), holder.iv_photo);
        } else {
        	holder.iv_photo.setImageResource(R.drawable.icon_add_picture);
        }
        return convertView;
    }

    class ViewHolder {
        private BlackShadeImgeView iv_photo;
    }
}
