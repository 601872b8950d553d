/*
 * Builds a feed of themed sections, where each GlobalChoicenessEntity gives a banner image and a
 * nested product list. One GlobalChoicenessOnClickCallback is shared. Banner taps go to its
 * onClickColumn here, and the same object is passed to each GlobalChoicenessProductAdapter, which
 * is created afresh on every bind for that section's products.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.GlobalChoicenessEntity;
import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GlobalChoicenessAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GlobalChoicenessEntity> globalChoicenessList;

    /**
     * Must be non-null before a banner is tapped, since onClick calls it directly.
     */
    private GlobalChoicenessOnClickCallback globalChoicenessOnClickCallback;
	public GlobalChoicenessAdapter(Context context,
			ArrayList<GlobalChoicenessEntity> globalChoicenessList, GlobalChoicenessOnClickCallback callback) {
		this.globalChoicenessList = globalChoicenessList;
		this.context = context;
        this.globalChoicenessOnClickCallback = callback;
	}

	@Override
	public int getCount() {
		return this.globalChoicenessList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.globalChoicenessList.get(position);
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

			convertView = UIUtils.inflate(this.context, R.layout.layout_globalchoiceness_item);

			holder.iv_litpic = (BlackShadeImgeView) convertView.findViewById(R.id.iv_litpic);
			holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
			holder.linearLayoutForListView = (LinearLayoutForListView) convertView.findViewById(R.id.linearLayoutForListView);
			holder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);
            // The banner height is set once per new row from the screen width: half the width plus
            // 30. A 1080-pixel-wide display gives 570. Recycled rows keep the size set when they
            // were inflated.
            int screenWidth = MeasureUtil.displayWidth(context);
			holder.iv_litpic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenWidth/2+30));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The top spacer is hidden on the first section only, and the bottom spacer shows under
		// the last only. With 3 sections, positions 1 and 2 get the top spacer and only position 2
		// gets the bottom one.
		holder.tv_top.setVisibility(position==0?View.GONE:View.VISIBLE);
		holder.tv_bottom.setVisibility(position==getCount()-1?View.VISIBLE:View.GONE);
		final GlobalChoicenessEntity globalChoicenessEntity = (GlobalChoicenessEntity)getItem(position);
		ImageLoader.getInstance().displayImage(globalChoicenessEntity.getCategory_litpic(), holder.iv_litpic,CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),new AnimateFirstDisplayListener());
		// A new nested adapter on each bind keeps a recycled row from showing the products of the
		// section it held before.
		GlobalChoicenessProductAdapter globalChoicenessProductAdapter = new GlobalChoicenessProductAdapter(context,globalChoicenessEntity.getListProduct(),globalChoicenessOnClickCallback);
		holder.linearLayoutForListView.setAdapter(globalChoicenessProductAdapter);
				
		// Replaced on each bind so the banner reports the category id and name of the section now
		// at this position.
		holder.iv_litpic.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				globalChoicenessOnClickCallback.onClickColumn(globalChoicenessEntity.getCategory_id(), globalChoicenessEntity.getCategory_name());
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		private BlackShadeImgeView iv_litpic;
		private TextView tv_top;
		private LinearLayoutForListView linearLayoutForListView;
		private TextView tv_bottom;
	}
	/**
	 * This class calls only onClickColumn. onClickColumnProduct takes a ProductEntity and goes to
	 * the product adapter along with the callback.
	 */
	public interface GlobalChoicenessOnClickCallback{
		void onClickColumn(int category_id,String category_name);
        void onClickColumnProduct(ProductEntity productEntity);
	}
}
