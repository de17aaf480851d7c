/*
 * A recommended book with a check flag for selecting it. getCollBookBean copies the same eleven
 * fields, in the same way, as BookDetailBean does. majorCate, minorCate, socre and check are not
 * carried over, so the new shelf record's check starts false whatever this object's check is.
 */
package txt.yd.xsg.model.bean.packages;

import txt.yd.xsg.model.bean.CollBookBean;

public class GuideRecomBean {
    private String _id;
    private String title;
    private String author;
    private String longIntro;
    private String cover;
    private String majorCate;
    private String minorCate;
    private int chaptersCount;
    private boolean hasCp;
    private int latelyFollower;
    private String retentionRatio;
    private String updated;
    private String lastChapter;
    private String socre;
    /**
     * Starts false and is read and written only through isCheck and setCheck.
     */
    private boolean check;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLongIntro() {
        return longIntro;
    }

    public void setLongIntro(String longIntro) {
        this.longIntro = longIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMajorCate() {
        return majorCate;
    }

    public void setMajorCate(String majorCate) {
        this.majorCate = majorCate;
    }

    public String getMinorCate() {
        return minorCate;
    }

    public void setMinorCate(String minorCate) {
        this.minorCate = minorCate;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public boolean isHasCp() {
        return hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public String getRetentionRatio() {
        return retentionRatio;
    }

    public void setRetentionRatio(String retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getSocre() {
        return socre;
    }

    public void setSocre(String socre) {
        this.socre = socre;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The shelf record of this book, from the same-named fields.
     */
    public CollBookBean getCollBookBean() {
        // The result keeps its defaults for the fields not copied: lastRead null, update, local,
        // isTop and check false, and bookChapters null.
        CollBookBean bean = new CollBookBean();
        bean.set_id(_id);
        bean.setTitle(title);
        bean.setAuthor(author);
        // The shelf record has only a short intro, so the long intro fills it.
        bean.setShortIntro(longIntro);
        bean.setCover(cover);
        bean.setHasCp(hasCp);
        bean.setLatelyFollower(latelyFollower);
        bean.setRetentionRatio(retentionRatio);
        bean.setUpdated(updated);
        bean.setChaptersCount(chaptersCount);
        bean.setLastChapter(lastChapter);
        return bean;
    }
}
