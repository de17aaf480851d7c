/*
 * Shows lists of books filtered by a category tag, a time range and a sort key, with a full-screen
 * dialog for choosing the tag and the ordering. The gender passed in through the intent is read
 * first, the dialog and adapters are built, and then the presenter is asked for the tag groups.
 * Its callback showLikeTags fills both tag grids, picks a default tag and requests book lists, and
 * showLikedBookLists fills the content list. The fields selectedTimeRange, selectedSortKey and
 * selectedTag hold the current filter, and every later request passes all three together.
 */
package txt.yd.xsg.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.bookstore.contract.LikeTagContract;
import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.LikeTagBean;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.presenter.LikeTagPresenterImpl;
import txt.yd.xsg.ui.adapter.BaseAdapter;
import txt.yd.xsg.ui.adapter.RecommendAdapter;
import txt.yd.xsg.ui.adapter.LikeTagAdapter;
import txt.yd.xsg.ui.adapter.StringListAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * View side of the like-tag contract; the presenter returns results through showError,
 * showLikeTags and showLikedBookLists.
 */
public class BookLikeListActivity extends BaseMVPActivity<LikeTagContract.Presenter> implements LikeTagContract.View{

    private PopupWindow popupWindow;

    /**
     * tagAdapter shows the tag groups and styleAdapter shows the tags of one group; both are
     * created in initTagDialog.
     */
    private LikeTagAdapter tagAdapter;
    private StringListAdapter styleAdapter;
    private RecommendAdapter contentAdapter;

    private RadioGroup typeRadioGroup;
    private RecyclerView tagList;
    private RecyclerView styleList;

    /**
     * Full-screen dialog holding the type radio group and both tag grids; topArea and bottomImg
     * are views inside it that close it.
     */
    private Dialog tagDialog;
    private LinearLayout topArea;
    private ImageView bottomImg;

    @BindView(R.id.like_left)
    ImageView mBackImg;//返回
    @BindView(R.id.like_to_bookshelf)
    ImageView mToBkShelfImg;//转到书架
    @BindView(R.id.like_all_tag_rl)
    RelativeLayout mAllTagLl;//全部分类
    @BindView(R.id.booklike_contents_list)
    RecyclerView mContentList;
    @BindView(R.id.like_refresh)
    MyRefreshLayout mRefreshLayout;

    private String gender;
    private List<LikeTagBean> tagBeans;

    /**
     * Parallel to sortKeyValues: index i of both arrays forms one ordering choice, and the radio
     * group picks the index. For example, pop_last_new selects index 1, which sends "all" with
     * "created".
     */
    private String[] timeRangeValues = new String[]{"last-seven-days", "all", "all"};
    private String selectedTimeRange = timeRangeValues[0];
    private String[] sortKeyValues = new String[]{"collectorCount", "created", "collectorCount"};
    private String selectedSortKey = sortKeyValues[0];
    /**
     * Null until the tags arrive; showLikeTags sets it before it loads any book list.
     */
    private String selectedTag;

    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Starts this screen, passing the gender under the "Gender" extra that initParams reads back.
     */
    public static void start(Context context, String gender) {
        Intent intent = new Intent(context, BookLikeListActivity.class);
        intent.putExtra("Gender", gender);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_likelist;
    }

    protected LikeTagContract.Presenter newPresenter() {
        return new LikeTagPresenterImpl();
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Can be null if the extra was not set; getGender substitutes "male" in that case.
        this.gender = getIntent().getStringExtra("Gender");
        tagBeans = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before the female check below and before setListeners, because it creates
        // styleAdapter, tagAdapter, typeRadioGroup, topArea and bottomImg, which those steps use.
        initTagDialog();
        contentAdapter = new RecommendAdapter();
        mContentList.setLayoutManager(new LinearLayoutManager(this));
        mContentList.setAdapter(contentAdapter);
        // For "female", position 1 of the tag grid is pre-selected, which matches showLikeTags
        // choosing index 1 of the first group for that gender.
        if("female".equals(gender)){
            styleAdapter.select(1);
        }
    }

    //实例化popwindow的view
    private void initTagDialog(){
        // Requests a title-less window and makes it fill the screen from the top; tapping outside
        // cancels it.
        tagDialog = new Dialog(this, R.style.CommonDialog);
        tagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = tagDialog.getWindow();
        View view = View.inflate(this, R.layout.pop_like_tag, null);//引进view
        window.setContentView(view);   //设置布局view
        tagDialog.setCanceledOnTouchOutside(true);   //设置点击外围可以dismiss
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对应窗口的属性，可以更改
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.TOP;
        window.setAttributes(p);

        typeRadioGroup = (RadioGroup)view.findViewById(R.id.pop_like_type);
        tagList = (RecyclerView)view.findViewById(R.id.pop_like_polt);
        styleList = (RecyclerView)view.findViewById(R.id.pop_like_style);
        topArea = (LinearLayout) view.findViewById(R.id.pop_like_top);
        bottomImg = (ImageView) view.findViewById(R.id.pop_like_botm);

        // Both tag grids use four columns.
        tagAdapter = new LikeTagAdapter();
        tagList.setLayoutManager(new GridLayoutManager(this, 4));
        tagList.setAdapter(tagAdapter);

        styleAdapter = new StringListAdapter();
        styleList.setLayoutManager(new GridLayoutManager(this, 4));
        styleList.setAdapter(styleAdapter);

        // Wraps the same inflated view in a focusable PopupWindow of full width and content
        // height.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
    }

