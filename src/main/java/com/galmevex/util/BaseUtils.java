/*
 * Gathers static helpers that screens call directly: Glide loading into image views, starting the
 * picture selector, camera, video chooser and QR scanner with fixed request codes, rebuilding
 * rich-text HTML for display, and small formatting, sizing and package lookups. The launch methods
 * only start an activity. The caller's onActivityResult must match the same request code and, for
 * picture-selector results, pass the Intent to getImagePath. Every Glide helper except saveBitmap
 * sends its path through AppConfig.getImageUrl before loading. The class has no fields, so no
 * state is shared and the methods can be called in any order.
 */
package com.galmevex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmevex.R;
import com.galmevex.customctrls.dialog.InputPassDialog;
import com.galmevex.global.AppConfig;
import com.galmevex.global.BaseApp;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BaseUtils {
    /**
     * 过滤重复数据
     * @param al
     * @return
     */
    public static List removeDuplicateWithOrder(List al) {
        // Keeps the first occurrence of each element in its original order, using a HashSet so
        // equality follows equals and hashCode; e.g. [a, b, a, c] becomes [a, b, c]. The input
        // list is cleared and refilled, so it must be mutable, and the same list object is
        // returned.
        Set set  = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = al.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        al.clear();
        al.addAll(newList);
        return al;
    }

    /**
     * Shows the default head icon while loading and on failure. Using the application context ties
     * the request to the app's lifecycle rather than to a screen.
     */
    public static void glideAvatar(String avatar, ImageView iv_user_head) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ico_touxiang)
                .error(R.drawable.ico_touxiang)
                .priority(Priority.HIGH);
        Glide.with(BaseApp.getContext()).load(AppConfig.getImageUrl(avatar)).apply(options).into(iv_user_head);
    }

    /**
     * glide, glideAdImage and glideGoodsImg build identical requests: the same placeholder and
     * error color, high priority, and the URL resolved through AppConfig.getImageUrl.
     */
    public static void glide(String url, ImageView img) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.a_black_6)
                .error(R.color.a_black_6)
                .priority(Priority.HIGH);
        Glide.with(BaseApp.getContext()).load(AppConfig.getImageUrl(url)).apply(options).into(img);
    }

    public static void glideAdImage(String url, ImageView img) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.a_black_6)
                .error(R.color.a_black_6)
                .priority(Priority.HIGH);
        Glide.with(BaseApp.getContext()).load(AppConfig.getImageUrl(url)).apply(options).into(img);
    }

    public static void glideGoodsImg(String url, ImageView img) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.a_black_6)
                .error(R.color.a_black_6)
                .priority(Priority.HIGH);
        Glide.with(BaseApp.getContext()).load(AppConfig.getImageUrl(url)).apply(options).into(img);
    }

    /**
     * 选择图片
     * @param activity
     * @param count
     * @param mListPath
     */
    public static void selectPicture(Activity activity, int count, ArrayList<String> mListPath) {
        // Opens the gallery for up to count images with a camera entry, free-style crop and
        // compression. The picked files come back in onActivityResult under request code 4096 and
        // are read with getImagePath.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(count)
                .isCamera(true)
                .sizeMultiplier(0.5f)//压缩大小、、
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .forResult(4096);
    }

    /**
     * 选择图片
     *
     */
    public static void selectPicture(Activity activity, int count, boolean isCrop) {
        // Works the same as the overload above, except that cropping is on only when isCrop is
        // true. Results still arrive under request code 4096.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(count)
                .isCamera(true)
                .sizeMultiplier(0.5f)//压缩大小、、
                .enableCrop(isCrop)
                .compress(true)
                .freeStyleCropEnabled(true)
                .forResult(4096);
    }

    /**
     * Turns free-style crop off and holds the crop frame to an x:y ratio, e.g. 1 and 1 for a
     * square. Results use the same request code, 4096.
     */
    public static void selectPicture(Activity activity, int count, int x, int y) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(count)
                .isCamera(true)
                .sizeMultiplier(0.5f)//压缩大小、、
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(false)
                .withAspectRatio(x, y)
                .forResult(4096);
    }

    /*拍照*/
    public static void launchCamera(Activity activity, boolean isCrop) {
        // Opens the camera instead of the gallery, so the result comes back under request code
        // 4097 rather than 4096. getImagePath reads it the same way.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(isCrop)
                .compress(true)
                .freeStyleCropEnabled(true)
                .forResult(4097);
    }

    /**
     * Camera capture whose crop frame is held to the x:y ratio, returned under request code 4097.
     */
    public static void launchCamera(Activity activity, boolean isCrop, int x, int y) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(isCrop)
                .compress(true)
                .freeStyleCropEnabled(true)
                .withAspectRatio(x, y)
                .freeStyleCropEnabled(false)
                .forResult(4097);
    }

    /**
     * Picks or records exactly one video, with durations capped through recordVideoSecond and
     * videoMaxSecond. Results return under request code 2457, which getVideo also uses, so
     * onActivityResult cannot tell the two apart by code alone.
     */
    public static void selectVideo(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .previewVideo(true)
                .isCamera(true)
                .maxSelectNum(1)// 最大选择数量
                .recordVideoSecond(10)
                .videoMaxSecond(9)
                .videoQuality(1)
                .forResult(2457);
    }

    /**
     * 选择图片后，设置相册图片地址
     *
     * @param data:添加图片后的返回值
     */
    public static List<String> getImagePath(Intent data) {
        // Returns one path per selected item, preferring the compressed file, then the cropped
        // file, then the original. An Intent with no selection gives an empty list.
        List<String> mPath = new ArrayList<>();

        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                if (localMedia.isCompressed()) {
                    mPath.add(localMedia.getCompressPath());
                } else if (localMedia.isCut()) {
                    mPath.add(localMedia.getCutPath());
                } else {
                    mPath.add(localMedia.getPath());
                }
            }

        }
        return mPath;
    }

    /**
     * 拍照
     *
     * @return
     */
    public static String getPhotoByCamera(Activity context, String name) {
        // Asks a camera app to write the photo to name.png in the public Pictures directory, and
        // returns that absolute path at once, before the photo exists. The caller must keep the
        // path and read the file only after onActivityResult reports request code 4097, a code
        // that launchCamera also uses.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name + ".png");
        Uri uri = Uri.fromFile(f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        context.startActivityForResult(intent, 4097);
        return f.getAbsolutePath();
    }

    /**
     * 获取本地相册视频
     *
     * @param activty
     */
    public static void getVideo(Activity activty) {
        // Opens the system content chooser for any video type, and CATEGORY_OPENABLE limits the
        // choice to items that can be opened as a stream. The chosen item's Uri comes back in
        // onActivityResult under request code 2457.
        Intent intent = new Intent();
        /* Type设定为video */
        intent.setType("video/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        /* 取得视频后返回本画面 */
        activty.startActivityForResult(intent, 2457);
    }

    /**
     * 获取富文本
     *
     * @param data
     * @return
     */
    public static String getHtmlData(String data) {
        // Builds a complete HTML page. getHTML rewrites the image sources, and the head sets the
        // viewport to the device width and caps images at full width. The script is appended after
        // the content, so every img element already exists when it runs.
        String statusHtml = getHTML(data);
        // user-scalable=no blocks pinch zoom, and the zeroed body margin and padding let the
        // content run edge to edge.
        String header = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}  body{margin:0;padding:0;}</style></head>";
        String js = getJsData();
        return "<html>" + header + "<body>" + statusHtml + js + "</body></html>";
    }

    /**
     * Sets max-width and auto height as inline styles, which outrank the head stylesheet, so
     * images whose own style attribute sets a size are still capped.
     */
    private static String getJsData() {
        String js =
                "<script>" +
                        "(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++){objs[i].style.maxWidth = \"100%\"; objs[i].style.height = \"auto\";}" +
                        "})()" +
                        "</script>";
        return js;
    }

    /**
     * 将html中的<img src="/static/upload/" /> 替换为：<img src="http（服务器地址） + /static/upload ”
     * 适用于遍布全部的富文本的适配
     */
    private static String getHTML(String desc) {
        // Prefixes AppConfig.ENDPOINT to every relative image source. Splitting on the literal
        // text <img src=" removes it, so each piece after the first begins with a source value and
        // gets that text put back. Example: a<img src="/up/1.png">b splits into a and
        // /up/1.png">b, which rejoin as a<img src=" + ENDPOINT + /up/1.png">b. A source starting
        // with http is only given its tag text back.
        String result = "";
        if (TextUtils.isEmpty(desc)) {
            result = "";
        } else {
            // Only this exact spelling is matched, so a tag with single quotes, extra spaces or
            // another attribute before src is left as written.
            String[] temp_arr = desc.split("<img src=\"");
            if (temp_arr.length > 1) {
                for (int i = 0; i < temp_arr.length; i++) {
                    if (i != 0) {
                        if (!temp_arr[i].startsWith("http")) {
                            temp_arr[i] = "<img src=\"" + AppConfig.ENDPOINT + temp_arr[i];
                        } else {
                            temp_arr[i] = "<img src=\"" + temp_arr[i];
                        }
                    }
                }
                for (String temp : temp_arr) {
                    result += temp;
                }
            }
            // When no tag matches, the array has one piece and result stays empty, so the original
            // text is returned; null or empty input gives an empty string.
            if (TextUtils.isEmpty(result)) {
                result = desc;
            }
        }
        return result;
    }

    /**
     * 二维码扫描
     */
    public static void captcherQrCOde(Activity activity) {
        // Starts the zxing capture screen, and the scan result comes back in onActivityResult
        // under request code 4105.
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 4105);
    }

    /**
     * 生成二维码
     *
     * @param textContent
     * @return
     */
    public static Bitmap generaterQrCodeImage(String textContent) {
        // Encodes textContent into a 400 by 400 pixel bitmap, with no logo passed for the center.
        Bitmap bitmap = CodeUtils.createImage(textContent, 400, 400, null);
        return bitmap;
    }

    /**
     * 呼叫电话弹框
     *
     * @param phone
     */
    public static void showCallDialog(Activity activity, String phone) {
        new AlertView.Builder()
                .setContext(activity)
                .setTitle("温馨提示")
                .setMessage("呼叫" + phone)
                .setStyle(AlertView.Style.Alert)
                .setCancelText("取消")
                .setDestructive("确定")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int i) {
                        // Position -1 does nothing, and every other position opens the dialer.
                        // ACTION_DIAL only fills in the number and places no call, so no call
                        // permission is needed.
                        if (i != -1) {
                            Uri uri = Uri.parse("tel:" + phone);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            activity.startActivity(intent);
                        }
                    }
                }).build()
                .show();
    }

    /**
     * Returns true only when the top running task holds exactly one activity. It returns false
     * when the list is empty or the system throws a SecurityException, which is caught and logged.
     */
    public static boolean isSingleActivity(Context context) {
        boolean isSingleActivity = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        try {
            runningTaskInfos = am.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (runningTaskInfos != null && runningTaskInfos.size() >= 1) {
            isSingleActivity = runningTaskInfos.get(0).numRunning == 1;
        }
        return isSingleActivity;
    }

    /***
     * 复制地址
     * @param url
     */
    public static void copyUrl(Context context, String url) {
        // Replaces the clipboard content with url as plain text, then shows a success toast.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(url);
        Toasty.success(context,"复制成功").show();

    }

    /**
     * 设置图片高度，宽度为屏幕宽度
     *
     * @param view
     */
    public static void setViewHeightRadio(Context context,View view, float radio) {
        // Uses the full screen width with no offset.
        setViewHeightRadio(context,view,radio,0);
    }

    /**
     * 设置图片高度，宽度为屏幕宽度减去offset
     *
     * @param view
     */
    public static void setViewHeightRadio(Context context,View view, float radio, float offset) {
        // Sets only the height, as (screen width - offset) × radio, truncated to an int. For a
        // 1080-pixel-wide screen, offset 30 and radio 0.46666667 give 1050 × 0.46666667 = 490. The
        // view must already have layout params, because they are read and written back.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        params.height = (int) ((width - offset) * radio);
        view.setLayoutParams(params);
    }

    /**
     * 获取图片尺寸
     */
    public static float getBannerRadio() {
        // A fixed factor. Passed as radio to setViewHeightRadio on a 1080-pixel-wide screen, it
        // gives a height of 504.
        float radio = 0.46666667f;
        return radio;
    }

    /**
     * 获取商品尺寸
     */
    public static float getGoodsPicRadio() {
        // With factor 1.0, setViewHeightRadio makes the view's height equal to the screen width
        // less any offset.
        float radio = 1.0f;
        return radio;
    }

    /**
     * 商品规格
     */
    public static String getGoodsSpecValue(String spec_value1,String spec_value2){
        // Joins two values with a hyphen, e.g. Red and XL give Red-XL. If one is empty only the
        // other is returned, and if both are empty the fixed default label is returned.
        String spec="";
        if(TextUtils.isEmpty(spec_value1) && TextUtils.isEmpty(spec_value2)){
            spec = "默认";
        }else if(TextUtils.isEmpty(spec_value1)){
            spec = spec_value2;
        }else if(TextUtils.isEmpty(spec_value2)){
            spec = spec_value1;
        }else{
            spec = spec_value1+"-"+spec_value2;
        }
        return spec;
    }
    /**
     * shopPic
     */
    public static String getShopPic(String avatar){
        // Treats avatar as a comma-separated list and returns its first entry, e.g. a.jpg,b.jpg
        // gives a.jpg. A value with no comma comes back whole, and null gives an empty string.
        String shopPic="";
        if(avatar==null){
            shopPic = "";
        }else{
            String[] array = avatar.split(",");
            shopPic = array[0];
        }
        return shopPic;
    }
    /**
     * 返回当前程序版本名
     */
    public static String getVersionName(Context context) {
        // Looks up this app's own package. A NameNotFoundException is caught and logged, and the
        // method then returns an empty string.
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null ? pi.versionName : "";
    }

    /**
     * 返回当前程序版本号
     */
    public static int getVersionCode(Context context) {
        // Same lookup as getVersionName, returning 0 when it fails.
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null ? pi.versionCode : 0;
    }

    /**
     * APP安装
     *
     * @param context 上下文
     * @param file    本地Apk文件
     */
    public static void installAPK(Context context, File file) {
        // Does nothing for a null or missing file. FLAG_ACTIVITY_NEW_TASK lets a context that is
        // not an activity start the viewer, which gets the file Uri with the APK MIME type.
        if (null != file && file.exists()) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * 购物车商品减少方法
     *
     * @param num_old
     * @return
     */
    public static int calculateCartMinus(int num_old,int increase) {
        // Subtracts increase from a positive count, e.g. 3 and 1 give 2. A count already at zero
        // or below returns 0 without subtracting.
        int num=0;
        if(num_old <= 0){
            num = 0;
        }else{
            num = num_old-increase;
        }
        return num;
    }

    /**
     * 购物车商品加方法
     *
     * @param num_old
     * @return
     */
    public static int calculateCartPlus(int num_old,int increase) {
        // Adds with no upper bound, e.g. 2 and 1 give 3.
        int num = num_old+increase;
        return num;
    }

    /**
     * 手机号中间4位加*
     * @param phone
     * @return
     */
    public static String formatPhone(String phone){
        // Masks the middle four of eleven digits when StringUtil.isPhoneNum accepts the value, so
        // 12345678901 becomes 123****8901. Any other value is returned unchanged.
        if(StringUtil.isPhoneNum(phone)){
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }else{
            return phone;
        }
    }

    /**
     * 保存bitmap图片
     *
     * @param context
     * @param url
     */
    public static void saveBitmap(final Context context, final String key, String url) {
        // Loads url as a bitmap in the background and returns at once. The bitmap is stored in
        // ACache under key only when Glide delivers it, and a failed load stores nothing.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            ACache.get(context).put(key, resource);
                        }
                    }
                });
    }

    /**
     * 处理匿名昵称
     *
     * @param anonymous
     * @param reply_nick
     */
    public static String formatAnonymousNick(int anonymous, String reply_nick) {
        // When anonymous is 1, the name keeps its first and last characters around three stars,
        // e.g. abcde gives a***e. Two characters give a*, and one gives *. Any other anonymous
        // value returns the name as is, and an empty or null name always gives an empty string.
        String nickName = "";
        if (TextUtils.isEmpty(reply_nick)) {
            nickName = "";
        } else {
            if (anonymous == 1) {
                if (reply_nick.length() >= 3) {
                    nickName = reply_nick.substring(0, 1) + "***" + reply_nick.substring(reply_nick.length() - 1);
                } else if (reply_nick.length() >= 2) {
                    nickName = reply_nick.substring(0, 1) + "*";
                } else {
                    nickName = "*";
                }
            } else {
                nickName = reply_nick;
            }
        }
        return nickName;
    }

    /**
     * 平均值(保留一位小数)
     *
     * @param totalNum   总数
     * @param totalCount 次数
     * @return
     */
    public static String getEvaNum(double totalNum, int totalCount) {
        // Averages to one decimal place, e.g. 9.0 over 2 gives 4.5 and 10.0 over 3 gives 3.3. A
        // count of 0 returns 0.0 instead of dividing. String.format uses the default locale, so
        // the decimal separator may be a comma.
        double avarageNum = 0;
        if (totalCount == 0) {
            // 如果次数为0的情况
            return String.format("%.1f", avarageNum);
        } else {
            return String.format("%.1f", totalNum / totalCount);
        }
    }

    /**
     * 获取当前运行的进程名称
     *
     * @param cxt
     * @param pid
     * @return
     */
    public static String getProcessName(Context cxt, int pid) {
        // Scans the running processes the system reports for a matching pid. It returns null when
        // there is no list or no entry matches.
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 展示输入密码弹框
     *
     * @param context
     * @param amount
     */
    public static void showInputPassDialog(Context context, String amount, InputPassDialog.onPositionClicked onClickListener) {
        // Builds the password dialog and shows it at once, with onClickListener registered as the
        // positive button handler.
        new InputPassDialog.Builder(context)
                .setAmount(amount)
                .setPositiveButton(onClickListener)
                .create()
                .show();
    }

    /**
     * Same dialog, with setSecondTitle(title) applied as well.
     */
    public static void showInputPassDialog(Context context, String amount,String title, InputPassDialog.onPositionClicked onClickListener) {
        new InputPassDialog.Builder(context)
                .setAmount(amount)
                .setSecondTitle(title)
                .setPositiveButton(onClickListener)
                .create()
                .show();
    }
    /**
     * 输入的支付密码比对
     *
     * @param password 本地存储的密码
     * @param mPass
     * @return
     */
    public static boolean comparePassword(String password, String mPass) {
        // password is the stored hash. The typed mPass is hashed with MD5Utils.md5 and compared by
        // exact string equality, so both must use the same hash format and letter case. An empty
        // or null value on either side gives false.
        if(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(mPass)){
            if (password.equals(MD5Utils.md5(mPass))) {
                return true;
            }
        }
        return false;
    }

}
