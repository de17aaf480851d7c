/*
 * Shows the shelf books from CollBookManager in a vertical list. A tap flips one book's tick,
 * select-all ticks every book, and delete removes each ticked book and its reading record, then
 * reloads the list from the manager. The ticks are kept on the CollBookBean objects themselves, so
 * each row reads them back when it is redrawn.
 */
package txt.yd.xsg.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.adapter.AdapterItemHolder;
import txt.yd.xsg.ui.adapter.items.CollBookHolder;
import txt.yd.xsg.ui.base.BaseActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

/**
 * Batch management of the shelf: tick books, or all of them, and delete the ticked ones.
 */
public class ManageBookActivity extends BaseActivity {
    /**
     * Every row is a new CollBookHolder, whatever its view type.
     */
    private final BaseRecyclerAdapter<CollBookBean> adapter = new BaseRecyclerAdapter<CollBookBean>() {
        @Override
        protected AdapterItemHolder<CollBookBean> createViewHolder(int viewType) {
            return new CollBookHolder();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_book;
    }

    @Override
    protected void initData() {
        super.initData();
        RecyclerView list = (RecyclerView) findViewById(R.id.manage_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Fills the list with the current shelf; the delete button makes the same call afterwards.
        adapter.refreshItems(CollBookManager.getInstance().getCollBooks());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.manage_back).setOnClickListener(v -> finish());
        adapter.setOnItemClickListener((view, pos) -> {
            // Flips only the tapped book's tick, and the full redraw then shows the change.
            adapter.getItem(pos).setCheck(!adapter.getItem(pos).isCheck());
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.manage_select_all).setOnClickListener(v -> {
            for (CollBookBean book : adapter.getItems()) {
                // This only sets ticks; nothing here unticks all, so clearing means tapping row by
                // row.
                book.setCheck(true);
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.manage_delete).setOnClickListener(v -> {
            List<CollBookBean> books = CollBookManager.getInstance().getCollBooks();
            for (CollBookBean book : adapter.getItems()) {
                if (book.isCheck()) {
                    // Each ticked book leaves the shelf store and also loses its reading record,
                    // keyed by its _id.
                    CollBookManager.getInstance().deleteCollBook(book);
                    CollBookManager.getInstance().deleteBookRecord(book.get_id());
                    books.remove(book);
                }
            }
            adapter.refreshItems(CollBookManager.getInstance().getCollBooks());
        });
    }
}
