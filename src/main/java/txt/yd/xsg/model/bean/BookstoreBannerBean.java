package txt.yd.xsg.model.bean;

/**
 * One banner: id, link, cover and title strings, each stored and returned unchanged and null until
 * set.
 */
public class BookstoreBannerBean {
    private String id;
    private String link;
    private String cover;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
