/*
 * Reads the name and number of every phone entry in the device contacts into a list shown by
 * `BookAdapter`, then uploads the checked entries as customers. `onCreate` queries at once if
 * `READ_CONTACTS` is held; otherwise it requests the permission and queries from the result
 * callback, and a refusal closes the screen. Tapping the guide text builds the upload array from
 * the adapter's checked flags and, on a successful response, finishes the screen.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.CommonBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.BookBean;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.ui.adapter.BookAdapter;
import com.galmevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BookActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    CommonTitleBar toolbar;
    @Bind(R.id.recyclerview)
    ListView recyclerview;
    private List<BookBean> mList;
    private BookAdapter mAdapter;
    @Bind(R.id.tv_book_guide)
    TextView tvBookGuide;
    @Bind(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ButterKnife.bind(this);
        toolbar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            queryContactPhoneNumber();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. An empty result, as when the request is cancelled, is
        // treated as a refusal and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            queryContactPhoneNumber();
        } else {
            finish();
        }
    }

    @OnClick({R.id.tv_book_guide,R.id.ll_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_book_guide:
                batchAddCustomer();
                break;
        }
    }

    /**
     * 通过内容解析者查询手机中的联系人
     */
    private void queryContactPhoneNumber() {
        // 要查询的列
        String[] cols = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER };
        // The query has no selection, so every phone row comes back. A contact with two numbers
        // gives two entries.
        Cursor cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, cols, null,
                null, null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // 取得电话号码
            int numberFieldColumnIndex = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String name = cursor.getString(nameFieldColumnIndex);
            String number = cursor.getString(numberFieldColumnIndex);
            BookBean bookBean = new BookBean();
            bookBean.setName(name);
            bookBean.setPhone(number);
            mList.add(bookBean);
        }
        cursor.close();
        // The adapter is created only after the list is filled, and `toJsonArray` reads
        // `mAdapter`, so an upload depends on this query having run.
        mAdapter = new BookAdapter(this, mList);
        recyclerview.setAdapter(mAdapter);
    }

    private String[] toJsonArray() {
        List<BookBean> list = new ArrayList<>();
        // `mChecked` is read by index against `mList`, so its positions must match the list the
        // adapter was built with.
        for (int i = 0; i < mAdapter.mChecked.size(); i++) {
            if (mAdapter.mChecked.get(i)) {
                list.add(mList.get(i));
            }
        }
        return MyUtils.toArrayForEditOrder(list);
    }

    private void batchAddCustomer() {
        String[] s = toJsonArray();
        // A null or empty array means no contact was checked, and the request is skipped.
        if (s == null || s.length == 0) {
            ToastUtil.show("请选择联系人");
            return;
        }
        RetrofitClient.getInstance().createApi()
                .batchAddCustomer(BaseApp.getToken(), s)
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<CommonBean>(this, "导入中") {
                    @Override
                    protected void onHandleSuccess(CommonBean commonBean) {
                        // The screen closes only on success; on failure it stays open with the
                        // checked entries kept.
                        ToastUtil.show("导入成功");
                        finish();
                    }
                });
    }


}
