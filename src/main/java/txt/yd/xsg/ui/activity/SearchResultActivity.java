/*
 * Shows search results for a keyword passed in through start() as the "SearchResult" extra, with a
 * search box for running new searches. initWidget stores the extra in searchResult and puts it in
 * the box. processLogic then runs the first searchBooks call and wires refreshLayout's reload to
 * repeat that original keyword. Enter in the box searches the typed text through the
 * SearchBookContract presenter, whose showSearchBooks fills the result list. Deleting in an empty
 * box or tapping dismiss finishes the activity.
 */
package txt.yd.xsg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.bookstore.contract.SearchBookContract;
import txt.yd.xsg.model.bean.SearchBookBean;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.presenter.SearchBookPresenter;
import txt.yd.xsg.ui.adapter.HistoryAdapter;
import txt.yd.xsg.ui.adapter.HotWordAdapter;
import txt.yd.xsg.ui.adapter.SearchBookResultAdapter;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class SearchResultActivity extends BaseMVPActivity<SearchBookContract.Presenter> implements SearchBookContract.View {
    @BindView(R.id.search_et_bar)
    EditText searchContentEdit;
    @BindView(R.id.search_dismiss)
    TextView dismissTv;
    @BindView(R.id.search_hot_list)
    RecyclerView hotList;
    @BindView(R.id.search_history_list)
    RecyclerView historyList;
    @BindView(R.id.search_delect)
    ImageView delect;
    @BindView(R.id.search_refresh)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.search_result_list)
    RecyclerView resultList;
    @BindView(R.id.searchbook_searccontent)
    LinearLayout serarchHotLl;
    private HotWordAdapter hotAdapter;
    private HistoryAdapter historyAdapter;
    private SearchBookResultAdapter resultAdapter;
    /**
     * Holds the keyword this screen was started with. Reload and an empty-box resume search for
     * it, not for the box's current text.
     */
    private String searchResult;
    private boolean searchFromItem = false; //是否通过点击热门搜索或搜索记录发起的搜索

    /**
     * Returns a new SearchBookPresenter on each call; bindPresenter hands it to the base class.
     */
    protected SearchBookContract.Presenter createPresenter() {
        return new SearchBookPresenter();
    }

    @Override
    protected BaseContract.MvpPresenter bindPresenter() {
        return createPresenter();
    }

    public static void start(Context context, String searResult) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // The extra key must match the one initWidget reads.
        intent.putExtra("SearchResult", searResult);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_searchresult;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Read before setText below, so the box shows the keyword that started the screen.
        searchResult = getIntent().getStringExtra("SearchResult");
        initLists();
        hideKeyboard();
        searchContentEdit.setText(searchResult);
    }

    private void initLists() {

        hotAdapter = new HotWordAdapter();
        historyAdapter = new HistoryAdapter();
        resultAdapter = new SearchBookResultAdapter();

        hotList.setLayoutManager(new GridLayoutManager(this, 2));
        hotList.setAdapter(hotAdapter);

        historyList.setLayoutManager(new GridLayoutManager(this, 2));
        historyList.setAdapter(historyAdapter);

        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);
    }

    /**
     * 点击事件：热门搜索，历史搜索，返回键，删除历史搜索
     */
    @Override
    protected void initClick() {
        super.initClick();
        searchContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the other search screen, an emptied box here shows the result panel and
                // hides the hot panel.
                if (s.toString().trim().equals("")) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    serarchHotLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchContentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both down and up, and only key-down with a non-blank
                // keyword searches. The result panel's visibility is not changed on this path.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String keyword = searchContentEdit.getText().toString().trim();
                    // Key-down alone searches, so one Enter press searches once.
                    if (!keyword.equals("") && event.getAction() == KeyEvent.ACTION_DOWN) {
                        mPresenter.searchBooks(keyword);
                        refreshLayout.showLoading();
                        hideKeyboard();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // 判断搜索，如果是空的，按下删除键， 往回退
                    if (searchContentEdit.getText().toString().trim().equals("")) {
                        refreshLayout.setVisibility(View.GONE);
                        serarchHotLl.setVisibility(View.VISIBLE);
                        // finish() does not end this method, so hideKeyboard still runs with the
                        // views in place.
                        finish();
                        hideKeyboard();
                    }
                }
                return false;
            }
        });
        // Closes the screen without sending any analytics event.
        dismissTv.setOnClickListener(view -> {
            SearchResultActivity.this.finish();
        });

        // setText, the panel switch, the search and the loading state follow the same order as on
        // the search screen.
        hotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                searchFromItem = true; //从热门搜索点击
                searchContentEdit.setText(hotAdapter.getItem(position).getWord());
                refreshLayout.setVisibility(View.VISIBLE);
                serarchHotLl.setVisibility(View.GONE);
                mPresenter.searchBooks(hotAdapter.getItem(position).getWord());
                refreshLayout.showLoading();
                hideKeyboard();
            }
        });

        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                searchFromItem = true; //从搜索记录点击
                searchContentEdit.setText(historyAdapter.getItem(position).getSearchContent());
                refreshLayout.setVisibility(View.VISIBLE);
                serarchHotLl.setVisibility(View.GONE);
                mPresenter.searchBooks(historyAdapter.getItem(position).getSearchContent());
                refreshLayout.showLoading();
                hideKeyboard();
            }
        });

        delect.setOnClickListener(view -> {
        });

        resultAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetialActivity.start(SearchResultActivity.this, resultAdapter.getItem(position).get_id());
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The first request uses the keyword from the intent.
        mPresenter.searchBooks(searchResult);

        refreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Repeats the original keyword. For example, after searching "b" from the box,
                // reload fetches results for the start() keyword.
                mPresenter.searchBooks(searchResult);
            }
        });
        refreshLayout.setOnAddBooks(new MyRefreshLayout.OnAddBooksListener() {
            @Override
            public void onAddBooks() {
                // Posts a TaskJumpBean with id 2 on RxBus, then closes this screen.
                TaskJumpBean taskJumpBean = new TaskJumpBean();
                taskJumpBean.setId(2);
                RxBus.getInstance().post(taskJumpBean);
                SearchResultActivity.this.finish();
            }
        });

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchContentEdit.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result panel starts hidden; only the branch with a keyword in the box shows it and
        // its loading state.
        refreshLayout.setVisibility(View.GONE);
        String keyword = searchContentEdit.getText().toString().trim();
        // One search a resume: the box's keyword, else the screen's own.
        if (keyword.equals("")) {
            mPresenter.searchBooks(searchResult);
        } else {
            //搜索结果
            mPresenter.searchBooks(keyword);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.showLoading();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showSearchBooks(List<SearchBookBean> result) {
        // showFinish ends the loading state started before the request.
        resultAdapter.refreshItems(result);
        refreshLayout.showFinish();
    }

    @Override
    public void showLoading() {
        refreshLayout.showError();
    }
}
