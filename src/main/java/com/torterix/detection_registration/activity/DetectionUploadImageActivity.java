/*
 * Lets the user take photos one at a time, shows them in a grid, and uploads each new photo as a
 * multipart request tied to the etid passed in the starting intent. The list imagePaths is shared
 * by the grid adapter, the item-click handler and the preview screen. It ends with the sentinel
 * "paizhao", which renders as an add tile that opens the camera, until nine photos are held. A
 * camera result goes through onActivityResult to laodImage, which updates the grid, and then to
 * uploadImage. parseJson turns the upload's JSON reply into a toast or a forwarded token result.
 */
package com.torterix.detection_registration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torterix.Contents;
import com.torterix.MainApplication;
import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.bean.PersonBean;
import com.torterix.detection_registration.bean.UploadImageOrVideo;
import com.torterix.photoPicker.ImageCaptureManager;
import com.torterix.photoPicker.intent.PhotoPreviewIntent;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DetectionUploadImageActivity extends BaseActivity {

    @InjectView(R.id.gridView)
    GridView gridView;
    @InjectView(R.id.tv_complete)
    TextView tvComplete;

    private ImageCaptureManager captureManager;
    private String uploadtype;
    /**
     * Photo paths in display order, followed by the "paizhao" sentinel; GridAdapter keeps a
     * reference to this same list object rather than a copy.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private final static int REQUEST_PREVIEW_CODE = 20;
    private GridAdapter adapter;
    private String token;
    private String uid;
    private PersonBean personBean = new PersonBean();
    private UploadImageOrVideo uploadImageBean;
    /**
     * Record id from the starting intent, sent with every upload as foreignkey.
     */
    private String etid;
    /**
     * Mode string from the starting intent that selects the uploadtype code sent with each photo.
     */
    private String which;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_image;
    }

    @Override
    protected void initData() {
        etid = getIntent().getStringExtra("etid");
        which = getIntent().getStringExtra("which");

        // Credentials come from the person JSON saved in shared preferences; uid and token are
        // cached here and reused by every later upload.
        String person = SPUtils.getString(this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            personBean = new Gson().fromJson(person, PersonBean.class);
        }
        uid = personBean.getUid();
        token = personBean.getToken();
    }

    @Override
    protected void initView() {
        captureManager = new ImageCaptureManager(this);
        // The column count is the screen width in whole inches (pixels divided by dots per inch,
        // truncated), with a floor of three: 1080 px at 480 dpi gives 2, which is raised to 3, and
        // 1600 px at 320 dpi gives 5.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        int cols = screenWidth / densityDpi;
        cols = cols < 3 ? 3 : cols;
        gridView.setNumColumns(cols);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem returns the String path, so this cast matches it; the
                // sentinel value means the add tile was tapped.
                String path = (String) parent.getItemAtPosition(position);
                if ("paizhao".equals(path)) {
                    DetectionUploadImageActivity.this.showCameraAction();
                } else {
                    // The preview gets the full list, sentinel included, so the tapped grid
                    // position indexes the same entry in imagePaths.
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(DetectionUploadImageActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                    overridePendingTransition(0, 0);
                }
            }
        });
        imagePaths.add("paizhao");
        adapter = new GridAdapter(imagePaths);
        gridView.setAdapter(adapter);
    }

    /**
     * 拍摄照片
     */
    private void showCameraAction() {
        try {
            // dispatchTakePictureIntent declares IOException; when it is thrown no camera activity
            // starts and a toast is shown instead.
            Intent intent = captureManager.dispatchTakePictureIntent();
            // 请求码 1：拍照
            startActivityForResult(intent, 1);
            DetectionUploadImageActivity.this.overridePendingTransition(0, 0);
        } catch (IOException e) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_complete)
    public void onViewClicked() {
        if (imagePaths.size() >= 1) {
            Toast.makeText(this, "检测登记操作完成！", Toast.LENGTH_SHORT).show();
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The capture manager writes its state into the same bundle before the superclass saves,
        // so the photo path it reports after the camera returns can be restored if the activity is
        // recreated.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both the camera and the preview request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A null current path means there is nothing to add. The grid is updated
                    // before the upload starts, so the photo stays visible even if the upload
                    // later fails.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        String imagePath = captureManager.getCurrentPhotoPath();
                        laodImage(imagePath);
                        uploadImage(imagePath);
                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    // Rebuilds the grid from imagePaths once the preview screen returns.
                    loadAdpater();
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadImage(String imagePath) {
        // Reloads the stored person so that tokenName and tokenValue are read fresh, while uid and
        // token still come from the values cached in initData.
        String person = SPUtils.getString(this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            personBean = new Gson().fromJson(person, PersonBean.class);
        }
        // Only these two which values assign uploadtype; any other value leaves the field as it
        // already was.
        if (which.equals("supervise_safe")) {
            uploadtype = "32";
        } else if (which.equals("detection_info")) {
            uploadtype = "12";
        }

        // Multipart post carrying the photo file with the credentials, device info and etid. The
        // request is tagged with this activity, so OkGo can find or cancel it by that tag.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/uploadController/fileUpload")
                .tag(this)
                .isMultipart(true)//多部件上传，必须设置
                .params("uid", uid)
                .params("token", token)
                .params("photo", new File(imagePath))
                .params("foreignkey", etid)
                .params("state", "0")
                .params("uploadtype", uploadtype)
                .params("tokenName", personBean.getTokenName())
                .params("tokenValue", personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(this))
                .params("apiversion", "5.5.2")
                .params("appstype", "hlj9")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LogManager.e("zhy", "【开始请求】" + request.getUrl());
                        LoadingDialog.make(DetectionUploadImageActivity.this)
                                .setMessage("数据操作中。。。").show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("zhy", "【返回值】" + response.body());
                        LoadingDialog.cancel();
                        // Only a body wrapped in braces is handed to Gson; any other body gets an
                        // error toast instead of a parse attempt.
                        if (response.body().startsWith("{") && response.body().endsWith("}")) {
                            parseJson(response.body());
                        } else {
                            Toast.makeText(DetectionUploadImageActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("zhy", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        Toast.makeText(DetectionUploadImageActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void loadAdpater() {
        adapter = new GridAdapter(imagePaths);
        gridView.setAdapter(adapter);
    }

    private void parseJson(String json) {
        Gson gson = new Gson();
        uploadImageBean = gson.fromJson(json, UploadImageOrVideo.class);
        // A result of 0 means success. The value Contents.iTokenResult is forwarded with its
        // message through MainApplication.sendMsgToRN2, and every other code is reported as a
        // failure.
        if (uploadImageBean.getResult() == 0) {
            Toast.makeText(this, "上传操作成功", Toast.LENGTH_SHORT).show();
        } else if (uploadImageBean.getResult() == Contents.iTokenResult) {
            MainApplication.getInstance().sendMsgToRN2(uploadImageBean.getResult(), uploadImageBean.getMsg().toString());
        } else {
            Toast.makeText(this, "上传操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载刚拍摄的照片
     *
     * @param imagePath
     */
    private void laodImage(String imagePath) {
        // Moves the sentinel so it stays last: taking photo b when the list is [a, paizhao] gives
        // [a, b, paizhao]. With eight photos and the sentinel, a ninth photo leaves nine entries
        // and no sentinel, so the add tile disappears.
        if (imagePaths.contains("paizhao")) {
            imagePaths.remove("paizhao");
        }
        imagePaths.add(imagePath);
        if (imagePaths.size() != 9) {
            imagePaths.add("paizhao");
        }
        // A new adapter is set each time instead of notifying the old one; both adapters point at
        // the same list.
        adapter = new GridAdapter(imagePaths);
        gridView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen; leaving goes through the complete
        // label, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each cell shows either the add icon for the sentinel or the image loaded by Glide from its
     * path, center-cropped, with a fallback image while loading and on error.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(DetectionUploadImageActivity.this);
        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell already carries its holder as a tag, so findViewById runs only when
            // a cell is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = listUrls.get(position);
            if (path.equals("paizhao")) {
                holder.image.setImageResource(R.mipmap.find_add_img);
            } else {
                Glide.with(DetectionUploadImageActivity.this)
                        .load(path)
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .centerCrop()
                        .crossFade()
                        .into(holder.image);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView image;
        }
    }
}
