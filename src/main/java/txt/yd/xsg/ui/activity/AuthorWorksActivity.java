/*
 * Lists the works of one author, whose name arrives under EXTRA_BOOK_AUTHOR and is also shown as
 * the title. loadData asks the presenter for that author's books. The presenter answers through
 * showComments, which fills the adapter and ends the refresh state, or through showError, which
 * switches the refresh layout to its error view. The error view's reload repeats the same request.
 * Tapping a row opens the book detail screen for that row's id.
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
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.presenter.BookCommListPresenterImpl;
import txt.yd.xsg.bookstore.contract.BookCommListContract;
import txt.yd.xsg.ui.adapter.BookCommAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class AuthorWorksActivity extends BaseMVPActivity<BookCommListContract.Presenter> implements BookCommListContract.View
{
  public static final String EXTRA_BOOK_AUTHOR = "extra_book_author";

  @BindView(R.id.author_left)
  ImageView mBackImg;
  @BindView(R.id.author_title)
  TextView mTitle;
  @BindView(R.id.author_refresh)
  MyRefreshLayout myRefreshLayout;
  @BindView(R.id.author_works_list)
  RecyclerView mContentList;

  private BookCommAdapter adapter;

  private String bookAuthor;

  public static void start(Context context, String bookAuthor)
  {
    Intent intent = new Intent(context, AuthorWorksActivity.class);
    intent.putExtra(AuthorWorksActivity.EXTRA_BOOK_AUTHOR, bookAuthor);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_author_work;
  }

  /**
   * Delegates to newPresenter, so a subclass can swap in a different presenter by overriding that
   * one method.
   */
  @Override protected BaseContract.MvpPresenter createPresenter()
  {
    return newPresenter();
  }

  protected BookCommListContract.Presenter newPresenter(){
    return new BookCommListPresenterImpl();
  }

  @Override
  protected void readExtras(Bundle savedInstanceState)
  {
    super.readExtras(savedInstanceState);
    // A saved state takes priority. Its value is read under the same key as the intent extra, and
    // the intent is the fallback when there is no saved state.
    if (savedInstanceState != null)
    {
      bookAuthor = savedInstanceState.getString(EXTRA_BOOK_AUTHOR);
    }
    else
    {
      bookAuthor = getIntent().getStringExtra(EXTRA_BOOK_AUTHOR);
    }
  }

  @Override
  protected void initData()
  {
    super.initData();
    mTitle.setText(bookAuthor);
    adapter = new BookCommAdapter();
    mContentList.setLayoutManager(new LinearLayoutManager(this));
    mContentList.setAdapter(adapter);
  }

  @Override protected void initListeners() {
    super.initListeners();
    mBackImg.setOnClickListener(
        new View.OnClickListener()
        {
          @Override public void onClick(View view)
          {
            finish();
          }
        });

    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
                {
                  @Override
                  public void onItemClick(View view, int pos)
                  {
                    // The cast relies on every adapter item being a BookCommListBean.
                    BookDetialActivity.start(AuthorWorksActivity.this,
                        ((BookCommListBean) adapter.getItem(pos)).get_id());
                  }
                });
  }

  @Override
  protected void loadData()
  {
    super.loadData();
    // The first request is sent before the reload listener is registered. Both use the same
    // bookAuthor, so a reload just repeats the original query.
    mPresenter.loadComments(bookAuthor);
    myRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener()
    {
      @Override
      public void onReload()
      {
        mPresenter.loadComments(bookAuthor);
      }
    });
  }

  @Override
  public void showError()
  {
    myRefreshLayout.showError();
  }

  /**
   * Left empty, because showComments and showError already move the refresh layout out of its
   * loading state.
   */
  @Override
  public void complete()
  {}

  @Override
  public void showComments(List<BookCommListBean> data)
  {
    adapter.refreshItems(data);
    // The refresh layout is marked finished only after the adapter holds the new items.
    myRefreshLayout.showFinish();
  }
}
