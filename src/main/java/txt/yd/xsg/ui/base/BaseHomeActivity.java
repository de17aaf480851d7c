/*
 * Switches the home tabs from the RadioGroup. Checking a button maps its id to an index. showTab
 * then adds that fragment on its first use under the tag "home_tab_<index>", or shows it and hides
 * the others, all in one transaction. The selected index is saved across recreation. A
 * TaskJumpBean from the bus checks a button and so takes the same path.
 */
package txt.yd.xsg.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.ui.fragment.BookRankingFragment;
import txt.yd.xsg.ui.fragment.BookSelfFragment;
import txt.yd.xsg.ui.fragment.BookStoreFragment;
import txt.yd.xsg.ui.fragment.CategoryFragment;

/**
 * The home shell: four tabs (shelf, store, category, ranking) in one container, switched by the
 * bottom bar. Tab fragments are added once and then shown or hidden, so their inner pagers keep
 * their views. A TaskJumpBean with id 1 shows the shelf, id 2 the store.
 */
public abstract class BaseHomeActivity extends BaseActivity {
    /**
     * The order here fixes each tab's index, which the createTab cases and the fragment tags also
     * use.
     */
    private static final int[] TAB_IDS = {R.id.home_tab_shelf, R.id.home_tab_store,
            R.id.home_tab_category, R.id.home_tab_ranking};
    private static final String KEY_TAB = "home_tab";
    private RadioGroup tabGroup;
    /**
     * -1 means no tab is shown yet, so the first showTab never takes its early return.
     */
    private int currentTab = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tabGroup = (RadioGroup) findViewById(R.id.home_tab_group);
        // The listener is set before the check below, so the first selection also goes through
        // showTab.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        // Restores the saved index. It defaults to 0 (the shelf) on a fresh start.
        int tab = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0);
        tabGroup.check(TAB_IDS[tab]);
    }

    @Override
    protected void bindRefreshListeners() {
        super.bindRefreshListeners();
        // Moved to the main thread because the handler checks a view.
        addDisposable(RxBus.getInstance().toObservable(TaskJumpBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(jump -> {
                    // Ids other than 1 and 2 are ignored. For an accepted id, id - 1 gives the
                    // index, so id 2 checks TAB_IDS[1].
                    if (jump.getId() == 1 || jump.getId() == 2) {
                        tabGroup.check(TAB_IDS[jump.getId() - 1]);
                    }
                }));
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new BookSelfFragment();
            case 1:
                return new BookStoreFragment();
            case 2:
                return new CategoryFragment();
            default:
                // Index 3 and any other value get the ranking tab.
                return new BookRankingFragment();
        }
    }

    private void showTab(int index) {
        // Checking the tab that is already shown makes no transaction.
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Looking up by tag also finds fragments that the manager restored after recreation,
            // so they are shown or hidden instead of added a second time.
            Fragment f = fm.findFragmentByTag("home_tab_" + i);
            if (i == index && f == null) {
                ft.add(R.id.home_container, createTab(i), "home_tab_" + i);
            } else if (f != null) {
                if (i == index) {
                    ft.show(f);
                } else {
                    ft.hide(f);
                }
            }
        }
        // Commits even after state has been saved. A switch made at that point may not be
        // restored.
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before any tab is shown, currentTab is -1. This stores 0, so the restore at the top
        // always gets a valid TAB_IDS index.
        outState.putInt(KEY_TAB, Math.max(currentTab, 0));
    }
}
