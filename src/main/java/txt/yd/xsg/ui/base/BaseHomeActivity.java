package txt.yd.xsg.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import txt.yd.xsg.R;

/**
 * The home shell: four tabs (shelf, store, category, ranking) in one container, switched by the
 * bottom bar. Tab fragments are added once and then shown or hidden, so their inner pagers keep
 * their views.
 */
public abstract class BaseHomeActivity extends BaseActivity {
    private static final int[] TAB_IDS = {R.id.home_tab_shelf, R.id.home_tab_store,
            R.id.home_tab_category, R.id.home_tab_ranking};
    private static final String KEY_TAB = "home_tab";
    private RadioGroup tabGroup;
    private int currentTab = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tabGroup = (RadioGroup) findViewById(R.id.home_tab_group);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        int tab = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0);
        tabGroup.check(TAB_IDS[tab]);
    }

    /**
     * The fragment of each tab; null while that tab's screen is not part of the app.
     */
    protected Fragment createTab(int index) {
        switch (index) {
            default:
                return null;
        }
    }

    protected void selectTab(int index) {
        tabGroup.check(TAB_IDS[index]);
    }

    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment f = fm.findFragmentByTag("home_tab_" + i);
            if (i == index && f == null) {
                f = createTab(i);
                if (f != null) {
                    ft.add(R.id.home_container, f, "home_tab_" + i);
                }
            } else if (f != null) {
                if (i == index) {
                    ft.show(f);
                } else {
                    ft.hide(f);
                }
            }
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, Math.max(currentTab, 0));
    }
}
