/*
 * Shows book files found on the device in a single-column list where the user checks the files to
 * act on. loadData runs LocalBookScanner and then either shows the empty view or fills the adapter
 * and starts edit mode through the listener. Taps toggle a row's checked state only for files not
 * yet in the collection. initRecyclerView creates the adapter that initListener and loadData use,
 * so it must exist before those run.
 */
package txt.yd.xsg.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.adapter.LocalBookAdapter;
import txt.yd.xsg.utils.media.LocalBookScanner;
import txt.yd.xsg.widget.itemdecoration.DividerDecoration;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * 本地书籍
 */
public class LocalBookFragment extends BaseFileFragment {
    @BindView(R.id.local_book_rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout mRlRefresh;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_book;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecyclerView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // item的点击监听
        adapter.setOnItemClickListener((view, pos) -> {
            String path = adapter.getItem(pos).getAbsolutePath();
            // 只处理尚未收藏的书
            if (CollBookManager.getInstance().getCollBook(path) == null) {
                adapter.toggleChecked(pos);
                if (listener != null) {
                    // Reports the row's state after the toggle: true if the tap just checked it,
                    // false if it unchecked it.
                    listener.onEditModeChanged(adapter.isChecked(pos));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // 加载本地文件

        LocalBookScanner.scan(getActivity(), list -> {
            // When no files are found, the adapter keeps its previous items and onEditStart is not
            // called.
            if (list.isEmpty()) {
                mRlRefresh.showEmpty();
            } else {
                adapter.refreshItems(list);
                mRlRefresh.showFinish();
                if (listener != null) {
                    listener.onEditStart();
                }
            }
        });

    }

    /*****************init method*******************/

    private void initRecyclerView() {
        // Assigns the shared adapter field that the click listener and the scan callback both
        // read.
        adapter = new LocalBookAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.addItemDecoration(new DividerDecoration(getContext()));
        mRvContent.setAdapter(adapter);
    }
}
