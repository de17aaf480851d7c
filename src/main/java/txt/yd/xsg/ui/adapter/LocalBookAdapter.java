/*
 * Keeps one tick per listed file in checkMap and hands the same map to each FileHolder.
 * refreshItems resets every tick to false, each tick change recounts, and removeItems drops files
 * but keeps the remaining ticks. Files already on the shelf are found through CollBookManager by
 * absolute path, and checkAll never ticks them.
 */
package txt.yd.xsg.ui.adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.adapter.items.FileHolder;

/**
 * Files and folders with a tick for each file that is not on the shelf yet.
 */
public class LocalBookAdapter extends BaseAdapter<File> {
    private final HashMap<File, Boolean> checkMap = new HashMap<>();
    /**
     * The cached size of getCheckedFiles, refreshed after every tick change.
     */
    private int checkedCount;
    /**
     * Holds only what the caller last set; nothing here derives it from the ticks.
     */
    private boolean allChecked;

    @Override
    protected AdapterItemHolder<File> createItemHolder(int type) {
        return new FileHolder(checkMap);
    }

    @Override
    public void refreshItems(List<File> list) {
        checkMap.clear();
        for (File file : list) {
            checkMap.put(file, false);
        }
        checkedCount = 0;
        super.refreshItems(list);
    }

    private static boolean onShelf(File file) {
        return CollBookManager.getInstance().getCollBook(file.getAbsolutePath()) != null;
    }

    // Ticks every file not on the shelf yet; clearing clears every tick.
    public void checkAll(boolean checked) {
        for (File file : getItems()) {
            // With checked false, every item, folder or file, is unticked; with true, only files
            // not yet on the shelf are ticked, and the rest keep their state.
            if (!checked || file.isFile() && !onShelf(file)) {
                checkMap.put(file, checked);
            }
        }
        recount();
        notifyDataSetChanged();
    }

    public void toggleChecked(int pos) {
        File file = getItem(pos);
        checkMap.put(file, !checkMap.get(file));
        recount();
        notifyItemChanged(pos);
    }

    public boolean isChecked(int pos) {
        return checkMap.get(getItem(pos));
    }

    private void recount() {
        checkedCount = getCheckedFiles().size();
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    // The files that can still be added to the shelf.
    public int getCheckableCount() {
        int count = 0;
        for (File file : getItems()) {
            if (file.isFile() && !onShelf(file)) {
                count++;
            }
        }
        return count;
    }

    public void setAllCheckedState(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public List<File> getCheckedFiles() {
        List<File> files = new ArrayList<>();
        for (File file : getItems()) {
            if (checkMap.get(file)) {
                files.add(file);
            }
        }
        return files;
    }

    public void removeItems(List<File> files) {
        List<File> rest = new ArrayList<>(getItems());
        rest.removeAll(files);
        for (File file : files) {
            checkMap.remove(file);
        }
        // Calls the base refresh rather than this class's override, so the remaining files keep
        // their ticks. For example, removing 2 of 5 items leaves 3 with their ticks, and recount
        // then counts only those.
        super.refreshItems(rest);
        recount();
    }
}
