/*
 * Lets the user browse external storage and act on the .txt files it finds. A listing shows only
 * non-hidden, non-empty .txt files and non-hidden folders that have children. Checked files can be
 * added to the shelf through CollBookManager, or deleted after a confirmation dialog. Opening a
 * folder pushes the current path text, a copy of the item list and the scroll offset onto a
 * PathHistory; the back-last view pops that state to restore the listing without reading the disk
 * again. After items or checks change, refreshButtons and updateSelectAllState match the add and
 * delete buttons and the select-all checkbox to the adapter's checked and checkable counts.
 */
package txt.yd.xsg.ui.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.ui.adapter.BaseAdapter;
import txt.yd.xsg.ui.adapter.LocalBookAdapter;
import txt.yd.xsg.ui.base.BaseActivity;
import txt.yd.xsg.utils.DateFormatUtils;
import txt.yd.xsg.utils.PathHistory;
import txt.yd.xsg.utils.ToastUtils;

/**
 * 浏览本地文件，可将选中的txt文件加入书架或删除
 */

public class FileSystemActivity extends BaseActivity {
    @BindView(R.id.file_system_back)
    LinearLayout mBack;
    @BindView(R.id.file_system_tv_path)
    TextView mTvPath;
    @BindView(R.id.file_system_tv_back_last)
    TextView mTvBackLast;
    @BindView(R.id.file_system_cb_selected_all)
    CheckBox mSelectAll;
    @BindView(R.id.file_system_btn_delete)
    Button mBtnDelect;
    @BindView(R.id.file_system_btn_add_book)
    Button mBtnAdd;
    @BindView(R.id.file_system_rv_content)
    RecyclerView mFileList;

    private TypedValue typedValue;
    /**
     * One saved state per folder left by opening a subfolder; the back-last handler ignores a null
     * pop, so pressing it at the starting folder does nothing.
     */
    private PathHistory pathHistory;
    private LocalBookAdapter fileAdapter;

