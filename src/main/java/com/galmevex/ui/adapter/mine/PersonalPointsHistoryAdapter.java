/*
 * Renders a points history grouped by month. Each outer row shows a date with total and used
 * points and hosts a nested ListView whose adapter lists that month's entries with type, time and
 * a signed amount. For the LUCKY score type the monthly totals block is hidden.
 */
package com.galmevex.ui.adapter.mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.bean.user.IntegralInfo;
import com.galmevex.enumerate.ScoreType;
import com.galmevex.ui.adapter.CommonAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.TimeUtil;

import java.util.List;

public class PersonalPointsHistoryAdapter extends CommonAdapter {

    private ScoreType mScoreType;

    public PersonalPointsHistoryAdapter(Context context, List<?> list, ScoreType scoreType) {
        super(context, list);

        this.mScoreType = scoreType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.personal_points_history_title_layout, null);
        }

        IntegralInfo integralInfo = (IntegralInfo) mList.get(position);

        TextView tvMouth = findViewById(convertView, R.id.month_text);
        TextView month_total_points = findViewById(convertView, R.id.month_total_points);
        TextView month_use_points = findViewById(convertView, R.id.month_use_points);
        tvMouth.setText(integralInfo.getDate());
        month_total_points.setText(integralInfo.getTotal_integral());
        month_use_points.setText(integralInfo.getUse_integral());

        if (mScoreType == ScoreType.LUCKY) {
            findViewById(convertView, R.id.month_point_container).setVisibility(View.GONE);
        }

        // A fresh adapter over this month's list is built on every bind, so a recycled row shows
        // the entries of the IntegralInfo now at this position.
        ListView listView = findViewById(convertView, R.id.list);
        listView.setAdapter(new CommonListviewAdapter<IntegralInfo.IntegralList>(mContext, integralInfo.getList(), R.layout.personal_points_history_item_layout) {
            @Override
            public void convert(ViewHolder holder, IntegralInfo.IntegralList integralList, int position) {
                holder.setText(R.id.item_type, integralList.getType_text());

                // add_time is in seconds and is scaled by 1000L to milliseconds as a long before
                // it is formatted to minute precision.
                holder.setText(R.id.time_text, TimeUtil.transformLongTimeFormat(integralList.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));
                // Positive amounts get an explicit plus sign, e.g. 20 shows "+20". Negatives
                // already carry their minus, e.g. -5 shows "-5", and zero shows "0".
                holder.setText(R.id.points_text, (integralList.getIntegral() > 0) ? "+" + integralList.getIntegral() : "" + integralList.getIntegral());
                // Color follows the same test: only amounts above zero use orange_1, so zero and
                // negative amounts both use black_1.
                holder.setTextColor(R.id.points_text, (integralList.getIntegral() > 0) ? ContextCompat.getColor(mContext, R.color.orange_1) : ContextCompat.getColor(mContext, R.color.black_1));
            }
        });

        return convertView;
    }
}
