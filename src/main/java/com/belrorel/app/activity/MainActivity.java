/*
 * Hosts the main screen: a left sliding menu filled with MenuFragment and a two-page pager with
 * "recommend" and "concern" tabs above an indicator line. onCreate reads the screen width,
 * configures the sliding menu, then calls initView to build the pager. The indicator line is one
 * screen width divided by the page count wide; onPageScrolled slides it with the swipe, and
 * onPageSelected recolors and rescales the tab labels. onClick toggles the menu, switches pages or
 * opens the search screen.
 */
package com.belrorel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.belrorel.app.R;
import com.belrorel.app.adapter.BaseFragmentPagerAdapter;
import com.belrorel.app.fragment.FragmentFactory;
import com.belrorel.app.fragment.MenuFragment;
import com.belrorel.app.utils.LogUtil;
import com.belrorel.app.view.LazyViewPager;
import com.belrorel.app.view.MyLazyViewPager;

import java.util.LinkedList;
import java.util.List;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener {

    private TextView tv_recommend;// 推荐
    private TextView tv_concern;// 关注
    private MyLazyViewPager viewPager;

    private List<Fragment> fragments = new LinkedList<>();

    private View indicate_line;

    private int indicateLineWidth;

    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取手机分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size in pixels, taken before any layout so the menu offset below can be based on
        // it.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        LogUtil.d("%s", "screenHeight:" + screenHeight);

        // 设置主界面布局
        setContentView(R.layout.activity_main);
        // 关联 左侧菜单
        setBehindContentView(R.layout.menu_layout);
        // 获取自定义的SlidingMenu
        slidingMenu = getSlidingMenu();
        // 设置从左侧 滑出
        slidingMenu.setMode(SlidingMenu.LEFT);
        // 设置SlidingMenu的触摸模式 (整个界面内都可触摸)
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // 设置阴影效果
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        // 设置阴影宽度
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);

        // 设置展开后界面的宽度 (主界面露出的宽度)
        int offset = screenWidth * 3 / 10;
        // Leaves 30% of the width of the main content visible when the menu is open, for example
        // 1080 * 3 / 10 = 324 pixels on a 1080-pixel-wide screen.
        slidingMenu.setBehindOffset(offset);

        // 将MenuFragment填充在fl_menu中
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_menu, new MenuFragment())
                .commit();
        initView();

    }

    private void initView() {
        ImageView iv_open_menu = (ImageView) findViewById(R.id.iv_open_menu);
        ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
        tv_concern = (TextView) findViewById(R.id.tv_concern);
        tv_recommend = (TextView) findViewById(R.id.tv_recommend);

        viewPager = (MyLazyViewPager) findViewById(R.id.viewPager);

        // List order fixes the page indexes: 0 is recommend and 1 is concern, which onClick and
        // onPageSelected both rely on.
        fragments.add(FragmentFactory.create(0));
        fragments.add(FragmentFactory.create(1));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The listener is set before the current item, so the default selection goes through the
        // same listener as later page changes.
        viewPager.setOnPageChangeListener(new OnMainPageChangeListener());
        // 默认是 推荐
        viewPager.setCurrentItem(0);

        indicate_line = findViewById(R.id.indicate_line);
        // Scales the recommend label up front to match default page 0, as onPageSelected would for
        // that page.
        ViewPropertyAnimator.animate(tv_recommend).scaleX(1.2f).scaleY(1.2f);

        iv_open_menu.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_concern.setOnClickListener(this);
        tv_recommend.setOnClickListener(this);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // One indicator segment per page, for example 1080 / 2 = 540 pixels; onPageScrolled reads
        // this width, so it must be set before any scrolling.
        indicateLineWidth = screenWidth / fragments.size();
        indicate_line.getLayoutParams().width = indicateLineWidth;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 打开菜单内容
            case R.id.iv_open_menu:
                // Opens the menu when it is closed and closes it when it is open.
                slidingMenu.toggle();
                break;
            // 推荐
            case R.id.tv_recommend:
                viewPager.setCurrentItem(0);
                break;

            // 关注
            case R.id.tv_concern:
                viewPager.setCurrentItem(1);
                break;

            // 搜索
            case R.id.iv_search:
                // 搜索界面
                startActivity(new Intent(this, SearchActivity.class));
                break;
            default:
                break;
        }

    }

    class MyPagerAdapter extends BaseFragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
        }
    }

    private final class OnMainPageChangeListener implements LazyViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 滚动动画
            int startX = position * indicateLineWidth;
            float translateX = positionOffset * indicateLineWidth;
            // The cast to int drops the fraction, so the line moves in whole pixels.
            int endX = (int) (startX + translateX);
            ViewHelper.setTranslationX(indicate_line, endX);

        }

        @Override
        public void onPageSelected(int position) {
            // The selected tab gets the indicator color and is scaled to 1.2.
            int halfblack = getResources().getColor(R.color.halfblack);
            int blue = getResources().getColor(R.color.blue_indicate_line);
            // Exactly one label gets the blue color, matching the position; every other label
            // falls back to half black.
            tv_recommend.setTextColor(position == 0 ? blue : halfblack);
            tv_concern.setTextColor(position == 1 ? blue : halfblack);
            ViewPropertyAnimator.animate(tv_recommend).scaleX(position == 0 ? 1.2f : 1.0f)
                    .scaleY(position == 0 ? 1.2f : 1.0f);
            ViewPropertyAnimator.animate(tv_concern).scaleX(position == 1 ? 1.2f : 1.0f)
                    .scaleY(position == 1 ? 1.2f : 1.0f);

        }
    }
}
