/*
 * Fills each jinxiao_grid_item cell from a JinXiaoData entry: the icon from its image resource id
 * and the label from its name.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.JinXiaoData;

import java.util.List;

/**
 * The cells of the inventory menu grid: an icon over its label.
 */
public class JinXiaoAdapter extends CommonAdapter {

    public JinXiaoAdapter(Context context, List<JinXiaoData> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent but does not attach, so the grid's layout params apply
            // while the GridView adds the cell itself.
            convertView = layoutInflater.inflate(R.layout.jinxiao_grid_item, parent, false);
        }
        JinXiaoData data = (JinXiaoData) mList.get(position);
        // Looks up the children through the row-tag cache of CommonAdapter.findViewById, so a
        // recycled cell skips the tree search.
        ImageView icon = findViewById(convertView, R.id.jinxiao_icon);
        TextView name = findViewById(convertView, R.id.jinxiao_name);
        icon.setImageResource(data.getImage());
        name.setText(data.getName());
        return convertView;
    }
}
