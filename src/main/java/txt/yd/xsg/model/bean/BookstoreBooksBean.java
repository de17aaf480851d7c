/*
 * Stores one book entry as a flat mutable bean: node and type ids, order, book id, title, alias,
 * author, intro, categories, cover, and the rating, follower, retention and word-count values.
 * Every String getter returns an empty string in place of null. Order is the only int and reads 0
 * until set. Setters assign directly, with no validation or derived values.
 */
package txt.yd.xsg.model.bean;

public class BookstoreBooksBean {
    private String nodeId;
    /**
     * Nothing here sorts by this value or checks its range, so duplicates and negatives are kept
     * as given.
     */
    private int order;
    private String bookid;
    private String bookTypeTitle;
    private String bookTypeId;
    private String booktitle;
    private String alias;
    private String author;
    private String shortIntro;
    private String majorCate;
    private String minorCate;
    private String cover;
    private String ratingCount;
    private String ratingScore;
    private String latelyFollower;
    private String retentionRatio;
    private String wordCount;

    /**
     * Same null-to-empty read as the other String getters; the field itself can stay null.
     */
    public String getAlias() {
        return alias == null ? "" : alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Node and type ids are opaque strings; no check links them to bookid.
     */
    public String getNodeId() {
        return nodeId == null ? "" : nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getBookid() {
        return bookid == null ? "" : bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookTypeTitle() {
        return bookTypeTitle == null ? "" : bookTypeTitle;
    }

    public void setBookTypeTitle(String bookTypeTitle) {
        this.bookTypeTitle = bookTypeTitle;
    }

    public String getBookTypeId() {
        return bookTypeId == null ? "" : bookTypeId;
    }

    public void setBookTypeId(String bookTypeId) {
        this.bookTypeId = bookTypeId;
    }

    public String getBooktitle() {
        return booktitle == null ? "" : booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return shortIntro == null ? "" : shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getMajorCate() {
        return majorCate == null ? "" : majorCate;
    }

    public void setMajorCate(String majorCate) {
        this.majorCate = majorCate;
    }

    public String getMinorCate() {
        return minorCate == null ? "" : minorCate;
    }

    public void setMinorCate(String minorCate) {
        this.minorCate = minorCate;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Counts and scores are held as text. Integer.parseInt or Double.parseDouble on an unset value
     * would get an empty string and throw NumberFormatException, so callers must check for that
     * case.
     */
    public String getRatingCount() {
        return ratingCount == null ? "" : ratingCount;
    }

    public void setRatingCount(String ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getRatingScore() {
        return ratingScore == null ? "" : ratingScore;
    }

    public void setRatingScore(String ratingScore) {
        this.ratingScore = ratingScore;
    }

    public String getLatelyFollower() {
        return latelyFollower == null ? "" : latelyFollower;
    }

    public void setLatelyFollower(String latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public String getRetentionRatio() {
        return retentionRatio == null ? "" : retentionRatio;
    }

    public void setRetentionRatio(String retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    /**
     * Word count is text here, whereas BookLikeDetialBean holds its word count as an int, so
     * moving a value between them needs a parse.
     */
    public String getWordCount() {
        return wordCount == null ? "" : wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }
}
