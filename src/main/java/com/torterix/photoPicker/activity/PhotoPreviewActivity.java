/*
 * Displays a list of image paths as swipeable full-screen pages with a position label, starting at
 * the page given by EXTRA_CURRENT_ITEM. initData filters the incoming list into paths. initView
 * builds a ViewPager whose adapter creates one ImageView per page and removes it when the page is
 * dropped. The label is refreshed on every page change and once more after the start page is set.
 */
package com.torterix.photoPicker.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torterix.R;
import com.torterix.base.BaseActivity;

import java.util.ArrayList;

/**
 * 照片预览：左右滑动查看，从点击的那张开始
 */
public class PhotoPreviewActivity extends BaseActivity {

    public final static String EXTRA_PHOTOS = "extra_photos";
    public final static String EXTRA_CURRENT_ITEM = "extra_current_item";

    private ViewPager viewPager;
    private TextView tvIndex;
    private ArrayList<String> paths = new ArrayList<>();
    private int currentItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void initData() {
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        // A missing photo list leaves paths empty, so the pager shows no pages and the label reads
        // 1/0.
        if (photos != null) {
            // 去掉列表末尾的拍照格（"paizhao"）和占位（""）
            for (String path : photos) {
                if (!TextUtils.isEmpty(path) && !"paizhao".equals(path)) {
                    paths.add(path);
                }
            }
        }
        // The index refers to the filtered list, not the incoming one; each entry removed above
        // shifts the later photos down by one.
        currentItem = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_photos);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, so a view matches only the
                // object that instantiateItem returned for it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoPreviewActivity.this);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(PhotoPreviewActivity.this)
                        .load(paths.get(position))
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .fitCenter()
                        .into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps an index past the end, so showIndex reads back getCurrentItem instead
        // of using currentItem directly.
        viewPager.setCurrentItem(currentItem);
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        tvIndex.setText((position + 1) + "/" + paths.size());
    }
}
