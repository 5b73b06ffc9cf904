/*
 * Search screen whose Search_View field is filled by ButterKnife through its @Bind annotation. On
 * data load it requests hot search terms using the stored token and hands the returned list to
 * that view.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.customctrls.searchview.Search_View;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.util.PrefereUtils;

import java.util.List;

//通用查询界面
public class SearchCommonActivity extends BaseActivity{

    /**
     * Left package-private so the generated binder in this package can assign and clear it.
     */
    @Bind(R.id.search_layout)
    Search_View search_layout;


    public static void start(Context context) {
        Intent starter = new Intent(context, SearchCommonActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_common_activity;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {
        ApiClient.getHomeApi().getHotSearch(PrefereUtils.getInstance().getToken(), new ApiCallback<List<String>>() {
            @Override
            public void onApiSuccess(List<String> data) {
                search_layout.setSearchHotData(data);
            }

            // An error is ignored, so the view gets no hot-search data.
            @Override
            public void onApiError(Result result) {

            }
        });
    }
}
