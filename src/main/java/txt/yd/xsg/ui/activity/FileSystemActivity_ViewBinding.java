/*
 * Connects FileSystemActivity's seven view fields to the views with the matching ids in its
 * layout, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view, while the other accepts any root view. findRequiredViewAsType throws if a
 * view is missing or has the wrong type, naming the field in the message. unbind clears its own
 * target first and then every view field, so the activity drops its view references.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;

public class FileSystemActivity_ViewBinding implements Unbinder {
  private FileSystemActivity target;

  @UiThread
  public FileSystemActivity_ViewBinding(FileSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileSystemActivity_ViewBinding(FileSystemActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.file_system_back, "field 'mBack'", LinearLayout.class);
    target.mTvPath = Utils.findRequiredViewAsType(source, R.id.file_system_tv_path, "field 'mTvPath'", TextView.class);
    target.mTvBackLast = Utils.findRequiredViewAsType(source, R.id.file_system_tv_back_last, "field 'mTvBackLast'", TextView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.file_system_cb_selected_all, "field 'mSelectAll'", CheckBox.class);
    target.mBtnDelect = Utils.findRequiredViewAsType(source, R.id.file_system_btn_delete, "field 'mBtnDelect'", Button.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.file_system_btn_add_book, "field 'mBtnAdd'", Button.class);
    target.mFileList = Utils.findRequiredViewAsType(source, R.id.file_system_rv_content, "field 'mFileList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSystemActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvPath = null;
    target.mTvBackLast = null;
    target.mSelectAll = null;
    target.mBtnDelect = null;
    target.mBtnAdd = null;
    target.mFileList = null;
  }
}
