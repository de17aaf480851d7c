/*
 * Book store screen with three store pages (男生, 女生, 出版) in a ViewPager under a sliding tab bar,
 * with a search box above. initViews creates the pages in the fixed order man, woman, publish,
 * matching the titles array, and connects the pager and tabs. initListeners logs an analytics
 * event and opens the search screen when the box is tapped. adjustTabWidths can resize each tab to
 * its text width through reflection.
 */
package txt.yd.xsg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import txt.yd.xsg.R;
import txt.yd.xsg.ui.activity.SearchBookActivity;
import txt.yd.xsg.ui.base.BaseFragment;
import txt.yd.xsg.utils.DisplayUtils;
import txt.yd.xsg.utils.ScreenUtils;

public class BookStoreFragment extends BaseFragment {
    @BindView(R.id.category_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.bookstore_search)
    LinearLayout toSearch;
    @BindView(R.id.bookstore_viewpager)
    ViewPager viewPager;
    @BindView(R.id.booktore_tab)
    SlidingTabLayout tabLayout;
    private ArrayList<Fragment> fragments;
    /**
     * Index i is the tab label for fragments.get(i). getPageTitle reads this array and getCount
     * reads the list, so both must keep three entries in the same order.
     */
    private final String[] titles = {"男生", "女生", "出版"};
    private StorePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ScreenUtils.transparentStatusBar(getActivity());
        // Sized to the status bar height so content starts below the now-transparent status bar.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();
        fragments = new ArrayList<>();
        ManBookStoreFragment manFragment=new ManBookStoreFragment();
        WoManBookStoreFragment woManFragment=new WoManBookStoreFragment();
        fragments.add(manFragment);
        fragments.add(woManFragment);
        fragments.add(new PublishBookStoreFragment());
        // The pages belong to this fragment's own fragment manager.
        pagerAdapter = new StorePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since the tab layout builds its tabs from the adapter's titles.
        tabLayout.setViewPager(viewPager);
        // A limit of 2 keeps all three pages alive.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toSearch.setOnClickListener(view -> {
            HashMap<String,String> map=new HashMap<>();
            map.put("type","搜索");
            // Logged under event id Book_city with type 搜索 before the search activity starts.
            MobclickAgent.onEvent(getContext(), "Book_city", map);
            startActivity(new Intent(getActivity(), SearchBookActivity.class));
        });
    }

    /**
     通过反射给每个Tab设置宽度
     */
    public void adjustTabWidths(final SlidingTabLayout tabLayout) {
        // Posted so the work runs later on the UI thread rather than inside the caller, giving the
        // tab bar a chance to lay out its tabs first.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first child is taken to be the strip that holds one view per tab.
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int marginLeft = DisplayUtils.dpToPx(10);
                    for (int j = 0; j < tabStrip.getChildCount(); j++) {
                        View tabView = tabStrip.getChildAt(j);
                        // Reads the private mTextView field of each tab view's class. If a tab
                        // class lacks it, NoSuchFieldException ends the loop, leaving earlier tabs
                        // resized and later ones untouched.
                        Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);
                        TextView mTextView = (TextView) textViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        // 未布局时宽度为 0，先测量
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, so the text view reports the
                            // width its text needs.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // 宽度设为文字所占的宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // Example: with a 48 px label and 10 dp margins, the tab is 48 px wide and
                        // adjacent labels sit 20 dp apart.
                        params.leftMargin = marginLeft;
                        params.rightMargin =  marginLeft;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class StorePagerAdapter extends FragmentPagerAdapter {
        public StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
