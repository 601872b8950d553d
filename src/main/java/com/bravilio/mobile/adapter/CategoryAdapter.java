/*
 * Binds a list of categories to rows that show each name and report taps. getView reuses a row
 * through its ViewHolder tag, fills in the name and attaches a listener that passes that row's
 * category to the callback given at construction.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravilio.customer.data.entity.CategoryEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

/**
 * Sub-category names (for LinearLayoutForListView); a tap reports the tapped category to the
 * callback.
 */
public class CategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so getCount and getItem always reflect the list's current contents.
     */
    private ArrayList<CategoryEntity> categoryList;
    /**
     * Must be non-null, because every row tap calls it without a check.
     */
    private CategoryViewClickListenerCallback callback;

    public CategoryAdapter(Context context, ArrayList<CategoryEntity> categoryList, CategoryViewClickListenerCallback callback) {
        this.context = context;
        this.categoryList = categoryList;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row stores its TextView in a ViewHolder tag, so a reused row can skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_category_item);
            holder.tv_category_name = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CategoryEntity categoryEntity = (CategoryEntity) getItem(position);
        holder.tv_category_name.setText(categoryEntity.getName());
        // The listener is replaced on every bind because a reused row may now show another
        // category. The final local keeps the category for this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCategoryViewClickListener(categoryEntity);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_category_name;
    }

    public interface CategoryViewClickListenerCallback {
        void onCategoryViewClickListener(CategoryEntity categoryEntity);
    }
}
