/*
 * Lists the user's feedback entries. Each row shows the content text and an unread marker, and
 * tapping the row opens MyFeedbackDetailActivity with the whole Feedback object.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.Feedback;
import com.galmevex.ui.activity.feedback.MyFeedbackDetailActivity;

import java.util.List;

public class MyFeedbackAdapter extends CommonAdapter {

    public MyFeedbackAdapter(Context context, List<?> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.my_feed_back_adapter_item, null);
        }
        final Feedback feedback = (Feedback) mList.get(position);
        TextView question_name = (TextView) findViewById(convertView, R.id.question_name);
        ImageView flag = (ImageView) findViewById(convertView, R.id.flag);
        question_name.setText(feedback.getContent());
        // The marker shows only when is_read is 0; any other value, such as 1, hides it.
        flag.setVisibility(feedback.getIs_read() == 0 ? View.VISIBLE : View.GONE);
        // Setting the listener on every bind ties a recycled row to the feedback it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFeedbackDetailActivity.start(mContext,feedback);
            }
        });
        return convertView;
    }

}
