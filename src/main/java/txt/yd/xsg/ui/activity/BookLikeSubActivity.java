/*
 * Shows one book list: a header with the author's avatar, nickname, comma-joined tags and an
 * expandable description, followed by the list's books. The activity is started with a list id. It
 * asks the presenter for that list's detail when loading and again on each reload, and the
 * presenter answers through showBookListDetail or showError. The received detail bean is kept in a
 * field that the header holder reads when it binds. The description's expanded state is an
 * activity field toggled by the header's click handler.
 */
package txt.yd.xsg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.bookstore.contract.BookListDetailContract;
import txt.yd.xsg.model.bean.BookLikeDetialBean;
import txt.yd.xsg.model.bean.BookListDetailBean;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.presenter.BookListDetailPresenter;
import txt.yd.xsg.ui.adapter.BookLikeAdapter;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.widget.CircleTransform;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class BookLikeSubActivity extends BaseMVPActivity<BookListDetailContract.Presenter> implements
        BookListDetailContract.View{

    @BindView(R.id.like_left)
    ImageView mBackImg;
    @BindView(R.id.like_to_bookshelf)
    ImageView mToBkShelfImg;
    @BindView(R.id.like_sub_refresh)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.like_sub_content) RecyclerView mContentList;

    private String bookListId;
    private BookLikeAdapter adapter;
    private BookLikeHeaderHolder header;
    private BookListDetailBean bookListDetail;
    private boolean descExpanded = false;

    /**
     * Puts the id under the "BookListId" key, which initData reads back with the same literal, so
     * both places must stay equal.
     */
    public static void start(Context context, String bookListId){
        Intent intent = new Intent(context, BookLikeSubActivity.class);
        intent.putExtra("BookListId", bookListId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booklist_sub;
    }

    @Override
    protected BookListDetailContract.Presenter createPresenter() {
        return new BookListDetailPresenter();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        bookListId = getIntent().getStringExtra("BookListId");

        // initListeners registers a click listener on this adapter, so the adapter must exist
        // before that runs.
        initList();
    }

    private void initList(){
        adapter = new BookLikeAdapter();
        mContentList.setLayoutManager(new LinearLayoutManager(this));
        mContentList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBackImg.setOnClickListener(v -> finish());
        // Posts a TaskJumpBean with id 1 on the RxBus singleton, then finishes; what id 1 triggers
        // is decided by the bus's subscribers.
        mToBkShelfImg.setOnClickListener(view -> {
            TaskJumpBean bean = new TaskJumpBean();
            bean.setId(1);
            RxBus.getInstance().post(bean);
            finish();
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The book id handed to the detail screen comes from the BookLikeDetialBean the
                // adapter returns for the tapped position.
                BookDetialActivity.start(BookLikeSubActivity.this, adapter.getItem(pos).getBookId());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // This is the first request; the reload listener below re-issues the same call with the
        // stored id, so a failure shown through showError can be retried.
        mPresenter.loadBookListDetail(bookListId);
        myRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.loadBookListDetail(bookListId);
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
    public void showBookListDetail(BookListDetailBean bean,List<BookLikeDetialBean> booklist) {
        // Stored before the header is added because the header's onBindView reads the author,
        // description and tags from this field.
        this.bookListDetail = bean;
        header = new BookLikeHeaderHolder();
        // Clearing first means a reload that delivers the detail again does not stack a second
        // header on top of the first.
        adapter.clearHeaders();
        adapter.addHeaderView(header);
        adapter.refreshItems(booklist);
        myRefreshLayout.showFinish();
    }

    /**
     * Header item for the adapter: onCreateView inflates the layout and caches its child views,
     * and onBindView fills them from bookListDetail, which must therefore be set before binding.
     */
    class BookLikeHeaderHolder implements BaseRecyclerAdapter.ItemHolder{

        private ImageView authorIcon;
        private TextView nickView;
        private TextView tagView;
        private ImageView descUpIcon;
        private TextView descView;
        private RelativeLayout descLayout;

        @Override
        public View onCreateView(ViewGroup parent) {
            View headerView = LayoutInflater.from(BookLikeSubActivity.this)
                    .inflate(R.layout.header_booklike_sub, parent, false);
            authorIcon= (ImageView) headerView.findViewById(R.id.like_sub_author_icon);
            nickView = (TextView) headerView.findViewById(R.id.like_sub_usernick);
            tagView = (TextView) headerView.findViewById(R.id.like_sub_tag);
            descLayout = (RelativeLayout) headerView.findViewById(R.id.like_sub_des_rl);
            descView = (TextView) headerView.findViewById(R.id.like_sub_des);
            descUpIcon = (ImageView) headerView.findViewById(R.id.like_sub_des_upic);
            return headerView;
        }

        @Override
        public void onBindView(View headerView) {
            // The avatar path from the bean is appended to a fixed host; a placeholder shows while
            // loading, an error image shows on failure, and the result is cropped to a circle.
            Glide.with(BookLikeSubActivity.this)
                    .load("http://statics.zhuishushenqi.com"+bookListDetail.getAuthor().getAvatar())
                    .placeholder(R.drawable.ic_default_portrait)
                    .error(R.drawable.ic_load_error)
                    .transform(new CircleTransform(BookLikeSubActivity.this))
                    .into(authorIcon);
            nickView.setText(bookListDetail.getAuthor().getNickname());
            descView.setText(bookListDetail.getDesc());

            // Joins tags with commas and no trailing separator, e.g. tags [fantasy, long] give
            // "fantasy,long"; an empty tag list gives an empty string.
            boolean isFirst = true;
            StringBuilder builder = new StringBuilder();
            for(int i=0; i<bookListDetail.getTags().size(); i++) {
                if (isFirst){
                    isFirst = false;
                } else {
                    builder.append(",");
                }
                builder.append(bookListDetail.getTags().get(i));

            }
            tagView.setText(builder.toString());


            // Toggles between 4 and 8 visible description lines and swaps the arrow icon. The flag
            // is an activity field, so its value carries over when a reload builds a new header.
            descLayout.setOnClickListener( v ->
            {
                if (descExpanded){
                    descExpanded = false;
                    descView.setMaxLines(4);
                    descUpIcon.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_bookdetial_up));
                } else {
                    descExpanded = true;
                    descView.setMaxLines(8);
                    descUpIcon.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_bookdetial_shang));
                }
            });

        }

    }

}
