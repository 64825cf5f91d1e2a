/*
 * Title bar that inflates its own layout and routes clicks to one listener as one of two byte
 * codes. The clicks come from a back area and from three right-side views. Setters change the
 * center text, the right text and the right image. The show methods toggle the right text or image
 * through a helper that skips null views and unchanged visibility.
 */
package com.torterix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.utils.LogManager;

/**
 * 自定义标题
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "TitleBar";

    private FrameLayout mBackLayout;    // 左侧点击事件
    private TextView mCenterTv;         // 标题
    private TextView mRightTv;          // 右侧文字
    private ImageView mRightIv;         // 右侧图片
    private OnClickTitleBarListener mListener;      // 点击事件监听

    private RelativeLayout rlRight;  //右边搜索布局

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this bar as root attaches the layout's children to it, which is why initView
     * can find them by id and must run after the inflate.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);

        /* 填充布局并且初始化 */
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        initView(context);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        mBackLayout = (FrameLayout) findViewById(R.id.title_back_layout);
        mCenterTv = (TextView) findViewById(R.id.title_center_tv);
        mRightTv = (TextView) findViewById(R.id.title_right_tv);
        mRightIv = (ImageView) findViewById(R.id.iv_search);


        rlRight = (RelativeLayout) findViewById(R.id.rl_right);

        // All four views share this bar's onClick, which tells them apart by id.
        mBackLayout.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        rlRight.setOnClickListener(this);
    }

    /**
     * component点击事件
     */
    public static class ComponentId {
        /**
         * Codes passed to the listener: BACK for the back area, RIGHT for any of the right-side
         * views.
         */
        public static final byte BACK = 0;      // 返回按钮
        public static final byte RIGHT = 1;     // 右侧组件
    }

    /**点击事件*/
    public void setOnClickTitleBarListener(OnClickTitleBarListener listener) {
        mListener = listener;
    }

    /**
     * 设置文字
     */
    public void setCenterTv(int resId) {
        mCenterTv.setText(resId);
    }
    public void setRightTv(int resId) {
        mRightTv.setText(resId);
    }
    public void setCenterTv(String strName) {
        mCenterTv.setText(strName);
    }
    public void setRightTv(String strName) {mRightTv.setText(strName);}

    /**
     * 设置图片
     */
    public void setRightIv(int resId) {
        mRightIv.setImageDrawable(getResources().getDrawable(resId));
    }

    /**
     * 是否显示右侧按钮
     */
    public void showRight(boolean isShow) {
        // Only the right text is shown or hidden here; the image and the surrounding right layout
        // keep their visibility.
        setVisibility(mRightTv, isShow ? View.VISIBLE : View.GONE);
    }

    public void showRightIv(boolean isShow) {
        setVisibility(mRightIv, isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layout:
                if (mListener != null)
                    mListener.onClick(ComponentId.BACK);
                break;
            case R.id.title_right_tv:
            // The right text, the right layout and the image all report RIGHT, so the listener
            // cannot tell which one was pressed; ids not listed are ignored.
            case R.id.rl_right:
            case R.id.iv_search:
                LogManager.i(TAG,"--> onClick:tight_iv");
                if (mListener != null)
                    mListener.onClick(ComponentId.RIGHT);
                break;
        }
    }


    /**点击事件接口回调*/
    public interface OnClickTitleBarListener {

        void onClick(byte component);
    }

    /**
     * 设置可见性，并且是在视图存在时处理
     *
     * @param view 视图
     * @param visibility 可见性
     */
    public static void setVisibility(View view, int visibility) {
        // Skipping a null view and an unchanged value makes the call harmless before views exist
        // or when it is repeated.
        if (view != null && view.getVisibility() != visibility)
            view.setVisibility(visibility);
    }
}
