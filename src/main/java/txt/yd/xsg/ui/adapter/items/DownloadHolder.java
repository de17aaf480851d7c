/*
 * Renders one download task row from its numeric status. Codes 1 to 3 are in-progress states that
 * show a chapter progress bar and a current/total message; 4 shows a source error and 5 shows the
 * finished size. showStatus, showTip and the title check write to a view only when its text
 * differs, which avoids needless updates during frequent rebinds. Status codes outside 1 to 5
 * leave the row as it was last bound.
 */
package txt.yd.xsg.ui.adapter.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.DownloadTaskBean;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;
import txt.yd.xsg.utils.DateFormatUtils;
import txt.yd.xsg.utils.FileUtils;

public class DownloadHolder extends BaseItemHolder<DownloadTaskBean> {
    private TextView titleView,messageView,tipView;
    private ProgressBar progressBar;
    private RelativeLayout toggleLayout;
    private ImageView statusIcon;
    private TextView statusText;
    @Override
    public void initView() {
        titleView = findById(R.id.download_tv_title);
        messageView = findById(R.id.download_tv_msg);
        tipView = findById(R.id.download_tv_tip);
        progressBar = findById(R.id.download_pb_show);
        toggleLayout = findById(R.id.download_rl_toggle);
        statusIcon = findById(R.id.download_iv_status);
        statusText = findById(R.id.download_tv_status);
    }

    @Override
    public void onBind(DownloadTaskBean data, int pos) {
        if (!titleView.getText().equals(data.getTaskName())) {
            titleView.setText(data.getTaskName());
        }
        // Case 1 pairs the pause label and icon with the loading tip, and case 3 pairs the start
        // label with the pausing tip. Case 2 shows the wait label and the waiting tip.
        switch (data.getStatus()) {
            case 1:
                showStatus(R.string.nb_download_pause,
                        R.color.nb_download_pause, R.drawable.ic_download_pause);
                // updateProgress runs before setProgress so the new maximum is already set.
                // ProgressBar clamps progress to its max, so with an old max of 10, a task at
                // chapter 30 of 50 would show 10 of 10.
                updateProgress(data);
                progressBar.setProgress(data.getCurrentChapter());
                showTip(R.string.nb_download_loading);
                messageView.setVisibility(View.VISIBLE);
                // The message fills nb_download_progress with the current chapter and the chapter
                // count, for example 30 and 50.
                messageView.setText(DateFormatUtils.getFormatString(
                        R.string.nb_download_progress, data.getCurrentChapter(),
                        data.getBookChapters().size()));
                break;
            case 2:
                showStatus(R.string.nb_download_wait,
                        R.color.nb_download_wait, R.drawable.ic_download_wait);
                updateProgress(data);
                showTip(R.string.nb_download_waiting);
                messageView.setVisibility(View.VISIBLE);
                progressBar.setProgress(data.getCurrentChapter());
                messageView.setText(DateFormatUtils.getFormatString(
                        R.string.nb_download_progress, data.getCurrentChapter(),
                        data.getBookChapters().size()));
                break;
            case 3:
                showStatus(R.string.nb_download_start,
                        R.color.nb_download_loading, R.drawable.ic_download_loading);
                updateProgress(data);
                showTip(R.string.nb_download_pausing);
                messageView.setVisibility(View.VISIBLE);
                progressBar.setProgress(data.getCurrentChapter());
                messageView.setText(DateFormatUtils.getFormatString(
                        R.string.nb_download_progress, data.getCurrentChapter(),
                        data.getBookChapters().size()));
                break;
            case 4:
                showStatus(R.string.nb_download_error,
                        R.color.nb_download_error, R.drawable.ic_download_error);
                showTip(R.string.nb_download_source_error);
                // INVISIBLE keeps the bar's space in the layout, unlike the message, which GONE
                // removes.
                progressBar.setVisibility(View.INVISIBLE);
                messageView.setVisibility(View.GONE);
                break;
            case 5:
                showStatus(R.string.nb_download_finish,R.color.nb_download_finish,
                        R.drawable.ic_download_complete);
                showTip(R.string.nb_download_complete);
                messageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                // Finished rows show the task size formatted by FileUtils instead of chapter
                // progress.
                messageView.setText(FileUtils.formatSize(data.getSize()));
                break;
        }
    }

    @Override
    public void onClick(int pos) {

    }

    /**
     * Text, colour and icon are refreshed only when the label text differs. Each status therefore
     * needs a distinct label string, or a change of status would keep the old colour and icon.
     */
    private void showStatus(int stringRes, int colorRes, int iconRes) {
        if (!statusText.getText().equals(DateFormatUtils.getString(stringRes))) {
            statusText.setText(DateFormatUtils.getString(stringRes));
            statusText.setTextColor(getContext().getResources().getColor(colorRes));
            statusIcon.setImageResource(iconRes);
        }
    }

    private void updateProgress(DownloadTaskBean task) {
        // Visibility is restored on every active status, since an error or finished row may be
        // reused for it.
        progressBar.setVisibility(View.VISIBLE);
        // The maximum is the chapter count, so progress is measured in chapters.
        if (progressBar.getMax() != task.getBookChapters().size()) {
            progressBar.setMax(task.getBookChapters().size());
        }
    }

    /**
     * Uses the same compare-before-set pattern as showStatus, applied to the tip text.
     */
    private void showTip(int stringRes) {
        if (!tipView.getText().equals(DateFormatUtils.getString(stringRes))) {
            tipView.setText(DateFormatUtils.getString(stringRes));
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_download;
    }
}
