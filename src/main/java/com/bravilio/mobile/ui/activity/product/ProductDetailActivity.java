/*
 * Shows one product's detail screen: a banner gallery, title and prices, guarantee and after-sale
 * texts, an image-and-text list and, after a second query, size, colour, price and stock choices
 * that feed the add-to-cart request. Extras from the starting intent give a product id, a keywords
 * string and a logo URL. initViews sends the detail request with the id, and its success callback
 * draws the views and then sends the quantity query with the keywords. Seller id 1 picks the
 * g_-prefixed layout, whose size, colour and count choices live in a SelectProductNumPop; any
 * other seller id uses the inline controls. The live selection sits in productQuantityNumPrice,
 * and for seller 1 a confirmed copy is kept apart so the pop can restore it when reopened. Login
 * state decides whether collecting and adding to cart send requests or open the login screen, and
 * the cart badge is refetched on every resume and after each successful add.
 */
package com.bravilio.mobile.ui.activity.product;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solderio.pulltorefresh.pullableview.PullableScrollView;
import com.bravilio.customer.data.entity.ProductDetailEntity;
import com.bravilio.customer.data.entity.ProductQuantityColorEntity;
import com.bravilio.customer.data.entity.ProductQuantityEntity;
import com.bravilio.customer.data.entity.ProductQuantityNumPriceEntity;
import com.bravilio.customer.data.entity.ProductQuantitySizeEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.ImageTextMixingUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.ProductBannerAdapter;
import com.bravilio.mobile.adapter.ProductImgTextAdapter;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.request.AddShoppingCartRequest;
import com.bravilio.mobile.request.CollectRequest;
import com.bravilio.mobile.request.ProductDetailRequest;
import com.bravilio.mobile.request.QueryQuantityRequest;
import com.bravilio.mobile.request.ShoppingCartCountRequest;
import com.bravilio.mobile.ui.activity.FeedbackListActivity;
import com.bravilio.mobile.ui.activity.user.LoginActivity;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.ui.dialog.SelectProductNumPop;
import com.bravilio.mobile.ui.views.FlowIndicator;
import com.bravilio.mobile.ui.views.FlowLayout;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;
import com.bravilio.mobile.ui.views.MyGallery;
import com.bravilio.mobile.ui.views.StickyScrollView;
import com.bravilio.mobile.utils.ChooseSizeColorUtil;
import com.bravilio.mobile.variable.GobalVariable;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Acts as its own click listener and as the callback target for every request and dialog it
 * creates, so each network result arrives in one of the on...Succeed methods below, which then
 * update the shared fields and views.
 */
public class ProductDetailActivity extends BaseActivity implements SelectProductNumPop.GlobalSelectProductNumPopCallback, ShoppingCartCountRequest.ShoppingCartCountCallback, AddShoppingCartRequest.AddShoppingCartCallback, CollectRequest.CollectCallback, ProductDetailRequest.ProductDetailCallback, QueryQuantityRequest.QueryQuantityCallback, CustomSimpleDialog.DialogCallback {

    private MyGallery gallery;
    private FlowIndicator flowIndicator;
    private TextView tv_product_title, tv_product_pPrice, tv_product_mPrice, tv_collect, tv_inventory, tv_discount, tv_number;
    private FlowLayout flowLayout_guarantee, flowLayout_size, flowLayout_color;
    private LinearLayoutForListView linearLayoutForListView;
    /**
     * productId comes from the intent and keys the detail and collect requests; oldSizeIndex and
     * oldColorIndex remember the inline selection so a tap on a colour keeps the last size and a
     * tap on a size keeps the last colour.
     */
    private int productId, oldSizeIndex, oldColorIndex;
    private String keywords, productLogo;
    /**
     * isDetailComplete turns true when the detail answer arrives and isQuantity when the quantity
     * answer arrives; refreshPriceInventoryView writes a price only when the flag for that price's
     * source is set.
     */
    private boolean isQuantity, isDetailComplete;
    private RelativeLayout rl_content;

    private CollectRequest collectRequest;
    private LinearLayout ll_bottom_view, ll_detail_tab, ll_aftersale;
    private TextView tv_bottom_collect, tv_bottom_cart, tv_cart_num;
    private Button btn_add_cart;
    private ShoppingCartCountRequest shoppingCartCountRequest;
    private LinearLayout ll_param, ll_size, ll_color, ll_tuihuo;
    private ProductDetailEntity productDetailEntity;
    private ProductDetailRequest productDetailRequest;
    private ImageButton ib_minus, ib_plus;
    private ProductQuantityEntity productQuantityEntity;
    /**
     * productQuantityNumPrice is the live selection returned by ChooseSizeColorUtil, with the
     * chosen count in selectNum and the stock in number. globalProductQuantityNumPrice is a
     * separate object written only in onConfirmSelectNum, so edits made in the pop leave the
     * confirmed values alone until the next confirmation.
     */
    private ProductQuantityNumPriceEntity productQuantityNumPrice, globalProductQuantityNumPrice;
    private QueryQuantityRequest queryQuantityRequest;
    private TextView tv_g_product_title, tv_g_product_pPrice, tv_g_product_mPrice, tv_g_product_discount, tv_g_desc, tv_g_number, tv_g_collect;
    private TextView tv_product_info, tv_aftersale;
    private TextView tv_bag, tv_bag_desc, tv_flash, tv_flash_desc, tv_alteration, tv_alteration_desc;
    private AddShoppingCartRequest addShoppingCartRequest;
    /**
     * Built lazily from the productQuantityEntity present at first use and then reused, so later
     * selections all run against that same quantity data.
     */
    private ChooseSizeColorUtil chooseSizeColorUtil;
    private TextView tv_shopping_feedback, tv_contact_call;
    /**
     * Size and colour indices saved at the last pop confirmation; onIsSelectSizeColor reselects
     * from these when the pop opens. Both start at 0.
     */
    private int globalOldSizeIndex, globalOldColorIndex;
    private LinearLayout ll_global_detail_tab, ll_g_param;
    private RelativeLayout rl_g_img_text_detail, rl_g_aftersale, rl_g_select;
    private TextView tv_g_img_text_detail, tv_g_aftersale;
    private ImageView iv_g_img_text_detail_indicator, iv_g_aftersale_indicator;
    private StickyScrollView scrollView;
    private ImageButton ib_back_top;
    /**
     * Replaced by a new instance each time showPop runs.
     */
    private SelectProductNumPop selectProductNumPop;
    /**
     * Created on first use by getInitialDailog and reused for later dialogs.
     */
    private CustomSimpleDialog customSimpleDialog;

