/*
 * Builds one evaluation row per ordered goods item and keeps a parallel list of AddEvaModel
 * records that the row widgets write into, so the caller can read every entry back through
 * getAddEvaModels. The constructor seeds each model from the goods id with a HIGH score, and
 * getView wires the score radio group, comment box, anonymous check box and picture grid to the
 * model at that row's index. A picture pick is a two-step exchange: a grid tap records the row
 * with setSelectPosition, and onActivityResult later appends the returned paths to that row's
 * model and redraws.
 */
package com.galmevex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.galmevex.R;
import com.galmevex.bean.order.AddEvaModel;
import com.galmevex.bean.order.OrderGoods;
import com.galmevex.customctrls.widget.FlowLayout;
import com.galmevex.enumerate.EvaluateType;
import com.galmevex.enumerate.Type;
import com.galmevex.ui.adapter.order.PickerImageGridAdapter;
import com.galmevex.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class AddEvaluateAdapter extends CommonAdapter {

    /**
     * Index-aligned with mList: entry i belongs to goods item i, so the two lists must keep the
     * same order and length.
     */
    private List<AddEvaModel> mAddEvaModels = new ArrayList<>();

    /**
     * When true, the score and anonymous controls are hidden, and each model keeps the score and
     * Type value it was given in the constructor.
     */
    private boolean is_append;

    public AddEvaluateAdapter(Context context, List<?> list, boolean is_append) {
        super(context, list);
        // Each element of mList is cast to OrderGoods, so any other element type throws
        // ClassCastException here.
        for (int i = 0; i < mList.size(); i++) {
            OrderGoods eva = (OrderGoods) mList.get(i);
            AddEvaModel addEvaModel = new AddEvaModel(eva.getGoods_id(), "", "", EvaluateType.HIGH.getValue(), Type.YES.getValue());
            mAddEvaModels.add(addEvaModel);
        }
        this.is_append = is_append;
    }

    public List<AddEvaModel> getAddEvaModels() {
        return mAddEvaModels;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.add_evaluate_item_layout, null);
        }

        OrderGoods eva = (OrderGoods) mList.get(position);
        // The listeners below capture this model, so edits in a row always update the record for
        // the position being bound.
        final AddEvaModel addEvaModel = mAddEvaModels.get(position);

        ImageView product_img = (ImageView) findViewById(convertView, R.id.product_img);
        RadioGroup radio_group = (RadioGroup) findViewById(convertView, R.id.radio_group);
        EditText eva_desc = (EditText) findViewById(convertView, R.id.eva_desc);
        FlowLayout layout = (FlowLayout) findViewById(convertView, R.id.hot_key_container);
        GridView grid_view = (GridView) findViewById(convertView, R.id.grid_view);

        LinearLayout anonymous_layout = (LinearLayout) findViewById(convertView, R.id.anonymous_layout);
        CheckBox is_anonymous = (CheckBox) findViewById(convertView, R.id.is_anonymous);

        if (is_append) {
            radio_group.setVisibility(View.GONE);
            anonymous_layout.setVisibility(View.GONE);
        }


        BaseUtils.glideGoodsImg(eva.getGoods_img(), product_img);

        //监听满意度
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.high_opinion:
                        //高
                        addEvaModel.setGoods_score(EvaluateType.HIGH.getValue());
                        break;
                    case R.id.low_opinion:
                        //低
                        addEvaModel.setGoods_score(EvaluateType.LOW.getValue());
                        break;
                    case R.id.middle_opinion:
                        //中
                        addEvaModel.setGoods_score(EvaluateType.MIDDLE.getValue());
                        break;
                }
            }
        });

        //监听评价内容
        eva_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text, so input made only of spaces is saved as an empty
                // comment.
                addEvaModel.setComment(s.toString().trim());
            }
        });

        is_anonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addEvaModel.setIs_anonymous(isChecked ? Type.YES.getValue() : Type.NO.getValue());
            }
        });

        //图片设置
        PickerImageGridAdapter pickerImageGridAdapter = new PickerImageGridAdapter(mContext, addEvaModel.getImagePath(), 6);
        grid_view.setAdapter(pickerImageGridAdapter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Records the row first, so onActivityResult knows which model receives the chosen
                // pictures.
                setSelectPosition(position);
                // Only a tap on the cell just past the last picture opens the picker. With 2
                // pictures chosen, tapping cell 2 asks for at most 6 - 2 = 4 more.
                if (pos == addEvaModel.getImagePath().size()) {
                    BaseUtils.selectPicture((Activity) mContext, 6 - ((addEvaModel.getImagePath() == null) ? 0 : addEvaModel.getImagePath().size()), (ArrayList<String>) addEvaModel.getImagePath());
                }
            }
        });

        return convertView;
    }

    /**
     * 拍照、图片选择回调
     */
    public void onActivityResult(List<String> imagePaths) {
        // Appends to the model at the row recorded by the last grid tap; the new paths are added
        // after the existing ones.
        mAddEvaModels.get(getSelectPosition()).getImagePath().addAll(imagePaths);
        notifyDataSetChanged();
    }
}
