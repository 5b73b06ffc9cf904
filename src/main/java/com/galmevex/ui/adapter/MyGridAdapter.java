/*
 * Shows a grid of subject strings and colours the current one red and the rest black. Clicking a
 * cell makes it the current subject, which redraws the grid, and then passes the string to the
 * listener if one has been set. Only the string is compared, so any duplicate strings in items are
 * all highlighted together.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseViewHolder;
import com.galmevex.listenter.SubjectChoiceListener;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {
    private Context mContext;
    public List<String> items;
    /**
     * Must be non-null before any row is drawn, because getView calls equals on it.
     */
    private String currentItemn;
    private SubjectChoiceListener listener;

    public MyGridAdapter(Context context, String currentItem, List<String> items) {
        this.mContext = context;
        this.currentItemn = currentItem;
        this.items = items;
    }
    /** 设置当前选中项 */
    public void setCurrentSubject(String item) {
        this.currentItemn = item;
        // Forces getView to run again for the visible cells, which moves the red highlight to the
        // new subject.
        notifyDataSetChanged();
    }

    public void setCurrentSubjectListener(SubjectChoiceListener listener) {
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout, so only its text, colour and listener are
        // reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice, parent, false);
        }
        TextView tv_choice_word = BaseViewHolder.get(convertView, R.id.tv_choice_word);
        tv_choice_word.setText(items.get(position));

        // Colour must be set in both branches, because a recycled cell may still carry red from
        // the row it showed before.
        if (currentItemn.equals(items.get(position))) {
            tv_choice_word.setTextColor(mContext.getResources().getColor(R.color.red_1));
        } else {
            tv_choice_word.setTextColor(mContext.getResources().getColor(R.color.black_1));
        }

        tv_choice_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is updated before the listener runs, so the listener sees the grid
                // already showing the new choice.
                setCurrentSubject(items.get(position));
                if (listener != null) {
                    listener.onSubjectClick(items.get(position));
                }
            }
        });
        return convertView;
    }
}
