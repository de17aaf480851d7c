package txt.yd.xsg.model.bean;

/**
 * One alternative source for a book: id, name, last chapter, chapter count and update time.
 */
public class ChangeResourceBean {
    private String id;
    private String name;
    /**
     * Named lastchapter in lower case, so its accessors are getLastchapter and setLastchapter, not
     * getLastChapter as in the other beans.
     */
    private String lastchapter;
    private int chaptersCount;
    private String updated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastchapter() {
        return lastchapter;
    }

    public void setLastchapter(String lastchapter) {
        this.lastchapter = lastchapter;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
