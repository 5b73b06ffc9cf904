/*
 * Shows the phone number last saved in PrefereUtils on a single text view, with the title bar's
 * back text handled by the activity's own click listener. start opens it with no extras;
 * getLayoutId names the layout, while initUI wires the title and fills the text.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.util.PrefereUtils;

public class SettingAccountInfoActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.info_text)
    TextView info_text;

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingAccountInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_account_info_activity;
    }

    @Override
    protected void initUI() {
        title.setLeftTextClickListener(this);
        info_text.setText(PrefereUtils.getInstance().getLastPhone());
    }
}
