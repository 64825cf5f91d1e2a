/*
 * Takes a still photo with JCameraView, saves it to a file and uploads it as a multipart POST with
 * the stored user's uid and session token. The upload reply is parsed as JSON: result 0 opens
 * TestFaceActivity with the saved path and the upload identifiers and closes this screen; a token
 * result is forwarded through MainApplication; anything else shows a toast. The stored "person"
 * JSON supplies uid in initData and the token fields again at upload time. Camera errors close the
 * screen with result code 103.
 */
package com.torterix.detection_registration.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.torterix.Contents;
import com.torterix.MainApplication;
import com.torterix.R;
import com.torterix.base.BaseActivityFullSrn;
import com.torterix.bean.PersonBean;
import com.torterix.camera.JCameraView;
import com.torterix.camera.listener.ClickListener;
import com.torterix.camera.listener.ErrorListener;
import com.torterix.camera.listener.JCameraListener;
import com.torterix.camera.util.FileUtil;
import com.torterix.detection_registration.bean.DetectionRegistrationListBean;
import com.torterix.detection_registration.bean.UploadImageBean;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public class TakePhotoActivity extends BaseActivityFullSrn {

    private JCameraView jCameraView;
    private String path;
    private Context context;
    private DetectionRegistrationListBean info;
    /**
     * Set from the "isfront" extra and passed on to TestFaceActivity after a successful upload.
     */
    private Boolean isfront =false;

    private String uid;
    private PersonBean personBean = new PersonBean();
    private UploadImageBean uploadImageBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera2;
    }


    @Override
    protected void initView() {
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);

        // The camera is limited to still capture, so recordSuccess below never does any work.
        jCameraView.setFrontCamera(isfront);

        //设置只能拍照或录像
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);

        //设置视频质量
        jCameraView.setMediaQuality(1600000);

        jCameraView.setErrorLisenter(new ErrorListener() {
            // Camera failures end the screen with result code 103 and an empty intent, so the
            // caller gets no image data.
            @Override
            public void onError() {
                LogManager.e("zhy", "jCameraView onError");
                //错误监听
                Toast.makeText(TakePhotoActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                TakePhotoActivity.this.setResult(103, intent);
                TakePhotoActivity.this.finish();
                TakePhotoActivity.this.overridePendingTransition(0, 0);
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(TakePhotoActivity.this, "给点录音权限可以?", Toast.LENGTH_SHORT).show();
            }
        });

        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                try {
                    path = FileUtil.saveBitmap("JCamera", bitmap);

                    uploadImage(path);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogManager.e("zhy", e.getMessage());
                    Toast.makeText(TakePhotoActivity.this, "拍照失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame, long millisec) {
            }
        });

        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The left button finishes without setting a result.
                TakePhotoActivity.this.finish();
                TakePhotoActivity.this.overridePendingTransition(0, 0);
            }
        });
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The right button only shows a toast.
                Toast.makeText(TakePhotoActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData() {
        // Stored so the network callbacks can open the loading dialog and toasts against this
        // activity.
        context = this;
        info = (DetectionRegistrationListBean) getIntent().getSerializableExtra("info");
        isfront = getIntent().getBooleanExtra("isfront",false);
        String person = SPUtils.getString(this, "person", "");
        // With no stored person, the screen closes. Otherwise the stored JSON is parsed into
        // personBean, whose uid is later sent with the upload.
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            TakePhotoActivity.this.overridePendingTransition(0, 0);
        } else {
            personBean = new Gson().fromJson(person, PersonBean.class);
        }
        uid = personBean.getUid();
    }

    private void uploadImage(final String filepath){
        // The person JSON is read again here so the token name and value are those stored when the
        // upload starts.
        String person = SPUtils.getString(this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            TakePhotoActivity.this.overridePendingTransition(0, 0);
        } else {
            personBean = new Gson().fromJson(person, PersonBean.class);
        }

        // tag(this) ties the request to this activity so OkGo can cancel requests by that tag;
        // isMultipart sends the saved image file as a form part.
        PostRequest postRequest = OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/fileUploadController/fileUpload")
                .tag(this)
                .isMultipart(true)
                .params("uid",uid)
                .params("uploadType",2)
                .params("file",new File(filepath))
                .params("tokenName",personBean.getTokenName())
                .params("tokenValue",personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(this))
                .params("apiversion", "5.5.2")
                .params("appstype", "hlj9");

        postRequest.execute((new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // the request params carry the session token, so they are not logged
                LogManager.e("zhy", "【开始请求】");
                // The loading dialog opened here is cancelled in both onSuccess and onError, so it
                // never outlives the request.
                LoadingDialog.make(TakePhotoActivity.this.context)
                        .setMessage("数据操作中。。。").show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogManager.e("zhy", "【返回值】" + response.body());
                LoadingDialog.cancel();
                // Only a body that starts with "{" and ends with "}" goes to parseJson; any other
                // body only shows a toast.
                if (response.body().startsWith("{") && response.body().endsWith("}")) {
                    parseJson(response.body());
                } else {
                    Toast.makeText(TakePhotoActivity.this.context, "接口返回错误！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogManager.e("zhy", "【返回值Err】" + response.body());
                LoadingDialog.cancel();
                Toast.makeText(TakePhotoActivity.this.context, "网络异常！", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void parseJson(String body) {
        Gson gson = new Gson();
        uploadImageBean=gson.fromJson(body,UploadImageBean.class);
        // On result 0 this screen finishes after starting TestFaceActivity, so going back from the
        // next screen skips the camera.
        if (uploadImageBean.getResult()==0){
            Toast.makeText(this,"图片上传成功",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, TestFaceActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("uploadId",uploadImageBean.getValue().getLaborUploadId());
            intent.putExtra("userId",uploadImageBean.getValue().getUserId());
            intent.putExtra("originalRoot",uploadImageBean.getValue().getOriginalRoot());
            intent.putExtra("info", info);
            intent.putExtra("isfront",isfront);
            startActivity(intent);
            TakePhotoActivity.this.finish();
            TakePhotoActivity.this.overridePendingTransition(0, 0);
        }else if(uploadImageBean.getResult()==Contents.iTokenResult){
            MainApplication.getInstance().sendMsgToRN2(uploadImageBean.getResult(),uploadImageBean.getMsg().toString());
        }else{
            Toast.makeText(this,"图片上传失败",Toast.LENGTH_SHORT).show();
        }
    }


}
