/* Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker screen. It lists the image (or
 * video) files the MediaStore knows, or else those found on external storage, lets the user pick up
 * to maxSelectNum of them or shoot one with the camera app, makes the cropped/compressed copies asked
 * for, and returns them as LocalMedia with real file paths. */
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_CAMERA = 1, REQUEST_STORAGE = 2, REQUEST_CAMERA_PERMISSION = 3;
    private PictureSelectionModel model;
    private boolean video;
    private final List<String> files = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView doneView;
    private Uri cameraOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = (PictureSelectionModel) getIntent().getSerializableExtra(PictureSelectionModel.EXTRA);
        video = model.mimeType == PictureMimeType.ofVideo();
        if (savedInstanceState != null) cameraOutput = savedInstanceState.getParcelable("camera_output");
        if (model.camera) {
            if (savedInstanceState == null) openCamera();
            return;
        }
        buildUi();
        String permission = Build.VERSION.SDK_INT >= 33
                ? (video ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES)
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_STORAGE);
        } else {
            load();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_output", cameraOutput);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            load();
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) openCamera();
            else cameraDone(null);
        }
    }

    private void buildUi() {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF393A3E);
        TextView cancel = barText("取消", dp);
        cancel.setOnClickListener(v -> finish());
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(barText(video ? "选择视频" : "选择图片", dp), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        doneView = barText("", dp);
        doneView.setOnClickListener(v -> finishWith(new ArrayList<>(selected)));
        bar.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setHorizontalSpacing((int) (2 * dp));
        grid.setVerticalSpacing((int) (2 * dp));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size() + (model.isCamera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return path(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Cell cell = convertView instanceof Cell ? (Cell) convertView : new Cell(PictureSelectorActivity.this);
                String path = path(position);
                if (path == null) {
                    Glide.with(PictureSelectorActivity.this).clear(cell.image);
                    cell.image.setAlpha(1f);
                    cell.label.setText(video ? "录像" : "拍照");
                } else {
                    Glide.with(PictureSelectorActivity.this).load(new File(path))
                            .apply(new RequestOptions().centerCrop().sizeMultiplier(model.sizeMultiplier)).into(cell.image);
                    int index = selected.indexOf(path);
                    cell.image.setAlpha(index >= 0 ? 0.5f : 1f);
                    cell.label.setText(index >= 0 ? String.valueOf(index + 1) : "");
                }
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCell(path(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private TextView barText(String text, float dp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        return view;
    }

    private static class Cell extends FrameLayout {
        final ImageView image;
        final TextView label;

        Cell(Context context) {
            super(context);
            setBackgroundColor(Color.DKGRAY);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setTextSize(20);
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /** null is the camera cell. */
    private String path(int position) {
        if (model.isCamera) return position == 0 ? null : files.get(position - 1);
        return files.get(position);
    }

    private void onCell(String path) {
        if (path == null) {
            openCamera();
            return;
        }
        if (model.maxSelectNum <= 1) {
            finishWith(Collections.singletonList(path));
            return;
        }
        if (!selected.remove(path)) {
            if (selected.size() >= model.maxSelectNum) {
                Toast.makeText(this, "最多选择" + model.maxSelectNum + (video ? "个" : "张"), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + model.maxSelectNum + ")");
    }

    private void load() {
        new Thread(() -> {
            List<String> found = find();
            runOnUiThread(() -> {
                files.clear();
                files.addAll(found);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    /** Newest first. Only the MediaStore query can leave out videos longer than videoMaxSecond. */
    private List<String> find() {
        List<String> found = new ArrayList<>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String where = video && model.videoMaxSecond > 0 ? MediaStore.Video.VideoColumns.DURATION + "<=?" : null;
        String[] args = where == null ? null : new String[]{String.valueOf(model.videoMaxSecond * 1000L)};
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, where, args,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) found.add(path);
            }
        } catch (RuntimeException e) {
            found.clear();
        }
        // When the MediaStore query finds nothing or fails, this stub walks external storage
        // itself, at most six folders deep and skipping dot-names, which PictureSelector 2.x does
        // not do; files found this way are sorted newest first by last-modified time and are never
        // filtered by videoMaxSecond.
        if (found.isEmpty()) {
            List<File> scanned = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), scanned, 0);
            Collections.sort(scanned, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : scanned) found.add(file.getPath());
        }
        return found;
    }

    private void scan(File dir, List<File> out, int depth) {
        File[] list = dir == null || depth > 6 ? null : dir.listFiles();
        if (list == null) return;
        for (File file : list) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (name.startsWith(".")) continue;
            if (file.isDirectory()) scan(file, out, depth + 1);
            else if (name.matches(video ? ".+\\.(mp4|3gp|mkv|webm)" : ".+\\.(jpe?g|png|webp|gif|bmp)")) out.add(file);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (video) {
            if (model.recordVideoSecond > 0) intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, model.recordVideoSecond);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, model.videoQuality);
        } else {
            // Without a MediaStore entry to write to, the camera app returns only a small bitmap.
            try {
                cameraOutput = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (RuntimeException e) {
                cameraOutput = null;
            }
            if (cameraOutput != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
        }
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (SecurityException e) {
            // The app declares CAMERA, so the camera app may be used only once that is granted.
            dropCameraOutput();
            if (Build.VERSION.SDK_INT >= 23) requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            else cameraDone(null);
        } catch (ActivityNotFoundException e) {
            dropCameraOutput();
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            cameraDone(null);
        }
    }

    private void dropCameraOutput() {
        if (cameraOutput != null) {
            try {
                getContentResolver().delete(cameraOutput, null, null);
            } catch (RuntimeException ignored) {
                // nothing was written there
            }
            cameraOutput = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode != RESULT_OK) {
            dropCameraOutput();
            cameraDone(null);
            return;
        }
        Uri source = video ? (data == null ? null : data.getData()) : cameraOutput;
        Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        File target = new File(cacheDir(), (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        new Thread(() -> {
            boolean saved = source != null ? copy(source, target)
                    : thumbnail instanceof Bitmap && save((Bitmap) thumbnail, target, 95);
            runOnUiThread(() -> cameraDone(saved ? target.getPath() : null));
        }).start();
    }

    private void cameraDone(String path) {
        if (path != null) finishWith(Collections.singletonList(path));
        else if (model.camera) finish();
    }

    private void finishWith(List<String> paths) {
        if (paths.isEmpty()) {
            finish();
            return;
        }
        new Thread(() -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            for (String path : paths) result.add(process(path));
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
                finish();
            });
        }).start();
    }

    /** Crops to the aspect ratio (centred) and/or writes a smaller JPEG, as the settings ask. */
    private LocalMedia process(String path) {
        // Cropping here is automatic: the largest centred region with the set aspect ratio is cut
        // out, with no screen for the user to move or resize it, unlike PictureSelector 2.x, which
        // opens its uCrop screen for that.
        boolean crop = model.enableCrop && model.aspectRatioX > 0 && model.aspectRatioY > 0;
        if (video || !(crop || model.compress)) return new LocalMedia(path, null, null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Compression in this stub is only a power-of-two downsample plus a JPEG at quality 80,
        // not the Luban compression PictureSelector 2.x uses; a 4000x3000 photo with compress on
        // gets inSampleSize 4 (4000/2 = 2000 is still over 1280, 4000/4 = 1000 is not) and is
        // decoded at about 1000x750.
        int maxSide = model.compress ? 1280 : 2560;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return new LocalMedia(path, null, null);
        if (crop) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            long ax = model.aspectRatioX, ay = model.aspectRatioY;
            if (w * ay > h * ax) {
                int cw = (int) Math.max(1, h * ax / ay);
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, 0, cw, h);
            } else {
                int ch = (int) Math.max(1, w * ay / ax);
                bitmap = Bitmap.createBitmap(bitmap, 0, (h - ch) / 2, w, ch);
            }
        }
        File out = new File(cacheDir(), "IMG_" + System.nanoTime() + ".jpg");
        if (!save(bitmap, out, model.compress ? 80 : 95)) return new LocalMedia(path, null, null);
        // With both crop and compress on, cutPath and compressPath name one and the same file,
        // which is both cropped and compressed, whereas the library makes its compressed copy from
        // the crop as a file of its own.
        return new LocalMedia(path, crop ? out.getPath() : null, model.compress ? out.getPath() : null);
    }

    private File cacheDir() {
        File dir = new File(getCacheDir(), "picture_cache");
        dir.mkdirs();
        return dir;
    }

    private static boolean save(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean copy(Uri source, File target) {
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) return false;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
