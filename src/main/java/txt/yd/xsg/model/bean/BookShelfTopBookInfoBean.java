package txt.yd.xsg.model.bean;

/**
 * Pairs a book id with a last-read time string and an int position. Only the id can be read back;
 * the other two have setters only.
 */
public class BookShelfTopBookInfoBean {
    private String id;
    private String lastReadTime;
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
