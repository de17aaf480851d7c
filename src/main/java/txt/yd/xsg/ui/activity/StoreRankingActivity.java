/*
 * Shows book ranking lists and lets the user choose which list to load by sex, time period and
 * ranking category. Each choice resolves a list id into currentRankId, asks the presenter to load
 * it, and puts the refresh layout into its loading state. The presenter answers through
 * showCommentList or showError. Selection state lives in sexKey, periodIndex and the checked
 * buttons of two radio groups, and every handler reads these to rebuild the id. A popup anchored
 * under the sex bar picks the period and dims the window while it is open. initView must run
 * before initListener, because the listeners are attached to popup views that initView creates.
 */
package txt.yd.xsg.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.BookCommentListContract;
import txt.yd.xsg.presenter.RankingPresenter;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.ui.adapter.NavAdapter;
import txt.yd.xsg.ui.adapter.BookCommAdapter;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.ui.fragment.ManRankingFragment;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * Acts as the view side of BookCommentListContract. The presenter is obtained through the
 * protected providePresenter, so a subclass can supply a different one.
 */
public class StoreRankingActivity extends BaseMVPActivity<BookCommentListContract.Presenter> implements BookCommentListContract.View {

    @BindView(R.id.ranking_left)
    ImageView mBackImg;
    @BindView(R.id.ranking_pop)
    TextView mTopBtnTv;
    @BindView(R.id.ranking_man_tv)
    TextView mManTv;
    @BindView(R.id.ranking_woman_tv)
    TextView mWomanTv;
    @BindView(R.id.ranking_sex_ll)
    LinearLayout mSexLl;
    @BindView(R.id.ranking_content_rg)
    RadioGroup mRadioGroup;
    @BindView(R.id.ranking_others_rg)
    RadioGroup mOtherRg;
    @BindView(R.id.ranking_other_rb)
    RadioButton mOtherRb;

    @BindView(R.id.rank_left_btns)
    RecyclerView mRankBtns;
    @BindView(R.id.ranking_content_list)
    RecyclerView mContentList;
    @BindView(R.id.ranking_viewpager)
    ViewPager mVp;
    @BindView(R.id.ranking_refresh)
    MyRefreshLayout myRefreshLayout;
    private List<ManRankingFragment> fragments;
    private PopupWindow rankPopup;
    /**
     * Values of sexKey. Every handler compares sexKey with MALE_SEX only, so any value other than
     * MALE_SEX selects the female id arrays.
     */
    public static final String MALE_SEX = "male";
    public static final String FEMALE_SEX = "female";
    /**
     * Tracks whether mOtherRg is shown. Only mOtherRb toggles it, and both group listeners read it
     * to decide whether to clear the opposite group.
     */
    private boolean otherExpanded = false;
    /**
     * Selected sex, changed only by the two sex title handlers. It starts as male, matching the
     * initial currentRankId.
     */
    private String sexKey = MALE_SEX;
    private TextView weekTv;
    private TextView monthTv;
    private TextView allTv;
    private View weekCheck;
    private View monthCheck;
    private View allCheck;
    /**
     * Period chosen in the popup: 0 for week, 1 for month, 2 for all. Only the three popup
     * handlers assign it, and each assigns a literal 0, 1 or 2. It therefore always indexes the
     * three-entry id arrays safely.
     */
    private int periodIndex = 0;
    private AppConfig2 userManager;
    private NavAdapter navAdapter;
    private BookCommAdapter contentAdapter;
    /**
     * List id of the ranking currently shown, which the reload listener reuses. Its starting value
     * equals maleHotIds[0]. That is the same id that sexKey male, periodIndex 0 and the hot button
     * checked in initData would produce.
     */
    private String currentRankId = "54d42d92321052167dfb75e3";
    private String[] topRankNames = {"最热榜", "潜力榜", "留存榜", "完结榜", "VIP榜", "其他榜"};
    private String[] otherRankNames = {"圣诞榜", "百度榜", "掌阅热销榜", "书旗热搜榜", "7k鲜花榜", "起点月票榜", "纵横月票榜",
            "和阅读原创榜", "逐浪点击榜", "潇湘月票榜", "起点粉红票榜", "17k订阅榜"};
    // Each array is indexed by periodIndex: week, month, all
    private String[] maleHotIds = {"54d42d92321052167dfb75e3", "564d820bc319238a644fb408", "564d8494fe996c25652644d2"};
    private String[] femaleHotIds = {"54d43437d47d13ff21cad58b", "564d853484665f97662d0810", "564d85b6dd2bd1ec660ea8e2"};
    private String[] malePotentialIds = {"54d42e72d9de23382e6877fb", "564eee3ea82e3ada6f14b195", "564eeeabed24953671f2a577"};
    private String[] femalePotentialIds = {"54d43709fd6ec9ae04184aa5", "564eee77e3a44c9f0e5fd7ae", "564eeeca5e6ba6ae074f10ec"};
    private String[] maleRetainIds = {"564547c694f1c6a144ec979b", "564d898f59fd983667a5e3fa", "564d8a004a15bb8369d9e28d"};
    private String[] femaleRetainIds = {"5645482405b052fe70aeb1b5", "564d8b6b36d10ccd6951195d", "564d8c37752bcca16a976168"};
    private String[] maleFinishIds = {"564eb878efe5b8e745508fde", "564eb12c3edb8b45511139ff", "564eea0b731ade4d6c509493"};
    private String[] femaleFinishIds = {"564eb8a9cf77e9b25056162d", "564ee8ec146f8f1739777740", "564eeae6c3345baa6bf06e38"};

