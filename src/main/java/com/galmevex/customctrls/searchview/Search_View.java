package com.galmevex.customctrls.searchview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmevex.customctrls.flowlayout.FlowLayout;
import com.galmevex.ui.activity.goods.StoreSearchActivity;

import java.util.List;

/**
 * 搜索页：顶部商品/店铺切换 + 输入框 + 搜索/取消，下面是热门搜索词。点击搜索或热词打开商品或店铺的
 * 搜索结果（StoreSearchActivity），取消关闭所在的 Activity。
 */
public class Search_View extends LinearLayout {

    private final TextView mModeText;
    private final EditText mSearchEdit;
    private final TextView mHotTitle;
    private final FlowLayout mHotContainer;
    private final int mPadding;

    public Search_View(Context context) {
        this(context, null);
    }

    public Search_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPadding = dp(12);

        LinearLayout searchBar = new LinearLayout(context);
        searchBar.setOrientation(HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setPadding(mPadding, mPadding / 2, mPadding, mPadding / 2);
        // 搜商品或搜店铺，点击切换
        mModeText = createButton(context, "商品");
        mModeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mModeText.setText("商品".contentEquals(mModeText.getText()) ? "店铺" : "商品");
            }
        });
        searchBar.addView(mModeText);
        mSearchEdit = new EditText(context);
        mSearchEdit.setHint("请输入商品名称");
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mSearchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        searchBar.addView(mSearchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView searchBtn = createButton(context, "搜索");
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mSearchEdit.getText().toString().trim());
            }
        });
        searchBar.addView(searchBtn);
        TextView cancelBtn = createButton(context, "取消");
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        searchBar.addView(cancelBtn);
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mHotTitle = new TextView(context);
        mHotTitle.setText("热门搜索");
        mHotTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHotTitle.setTextColor(0xff666666);
        mHotTitle.setPadding(mPadding, mPadding, mPadding, mPadding / 2);
        mHotTitle.setVisibility(GONE);
        addView(mHotTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mHotContainer = new FlowLayout(context);
        mHotContainer.setPadding(mPadding, 0, mPadding, mPadding);
        addView(mHotContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(0xff333333);
        button.setPadding(mPadding, mPadding / 2, 0, mPadding / 2);
        return button;
    }

    /**
     * 热门搜索词，点击即搜索
     */
    public void setSearchHotData(List<String> hotData) {
        mHotContainer.removeAllViews();
        if (hotData == null || hotData.isEmpty()) {
            mHotTitle.setVisibility(GONE);
            return;
        }
        mHotTitle.setVisibility(VISIBLE);
        for (final String key : hotData) {
            TextView tag = new TextView(getContext());
            tag.setText(key);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(0xff333333);
            tag.setBackgroundColor(0xfff0f0f0);
            tag.setPadding(mPadding, mPadding / 3, mPadding, mPadding / 3);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchEdit.setText(key);
                    search(key);
                }
            });
            mHotContainer.addView(tag);
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        StoreSearchActivity.start(getContext(), "店铺".contentEquals(mModeText.getText()), keyword);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
