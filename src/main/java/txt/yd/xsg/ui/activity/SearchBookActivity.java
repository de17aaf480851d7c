/*
 * Runs the book-search screen: a search box above two panels that swap places, the hot-word and
 * history grids in serarchHotLl and the result list inside refreshLayout. Pressing Enter, tapping
 * a hot word or tapping a history entry sends the keyword to the SearchContract presenter and
 * shows the result panel in its loading state. The presenter answers through showSearchResults,
 * showHotWords, showSearchRecords, showEmpty and complete. Back, the clear button and an emptied
 * box switch to the hot panel and reload history, and onBackPressed reads which panel is visible
 * to choose between returning to it and finishing.
 */
package txt.yd.xsg.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import txt.yd.xsg.App;
import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.bookstore.contract.SearchContract;
import txt.yd.xsg.model.bean.SearchBookBean;
import txt.yd.xsg.model.bean.SearchHotBean;
import txt.yd.xsg.model.bean.SearchRecordBean;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.presenter.SearchPresenter;
import txt.yd.xsg.ui.adapter.HistoryAdapter;
import txt.yd.xsg.ui.adapter.HotWordAdapter;
import txt.yd.xsg.ui.adapter.SearchBookResultAdapter;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class SearchBookActivity extends BaseMVPActivity<SearchContract.Presenter> implements SearchContract.View {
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
    @BindView(R.id.search_clean)
    ImageView cleanSearchEt;
    private HotWordAdapter hotAdapter;
    private HistoryAdapter historyAdapter;
    private SearchBookResultAdapter resultAdapter;
    private AppConfig2 settingsManager; //设置参数存储
    private boolean searchFromItem = false; //是否通过点击热门搜索或搜索记录发起的搜索

    protected SearchContract.Presenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected BaseContract.MvpPresenter bindPresenter() {
        // Returns a new SearchPresenter on each call, through createPresenter.
        return createPresenter();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_searchbook;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        settingsManager = AppConfig2.getInstance();
        // Needs the bound RecyclerViews, so it runs after super.initWidget.
        initLists();
        hideKeyboard();
    }

    private void initLists() {
        hotAdapter = new HotWordAdapter();
        historyAdapter = new HistoryAdapter();
        resultAdapter = new SearchBookResultAdapter();

        // Both word grids lay out their items two per row.
        hotList.setLayoutManager(new GridLayoutManager(this, 2));
        hotList.setAdapter(hotAdapter);
        // Fills the hot grid with up to 10 of the built-in words, so the panel has content before
        // the presenter answers; showHotWords replaces them later.
        hotAdapter.refreshItems(pickRandom(getHotWords(), 10));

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
                // Text that is only whitespace counts as empty here. Emptying the box switches to
                // the hot-word panel and hides the clear button.
                if (s.toString().trim().equals("")) {
                    refreshLayout.setVisibility(View.GONE);
                    serarchHotLl.setVisibility(View.VISIBLE);
                    cleanSearchEt.setVisibility(View.GONE);
                } else {
                    cleanSearchEt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cleanSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged, which shows the hot panel as well.
                searchContentEdit.setText("");
                refreshLayout.setVisibility(View.GONE);
                serarchHotLl.setVisibility(View.VISIBLE);
                hideKeyboard();
                // History is reloaded here so that a search run before clearing shows up in the
                // list.
                mPresenter.loadSearchRecords();
            }
        });
        // The listener sees the key before the EditText handles it. Returning true for Enter
        // consumes both its down and up events, so the box never acts on Enter itself. Returning
        // false for any other key lets the edit apply it. Because of that order, the DEL check
        // below reads the text from before the deletion.
        searchContentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both key-down and key-up for Enter reach this listener; only key-down starts a
                // search, so one key press searches once.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String keyword = searchContentEdit.getText().toString().trim();
                    // A box holding only "  " trims to "" and runs no search, yet Enter is still
                    // consumed.
                    if (!keyword.equals("") && event.getAction() == KeyEvent.ACTION_DOWN) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.showLoading();
                        serarchHotLl.setVisibility(View.GONE);
                        mPresenter.search(keyword);
                        hideKeyboard();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // 判断搜索，如果是空的，按下删除键， 往回退
                    if (searchContentEdit.getText().toString().trim().equals("")) {
                        refreshLayout.setVisibility(View.GONE);
                        serarchHotLl.setVisibility(View.VISIBLE);
                        hideKeyboard();
                    }
                }
                return false;
            }
        });
        // Logs a "search" analytics event with type "取消", then closes the screen.
        dismissTv.setOnClickListener(view -> {
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "取消");
            MobclickAgent.onEvent(App.getContext(), "search", map);
            SearchBookActivity.this.finish();
        });

        // setText fires onTextChanged, which shows the clear button because the word is not empty.
        // The panel switch and the search follow, just as for Enter.
        hotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "热门搜索");
                MobclickAgent.onEvent(App.getContext(), "search", map);
                searchFromItem = true; //从热门搜索点击
                searchContentEdit.setText(hotAdapter.getItem(position).getWord());
                refreshLayout.setVisibility(View.VISIBLE);
                serarchHotLl.setVisibility(View.GONE);
                mPresenter.search(hotAdapter.getItem(position).getWord());
                refreshLayout.showLoading();
                hideKeyboard();
            }
        });

        // Same flow as a hot-word tap, with the record's stored text as the keyword, but no
        // analytics event is sent.
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                searchFromItem = true; //从搜索记录点击
                searchContentEdit.setText(historyAdapter.getItem(position).getSearchContent());
                refreshLayout.setVisibility(View.VISIBLE);
                serarchHotLl.setVisibility(View.GONE);
                mPresenter.search(historyAdapter.getItem(position).getSearchContent());
                refreshLayout.showLoading();
                hideKeyboard();
            }
        });

        // Logs the delete event and hands the clearing to the presenter. Nothing in the history
        // grid changes here.
        delect.setOnClickListener(view -> {
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "删除");
            MobclickAgent.onEvent(App.getContext(), "search", map);
            mPresenter.clearSearchRecords();
        });

        resultAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the book detail screen with the result item's id.
                BookDetialActivity.start(SearchBookActivity.this, resultAdapter.getItem(position).get_id());
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        refreshLayout.setOnAddBooks(new MyRefreshLayout.OnAddBooksListener() {
            @Override
            public void onAddBooks() {
                // Posts a TaskJumpBean with id 2 on RxBus for its subscribers, then closes this
                // screen.
                TaskJumpBean taskJumpBean = new TaskJumpBean();
                taskJumpBean.setId(2);
                RxBus.getInstance().post(taskJumpBean);
                SearchBookActivity.this.finish();
            }
        });

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Flag 0 asks the input method to hide for this window token with no extra conditions.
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
    public void onBackPressed() {
        if (serarchHotLl.getVisibility() == View.GONE) {  //处于搜索结果，点击返回键
            refreshLayout.setVisibility(View.GONE);
            serarchHotLl.setVisibility(View.VISIBLE);
            // A search has run while results were showing, so history is refreshed as the panel
            // returns.
            mPresenter.loadSearchRecords();
            hideKeyboard();
        } else {
            SearchBookActivity.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result panel starts hidden on every resume. It comes back only if the box still
        // holds a keyword. For example, returning from a book detail with "abc" in the box calls
        // search("abc") again and shows loading.
        refreshLayout.setVisibility(View.GONE);
        // Hot words and history are requested again on each resume, so they reflect changes made
        // elsewhere.
        mPresenter.loadHotWords();
        mPresenter.loadSearchRecords();
        String keyword = searchContentEdit.getText().toString().trim();
        if (!keyword.equals("")) {
            //搜索结果
            mPresenter.search(keyword);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.showLoading();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("1111", "搜索：onRestart");
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {
        // Every completion from the presenter triggers a history reload, so a finished search
        // appears in the history grid.
        mPresenter.loadSearchRecords();
    }

    /**
     * 显示热门搜索的内容
     *
     * @param hotWords 热门搜索词
     */
    @Override
    public void showHotWords(List<SearchHotBean> hotWords) {
        // Shows at most 10 of the received words, chosen at random. A list shorter than 10 is
        // shown as given.
        hotAdapter.refreshItems(pickRandom(hotWords, 10));
    }

    @Override
    public void showEmpty() {
        // With no server words, the built-in list is used as the fallback.
        hotAdapter.refreshItems(pickRandom(getHotWords(), 10));
    }

    /**
     * Builds a new list of 15 SearchHotBean objects on every call, one per fixed word and in the
     * order written.
     */
    private List<SearchHotBean> getHotWords() {
        List<SearchHotBean> beans = new ArrayList<>();
        List<String> hotWords = new ArrayList<>();
        hotWords.add("全职法师");
        hotWords.add("大理寺少卿的宠物生涯");
        hotWords.add("剑来");
        hotWords.add("我的微信连三界");
        hotWords.add("剃头匠");
        hotWords.add("超级全能学生");
        hotWords.add("宰制天下");
        hotWords.add("大叔不可以");
        hotWords.add("超级兵王");
        hotWords.add("透视小乡民");
        hotWords.add("逍遥兵王");
        hotWords.add("医手遮天：极品丑妃傲天下");
        hotWords.add("天行");
        hotWords.add("寂寞寂寞就好");
        hotWords.add("死神的哈士奇");
        for (int i = 0; i < hotWords.size(); i++) {
            SearchHotBean bean = new SearchHotBean();
            bean.setWord(hotWords.get(i));
            beans.add(bean);
        }
        return beans;
    }


    @Override
    public void showSearchResults(List<SearchBookBean> result) {
        // showFinish ends the loading state that the search paths started.
        resultAdapter.refreshItems(result);
        refreshLayout.showFinish();
    }

    @Override
    public void showSearchRecords(List<SearchRecordBean> records) {
        historyAdapter.refreshItems(records);
    }

    @Override
    public void showLoading() {
        refreshLayout.showError();
    }

    /*
    从list中随机选取count个元素
     */
    public static List pickRandom(List<SearchHotBean> list, int count) {
        // Picks count distinct elements at random. Indices already taken are kept as strings in
        // newList; a repeat draw undoes the loop step with i--, so the loop runs until count
        // different indices are found. With 15 words and count 10, it returns 10 of the 15 in draw
        // order. The size check guarantees enough distinct indices exist, so the retry loop ends.
        // A list of exactly count elements comes back fully shuffled, and count 0 gives an empty
        // list.
        if (list.size() >= count) {
            Random random = new Random();
            List<String> newList = new ArrayList<>();
            List<SearchHotBean> valueList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                //创建一个随机函数,起点0,终点需要提取随机数的list数组大小
                int number = random.nextInt(list.size());
                if (!newList.contains("" + number)) {
                    newList.add("" + number);
                    valueList.add(list.get(number));
                } else {
                    i--;
                }
            }
            // Only this branch returns a new list. A list smaller than count is returned as the
            // same object that was passed in.
            list = valueList;
        }
        return list;
    }
}