    /** 初始化视图 */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The three extras are read before the layout is set: productId drives the detail and
        // collect requests, keywords the quantity query, and productLogo the image shown in the
        // pop.
        productId = getIntent().getExtras().getInt("productId_Key");
        keywords = getIntent().getExtras().getString("keywords_Key");
        productLogo = getIntent().getExtras().getString("productLogo_Key");
        setContentView(R.layout.activity_product_detail);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        scrollView = (StickyScrollView) findViewById(R.id.scrollView);
        ib_back_top = (ImageButton) findViewById(R.id.ib_back_top);
        gallery = (MyGallery) findViewById(R.id.gallery);
        // The gallery gets full width and a height of half of MeasureUtil.displayHeight plus 60;
        // with a value of 1920 that is 960 + 60 = 1020.
        gallery.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, MeasureUtil.displayHeight(context) / 2 + 60));
        flowIndicator = (FlowIndicator) findViewById(R.id.flowIndicator);
        ll_bottom_view = (LinearLayout) findViewById(R.id.ll_bottom_view);
        tv_bottom_collect = (TextView) findViewById(R.id.tv_bottom_collect);
        tv_bottom_cart = (TextView) findViewById(R.id.tv_bottom_cart);
        tv_cart_num = (TextView) findViewById(R.id.tv_cart_num);
        btn_add_cart = (Button) findViewById(R.id.btn_add_cart);
        flowLayout_guarantee = (FlowLayout) findViewById(R.id.flowLayout_guarantee);
        linearLayoutForListView = (LinearLayoutForListView) findViewById(R.id.linearLayoutForListView);
        ll_aftersale = (LinearLayout) findViewById(R.id.ll_aftersale);
        tv_flash = (TextView) findViewById(R.id.tv_flash);
        tv_flash_desc = (TextView) findViewById(R.id.tv_flash_desc);
        tv_bag = (TextView) findViewById(R.id.tv_bag);
        tv_bag_desc = (TextView) findViewById(R.id.tv_bag_desc);
        tv_alteration = (TextView) findViewById(R.id.tv_alteration);
        tv_alteration_desc = (TextView) findViewById(R.id.tv_alteration_desc);
        tv_shopping_feedback = (TextView) findViewById(R.id.tv_shopping_feedback);
        ll_g_param = (LinearLayout) findViewById(R.id.ll_g_param);
        tv_g_product_title = (TextView) findViewById(R.id.tv_g_product_title);
        tv_g_product_pPrice = (TextView) findViewById(R.id.tv_g_product_pPrice);
        tv_g_product_mPrice = (TextView) findViewById(R.id.tv_g_product_mPrice);
        // The market price is drawn struck through in the g_ layout; the inline layout's market
        // price gets the same flag below.
        tv_g_product_mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_g_product_discount = (TextView) findViewById(R.id.tv_g_product_discount);
        tv_g_collect = (TextView) findViewById(R.id.tv_g_collect);
        tv_g_desc = (TextView) findViewById(R.id.tv_g_desc);
        rl_g_select = (RelativeLayout) findViewById(R.id.rl_g_select);
        tv_g_number = (TextView) findViewById(R.id.tv_g_number);
        ll_global_detail_tab = (LinearLayout) findViewById(R.id.ll_global_detail_tab);
        rl_g_img_text_detail = (RelativeLayout) findViewById(R.id.rl_g_img_text_detail);
        tv_g_img_text_detail = (TextView) findViewById(R.id.tv_g_img_text_detail);
        iv_g_img_text_detail_indicator = (ImageView) findViewById(R.id.iv_g_img_text_detail_indicator);
        rl_g_aftersale = (RelativeLayout) findViewById(R.id.rl_g_aftersale);
        tv_g_aftersale = (TextView) findViewById(R.id.tv_g_aftersale);
        iv_g_aftersale_indicator = (ImageView) findViewById(R.id.iv_g_aftersale_indicator);
        ll_param = (LinearLayout) findViewById(R.id.ll_param);
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        tv_product_pPrice = (TextView) findViewById(R.id.tv_product_pPrice);
        tv_product_mPrice = (TextView) findViewById(R.id.tv_product_mPrice);
        tv_product_mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_inventory = (TextView) findViewById(R.id.tv_inventory);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        flowLayout_size = (FlowLayout) findViewById(R.id.flowLayout_size);
        flowLayout_color = (FlowLayout) findViewById(R.id.flowLayout_color);
        ll_size = (LinearLayout) findViewById(R.id.ll_size);
        ll_color = (LinearLayout) findViewById(R.id.ll_color);
        ib_minus = (ImageButton) findViewById(R.id.ib_minus);
        tv_number = (TextView) findViewById(R.id.tv_number);
        ib_plus = (ImageButton) findViewById(R.id.ib_plus);
        ll_detail_tab = (LinearLayout) findViewById(R.id.ll_detail_tab);
        tv_product_info = (TextView) findViewById(R.id.tv_product_info);
        tv_aftersale = (TextView) findViewById(R.id.tv_aftersale);
        ll_tuihuo = (LinearLayout) findViewById(R.id.ll_tuihuo);
        tv_contact_call = (TextView) findViewById(R.id.tv_contact_call);

        // Only views present in both layouts get listeners here; the g_ and inline controls get
        // theirs in showGlobalProductView or showProductView once the seller id is known.
        initTitleBar(getString(R.string.product_detail_text));
        setBackOnClickListener(this);
        tv_shopping_feedback.setOnClickListener(this);
        ib_back_top.setOnClickListener(this);
        tv_bottom_collect.setOnClickListener(this);
        tv_bottom_cart.setOnClickListener(this);
        btn_add_cart.setOnClickListener(this);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                switch (adapterView.getId()) {
                    case R.id.gallery:
                        // The gallery position is reduced modulo the image count so the indicator
                        // dot stays in range; with 5 images, position 12 selects dot 2. It reads
                        // productDetailEntity, which is set before showView attaches the adapter.
                        flowIndicator.setSeletion(position % productDetailEntity.getProductImageList().size());
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        scrollView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(PullableScrollView scrollView, int x, int y, int oldX, int oldY) {
                // The back-to-top button shows once the vertical offset reaches 400 and hides
                // below it: y 399 hides it, y 400 shows it.
                ib_back_top.setVisibility(y >= 400 ? View.VISIBLE : View.GONE);
            }
        });

        // Sent after every listener above is set; the rest of the screen waits for this request's
        // success callback.
        productDetailRequest(productId);
    }

    /** 视图点击事件 */
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; cb_size and cb_color are the inflated choice boxes,
        // whose tag holds their list index.
        switch (view.getId()) {
            case R.id.ib_back_top:
                // scrollTo jumps straight to the top; the scroll listener then hides the button
                // because y falls below 400.
                scrollView.scrollTo(0, 0);
                break;
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.tv_contact_call:
                // Opens a two-button dialog; the last argument, the tv_contact_call id, is the
                // value onDialogButtonOk compares against before placing the call.
                getInitialDailog().getSimpleTwoBtn(R.string.contact_service, R.string.call_text, R.string.contact_call, R.id.tv_contact_call);
                break;
            case R.id.tv_shopping_feedback:// 购物反馈
                JumpManager.getInstance().jumpFrom(context, FeedbackListActivity.class);
                break;
            case R.id.cb_color:
                // A colour tap keeps the current size index and takes the colour index from the
                // box's tag, stored as an Integer in loadColorView and read back through its
                // string form.
                isSelectSizeColor(oldSizeIndex, Integer.valueOf(view.getTag().toString()));
                break;
            case R.id.cb_size:
                // A size tap keeps the current colour index and takes the size index from the tag.
                isSelectSizeColor(Integer.valueOf(view.getTag().toString()), oldColorIndex);
                break;
            case R.id.tv_g_collect:
                collectRequest();
                break;
            case R.id.rl_g_select:
                showPop();
                break;
            case R.id.rl_g_img_text_detail:
            case R.id.tv_product_info:// 显示图文详情
                switchTag(0);
                break;
            case R.id.rl_g_aftersale:
            case R.id.tv_aftersale:// 显示售后
                switchTag(1);
                break;
            case R.id.ib_minus:
                addAndMinus(0, tv_number);
                break;
            case R.id.ib_plus:
                addAndMinus(1, tv_number);
                break;
            case R.id.tv_collect:
                collectRequest();
                break;
            case R.id.tv_bottom_collect:
                collectRequest();
                break;
            case R.id.tv_bottom_cart:
                JumpUi.jumpShoppingCart(context);
                break;
            case R.id.btn_add_cart:
                // Seller id 1 opens the pop so size, colour and count are chosen there first;
                // other sellers send the inline selection straight away.
                if (productDetailEntity.getSeller_id() == 1)
                    showPop();
                else
                    addShoppingCartRequest(productQuantityNumPrice);
                break;
        }
    }

    /** 当前数量弹出框 */
    private void showPop() {
        // A new pop is built on each opening, and its callbacks come back to this activity. It
        // needs the size, colour and stock data, so it does not open before the quantity query
        // has answered.
        if (productQuantityEntity == null) return;
        // Passing this makes the activity the pop's callback, so the SelectProductNumPop interface
        // methods below answer for it.
        selectProductNumPop = new SelectProductNumPop(context, this);
        // Anchored to rl_content at the bottom, centred horizontally, with no offset.
        selectProductNumPop.showAtLocation(rl_content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Lazily creates the shared dialog with this activity as its callback, so every dialog opened
     * through it answers in onDialogButtonOk.
     */
    private CustomSimpleDialog getInitialDailog() {
        if (customSimpleDialog == null) {
            customSimpleDialog = new CustomSimpleDialog(context, this);
        }
        return customSimpleDialog;
    }

    @Override
    public void onDialogButtonOk(Object messageObj) {
        // The message object is turned back into an int through its string form and compared with
        // the contact view's id; any other value does nothing.
        if (Integer.valueOf(messageObj.toString()) == R.id.tv_contact_call) {
            // ACTION_CALL places the call to the number in the contact_call string resource
            // directly rather than only opening the dialer with it.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.contact_call)));
            context.startActivity(intent);
        }
    }

    @Override
    protected void cancelTask() {

    }

    /** 展示产品信息视图 */
    private void showView() {
        // rl_content is made visible here, after the detail data has arrived.
        rl_content.setVisibility(View.VISIBLE);
        loadProductBannerImgView();
        differentiateProductView();// 是否是全球购头部视图
        loadProductImgTextView();
    }

    /** 加载产品广告图片视图 */
    private void loadProductBannerImgView() {
        // The adapter receives the image list from the detail answer, and the indicator gets one
        // dot per image with the first selected, matching the gallery's starting item.
        ProductBannerAdapter productBannerAdapter = new ProductBannerAdapter(context, productDetailEntity.getProductImageList());
        gallery.setAdapter(productBannerAdapter);
        flowIndicator.setCount(productDetailEntity.getProductImageList().size());
        flowIndicator.setSeletion(0);
    }

    /** 是否是全球购头部视图 */
    private void differentiateProductView() {
        // Seller id 1 fills the g_ views; any other value fills the inline ones. Each branch makes
        // only its own block visible.
        if (productDetailEntity.getSeller_id() == 1) {
            showGlobalProductView();
        } else {
            showProductView();
        }
        // The collect state comes from the string flag hasCollect: exactly "Y" counts as collected
        // and any other value, including lower-case "y", as not collected.
        refreshCollectView(productDetailEntity.getHasCollect().equals("Y"));
        // Both layouts start on the image-and-text tab.
        switchTag(0);
    }

    /** 显示全球购视图 */
    private void showGlobalProductView() {
        // The same guarantee row and after-sale block serve both layouts; the boolean picks which
        // texts fill them.
        loadGuaranteeView(true);
        loadAftersaleView(true);
        ll_g_param.setVisibility(View.VISIBLE);
        ll_global_detail_tab.setVisibility(View.VISIBLE);
        rl_g_img_text_detail.setOnClickListener(this);
        rl_g_aftersale.setOnClickListener(this);
        // The title is combined with the global product icon through ImageTextMixingUtil before
        // being set.
        tv_g_product_title.setText(ImageTextMixingUtil.gettTextMixing(productDetailEntity.getTitle(), R.drawable.global_product_icon, 0));
        tv_g_desc.setText(KCStringUtils.getTextString(context, R.string.baofei_text, productDetailEntity.getBrand()));
        tv_g_product_pPrice.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productDetailEntity.getP_price()));
        tv_g_product_mPrice.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productDetailEntity.getM_price()));
        // Prices and discount go through formatting string resources; the discount number is made
        // a string by concatenating an empty string.
        tv_g_product_discount.setText(KCStringUtils.getTextString(context, R.string.discount_unit_text, productDetailEntity.getDiscount() + ""));
        // These two listeners are set only in this layout, so onClick's tv_g_collect and
        // rl_g_select cases fire only for seller id 1.
        tv_g_collect.setOnClickListener(this);
        rl_g_select.setOnClickListener(this);
    }

    /** 显示普通商品视图 */
    private void showProductView() {
        loadGuaranteeView(false);
        loadAftersaleView(false);
        ll_param.setVisibility(View.VISIBLE);
        ll_detail_tab.setVisibility(View.VISIBLE);
        tv_product_title.setText(productDetailEntity.getTitle());
        // At this point productQuantityNumPrice is still null, so the detail price and detail
        // stock are shown until the quantity answer arrives.
        refreshPriceInventoryView(tv_product_pPrice, tv_inventory);// 刷新价格、库存视图
        tv_product_mPrice.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productDetailEntity.getM_price()));
        // The inline layout hides its discount label, while the g_ layout fills one.
        tv_discount.setVisibility(View.GONE);
        tv_collect.setOnClickListener(this);
        tv_product_info.setOnClickListener(this);
        tv_aftersale.setOnClickListener(this);
        // Plus and minus here act on tv_number; the pop passes its own count view through
        // onAddAndMinus.
        ib_minus.setOnClickListener(this);
        ib_plus.setOnClickListener(this);
    }

    /** 加载担保视图 */
    private void loadGuaranteeView(boolean isGlobal) {
        // Picks the string array for the layout and appends one inflated TextView per entry to the
        // flow layout, in array order.
        String[] originalData;
        if (isGlobal) {
            originalData = UIUtils.getStringArray(R.array.global_guarantee_text);
        } else {
            originalData = UIUtils.getStringArray(R.array.guarantee_text);
        }
        for (String s : originalData) {
            TextView textView = (TextView) UIUtils.inflate(context, R.layout.layout_guarantee_textview);
            textView.setText(s);
            flowLayout_guarantee.addView(textView);
        }
    }

    /** 加载尺码视图 */
    private void loadSizeView(LinearLayout ll_size, FlowLayout flowLayout_size) {
        // The row and flow layout are parameters so the same code fills the inline controls and
        // the pop's. An empty size list hides the whole row; otherwise the boxes are cleared and
        // rebuilt so each call reflects the current isSelectedSize flags.
        if (productQuantityEntity.getSizeList().size() == 0) {
            ll_size.setVisibility(View.GONE);
        } else {
            flowLayout_size.removeAllViews();
            int size = productQuantityEntity.getSizeList().size();
            for (int index = 0; index < size; index++) {
                ProductQuantitySizeEntity productQuantitySizeEntity = productQuantityEntity.getSizeList().get(index);
                View view = UIUtils.inflate(context, R.layout.layout_cb_size_item);
                CheckBox radioButton = (CheckBox) view.findViewById(R.id.cb_size);
                radioButton.setText(productQuantitySizeEntity.getSize());
                radioButton.setChecked(productQuantitySizeEntity.isSelectedSize());
                // The tag holds the list index, which onClick reads back and passes to
                // isSelectSizeColor.
                radioButton.setTag(index);
                radioButton.setOnClickListener(this);
                flowLayout_size.addView(radioButton);
            }
        }
    }

    /** 加载颜色视图 */
    private void loadColorView(LinearLayout ll_color, FlowLayout flowLayout_color) {
        // Same rebuild as loadSizeView, driven by the colour list and each entry's isSelectedColor
        // flag.
        if (productQuantityEntity.getColorList().size() == 0) {
            ll_color.setVisibility(View.GONE);
        } else {
            flowLayout_color.removeAllViews();
            int size = productQuantityEntity.getColorList().size();
            for (int index = 0; index < size; index++) {
                ProductQuantityColorEntity productQuantityColorEntity = productQuantityEntity.getColorList().get(index);
                View view = UIUtils.inflate(context, R.layout.layout_cb_color_item);
                CheckBox radioButton = (CheckBox) view.findViewById(R.id.cb_color);
                radioButton.setText(productQuantityColorEntity.getColor());
                radioButton.setChecked(productQuantityColorEntity.isSelectedColor());
                radioButton.setOnClickListener(this);
                // The colour box's tag is its list index, read back in onClick's cb_color case.
                radioButton.setTag(index);
                flowLayout_color.addView(radioButton);
            }
        }
    }

    /** 是否选择了颜色尺码 */
    private void isSelectSizeColor(int sizeIndex, int colorIndex) {
        // The indices are stored first so the next tap on the other axis keeps this choice.
        oldSizeIndex = sizeIndex;
        oldColorIndex = colorIndex;
        if (chooseSizeColorUtil == null) {
            chooseSizeColorUtil = new ChooseSizeColorUtil(productQuantityEntity);
        }
        // Replaces the live selection with the entry the utility returns for this pair; the last
        // argument tells it whether the seller id is 1.
        productQuantityNumPrice = chooseSizeColorUtil.chooseSizeColor(sizeIndex, colorIndex, productDetailEntity.getSeller_id() == 1);
        // Both rows are rebuilt from the entity so the checked boxes follow whatever the utility
        // marked selected, then price and stock are redrawn for the new pair.
        loadSizeView(ll_size, flowLayout_size);
        loadColorView(ll_color, flowLayout_color);
        refreshPriceInventoryView(tv_product_pPrice, tv_inventory);
    }

    /** 刷新价格、库存视图 */
    private void refreshPriceInventoryView(TextView tv_product_pPrice, TextView tv_inventory) {
        // Stock starts at 0 and stays there if no branch sets it, which then shows zero stock and
        // a disabled button.
        long stock = 0;
        // With no selection yet, price and stock come from the detail answer once it has arrived.
        if (productQuantityNumPrice == null) { // 尚未获取尺码颜色数量
            if (isDetailComplete) {
                tv_product_pPrice.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productDetailEntity.getP_price()));
                stock = productDetailEntity.getStock();
            }
        } else {
            // A selection with a blank dollar price keeps the detail price but takes stock from
            // the selection. With a price set, both come from the selection once the quantity
            // answer is in: a selection priced 99 with number 5 shows 99 and stock 5 and enables
            // the button.
            if (StringUtil.isBlank(productQuantityNumPrice.getPriceDollar())) {
                if (isDetailComplete) {
                    tv_product_pPrice.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productDetailEntity.getP_price()));
                    stock = productQuantityNumPrice.getNumber();
                }
            } else {
                if (isQuantity) {
                    tv_product_pPrice.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productQuantityNumPrice.getPriceDollar()));
                    stock = productQuantityNumPrice.getNumber();
                }
            }
        }
        // The stock figure is formatted into inventory_text and also decides the add-to-cart
        // button's state.
        tv_inventory.setText(KCStringUtils.getTextString(context, R.string.inventory_text, stock + ""));
        refreshAddCartButton(stock);
    }

    /** 加载售后视图 */
    private void loadAftersaleView(boolean isGlobal) {
        // For the g_ layout the return-policy row is hidden and the three title and description
        // pairs get safeguard, clearance and returns texts; otherwise the row shows, the contact
        // link becomes clickable, and the pairs get the inline texts.
        if (isGlobal) {
            ll_tuihuo.setVisibility(View.GONE);
            tv_flash.setText(R.string.safeguard_text);
            tv_flash_desc.setText(R.string.safeguard_desc_text);
            tv_bag.setText(R.string.clearance_text);
            tv_bag_desc.setText(R.string.clearance_desc_text);
            tv_alteration.setText(R.string.returns_text);
            tv_alteration_desc.setText(R.string.returns_desc_text);
        } else {
            ll_tuihuo.setVisibility(View.VISIBLE);
            tv_contact_call.setOnClickListener(this);
            tv_flash.setText(R.string.flash_sendout_text);
            tv_flash_desc.setText(R.string.flash_sendout_desc);
            tv_bag.setText(R.string.exclusive_text);
            tv_bag_desc.setText(R.string.exclusive_desc);
            tv_alteration.setText(R.string.alteration_explain_text);
            // The return rules are a fixed numbered text whose items are separated by HTML line
            // breaks and rendered through Html.fromHtml.
            tv_alteration_desc.setText(Html.fromHtml("1.礼盒或套装中的商品，如有发票、赠品等，需同商品一起退回。<br /><p />2.买家自签收商品之日起超过7天发起申请（按照物流签收时间计算）的商品，不予退货。<br /><p />3.未经悦享后台申请退货而直接自行寄回的商品，不予退货。<br /><p />4.内裤，短袜/打底袜/丝袜/美腿袜，塑身连体衣，乳贴，插片/胸垫商品，奢侈品，除商品质量问题外，不予退货。<br /><p />5.商品及配件，吊牌，赠品，销售单据，说明书，保修单，标签，包装，发票等确实，以及其他影响二次消费的情况，不予退货。<br /><p />6.商品出现污渍，破损，或穿戴类商品沾染化妆品等明显人为使用痕迹视为影响二次销售。<br /><p />7.数码类商品无质量问题，如在收货之日起7天内申请退换货，需要保证商品外包装完整，塑封外包装未拆封；一次性胶条货封条未拆封；相关附（配）件齐全；商品表面无划痕、无磨损、无磕碰、无使用、无拆卸等痕迹；（若有）原厂屏幕贴膜不能被撕毁；（若有）防伪标识码未刮开或撕损。"));
        }
    }

    /** 加载产品图文视图 */
    private void loadProductImgTextView() {
        // The image-and-text list from the detail answer is handed to a new adapter each time this
        // runs.
        ProductImgTextAdapter adapter = new ProductImgTextAdapter(context, productDetailEntity.getImageTextList());
        linearLayoutForListView.setAdapter(adapter);
    }

    /** 切换产品图文、售后视图 */
    private void switchTag(int index) {
        // Index 0 shows the image-and-text list and hides after-sale; any other index does the
        // reverse, after restyling the tab headers for the layout in use.
        if (index == 0) {
            selectedImgTextDetailView();
            linearLayoutForListView.setVisibility(View.VISIBLE);
            ll_aftersale.setVisibility(View.GONE);
        } else {
            selectedAftersaleView();
            linearLayoutForListView.setVisibility(View.GONE);
            ll_aftersale.setVisibility(View.VISIBLE);
        }
    }

    /** 产品图文切换 */
    private void selectedImgTextDetailView() {
        // The g_ tabs mark the active one with a purplish-red title and a visible indicator; the
        // inline tabs swap white-on-black and black-on-white rounded backgrounds.
        if (productDetailEntity.getSeller_id() == 1) {
            tv_g_img_text_detail.setTextColor(UIUtils.getColor(R.color.purplish_red));
            iv_g_img_text_detail_indicator.setVisibility(View.VISIBLE);
            tv_g_aftersale.setTextColor(UIUtils.getColor(R.color.black));
            iv_g_aftersale_indicator.setVisibility(View.GONE);
        } else {
            tv_product_info.setTextColor(UIUtils.getColor(R.color.white));
            tv_product_info.setBackgroundResource(R.drawable.left_fillet_blackbg_4dp);
            tv_aftersale.setTextColor(UIUtils.getColor(R.color.black));
            tv_aftersale.setBackgroundResource(R.drawable.right_fillet_whitebg_black_edge_4dp);
        }
    }

    /** 产品售后切换 */
    private void selectedAftersaleView() {
        // Mirror of selectedImgTextDetailView with the two tabs' styles swapped.
        if (productDetailEntity.getSeller_id() == 1) {
            tv_g_img_text_detail.setTextColor(UIUtils.getColor(R.color.black));
            iv_g_img_text_detail_indicator.setVisibility(View.GONE);
            tv_g_aftersale.setTextColor(UIUtils.getColor(R.color.purplish_red));
            iv_g_aftersale_indicator.setVisibility(View.VISIBLE);
        } else {
            tv_product_info.setTextColor(UIUtils.getColor(R.color.black));
            tv_product_info.setBackgroundResource(R.drawable.left_fillet_whitebg_black_edge_4dp);
            tv_aftersale.setTextColor(UIUtils.getColor(R.color.white));
            tv_aftersale.setBackgroundResource(R.drawable.right_fillet_blackbg_4dp);
        }
    }

    /** 刷新收藏视图 */
    private void refreshCollectView(boolean isCollect) {
        // Does nothing before the detail answer, since the seller id decides which collect view to
        // update.
        if (productDetailEntity != null) {
            if (productDetailEntity.getSeller_id() == 1) {
                setDrawableTop(tv_g_collect, UIUtils.getDrawable(isCollect ? R.drawable.product_detail_collect_icon : R.drawable.product_detail_collect_not_icon));
                tv_g_collect.setText(isCollect ? R.string.yet_collect_text : R.string.collect_text);
            } else {
                setDrawableTop(tv_collect, UIUtils.getDrawable(isCollect ? R.drawable.product_detail_collect_icon : R.drawable.product_detail_collect_not_icon));
                tv_collect.setText(isCollect ? R.string.yet_collect_text : R.string.collect_text);
            }
            // The bottom bar's collect button is updated in both layouts, with its own pair of
            // icons.
            tv_bottom_collect.setText(isCollect ? R.string.yet_collect_text : R.string.collect_text);
            setDrawableTop(tv_bottom_collect, UIUtils.getDrawable(isCollect ? R.drawable.product_detail_bottom_collect_icon : R.drawable.product_detail_bottom_collect_not_icon));
        }
    }

    /** 设置textview的顶部图标 */
    private void setDrawableTop(TextView textView, Drawable drawableTop) {
        // setCompoundDrawables draws only with bounds already set, so the drawable is sized to its
        // minimum width and height first and placed on top alone.
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        textView.setCompoundDrawables(null, drawableTop, null, null);
    }

    /** 增加和减少 */
    private void addAndMinus(int index, TextView tv_number) {
        // Index 1 adds one and any other value removes one. Adding stops at the selection's stock:
        // with stock 3 and 3 selected, plus only shows a toast. Removing stops at 0. There is a
        // selection only after the quantity query, and until then a tap does nothing.
        if (productQuantityNumPrice == null) return;
        if (index == 1) {
            if (productQuantityNumPrice.getSelectNum() < productQuantityNumPrice.getNumber()) {
                productQuantityNumPrice.setSelectNum(productQuantityNumPrice.getSelectNum() + 1);
            } else {
                UIUtils.shortToast(R.string.inventory_not);
            }
        } else {
            if (productQuantityNumPrice.getSelectNum() > 0) {
                productQuantityNumPrice.setSelectNum(productQuantityNumPrice.getSelectNum() - 1);
            }
        }
        tv_number.setText(productQuantityNumPrice.getSelectNum() + "");
    }

    /**
     * Fills the views passed in. It rebuilds the selection from the last confirmed indices, then,
     * if a confirmation exists, copies back the confirmed count, colour, size and dollar price and
     * realigns the inline indices, so reopening the pop shows what was confirmed rather than what
     * was last edited.
     */
    @Override
    public void onIsSelectSizeColor(ImageView iv_product_icon, TextView tv_title, LinearLayout ll_size, FlowLayout flowLayout_size, LinearLayout ll_color, FlowLayout flowLayout_color, TextView tv_product_pPrice, TextView tv_inventory, TextView tv_number) {
        // The logo URL from the intent is shown in the given image view with the shared image
        // loader options.
        ImageLoader.getInstance().displayImage(productLogo, iv_product_icon, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
        tv_title.setText(productDetailEntity.getTitle());
        // Creates the utility here too, for when the pop opens before any inline selection has
        // been made.
        if (chooseSizeColorUtil == null) {
            chooseSizeColorUtil = new ChooseSizeColorUtil(productQuantityEntity);
        }
        // Uses the confirmed indices, which are 0 and 0 before the first confirmation.
        productQuantityNumPrice = chooseSizeColorUtil.chooseSizeColor(globalOldSizeIndex, globalOldColorIndex, productDetailEntity.getSeller_id() == 1);
        if (globalProductQuantityNumPrice != null) {
            oldSizeIndex = globalOldSizeIndex;
            oldColorIndex = globalOldColorIndex;
            productQuantityNumPrice.setSelectNum(globalProductQuantityNumPrice.getSelectNum());
            productQuantityNumPrice.setColor(globalProductQuantityNumPrice.getColor());
            productQuantityNumPrice.setSize(globalProductQuantityNumPrice.getSize());
            productQuantityNumPrice.setPriceDollar(globalProductQuantityNumPrice.getPriceDollar());
        }
        loadSizeView(ll_size, flowLayout_size);
        loadColorView(ll_color, flowLayout_color);
        refreshPriceInventoryView(tv_product_pPrice, tv_inventory);
        // The count view shows the restored or freshly chosen count.
        tv_number.setText(productQuantityNumPrice.getSelectNum() + "");
    }

    @Override
    public void onAddAndMinus(int index, TextView tv_number) {
        // Delegates to the same bounded count change as the inline buttons, on the view passed in.
        addAndMinus(index, tv_number);
    }

    @Override
    public void onConfirmSelectNum() {
        // Confirmation snapshots the current indices and selection into the global copy, created
        // on first confirm, then sends that copy to the cart request.
        globalOldSizeIndex = oldSizeIndex;
        globalOldColorIndex = oldColorIndex;
        if (globalProductQuantityNumPrice == null) {
            globalProductQuantityNumPrice = new ProductQuantityNumPriceEntity();
        }
        // Only count, colour, size and dollar price are copied; the stock figure is not part of
        // the confirmed copy.
        globalProductQuantityNumPrice.setSelectNum(productQuantityNumPrice.getSelectNum());
        globalProductQuantityNumPrice.setColor(productQuantityNumPrice.getColor());
        globalProductQuantityNumPrice.setSize(productQuantityNumPrice.getSize());
        globalProductQuantityNumPrice.setPriceDollar(productQuantityNumPrice.getPriceDollar());
        String size = "", color = "";
        if (!StringUtil.isBlank(productQuantityNumPrice.getSize())) {
            size = "尺寸：" + productQuantityNumPrice.getSize() + ";";
        }
        if (!StringUtil.isBlank(productQuantityNumPrice.getColor())) {
            color = "颜色：" + productQuantityNumPrice.getColor() + ";";
        }
        // The confirmed copy, not the live selection, is what the request receives.
        addShoppingCartRequest(globalProductQuantityNumPrice);
    }

    /** 刷新加入购物车按钮 */
    private void refreshAddCartButton(long stock) {
        // Zero stock disables the button with the sold-out text on gray; any other value enables
        // it with the add-to-cart text on purplish red.
        if (stock == 0) {
            btn_add_cart.setEnabled(false);
            btn_add_cart.setText(R.string.sellout_text);
            btn_add_cart.setBackgroundResource(R.color.gray);
        } else {
            btn_add_cart.setEnabled(true);
            btn_add_cart.setBackgroundResource(R.color.purplish_red);
            btn_add_cart.setText(R.string.add_shoppingcart_text);
        }
    }

    /** 请求数据 */
    private void productDetailRequest(int productId) {
        // The request object is created once and reused for later calls.
        if (productDetailRequest == null)
            productDetailRequest = new ProductDetailRequest(context, this);
        productDetailRequest.request(productId);
    }

    /** 产品详情响应成功 */
    @Override
    public void onProductDetailSucceed(ProductDetailEntity productDetailEntity) {
        // The flag is set before showView so the price drawing inside it can show the detail
        // price.
        isDetailComplete = true;
        this.productDetailEntity = productDetailEntity;
        showView();// 展示产品信息视图
        // The quantity query goes out only after the detail views exist, since its answer redraws
        // size, colour and price views and reads the detail entity.
        queryQuantityRequest();
    }

    /**请求产品尺寸颜色数量*/
    private void queryQuantityRequest() {
        if (queryQuantityRequest == null)
            queryQuantityRequest = new QueryQuantityRequest(context, this);
        // The quantity query is keyed by the keywords extra, not by the product id.
        queryQuantityRequest.request(keywords);
    }

    /** 请求颜色、尺寸成功 */
    @Override
    public void onQueryQuantitySucceed(ProductQuantityEntity productQuantityEntity) {
        // The first size and first colour are selected by default when the quantity answer
        // arrives.
        isQuantity = true;
        this.productQuantityEntity = productQuantityEntity;
        isSelectSizeColor(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Gallery auto-scroll runs only between onResume and onStop.
        gallery.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gallery.startAutoScroll();
        // Refetched on every resume, so the badge reflects cart changes made while another screen
        // was in front.
        shoppingCartCountRequest();
    }

    /** 点击收藏按钮 */
    private void collectRequest() {
        // When not logged in, the login screen opens; otherwise the collect request is sent with
        // the product id and its answer arrives as onCollectSucceed or onCancelCollectSucceed.
        if (!GobalVariable.isLogin()) {
            JumpManager.getInstance().jumpFrom(context, LoginActivity.class);
        } else {
            if (collectRequest == null)
                collectRequest = new CollectRequest(context, this);
            collectRequest.request(productId);
        }
    }

    /** 收藏成功 */
    @Override
    public void onCollectSucceed() {
        // Switches every collect view to the collected icon and text.
        refreshCollectView(true);
    }

    /** 取消收藏成功 */
    @Override
    public void onCancelCollectSucceed() {
        // Switches every collect view back to the not-collected icon and text.
        refreshCollectView(false);
    }

    /** 商品加入到购物车 */
    private void addShoppingCartRequest(ProductQuantityNumPriceEntity productQuantityNumPrice) {
        // Login is checked here through GobalVariable.user; a null user opens the login screen
        // instead of sending anything.
        if (GobalVariable.user == null) {
            JumpManager.getInstance().jumpFrom(context, LoginActivity.class);
        } else {
            // A count of zero or less is rejected with a toast before any request is sent. Before
            // the quantity query has answered there is no selection, and nothing is sent.
            if (productQuantityNumPrice == null) return;
            if (productQuantityNumPrice.getSelectNum() <= 0) {// 购买数量不能为0
                UIUtils.shortToast(R.string.purchase_number_null_text);
                return;
            }
            if (addShoppingCartRequest == null)
                addShoppingCartRequest = new AddShoppingCartRequest(context, this);
            // Sends the content id and seller id from the detail answer together with the given
            // selection entity.
            addShoppingCartRequest.request(productDetailEntity.getContent_id(), productDetailEntity.getSeller_id(), productQuantityNumPrice);
        }
    }

    /** 添加购物车成功 */
    @Override
    public void onAddShoppingCartSucceed() {
        // After a successful add the live count resets to 1 and tv_number shows it, then the badge
        // count is requested again.
        productQuantityNumPrice.setSelectNum(1);
        tv_number.setText(productQuantityNumPrice.getSelectNum() + "");
        UIUtils.shortToast(R.string.add_shoppingcart_succeed);
        shoppingCartCountRequest();
    }

    /**
     * 购物车商品数量
     */
    private void shoppingCartCountRequest() {
        // Logged-out users get no count request, so the badge keeps its previous state.
        if (GobalVariable.isLogin()) {
            if (shoppingCartCountRequest == null)
                shoppingCartCountRequest = new ShoppingCartCountRequest(context, this);
            shoppingCartCountRequest.request(false);
        }
    }

    @Override
    public void onShoppingCartCountSucceed(int amount) {
        // The badge is hidden for 0 or less and shown otherwise; its text is set either way.
        tv_cart_num.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
        tv_cart_num.setText(amount + "");
    }
}
