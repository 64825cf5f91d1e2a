/*
 * Shows a detection person's face photo full width, loading it with Glide from the URL passed as
 * the "faceurl" intent extra. The title bar's back button closes the screen without an animation.
 */
package com.torterix.detection_registration.activity;

import android.widget.ImageView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.view.TitleBar;

public class SeeTestPersonPhotoActivity extends BaseActivity {
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.iv_face_photo)
    ImageView ivFacePhoto;

    private String faceurl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_testperson_photo;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("检测人员人脸照片");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        SeeTestPersonPhotoActivity.this.overridePendingTransition(0, 0);
                        break;
                    default:
                        break;
                }
            }
        });

        // faceurl must already be set by initData when this runs. The same default image is shown
        // while loading and on failure, including when the extra is missing.
        Glide.with(this).load(faceurl).placeholder(R.mipmap.default_error)
                .error(R.mipmap.default_error).centerCrop().crossFade().into(ivFacePhoto);
    }

    @Override
    protected void initData() {
        faceurl = getIntent().getStringExtra("faceurl");
    }

}
