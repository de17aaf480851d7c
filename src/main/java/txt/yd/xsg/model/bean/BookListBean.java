package txt.yd.xsg.model.bean;

/**
 * Summary of one book list: id, title, an author held as a plain name string (BookListDetailBean
 * holds an AuthorBean instead), description, cover and two counts. collectorCount has only a
 * setter, so it is write-only here.
 */
public class BookListBean {
    private String _id;
    private String title;
    private String author;
    private String desc;
    private String cover;
    /**
     * Both counts are ints that stay 0 until set.
     */
    private int bookCount;
    private int collectorCount;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setCollectorCount(int collectorCount) {
        this.collectorCount = collectorCount;
    }
}
