package txt.yd.xsg.model.bean;

/**
 * One book entry in a list, carrying the list fields: id, title, author, intro, cover, two
 * categories, last chapter and follower count. gender, nodeId and nodeTitle have setters only, so
 * nothing in this class reads them back. AD has a getter and no setter, so isAD returns false for
 * any instance built only through these methods.
 */
public class BookCommListBean {
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private String majorCate;
    private String minorCate;
    private String lastChapter;
    /**
     * Kept as a String here, while BookDetailBean and CollBookBean hold latelyFollower as an int,
     * so copying between them needs a parse.
     */
    private String latelyFollower;
    private String gender;
    private String nodeId;
    private String nodeTitle;
    /**
     * The field name is the capitalised AD, read through isAD.
     */
    private boolean AD;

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

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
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

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(String latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeTitle(String nodeTitle) {
        this.nodeTitle = nodeTitle;
    }

    public boolean isAD() {
        return AD;
    }
}
