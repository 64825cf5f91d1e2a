/*
 * Collects a test person's name, major and certificate number and returns them to the calling
 * screen. Tapping a row opens DetectionModifyActivity with a title and a request code. When it
 * comes back with result 100, onActivityResult writes its after text into that row's value view
 * and shows or hides the row. The search button reads the three value views and, when none is
 * empty, returns them as the name, major and code extras with result 101. Otherwise it shows a
 * toast and the screen stays open.
 */
package com.torterix.detection_registration.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.view.TitleBar;

/**
 * 新增检测人员
 */
public class AddTestPersonActivity extends BaseActivity {
    private static final String MODIFY_NAME = "MODIFY_NAME";
    private static final String MODIFY_MAJOR = "MODIFY_MAJOR";
    private static final String MODIFY_CODE = "MODIFY_CODE";

    /**
     * Request codes of the three editor rows.
     */
    private static final int DETECTION_NAME = 1;
    private static final int DETECTION_MAJOR = 2;
    private static final int DETECTION_CODE = 3;

    @InjectView(R.id.title_bar)
    TitleBar titleBar;

    @InjectView(R.id.tv_test_person_name)
    TextView tvTestPersonName;
    @InjectView(R.id.rl_test_person_name)
    RelativeLayout rlTestPersonName;
    @InjectView(R.id.tv_test_person_name_hide)
    TextView tvTestPersonNameHide;
    @InjectView(R.id.rl_test_person_name_hide)
    RelativeLayout rlTestPersonNameHide;
    @InjectView(R.id.tv_test_person_major)
    TextView tvTestPersonMajor;
    @InjectView(R.id.rl_test_person_major)
    RelativeLayout rlTestPersonMajor;
    @InjectView(R.id.tv_test_person_major_hide)
    TextView tvTestPersonMajorHide;
    @InjectView(R.id.rl_test_person_major_hide)
    RelativeLayout rlTestPersonMajorHide;
    @InjectView(R.id.tv_test_person_code)
    TextView tvTestPersonCode;
    @InjectView(R.id.rl_test_person_code)
    RelativeLayout rlTestPersonCode;
    @InjectView(R.id.tv_test_person_code_hide)
    TextView tvTestPersonCodeHide;
    @InjectView(R.id.rl_test_person_code_hide)
    RelativeLayout rlTestPersonCodeHide;
    @InjectView(R.id.search)
    Button search;

    private String nameHide;
    private String majorHide;
    private String codeHide;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_person;
    }

    @Override
    protected void initView() {
        // Sets the centre title, and the listener below handles only the back component.
        titleBar.setCenterTv("新增检测人员");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    // 返回按钮
                    case TitleBar.ComponentId.BACK:
                        finish();
                        // Zero animation ids close the screen with no transition, and the same
                        // call follows each start and finish in this class.
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Receives clicks from the listeners bound in inject and routes them by view id; each row
     * opens the editor with only a title and never passes the row's current value.
     */
    @OnClick({R.id.rl_test_person_name, R.id.rl_test_person_major, R.id.rl_test_person_code, R.id.search})
    public void onViewClicked(View view) {
        nameHide = tvTestPersonNameHide.getText().toString();
        majorHide = tvTestPersonMajorHide.getText().toString();
        codeHide = tvTestPersonCodeHide.getText().toString();
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_test_person_name:
                intent = new Intent(this, DetectionModifyActivity.class);
                intent.putExtra("title","检测人员姓名");
                // The request code comes back in onActivityResult and decides which row receives
                // the edited text.
                startActivityForResult(intent, DETECTION_NAME);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_test_person_major:
                intent = new Intent(this, DetectionModifyActivity.class);
                intent.putExtra("title","检测人员专业");
                startActivityForResult(intent, DETECTION_MAJOR);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_test_person_code:
                intent = new Intent(this, DetectionModifyActivity.class);
                intent.putExtra("title","检测人员证件号码");
                startActivityForResult(intent, DETECTION_CODE);
                overridePendingTransition(0, 0);
                break;
            case R.id.search:
                submit();
                break;
        }
    }

    /**
     * Reads the value views rather than the label views, so a field counts only after the editor
     * has returned text for it.
     */
    private void submit() {
        String name = tvTestPersonNameHide.getText().toString();
        String major = tvTestPersonMajorHide.getText().toString();
        String code = tvTestPersonCodeHide.getText().toString();
        // TextUtils.isEmpty rejects only zero-length text, so a name or major made only of spaces
        // still passes.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(major) && !TextUtils.isEmpty(code)) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("major", major);
            intent.putExtra("code", code);
            // setResult comes before finish so the caller receives code 101 with the three extras.
            setResult(101, intent);
            finish();
            overridePendingTransition(0, 0);
        }else {
            Toast.makeText(this, "姓名，专业，证件号都不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 is handled, and any other code leaves the rows unchanged; data is read
        // without a null check, so result 100 must arrive with an Intent.
        if (resultCode == 100) {
            String after = data.getStringExtra("after");
            // A missing after extra is treated the same as empty text.
            if (after == null || after.equals("")) {
                // A cleared value hides its row and empties its text, so submit refuses it.
                switch (requestCode) {
                    case DETECTION_NAME:
                        rlTestPersonNameHide.setVisibility(View.GONE);
                        tvTestPersonNameHide.setText("");
                        break;
                    case DETECTION_MAJOR:
                        rlTestPersonMajorHide.setVisibility(View.GONE);
                        tvTestPersonMajorHide.setText("");
                        break;
                    case DETECTION_CODE:
                        rlTestPersonCodeHide.setVisibility(View.GONE);
                        tvTestPersonCodeHide.setText("");
                        break;
                }
            } else {
                // Non-empty text is stored as given and its row shown, and name and major accept
                // any length.
                switch (requestCode) {
                    case DETECTION_NAME:
                        rlTestPersonNameHide.setVisibility(View.VISIBLE);
                        tvTestPersonNameHide.setText(after);
                        break;
                    case DETECTION_MAJOR:
                        rlTestPersonMajorHide.setVisibility(View.VISIBLE);
                        tvTestPersonMajorHide.setText(after);
                        break;
                    case DETECTION_CODE:
                        // The code row is hidden first and shown again only when the trimmed value
                        // has 18 characters; otherwise its text is emptied. The stored text is the
                        // untrimmed value, so 18 digits plus a trailing space pass and keep the space.
                        rlTestPersonCodeHide.setVisibility(View.GONE);
                        // Example: 17 digits trim to length 17, so the toast appears and the text
                        // is emptied, which also wipes a number accepted earlier; 18 digits trim
                        // to 18 and pass.
                        if(after.toString().trim().length()!=18){
                            tvTestPersonCodeHide.setText("");
                            Toast.makeText(AddTestPersonActivity.this,"证件号码位数不是18位，请输入正确的证件号码！",Toast.LENGTH_SHORT).show();
                        }else {
                            rlTestPersonCodeHide.setVisibility(View.VISIBLE);
                        tvTestPersonCodeHide.setText(after);
                        }

                        break;
                }
            }
        }
    }
}