    //弹出框
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_like_tag, null);

        typeRadioGroup = (RadioGroup)view.findViewById(R.id.pop_like_type);
        tagList = (RecyclerView)view.findViewById(R.id.pop_like_polt);
        styleList = (RecyclerView)view.findViewById(R.id.pop_like_style);

        tagAdapter = new LikeTagAdapter();
        tagList.setLayoutManager(new GridLayoutManager(this, 4));
        tagList.setAdapter(tagAdapter);

        styleAdapter = new StringListAdapter();
        styleList.setLayoutManager(new GridLayoutManager(this, 4));
        styleList.setAdapter(styleAdapter);

        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Back closes the screen.
        mBackImg.setOnClickListener(view -> {
            finish();
        });
        mToBkShelfImg.setOnClickListener(view ->{
            // Posts a TaskJumpBean with id 1 on RxBus, then closes this screen.
            TaskJumpBean taskJumpBean = new TaskJumpBean();
            taskJumpBean.setId(1);
            RxBus.getInstance().post(taskJumpBean);
            finish();
        });

        // Taps on the top area or the bottom image close the dialog without changing the filter.
        topArea.setOnClickListener(view -> {
            tagDialog.dismiss();
        });
        bottomImg.setOnClickListener(view -> {
            tagDialog.dismiss();
        });

        mAllTagLl.setOnClickListener(view -> {
            tagDialog.show();
        });
        // Each radio button copies one pair of time range and sort key into the selection, reloads
        // with the current tag and gender, and shows the loading state. The dialog stays open.
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.pop_week_hot:
                        selectedTimeRange = timeRangeValues[0];
                        selectedSortKey = sortKeyValues[0];
                        mPresenter.loadBookLists(selectedTimeRange, selectedSortKey, 20, selectedTag, gender);
                        mRefreshLayout.showLoading();
                        break;
                    case R.id.pop_last_new:
                        selectedTimeRange = timeRangeValues[1];
                        selectedSortKey = sortKeyValues[1];
                        mPresenter.loadBookLists(selectedTimeRange, selectedSortKey, 20, selectedTag, gender);
                        mRefreshLayout.showLoading();
                        break;
                    case R.id.pop_more_collect:
                        selectedTimeRange = timeRangeValues[2];
                        selectedSortKey = sortKeyValues[2];
                        mPresenter.loadBookLists(selectedTimeRange, selectedSortKey, 20, selectedTag, gender);
                        mRefreshLayout.showLoading();
                        break;
                    default:
                        break;
                }
            }
        });
        tagAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a group shows its tags in the style grid and switches the filter to
                // that group's first tag. This expects every group to have at least one tag. The
                // dialog stays open so a specific tag can still be chosen.
                styleAdapter.addAll(tagBeans.get(position).getTags());
                selectedTag = tagBeans.get(position).getTags().get(0);
                mPresenter.loadBookLists(selectedTimeRange, selectedSortKey, 20, selectedTag, gender);
                mRefreshLayout.showLoading();
            }
        });
        styleAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a specific tag reloads the list and closes the dialog.
                selectedTag = styleAdapter.getItem(position);
                mPresenter.loadBookLists(selectedTimeRange, selectedSortKey, 20, selectedTag, gender);
                mRefreshLayout.showLoading();
                tagDialog.dismiss();
            }
        });
        contentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail list for the tapped item, using its id.
                BookLikeSubActivity.start(BookLikeListActivity.this,contentAdapter.getItem(position).get_id());
            }
        });
    }

    /**
     * Falls back to "male" when no gender was passed.
     */
    private String getGender(){
        return gender == null ? "male" : gender;
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the chain: the tags are requested first, and book lists are requested only after
        // showLikeTags has chosen a tag.
        mPresenter.loadTags(selectedTimeRange, selectedSortKey, 20, selectedTag, getGender());
        mRefreshLayout.showLoading();

        // Reload repeats the tag request, which then triggers a book-list request through
        // showLikeTags.
        mRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.loadTags(selectedTimeRange, selectedSortKey, 20, selectedTag, gender);
            }
        });

        mRefreshLayout.setOnAddBooks(new MyRefreshLayout.OnAddBooksListener() {
            @Override
            public void onAddBooks() {
                // Posts a TaskJumpBean with id 2 on RxBus, then closes this screen.
                TaskJumpBean taskJumpBean = new TaskJumpBean();
                taskJumpBean.setId(2);
                RxBus.getInstance().post(taskJumpBean);
                finish();
            }
        });
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void showLikeTags(List<LikeTagBean> beans) {
        // Kept so the click handlers can look up a group's tags by position. The first group is
        // used as the default, so the list must not be empty.
        tagBeans = beans;
        tagAdapter.addAll(beans);
        styleAdapter.addAll(beans.get(0).getTags());
        // Female uses the second tag of the first group, so that group needs at least two tags;
        // any other value, including null, uses the first tag.
        if("female".equals(gender)){
            selectedTag = tagBeans.get(0).getTags().get(1);
        }else{
            selectedTag = tagBeans.get(0).getTags().get(0);
        }

        // Requests books for the chosen default tag, using the current time range and sort key.
        mPresenter.loadBookLists(selectedTimeRange, selectedSortKey, 20, selectedTag, getGender());
    }

    @Override
    public void showLikedBookLists(List<BookListBean> beans) {
        // An empty result switches the refresh layout to its empty state instead of adding rows.
        if (beans.size() > 0) {
            contentAdapter.addAll(beans);
            mRefreshLayout.showFinish();
        } else {
            mRefreshLayout.showEmpty();
        }
    }
}
