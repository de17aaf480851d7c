/*
 * Shows alternative sources for a book and hands the reader the one the user picks. The book bean
 * arrives under "exter_CollBookBean", and the id used for the source query comes from
 * "exter_Book_id" or, failing that, from the bean. Row 0 reopens the reader on the book stored
 * under that id. Any other row rewrites the bean with the chosen source's id and chapter count,
 * then starts the reader with extras that name the source. Every choice, and the back button,
 * closes this screen.
 */
package txt.yd.xsg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.ChangeResourceBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.presenter.ChangeResourcePresenterImpl;
import txt.yd.xsg.bookstore.contract.ChangeResourceContract;
import txt.yd.xsg.ui.adapter.ChangeResourceAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class BookChangeSourceActivity extends BaseMVPActivity<ChangeResourceContract.Presenter> implements ChangeResourceContract.View
{
  @BindView(R.id.changesource_left)
  ImageView mBackIv;
  @BindView(R.id.changesource_title)
  TextView mTitle;
  @BindView(R.id.changesource_contentlist)
  RecyclerView mRecyclerview;
  private ChangeResourceAdapter adapter;
  private CollBookBean collBook;
  private String bookId;
  private boolean isCollected;

  @Override protected int getLayoutId()
  {
    return R.layout.activity_book_changesource;
  }

  @Override
  protected BaseContract.MvpPresenter createPresenter()
  {
    return newPresenter();
  }

  protected ChangeResourceContract.Presenter newPresenter(){
    return new ChangeResourcePresenterImpl();
  }

  @Override protected void initData()
  {
    super.initData();
    // The bean must be present, because both the fallback id and the title read it.
    collBook = getIntent().getParcelableExtra("exter_CollBookBean");
    // A non-null explicit id wins. Otherwise the bean's own id becomes the one used for the source
    // query and for row 0.
    if(getIntent().getStringExtra("exter_Book_id")!=null){
      bookId = getIntent().getStringExtra("exter_Book_id");
    }else {
      bookId = collBook.get_id();
    }
    mTitle.setText(collBook.getTitle());
    isCollected = getIntent().getBooleanExtra("exter_iscollect", false);
    adapter = new ChangeResourceAdapter();
    mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerview.setAdapter(adapter);
  }
  @Override
  protected void initListeners() {
    super.initListeners();
    // Back reopens the reader with the bean exactly as it arrived, then closes this screen.
    mBackIv.setOnClickListener((View view) ->{
      ReadActivity.start(BookChangeSourceActivity.this, collBook,
          isCollected);
      finish();
    });
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
                {
                  @Override
                  public void onItemClick(View view, int pos)
                  {
                    // Any row but the first switches the book to the chosen source.
                    if(pos!=0){
                      List<BookChapterBean> list = new ArrayList<>();
                      // The field bean is changed in place: its id becomes the source's id and its
                      // chapter list is emptied. The bean therefore carries no chapters from the
                      // previous source.
                      collBook.set_id(((ChangeResourceBean) adapter.getItemData(pos)).getId());
                      collBook.setBookChapters(list);
                      collBook.setChaptersCount(((ChangeResourceBean) adapter.getItemData(pos)).getChaptersCount());
                      // The reader receives source type 1, the original bookId and the source name
                      // alongside the changed bean. These extra keys differ from the "exter_" keys
                      // this activity reads.
                      startActivity(new Intent(BookChangeSourceActivity.this, ReadActivity.class)
                          .putExtra("extra_is_collected", BookChangeSourceActivity.this.isCollected)
                          .putExtra("extra_coll_book", BookChangeSourceActivity.this.collBook)
                          .putExtra("extra_is_source_type",1)
                          .putExtra("extra_is_source_book_id", BookChangeSourceActivity.this.bookId)
                          .putExtra("extra_is_source_name", ((ChangeResourceBean) adapter.getItemData(pos))
                              .getName()));
                    }else{
                      // This local variable shadows the field, which is why the field is reached
                      // through BookChangeSourceActivity.this below.
                      CollBookBean collBook = CollBookManager.getInstance().getCollBook(BookChangeSourceActivity.this.bookId);
                      // If the store has no book under bookId, a minimal bean is built with that
                      // id and the current book's title, author and cover. No chapter data is set
                      // on it.
                      if(collBook==null){
                        collBook = new CollBookBean();
                        collBook.set_id(BookChangeSourceActivity.this.bookId);
                        collBook.setTitle(BookChangeSourceActivity.this.collBook.getTitle());
                        collBook.setAuthor(BookChangeSourceActivity.this.collBook.getAuthor());
                        collBook.setCover(BookChangeSourceActivity.this.collBook.getCover());
                      }
                      ReadActivity.start(
                        BookChangeSourceActivity.this, collBook,
                        BookChangeSourceActivity.this.isCollected);
                    }
                    // Runs for both branches, so this screen never stays open under the reader.
                    finish();
                  }
                });
  }

  @Override
  protected void loadData()
  {
    super.loadData();
    mPresenter.loadResources(bookId);
  }

  /**
   * Empty, so a failed load leaves the list as it was.
   */
  @Override
  public void showError(){
  }

  @Override
  public void complete(){
  }

  @Override
  public void showResources(List<ChangeResourceBean> data){
    // setItems replaces the whole list with the presenter's result.
    adapter.setItems(data);
  }

  /**
   * A null bookId is allowed. initData then falls back to the bean's own id.
   */
  public static void start(Context context,CollBookBean collBook, boolean isCollected, String bookId){
    Intent intent = new Intent(context, BookChangeSourceActivity.class)
        .putExtra("exter_iscollect", isCollected)
        .putExtra("exter_Book_id", bookId)
        .putExtra("exter_CollBookBean", collBook);
    context.startActivity(intent);
  }
}
