/*
 * Collects query filters and returns them to the caller with result code 100. select reads the
 * text fields, turns the placeholder texts for level and dates into empty strings, and sends seven
 * values back. The back button sends the same seven keys, all empty, with the same code. The level
 * comes from LinkLevelListActivity via startActivityForResult, and the dates come from
 * TimePickerDialog; a start date must be picked before the end date.
 */
package com.torterix.supervise_safe.activity;

import android.content.Intent;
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

//查询选择列表
public class QuerySuperviseSelectListActivity extends BaseActivity {
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.et_linkclass_big)
    EditText etLinkclassBig;
    @InjectView(R.id.rl_linkclass_big)
    RelativeLayout rlLinkclassBig;
    @InjectView(R.id.et_linkclass_small)
    EditText etLinkclassSmall;
    @InjectView(R.id.rl_linkclass_small)
    RelativeLayout rlLinkclassSmall;
    @InjectView(R.id.et_linkname)
    EditText etLinkname;
    @InjectView(R.id.rl_linkname)
    RelativeLayout rlLinkname;
    @InjectView(R.id.et_jdlevel)
    TextView etJdlevel;
    @InjectView(R.id.rl_jdlevel)
    RelativeLayout rlJdlevel;
    @InjectView(R.id.et_link_uname)
    EditText etLinkUname;
    @InjectView(R.id.rl_link_uname)
    RelativeLayout rlLinkUname;
    @InjectView(R.id.tv_start_date)
    TextView tvStartDate;
    @InjectView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @InjectView(R.id.tv_end_date)
    TextView tvEndDate;
    @InjectView(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @InjectView(R.id.btn_select)
    Button btnSelect;

    /**
     * Set only by the picker callbacks. getEndDate checks startDate to require a start before an
     * end.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Code of the level picked in LinkLevelListActivity, set in onActivityResult; the level's name
     * goes to etJdlevel for display.
     */
    private String jdlevelCode = "";

    /**
     * Hold the values select sends back, after placeholder texts have been replaced by empty
     * strings.
     */
    private String createdate_beg, createdate_end, jdlevel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_supervise_select_list;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("督全查询");                          //设置标题栏标题
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:        //返回按钮
                        // Back still returns code 100 with all seven keys empty, the same keys
                        // select fills.
                        Intent intent = new Intent();
                        intent.putExtra("linkclass_big", "");   //环节大类
                        intent.putExtra("linkclass_small", "");   //环节小类
                        intent.putExtra("linkname", "");   //环节名称
                        intent.putExtra("jdlevel", "");   //环节等级
                        intent.putExtra("link_uname", "");   //环节责任人
                        intent.putExtra("createdate_beg", "");   //录入开始日期
                        intent.putExtra("createdate_end", "");   //录入结束日期
                        setResult(100, intent);
                        QuerySuperviseSelectListActivity.this.finish();
                        QuerySuperviseSelectListActivity.this.overridePendingTransition(0, 0);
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

    @OnClick({R.id.rl_jdlevel, R.id.btn_select, R.id.rl_start_date, R.id.rl_end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_jdlevel://环节等级
                // Request code 10. onActivityResult checks neither it nor the result code, only
                // whether data came back.
                Intent intent = new Intent(this, LinkLevelListActivity.class);
                startActivityForResult(intent, 10);
                QuerySuperviseSelectListActivity.this.overridePendingTransition(0, 0);
                break;
            case R.id.btn_select://选择
                select();
                break;
            case R.id.rl_start_date: //时间选择
                getStartDate();
                break;
            case R.id.rl_end_date://时间选择
                getEndDate();
                break;
        }
    }

    private void select() {
        String linkclass_big = etLinkclassBig.getText().toString();
        String linkclass_small = etLinkclassSmall.getText().toString();

        String linkname = etLinkname.getText().toString();
        String link_uname = etLinkUname.getText().toString();
        // Until a level is picked, the text shows its placeholder and jdlevel becomes "". Once one
        // is picked, the stored code is returned, not the displayed name.
        if (etJdlevel.getText().toString().equals("请选择环节等级")) {
            jdlevel = "";
        } else {
            jdlevel = jdlevelCode;
        }
        String createdatebegStr = tvStartDate.getText().toString();
        // The same placeholder test applies to both dates; a picked date is passed on exactly as
        // the label shows it.
        if (createdatebegStr.equals("录入开始日期")) {
            createdate_beg = "";
        } else {
            createdate_beg = createdatebegStr;
        }

        String createdateendStr = tvEndDate.getText().toString();
        if (createdateendStr.equals("录入结束日期")) {
            createdate_end = "";
        } else {
            createdate_end = createdateendStr;
        }

        Intent intent = new Intent();
        intent.putExtra("linkclass_big", linkclass_big);   //环节大类
        intent.putExtra("linkclass_small", linkclass_small);   //环节小类
        intent.putExtra("linkname", linkname);   //环节名称
        intent.putExtra("jdlevel", jdlevel);   //环节等级
        intent.putExtra("link_uname", link_uname);   //环节责任人
        intent.putExtra("createdate_beg", createdate_beg);   //录入开始日期
        intent.putExtra("createdate_end", createdate_end);   //录入结束日期
        setResult(100, intent);
        QuerySuperviseSelectListActivity.this.finish();
        QuerySuperviseSelectListActivity.this.overridePendingTransition(0, 0);

    }

    //选择日期
    private void getStartDate() {
        // The callback writes both startDate and the label, so select and getEndDate both see the
        // choice.
        TimePickerDialog dialog = TimePickerDialog.newInstance(1);
        dialog.show(getSupportFragmentManager(), "picker");
        dialog.setListener(new TimePickerDialog.OnTimeClickListener() {
            @Override
            public void onTimeClick(String time) {
                startDate = time;
                tvStartDate.setText(time);
            }
        });
    }

    //选择日期
    private void getEndDate() {
        // startDate stays empty until the start picker reports a time, so the end picker opens
        // only after that; otherwise a toast asks for the start date first.
        if (startDate != null && startDate.length() > 0) {
            TimePickerDialog dialog = TimePickerDialog.newInstance(2);
            dialog.show(getSupportFragmentManager(), "pick");
            dialog.setListener(new TimePickerDialog.OnTimeClickListener() {
                @Override
                public void onTimeClick(String time) {
                    endDate = time;
                    tvEndDate.setText(endDate);
                }
            });
        } else {
            Toast.makeText(this, "请先选择起始时间", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when LinkLevelListActivity closes through its back button, since no result
        // is set there, and the level is then left unchanged. A tapped level arrives with
        // jdlevel_name shown in etJdlevel and jdlevel_code kept for select.
        if (data != null) {
            etJdlevel.setText(data.getStringExtra("jdlevel_name"));
            jdlevelCode = data.getStringExtra("jdlevel_code");
        }
    }
}
