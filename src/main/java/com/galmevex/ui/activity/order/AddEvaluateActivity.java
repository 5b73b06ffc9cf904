/*
 * Screen for an order's review, in one of three modes chosen by intent extras: viewing an existing
 * review, adding a follow-up, or posting a new one. initUI reads the order and mode, then either
 * fetches and shows the stored review read-only, or builds one editable row per distinct goods.
 * Rows gain images through the picker result, which feeds onActivityResult(List). Submitting first
 * uploads every row's images, counting outstanding uploads in mPendingUploads, and sends the
 * review request only when that count returns to zero. Success posts a sticky order-evaluated
 * event and closes the screen.
 */
package com.galmevex.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.bean.order.AddEvaModel;
import com.galmevex.bean.order.Order;
import com.galmevex.bean.order.OrderGoods;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.ui.adapter.AddEvaluateAdapter;
import com.galmevex.ui.adapter.ViewEvaluateAdapter;
import com.galmevex.util.BaseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddEvaluateActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @Bind(R.id.shop_review_container)
    LinearLayout mShopReviewContainer;
    @Bind(R.id.describe_mark)
    RatingBar mDescribeMark;
    @Bind(R.id.send_speed)
    RatingBar mSendSpeed;
    @Bind(R.id.service_attitude)
    RatingBar mServiceAttitude;
    @Bind(R.id.next_step_btn)
    Button mNextStepBtn;
    private Order mOrder;
    private AddEvaluateAdapter mBuyerEvaAdapter;
    private List<EvaluateItem> mEvaluateItems;
    /**
     * True for read-only viewing.
     */
    private boolean is_view;
    /**
     * Selects the follow-up path.
     */
    private boolean is_append;
    /**
     * Uploads started by the current submit whose responses have not arrived.
     */
    private int mPendingUploads;

    public static void start(Activity context, Order model) {
        start(context, model, false);
    }

    /**
     * Sets only is_append, so the started screen is in new or follow-up mode, never view mode.
     */
    public static void start(Activity context, Order model, boolean is_append) {
        Intent intent = new Intent(context, AddEvaluateActivity.class);
        intent.putExtra("order", model);
        intent.putExtra("is_append", is_append);
        context.startActivity(intent);
    }

    /**
     * Sets only is_view; passing false opens a new review, as the two-argument start does.
     */
    public static void starter(Activity context, Order model, boolean is_view) {
        Intent intent = new Intent(context, AddEvaluateActivity.class);
        intent.putExtra("order", model);
        intent.putExtra("is_view", is_view);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_evaluate_activity;
    }

    @Override
    protected void initUI() {
        mOrder = getIntent().getParcelableExtra("order");
        is_view = getIntent().getBooleanExtra("is_view", false);
        is_append = getIntent().getBooleanExtra("is_append", false);
        mTitle.setLeftTextClickListener(this);
        // Title bar text is emptied but its click listener is still set, so a tap there submits
        // like the button.
        mTitle.setRefreshText("");
        mTitle.setRefreshTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitOrderEva();
            }
        });
        // View mode hides the button and loads the saved review; the other modes build the
        // editable goods rows.
        if (is_view) {
            mTitle.setTitleText("评价详情");
            mNextStepBtn.setVisibility(View.GONE);
            getCommitByOrderId();
        } else {
            if (is_append) {
                mTitle.setTitleText("追加评价");
                mNextStepBtn.setText("发表追评");
                // A follow-up hides the shop rating block, since appendComment sends no ratings.
                mShopReviewContainer.setVisibility(View.GONE);
            } else {
                mTitle.setTitleText(getString(R.string.evaluate_publish));
                mNextStepBtn.setText("发表评价");
            }
            showContent();
            fullEvaGoodsData();
        }
        initRatingBar();
    }

    /**
     * Requests the order's stored reviews with the token and order id; an empty or null list shows
     * an error view instead of the review.
     */
    private void getCommitByOrderId() {
        ApiClient.getEvaluateApi().getOrderComment(ApiClient.toMap(
                new String[][]{
                        {"token", getToken()},
                        {"order_id", mOrder.getId() + ""}
                }
        ), new ApiCallback<Page<EvaluateItem>>() {
            @Override
            public void onApiSuccess(Page<EvaluateItem> data) {
                mEvaluateItems = data.getData();
                if (mEvaluateItems != null && mEvaluateItems.size() > 0) {
                    showOrderReview();
                } else {
                    showErrorView("暂无评价信息");
                }
            }
        });
    }

    private void showOrderReview() {
        // The shop scores come from the first item only; each item still gets its own goods row
        // below.
        EvaluateItem model = mEvaluateItems.get(0);
        // Scores arrive as strings, so a value like "4.5" becomes 4.5f here.
        mDescribeMark.setRating(Float.parseFloat(model.getDesc_score()));
        mSendSpeed.setRating(Float.parseFloat(model.getLogistics_score()));
        mServiceAttitude.setRating(Float.parseFloat(model.getService_score()));
        mGoodsContainer.removeAllViews();
        ViewEvaluateAdapter adapter = new ViewEvaluateAdapter(this, mEvaluateItems);
        for (int i = 0; i < mEvaluateItems.size(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each item.
            mGoodsContainer.addView(adapter.getView(i, null, null));
        }
    }

    private void initRatingBar() {
        if (is_view) {
            // Indicator mode makes the bars display-only, so the stored scores can't be changed
            // while viewing.
            mDescribeMark.setIsIndicator(true);
            mSendSpeed.setIsIndicator(true);
            mServiceAttitude.setIsIndicator(true);
        } else {
            mDescribeMark.setOnRatingBarChangeListener(this);
            mSendSpeed.setOnRatingBarChangeListener(this);
            mServiceAttitude.setOnRatingBarChangeListener(this);
        }
    }

    private void fullEvaGoodsData() {
        List<OrderGoods> order_goods = mOrder.getOrder_goods();
        // one entry per goods id
        Map<Integer, OrderGoods> sparseArray = new HashMap<>();
        // A later goods with the same id replaces the earlier one: for ids 5, 5 and 7 there are
        // two rows, and the id 5 row holds the second entry.
        for (int i = 0; i < order_goods.size(); i++) {
            sparseArray.put(order_goods.get(i).getGoods_id(), order_goods.get(i));
        }
        // HashMap values keep no insertion order, so rows may not follow the order's goods order.
        List<OrderGoods> data = new ArrayList<>(sparseArray.values());
        mBuyerEvaAdapter = new AddEvaluateAdapter(this, data, is_append);
        mGoodsContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            mGoodsContainer.addView(mBuyerEvaAdapter.getView(i, null, null));
        }
    }

    /**
     * Appends picked image paths to the adapter's selected row. It then rebinds every existing
     * child by passing it back as convertView, so thumbnails refresh in place without re-adding
     * views.
     */
    public void onActivityResult(List<String> pathList) {
        AddEvaModel addEvaModel = mBuyerEvaAdapter.getAddEvaModels().get(mBuyerEvaAdapter.getSelectPosition());
        addEvaModel.getImagePath().addAll(pathList);
        for (int i = 0; i < mGoodsContainer.getChildCount(); i++) {
            mBuyerEvaAdapter.getView(i, mGoodsContainer.getChildAt(i), null);
        }
    }

    private void commitOrderEva() {
        showProgress();
        // Reset on each submit so a count left by an earlier attempt does not delay this one.
        mPendingUploads = 0;
        boolean has_image = false;
        List<AddEvaModel> addEvaModels = mBuyerEvaAdapter.getAddEvaModels();
        // Each row with images starts its own upload. The commit then waits for all upload
        // responses. Without any images it is sent at once.
        for (int i = 0; i < addEvaModels.size(); i++) {
            AddEvaModel addEvaModel = addEvaModels.get(i);
            if (addEvaModel.getImagePath().size() > 0) {
                has_image = true;
                mPendingUploads++;
                // The counter is raised before each upload call, so with three rows of which two
                // have images it reaches 2, and commitRequest runs only after the second response.
                uploadFile(addEvaModel, i, addEvaModels);
            }
        }
        if (!has_image) {
            commitRequest();
        }
    }

    private void uploadFile(final AddEvaModel addEvaModel, final int position, final List<AddEvaModel> addEvaModels) {
        UploadFileApi.uploadImage(addEvaModel.getImagePath(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On failure the counter is not lowered, so no commit follows from this round; the
                // next submit resets it.
                showContent();
                showToastError("图片上传失败");
            }

            @Override
            public void onResponse(String response, int i) {
                List<String> uploadResponse = UploadFileApi.getUploadResponse(response);
                // The returned image URLs are stored on this row's model as its pic value, which
                // toJsonArray later sends with the row.
                addEvaModel.setPic(ApiClient.formatListParams(uploadResponse));
                // commit once every model that has images is uploaded
                mPendingUploads--;
                if (mPendingUploads == 0) {
                    commitRequest();
                }
            }
        });
    }

    private void commitRequest() {
        if (!is_append) {
            // Ratings go as float strings, so four stars is sent as "4.0".
            ApiClient.getEvaluateApi().addComment(getToken(), mOrder.getId() + "", mDescribeMark.getRating() + "",
                    mSendSpeed.getRating() + "", mServiceAttitude.getRating() + ""
                    , ApiClient.toJsonArray(mBuyerEvaAdapter.getAddEvaModels()), new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            showToastSuccess("评价成功");
                            // Sticky posting keeps the event for subscribers that register later,
                            // such as a screen resumed after this one finishes.
                            EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_EVALUETE));
                            finish();
                        }
                    });
        } else {
            // A follow-up sends only the goods rows, without shop scores.
            ApiClient.getEvaluateApi().appendComment(getToken(), mOrder.getId() + "",
                    ApiClient.toJsonArray(mBuyerEvaAdapter.getAddEvaModels()), new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            showToastSuccess("追评成功");
                            EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_EVALUETE));
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving rows unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request code 4096 carries picked images; its paths are added to the selected row.
            case 4096:
                List<String> pathList = BaseUtils.getImagePath(data);
                onActivityResult(pathList);
                break;
        }
    }

    @OnClick(R.id.next_step_btn)
    public void onViewClicked() {
        commitOrderEva();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // Writes the new value back onto the bar whose id matches; other ids are ignored.
        switch (ratingBar.getId()) {
            case R.id.describe_mark:
                mDescribeMark.setRating(v);
                break;
            case R.id.send_speed:
                mSendSpeed.setRating(v);
                break;
            case R.id.service_attitude:
                mServiceAttitude.setRating(v);
                break;
        }
    }
}
