/*
 * Renders one entry of a file browser. Directories get a folder icon and a count of their entries.
 * A file shows a loaded icon when the shelf already holds a book whose id is its absolute path,
 * and otherwise a checkbox whose state comes from the selection map given to the constructor. The
 * map belongs to the caller and is only read here, so selection changes appear on the next bind.
 */
package txt.yd.xsg.ui.adapter.items;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import txt.yd.xsg.R;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;
import txt.yd.xsg.utils.DateFormatUtils;
import txt.yd.xsg.utils.FileUtils;

public class FileHolder  extends BaseItemHolder<File> {
    private ImageView iconView;
    private CheckBox checkBox;
    private TextView nameView, tagView, sizeView, dateView, subCountView;
    private LinearLayout briefLayout;
    /**
     * The map is shared with the caller and keyed by File, so lookups rely on File equality, which
     * compares pathnames.
     */
    private HashMap<File, Boolean> selectionMap;
    public FileHolder(HashMap<File,Boolean> map){
       selectionMap=map;
    }

    @Override
    public void initView() {
        iconView=findById(R.id.file_iv_icon);
        checkBox=findById(R.id.file_cb_select);
        nameView=findById(R.id.file_tv_name);
        briefLayout=findById(R.id.file_ll_brief);
        tagView=findById(R.id.file_tv_tag);
        sizeView=findById(R.id.file_tv_size);
        dateView=findById(R.id.file_tv_date);
        subCountView=findById(R.id.file_tv_sub_count);
    }

    @Override
    public void onBind(File data, int pos) {
        if (data.isDirectory()) {
            showDirectory(data);
        } else {
            showFile(data);
        }
    }

    @Override
    public void onClick(int pos) {

    }

    private void showFile(File file) {
        // 是否显示到书架中
        String id = file.getAbsolutePath();
        // The shelf id of a local book is its absolute path, so a moved file no longer matches.
        // Files not on the shelf must have an entry in selectionMap, or unboxing throws
        // NullPointerException.
        if (CollBookManager.getInstance().getCollBook(id) != null) {
            // Books already on the shelf show the loaded icon and hide the checkbox, so they offer
            // no selection.
            iconView.setImageResource(R.drawable.ic_file_loaded);
            iconView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }
        else {
            // 是否被选中
            boolean isChecked=selectionMap.get(file);
            checkBox.setChecked(isChecked);
            iconView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
        // 由于没有显示子目录，则显示其他内容
        briefLayout.setVisibility(View.VISIBLE);
        // Files hide the entry count that directories use, since both kinds share one row layout.
        subCountView.setVisibility(View.GONE);

        nameView.setText(file.getName());
        sizeView.setText(FileUtils.formatSize(file.length()));
        // The date pattern gives a four-digit year, then month and day.
        dateView.setText(DateFormatUtils.format(file.lastModified(), "yyyy-MM-dd"));
    }

    public void showDirectory(File file) {
        iconView.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.ic_dir);
        nameView.setText(file.getName());
        briefLayout.setVisibility(View.GONE);
        subCountView.setVisibility(View.VISIBLE);
        // list() returns null when the directory cannot be read
        String[] children = file.list();
        // A directory with 3 entries fills nb_file_sub_count with 3. list() counts files and
        // subdirectories alike, and an unreadable directory shows 0.
        subCountView.setText(getContext().getString(R.string.nb_file_sub_count,children == null ? 0 : children.length));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_file;
    }
}
