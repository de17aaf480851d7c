/*
 * Ranking screen with three ranking pages swiped in a ViewPager, tabs above them and a search
 * button. initViews fills two parallel lists, titles and fragments, where index i gives the tab
 * label and the page for position i, and hands them to the nested pager adapter. initListeners
 * wires the search button to log an analytics event and open SearchBookActivity. The tab and page
 * listeners have empty bodies.
 */
package txt.yd.xsg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.ui.activity.SearchBookActivity;
import txt.yd.xsg.ui.base.BaseFragment;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.ScreenUtils;

public class BookRankingFragment extends BaseFragment{
        @BindView(R.id.category_system_status)
        LinearLayout mSystemStatus;
        @BindView(R.id.ranking_tab)
        SlidingTabLayout tabLayout;
        @BindView(R.id.ranking_viewpager)
        ViewPager viewPager;
        @BindView(R.id.ranking_sub_search)
        ImageView mSearch;
    private AppConfig2 settings;
    private RankingPagerAdapter pagerAdapter;
    private List<String> titles= new ArrayList<String>();
    private ArrayList<Fragment> fragments;
    @Override
        protected int getLayoutId() {
            return R.layout.fragment_ranking;
        }

        @Override
        protected void initViews(Bundle savedInstanceState) {
            super.initViews(savedInstanceState);
            settings=AppConfig2.getInstance();
            ScreenUtils.transparentStatusBar(getActivity());
            // The status bar was just made transparent, so this spacer is sized to the status bar
            // height to keep content from sitting under it.
            mSystemStatus.getLayoutParams().height = getStatusBarHeight();

            fragments = new ArrayList<>();
            RankingSubFragment man= RankingSubFragment.newInstance("male");
            RankingSubFragment woman=RankingSubFragment.newInstance("female");
            RankingSubFragment other=RankingSubFragment.newInstance("other");

            // The adds interleave titles and pages, but both lists end up in the same order: 0
            // 男生/male, 1 女生/female, 2 精品/other. Any new page needs its title added at the same
            // index.
            titles.add("男生");
            titles.add("女生");
            fragments.add(man);
            fragments.add(woman);
            titles.add("精品");
            fragments.add(other);

            pagerAdapter=new RankingPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // With three pages, a limit of 3 covers both other pages from any position, so all
            // three stay alive.
            viewPager.setOffscreenPageLimit(3);
            // Called after setAdapter because the tab layout builds its tabs from the adapter's
            // page titles.
            tabLayout.setViewPager(viewPager);
        }

        @Override
        protected void initListeners() {
            super.initListeners();
            mSearch.setOnClickListener(view -> {
                    HashMap<String,String> map=new HashMap<>();
                    map.put("type","搜索");
                    // Event id ranking with type 搜索 is logged before the search screen opens.
                    MobclickAgent.onEvent(getContext(), "ranking", map);

                    startActivity(new Intent(getActivity(),SearchBookActivity.class));
            });
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int i) {

                }

                @Override
                public void onTabReselect(int i) {

                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        /**
         * Serves pages from the fragments list built in initViews, through the child fragment
         * manager, so the pages are nested in this fragment.
         */
        class RankingPagerAdapter extends FragmentPagerAdapter{
            public RankingPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Reads titles while getCount reads fragments, so the two lists must stay the same
                // length or a position past the shorter list throws.
                return titles.get(position);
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