    private String featuredIdFirst = "582fb5c412a401a20ea50275";
    private String featuredIdSecond = "564ef4f985ed965d0280c9c2";

    /**
     * Twelve list ids for the extra rankings. Each of the twelve buttons of mOtherRg maps to one
     * fixed index here, regardless of sexKey or periodIndex.
     */
    private String[] otherRankIds = {
            "582fb5c412a401a20ea50275", "564ef4f985ed965d0280c9c2", "564d8003aca44f4f61850fcd", "564d80457408cfcd63ae2dd0",
            "54d430e9a8cb149d07282496", "54d4306c321052167dfb75e4", "54d430962c12d3740e4a3ed2", "54d4312d5f3c22ae137255a1",
            "5732aac02dbb268b5f037fc4", "550b8397de12381038ad8c0b", "550b836229cd462830ff4d1d", "550b841715db45cd4b022107"
    };

    /**
     * Factory for the presenter that createPresenter hands to the base class. Overriding this is
     * how the presenter implementation can be changed.
     */
    protected BookCommentListContract.Presenter providePresenter() {
        return new RankingPresenter();
    }

    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_ranking;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        userManager = AppConfig2.getInstance();
    }

    @Override
    protected void initView() {
        super.initView();
        // The content list shows the loaded ranking. Its adapter must exist before initListener
        // registers the item click listener on it.
        contentAdapter = new BookCommAdapter();
        mContentList.setLayoutManager(new LinearLayoutManager(this));
        mContentList.setAdapter(contentAdapter);

        fragments = new ArrayList<>();
        navAdapter = new NavAdapter();
        mRankBtns.setLayoutManager(new LinearLayoutManager(this));
        mRankBtns.setAdapter(navAdapter);

        fragments.add(new ManRankingFragment());
        fragments.add(new ManRankingFragment());

        // Builds the popup here so that rankPopup and its row views are non-null when initListener
        // attaches listeners to them.
        initPopupWindow();
    }

    /**
     * Inflates the period popup and keeps references to its three label views and three check mark
     * views. The period handlers restyle these on each selection.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_ranking_popup, null);
        weekTv = view.findViewById(R.id.pop_week);
        monthTv = view.findViewById(R.id.pop_month);
        allTv = view.findViewById(R.id.pop_all);

        weekCheck = view.findViewById(R.id.pop_week_check);
        monthCheck = view.findViewById(R.id.pop_month_check);
        allCheck = view.findViewById(R.id.pop_all_check);

        // The last argument makes the popup focusable, so it receives touches and key events while
        // shown. Its width fills the parent and its height wraps the three rows.
        rankPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rankPopup.setContentView(view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBackImg.setOnClickListener(v -> finish());
        // Restores full window opacity whenever the popup closes, undoing the dimming applied when
        // it opens. This runs however the popup is dismissed, including by a period row.
        rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mTopBtnTv.setOnClickListener(v -> {
            // A background drawable is set before each showing.
            rankPopup.setBackgroundDrawable(new BitmapDrawable());
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the whole activity window to 70 percent opacity while the popup is open. The
            // dismiss listener resets it to 1.0.
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
            // Opens the popup directly below the sex title bar, with no x or y offset.
            rankPopup.showAsDropDown(mSexLl, 0, 0);
        });
        // Each period row highlights its own label, shows only its own check mark, relabels the
        // top button and stores its index. It then closes the popup and reloads. The index is
        // stored before loadRankingById runs, so the reload uses the new period.
        weekTv.setOnClickListener(v -> {
            weekTv.setTextColor(getResources().getColor(R.color.ranking_pop_title_selected));
            monthTv.setTextColor(getResources().getColor(R.color.ranking_pop_title_unselected));
            allTv.setTextColor(getResources().getColor(R.color.ranking_pop_title_unselected));

            weekCheck.setVisibility(View.VISIBLE);
            monthCheck.setVisibility(View.GONE);
            allCheck.setVisibility(View.GONE);
            mTopBtnTv.setText("周榜");
            periodIndex = 0;
            rankPopup.dismiss();
            // When the main group's checked button is ranking_other_rb, the real choice lives in
            // mOtherRg, so that group's checked id is passed instead.
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.ranking_other_rb) {
                loadRankingById(mOtherRg.getCheckedRadioButtonId());
            } else {
                loadRankingById(mRadioGroup.getCheckedRadioButtonId());
            }
        });
        // Same steps as the week row, with periodIndex 1. For example, month with female and the
        // potential button checked loads femalePotentialIds[1].
        monthTv.setOnClickListener(v -> {
            monthTv.setTextColor(getResources().getColor(R.color.ranking_pop_title_selected));
            allTv.setTextColor(getResources().getColor(R.color.ranking_pop_title_unselected));
            weekTv.setTextColor(getResources().getColor(R.color.ranking_pop_title_unselected));

            monthCheck.setVisibility(View.VISIBLE);
            weekCheck.setVisibility(View.GONE);
            allCheck.setVisibility(View.GONE);
            mTopBtnTv.setText("月榜");
            periodIndex = 1;
            rankPopup.dismiss();
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.ranking_other_rb) {
                loadRankingById(mOtherRg.getCheckedRadioButtonId());
            } else {
                loadRankingById(mRadioGroup.getCheckedRadioButtonId());
            }
        });
        // Same steps as the week row, with periodIndex 2, which selects the last entry of each sex
        // and category array.
        allTv.setOnClickListener(v -> {
            allTv.setTextColor(getResources().getColor(R.color.ranking_pop_title_selected));
            monthTv.setTextColor(getResources().getColor(R.color.ranking_pop_title_unselected));
            weekTv.setTextColor(getResources().getColor(R.color.ranking_pop_title_unselected));

            allCheck.setVisibility(View.VISIBLE);
            monthCheck.setVisibility(View.GONE);
            weekCheck.setVisibility(View.GONE);
            mTopBtnTv.setText("总榜");
            periodIndex = 2;
            rankPopup.dismiss();
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.ranking_other_rb) {
                loadRankingById(mOtherRg.getCheckedRadioButtonId());
            } else {
                loadRankingById(mRadioGroup.getCheckedRadioButtonId());
            }
        });
        // Marks male as selected with a white, larger title and a smaller, dimmer female title. It
        // then reloads the current selection with sexKey male. The period stays unchanged.
        mManTv.setOnClickListener(v -> {
            mWomanTv.setTextColor(getResources().getColor(R.color.ranking_sex_title));
            mWomanTv.setTextSize(16);
            mManTv.setTextColor(getResources().getColor(R.color.white));
            mManTv.setTextSize(19);
            sexKey = MALE_SEX;
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.ranking_other_rb) {
                loadRankingById(mOtherRg.getCheckedRadioButtonId());
            } else {
                loadRankingById(mRadioGroup.getCheckedRadioButtonId());
            }
        });
        // Mirror of the male handler. Setting sexKey to FEMALE_SEX makes the five category cases
        // read the female arrays on this reload.
        mWomanTv.setOnClickListener(v -> {
            mManTv.setTextColor(getResources().getColor(R.color.ranking_sex_title));
            mManTv.setTextSize(16);
            mWomanTv.setTextColor(getResources().getColor(R.color.white));
            mWomanTv.setTextSize(19);
            sexKey = FEMALE_SEX;
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.ranking_other_rb) {
                loadRankingById(mOtherRg.getCheckedRadioButtonId());
            } else {
                loadRankingById(mRadioGroup.getCheckedRadioButtonId());
            }
        });
        // Only shows or hides the extra rankings group and flips otherExpanded. No load happens
        // here. Checking ranking_other_rb itself matches no case in the main group's listener.
        mOtherRb.setOnClickListener(view -> {
            if (otherExpanded) {
                mOtherRg.setVisibility(View.GONE);
                otherExpanded = false;
            } else {
                mOtherRg.setVisibility(View.VISIBLE);
                otherExpanded = true;
            }
        });
        // Opens the detail screen for the tapped book. It uses the _id of the adapter item at the
        // clicked position, which comes from the data set in showCommentList.
        contentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetialActivity.start(StoreRankingActivity.this, contentAdapter.getItem(position).get_id());
            }
        });
    }

    /**
     * Turns a radio button id into a list id and starts loading it. Used by the period and sex
     * handlers to rebuild the current selection. The category buttons pick from a male or female
     * array at periodIndex, and the twelve extra buttons use fixed indexes of otherRankIds. Any
     * other id matches no case and loads nothing. That includes 0, the -1 a radio group reports
     * with nothing checked, and ranking_other_rb.
     */
    private void loadRankingById(int id) {
        switch (id) {
            case R.id.ranking_hot_rb:
                if (sexKey.equals(MALE_SEX)) {
                    // Traced example: sexKey male and periodIndex 2 give maleHotIds[2], and sexKey
                    // female and periodIndex 0 give femaleHotIds[0].
                    currentRankId = maleHotIds[periodIndex];
                } else {
                    currentRankId = femaleHotIds[periodIndex];
                }
                // The id is stored in currentRankId before the request, so a later reload asks for
                // this same list.
                mPresenter.loadCommentList(currentRankId);
                // The layout stays in its loading state until showCommentList or showError changes
                // it.
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_potential_rb:
                if (sexKey.equals(MALE_SEX)) {
                    currentRankId = malePotentialIds[periodIndex];
                } else {
                    currentRankId = femalePotentialIds[periodIndex];
                }
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_retain_rb:
                if (sexKey.equals(MALE_SEX)) {
                    currentRankId = maleRetainIds[periodIndex];
                } else {
                    currentRankId = femaleRetainIds[periodIndex];
                }
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_finish_rb:
                if (sexKey.equals(MALE_SEX)) {
                    currentRankId = maleFinishIds[periodIndex];
                } else {
                    currentRankId = femaleFinishIds[periodIndex];
                }
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_vip_rb:
                if (sexKey.equals(MALE_SEX)) {
                    currentRankId = maleFinishIds[periodIndex];
                } else {
                    currentRankId = femaleFinishIds[periodIndex];
                }
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            // From here on, the cases ignore sexKey and periodIndex. Each extra button always
            // loads the same entry of otherRankIds, so period and sex changes reload an identical
            // list.
            case R.id.ranking_christmas_rb:
                currentRankId = otherRankIds[0];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_baidu_rb:
                currentRankId = otherRankIds[1];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_zhangyue_rb:
                currentRankId = otherRankIds[2];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_shuqi_rb:
                currentRankId = otherRankIds[3];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_17k_rb:
                currentRankId = otherRankIds[4];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_qidian_rb:
                currentRankId = otherRankIds[5];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_zongheng_rb:
                currentRankId = otherRankIds[6];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_heyuedu_rb:
                currentRankId = otherRankIds[7];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_zhulang_rb:
                currentRankId = otherRankIds[8];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_xiaoxiang_rb:
                currentRankId = otherRankIds[9];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_qidianpink_rb:
                currentRankId = otherRankIds[10];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
            case R.id.ranking_17kdinguye_rb:
                currentRankId = otherRankIds[11];
                mPresenter.loadCommentList(currentRankId);
                myRefreshLayout.showLoading();
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The hot button is checked before the listener is attached, so no callback fires for this
        // default. The first load comes from the direct call near the end of initData.
        mRadioGroup.check(R.id.ranking_hot_rb);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // While the extra list is open, a pick in the main group clears mOtherRg by
                // checking 0, an id no button has. That group's listener then receives 0, matches
                // no case and skips its own clearing step, because its checked id is 0.
                // Re-checking checkedId afterwards keeps this group's choice in place.
                if (otherExpanded) {
                    if (mRadioGroup.getCheckedRadioButtonId() != 0) {
                        mOtherRg.check(0);
                        mRadioGroup.check(checkedId);
                    }
                }
                // Holds the same five category mappings as loadRankingById. The two switches must
                // be changed together, or picking a button and changing the period would load
                // different lists.
                switch (checkedId) {
                    case R.id.ranking_hot_rb:
                        if (sexKey.equals(MALE_SEX)) {
                            currentRankId = maleHotIds[periodIndex];
                        } else {
                            currentRankId = femaleHotIds[periodIndex];
                        }
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_potential_rb:
                        if (sexKey.equals(MALE_SEX)) {
                            currentRankId = malePotentialIds[periodIndex];
                        } else {
                            currentRankId = femalePotentialIds[periodIndex];
                        }
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_retain_rb:
                        if (sexKey.equals(MALE_SEX)) {
                            currentRankId = maleRetainIds[periodIndex];
                        } else {
                            currentRankId = femaleRetainIds[periodIndex];
                        }
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_finish_rb:
                        if (sexKey.equals(MALE_SEX)) {
                            currentRankId = maleFinishIds[periodIndex];
                        } else {
                            currentRankId = femaleFinishIds[periodIndex];
                        }
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_vip_rb:
                        if (sexKey.equals(MALE_SEX)) {
                            currentRankId = maleFinishIds[periodIndex];
                        } else {
                            currentRankId = femaleFinishIds[periodIndex];
                        }
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                }
            }
        });

        // Handles picks among the extra rankings. Each button loads its fixed entry of
        // otherRankIds.
        mOtherRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ranking_christmas_rb:
                        currentRankId = otherRankIds[0];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_baidu_rb:
                        currentRankId = otherRankIds[1];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_zhangyue_rb:
                        currentRankId = otherRankIds[2];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_shuqi_rb:
                        currentRankId = otherRankIds[3];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_17k_rb:
                        currentRankId = otherRankIds[4];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_qidian_rb:
                        currentRankId = otherRankIds[5];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_zongheng_rb:
                        currentRankId = otherRankIds[6];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_heyuedu_rb:
                        currentRankId = otherRankIds[7];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_zhulang_rb:
                        currentRankId = otherRankIds[8];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_xiaoxiang_rb:
                        currentRankId = otherRankIds[9];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_qidianpink_rb:
                        currentRankId = otherRankIds[10];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                    case R.id.ranking_17kdinguye_rb:
                        currentRankId = otherRankIds[11];
                        mPresenter.loadCommentList(currentRankId);
                        myRefreshLayout.showLoading();
                        break;
                }
                // After the load, an open extra list clears the main group by checking 0. The main
                // listener then sees 0 with a checked id of 0, so it neither loads nor clears this
                // group back. Re-checking checkedId keeps the extra pick selected.
                if (otherExpanded) {
                    if (mOtherRg.getCheckedRadioButtonId() != 0) {
                        mRadioGroup.check(0);
                        mOtherRg.check(checkedId);
                    }
                }
            }
        });

        // First load of the screen, using the default currentRankId. The listeners were attached
        // after the default check, so this is the only request made at startup.
        mPresenter.loadCommentList(currentRankId);
        // Retrying from the refresh layout re-requests whatever list was last chosen. It relies on
        // every selection path storing its id in currentRankId before loading.
        myRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.loadCommentList(currentRankId);
            }
        });
    }

    /**
     * Called by the presenter when a load fails. It replaces the loading state with the layout's
     * error state, from which onReload can retry.
     */
    @Override
    public void showError() {
        myRefreshLayout.showError();
    }

    /**
     * Left empty. The refresh layout's state changes only through showLoading in the selection
     * paths, showError and showCommentList.
     */
    @Override
    public void complete() {

    }

    /**
     * Replaces the adapter's items with the loaded ranking and ends the loading state. Item clicks
     * later look up book ids by position in this same data.
     */
    @Override
    public void showCommentList(List<BookCommListBean> data) {
        contentAdapter.setData(data);
        myRefreshLayout.showFinish();
    }

}
