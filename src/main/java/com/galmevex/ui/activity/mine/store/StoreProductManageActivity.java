/*
 * Manages a shop's goods. It lists them by one of four statuses (on shelf, off shelf, under
 * review, not passed), shows a count for each status, and lets the user take an item on or off the
 * shelf, edit it or delete it. Every list load goes through initData, which fetches the counts and
 * one page of goods for mShopGoodsStatus, the page number held by mPageIndicator and searchStr.
 * Tab taps, pull-to-refresh and load-more only set state before calling it. Adapter callbacks
 * change one item on the server, then drop its row by position and refetch the counts.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.goods.GoodsInfo;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.bean.shop.ShopGoodsStatistics;
import com.galmevex.customctrls.dialog.CommonAlertWithoutTitleDialog;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.ShopGoodsStatus;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.StoreSearchActivity;
import com.galmevex.ui.activity.mine.newgoods.UpLoadGoodsActivity;
import com.galmevex.ui.adapter.StoreProductManagerAdapter;
import com.galmevex.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 店铺的管理
 */
public class StoreProductManageActivity extends BaseActivity implements View.OnClickListener, TextWatcher, HomeLoadMoreListView.HomeLoadMoreListener, StoreProductManagerAdapter.CallbackInterface {
    @Bind(R.id.head_left_text)
    TextView head_left_text;
    @Bind(R.id.search_text)
    EditText search_text;
    @Bind(R.id.head_right_text)
    Button head_right_text;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptr_frame_layout;
    @Bind(R.id.load_more_list_view_container)
    HomeLoadMoreListView load_more_list_view_container;
    @Bind(R.id.search_delete_layout)
    LinearLayout search_delete_layout;
    @Bind(R.id.search_delete_img)
    ImageView search_delete_img;
    @Bind(R.id.on_board_text)
    TextView mOnBoardText;
    @Bind(R.id.off_board_text)
    TextView mOffBoardText;
    @Bind(R.id.under_passing_text)
    TextView mUnderPassingText;
    @Bind(R.id.unpassed_text)
    TextView mUnpassedText;
    /**
     * 当前店铺id
     */
    private int shop_id;
    /**
     * Sent with every list request and kept for later reloads. It is overwritten on each press of
     * the search button.
     */
    private String searchStr = "";
    /**
     * Starts on PUTAWAY, so the first load lists on-shelf goods. onViewClicked replaces it, and
     * onClickPutAway reads it to choose the status code it sends.
     */
    private ShopGoodsStatus mShopGoodsStatus = ShopGoodsStatus.PUTAWAY;
    /**
     * The shop id travels under the key "id", the same key initUI reads back.
     */
    public static void start(Context context, int shopid) {
        Intent starter = new Intent(context, StoreProductManageActivity.class);
        starter.putExtra("id", shopid);
        context.startActivity(starter);
    }

    /**
     * Holds the loaded goods and the page number; the list adapter is bound to its backing list.
     */
    private PageIndicator<SimpleGoodsInfo> mPageIndicator = new PageIndicator<>();

    @Override
    protected int getLayoutId() {
        return R.layout.store_product_manage_activity;
    }
    /**
     * Created on the first successful list load and reused after that.
     */
    private StoreProductManagerAdapter mProductManagerAdapter;

    @Override
    protected void initUI() {
        // Falls back to 0 when the activity is started without the extra.
        shop_id = getIntent().getIntExtra("id", 0);
        head_right_text.setText(getResources().getString(R.string.search));
        initView();
        initEvent();

    }

