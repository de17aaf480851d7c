/*
 * Category screen with three category pages (男生, 女生, 出版) in a ViewPager, switched either by
 * swiping or by a RadioGroup of three buttons, plus a search button. initViews builds the pages
 * and the adapter. initData then keeps the pager and the radio group in step in both directions
 * and logs an analytics event for each page selected. Pager position and checked button follow the
 * same order: 0 man, 1 woman, 2 publish.
 */
package txt.yd.xsg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import txt.yd.xsg.R;
import txt.yd.xsg.ui.activity.SearchBookActivity;
import txt.yd.xsg.ui.adapter.TabFragmentAdapter;
import txt.yd.xsg.ui.base.BaseFragment;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.ScreenUtils;

public class CategoryFragment extends BaseFragment {
    @BindView(R.id.category_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.category_search)
    ImageView mSearch;
    @BindView(R.id.category_viewpager)
    ViewPager viewPager;
    @BindView(R.id.category_content_rg)
    RadioGroup radioGroup;
    /**
     * Filled once in initViews. The field is final, so only its contents change.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter pagerAdapter;
    private AppConfig2 settings;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ScreenUtils.transparentStatusBar(getActivity());
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();

        fragments.add(new ManCategoryFragment());
        fragments.add(new WoManCategoryFragment());
        fragments.add(new PublishCategoryFragment());

        // The pages belong to this fragment's own fragment manager.
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one. From page 1 all three stay; from page 0
        // or 2 the far page may be detached.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Opens search directly, without logging an analytics event.
        mSearch.setOnClickListener(view -> {
                    startActivity(new Intent(getActivity(),SearchBookActivity.class));
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Checked before the checked-change listener is registered, so this first check does not
        // move the pager.
        radioGroup.check(R.id.category_man_rb);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to page 1 logs sort with type 女生 and checks the woman button.
                // The button's listener calls setCurrentItem(1), which is already current, so
                // nothing fires again and the loop ends.
                switch (position) {
                    case 0:
                        HashMap<String,String> map1=new HashMap<>();
                        map1.put("type","男生");
                        MobclickAgent.onEvent(getContext(), "sort", map1);

                        radioGroup.check(R.id.category_man_rb);
                        break;
                    case 1:
                        HashMap<String,String> map2=new HashMap<>();
                        map2.put("type","女生");
                        MobclickAgent.onEvent(getContext(), "sort", map2);

                        radioGroup.check(R.id.category_woman_rb);
                        break;
                    case 2:
                        HashMap<String,String> map3=new HashMap<>();
                        map3.put("type","出版");
                        MobclickAgent.onEvent(getContext(), "sort", map3);

                        radioGroup.check(R.id.category_publish_rb);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: tapping the publish button jumps to page 2 without animation.
                // onPageSelected then logs the event and re-checks the same button, which
                // RadioGroup ignores. Unknown ids leave the page as it is.
                switch (checkedId) {
                    case R.id.category_man_rb:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.category_woman_rb:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.category_publish_rb:
                        viewPager.setCurrentItem(2, false);
                        break;
                }
            }
        });
    }
}
