/*
 * Shows a face photo taken earlier and lets the user either retake it or upload it for comparison.
 * initData reads the photo path, ids, record and camera flag from the launching intent, and
 * initView displays the photo from that path. Retaking reopens TakePhotoActivity with the same
 * record. Uploading posts the user and upload ids with the stored session token, and a zero result
 * opens DetectionInfoActivity. Each navigation finishes this screen with no transition animation.
 */
package com.torterix.detection_registration.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.torterix.detection_registration.bean.DetectionRegistrationListBean;
import com.torterix.detection_registration.bean.TestFaceBean;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
import com.torterix.view.TitleBar;
import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class TestFaceActivity extends BaseActivity {
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.iv_face_photo)
    ImageView ivFacePhoto;
    @InjectView(R.id.tv_take_again)
    TextView tvTakeAgain;
    @InjectView(R.id.tv_upload)
    TextView tvUpload;
    /**
     * Local photo location from the intent; it is only displayed here, not sent in the upload.
     */
    private String path;
    /**
     * Id sent with the comparison request and handed on to DetectionInfoActivity on success.
     */
    private String uploadId;
    private String userId;
    /**
     * Holds the last parsed comparison reply; it is replaced on every successful response.
     */
    private TestFaceBean testFaceBean;
    /**
     * Record passed through unchanged to the retake screen or the info screen.
     */
    private DetectionRegistrationListBean info;
    /**
     * Camera flag received from the intent, defaulting to false when absent, and returned to
     * TakePhotoActivity on retake.
     */
    private boolean isfront=false;
    /**
     * Not used locally; it is forwarded as the faceurl extra after a successful comparison.
     */
    private String originalRoot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_face;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("检测登记人脸拍摄");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                // Only the back component is handled; any other title bar component id does
                // nothing.
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        });
        // Shows whatever path holds at this point, so initData must already have filled it;
        // default_error stands in both while loading and on failure.
        Glide.with(this)
                .load(path)
                .placeholder(R.mipmap.default_error)
                .error(R.mipmap.default_error)
                .fitCenter()
                .crossFade()
                .into(ivFacePhoto);
    }

    @Override
    protected void initData() {
        path = this.getIntent().getStringExtra("path");
        uploadId = this.getIntent().getStringExtra("uploadId");
        userId = this.getIntent().getStringExtra("userId");
        originalRoot = this.getIntent().getStringExtra("originalRoot");
        info = (DetectionRegistrationListBean) this.getIntent().getSerializableExtra("info");
        isfront = this.getIntent().getBooleanExtra("isfront",false);
    }

    @OnClick({R.id.tv_take_again, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_take_again:
                // Retake opens a new TakePhotoActivity and finishes this one, so Back from the
                // camera does not return to the old preview.
                Intent intent = new Intent(this, TakePhotoActivity.class);
                intent.putExtra("info", info);
                intent.putExtra("isfront", isfront);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_upload:
                uploadFace();
                break;
        }
    }

    /**
     * Reads the signed-in person from SPUtils as JSON. An empty value closes the screen without
     * sending anything, because the token fields would be missing.
     */
    private void uploadFace() {

        PersonBean personBean=null;
        String person = SPUtils.getString(this,"person","");
        if(person.equals("") || TextUtils.isEmpty(person)){
            finish();
            overridePendingTransition(0, 0);
            return;
        }else{
            personBean = new Gson().fromJson(person, PersonBean.class);
        }
        // Besides the ids and token pair, the request carries device info from LogManager and
        // fixed api version and app type values.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/faceController/faceComparison")
                .params("uid", userId)
                .params("uploadId", uploadId)
                .params("tokenName", personBean.getTokenName())
                .params("tokenValue", personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(this))
                .params("apiversion","5.5.2")
                .params("appstype","hlj9")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LogManager.e("dev", "【开始请求】" + request.getUrl());
                        // The loading dialog opened here is closed in both onSuccess and onError,
                        // so every finished request dismisses it.
                        LoadingDialog.make(TestFaceActivity.this)
                                .setMessage("数据操作中。。。")
                                .show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("dev", "【返回值】" + response.body());
                        LoadingDialog.cancel();
                        // Only a body that starts with "{" and ends with "}" goes to Gson; an HTML
                        // error page, for example, gets the generic error toast instead of a parse
                        // attempt.
                        if(response.body().startsWith("{") && response.body().endsWith("}")){
                            parseJson(response.body());
                        }else{
                            Toast.makeText(TestFaceActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("dev", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        Toast.makeText(TestFaceActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Branches on the reply's result code. Zero opens DetectionInfoActivity with the record,
     * upload id and originalRoot as faceurl, then finishes this screen. A code equal to
     * Contents.iTokenResult is passed with its message to MainApplication.sendMsgToRN2. Any other
     * code shows the message in a short toast.
     */
    private void parseJson(String json) {
        final Gson gson = new Gson();
        testFaceBean = gson.fromJson(json, TestFaceBean.class);
        if(testFaceBean.getResult()==0){
            Intent intent = new Intent(this, DetectionInfoActivity.class);
            intent.putExtra("info", info);
            intent.putExtra("uploadId",uploadId);
            intent.putExtra("faceurl",originalRoot);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        }else if(testFaceBean.getResult()==Contents.iTokenResult){
            MainApplication.getInstance().sendMsgToRN2(testFaceBean.getResult(),testFaceBean.getMsg().toString());
        } else{
            Toast.makeText(this, testFaceBean.getMsg().toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
