/*
 * Shows topic categories as tabs over a ViewPager, with one TopicFragment page per category after
 * a leading catch-all page, plus a floating button for creating a topic. Categories are read first
 * from an ACache JSON entry and then from the server. setData rebuilds the titles, pages and
 * adapter from mTopicCategories. The floating button is handed to every page, and each page shows
 * or hides it as its list scrolls.
 */
package com.galmevex.ui.fragment.qipei;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.topic.TopicCategory;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.topic.CreateTopicActivity;
import com.galmevex.ui.adapter.ViewPagerAdapter;
import com.galmevex.util.ACache;
import com.galmevex.util.PopUtil;

import java.util.ArrayList;
import java.util.List;

public class QiPeiFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private CommonTitleBar vip_common_title_bar;
    private ViewPager viewpager;
    private ViewPagerAdapter mAdapter;
    /**
     * mTitles and mList are parallel lists: index i of each describes the same tab, and setData
     * clears and refills both together.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mList = new ArrayList<>();
    private TabLayout tab_layout;
    /**
     * Filled once, from the cache or from the first server response but not both, because the
     * server result is skipped when this list is already non-empty.
     */
    private List<TopicCategory> mTopicCategories = new ArrayList<>();
    private FloatingActionButton fab;

    public static QiPeiFragment newInstance() {
        // The arguments bundle is empty, and nothing in this fragment reads arguments.
        Bundle args = new Bundle();
        QiPeiFragment fragment = new QiPeiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qipei, null);
        initView(view);
        return view;
    }

    private void setData() {
        // Returns early when detached, since getChildFragmentManager needs an attached fragment;
        // this matters when the network callback arrives after the fragment has left.
        if (!isAdded()) return;
        mTitles.clear();
        mList.clear();
        mTitles.add("全部");
        // The first page always uses category id "-1" and the title 全部, ahead of the server's
        // categories.
        mList.add(new TopicFragment("-1", fab));

        for (int i = 0; i < mTopicCategories.size(); i++) {
            mTitles.add(mTopicCategories.get(i).getName());
            mList.add(new TopicFragment(mTopicCategories.get(i).getId(), fab));
        }
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), mList, mTitles);
        viewpager.setAdapter(mAdapter);
        tab_layout.setupWithViewPager(viewpager);
        // Keeps every page except the visible one alive off screen, so switching tabs never
        // destroys a page; 4 categories give 5 titles and a limit of 4.
        viewpager.setOffscreenPageLimit(mTitles.size() - 1);
        // Up to three tabs share the strip's width; from four tabs on, the strip scrolls instead.
        if (mTitles.size() > 3) {
            tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tab_layout.setTabMode(TabLayout.MODE_FIXED);
        }

    }



    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    protected void initData() {
        // The cached list is read first so the tabs can appear without waiting for the network.
        String cat_list = ACache.get(mContext).getAsString("topic_cat_list");
        if (!TextUtils.isEmpty(cat_list)) {
            List<TopicCategory> data = new Gson().fromJson(cat_list, new TypeToken<List<TopicCategory>>() {
            }.getType());
            mTopicCategories.addAll(data);
            setData();
        }
        // Always fetches from the server and rewrites the cache, but the result only builds tabs
        // when nothing came from the cache, so fresh categories appear the next time this fragment
        // initialises.
        ApiClient.getTopicApi().getTopicCategory(getToken(), new ApiCallback<List<TopicCategory>>() {
            @Override
            public void onApiSuccess(List<TopicCategory> data) {
                ACache.get(mContext).put("topic_cat_list", new Gson().toJson(data));
                if (mTopicCategories.size() == 0) {
                    mTopicCategories.addAll(data);
                    setData();
                }
            }
        });

    }

    private void initView(View view) {
        vip_common_title_bar = (CommonTitleBar) view.findViewById(R.id.vip_common_title_bar);
        // The popup is anchored to the setting_img view inside this fragment's own layout.
        vip_common_title_bar.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtil.showPopupMsg(getActivity(), view.findViewById(R.id.setting_img));
            }
        });
        viewpager = (ViewPager) view.findViewById(R.id.view_pager);
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Login is checked before the view id, so any click routed here while logged out opens the
        // login screen instead.
        if (!BaseApp.isLogin()) {
            LoginActivity.start(mContext);
        } else {
            switch (v.getId()) {
                case R.id.fab:
                    startActivity(new Intent(getActivity(), CreateTopicActivity.class));
                    break;
            }
        }
    }
}
