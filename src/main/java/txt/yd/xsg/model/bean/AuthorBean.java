/*
 * Data holder for an author: id, avatar and nickname strings, stored and returned unchanged.
 * BookListDetailBean holds it as its author.
 */
package txt.yd.xsg.model.bean;

public class AuthorBean {
    private String _id;
    private String avatar;
    private String nickname;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
