package txt.yd.xsg.model.bean;

import java.util.List;

/**
 * A detail item with its comments and its health comments.
 */
public class DetailBean<T> {
    /**
     * All three fields are final and have no getters. The constructor sets them, and the lists are
     * stored as given, not copied.
     */
    private final T detail;
    private final List<CommentBean> comments;
    private final List<CommentBean> healthComments;

    public DetailBean(T detail, List<CommentBean> comments, List<CommentBean> healthComments) {
        this.detail = detail;
        this.comments = comments;
        this.healthComments = healthComments;
    }
}
