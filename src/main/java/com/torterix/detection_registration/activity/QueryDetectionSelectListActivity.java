/*
 * Collects search filters for detection records and hands them back to the calling screen as an
 * activity result. The user types a title and a person name, picks start and end dates through
 * time-picker dialogs, and picks a detection type in DetectionTypeListActivity, whose reply fills
 * the type label and jctype. Pressing the select button reads every field, turns untouched hint
 * text into empty strings and returns the five values under result code 100. Going back returns
 * the same five keys, all empty.
 */
package com.torterix.detection_registration.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.view.TimePickerDialog;
import com.torterix.view.TitleBar;

public class QueryDetectionSelectListActivity extends BaseActivity {


    @InjectView(R.id.et_testingtitle)
    EditText etTestingtitle;
    @InjectView(R.id.rl_testingtitle)
    RelativeLayout rlTestingtitle;
    @InjectView(R.id.tv_start_date)
    TextView tvStartDate;
    @InjectView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @InjectView(R.id.tv_end_date)
    TextView tvEndDate;
    @InjectView(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @InjectView(R.id.et_testinguname)
    EditText etTestinguname;
    @InjectView(R.id.rl_testinguname)
    RelativeLayout rlTestinguname;
    @InjectView(R.id.rl_testingType)
    RelativeLayout rlTestingType;
    @InjectView(R.id.btn_select)
    Button btnSelect;
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.et_testingType)
    TextView etTestingType;

    /**
     * Set only by the start-date picker callback; getEndDate uses it to refuse an end date until a
     * start date exists.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Values are filled in at select time from the date labels, so they hold nothing useful before
     * select runs.
     */
    private String createdatebeg;
    private String createdateend;
    /**
     * Set from the type-list reply in onActivityResult and reset to empty in select when no type
     * was chosen.
     */
    private String jctype;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_detection_select_list;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("检测查询");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        // Back returns the same five keys as a search, all empty, under the same
                        // code 100, so the caller receives one result shape either way.
                        Intent intent = new Intent();
                        intent.putExtra("testingtitle", "");
                        intent.putExtra("createdatebeg", "");
                        intent.putExtra("createdateend", "");
                        intent.putExtra("testinguname", "");
                        intent.putExtra("jctype", "");
                        setResult(100, intent);
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_select, R.id.rl_start_date, R.id.rl_end_date, R.id.rl_testingType, R.id.rl_testingtitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_start_date:
                getStartDate();
                break;
            case R.id.rl_end_date:
                getEndDate();
                break;
            case R.id.rl_testingType:
                // Request code 7; onActivityResult reads the chosen type's name and jctype from
                // the reply.
                startActivityForResult(new Intent(this, DetectionTypeListActivity.class),7);
                overridePendingTransition(0, 0);
                break;
            case R.id.btn_select:
                select();
                break;
            default:
                break;
        }
    }

    private void select() {
        String testingtitle = etTestingtitle.getText().toString();
        String createdatebegStr = tvStartDate.getText().toString();
        // A label still showing its hint text means no date was picked, so an empty string is sent
        // instead of the hint.
        if (createdatebegStr.equals("检测开始日期")) {
            createdatebeg = "";
        } else {
            createdatebeg = createdatebegStr;
        }
        String createdateendStr = tvEndDate.getText().toString();
        if (createdateendStr.equals("检测结束日期")) {
            createdateend = "";
        } else {
            createdateend = createdateendStr;
        }
        String testinguname = etTestinguname.getText().toString();
        String testingType = etTestingType.getText().toString();
        // When the hint is gone, jctype keeps whatever onActivityResult stored; only the untouched
        // case is forced to empty.
        if (testingType.equals("请选择检测类型")) {
            jctype = "";
        }

        Intent intent = new Intent();
        intent.putExtra("testingtitle", testingtitle);
        intent.putExtra("createdatebeg", createdatebeg);
        intent.putExtra("createdateend", createdateend);
        intent.putExtra("testinguname", testinguname);
        intent.putExtra("jctype", jctype);
        // Same code 100 as the back path; the caller tells the two apart only by whether the
        // values are empty.
        setResult(100, intent);
        finish();
        overridePendingTransition(0, 0);
    }


    private void getStartDate() {
        // The start picker is created with argument 1 and the end picker with 2. The listener
        // writes the chosen string both to startDate and to the label that select later reads.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(1);
        timePickerDialog.show(getSupportFragmentManager(), "picker");
        timePickerDialog.setListener(new TimePickerDialog.OnTimeClickListener() {
            @Override
            public void onTimeClick(String time) {
                startDate = time;
                tvStartDate.setText(time);
            }
        });
    }


    private void getEndDate() {
        // With no start date yet, only a toast is shown and no picker opens, so the end date can
        // never be set first.
        if (TextUtils.isEmpty(startDate)) {
            Toast.makeText(this, "请先选择起始时间", Toast.LENGTH_SHORT).show();
        } else {
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(2);
            timePickerDialog.show(getSupportFragmentManager(), "pick");
            timePickerDialog.setListener(new TimePickerDialog.OnTimeClickListener() {
                @Override
                public void onTimeClick(String time) {
                    endDate = time;
                    tvEndDate.setText(time);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Any reply carrying data updates the label and jctype, whatever the request or result
            // code.
            if (data != null) {
                etTestingType.setText(data.getStringExtra("name"));
                jctype = data.getStringExtra("jctype");
            }
    }

}
