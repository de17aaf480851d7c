/*
 * One review: rating, title, content and the reviewer's nickname, all readable. The book id (field
 * boookId), the user id and the user cover have setters only, so nothing in this class returns
 * them. The rating is kept as a string, not a number.
 */
package txt.yd.xsg.model.bean;

public class DetialCommentBean {
    private String boookId;
    private String rating;
    private String title;
    private String content;
    private String userID;
    private String userCover;
    private String nickname;

    public void setBoookId(String boookId) {
        this.boookId = boookId;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserCover(String userCover) {
        this.userCover = userCover;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