    /**
     * Copy of the adapter's all-checked flag, set at the end of refreshButtons and used only to
     * choose the select-all label.
     */
    private boolean allSelected=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_system;
    }

    @Override
    protected void initData() {
        super.initData();
        typedValue = new TypedValue();
        pathHistory = new PathHistory();
        fileAdapter=new LocalBookAdapter();
        mFileList.setLayoutManager(new LinearLayoutManager(this));
        mFileList.setAdapter(fileAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileSystemActivity.this.finish();
            }
        });
        // The current offset is read before the list is replaced, and scrollBy is relative, so the
        // difference is scrolled: a saved offset of 600 with a current offset of 150 scrolls down
        // by 450.
        mTvBackLast.setOnClickListener(v -> {
            PathHistory.PathState ps = pathHistory.pop();
            int x = mFileList.computeVerticalScrollOffset();
            if (ps != null) {
                mTvPath.setText(ps.path);
                fileAdapter.refreshItems(ps.files);
                mFileList.scrollBy(0, ps.scrollOffset - x);
                // The restored listing starts with nothing checked, as a freshly loaded folder
                // does.
                fileAdapter.checkAll(false);
                refreshButtons();
                updateSelectAllState();
            }
        });
        fileAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                File f = (File) fileAdapter.getItem(position);
                if (f.isDirectory()) {
                    PathHistory.PathState ps = new PathHistory.PathState();
                    // This is the formatted display text set by loadDirectory, not a raw path, and
                    // going back restores it unchanged.
                    ps.path = mTvPath.getText().toString();
                    // The items go into a new list, so the saved state does not share the list
                    // object the adapter returns.
                    ps.files = new ArrayList<>(fileAdapter.getItems());
                    ps.scrollOffset = mFileList.computeVerticalScrollOffset();
                    pathHistory.push(ps);
                    loadDirectory(f);
                } else {
                    // Only files not already on the shelf can be checked; the lookup uses the
                    // absolute path, the same key buildCollBooks stores as _id, so tapping a
                    // shelved file does nothing.
                    if (CollBookManager.getInstance().getCollBook(((File) fileAdapter.getItem(position)).getAbsolutePath()) == null) {
                        fileAdapter.toggleChecked(position);
                        refreshButtons();
                    }
                }
            }
        });
        mSelectAll.setOnClickListener(view -> {
            // The click has already toggled the checkbox, so this is the new state to apply to
            // every item.
            boolean isCheck = mSelectAll.isChecked();
            fileAdapter.checkAll(isCheck);
            refreshButtons();
        });
        mBtnAdd.setOnClickListener(view -> {
            // The toast count is the size of the built list, which leaves out checked files that
            // no longer exist on disk.
            List<CollBookBean> list = buildCollBooks(getSelectedFiles());
            CollBookManager.getInstance().saveCollBooks(list);
            fileAdapter.checkAll(false);
            refreshButtons();
            updateSelectAllState();
            ToastUtils.show(getResources().getString(R.string.nb_file_add_succeed, list.size()));
        });
        // Only the positive button deletes; the negative button has no listener and just closes
        // the dialog.
        mBtnDelect.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setTitle("删除文件")
                .setMessage("确定删除文件吗?")
                .setPositiveButton(getResources().getString(R.string.nb_common_sure),new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelectedFiles();
                        ToastUtils.show("删除文件成功");
                    }
                })
                .setNegativeButton(getResources().getString(R.string.nb_common_cancel),null)
                .show()
        );
    }

    /**
     * 获取选择的文件的集合。
     *
     * @return 选中的文件列表，适配器不存在时为null
     */
    public List<File> getSelectedFiles() {
        List<File> list = null;
        if (fileAdapter != null) {
            list = fileAdapter.getCheckedFiles();
        }
        return list;
    }

    /**
     * 删除选择的文件
     */
    public void deleteSelectedFiles() {
        // The files are removed from the adapter before they are deleted on disk, and files
        // already gone are skipped.
        List<File> list = null;
        if (fileAdapter != null) {
            list = fileAdapter.getCheckedFiles();
        }
        fileAdapter.removeItems(list);
        for (File file :
                list) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 将File转换成CollBookBean
     * 注意这里并没有存储到数据库中
     */
    private List<CollBookBean> buildCollBooks(List<File> files) {
        // Files that no longer exist are skipped, so the result can be shorter than the input.
        List<CollBookBean> collBookBeans = new ArrayList<>(files.size());
        for (File file : files) {
            if (file.exists()) {
                //转化为CollBook对象
                CollBookBean collBookBean = new CollBookBean();
                collBookBean.set_id(file.getAbsolutePath());
                // replace removes every occurrence, so "novel.txt" becomes "novel" and "a.txt.txt"
                // becomes "a".
                collBookBean.setTitle(file.getName().replace(".txt", ""));
                collBookBean.setAuthor("");
                collBookBean.setShortIntro("无");
                collBookBean.setCover(file.getAbsolutePath());
                collBookBean.setLocal(true);
                collBookBean.setLastChapter("开始阅读");
                // The updated time comes from the file's modification time and the last-read time
                // is now, both in the same ISO-like pattern.
                collBookBean.setUpdated(DateFormatUtils.format(file.lastModified(),
                        "yyyy-MM-dd'T'HH:mm:ss"));
                collBookBean.setLastRead(DateFormatUtils.format(System.currentTimeMillis(),
                        "yyyy-MM-dd'T'HH:mm:ss"));
                collBookBeans.add(collBookBean);
            }
        }
        return collBookBeans;
    }

    /**
     * With nothing checked, the add button shows its plain label and both buttons are disabled.
     * Otherwise the label shows the count, and the all-checked flag follows whether every
     * checkable item is checked. For example, with 3 checkable files and all 3 checked, select-all
     * turns on and reads "取消"; unchecking one gives 2 of 3, which clears the flag and restores
     * "全选". The checkbox is always set from isAllChecked, so the widget and the adapter flag stay
     * equal.
     */
    private void refreshButtons(){
        if(fileAdapter.getCheckedCount()==0){
            mBtnAdd.setText(getString(R.string.nb_file_add_shelf));
            setButtonsEnabled(false);
            //重置全选按钮
            if (mSelectAll.isChecked()) {
                fileAdapter.setAllCheckedState(false);
                mSelectAll.setChecked(fileAdapter.isAllChecked());
            }
        }else {
            mBtnAdd.setText(getResources().getString(R.string.nb_file_add_shelves, fileAdapter.getCheckedCount()));
            setButtonsEnabled(true);
            //重置全选按钮
            if(fileAdapter.getCheckedCount()==fileAdapter.getCheckableCount()){
                fileAdapter.setAllCheckedState(true);
                mSelectAll.setChecked(fileAdapter.isAllChecked());
            }else {
                if(fileAdapter.isAllChecked()){
                    fileAdapter.setAllCheckedState(false);
                    mSelectAll.setChecked(fileAdapter.isAllChecked());
                }
            }
        }
        allSelected = fileAdapter.isAllChecked();
        if(allSelected){
            mSelectAll.setText("取消");
        }else {
            mSelectAll.setText("全选");
        }
    }

    private void setButtonsEnabled(boolean enable) {
        // Both enabled and clickable are switched so the buttons neither look active nor react
        // when nothing is checked.
        mBtnDelect.setEnabled(enable);
        mBtnDelect.setClickable(enable);
        mBtnAdd.setEnabled(enable);
        mBtnAdd.setClickable(enable);
    }

    // 如果 fileAdapter 没有任何对象需要进行批量记录
    // 那么就将 mSelectAll 设置为不可选
    private void updateSelectAllState() {
        // When no item can be checked (for example, every file is already on the shelf, or the
        // folder is empty), select-all is disabled.
        if (fileAdapter.getCheckableCount() > 0) {
            mSelectAll.setClickable(true);
            mSelectAll.setEnabled(true);
        } else {
            mSelectAll.setClickable(false);
            mSelectAll.setEnabled(false);
        }
    }

    @Override
    protected void loadRootFiles() {
        super.loadRootFiles();
        // Browsing starts at the external storage root returned by Environment.
        loadDirectory(Environment.getExternalStorageDirectory());
    }

    // 文件过滤器
    public class BookFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // 不显示隐藏文件和必须是非空文件夹（如果是空文件夹就没有必要显示了）
            if (pathname.getName().startsWith(".")) return false;
            if (pathname.isDirectory()) {
                // 无法读取的文件夹返回null，按空文件夹处理
                String[] children = pathname.list();
                if (children == null || children.length == 0) return false;
            }
            // The ".txt" match is case-sensitive, so "A.TXT" is not listed, and neither is a
            // zero-length .txt file.
            if (!pathname.isDirectory() && (pathname.length() == 0
                    || !pathname.getName().endsWith(".txt"))) return false;
            return true;
        }
    }

    public class FileNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareFiles((File) o1, (File) o2);
        }

        /**
         * Folders sort before files; within each group names compare ignoring case, so folder
         * "Zeta" comes before file "a.txt", and "A.txt" before "b.txt".
         */
        public int compareFiles(File file1, File file2) {
            if (file1.isDirectory() && file2.isFile()) {
                return -1;
            } else if (file2.isDirectory() && file1.isFile()) {
                return 1;
            } else {
                return file1.getName().compareToIgnoreCase(file2.getName());
            }
        }
    }
    // 加载对应文件夹列表
    private void loadDirectory(File file) {
        // 更新当前路径显示
        mTvPath.setText(getString(R.string.nb_file_path, file.getPath()));
        File[] fList;
        // listFiles returns null when the folder cannot be read, which is shown as an empty list.
        fList = file.listFiles(new BookFileFilter());
        //对文件夹下所有文件进行排序
        List<File> files = new ArrayList<>();
        if (fList != null && fList.length > 0) {
            for (int i = 0; i < fList.length; i++) {
                files.add(fList[i]);
            }
        }
        Collections.sort(files, new FileNameComparator());
        //刷新文件夹
        fileAdapter.refreshItems(files);
        // A new listing starts with no checks, and the buttons and select-all are recomputed for
        // it.
        fileAdapter.checkAll(false);
        refreshButtons();
        updateSelectAllState();
    }
}
