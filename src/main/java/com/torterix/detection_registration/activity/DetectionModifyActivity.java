/*
 * Lets the user edit one text value and returns it to the caller. The title comes from the "title"
 * intent extra and is shown in the left title text; every edit in etBefore is copied into tvAfter,
 * and confirm returns tvAfter's text as the "after" extra and closes the screen.
 */
package com.torterix.detection_registration.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torterix.R;
import com.torterix.base.BaseActivity;

public class DetectionModifyActivity extends BaseActivity {

    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;
    @InjectView(R.id.et_before)
    EditText etBefore;
    @InjectView(R.id.tv_after)
    TextView tvAfter;
    @InjectView(R.id.title_left)
    TextView titleLeft;

    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initView() {
        titleLeft.setText(title);

        etBefore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole field after each change, so tvAfter always mirrors etBefore and
                // an emptied field gives an empty result.
                tvAfter.setText(etBefore.getText().toString());
            }
        });

    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");

    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        String after = tvAfter.getText().toString();
        Intent i = new Intent();
        i.putExtra("after", after);
        // The caller gets result code 100, not RESULT_OK, and must check for that value before
        // reading the "after" extra.
        setResult(100, i);
        finish();
        overridePendingTransition(0, 0);
    }
}
