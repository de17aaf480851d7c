/*
 * Base for fragments that list local files in a LocalBookAdapter and let the user select and
 * delete them. Subclasses assign adapter. Until they do, the count getters return 0,
 * getSelectedFiles returns null and setEditMode does nothing. Edit state lives in editMode.
 * setEditMode keeps that flag in step with the adapter's check-all state, while applyEditMode
 * changes only the flag.
 */
package txt.yd.xsg.ui.fragment;

import java.io.File;
import java.util.List;

import txt.yd.xsg.ui.adapter.LocalBookAdapter;
import txt.yd.xsg.ui.base.BaseFragment;

public abstract class BaseFileFragment extends BaseFragment {
    protected LocalBookAdapter adapter;
    protected boolean editMode;
    protected EditListener listener;

    public interface EditListener {
        void onEditStart();

        void onEditModeChanged(boolean editMode);
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean enabled) {
        // Without an adapter the flag is left unchanged too, so isEditMode keeps reporting the old
        // state.
        if (adapter != null) {
            editMode = enabled;
            adapter.checkAll(enabled);
        }
    }

    /**
     * 仅更新编辑状态，不更新 adapter
     */
    public void applyEditMode(boolean enabled) {
        editMode = enabled;
    }

    /**
     * 获取当前编辑状态
     */
    public boolean isEditMode() {
        return editMode;
    }


    /**
     * 获取选中的文件数量
     */
    public int getSelectedCount() {
        return adapter == null ? 0 : adapter.getCheckedCount();
    }

    /**
     * 获取所有选中的文件
     */
    public List<File> getSelectedFiles() {
        return adapter != null ? adapter.getCheckedFiles() : null;
    }

    public int getItemCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public int getCheckedCount() {
        return adapter == null ? 0 : adapter.getCheckedCount();
    }

    public void deleteSelectedFiles() {
        List<File> files = getSelectedFiles();
        // Rows are removed from the adapter before any file is touched. Files that no longer exist
        // on disk are skipped.
        adapter.removeItems(files);
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 设置编辑模式变化监听器
     */
    public void setOnEditListener(EditListener listener) {
        this.listener = listener;
    }
}
