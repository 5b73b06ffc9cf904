/*
 * Shows one feedback entry passed in by start. It shows the time the entry was submitted, its
 * text, any attached images and the official reply when one exists. initUI reads the Feedback from
 * the intent and hides the bottom input area. initData then fills the views, so the extra must be
 * read before showFeedbackInfo runs. The reply block is rebuilt from scratch each time it is
 * shown.
 */
package com.galmevex.ui.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.Feedback;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.ui.adapter.order.ImageGridAdapter;
import com.galmevex.util.TimeUtil;

import java.util.Arrays;

/**
 * 我的反馈详情
 */

public class MyFeedbackDetailActivity extends BaseActivity {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.first_name)
    TextView mFirstName;
    @Bind(R.id.first_feedback_time)
    TextView mFirstFeedbackTime;
    @Bind(R.id.first_question_text)
    TextView mFirstQuestionText;
    @Bind(R.id.grid_view)
    NoScrollGridView mGridView;
    @Bind(R.id.feed_back_container)
    LinearLayout mFeedBackContainer;
    @Bind(R.id.bottom_container)
    LinearLayout mBottomContainer;
    @Bind(R.id.input_text)
    EditText mInputText;
    @Bind(R.id.next_step_btn)
    TextView mNextStepBtn;

    private Feedback mFeedback;

    /**
     * The Feedback is passed as a Serializable extra under "data", the same key initUI reads back.
     */
    public static void start(Context context, Feedback feedback) {
        Intent starter = new Intent(context, MyFeedbackDetailActivity.class);
        starter.putExtra("data", feedback);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_feed_back_detail_activity;
    }

    @Override
    protected void initUI() {
        // Expects the entry put there by start. Later steps use mFeedback without a null check, so
        // opening this screen any other way leaves nothing to show.
        mFeedback = (Feedback) getIntent().getSerializableExtra("data");
        mTitle.setLeftTextClickListener(this);
        // The input and next-button area starts hidden on open.
        mBottomContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        showFeedbackInfo();
    }

    private void showFeedbackInfo() {
        // add_time is in seconds and the formatter takes milliseconds. For example, 1500000000
        // becomes 1500000000000, and the long literal keeps the product from overflowing int.
        mFirstFeedbackTime.setText(TimeUtil.transformLongTimeFormat(mFeedback.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        mFirstQuestionText.setText(mFeedback.getContent());
        // pic holds image addresses separated by commas. "a.jpg,b.jpg" gives two grid cells, and
        // an empty or null value leaves the grid as the layout set it.
        String pic = mFeedback.getPic();
        if (!TextUtils.isEmpty(pic)) {
            mGridView.setAdapter(new ImageGridAdapter(this, Arrays.asList(mFeedback.getPic().split(","))));
            mGridView.setVisibility(View.VISIBLE);
        }

        showAdminReply();
        showContent();
    }

    private void showAdminReply() {
        // Clearing first means a repeat call shows at most one reply row instead of stacking
        // duplicates.
        mFeedBackContainer.removeAllViews();
        if (!TextUtils.isEmpty(mFeedback.getReply())) {
            // Inflated with no parent, so the row's root layout attributes are not applied.
            // addView then lays it out with the container's default parameters.
            View view = LayoutInflater.from(this).inflate(R.layout.my_feed_back_reply_item_layout, null, false);
            TextView feedback_person = (TextView) view.findViewById(R.id.feedback_person);
            TextView feedback_text = (TextView) view.findViewById(R.id.feedback_text);
            feedback_person.setText("回车键官方");
            feedback_text.setText(mFeedback.getReply());
            mFeedBackContainer.addView(view);
        }
    }

    /**
     * All three clickable ids arrive here. The switch picks by view id, and an id without a case
     * does nothing.
     */
    @OnClick({R.id.next_step_btn, R.id.solve_problem, R.id.not_solve_problem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step_btn:
                break;
        }
    }
}
