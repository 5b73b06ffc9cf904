/*
 * Shows one pager page per string in R.array.guide_pages, each inflated from guide_page_item. The
 * enter button appears only on the last page. Both it and skip go through toHome, which clears the
 * first-open flag, starts HomeActivity and finishes.
 */
package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.util.PrefereUtils;

/**
 * 首次打开的引导页，看完（或跳过）进入首页
 */
public class GuideActivity extends BaseActivity {

    private ViewPager mViewPager;
    private View mEnterBtn;
    /**
     * Read once in initUI; its length drives the page count and the enter-button rule.
     */
    private String[] mPages;

    public static void start(Context context) {
        Intent starter = new Intent(context, GuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initUI() {
        mPages = getResources().getStringArray(R.array.guide_pages);
        mViewPager = (ViewPager) findViewById(R.id.guide_pager);
        mEnterBtn = findViewById(R.id.guide_enter_btn);
        // The activity itself handles both clicks; onClick first passes the view to BaseActivity.
        mEnterBtn.setOnClickListener(this);
        findViewById(R.id.guide_skip).setOnClickListener(this);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the key is the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(GuideActivity.this).inflate(R.layout.guide_page_item, container, false);
                ((TextView) page.findViewById(R.id.guide_text)).setText(mPages[position]);
                // The page must be added to the container here, since the pager does not add it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button.
                mEnterBtn.setVisibility(position == mPages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not fire for the first page, so the start state is set here; with
        // zero or one page the button shows at once.
        mEnterBtn.setVisibility(mPages.length <= 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.guide_enter_btn:
            case R.id.guide_skip:
                toHome();
                break;
        }
    }

    private void toHome() {
        // Saved before leaving, so the flag is already false when HomeActivity starts.
        PrefereUtils.getInstance().saveFirstOpen(false);
        HomeActivity.start(this);
        // Finishing removes the guide from the back stack.
        finish();
    }
}
