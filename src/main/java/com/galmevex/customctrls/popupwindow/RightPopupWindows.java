/*
 * A slide-in filter panel that loads brand and category lists from the goods API into two grids,
 * lets the user pick at most one of each, and passes the chosen ids to the caller's listener. The
 * constructor runs Init, which inflates the layout, binds a grid adapter to each of the two shared
 * lists and then starts both network loads. Responses fill those lists in place and refresh the
 * adapters. Selection lives in each bean's select flag, so toggling, resetting and reading the ids
 * all scan the same lists.
 */
package com.galmevex.customctrls.popupwindow;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.goods.GoodsBrand;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选
 */
public class RightPopupWindows extends PopupWindow implements View.OnClickListener {

    /**
     * Stored as a Context, but the constructor only accepts an Activity, so the cast in
     * setWindowAlpa holds.
     */
    private Context context;
    private View mMenuView;
    private ImageView mMoreFlag1; // 展开品牌按钮
    private ImageView mMoreFlag2; //  展开分类按钮
    private GridView mGridView; // 品牌按钮
    private GridView mCateGridView; // 分类按钮
    /**
     * The adapters keep references to these two lists, so they must be changed in place and never
     * reassigned, or the grids stop updating.
     */
    private List<GoodsBrand> mGoodsBrandList = new ArrayList<>(); // 品牌数据
    private List<GoodsCategory> mGoodsCategories = new ArrayList<>(); // 分类数据
    private CommonListviewAdapter<GoodsBrand> mGoodsBrandCommonListviewAdapter; // 品牌适配器
    private CommonListviewAdapter<GoodsCategory> mGoodsCategoryAdapter; // 分类适配器

    /**
     * Must be non-null: the next-step click calls it without a check.
     */
    private OnNextClickListener mOnNextClickListener; // 下一页的监听器

    public RightPopupWindows(Activity context, OnNextClickListener onNextClickListener) {
        super(context);
        this.context = context;
        this.mOnNextClickListener = onNextClickListener;
        Init();
    }

