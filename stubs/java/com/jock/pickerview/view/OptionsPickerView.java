/* Stand-in for Android-PickerView (com.jock.pickerview): a dialog with a NumberPicker wheel over the
 * items; "确定" reports the chosen index as options1. */
package com.jock.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> {
    private final Context context;
    private ArrayList<T> items = new ArrayList<>();
    private boolean cyclic;
    private int selected;
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(Integer options1, Integer option2, Integer options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> items) {
        this.items = items;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (items == null || items.isEmpty()) return;
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        final NumberPicker picker = new NumberPicker(context);
        picker.setDisplayedValues(labels);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setWrapSelectorWheel(cyclic);
        picker.setValue(Math.min(selected, labels.length - 1));
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = picker.getValue();
                        // The second and third options are always reported as 0 here, whereas the
                        // library's setPicker overloads also fill linked second and third wheels.
                        if (listener != null) listener.onOptionsSelect(selected, 0, 0);
                    }
                })
                .show();
    }
}
