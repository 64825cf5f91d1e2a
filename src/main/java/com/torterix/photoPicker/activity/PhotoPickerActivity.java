/*
 * Shows the device's images in a grid, optionally led by a camera cell, and returns the chosen
 * file paths to the caller under EXTRA_RESULT. initData reads the options from the launching
 * intent and fills images from a MediaStore query. initView then wires the grid so that a tap
 * starts the camera, finishes at once in SINGLE mode, or toggles the path in resultList in MULTI
 * mode. resultList is the shared selection: the adapter reads it to draw marks, refresh shows its
 * size, and complete sends it back. A photo taken with the camera joins resultList and is returned
 * at once.
 */
package com.torterix.photoPicker.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.photoPicker.ImageCaptureManager;
import com.torterix.photoPicker.ImageConfig;
import com.torterix.photoPicker.SelectModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出设备上的图片（可带拍照格），单选点即返回，多选最多 max_select_count 张，
 * 选中的路径以 select_result 返回
 */
public class PhotoPickerActivity extends BaseActivity {

    public final static String EXTRA_RESULT = "select_result";
    private final static int REQUEST_CAMERA = 1;
    /**
     * Stands in for the camera cell at index 0 of images; clicks and getView compare against it
     * instead of treating it as a file path.
     */
    private final static String CAMERA = "camera";

    private GridView gridView;
    private TextView tvCommit;
    private boolean showCamera;
    private int maxCount;
    private SelectModel selectModel;
    private ImageConfig imageConfig;
    /**
     * Selected paths in pick order, seeded from default_result; complete sends the whole list
     * back.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private ImageCaptureManager captureManager;
    private PickerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", false);
        maxCount = intent.getIntExtra("max_select_count", 9);
        // The extra is an index into SelectModel.values(), 0 for SINGLE and 1 for MULTI; any other
        // number throws ArrayIndexOutOfBoundsException.
        selectModel = SelectModel.values()[intent.getIntExtra("select_count_mode", SelectModel.MULTI.ordinal())];
        imageConfig = (ImageConfig) intent.getSerializableExtra("image_config");
        // Defaults are added as given, without checking them against maxCount.
        if (intent.getStringArrayListExtra("default_result") != null) {
            resultList.addAll(intent.getStringArrayListExtra("default_result"));
        }
        if (showCamera) {
            images.add(CAMERA);
        }
        images.addAll(queryImages());
    }

    /**
     * 设备上的图片，新的在前
     */
    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        // Builds a parameterised selection with one ? for the minimum size and one per MIME type.
        // For two types it reads SIZE >=? AND MIME_TYPE IN (?,?), with arguments [minSize, type1,
        // type2].
        String selection = MediaStore.Images.Media.SIZE + ">=?";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(imageConfig == null ? 0 : imageConfig.minSize));
        // A null or empty mimeType array adds no IN clause, so only the size bound applies; with
        // no ImageConfig that bound is 0.
        if (imageConfig != null && imageConfig.mimeType != null && imageConfig.mimeType.length > 0) {
            selection += " AND " + MediaStore.Images.Media.MIME_TYPE + " IN (?";
            for (int i = 1; i < imageConfig.mimeType.length; i++) {
                selection += ",?";
            }
            selection += ")";
            for (String type : imageConfig.mimeType) {
                args.add(type);
            }
        }
        // Only the DATA column is requested, so getString(0) is the file path; rows arrive newest
        // first by DATE_ADDED.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args.toArray(new String[0]),
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    @Override
    protected void initView() {
        captureManager = new ImageCaptureManager(this);
        gridView = (GridView) findViewById(R.id.grid);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCommit.setVisibility(selectModel == SelectModel.MULTI ? View.VISIBLE : View.GONE);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        adapter = new PickerAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (CAMERA.equals(path)) {
                    takePhoto();
                } else if (selectModel == SelectModel.SINGLE) {
                    resultList.clear();
                    resultList.add(path);
                    complete();
                } else if (resultList.contains(path)) {
                    resultList.remove(path);
                    refresh();
                } else if (resultList.size() >= maxCount) {
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    resultList.add(path);
                    refresh();
                }
            }
        });
        // Sets the first count label; for example, with two default paths and maxCount 9 it reads
        // 完成(2/9).
        refresh();
    }

    private void takePhoto() {
        // A full MULTI selection blocks the camera, since the photo it returns would be added past
        // the limit.
        if (selectModel == SelectModel.MULTI && resultList.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startActivityForResult(captureManager.dispatchTakePictureIntent(), REQUEST_CAMERA);
        } catch (IOException e) {
            // Any IOException, whether a missing camera app or a failed file creation, shows the
            // same no-camera message.
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍的照片算作选中，直接返回
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && captureManager.getCurrentPhotoPath() != null) {
            captureManager.galleryAddPic();
            // In SINGLE mode the photo replaces the default selection, so exactly one path is
            // returned.
            if (selectModel == SelectModel.SINGLE) {
                resultList.clear();
            }
            resultList.add(captureManager.getCurrentPhotoPath());
            complete();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pending photo path so onActivityResult can still read it if this activity was
        // recreated while the camera was open.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void refresh() {
        tvCommit.setText("完成(" + resultList.size() + "/" + maxCount + ")");
        adapter.notifyDataSetChanged();
    }

    private void complete() {
        Intent data = new Intent();
        // Sent with RESULT_OK even when empty; for example, committing in MULTI mode with nothing
        // selected.
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PickerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused, so both branches set the image, the mark text and its visibility
            // to clear what an earlier position left.
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.item_photo_picker, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_photo);
            TextView mark = (TextView) convertView.findViewById(R.id.tv_mark);
            String path = images.get(position);
            if (CAMERA.equals(path)) {
                image.setImageResource(R.mipmap.find_add_img);
                mark.setText("拍照");
                mark.setVisibility(View.VISIBLE);
            } else {
                Glide.with(PhotoPickerActivity.this)
                        .load(new File(path))
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .centerCrop()
                        .into(image);
                mark.setText("已选");
                mark.setVisibility(resultList.contains(path) ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }
    }
}