    private void Init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null root, so its root layout params are dropped; the size
        // is set explicitly below instead.
        mMenuView = inflater.inflate(R.layout.screen_search_layout, null);
        setContentView(mMenuView);
        setAnimationStyle(R.style.AnimationRightFade);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives key events and soft input while shown.
        setFocusable(true);
        // A zero ARGB value gives the popup a fully transparent background drawable.
        ColorDrawable dw = new ColorDrawable(0x0000000);
        setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The content view fills the full height, and the area above the panel's top
                // counts as outside. For example, with the panel top at 200, releasing at y=150
                // dismisses and restores the window alpha, while y=250 does nothing.
                int height = mMenuView.findViewById(R.id.ll_right_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        setWindowAlpa(false);
                    }
                }
                // Every touch is consumed, so touches on the empty area never reach the views
                // underneath.
                return true;
            }
        });
        mMoreFlag1 = (ImageView) mMenuView.findViewById(R.id.more_flag_1);
        mMoreFlag2 = (ImageView) mMenuView.findViewById(R.id.more_flag_2);
        mMoreFlag1.setOnClickListener(this);
        mMoreFlag2.setOnClickListener(this);
        mGridView = (GridView) mMenuView.findViewById(R.id.gridview_floor);
        mCateGridView = (GridView) mMenuView.findViewById(R.id.gridview_c);

        // The adapter field is assigned inside this call, before initData runs, because the
        // network callbacks use it.
        mGridView.setAdapter(mGoodsBrandCommonListviewAdapter = new CommonListviewAdapter<GoodsBrand>(context, mGoodsBrandList, R.layout.gridview_item_floor) {
            @Override
            public void convert(ViewHolder holder, final GoodsBrand goodsBrand, int position) {

                TextView textView = holder.getView(R.id.tv_floor_num);
                textView.setText(goodsBrand.getName());
                // The background is picked on every bind because grid item views are recycled and
                // may still show another item's state.
                if (goodsBrand.is_select()) {
                    textView.setBackgroundResource(R.drawable.red1_transparent_corners5_bg);
                } else {
                    textView.setBackgroundResource(R.drawable.black9_transparent_corners5_bg);
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old flag is read before everything is cleared, which gives single
                        // selection with tap-again-to-clear. Tapping an unselected brand makes it
                        // the only selected one, and tapping the selected brand leaves none
                        // selected.
                        boolean select = goodsBrand.is_select();
                        setAllBrandUnSelect();
                        goodsBrand.setIs_select(!select);
                        notifyDataSetChanged();
                    }
                });
            }
        });

        mCateGridView.setAdapter(mGoodsCategoryAdapter = new CommonListviewAdapter<GoodsCategory>(context, mGoodsCategories, R.layout.gridview_item_floor) {
            @Override
            public void convert(ViewHolder holder, final GoodsCategory goodsCategory, int position) {
                TextView textView = holder.getView(R.id.tv_floor_num);
                textView.setText(goodsCategory.getName());
                if (goodsCategory.isIs_select()) {
                    textView.setBackgroundResource(R.drawable.red1_transparent_corners5_bg);
                } else {
                    textView.setBackgroundResource(R.drawable.black9_transparent_corners5_bg);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean select = goodsCategory.isIs_select();
                        setAllCatUnSelect();
                        goodsCategory.setIs_select(!select);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        mMenuView.findViewById(R.id.reset_text).setOnClickListener(this);
        mMenuView.findViewById(R.id.next_step_btn).setOnClickListener(this);
        // Runs last, so both adapters already exist when the responses arrive.
        initData();
    }

    /**
     * 设置所有品牌未被选中
     */
    private void setAllBrandUnSelect() {
        for (int i = 0; i < mGoodsBrandList.size(); i++) {
            mGoodsBrandList.get(i).setIs_select(false);
        }
    }

    /**
     * 设置所有分类未被选中
     */
    private void setAllCatUnSelect() {
        for (int i = 0; i < mGoodsCategories.size(); i++) {
            mGoodsCategories.get(i).setIs_select(false);
        }
    }


    private void initData() {
        // Only the success path is handled, so a failed request leaves the grid empty. Brands are
        // appended without clearing first.
        ApiClient.getGoodsApi().getGoodsBrands("", new ApiCallback<List<GoodsBrand>>() {
            @Override
            public void onApiSuccess(List<GoodsBrand> data) {
                mGoodsBrandList.addAll(data);
                mGoodsBrandCommonListviewAdapter.notifyDataSetChanged();
            }
        });

        ApiClient.getGoodsApi().getCategoryList(0, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                // Categories are cleared before being refilled, so a repeated response replaces
                // the list instead of duplicating it.
                mGoodsCategories.clear();
                mGoodsCategories.addAll(data);
                mGoodsCategoryAdapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_text:
                setAllBrandUnSelect();
                setAllCatUnSelect();
                // Both grids are redrawn because only the bean flags changed.
                mGoodsCategoryAdapter.notifyDataSetChanged();
                mGoodsBrandCommonListviewAdapter.notifyDataSetChanged();
                break;
            case R.id.next_step_btn:
                // Either id is an empty string when nothing is selected in that grid.
                String brandId = getSelectBrandId();
                mOnNextClickListener.onGetBrandId(brandId, getSelectCid());
                dismiss();
                break;
        }
    }

    /**
     * Returns the id of the first selected category, or "" if none is selected. The toggle rule
     * leaves at most one selected, so stopping at the first match loses nothing.
     */
    private String getSelectCid() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mGoodsCategories.size(); i++) {
            GoodsCategory category = mGoodsCategories.get(i);
            if (category.isIs_select()) {
                sb.append(category.getId());
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取到选中的品牌 id
     */
    private String getSelectBrandId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mGoodsBrandList.size(); i++) {
            GoodsBrand goodsBrand = mGoodsBrandList.get(i);
            if (goodsBrand.is_select()) {
                sb.append(goodsBrand.getId());
                break;
            }
        }
        return sb.toString();
    }


    /**
     * Both arguments may be empty strings when the user confirms without choosing anything.
     */
    public interface OnNextClickListener {
        /**
         * 获取到品牌id
         */
        void onGetBrandId(String brandId, String categoryId);
    }

    public void setWindowAlpa(boolean isopen) {
        // ValueAnimator needs API 11 (Honeycomb), so on older devices the window alpha is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Window window = ((Activity) context).getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator;
            if (isopen) {
                // Opening fades the host window from full opacity to 0.5 over 400 ms, and closing
                // runs the reverse.
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the animated value into the same params object and
                    // reapplies it to the window.
                    float alpha = (Float) animation.getAnimatedValue();
                    lp.alpha = alpha;
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }
    }

}
