/*
 * Third step of adding a bank card. The user picks four photos (ID card front, back, held in hand,
 * and bank card), which are uploaded and then sent with the fields from earlier steps to the
 * addBank API. selectorImage records the slot in mSelectPos before opening the gallery or camera.
 * onActivityResult writes the returned path into mImgPath at that slot and shows it in the
 * matching preview. btn_next uploads only when all four slots are filled; after addBank succeeds,
 * a UIEvent is posted and the screen finishes.
 */
package com.galmevex.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.util.BaseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class WalletAddCardStepThreeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.id_card_frond)
    ImageView mIdCardFrond;
    @Bind(R.id.id_card_end)
    ImageView mIdCardEnd;
    @Bind(R.id.id_card_hold)
    ImageView mIdCardHold;
    @Bind(R.id.bank_front)
    ImageView mBankFront;
    /**
     * Field map received as the "data" extra; the photo references and token are added to it
     * before addBank.
     */
    private HashMap<String, String> mMap;
    /**
     * One path per slot: 0 ID front, 1 ID back, 2 ID held, 3 bank card; null means not yet picked.
     */
    private String[] mImgPath = new String[4];
    /**
     * Set by selectorImage and read later by onActivityResult and showImage, so only one pick can
     * be pending at a time.
     */
    private int mSelectPos;


    public static void start(Context context, HashMap<String, String> map) {
        Intent starter = new Intent(context, WalletAddCardStepThreeActivity.class);
        starter.putExtra("data", map);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_add_card_step_three_activity;

    }

    @Override
    protected void initUI() {
        // The unchecked cast matches the HashMap that start puts under "data".
        mMap = (HashMap<String, String>) getIntent().getSerializableExtra("data");
    }


    @OnClick({R.id.id_card_frond_add, R.id.id_card_end_add, R.id.id_card_hold_add, R.id.bank_front_add, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Slots are checked from 0 to 3, and the first empty one stops the click with its
                // own toast. For example, with only front and back chosen, slot 2 fails and
                // nothing is uploaded.
                if (mImgPath[0] == null) {
                    showToastError("请上传身份证正面照片");
                    return;
                }
                if (mImgPath[1] == null) {
                    showToastError("请上传身份证背面照片");
                    return;
                }
                if (mImgPath[2] == null) {
                    showToastError("请上传手持身份证正面照片");
                    return;
                }
                if (mImgPath[3] == null) {
                    showToastError("请上传银行卡照片");
                    return;
                }
                // Arrays.asList gives a fixed-size list backed by mImgPath, so the files go out in
                // slot order.
                uploadFile(Arrays.asList(mImgPath));
                break;
            case R.id.id_card_frond_add:
                selectorImage(0);
                break;
            case R.id.id_card_end_add:
                selectorImage(1);
                break;
            case R.id.id_card_hold_add:
                selectorImage(2);
                break;
            case R.id.bank_front_add:
                selectorImage(3);
                break;
        }
    }

    private void uploadFile(List<String> file) {
        // showContent is called in onError, in the size check and after addBank succeeds.
        showProgress();
        UploadFileApi.uploadImage(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showContent();
                showToastError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                List<String> uploadResponse = UploadFileApi.getUploadResponse(response);
                commitRequest(uploadResponse);
            }
        });
    }


    private void commitRequest(List<String> uploadResponse) {
        // Fewer than four entries stops here. Otherwise entries 0 to 3 are stored by position, in
        // the same slot order as the upload list.
        if (uploadResponse.size() < 4) {
            showContent();
            showToastError("上传图片出错！请检查网络");
            return;
        }
        mMap.put("idcard_pic1", uploadResponse.get(0));
        mMap.put("idcard_pic2", uploadResponse.get(1));
        mMap.put("idcard_pic3", uploadResponse.get(2));
        mMap.put("bankcard_pic", uploadResponse.get(3));
        // HashMap.put replaces any token entry the map already holds.
        mMap.put("token", getToken());
        ApiClient.getUserApi().addBank(mMap, new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showContent();
                // Steps one and two, still registered on the back stack, close on this event.
                EventBus.getDefault().post(new UIEvent(UIEvent.ADD_BANK_SUCCESS));
                finish();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves the slot and preview
        // unchanged.
        if (RESULT_OK == resultCode) {
            // Both request codes are handled alike: the first path from BaseUtils.getImagePath
            // goes into the slot chosen by selectorImage.
            if (requestCode == 4096) {
                List<String> list = BaseUtils.getImagePath(data);
                mImgPath[mSelectPos] = list.get(0);
            } else if (requestCode == 4097) {
                List<String> list = BaseUtils.getImagePath(data);
                mImgPath[mSelectPos] = list.get(0);
            }
            showImage();

        }
    }

    private void showImage() {
        ImageView imageView;
        // Maps the slot to its preview; values outside 0 to 3 fall back to the front preview.
        switch (mSelectPos) {
            case 0:
                imageView = mIdCardFrond;
                break;
            case 1:
                imageView = mIdCardEnd;
                break;
            case 2:
                imageView = mIdCardHold;
                break;
            case 3:
                imageView = mBankFront;
                break;
            default:
                imageView = mIdCardFrond;
                break;

        }
        imageView.setImageURI(Uri.fromFile(new File(mImgPath[mSelectPos])));
    }

    private void selectorImage(int pos) {
        this.mSelectPos = pos;
        new AlertView.Builder()
                .setContext(this)
                .setTitle("添加门店照片")
                .setMessage("选择方式")
                .setStyle(AlertView.Style.ActionSheet)
                .setOthers(new String[]{"相册", "拍照"})
                .setCancelText("取消")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Item 0 opens the picture selector and item 1 the camera; any other
                        // position does nothing here.
                        if (position == 0) {
                            BaseUtils.selectPicture(WalletAddCardStepThreeActivity.this, 1, null);
                        } else if (position == 1) {
                            BaseUtils.launchCamera(WalletAddCardStepThreeActivity.this, true);
                        }
                    }
                }).build().show();

    }


}
