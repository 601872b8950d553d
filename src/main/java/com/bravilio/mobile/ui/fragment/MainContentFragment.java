/*
 * Hosts the app's four-tab bottom bar (home, categories, cart, my) and swaps the matching child
 * fragments in one container. Five parallel lists hold each tab's layout, icon view, selected
 * icon, unselected icon and label in the same order, so one index identifies a tab everywhere, and
 * selectPosition records the current index. setSelectChange restyles every tab and asks
 * showFragment to hide all created pages and then show or lazily add the chosen one. onClick sends
 * the cart tab to a separate screen and allows the my tab only after login. onResume returns to
 * home after a logout.
 */
package com.bravilio.mobile.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.LogUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseFragment;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.ui.activity.user.LoginActivity;
import com.bravilio.mobile.variable.GobalVariable;

import java.util.ArrayList;
import java.util.List;

public class MainContentFragment extends BaseFragment implements View.OnClickListener {

    // 四个tab布局
    private LinearLayout main_lyt_main, main_lyt_type, main_lyt_shoppingcart, main_lyt_my;
    // 使用fragment
    private MainFragment mainFragment;// 主页
    private SortFragment typeFragment;// 分类
    private ShoppingCartFragment shoppingCartFragment;// 购物车
    private MyFragment myFragment;// 我的
    // 四个tab图标
    private ImageView iv_main_icon, iv_type_icon, iv_shoppingcart_icon, iv_my_icon;
    // 四个tab图标文本
    private TextView tv_main_tab_main, tv_main_tab_type, tv_main_tab_shoppingcart, tv_main_tab_my;
    // 选中标志图片和没选中图片
    private List<LinearLayout> linearLayout_list = new ArrayList<>();
    private List<ImageView> imageview_list = new ArrayList<>();
    private List<Integer> iconResSelected = new ArrayList<>();
    private List<Integer> iconResUncheck = new ArrayList<>();
    // textView_list
    private List<TextView> textView_list = new ArrayList<TextView>();
    /**
     * This is the index into the parallel lists of the tab currently styled as selected, and
     * onClick compares against it to ignore taps on the active tab.
     */
    private int selectPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getView(inflater, R.layout.layout_content);
        // 查找id
        getFindViewById(view);
        return view;
    }

    private void getFindViewById(View view) {
        main_lyt_main = (LinearLayout) view.findViewById(R.id.main_lyt_main);
        main_lyt_type = (LinearLayout) view.findViewById(R.id.main_lyt_type);
        main_lyt_shoppingcart = (LinearLayout) view.findViewById(R.id.main_lyt_shoppingcart);
        main_lyt_my = (LinearLayout) view.findViewById(R.id.main_lyt_my);
        iv_main_icon = (ImageView) view.findViewById(R.id.iv_main_icon);
        iv_type_icon = (ImageView) view.findViewById(R.id.iv_type_icon);
        iv_shoppingcart_icon = (ImageView) view.findViewById(R.id.iv_shoppingcart_icon);
        iv_my_icon = (ImageView) view.findViewById(R.id.iv_my_icon);
        tv_main_tab_my = (TextView) view.findViewById(R.id.tv_main_tab_my);
        tv_main_tab_shoppingcart = (TextView) view.findViewById(R.id.tv_main_tab_shoppingcart);
        tv_main_tab_type = (TextView) view.findViewById(R.id.tv_main_tab_type);
        tv_main_tab_main = (TextView) view.findViewById(R.id.tv_main_tab_main);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化可变的数据
        collectTabView();
        // A restored fragment finds the tab pages that the fragment manager restored with it by
        // their tags, so that they are shown and hidden instead of new pages added on top.
        if (savedInstanceState != null) {
            // The casts assume these tags were set by showFragment with the same page types.
            mainFragment = (MainFragment) getFragmentManager().findFragmentByTag("main");
            typeFragment = (SortFragment) getFragmentManager().findFragmentByTag("type");
            shoppingCartFragment = (ShoppingCartFragment) getFragmentManager().findFragmentByTag("cart");
            myFragment = (MyFragment) getFragmentManager().findFragmentByTag("my");
        }
        // Every start, fresh or restored, selects the home tab. On a restore this shows the page
        // found under tag "main" instead of adding a second one.
        setSelectChange(R.id.main_lyt_main);
        // 控件绑定监听事件
        main_lyt_main.setOnClickListener(this);
        main_lyt_type.setOnClickListener(this);
        main_lyt_shoppingcart.setOnClickListener(this);
        main_lyt_my.setOnClickListener(this);
    }

    /**
     * 收集四个tab可变
     */
    private void collectTabView() {
        // Order matters: index 0 is home, 1 categories, 2 cart and 3 my. Every list below must
        // follow this order, because setSelectChange reads all five lists with the same index.
        linearLayout_list.add(main_lyt_main);
        linearLayout_list.add(main_lyt_type);
        linearLayout_list.add(main_lyt_shoppingcart);
        linearLayout_list.add(main_lyt_my);

        imageview_list.add(iv_main_icon);
        imageview_list.add(iv_type_icon);
        imageview_list.add(iv_shoppingcart_icon);
        imageview_list.add(iv_my_icon);

        iconResSelected.add(R.drawable.tab_main_selected_icon);
        iconResSelected.add(R.drawable.tab_type_selected_icon);
        iconResSelected.add(R.drawable.tab_shoppingcart_selected_icon);
        iconResSelected.add(R.drawable.tab_my_selected_icon);

        iconResUncheck.add(R.drawable.tab_main_icon);
        iconResUncheck.add(R.drawable.tab_type_icon);
        iconResUncheck.add(R.drawable.tab_shoppingcart_icon);
        iconResUncheck.add(R.drawable.tab_my_icon);

        textView_list.add(tv_main_tab_main);
        textView_list.add(tv_main_tab_type);
        textView_list.add(tv_main_tab_shoppingcart);
        textView_list.add(tv_main_tab_my);

    }

    /**
     * 设置选中改变
     *
     * @param viewId
     */
    private void setSelectChange(int viewId) {
        // The loop walks all four tabs. The tab whose layout id equals viewId gets its selected
        // icon and a purplish-red label and becomes selectPosition, and the others get the
        // unselected icon and a gray label. An id matching no layout leaves every tab unselected,
        // shows no page and does not change selectPosition.
        for (int i = 0; i < linearLayout_list.size(); i++) {
            if (linearLayout_list.get(i).getId() == viewId) {
                selectPosition = i;
                imageview_list.get(i).setImageResource(iconResSelected.get(i));
                textView_list.get(i).setTextColor(context.getResources().getColor(R.color.purplish_red));
                // This call is inside the loop, so only the matching tab starts a fragment
                // transaction.
                showFragment(viewId);
            } else {
                imageview_list.get(i).setImageResource(iconResUncheck.get(i));
                textView_list.get(i).setTextColor(context.getResources().getColor(R.color.general_gray));
            }
        }
    }

    /**
     * 显示指定的fragment
     *
     * @param resid
     */
    public void showFragment(int resid) {
        // 开启事务
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Hiding every existing page first leaves at most one page visible after commit, since the
        // switch below shows or adds just one.
        hideFragments(ft);
        switch (resid) {
            case R.id.main_lyt_main:// 点击了首页
                // 如果fragment为空，为了避免重叠，我们先创建，再加入事务中
                if (mainFragment != null) {
                    ft.show(mainFragment);
                } else {
                    mainFragment = new MainFragment();
                    // This tag must match the one looked up in onActivityCreated so that a
                    // restored page is reused.
                    ft.add(R.id.main_frameLayout, mainFragment, "main");
                }
                break;

            case R.id.main_lyt_type:// 点击了分类
                // 如果fragment为空，为了避免重叠，我们先创建，再加入事务中
                if (typeFragment != null) {
                    ft.show(typeFragment);
                } else {
                    typeFragment = new SortFragment();
                    ft.add(R.id.main_frameLayout, typeFragment, "type");
                }
                break;

            case R.id.main_lyt_shoppingcart:// 点击了购物车
                LogUtils.println("选中了购物车");
                // 如果fragment为空，为了避免重叠，我们先创建，再加入事务中
                if (shoppingCartFragment != null) {
                    ft.show(shoppingCartFragment);
                } else {
                    shoppingCartFragment = new ShoppingCartFragment();
                    ft.add(R.id.main_frameLayout, shoppingCartFragment, "cart");
                }
                break;

            case R.id.main_lyt_my:// 点击了我的
                // 如果fragment为空，为了避免重叠，我们先创建
                if (myFragment != null) {
                    ft.show(myFragment);
                } else {
                    myFragment = new MyFragment();
                    ft.add(R.id.main_frameLayout, myFragment, "my");
                }

                break;


        }
        // 提交事务
        ft.commit();
    }

    /**
     * 隐藏所有的fragment
     *
     * @param ft
     */
    public void hideFragments(FragmentTransaction ft) {
        // Pages not created yet are still null and are skipped here, because each page is added
        // only when its tab is first selected.
        if (mainFragment != null) {
            ft.hide(mainFragment);
        }
        if (typeFragment != null) {
            ft.hide(typeFragment);
        }
        if (shoppingCartFragment != null) {
            ft.hide(shoppingCartFragment);
        }
        if (myFragment != null) {
            ft.hide(myFragment);
        }
    }

    @Override
    public void onClick(View view) {
        // 如果点击的不是当前的Tab，那么就设置改变
        if (linearLayout_list.get(selectPosition).getId() != view.getId()) {
            // 点击了购物车，跳到购物车页面
            if (view.getId() == R.id.main_lyt_shoppingcart) {
                // The cart tab never becomes the selected tab here: it opens the cart screen and
                // the bar keeps its current styling.
                JumpUi.jumpShoppingCart(context);
            } else if (view.getId() == R.id.main_lyt_my) {
                // 未登录时先跳到登录页
                if (GobalVariable.user == null) {
                    // Without a logged-in user the my tab stays unselected and the login screen
                    // opens instead. The tab is selected only on a later tap, once
                    // GobalVariable.user is set.
                    JumpManager.getInstance().jumpFrom(context, LoginActivity.class);
                } else {
                    setSelectChange(view.getId());
                }
            } else {
                setSelectChange(view.getId());
            }
        }

    }

    /**
     * This is left empty, so calling it does not reload any of the tab pages.
     */
    @Override
    public void refreshFragment() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logout sets isExecuteLogout. The first resume with no login clears the flag and
        // switches to home, so home replaces whichever tab was open.
        if (GobalVariable.isExecuteLogout && !GobalVariable.isLogin()) {
            GobalVariable.isExecuteLogout = false;
            setSelectChange(R.id.main_lyt_main);
        }
    }
}
