/*
 * Screen for writing and posting a topic. The user taps one category chip and fills in title and
 * body, plus contact name and phone for categories of type 1, and may attach up to three pictures
 * and one video. The whole picture list is uploaded again each time it changes, and the parsed
 * reply is kept in picturesBean. The video goes to Qiniu storage and its thumbnail through
 * UploadFileApi, which leaves two URLs in fields. The title bar's refresh action runs
 * checkTopicInfo, which fills the shared map and either posts it or first asks about payment.
 */
package com.galmevex.ui.activity.topic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.PicturesBean;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.file.QiniuUplodaInfo;
import com.galmevex.bean.topic.TopicCategory;
import com.galmevex.bean.topic.TopicVipResult;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.retrofit.HttpResult;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.VideoPlayerActivity;
import com.galmevex.ui.adapter.CreatTopicAdapter;
import com.galmevex.util.ACache;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.BitmapUtil;
import com.galmevex.util.LogKw;
import com.galmevex.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateTopicActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    CommonTitleBar title;
    @Bind(R.id.horizontalScrollView)
    HorizontalScrollView mHorizontalScrollView;
    @Bind(R.id.id_gallery)
    LinearLayout topic_category_container;
    @Bind(R.id.topic_title_et)
    EditText topic_title_et;
    @Bind(R.id.topic_content_et)
    EditText topic_content_et;
    @Bind(R.id.topic_name_et)
    EditText topic_name_et;
    @Bind(R.id.topic_phone_et)
    EditText topic_phone_et;
    @Bind(R.id.upload_photo_layout)
    NoScrollGridView upload_photo_layout;
    @Bind(R.id.add_video)
    ImageView mAddVideoPic;

    private List<String> picList;
    /**
     * Local paths of the picked pictures, in grid order. The grid adapter and the gallery screen
     * both read this list, and onActivityResult may replace the list object itself.
     */
    private ArrayList<String> mListPath;
    /**
     * Categories from the server; index i matches the i-th chip in textViews.
     */
    private List<TopicCategory> list;
    private List<TextView> textViews;
    /**
     * Category of the chip tapped last. It stays null until a tap, and checkTopicInfo treats null
     * as no category chosen.
     */
    private TopicCategory topicCategoryInfo;
    /**
     * Request parameters for the post. checkTopicInfo rebuilds it, and makeTopic reads it,
     * including on the retry after the membership screen.
     */
    private Map<String, Object> map;

    private LayoutInflater mInflater;

    /**
     * Parsed reply of the latest picture upload. It is set to null whenever the list changes, so
     * stale URLs cannot be posted while the new upload runs.
     */
    private PicturesBean picturesBean;
    /**
     * Null until getPayList answers; checkTopicInfo treats null as no membership held.
     */
    private TopicVipResult mVipResult;

    /**
     * Remote URLs of the video thumbnail and the video. Null or empty means none, and the post
     * includes the video only when both are set.
     */
    private String mVideoThumbUrl;
    private String mVideoUrl;

    @Override
    protected int getLayoutId() {

        return R.layout.create_topic_activity;
    }

    /**
     * The inflater and map are created before initView and initEvent, so that later callbacks find
     * them already set.
     */
    @Override
    protected void initUI() {
        mInflater = LayoutInflater.from(this);
        map = new HashMap<>();
        initView();
        initEvent();
    }

    private void initEvent() {
        // The title bar's refresh action serves as the submit button.
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkTopicInfo();
            }
        });
        title.setRefreshTextColor(getResources().getColor(R.color.red_1));

        //添加视频
        mAddVideoPic.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //获取子分类
        ApiClient.getTopicApi().getTopicCategory(getToken(), new ApiCallback<List<TopicCategory>>() {
            @Override
            public void onApiSuccess(List<TopicCategory> data) {
                list = data;
                initHorizationalScroll();
            }
        });
        //获取会员付费信息
        ApiClient.getTopicApi().getPayList(ApiClient.toMap(new String[][]{{"token", getToken()}}), new ApiCallback<TopicVipResult>() {
            @Override
            public void onApiSuccess(TopicVipResult data) {
                mVipResult = data;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For 4096 every returned path is appended, for 4097 only the first. In both cases
        // duplicates are dropped, keeping first positions, the grid is rebuilt and the whole list
        // is uploaded again. The cast needs the helper to return an ArrayList.
        if (requestCode == 4096 && resultCode == RESULT_OK) {
            List<String> list = BaseUtils.getImagePath(data);
            mListPath.addAll(list);
            mListPath = (ArrayList<String>) BaseUtils.removeDuplicateWithOrder(mListPath);
            initGridView();
            postPic(mListPath);
        }
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            mListPath.add(BaseUtils.getImagePath(data).get(0));
            mListPath = (ArrayList<String>) BaseUtils.removeDuplicateWithOrder(mListPath);
            initGridView();
            postPic(mListPath);
        }

        // The list returned under "pics" replaces the current one, the grid is rebuilt from it and
        // what is left is uploaded again.
        if (resultCode == 1000) {
            mListPath.clear();
            mListPath = data.getStringArrayListExtra("pics");
            initGridView();
            picturesBean = null;
            if (mListPath.size() > 0) postPic(mListPath);
        }

        // Request 100 is the gallery opened from the grid; an OK result from it closes this screen
        // as well.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }

        if (RESULT_OK == resultCode) {
            // For 2457 the first returned path is taken as the video, and its thumbnail and the
            // video upload start side by side.
            if (requestCode == 2457) {
                List<String> imagePath = BaseUtils.getImagePath(data);
                if (imagePath.size() > 0) {
                    final String mVideoPath = imagePath.get(0);
                    if (mVideoPath != null) {
                        getVideoThumb(mVideoPath);
                        uploadVideo(mVideoPath);
                    }
                }
            } else if (requestCode == 4119) {
                // Clearing the icon and both URLs makes onClick offer video selection again and
                // keeps the video out of the post.
                mAddVideoPic.setImageResource(R.drawable.icon_add_photo);
                mVideoThumbUrl = "";
                mVideoUrl = "";
            } else if (requestCode == 39321) {
                // 39321 is the membership screen that makeTopic opens on code 500. Coming back OK
                // posts the same map again.
                makeTopic();
            }
        }
    }

    /**
     * Builds the thumbnail off the main thread and saves it as a jpg named by the current time in
     * milliseconds. It then shows the thumbnail and uploads it on the UI thread. If no thumbnail
     * can be made nothing happens, and without a thumbnail URL the video is left out of the post.
     */
    private void getVideoThumb(final String videoPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);

                if (bitmap != null) {
                    final String mThumbPath = BitmapUtil.saveBitmap(CreateTopicActivity.this, bitmap, System.currentTimeMillis() + ".jpg", false);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAddVideoPic.setImageBitmap(bitmap);
                            uploadVideoThumb(mThumbPath);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Upload errors are ignored. On success the first URL in the reply becomes mVideoThumbUrl, and
     * an empty reply leaves it as it was.
     */
    private void uploadVideoThumb(String filePath) {
        final File file = new File(filePath);

        UploadFileApi.uploadImage(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                List<String> uploadResponse = UploadFileApi.getUploadResponse(response);
                if (uploadResponse.size() > 0) {
                    mVideoThumbUrl = uploadResponse.get(0);
                }
            }
        });
    }

    /**
     * Asks the server for upload credentials and hands them, with the progress dialog, to
     * uploadQiniu, which dismisses the dialog. Good credentials are cached under "qiniu". When the
     * server answers not OK the cached ones are reused, and only with none cached does the upload
     * give up and clear both URLs. A network failure clears them without trying the cache.
     */
    private void uploadVideo(final String videoPath) {
        final ProgressDialog dialog = ProgressDialog.show(this, "", "正在上传");

        ApiClient.getPublicApi().getQiniuUploadInfo(getToken(), new retrofit.Callback<Result<QiniuUplodaInfo>>() {
            @Override
            public void success(final Result<QiniuUplodaInfo> result, Response response) {
                if (result.isOk()) {
                    uploadQiniu(result.getData(), videoPath, dialog);

                    ACache.get(CreateTopicActivity.this).put("qiniu", result.getData());
                } else {
                    QiniuUplodaInfo tempData = (QiniuUplodaInfo) ACache.get(CreateTopicActivity.this).getAsObject("qiniu");
                    if (tempData != null) {
                        uploadQiniu(tempData, videoPath, dialog);
                    } else {
                        showToastError(result.getMessage());

                        mVideoUrl = "";
                        mVideoThumbUrl = "";

                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void failure(RetrofitError e) {
                dialog.dismiss();

                mVideoUrl = "";
                mVideoThumbUrl = "";
            }
        });
    }

    /**
     * The storage key is a random UUID followed by the file's extension, e.g. /sdcard/clip.mp4
     * gives <uuid>.mp4. On success the video URL is storageRoot plus that key. Any failure clears
     * both URLs, so a thumbnail already uploaded for this video is dropped too.
     */
    private void uploadQiniu(final QiniuUplodaInfo result, final String videoPath, final ProgressDialog dialog) {
        UploadFileApi.uploadVideoQiniu(videoPath, UUID.randomUUID() + videoPath.substring(videoPath.lastIndexOf(".")), result.token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            mVideoUrl = result.storageRoot + key;
                            showToastSuccess("上传成功");
                        } else {
                            mVideoUrl = "";
                            mVideoThumbUrl = "";
                            showToastError("上传视频错误");
                        }
                        LogKw.d("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The adapter is built over the current mListPath object, which onActivityResult may have just
     * replaced, so the grid gets a new adapter and observer instead of being notified.
     */
    private void initGridView() {
        CreatTopicAdapter adapter = new CreatTopicAdapter(this, mListPath);
        upload_photo_layout.setAdapter(adapter);
        // A picture deleted in the grid uploads the remaining list again, as a pick does; with none
        // left, none is posted.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                picturesBean = null;
                if (mListPath.size() > 0) postPic(mListPath);
            }
        });
    }

    /**
     * Makes one chip per category, each starting black with tag false. A tap records that
     * category, marks its own chip true and repaints every chip.
     */
    private void initHorizationalScroll() {
        // 清空之前的View
        topic_category_container.removeAllViews();
        textViews = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            View view = mInflater.inflate(R.layout.topic_gallery_item, topic_category_container, false);
            final TextView tv_item = (TextView) view.findViewById(R.id.topic_gallery_item);
            textViews.add(tv_item);
            tv_item.setTextColor(getResources().getColor(R.color.black_2));
            tv_item.setBackgroundResource(R.drawable.black5_transparent_corners3_bg);
            tv_item.setText(list.get(i).getName());
            tv_item.setTag(false);
            final int finalI = i;
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicCategoryInfo = list.get(finalI);
                    tv_item.setTag(true);
                    updataTV();
                }
            });
            topic_category_container.addView(view);
        }
    }

    /**
     * The tag is a one-shot mark: the tapped chip is painted red, every other chip black, and then
     * all tags are reset. E.g. tapping chip 2 then chip 0 leaves only chip 0 red, because chip 2's
     * tag was cleared after the first repaint.
     */
    private void updataTV() {
        for (int j = 0; j < textViews.size(); j++) {
            if ((boolean) textViews.get(j).getTag()) {
                textViews.get(j).setTextColor(getResources().getColor(R.color.red_1));
                textViews.get(j).setBackgroundResource(R.drawable.red1_transparent_corners3_bg);
            } else {
                textViews.get(j).setTextColor(getResources().getColor(R.color.black_2));
                textViews.get(j).setBackgroundResource(R.drawable.black5_transparent_corners3_bg);
            }
            textViews.get(j).setTag(false);
        }
    }

    /**
     * Creates the path lists before any adapter uses them and sets up the title bar's back action
     * and the picture grid.
     */
    private void initView() {
        picList = new ArrayList<>();
        mListPath = new ArrayList<>();

        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitToRemind();
            }
        });
        title.setTitleText("话题");

        CreatTopicAdapter adapter = new CreatTopicAdapter(this, mListPath);
        upload_photo_layout.setAdapter(adapter);
        upload_photo_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid shows one cell past the pictures. That extra index, equal to
                // mListPath.size(), opens the camera-or-album sheet; any other index opens the
                // gallery at that picture with the whole list.
                if (i == mListPath.size()) {
                    new AlertView("选择图片方式", null, "取消", null, new String[]{"拍照", "从相册中选择"},
                            CreateTopicActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                BaseUtils.launchCamera(CreateTopicActivity.this, false);
                            } else if (position == 1) {
                                // The album may add at most three minus the pictures already held,
                                // e.g. one picked allows two more.
                                BaseUtils.selectPicture(CreateTopicActivity.this, 3 - (mListPath == null ? 0 : mListPath.size()), false);
                            }
                        }
                    }).show();
                } else {
                    Intent intent = new Intent(CreateTopicActivity.this, PhotoGalleryActivity.class);
                    intent.putExtra("currentItem", i);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pics", mListPath);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_video:
                // With a video uploaded the button previews it, otherwise it starts video
                // selection. mVideoUrl stays empty until uploadQiniu succeeds, so a tap during an
                // upload starts a new selection.
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    VideoPlayerActivity.start(this, mVideoThumbUrl, mVideoUrl, true);
                } else {
                    BaseUtils.selectVideo(this);
                }
                break;
        }
    }

    /**
     * Checks in order category, title, body and, for type 1 only, contact name then phone. It
     * shows a toast for the first missing value and stops there.
     */
    private void checkTopicInfo() {
        String topic_content = topic_content_et.getText().toString();
        String topic_title = topic_title_et.getText().toString();
        String topic_name = topic_name_et.getText().toString();
        String topic_phone = topic_phone_et.getText().toString();

        if (topicCategoryInfo == null) {
            ToastUtil.show("请选择话题");
        } else if (TextUtils.isEmpty(topic_title)) {
            ToastUtil.show("请输入标题");
        } else if (TextUtils.isEmpty(topic_content)) {
            ToastUtil.show("请输入话题正文");
        } else {

            if (topicCategoryInfo.getType() == 1) {
                if (TextUtils.isEmpty(topic_name)) {
                    ToastUtil.show("请输入联系人");

                    return;
                }

                if (TextUtils.isEmpty(topic_phone)) {
                    ToastUtil.show("请输入联系人手机号");

                    return;
                }
            }

            // The map is rebuilt from scratch on every submit, so values from an earlier attempt
            // cannot leak in.
            map.clear();
            // Picture URLs are joined with a comma after each one, e.g. URLs a and b give "a,b,".
            // With no finished upload the key is left out.
            if (picturesBean != null && picturesBean.getData().size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < picturesBean.getData().size(); i++) {
                    stringBuffer.append(picturesBean.getData().get(i).getUrl() + ",");
                }
                map.put("pics[]", stringBuffer.toString());
            }
            map.put("token", BaseApp.getToken());
            map.put("cid", topicCategoryInfo.getId());
            map.put("title", topic_title);
            map.put("content", topic_content);
            map.put("contacts", topic_name);
            map.put("mobile", topic_phone);

            if (!TextUtils.isEmpty(mVideoUrl) && !TextUtils.isEmpty(mVideoThumbUrl)) {
                map.put("video_url", mVideoUrl);
                map.put("video_thumbnail", mVideoThumbUrl);
            }

            // Type 1 posts straight away only when the pay info shows a month or season membership
            // held. Otherwise, or when the pay info has not loaded, the user is asked first.
            if (topicCategoryInfo.getType() == 1) {
                if (mVipResult != null) {
                    if (mVipResult.getMonth().getIs_have() == 1 || mVipResult.getSeason().getIs_have() == 1) {
                        makeTopic();
                    } else {
                        paidToRemind();
                    }
                } else {
                    paidToRemind();
                }
            } else {
                makeTopic();
            }
        }
    }

    /**
     * Uploads the whole list, not just the new pictures, and stores the parsed reply in
     * picturesBean. The dialog is shown after the upload starts and is dismissed by either
     * callback. An error leaves picturesBean null, so the topic is then posted without pictures.
     */
    private void postPic(List<String> paths) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("图片处理中");

        UploadFileApi.uploadImage2(paths, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                picList.clear();
                String s = response.toString();
                Log.e("gy", "上传图片的结果：" + s);
                picturesBean = new Gson().fromJson(s, PicturesBean.class);
            }
        });
        dialog.show();
    }

    /**
     * Position 0 is the single extra button, so choosing it posts anyway; cancelling or dismissing
     * does nothing.
     */
    private void paidToRemind() {
        new AlertView("温馨提示", "该话题分类需要收费", "取消", new String[]{"继续发布"}, null, this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    makeTopic();
                }
            }
        }).setCancelable(true).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        }).show();
    }

    /**
     * Posts map as the last checkTopicInfo left it. Code 200 closes the screen, and 500 opens
     * MemberChooseActivity with request 39321, whose OK result calls this method again. Other
     * codes show the server's message, and a thrown error is only logged.
     */
    private void makeTopic() {
        RetrofitClient.getInstance().createApi().makeTopic(map)
                .compose(RxUtils.<HttpResult>io_main())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        if (httpResult.code == 200) {
                            showToastSuccess("发布成功");
                            finish();
                        } else if (httpResult.code == 500) {//会员约束
                            startActivityForResult(new Intent(CreateTopicActivity.this, MemberChooseActivity.class), 39321);
                        } else {
                            showToastInfo(httpResult.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("gy", "makeTopic error", throwable);
                    }
                });
    }

    /**
     * 提醒是否要放弃发布
     */
    private void exitToRemind() {
        new AlertView("温馨提示", "您是否要放弃发布话题？", "放弃", new String[]{"继续发布"}, null, this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position -1 closes the screen; every other choice keeps the draft open.
                if (position == -1) {
                    CreateTopicActivity.this.finish();
                }
            }
        }).setCancelable(true).show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                exitToRemind();
                break;
            }
        }
        return true;
    }
}
