/*
 * One search-history entry: the searched text and a long time value. time stays 0 until setTime is
 * called.
 */
package txt.yd.xsg.model.bean;

public class SearchRecordBean {
    private String searchContent;
    private long time;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
