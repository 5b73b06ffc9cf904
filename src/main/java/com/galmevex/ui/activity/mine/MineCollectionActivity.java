/*
 * A favorites screen with three tabs, for goods, stores and topics, each backed by a fragment held
 * in a fixed array. initUI wires the title bar and the three tab rows to this activity's onClick.
 * initData creates the fragments and loads the goods fragment as the root of fragment_container. A
 * tab click first recolors the labels through changeColor, then swaps the matching fragment into
 * the container through setTabSelection. The label colors before the first click come from the
 * layout.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.fragment.mine.CollectionGoodsFragment;
import com.galmevex.ui.fragment.mine.CollectionStoreFragment;
import com.galmevex.ui.fragment.mine.CollectionTopicFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 个人中心-我的收藏
 */
public class MineCollectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index 0 is goods, 1 is stores and 2 is topics. The array is filled once in initFragment, and
     * the same instances are reused on every tab switch.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.collection_goods_layout)
    RelativeLayout collection_goods_layout;
    @Bind(R.id.collection_store_layout)
    RelativeLayout collection_store_layout;
    @Bind(R.id.collection_topic_layout)
    RelativeLayout collection_topic_layout;
    @Bind(R.id.collection_goods_text)
    TextView collection_goods_text;
    @Bind(R.id.collection_store_text)
    TextView collection_store_text;
    @Bind(R.id.collection_topic_text)
    TextView collection_topic_text;
    private FragmentManager mFragmentManager;

    public static void start(Context context) {
        Intent starter = new Intent(context, MineCollectionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_collection_activity;
    }

    @Override
    protected void initUI() {
        mFragmentManager = getSupportFragmentManager();
        title.setLeftTextClickListener(this);
        collection_goods_layout.setOnClickListener(this);
        collection_store_layout.setOnClickListener(this);
        collection_topic_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initFragment();
        // initFragment must run first, or the root fragment would be null.
        loadRootFragment(R.id.fragment_container, mFragments[0]);
    }

    private void initFragment() {
        mFragments[0] = new CollectionGoodsFragment();
        mFragments[1] = new CollectionStoreFragment();
        mFragments[2] = new CollectionTopicFragment();
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first, for clicks that the switch below does not match,
        // such as the title bar's left button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.collection_goods_layout://我的收藏商品
                // changeColor counts tabs from 1 while mFragments counts from 0, so tab 1 pairs
                // with index 0, and so on.
                changeColor(1);
                setTabSelection(mFragments[0]);
                break;
            case R.id.collection_store_layout://我的收藏的店铺
                changeColor(2);
                setTabSelection(mFragments[1]);
                break;
            case R.id.collection_topic_layout://我的收藏的帖子
                changeColor(3);
                setTabSelection(mFragments[2]);
                break;
        }
    }

    /**
     * All three labels go back to black_2, then the chosen one turns red_1. A tab number outside 1
     * to 3 leaves all of them black.
     */
    private void changeColor(int tab) {
        initSelectStatus();
        if (tab == 1) {
            collection_goods_text.setTextColor(getResources().getColor(R.color.red_1));
        } else if (tab == 2) {
            collection_store_text.setTextColor(getResources().getColor(R.color.red_1));
        } else if (tab == 3) {
            collection_topic_text.setTextColor(getResources().getColor(R.color.red_1));
        }
    }

    private void initSelectStatus() {
        collection_goods_text.setTextColor(getResources().getColor(R.color.black_2));
        collection_store_text.setTextColor(getResources().getColor(R.color.black_2));
        collection_topic_text.setTextColor(getResources().getColor(R.color.black_2));
    }

    /**
     * Replace the contents of the container with the new fragment
     */
    public void setTabSelection(SupportFragment fragment) {
        // false keeps the switch off the back stack, so Back does not step through earlier tabs.
        replaceFragment(fragment, false);
    }
}
