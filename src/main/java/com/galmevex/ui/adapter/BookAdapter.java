/*
 * Lists contacts with a check box each and records the check state in the public mChecked list,
 * which holds one Boolean per contact in list order. Each position's view is inflated once and
 * kept in a map, so the convertView passed in is never reused. A check box click writes its new
 * state into mChecked, and every getView copies the stored state back onto the box.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.ui.activity.jinxiaocun.bean.BookBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookAdapter extends BaseAdapter {
    Context mContext;
    List<BookBean> listPerson;  //显示的数据

    /**
     * Filled with false once, in the constructor, so it matches the list's size at that time only;
     * a later added contact has no entry, and getView throws for it.
     */
    public List<Boolean> mChecked;
    /**
     * Keys are positions, so one view is kept for every position shown and is never shared with
     * another row.
     */
    HashMap<Integer, View> map = new HashMap<>();//做一个用来装载listview里各视图对象的map


    public BookAdapter(Context context, List<BookBean> list) {
        this.mContext = context;
        this.listPerson = list;
        mChecked = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mChecked.add(false);
        }

    }

    @Override
    public int getCount() {
        return listPerson.size();
    }

    @Override
    public Object getItem(int position) {
        return listPerson.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (map.get(position) == null) {//如果是第一次显示此item，才新建view和holder
            view = View.inflate(mContext, R.layout.item_book, null);//装载item布局
            holder = new ViewHolder(view);
            // Copied into a final local so the click listener writes the entry of the row this
            // view was built for.
            final int itemPosition = position;
            map.put(position, view);
            //选中设置
            holder.selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // Reads the box after the click has toggled it, so the stored value matches
                    // what the user sees.
                    mChecked.set(itemPosition, cb.isChecked());
                }
            });

            view.setTag(holder);
        } else {
            view = map.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // This check matters only for an empty list; otherwise mChecked has one entry per
        // position.
        if (mChecked.size() > 0) {
            holder.selected.setChecked(mChecked.get(position));
        }
        holder.name.setText(listPerson.get(position).getName());
        holder.phone.setText(listPerson.get(position).getPhone());

        return view;
    }

    //使用ViewHolder模式，如此可以减少findViewById()的调用，减少了性能的损失
    class ViewHolder {
        CheckBox selected;
        TextView name;
        TextView phone;

        public ViewHolder(View convertView) {
            this.selected = (CheckBox) convertView.findViewById(R.id.cb_item_book);
            this.name = (TextView) convertView.findViewById(R.id.tv_item_book_name);
            this.phone = (TextView) convertView.findViewById(R.id.tv_item_book_phone);
        }
    }

}
