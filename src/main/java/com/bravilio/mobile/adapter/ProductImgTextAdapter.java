/*
 * Shows a product's image-and-text detail, one row per ImageTextEntity. When the list holds
 * exactly one entry, its URL is loaded into the row's WebView with wide viewport and overview mode
 * enabled, and the ImageView is hidden. With any other count, each row shows its image through
 * ImageLoader and the WebView is hidden. Each inflated row contains both views, and every bind
 * decides which one is visible.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravilio.customer.data.entity.ImageTextEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**图文详情处理适配器,默认情况下加载 图片,当加载WebView时,只显示加载的WebView
 */
public class ProductImgTextAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Backing list held by reference; getCount calls size on it, so it must be non-null.
	 */
	private ArrayList<ImageTextEntity> imageTextList;
	
	public ProductImgTextAdapter(Context context,ArrayList<ImageTextEntity> imageTextList) {
		super();
		this.context = context;
		this.imageTextList = imageTextList;
	}

	@Override
	public int getCount() {
		return imageTextList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageTextList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters here, the id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(context, R.layout.layout_product_imagetext_item);

			holder.image = (ImageView) convertView.findViewById(R.id.iv_banner_img);
            
			holder.iv_webView =(WebView)convertView.findViewById(R.id.iv_webView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageTextEntity entity = (ImageTextEntity)getItem(position);
		String url = entity.getImg();
		// The mode depends on list size, not on the entry: a single entry goes to the WebView, and
		// two or more go to ImageLoader.
		if (getCount() == 1) {
			// webImage makes the WebView visible itself, so this branch only hides the image.
			webImage(holder.iv_webView, url);
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			holder.iv_webView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(url, holder.image,
					CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
					new AnimateFirstDisplayListener());
		}
		
		
		return convertView;
	}
	
	
	private void webImage(WebView webView,String url){
		webView.setVisibility(View.VISIBLE);
		WebSettings s = webView.getSettings();
        // Wide viewport together with overview mode makes the page open zoomed out to the
        // WebView's width.
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        // Any exception from loadUrl is printed and swallowed, leaving the WebView visible with
        // whatever it showed before.
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();

        }
	}

	class ViewHolder {
		private ImageView image;
		private WebView iv_webView;
	}
}
