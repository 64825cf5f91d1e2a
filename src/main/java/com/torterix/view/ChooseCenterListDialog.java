/*
 * Presents a titled list of selectable entries and reports the chosen entries' content to a
 * listener as one string. The caller creates the dialog with newInstance, which stores the title
 * and mode in the arguments that onCreate reads back. The caller then opens it with show(list,
 * ...), which copies the entries into the dialog's own list before showing. In radio mode a tap
 * selects that entry alone and reports at once. In multi-select mode taps toggle entries and the
 * footer text reports them, in list order and joined, after which the dialog dismisses.
 */
package com.torterix.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.adapter.CenterChooseAdapter;
import com.torterix.base.BaseAdapter;
import com.torterix.bean.CenterSelectBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 各个框的选择弹框
 * 选择弹框2（上中下结构）
 */

public class ChooseCenterListDialog extends BaseCenterDialog {

    /**
     * The mode decides both the tap behavior in updateChooseState and which trigger reports a
     * result. Any value other than these two makes taps toggle like multi-select, while neither a
     * tap nor the footer ever reports.
     */
    public static final int TYPE_RADIO = 1; // 单选
    public static final int TYPE_MULTISELECT = 2; // 多选

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_TYPE = "KEY_TYPE";
    /**
     * 数据源
     */
    private List<CenterSelectBean> list = new ArrayList<>();
    /**
     * 控件
     */
    TextView selectHeaderTv;
    RecyclerView selectRecyView;
    TextView selectFooterTv;
    LinearLayout dataLayout;
    /**
     * tv标题
     */
    private String title;
    /**
     * 选择类型
     */
    private int type;


    /**
     * 适配器
     */
    private CenterChooseAdapter adapter;
    /**
     * 返回选中的结果
     */
    private OnItemSelectedListener listener;

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Title and mode travel in the arguments bundle that onCreate reads, so building the dialog
     * through this factory is what lets onCreate find them.
     */
    public static ChooseCenterListDialog newInstance(String title, int type) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_TYPE, type);
        ChooseCenterListDialog fragment = new ChooseCenterListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getArguments().getString(KEY_TITLE);
        type = getArguments().getInt(KEY_TYPE);
    }

    @Override
    protected int layoutID() {
        return R.layout.fragment_choose_list;
    }

    @Override
    protected void initViews(View view) {
        selectHeaderTv = (TextView) view.findViewById(R.id.select_header_tv);
        selectRecyView = (RecyclerView) view.findViewById(R.id.select_recy_view);
        selectFooterTv = (TextView) view.findViewById(R.id.select_footer_tv);
        dataLayout = (LinearLayout) view.findViewById(R.id.data_layout);

        // 显示数据
        selectHeaderTv.setText(title);
        // The adapter is handed the dialog's own list, the one show fills and updateChooseState
        // changes, and every state change pushes that list to it again so the rows redraw.
        adapter = new CenterChooseAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<CenterSelectBean>() {
            @Override
            public void onItemClick(CenterSelectBean centerSelectBean) {
                updateChooseState(centerSelectBean);// 更新选择状态

                // In radio mode the selection is final after one tap, so the result goes out right
                // away and the footer plays no part.
                if (type == TYPE_RADIO)// 如果是单选的
                    /**
                     * 点击了item就返回结果
                     */
                    getChooseString();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        selectRecyView.setLayoutManager(layoutManager);
        selectRecyView.setAdapter(adapter);
        adapter.setData(list);

        // The footer is made visible only for multi-select; in other modes it keeps the layout's
        // own visibility, and its click is ignored below.
        if (type == TYPE_MULTISELECT) // 如果是多选
            selectFooterTv.setVisibility(View.VISIBLE);
        // 返回选择结果
        selectFooterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE_MULTISELECT)
                    getChooseString();
            }
        });

    }

    /**
     * 更新数据
     *
     * @param centerSelectBean 已经点击的bean
     */
    private void updateChooseState(CenterSelectBean centerSelectBean) {

        // Clearing every entry first keeps at most one selected, and tapping the entry that is
        // already selected leaves it selected.
        if (type == TYPE_RADIO) { // 如果是单选的
            // 更新原始数据源中的状态（把所有的都变成false，然后把当前选中的变成true即可）
            for (CenterSelectBean bean : list)
                bean.setSelected(false);
            centerSelectBean.setSelected(true);

            adapter.setData(list);
        } else { // 如果是多选的

            // Multi-select flips only the tapped entry, so a second tap on it drops it from the
            // result.
            centerSelectBean.setSelected(!centerSelectBean.isSelected());
            adapter.setData(list);
        }
    }

    /**
     * 获取选中的内容
     */
    private void getChooseString() {
        // Without a listener nothing is gathered and the dialog stays open.
        if (listener == null)
            return;

        // The stream runs synchronously over the list. The filter keeps selected entries, and
        // flatMap turns each into its content one for one while keeping list order. toList then
        // emits a single list, so onNext runs once with the result before onCompleted dismisses.
        Observable.from(list)
                .filter(new Func1<CenterSelectBean, Boolean>() {
                    @Override
                    public Boolean call(CenterSelectBean centerSelectBean) {
                        return centerSelectBean.isSelected();
                    }
                })
                .flatMap(new Func1<CenterSelectBean, Observable<String>>() {
                    @Override
                    public Observable<String> call(CenterSelectBean centerSelectBean) {
                        return Observable.just(centerSelectBean.getContent());
                    }
                })
                .toList()
                .subscribe(
                        new Subscriber<List<String>>() {
                            @Override
                            public void onCompleted() {
                                dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(List<String> strings) {
                                /**
                                 * 传递返回的字符串
                                 *                          如果有多个字段就以“|”分割
                                 */
                                StringBuilder builder = new StringBuilder();
                                String[] strs = strings.toArray(new String[strings.size()]);
                                for (String str : strs)
                                    builder.append(str).append("|");
                                // Each entry is followed by "|", and the last one is cut off:
                                // ["A","B"] gives "A|B|" and then "A|B"; nothing selected gives "".
                                listener.onItemSelected(builder.substring(0, Math.max(builder.length() - 1, 0)));
                            }
                        }
                );
    }

    /**
     * 监听返回的结果
     */
    public interface OnItemSelectedListener {
        void onItemSelected(String result);
    }

    /**
     * The given entries replace any left from an earlier call before the fragment is shown.
     */
    public void show(List<CenterSelectBean> list, FragmentManager fragmentManager, String tag) {
        this.list.clear();
        this.list.addAll(list);
        show(fragmentManager, tag );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
