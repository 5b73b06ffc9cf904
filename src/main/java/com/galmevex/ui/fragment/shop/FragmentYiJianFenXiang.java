/*
 * Shows one share button whose tip depends on whether the shop is the user's own. A logged-out
 * click opens login. Otherwise the click fetches the user's share info with the token, and the
 * reply opens the share popup for WeChat, moments or copying.
 */
package com.galmevex.ui.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseFragment;
import com.galmevex.bean.user.ShareInfo;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.share.ShareUtil;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.PopUtil;

/**
 * Shop tab "一键分享": one button that shares the user's share link (as the goods detail share
 * does) to WeChat friends or moments, or copies it. Sharing needs login.
 */
public class FragmentYiJianFenXiang extends BaseFragment implements View.OnClickListener {

    /**
     * Set from the arguments in onCreateView and used only to pick the tip text.
     */
    private boolean mIsMyShop;

    public static FragmentYiJianFenXiang newInstance(int shop_id, boolean is_my_shop) {
        final Bundle args = new Bundle();
        args.putInt("shop_id", shop_id);
        args.putBoolean("is_my", is_my_shop);
        final FragmentYiJianFenXiang fragment = new FragmentYiJianFenXiang();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defaults to false when the arguments lack is_my, which shows the wording for another
        // shop.
        mIsMyShop = getArguments().getBoolean("is_my", false);
        View layout = inflater.inflate(R.layout.fragmentyijianfenxiang, container, false);
        TextView tipText = (TextView) layout.findViewById(R.id.share_tip_text);
        tipText.setText(mIsMyShop ? "把我的店铺分享给微信好友或朋友圈" : "把这家店铺分享给微信好友或朋友圈");
        layout.findViewById(R.id.one_key_share_btn).setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View v) {
        if (!BaseApp.isLogin()) {
            LoginActivity.start(mContext);
            return;
        }
        // A new request runs on each click, so the popup always uses the share URL the server
        // returns at that time.
        ApiClient.getUserApi().getShareInfo(getToken(), new ApiCallback<ShareInfo>() {
            @Override
            public void onApiSuccess(ShareInfo data) {
                // isAdded skips the popup if the fragment was detached while the request ran,
                // since sharing needs its activity.
                if (data != null && isAdded()) {
                    share(data.getShare_url());
                }
            }
        });
    }

    /**
     * All three popup actions use the same captured URL. Both WeChat shares send the same fixed
     * title.
     */
    private void share(final String url) {
        PopUtil.showPopupShare(_mActivity, new PopUtil.ShareCallback() {
            @Override
            public void wx() {
                ShareUtil.get().shareWx(_mActivity, "分享", url, null);
            }

            @Override
            public void wxFriendLoop() {
                ShareUtil.get().shareWxCircle(_mActivity, "分享", url, null);
            }

            @Override
            public void copy() {
                BaseUtils.copyUrl(_mActivity, url);
            }
        });
    }
}