    private void initEvent() {
        head_left_text.setOnClickListener(this);
        search_text.addTextChangedListener(this);
        search_delete_layout.setOnClickListener(this);
        head_right_text.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The counts are refetched on every list load, so tab switches and refreshes also update
        // the four labels.
        getTotalGoods();
        ApiClient.getGoodsApi().getShopGoodsList(getToken(), mShopGoodsStatus.getValue(), mPageIndicator.getPageNum(), searchStr, new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                // Ends the pull-to-refresh spinner whichever way this load was triggered.
                ptr_frame_layout.refreshComplete();
                // The held items are cleared and replaced with this response's page before the
                // end-of-list check below.
                mPageIndicator.clear();
                mPageIndicator.add(data.getData());
                // Only the first success creates the adapter, wires its item callbacks back to
                // this activity and binds it to the list; later loads just notify it.
                if (mProductManagerAdapter == null) {
                    mProductManagerAdapter = new StoreProductManagerAdapter(StoreProductManageActivity.this, mPageIndicator.getAll(), R.layout.store_product_manage_item);
                    mProductManagerAdapter.setCallbackInterface(StoreProductManageActivity.this);
                    mPageIndicator.bindAdapter(load_more_list_view_container, mProductManagerAdapter);
                }
                // Compares the items held with the server's total. With a total of 25, holding 25
                // marks the list as fully loaded, while holding 20 only ends the loading state so
                // load-more can fire again.
                if (mPageIndicator.getAll().size() == data.getTotal()) {
                    load_more_list_view_container.hasNoMoreDatas();
                } else {
                    load_more_list_view_container.loadComplete();
                }
                mProductManagerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getTotalGoods() {
        ApiClient.getShopApi().getTotalGoods(getToken(), new ApiCallback<List<ShopGoodsStatistics>>() {
            @Override
            public void onApiSuccess(List<ShopGoodsStatistics> data) {
                // Each label shows the count for its status. For example, a stats entry with total
                // 7 for NOPASS shows 未通过(7).
                mUnpassedText.setText("未通过(" + getTotalGoodsNum(ShopGoodsStatus.NOPASS, data) + ")");
                mUnderPassingText.setText("审核中(" + getTotalGoodsNum(ShopGoodsStatus.PASSING, data) + ")");
                mOnBoardText.setText("已上架(" + getTotalGoodsNum(ShopGoodsStatus.PUTAWAY, data) + ")");
                mOffBoardText.setText("已下架(" + getTotalGoodsNum(ShopGoodsStatus.SOLDOUT, data) + ")");
            }
        });
    }

    /**
     * Returns the total of the first entry whose status, turned into a string, equals the status's
     * value. It returns 0 when data is null or no entry matches. For example, an entry with status
     * 4 becomes "4" and matches only a status whose getValue() is "4".
     */
    private int getTotalGoodsNum(ShopGoodsStatus shopGoodsStatus, List<ShopGoodsStatistics> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Appending "" turns the status into a string so it can be compared with equals
                // against getValue().
                String status = data.get(i).getStatus() + "";
                if (status.equals(shopGoodsStatus.getValue())) {
                    return data.get(i).getTotal();
                }
            }
        } else {
            return 0;
        }
        return 0;
    }

