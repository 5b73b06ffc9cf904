/*
 * Lets the user pick one shop type from a list served by the shop API and returns it to the
 * caller. initData fetches the types, copies them into list and builds one tappable TextView per
 * type in the flow layout, keeping each view in tvList at the same index. Tapping a view calls
 * changeBg, which highlights it, resets the others and records currentType. The save button
 * returns that type under "currentType" with result code 2000 and closes.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.flowlayout.FlowLayout;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择店铺类型
 *
 */
public class StoreTypeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.titlebar)
    CommonTitleBar title;
    @Bind(R.id.flow_container)
    FlowLayout flow_container;
    @Bind(R.id.save_btn)
    Button save_btn;
    /**
     * list and tvList are filled together in initFlowLayout, so index i in one matches index i in
     * the other; changeBg relies on this.
     */
    private List<String> list = new ArrayList<>();
    private List<TextView> tvList = new ArrayList<>();
    /**
     * Stays null until a type is tapped, so saving without a choice returns a null extra.
     */
    private String currentType;

    @Override
    protected int getLayoutId() {
        return R.layout.store_type_activity_layout;
    }

    @Override
    protected void initUI() {
        title.setLeftTextClickListener(this);
        save_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getShopType(new ApiCallback<List<String>>() {
            @Override
            public void onApiSuccess(List<String> data) {
                // A null response leaves the current list and views untouched.
                if (data != null) {
                    list.clear();
                    list.addAll(data);
                    initFlowLayout();
                }
            }
        });
    }

    private void initFlowLayout() {
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.black7_corners3_bg);
            textView.setTextColor(getResources().getColorStateList(R.color.selector_c));
            textView.setGravity(Gravity.CENTER);
            textView.setText(list.get(i));
            // The tag holds the type text, which changeBg compares to find the chosen view.
            textView.setTag(list.get(i));
            textView.setClickable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeBg((String) textView.getTag());
                }
            });
            tvList.add(textView);
            flow_container.addView(textView);
        }
    }

    /**
     * 改变背景
     */
    private void changeBg(String tag) {
        for (int i = 0; i < tvList.size(); i++) {
            String tagStr = (String) tvList.get(i).getTag();
            // Matching is by text, so if two types share a name both are highlighted and
            // currentType takes the later one.
            if (tag.equals(tagStr)) {
                tvList.get(i).setBackgroundResource(R.drawable.red9_corners4_bg);
                currentType = list.get(i);
            }else{
                tvList.get(i).setBackgroundResource(R.drawable.black7_corners3_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_btn:
                Intent intent = new Intent();
                intent.putExtra("currentType",currentType);
                // The caller receives result code 2000 together with the "currentType" extra.
                setResult(2000,intent);
                finish();
                break;
        }
    }
}
