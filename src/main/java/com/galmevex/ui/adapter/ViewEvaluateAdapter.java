/*
 * Renders one read-only review row per EvaluateItem in the adapter's list. It shows the product
 * image, the checked rating button, the comment text, the anonymous flag and a grid of picture
 * URLs. Every input control is made non-interactive so the row only displays data. An internal
 * GoodsEvaluateAdapter then adds any appended-review content to the same row view.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galmevex.R;
import com.galmevex.bean.evaluate.EvaluateItem;
import com.galmevex.customctrls.widget.FlowLayout;
import com.galmevex.enumerate.EvaluateType;
import com.galmevex.ui.adapter.order.ImageGridAdapter;
import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewEvaluateAdapter extends CommonAdapter {

    /**
     * Used only as a helper for generateAppendEvaItem; it is built with a null list because its
     * own row binding is never used here.
     */
    private GoodsEvaluateAdapter mGoodsEvaluateAdapter;

    public ViewEvaluateAdapter(Context context, List<?> list) {
        super(context, list);
        mGoodsEvaluateAdapter = new GoodsEvaluateAdapter(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused: a fresh layout is inflated only when there is no recycled view, so
        // every field below must be set again on each bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.view_evaluate_item_layout, null);
        }

        EvaluateItem eva = (EvaluateItem) mList.get(position);

        ImageView product_img = findViewById(convertView, R.id.product_img);
        RadioGroup group = findViewById(convertView, R.id.radio_group);
        RadioButton high_opinion = findViewById(convertView, R.id.high_opinion);
        RadioButton middle_opinion = findViewById(convertView,R.id.middle_opinion);
        RadioButton low_opinion = findViewById(convertView,R.id.low_opinion);
        EditText eva_desc = findViewById(convertView,R.id.eva_desc);
        FlowLayout layout = findViewById(convertView, R.id.hot_key_container);
        GridView grid_view = findViewById(convertView, R.id.grid_view);
        CheckBox is_anonymous = findViewById(convertView, R.id.is_anonymous);

        BaseUtils.glideGoodsImg(eva.getGoods_img(), product_img);

        // Clicks and touch focus are disabled so the rating reflects the stored score and cannot
        // be changed in this view.
        high_opinion.setClickable(false);
        middle_opinion.setClickable(false);
        low_opinion.setClickable(false);

        high_opinion.setFocusableInTouchMode(false);
        middle_opinion.setFocusableInTouchMode(false);
        low_opinion.setFocusableInTouchMode(false);

        // The score is compared with the three EvaluateType values; a score matching none of them
        // sets no button here.
        if (eva.getGoods_score() == EvaluateType.HIGH.getValue()) {
            high_opinion.setChecked(true);
        } else if (eva.getGoods_score() == EvaluateType.MIDDLE.getValue()) {
            middle_opinion.setChecked(true);
        } else if (eva.getGoods_score() == EvaluateType.LOW.getValue()) {
            low_opinion.setChecked(true);
        }
        eva_desc.setText(eva.getComment());
        // The comment field stays an EditText but loses focus ability, so it cannot receive
        // typing.
        eva_desc.setFocusable(false);
        eva_desc.setFocusableInTouchMode(false);
        is_anonymous.setClickable(false);
        is_anonymous.setFocusableInTouchMode(false);
        is_anonymous.setChecked(eva.getIs_anonymous() == 1);

        // Pic holds comma-separated URLs, e.g. "a.jpg,b.jpg" gives two grid cells; null or empty
        // gives an empty grid.
        List<String > strings = new ArrayList<>();
        if (!TextUtils.isEmpty(eva.getPic())) {
            strings.addAll(Arrays.asList(eva.getPic().split(",")));
        }
        grid_view.setAdapter(new ImageGridAdapter(mContext, strings));
        mGoodsEvaluateAdapter.generateAppendEvaItem(convertView, eva);
        return convertView;
    }

}
