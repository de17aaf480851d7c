/*
 * Shows a titled list of books for one book-store section. The section node, title and position
 * arrive as intent extras. initViews sets the title and the list adapter, and loadData asks the
 * presenter for the section's list and asks again on each reload. The presenter replies through
 * showCommentList or showError. Tapping an item opens that book's detail screen by its id.
 */
package txt.yd.xsg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.BookCommContract;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.presenter.BookCommListPresenter;
import txt.yd.xsg.ui.adapter.BookCommAdapter;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class BookStoreCommMoreActivity extends BaseMVPActivity<BookCommContract.Presenter> implements
        BookCommContract.View{

    @BindView(R.id.storecommom_left)
    ImageView mBackImg;
    @BindView(R.id.storecommom_title)
    TextView mTitle;
    @BindView(R.id.storecommom_refresh)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.storecommom_works_list)
    RecyclerView mContentList;

    /**
     * These values equal the literal keys that start() and initData pass; the code uses the
     * literals, not these constants, so the two must stay identical.
     */
    public static final String EXTRA_BOOK_NODE = "extra_book_node";
    public static final String EXTRA_BOOK_NODE_TITLE = "extra_book_node_title";
    public static final String EXTRA_BOOK_NODE_POSITION = "extra_book_node_position";
    private AppConfig prefs;
    private String bookNode;
    private String bookNodeTitle;
    private int position;
    private boolean firstLoad = true;
    private BookCommAdapter adapter;

    public static void  start(Context mContext, String bookNode, String bookNodeTitle, int position){
        Intent intent = new Intent(mContext, BookStoreCommMoreActivity.class);
        intent.putExtra("extra_book_node", bookNode);
        intent.putExtra("extra_book_node_title", bookNodeTitle);
        intent.putExtra("extra_book_node_position", position);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookstore_commomlist;
    }

    @Override
    protected BookCommContract.Presenter createPresenter() {
        return new BookCommListPresenter();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        prefs = AppConfig.getInstance();
        bookNode = getIntent().getStringExtra("extra_book_node");
        bookNodeTitle = getIntent().getStringExtra("extra_book_node_title");
        // Falls back to 1 when the caller did not supply a position.
        position = getIntent().getIntExtra("extra_book_node_position", 1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitle.setText(bookNodeTitle);
        // Created here because initListeners sets this adapter's item click listener.
        adapter = new BookCommAdapter();
        mContentList.setLayoutManager(new LinearLayoutManager(this));
        mContentList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBackImg.setOnClickListener(v -> finish());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Items are BookCommListBean; get_id supplies the book id passed to the detail
                // screen.
                BookDetialActivity.start(BookStoreCommMoreActivity.this, adapter.getItem(pos).get_id());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The activity goes in as the context argument; the reload listener repeats the call with
        // the same node and position, which are only set in initData.
        mPresenter.loadCommentList(this, bookNode, position);
        myRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.loadCommentList(BookStoreCommMoreActivity.this, bookNode, position);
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
    public void showCommentList(List<BookCommListBean> data) {
        // Replaces the list contents rather than appending to them, then ends the refresh layout's
        // loading state.
        adapter.refreshItems(data);
        myRefreshLayout.showFinish();
    }

}
