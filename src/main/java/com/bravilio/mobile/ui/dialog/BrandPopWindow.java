/*
 * Shows a list of brands in a popup half the screen wide, with the list's height set from the
 * height of one measured row. The caller constructs it with a selection callback and an arrow
 * image, then calls setBrandList to fill it. Tapping a row marks that row selected in the adapter,
 * passes its BrandEntity to the callback and dismisses the popup. Releasing a touch above the
 * pop_layout view also dismisses it. Every dismissal resets the caller's arrow image to the down
 * arrow.
 */
package com.bravilio.mobile.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bravilio.customer.data.entity.BrandEntity;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.BrandListAdapter;

import java.util.ArrayList;

/**
 * @ClassName: BrandPopWindow
 * @Description: 品牌弹窗选择
 */
public class BrandPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Image owned by the caller; this class only switches it back to the down arrow in onDismiss.
     */
    private ImageView brand_arrows;

    private Context context;
    private View view;
    private ListView lv_brand;
    private BrandPopWindowClickListenerCallback brandClickListenerCallback;

    private ArrayList<BrandEntity> brandList;

    private BrandListAdapter brandListAdapter;

    /**
     * Returns the list last passed to setBrandList, or null before the first call.
     */
    public ArrayList<BrandEntity> getBrandList() {
        return brandList;
    }

    /**
     * The first call creates the adapter with this list and preselects row 0. Later calls hand
     * that adapter the new list and keep its selected row.
     */
    public void setBrandList(ArrayList<BrandEntity> brandList) {
        this.brandList = brandList;
        if (brandListAdapter == null) {
            brandListAdapter = new BrandListAdapter(context, brandList);
            brandListAdapter.setSelectItem(0);
            lv_brand.setAdapter(brandListAdapter);
        } else {
            brandListAdapter.setBrandList(brandList);
        }
        // The adapter builds row 0 to serve as a template for measuring. With 5 or more brands the
        // list is 5 rows high; with fewer it is 2 rows high. For example, 3 brands and a row
        // measuring 40 px give a height of 80 px.
        setListViewHeight(lv_brand, brandListAdapter.getView(0, null, lv_brand), 5, 2,
                brandListAdapter.getCount());
    }

    /**
     * @param context
     * @param brandClickListenerCallback
     * @Title: BrandPopWindow
     */

    public BrandPopWindow(Context context, BrandPopWindowClickListenerCallback brandClickListenerCallback, ImageView brand_arrows) {
        // The list has no adapter until setBrandList runs, so call it after construction and
        // before showing the popup.
        super(context);
        this.context = context;
        this.brandClickListenerCallback = brandClickListenerCallback;
        this.brand_arrows = brand_arrows;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_brand_popwindow, null);
        lv_brand = (ListView) view.findViewById(R.id.lv_brand);
        setContentView(view);
        // The popup is half the display width reported by MeasureUtil, and its height wraps the
        // content view.
        setWidth(MeasureUtil.displayWidth(context) / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Consumes every touch on the root view. A release above the top of pop_layout dismisses
        // the popup. For example, with pop_layout's top at 120, a release at y=50 dismisses it and
        // one at y=200 does not.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter marks the row as selected before the callback runs, so the highlight
                // is still on that row the next time the popup opens.
                brandListAdapter.setSelectItem(position);
                brandClickListenerCallback.onBrandPopWindowClickListener((BrandEntity) parent.getItemAtPosition(position));
                dismiss();
            }
        });
        setOnDismissListener(this);
    }

    /**
     * @param listview
     * @param maxShowNumber
     * @param minShowNumber
     * @Title: setListViewHeight
     */

    private static void setListViewHeight(ListView listview, View v, int maxShowNumber, int minShowNumber, int adaptCount) {
        // count is maxShowNumber when adaptCount is at least maxShowNumber, and minShowNumber
        // otherwise.
        int count = 0;
        if (adaptCount >= maxShowNumber) {
            count = maxShowNumber;
        } else {
            count = minShowNumber;
        }

        int listViewHeight = 0;

        // measure(0, 0) passes an UNSPECIFIED spec of size 0 for both width and height, so the row
        // reports its natural height.
        v.measure(0, 0);
        int height = v.getMeasuredHeight();
        // The loop adds height count times, so the result is count * height.
        for (int i = 0; i < count; i++) {
            listViewHeight = listViewHeight + height;
        }

        // 把宽高赋值给ListView
        listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, listViewHeight));
    }

    /**
     * @ClassName: BrandPopWindowClickListenerCallback
     * @Description: 品牌弹窗选中回调
     */

    public interface BrandPopWindowClickListenerCallback {
        void onBrandPopWindowClickListener(BrandEntity entity);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether from a row tap, a touch above the list or any other
        // dismiss path.
        brand_arrows.setImageResource(R.drawable.down_arrows);
    }
}
