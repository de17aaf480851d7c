package txt.yd.xsg.model.bean;

import java.util.List;

/**
 * Full detail of one book. Its fields are read and written through accessors, and getCollBookBean
 * turns it into a shelf record. allowMonthly, allowVoucher, allowBeanVoucher and
 * serializeWordCount have setters but no getters, so they can be set but not read back through
 * this class. Numeric counts are ints and start at 0; retentionRatio and both score fields are
 * strings.
 */
public class BookDetailBean {
    private String _id;
    private String title;
    private String author;
    private String longIntro;
    private String cover;
    private String majorCate;
    private String minorCate;
    private boolean allowMonthly;
    private boolean allowVoucher;
    private boolean allowBeanVoucher;
    private boolean hasCp;
    private String lastChapter;
    private int chaptersCount;
    /**
     * An int, so the count is limited to Integer.MAX_VALUE.
     */
    private int wordCount;
    private String updated;
    private int latelyFollower;
    private boolean forbidForFreeApp;
    private String retentionRatio;
    private int serializeWordCount;
    /**
     * setTags stores the caller's list reference, so later changes to that list show through
     * getTags.
     */
    private List<String> tags;
    /**
     * Spelled socre, with getSocre and setSocre to match; it is a string, like scoreCount.
     */
    private String socre;
    private String scoreCount;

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

    public void setAllowMonthly(boolean allowMonthly) {
        this.allowMonthly = allowMonthly;
    }

    public void setAllowVoucher(boolean allowVoucher) {
        this.allowVoucher = allowVoucher;
    }

    public void setAllowBeanVoucher(boolean allowBeanVoucher) {
        this.allowBeanVoucher = allowBeanVoucher;
    }

    public boolean isHasCp() {
        return hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public boolean isForbidForFreeApp() {
        return forbidForFreeApp;
    }

    public void setForbidForFreeApp(boolean forbidForFreeApp) {
        this.forbidForFreeApp = forbidForFreeApp;
    }

    public String getRetentionRatio() {
        return retentionRatio;
    }

    public void setRetentionRatio(String retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public void setSerializeWordCount(int serializeWordCount) {
        this.serializeWordCount = serializeWordCount;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSocre() {
        return socre;
    }

    public void setSocre(String socre) {
        this.socre = socre;
    }

    public String getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    /**
     * The shelf record of this book, from the same-named fields.
     */
    public CollBookBean getCollBookBean() {
        // Copies eleven fields. majorCate, minorCate, tags, wordCount, the score fields and every
        // flag except hasCp are dropped. The new record keeps its defaults for lastRead (null),
        // update, local, isTop and check (false) and bookChapters (null).
        CollBookBean bean = new CollBookBean();
        bean.set_id(_id);
        bean.setTitle(title);
        bean.setAuthor(author);
        // The shelf record has no long intro, so the long intro fills its shortIntro.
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
