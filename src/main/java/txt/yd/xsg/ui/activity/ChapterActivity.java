/*
 * initData reads the book, its shelf flag and the title from the launching intent, then loadData
 * asks the presenter for chapters by the book id extra, and the presenter answers through
 * showChapterList or showError. Tapping a row opens ReadActivity for a result at that chapter.
 * What the reader returns is passed on in this activity's own result, so the flags reach the
 * screen that opened it, which never talks to the reader directly.
 */
package txt.yd.xsg.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.BookChapterListContract;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.presenter.ChapterListPresenter;
import txt.yd.xsg.ui.adapter.AdapterItemHolder;
import txt.yd.xsg.ui.adapter.items.ChapterHolder;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.ToastUtils;

/**
 * A book's chapter list from the detail screen; a chapter opens the reader there. The detail
 * screen is told whether the book is on the shelf and downloaded.
 */
public class ChapterActivity extends BaseMVPActivity<BookChapterListContract.Presenter> implements BookChapterListContract.View {
    private CollBookBean collBook;
    private boolean isCollected;
    /**
     * Every row uses ChapterHolder, whatever the view type.
     */
    private final BaseRecyclerAdapter<BookChapterBean> adapter = new BaseRecyclerAdapter<BookChapterBean>() {
        @Override
        protected AdapterItemHolder<BookChapterBean> createViewHolder(int viewType) {
            return new ChapterHolder();
        }
    };

    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return new ChapterListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter;
    }

    @Override
    protected void initData() {
        super.initData();
        // The bean is passed on to ReadActivity as received; a missing extra leaves it null.
        collBook = getIntent().getParcelableExtra("extra_coll_book");
        isCollected = getIntent().getBooleanExtra("extra_is_collected", false);
        ((TextView) findViewById(R.id.chapter_title)).setText(getIntent().getStringExtra("extra_book_title"));
        RecyclerView list = (RecyclerView) findViewById(R.id.chapter_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Set before any reading happens, so leaving at once still returns the shelf flag as
        // received and a download flag of false.
        setResult(RESULT_OK, new Intent().putExtra("result_is_collected", isCollected).putExtra("result_is_download", false));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.chapter_back).setOnClickListener(v -> finish());
        // pos is the adapter position and is sent as the chapter index to open; the current
        // isCollected is sent, which may have changed since launch.
        adapter.setOnItemClickListener((view, pos) -> startActivityForResult(new Intent(this, ReadActivity.class)
                .putExtra(ReadActivity.EXTRA_COLL_BOOK, collBook)
                .putExtra(ReadActivity.EXTRA_IS_COLLECTED, isCollected)
                .putExtra(ReadActivity.EXTRA_CHAPTER_POSITION, pos), ReadActivity.REQUEST_READ));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Uses the separate book id extra, not collBook's id.
        mPresenter.loadChapters(getIntent().getStringExtra("extra_book_id"));
    }

    @Override
    public void showChapterList(List<BookChapterBean> chapterList) {
        adapter.refreshItems(chapterList);
    }

    @Override
    public void showError() {
        ToastUtils.show("目录加载失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any returned intent updates the result, while a null
        // intent keeps the last one. The shelf flag falls back to its current value and the
        // download flag falls back to false.
        if (data != null) {
            isCollected = data.getBooleanExtra("result_is_collected", isCollected);
            setResult(RESULT_OK, new Intent().putExtra("result_is_collected", isCollected)
                    .putExtra("result_is_download", data.getBooleanExtra("result_is_download", false)));
        }
    }
}
