/*
 * initData binds to DownloadService with BIND_AUTO_CREATE, which creates the service if it is not
 * running. Once connected, the screen shows the service's shared task list and registers a
 * listener that redraws it whenever the service reports progress. Taps go to the binder's toggle,
 * and onDestroy detaches the listener before unbinding.
 */
package txt.yd.xsg.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.DownloadTaskBean;
import txt.yd.xsg.service.DownloadService;
import txt.yd.xsg.ui.adapter.AdapterItemHolder;
import txt.yd.xsg.ui.adapter.items.DownloadHolder;
import txt.yd.xsg.ui.base.BaseActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

/**
 * The download tasks with their progress; tapping one pauses or resumes it.
 */
public class DownloadActivity extends BaseActivity {
    private DownloadService.DownloadBinder binder;
    private final BaseRecyclerAdapter<DownloadTaskBean> adapter = new BaseRecyclerAdapter<DownloadTaskBean>() {
        @Override
        protected AdapterItemHolder<DownloadTaskBean> createViewHolder(int viewType) {
            return new DownloadHolder();
        }
    };
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
            // The service runs this listener on the main thread, so refreshing the adapter here
            // happens on the UI thread.
            binder.setOnProgressListener(() -> adapter.refreshItems(binder.getTaskList()));
            // Draws the current state at once, because the listener fires only on the next change.
            adapter.refreshItems(binder.getTaskList());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initData() {
        super.initData();
        RecyclerView list = (RecyclerView) findViewById(R.id.download_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        bindService(new Intent(this, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.download_back).setOnClickListener(v -> finish());
        // toggle changes the task's status inside the service, and the progress listener then
        // redraws the list.
        adapter.setOnItemClickListener((view, pos) -> binder.toggle(adapter.getItem(pos)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so that progress posted after this screen is gone hits the service's null
        // check instead of refreshing this adapter.
        binder.setOnProgressListener(null);
        unbindService(connection);
    }
}
