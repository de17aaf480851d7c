package txt.yd.xsg.model.bean;

import java.util.List;

/**
 * Detail of one book list: its id, an AuthorBean with the author's id, avatar and nickname, a
 * description and a list of tags.
 */
public class BookListDetailBean {
    private String _id;
    private AuthorBean author;
    private String desc;
    /**
     * The tag list is stored by reference, as given.
     */
    private List<String> tags;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
