/*
 * Opened for a result with the current description, which prefills the text field. The title bar's
 * right action sends the trimmed text back and closes the screen.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * 编辑商品描述. The edited text goes back as RESULT_OK with extra "desc".
 */
public class EditGoodsDescActivity extends BaseActivity {

    /**
     * Callers match this code in onActivityResult to read the "desc" extra.
     */
    public static final int REQUEST_CODE = 4117;

    private CommonTitleBar mTitle;
    private EditText mDescText;

    public static void start(Activity context, String content) {
        Intent starter = new Intent(context, EditGoodsDescActivity.class);
        starter.putExtra("desc", content);
        // The caller must be an Activity, because the result is delivered back to it.
        context.startActivityForResult(starter, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_goods_desc_activity;
    }

    @Override
    protected void initUI() {
        mTitle = (CommonTitleBar) findViewById(R.id.title);
        mDescText = (EditText) findViewById(R.id.goods_desc_text);
        mTitle.setLeftTextClickListener(this);
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Trimming removes leading and trailing whitespace, so an all-space entry returns
                // an empty string.
                intent.putExtra("desc", mDescText.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        String content = getIntent().getStringExtra("desc");
        if (content != null) {
            mDescText.setText(content);
            // The cursor is placed at the end of the prefilled text.
            mDescText.setSelection(content.length());
        }
    }
}
