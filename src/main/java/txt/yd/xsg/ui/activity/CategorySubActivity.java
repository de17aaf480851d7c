/*
 * Lists books of one major category, narrowed by an optional sub-category tag and a sort order. A
 * horizontal strip shows the category's sub-categories, and a radio group picks hot, new,
 * reputation or finished sorting. Both feed the same loadBooksByCategory request built from the
 * gender, sort, major and tag fields, so changing one keeps the other choices. loadData requests
 * the sub-category names and the books together, and pull-to-reload repeats both. The presenter
 * answers through showSublistBooks, showComments or showError.
 */
package txt.yd.xsg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.bookstore.contract.BookSublistContract;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.presenter.CategoryPresenter;
import txt.yd.xsg.ui.adapter.AdapterItemHolder;
import txt.yd.xsg.ui.adapter.BaseAdapter;
import txt.yd.xsg.ui.adapter.BaseViewHolder;
import txt.yd.xsg.ui.adapter.BookCommAdapter;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.adapter.BaseItemHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class CategorySubActivity extends BaseMVPActivity<BookSublistContract.Presenter> implements
        BookSublistContract.View{

    @BindView(R.id.ctsub_left)
    ImageView mLeftImg;
    @BindView(R.id.subct_to_bookshelf)
    ImageView mToBookshelf;
    @BindView(R.id.ctsub_title)
    TextView mTitleTv;
    @BindView(R.id.ctsub_sub_title_list)
    RecyclerView mSubTitleList;
    @BindView(R.id.category_sub_refresh)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.ctsub_group)
    RadioGroup radioGroup;
    @BindView(R.id.ctsub_content_list) RecyclerView mContentList;
    private SubTitleAdapter subTitleAdapter;
    private BookCommAdapter contentAdapter;

    public static final String EXTRA_MAJOR = "CATEGORY_SUB_MAJOR";
    public static final String EXTRA_SUB_LIST = "CATEGORY_SUB_LIST";
    public static final String EXTRA_ENTER_TYPE = "CATEGORY_SUN_ENTERTYPE";
    private AppConfig2 prefs;
    private AppConfig appPrefs;
    /**
     * Replaced in initData by the intent extra; a value other than male, female or press matches
     * no branch in showSublistBooks.
     */
    private String gender = "male";
    private String major;
    private ArrayList<String> subList;
    private int position;
    /**
     * Kept in step with the checked radio button; "hot" matches the button checked in initData.
     */
    private String sort = "hot";
    /**
     * Empty string means no sub-category filter; it is set by taps on the strip.
     */
    private String tag = "";

    /**
     * gender is stored under the CATEGORY_SUN_ENTERTYPE key, which initData reads back through
     * EXTRA_ENTER_TYPE.
     */
    public static void start(Context mContext, String major, String gender, ArrayList<String> sublist){
        Intent intent = new Intent(mContext, CategorySubActivity.class);
        intent.putExtra("CATEGORY_SUB_MAJOR", major);
        intent.putExtra("CATEGORY_SUN_ENTERTYPE", gender);
        intent.putStringArrayListExtra("CATEGORY_SUB_LIST", sublist);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_sub;
    }

    @Override
    protected BookSublistContract.Presenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        prefs = AppConfig2.getInstance();
        appPrefs = AppConfig.getInstance();
        major = getIntent().getStringExtra(EXTRA_MAJOR);
        gender = getIntent().getStringExtra(EXTRA_ENTER_TYPE);
        subList = getIntent().getStringArrayListExtra(EXTRA_SUB_LIST);
        // The bound views are used directly here, so they must already be bound when initData
        // runs.
        mTitleTv.setText(major);
        subTitleAdapter = new SubTitleAdapter();
        mSubTitleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSubTitleList.setAdapter(subTitleAdapter);
        // Matches the default sort "hot"; the first book request comes from loadData.
        radioGroup.check(R.id.ctsub_hot_rb);
        contentAdapter = new BookCommAdapter();
        mContentList.setLayoutManager(new LinearLayoutManager(this));
        mContentList.setAdapter(contentAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mLeftImg.setOnClickListener(v -> finish());
        mToBookshelf.setOnClickListener(v -> {
            // Stores AppEnterType 1 in AppConfig2, posts a TaskJumpBean with id 1 on the bus, then
            // closes this screen.
            prefs.putInt("AppEnterType", 1);
            TaskJumpBean bean = new TaskJumpBean();
            bean.setId(1);
            RxBus.getInstance().post(bean);
            finish();
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to a sort key sent to the presenter: hot, new, reputation or
                // over. Gender, major and the current tag are kept, and an unknown id changes
                // nothing.
                switch (checkedId){
                    case R.id.ctsub_hot_rb:
                        sort = "hot";
                        mPresenter.loadBooksByCategory(gender, sort, major, tag, 20);
                        break;
                    case R.id.ctsub_new_rb:
                        sort = "new";
                        mPresenter.loadBooksByCategory(gender, sort, major, tag, 20);
                        break;
                    case R.id.ctsub_good_rb:
                        sort = "reputation";
                        mPresenter.loadBooksByCategory(gender, sort, major, tag, 20);
                        break;
                    case R.id.ctsub_finish_rb:
                        sort = "over";
                        mPresenter.loadBooksByCategory(gender, sort, major, tag, 20);
                        break;
                        default:break;
                }
            }
        });
        subTitleAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Position 0 clears the tag, so later sort changes and reloads stop filtering; any
                // other position uses that entry's text as the tag.
                if (pos == 0){
                    tag = "";
                    mPresenter.loadBooksByCategory(gender, sort, major, "", 20);
                } else {
                    tag = subTitleAdapter.getItem(pos);
                    mPresenter.loadBooksByCategory(gender, sort, major, tag, 20);
                }
            }
        });
        contentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Entries flagged as ads do not open a detail screen.
                if (!contentAdapter.getItem(i).isAD())
                BookDetialActivity.start(CategorySubActivity.this, contentAdapter.getItem(i).get_id());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Sub-category names and books are requested together; the reload below repeats both with
        // whatever sort and tag are current at that time.
        mPresenter.loadSublist(major, gender);
        mPresenter.loadBooksByCategory(gender, sort, major, tag, 20);
        myRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.loadSublist(major, gender);
                mPresenter.loadBooksByCategory(gender, sort, major, tag, 20);
            }
        });
    }

    @Override
    public void showError() {
        myRefreshLayout.showError();
    }

    @Override
    public void complete() {
    }

    @Override
    public void showSublistBooks(List<BookSublistBean> maleCategories, List<BookSublistBean> femaleCategories,
                                 List<BookSublistBean> pressCategories) {
        {
            // Picks the list for the current gender and refreshes the strip with the mins of the
            // entry whose major equals this screen's. If several entries match, the last one's
            // mins stay; if none match, the strip keeps its earlier items.
            switch (gender){
                case "male" :
                    for (int i = 0;i < maleCategories.size(); i++){
                        if (maleCategories.get(i).getMajor().equals(major)){
                            subTitleAdapter.refreshItems(maleCategories.get(i).getMins());
                        }
                    }
                    break;
                case "female" :
                    for (int i = 0;i < femaleCategories.size(); i++){
                        if (femaleCategories.get(i).getMajor().equals(major)){
                            subTitleAdapter.refreshItems(femaleCategories.get(i).getMins());
                        }
                    }
                    break;
                case "press" :
                    for (int i = 0;i < pressCategories.size(); i++){
                        if (pressCategories.get(i).getMajor().equals(major)){
                            subTitleAdapter.refreshItems(pressCategories.get(i).getMins());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void showComments(List<BookCommListBean> comm) {
        contentAdapter.refreshItems(comm);
        myRefreshLayout.showFinish();
        if (comm.size() > 0){
        }
    }

    /**
     * Strip adapter that highlights one entry. selectedPos starts at 0, so the first entry is
     * highlighted, and a tap moves the highlight and redraws all rows.
     */
    class SubTitleAdapter extends BaseAdapter<String>{
        private int selectedPos = 0;
        @Override
        protected AdapterItemHolder<String> createItemHolder(int type) {
            return new SubTitleViewHolder();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // These casts succeed because createItemHolder always returns a SubTitleViewHolder.
            BaseViewHolder<String> subTitleHolder = (BaseViewHolder<String>) holder;
            SubTitleViewHolder subTitleViewHolder = (SubTitleViewHolder) subTitleHolder.itemHolder;
            // super has already run onBind, which resets background and color, so only the
            // selected row ends up highlighted, even on recycled views.
            if (position == selectedPos){
                subTitleViewHolder.highlight();
            }
        }

       /**
        * Lets code outside the adapter move the highlight, with the same effect as a tap.
        */
       public void selectPosition(int pos){
            selectPos(pos);
       }

       class SubTitleViewHolder extends BaseItemHolder<String>{

            private TextView titleView;
            @Override
            public void initView() {
               titleView = (TextView) findViewById(R.id.item_title);
            }

            @Override
            public void onBind(String str, int pos) {
               titleView.setText(str);
                // The reset is needed because a recycled row may still carry the highlight from an
                // earlier position.
                titleView.setBackground(null);
                titleView.setTextColor(CategorySubActivity.this.getResources().getColor(R.color.category_size));
            }

           public void highlight(){
               titleView.setBackground(CategorySubActivity.this.getResources().getDrawable(R.drawable.shape_guide_tag_blue));
               titleView.setTextColor(CategorySubActivity.this.getResources().getColor(R.color.toolbar_tv_selecter));
            }

            @Override
            public void onClick(int pos) {

            }

           @Override
           protected int getLayoutId() {
               return R.layout.item_sub_category_title;
           }

       }

        @Override
        protected void onItemClick(View view, int pos) {
            super.onItemClick(view, pos);
            // Moves the highlight to the tapped row after the base class has handled the click.
            selectPos(pos);
        }

        private void selectPos(int pos) {
            selectedPos = pos;
            // Rebinds every row instead of only the old and new positions; onBind then clears the
            // previous highlight.
            notifyDataSetChanged();
        }
    }

}
