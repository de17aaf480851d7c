package txt.yd.xsg.model.bean;

/**
 * Content of one chapter: title, body and a cpContent string, plus an int source that can be set
 * but has no getter.
 */
public class ChapterInfoBean {
    private String title;
    private String body;
    private String cpContent;
    private int source;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCpContent() {
        return cpContent;
    }

    public void setCpContent(String cpContent) {
        this.cpContent = cpContent;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
