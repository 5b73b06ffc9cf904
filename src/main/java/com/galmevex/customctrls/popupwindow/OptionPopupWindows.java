/*
 * Shows a popup where the user picks purchase quantities for either a regular goods item or a
 * union goods item, totals the price, and passes the chosen lines to a listener. The constructor
 * runs init, which sizes the window and inflates the layout. It then fills the views and,
 * depending on the item's spec data, installs either a spec list adapter or a single
 * quantity-stepper row. Stepper actions post messages to the shared handler, which rewrites the
 * total-price text and stores the current count as mTotalNum's tag. A button click checks login,
 * builds and validates a SpecPriceModel list through onGoodsBiz or onUnionBiz, notifies the
 * listener, and dismisses the popup.
 */
package com.galmevex.customctrls.popupwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.goods.GoodsSpecInfo;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.customctrls.dialog.ModifyGoodsNumDialog;
import com.galmevex.global.BaseApp;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.adapter.goods.OptionListAdapter;
import com.galmevex.ui.adapter.goods.OptionListUnionAdapter;
import com.galmevex.util.BaseUtils;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品选择
 */
public class OptionPopupWindows extends PopupWindow implements View.OnClickListener{

    /**
     * Values for setType; only ADD_CART makes the cart button visible, and any other value hides
     * it.
     */
    public static final int ADD_ORDER = 0;
    public static final int ADD_CART = 1;

    /**
     * Filled by calWidthAndHeight before init applies them to the window.
     */
    private int mWidth;
    private int mHeight;

    private View mContentView;
    private GoodsInfo mGoodsInfo;
    private final Context mContext;

    private ListView mListView;
    private ImageView mGoodsImg;
    private TextView mGoodsPrice;
    private TextView mMinSellNum;
    /**
     * Besides showing the count, this view's tag holds the current stepper quantity as an Integer,
     * which onGoodsBiz and onUnionBiz read back in the no-spec case.
     */
    private TextView mTotalNum;
    private TextView mTotalPrice;
    private Button mAddOrderBtn;
    private Button mAddCartBtn;
    /**
     * May stay null; onClick then skips the callback but still dismisses after validation passes.
     */
    private OnOptionPopListener mOnOptionPopListener;
    /**
     * Holds the single quantity row built when the item has no usable spec list.
     */
    private LinearLayout mNoSpecContainer;
    /**
     * Defaults to ADD_ORDER and changes only through setType.
     */
    private int mType = ADD_ORDER;
    /**
     * Set only by the UnionGoods constructor; the GoodsInfo constructors set mGoodsInfo instead,
     * so one of the two stays null.
     */
    private UnionGoods mUnionGoods;
    /**
     * When true, the price area and both action buttons are hidden, and the minimum-sell text also
     * shows the increase step.
     */
    private boolean is_shop;

    /**
     * Delegates with is_shop false, so shop-only hiding is not applied.
     */
    public OptionPopupWindows(Context context, GoodsInfo goods) {
        this(context,goods,false);
    }

    /**
     * The fields must be assigned before init, because showGoodsInfo reads them. showIsShopShow
     * runs afterwards because it needs the buttons that initView looks up.
     */
    public OptionPopupWindows(Context context, GoodsInfo goods,boolean is_shop) {
        super(context);
        this.mGoodsInfo = goods;
        this.is_shop = is_shop;
        mContext = context;
        init(context);
        showIsShopShow();
    }

    /**
     * This path never calls showIsShopShow, and is_shop keeps its default of false.
     */
    public OptionPopupWindows(Context context, UnionGoods goods) {
        super(context);
        mUnionGoods = goods;
        mContext = context;
        init(context);
    }