    private void initView() {
        // Puts ico_back at the start of the back text, drawn at its intrinsic size.
        head_left_text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_back), null, null, null);
        ptr_frame_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull refresh, a tab switch and load-more all reuse initData. The only difference
                // between them is this flag, which is true here and false in onLoadMore.
                mPageIndicator.setPullRefresh(true);
                initData();
            }
        });
        load_more_list_view_container.setLoadMoreListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onLoadMore() {
        mPageIndicator.setPullRefresh(false);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_text:
                finish();
                break;

            case R.id.head_right_text:
                // Stored before the empty check, so pressing search with a blank box also resets
                // searchStr to an empty string for later list loads.
                searchStr = search_text.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    showToastError("请输入商品名称");
                    return;
                }
                // A non-empty search opens StoreSearchActivity for this shop instead of filtering
                // this list.
                StoreSearchActivity.start(this, shop_id, searchStr);
                break;
            case R.id.search_delete_layout:
                // Clearing the text fires onTextChanged with an empty string, which hides the
                // clear icon.
                search_text.setText("");
                break;
        }
    }

    /**
     * Asks for confirmation first, and only the positive button sends the delete. On success it
     * shows a toast, refetches the counts, removes the row at pos, which was captured when delete
     * was tapped, and dismisses the dialog.
     */
    private void deleteGoods(final SimpleGoodsInfo simpleGoodsInfo, final int pos) {
        new CommonAlertWithoutTitleDialog.Builder(this).setContent("确定要删除该商品吗？").setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {

                ApiClient.getGoodsApi().deleteGoods(BaseApp.getToken(), simpleGoodsInfo.getId(), new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        showToastSuccess("删除成功");
                        getTotalGoods();
                        mPageIndicator.remove(pos);
                        dialog.dismiss();
                    }
                });
            }
        }).create().show();
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear icon whenever the box holds any text and hides it when the box is empty.
        if (s.toString().length() > 0) {
            search_delete_img.setVisibility(View.VISIBLE);
        } else {
            search_delete_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick({R.id.on_board_layout, R.id.off_board_layout, R.id.under_passing_layout, R.id.unpassed_layout})
    public void onViewClicked(View view) {
        // All four labels go back to black_2 first, so only the tab picked below ends up red_1.
        initStatus();
        switch (view.getId()) {
            case R.id.on_board_layout:
                //已上架
                mShopGoodsStatus = ShopGoodsStatus.PUTAWAY;
                mOnBoardText.setTextColor(ContextCompat.getColor(this,R.color.red_1));
                break;
            case R.id.off_board_layout:
                //下架
                mShopGoodsStatus = ShopGoodsStatus.SOLDOUT;
                mOffBoardText.setTextColor(ContextCompat.getColor(this,R.color.red_1));
                break;
            case R.id.under_passing_layout:
                //审核中
                mShopGoodsStatus = ShopGoodsStatus.PASSING;
                mUnderPassingText.setTextColor(ContextCompat.getColor(this,R.color.red_1));
                break;
            case R.id.unpassed_layout:
                //未通过
                mShopGoodsStatus = ShopGoodsStatus.NOPASS;
                mUnpassedText.setTextColor(ContextCompat.getColor(this,R.color.red_1));
                break;
            // An unknown id keeps the current status but still reloads.
            default:
                break;
        }
        // A tab switch reloads like a pull refresh, using the newly chosen status.
        showProgress();
        mPageIndicator.setPullRefresh(true);
        initData();
    }

    private void initStatus() {
        mOffBoardText.setTextColor(ContextCompat.getColor(this,R.color.black_2));
        mOnBoardText.setTextColor(ContextCompat.getColor(this,R.color.black_2));
        mUnpassedText.setTextColor(ContextCompat.getColor(this,R.color.black_2));
        mUnderPassingText.setTextColor(ContextCompat.getColor(this,R.color.black_2));
    }

    @Override
    public void onClickPutAway(SimpleGoodsInfo simpleGoodsInfo, final int pos) {
        // Sends a one-element id array with code 2 while the on-shelf tab is shown and code 1 on
        // any other tab. On success the row at pos is removed and the counts are refetched.
        ApiClient.getGoodsApi().setGoodsStatus(getToken(), new int[]{simpleGoodsInfo.getId()}, mShopGoodsStatus == ShopGoodsStatus.PUTAWAY ? 2 : 1, new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                mPageIndicator.remove(pos);
                getTotalGoods();
                showToastSuccess("操作成功");
            }
        });
    }

    @Override
    public void onClickEdit(SimpleGoodsInfo simpleGoodsInfo) {
        showProgress();
        // Fetches the full record by goods_id, with the token packed into the same request map,
        // before opening the editor.
        ApiClient.getGoodsApi().getGoodsInfo(ApiClient.toMap(new String[][]{{"goods_id",simpleGoodsInfo.getId()+""}, {"token", getToken()}}), new ApiCallback<GoodsInfo>(){
            @Override
            public void onApiSuccess(GoodsInfo data) {
                // Progress is hidden only on success here, and then UpLoadGoodsActivity opens with
                // the full record.
                showContent();
                UpLoadGoodsActivity.start(StoreProductManageActivity.this,data);
            }
        });
    }

    @Override
    public void onClickDelete(SimpleGoodsInfo simpleGoodsInfo, int pos) {
        deleteGoods(simpleGoodsInfo, pos);
    }
}