    /**
     * Order matters here: the size must be known before setWidth/setHeight, the content view must
     * exist before initView looks up children, and initView must fill views before initEvent
     * attaches click handlers.
     */
    private void init(Context context) {
        calWidthAndHeight(mContext);
        setWidth(mWidth);
        setHeight(mHeight);

        // Inflated without a parent, so the layout's root layout params are not applied; the
        // window size comes from mWidth and mHeight instead.
        mContentView = LayoutInflater.from(context).inflate
                (R.layout.pop_product_option, null);
        setContentView(mContentView);
        setFocusable(true);
        setTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        // A touch reported as outside the window closes it. Returning false lets every touch
        // continue to normal dispatch.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                return false;
            }
        });
        initView(context);
        initEvent();
    }

    /**
     * 是店铺显示
     */
    private void showIsShopShow(){
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
        if (is_shop) {
            mContentView.findViewById(R.id.price_action)
                    .setVisibility(View.INVISIBLE);
            mAddOrderBtn.setVisibility(View.INVISIBLE);
            mAddCartBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the views used later by showGoodsInfo, the handler and onClick.
     */
    private void initView(Context context) {
        mGoodsImg = (ImageView) mContentView.findViewById(R.id.imgvew_photo_show);
        mGoodsPrice = (TextView) mContentView.findViewById(R.id.tvew_product_price);
        mMinSellNum = (TextView) mContentView.findViewById(R.id.tvew_product_quantity_show);
        mTotalNum = (TextView) mContentView.findViewById(R.id.total_num);
        mTotalPrice = (TextView) mContentView.findViewById(R.id.total_price);

        mAddOrderBtn = (Button) mContentView.findViewById(R.id.btn_add_order_click);
        mAddCartBtn = (Button) mContentView.findViewById(R.id.btn_add_cart_click);

        mNoSpecContainer =(LinearLayout) mContentView.findViewById(R.id.no_spec_container);

        showGoodsInfo(context);
    }

    /**
     * Fills the header from whichever item is non-null, with mGoodsInfo checked first. It then
     * picks the quantity UI: a ListView adapter when is_spec is 1 and the spec list is non-empty,
     * otherwise a single stepper row.
     */
    private void showGoodsInfo(Context context) {
        if (mGoodsInfo != null){
            BaseUtils.glide(mGoodsInfo.getGoods_img(), mGoodsImg);
            mGoodsPrice.setText("￥" + mGoodsInfo.getPrice());
            mMinSellNum.setText(String.format("%s件起卖",mGoodsInfo.getMin_sellnum()));
            if (is_shop) {
                mMinSellNum.setText(String.format("%s件起卖 ,%s倍添加",mGoodsInfo.getMin_sellnum(),mGoodsInfo.getIncrease()));
            }

            // All three conditions are needed for the list path; is_spec 1 with a null or empty
            // list falls through to the stepper row.
            if (mGoodsInfo.getIs_spec() == 1&&mGoodsInfo.getSpec_info()!= null
                    && mGoodsInfo.getSpec_info().size() > 0) {
                // The adapter is given the shared handler and the image view, along with the goods
                // and the shop flag.
                OptionListAdapter adapter = new OptionListAdapter(context, mGoodsInfo, handler,is_shop);
                adapter.setGoodsImg(mGoodsImg);
                mListView = (ListView) mContentView.findViewById(R.id.listview_product);
                mListView.setAdapter(adapter);
            }else{
                generatorNoSpecView(context);
            }
        }else if (mUnionGoods != null){
            BaseUtils.glide(mUnionGoods.getGoods_pic(), mGoodsImg);
            // Union items show the market price in the header; the union price and presell appear
            // in the stepper row or adapter instead.
            mGoodsPrice.setText("原价："+ "￥"+ mUnionGoods.getMarket_price());
            mMinSellNum.setText(String.format("%s件起卖",mUnionGoods.getMin_sellnum()));
            //全款购买
            mAddCartBtn.setVisibility(View.VISIBLE);
            mAddCartBtn.setText("全额订购");
            mAddOrderBtn.setText("付定金");

            if (mUnionGoods.getIs_spec() == 1 && mUnionGoods.getSpec_info()!= null
                    && mUnionGoods.getSpec_info().size() > 0) {
                OptionListUnionAdapter adapter = new OptionListUnionAdapter(context, mUnionGoods, handler);
                adapter.setGoodsImg(mGoodsImg);
                mListView = (ListView) mContentView.findViewById(R.id.listview_product);
                mListView.setAdapter(adapter);
            }else{
                generatorUnionGoodsSpecView(context);
            }
        }
    }
    
    /**
     * Builds one quantity row whose step and starting value are the goods' increase. Each change
     * posts the new total price (what 10) and count (what 12) to the handler. For example, with
     * increase 5 and price "2.00", the row starts at 5 and posts 10.0 and 5.
     */
    private void generatorNoSpecView(Context context) {
        mNoSpecContainer.removeAllViews();
        View rowView = LayoutInflater.from(context).inflate(R.layout.gooddetail_item_layout, null, false);
        TextView spec_value_tv = (TextView) rowView.findViewById(R.id.spec_value_tv);
        TextView spec_price = (TextView) rowView.findViewById(R.id.spec_price);
        TextView buy_rule_info = (TextView)rowView.findViewById(R.id.buy_rule_info);
        ImageButton btnMinus = (ImageButton) rowView.findViewById(R.id.btn_minus);
        ImageButton btnPlus = (ImageButton) rowView.findViewById(R.id.btn_plus);
        final TextView total_amount_num = (TextView) rowView.findViewById(R.id.total_amount_num);

        // Set to 0 first because the posted messages are queued; until the handler runs,
        // onGoodsBiz would read 0 and reject the click.
        mTotalNum.setTag(0);
        spec_price.setText(mGoodsInfo == null? mUnionGoods.getPrice():mGoodsInfo.getPrice());
        // Declared final so the click listeners below can capture it.
        final int increase = mGoodsInfo.getIncrease();
        buy_rule_info.setText(String.format("%s倍添加",increase));
        total_amount_num.setText("" + increase);

        // Message 10 carries a Double total, and message 12 carries an Integer count; the handler
        // casts obj to exactly these types.
        handler.sendMessage(handler.obtainMessage(10, getTotal(increase)));
        handler.sendMessage(handler.obtainMessage(12, increase));

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text is the running quantity; each click parses it, and BaseUtils
                // computes the next value using the step.
                int amount = Integer.parseInt(total_amount_num.getText().toString());
                amount = BaseUtils.calculateCartMinus(amount,increase);
                total_amount_num.setText("" + amount);
                handler.sendMessage(handler.obtainMessage(10, getTotal(amount)));
                handler.sendMessage(handler.obtainMessage(12, amount));
            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = Integer.parseInt(total_amount_num.getText().toString());
                amount = BaseUtils.calculateCartPlus(amount,increase);
                total_amount_num.setText("" + amount);
                handler.sendMessage(handler.obtainMessage(10, getTotal(amount)));
                handler.sendMessage(handler.obtainMessage(12, amount));
            }
        });
        total_amount_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from the current count. Its positive callback's int argument
                // is used as the new quantity, not as a button id.
                new ModifyGoodsNumDialog.Builder(mContext)
                        .setTitle("修改购买数量")
                        .setIncrease(increase)
                        .setNUM(Integer.parseInt(total_amount_num.getText().toString()))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                total_amount_num.setText("" + which);
                                handler.sendMessage(handler.obtainMessage(10, getTotal(which)));
                                handler.sendMessage(handler.obtainMessage(12, which));
                                dialog.dismiss();
                            }

                        }).setNegativeButton("取消", null).create().show();
            }
        });
        // The container was cleared at the start, so it holds just this one row.
        mNoSpecContainer.addView(rowView);
    }

    /**
     * Parses the price string and multiplies it by the count. For example, "12.50" with 4 gives
     * 50.0. A non-numeric price throws NumberFormatException. Union items use getUnionGoodsPrice.
     */
    private double getTotal(int increase) {
        return mGoodsInfo != null?Double.valueOf(mGoodsInfo.getPrice())*increase:Double.valueOf(getUnionGoodsPrice()) * increase;
    }

    /**
     * Field initializers run after super(context) and before the constructor body, so this handler
     * exists before init posts messages. It uses the constructing thread's Looper, so messages are
     * handled later on that thread, not during sendMessage.
     */
    private Handler handler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10){
                // Totals above 0 are shown with two decimals; for example, 0.5 shows as ¥0.50 and
                // 1234.567 as ¥1234.57. Zero or negative values show the fixed zero text.
                double total = (double) msg.obj;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                if (total > 0 && total < 1){
                    mTotalPrice.setText("¥"+decimalFormat.format(total));
                }else if (total >= 1){
                    mTotalPrice.setText("¥"+decimalFormat.format(total));
                }
                else
                    mTotalPrice.setText("¥0.00");
            }
            else if (msg.what == 12){
                // Updates both the visible count and the tag. The tag is what validation reads for
                // no-spec items, so a count that never reaches this handler is ignored.
                int num = (int) msg.obj;
                mTotalNum.setText("共" + num + "件 ");
                mTotalNum.setTag(num);
            }
            return false;
        }
    });

    /**
     * Both buttons share onClick, which tells them apart by view id.
     */
    private void initEvent() {
        mAddOrderBtn.setOnClickListener(this);
        mAddCartBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!BaseApp.isLogin()){
            LoginActivity.start(mContext);
        }else{
            List<SpecPriceModel> specPriceInfos = null;
            if (mUnionGoods !=null){
                specPriceInfos = onUnionBiz();
            }else if (mGoodsInfo != null){
                specPriceInfos = onGoodsBiz();
            }
            if (specPriceInfos != null && specPriceInfos.size() != 0) {
                if (mOnOptionPopListener != null) {
                    if (v.getId() == R.id.btn_add_cart_click) {
                        mOnOptionPopListener.onClickAddCart(specPriceInfos);
                    }else {
                        mOnOptionPopListener.onClickAddOrder(specPriceInfos);
                    }
                }
                dismiss();
            }
        }

    }

    /**
     * Returns null after showing an error toast when validation fails, and otherwise a non-empty
     * list. In the spec case it makes one model per spec whose quantity string parses above 0. For
     * example, quantities "2","0","3" give two models and a total of 5, which passes when
     * min_sellnum is 4 and fails when it is 6. Non-numeric quantities throw NumberFormatException.
     */
    @Nullable
    private List<SpecPriceModel> onGoodsBiz() {
        List<SpecPriceModel> specPriceInfos = new ArrayList<>();
        if (mGoodsInfo.getIs_spec() == 1 && mGoodsInfo.getSpec_info() != null && mGoodsInfo.getSpec_info().size() > 0) {
            int total = 0;
            for (int i = 0; i < mGoodsInfo.getSpec_info().size(); i++) {
                GoodsSpecInfo specInfo = mGoodsInfo.getSpec_info().get(i);
                if (Integer.valueOf(specInfo.getQuantity()) > 0) {
                    SpecPriceModel specPriceModel = new SpecPriceModel();
                    specPriceModel.setNum(specInfo.getQuantity());
                    specPriceModel.setSpecprice_id("" + specInfo.getId());
                    specPriceModel.setGoods_id(mGoodsInfo.getId());
                    specPriceModel.setGoods_name(mGoodsInfo.getGoods_name());
                    specPriceModel.setGoods_img(mGoodsInfo.getGoods_img());
                    specPriceModel.setSpec_price(specInfo.getPrice());
                    specPriceModel.setSpec_value1(specInfo.getSpec1_value());
                    specPriceModel.setSpec_value2(specInfo.getSpec2_value());
                    specPriceInfos.add(specPriceModel);
                    total += Integer.valueOf(specInfo.getQuantity());
                }
            }
            // Here the minimum applies to the sum across all specs, not to each spec.
            if (total <= 0) {
                Toasty.error(mContext, "数量不能为0").show();
                specPriceInfos = null;
            }else if (total < mGoodsInfo.getMin_sellnum()){
                Toasty.error(mContext, String.format("该商品%s起卖",mGoodsInfo.getMin_sellnum())).show();
                specPriceInfos = null;
            }
        } else {
            // The no-spec count comes from the tag that handler message 12 maintains, not from the
            // row's text.
            int total = (int) mTotalNum.getTag();
            if (total <= 0) {
                Toasty.error(mContext, "数量不能为0").show();
                specPriceInfos = null;
            }else if (total < mGoodsInfo.getMin_sellnum()){
                Toasty.error(mContext, String.format("该商品%s起卖",mGoodsInfo.getMin_sellnum())).show();
                specPriceInfos = null;
            }else {
                SpecPriceModel specPriceModel = new SpecPriceModel();
                // "0" is used as the spec price id for items without specs.
                specPriceModel.setSpecprice_id("0");
                specPriceModel.setNum("" + (int) mTotalNum.getTag());
                specPriceModel.setGoods_id(mGoodsInfo.getId());
                specPriceModel.setGoods_name(mGoodsInfo.getGoods_name());
                specPriceModel.setGoods_img(mGoodsInfo.getGoods_img());
                specPriceModel.setSpec_price(mGoodsInfo.getPrice());
                specPriceInfos.add(specPriceModel);
            }
        }
        return specPriceInfos;
    }

    /**
     * Follows the same validation as onGoodsBiz, with a null result on failure and a non-empty
     * list otherwise. Each model carries union_presell and union_price in place of spec_price.
     */
    private List<SpecPriceModel> onUnionBiz() {
        List<SpecPriceModel> specPriceInfos = new ArrayList<>();
        if (mUnionGoods.getIs_spec() == 1 && mUnionGoods.getSpec_info()!= null && mUnionGoods.getSpec_info().size()>0) {
            int total = 0;
            for (int i = 0; i < mUnionGoods.getSpec_info().size(); i++) {
                GoodsSpecInfo specInfo = mUnionGoods.getSpec_info().get(i);
                if (Integer.valueOf(specInfo.getQuantity()) > 0) {
                    SpecPriceModel specPriceModel = new SpecPriceModel();
                    specPriceModel.setNum(specInfo.getQuantity());
                    specPriceModel.setSpecprice_id("" + specInfo.getId());
                    specPriceModel.setGoods_id(mUnionGoods.getId());
                    specPriceModel.setGoods_name(mUnionGoods.getGoods_name());
                    specPriceModel.setGoods_img(mUnionGoods.getGoods_pic());
                    specPriceModel.setUnion_presell(specInfo.getUnion_presell());
                    specPriceModel.setUnion_price(specInfo.getUnion_price());
                    specPriceModel.setSpec_value1(specInfo.getSpec1_value());
                    specPriceModel.setSpec_value2(specInfo.getSpec2_value());
                    specPriceInfos.add(specPriceModel);
                    total += Integer.valueOf(specInfo.getQuantity());
                }
            }
            if (total <= 0) {
                Toasty.error(mContext, "数量不能为0").show();
                specPriceInfos = null;
            }else if (total < mUnionGoods.getMin_sellnum()){
                Toasty.error(mContext, String.format("该商品%s起卖",mUnionGoods.getMin_sellnum())).show();
                specPriceInfos = null;
            }
        } else {
            int total = (int) mTotalNum.getTag();
            if (total <= 0) {
                Toasty.error(mContext, "数量不能为0").show();
                specPriceInfos = null;
            }else if (total < mUnionGoods.getMin_sellnum()){
                Toasty.error(mContext, String.format("该商品%s起卖",mUnionGoods.getMin_sellnum())).show();
                specPriceInfos = null;
            }else {
                SpecPriceModel specPriceModel = new SpecPriceModel();
                specPriceModel.setSpecprice_id("0");
                specPriceModel.setNum("" + (int) mTotalNum.getTag());
                specPriceModel.setGoods_id(mUnionGoods.getId());
                specPriceModel.setGoods_name(mUnionGoods.getGoods_name());
                specPriceModel.setGoods_img(mUnionGoods.getGoods_pic());
                // With no spec list, the goods-level presell and price fill the union fields.
                specPriceModel.setUnion_presell(mUnionGoods.getPresell());
                specPriceModel.setUnion_price(mUnionGoods.getPrice());
                specPriceInfos.add(specPriceModel);
            }

        }
        return specPriceInfos;
    }

    /**
     * Builds the union quantity row, starting at 1 with a step of 1 rather than an increase value.
     * It hides rmb_mask and replaces the price with a two-line union price and presell text at
     * 14dip.
     */
    private void generatorUnionGoodsSpecView(Context context) {
        mNoSpecContainer.removeAllViews();
        View rowView = LayoutInflater.from(context).inflate(R.layout.gooddetail_item_layout, null, false);
        TextView spec_value_tv = (TextView) rowView.findViewById(R.id.spec_value_tv);
        TextView spec_price = (TextView) rowView.findViewById(R.id.spec_price);
        TextView rmb_mask = (TextView)rowView.findViewById(R.id.rmb_mask);
        ImageButton btnMinus = (ImageButton) rowView.findViewById(R.id.btn_minus);
        ImageButton btnPlus = (ImageButton) rowView.findViewById(R.id.btn_plus);
        final TextView total_amount_num = (TextView) rowView.findViewById(R.id.total_amount_num);

        // The tag is set to 1 directly as well, so validation sees a valid count even before the
        // queued messages are handled.
        mTotalNum.setTag(1);
        mTotalNum.setText(""+1);
        total_amount_num.setText("" + 1);

        handler.sendMessage(handler.obtainMessage(10, getTotal(1)));
        handler.sendMessage(handler.obtainMessage(12, 1));
        rmb_mask.setVisibility(View.GONE);
        spec_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        spec_price.setText("联盟价："+"￥"+mUnionGoods.getPrice()+"\n预订金："+"￥"+mUnionGoods.getPresell());

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = Integer.parseInt(total_amount_num.getText().toString());
                amount = BaseUtils.calculateCartMinus(amount,1);
                total_amount_num.setText("" + amount);
                handler.sendMessage(handler.obtainMessage(10, getTotal(amount)));
                handler.sendMessage(handler.obtainMessage(12, amount));
            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = Integer.parseInt(total_amount_num.getText().toString());
                amount = BaseUtils.calculateCartPlus(amount,1);
                total_amount_num.setText("" + amount);
                handler.sendMessage(handler.obtainMessage(10, getTotal(amount)));
                handler.sendMessage(handler.obtainMessage(12, amount));
            }
        });
        // Unlike the regular goods row, this dialog is not given an increase step.
        total_amount_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ModifyGoodsNumDialog.Builder(mContext)
                        .setTitle("修改购买数量")
                        .setNUM(Integer.parseInt(total_amount_num.getText().toString()))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                total_amount_num.setText("" + which);
                                handler.sendMessage(handler.obtainMessage(10, getTotal(which)));
                                handler.sendMessage(handler.obtainMessage(12, which));
                                dialog.dismiss();
                            }

                        }).setNegativeButton("取消", null).create().show();
            }
        });
        mNoSpecContainer.addView(rowView);
    }
    /**
     * Both branches of the conditional return getPresell(), so union totals are computed from the
     * presell value.
     */
    private String getUnionGoodsPrice() {
        return mUnionGoods.getIs_start() == 1?mUnionGoods.getPresell():mUnionGoods.getPresell();
    }

    /**
     * Passing null is allowed; onClick checks for it.
     */
    public void setOnOptionPopListener(OnOptionPopListener onOptionPopListener) {
        mOnOptionPopListener = onOptionPopListener;
    }

    /**
     * Width is the full display width, and height is 80% truncated to an int. For example, a
     * 1920-pixel-high display gives 1536.
     */
    private void calWidthAndHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mWidth = metrics.widthPixels;
        mHeight = (int) (metrics.heightPixels * 0.8);
    }

    /**
     * Both callbacks receive the validated, non-empty list from onGoodsBiz or onUnionBiz, just
     * before the popup dismisses.
     */
    public interface OnOptionPopListener {
        void onClickAddCart(List<SpecPriceModel> list);
        void onClickAddOrder(List<SpecPriceModel> list);
    }

    /**
     * Safe to call any time after construction, since the buttons exist by then. For union items,
     * any type other than ADD_CART hides the cart button that showGoodsInfo made visible.
     */
    public void setType(int type) {
        mType = type;
        if (mType == ADD_CART) {
            mAddCartBtn.setVisibility(View.VISIBLE);
        }else {
            mAddCartBtn.setVisibility(View.GONE);
        }
    }
}
