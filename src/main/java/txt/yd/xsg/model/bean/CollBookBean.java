/*
 * Shelf record that travels between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle fifteen fields in one fixed order, so a field added or moved in one
 * method must be added or moved in the other. check and bookChapters are not written, so an
 * unparcelled copy has check false and bookChapters null. BookDetailBean and GuideRecomBean build
 * these through the no-argument constructor and the setters.
 */
package txt.yd.xsg.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A book on the shelf. _id is the server id, or the file path of a local book (which cover holds too).
 */
public class CollBookBean implements Parcelable {
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private boolean hasCp;
    private int latelyFollower;
    private String retentionRatio;
    private String updated;
    private String lastRead;
    private int chaptersCount;
    private String lastChapter;
    private boolean update;
    private boolean local;
    private boolean isTop;
    /**
     * Not written to the Parcel, so it is lost across a hand-off.
     */
    private boolean check;
    /**
     * Stored by reference, as given.
     */
    private List<BookChapterBean> bookChapters;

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

    public boolean isHasCp() {
        return hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public String getRetentionRatio() {
        return retentionRatio;
    }

    public void setRetentionRatio(String retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }

    /**
     * Every field starts null, 0 or false; getCollBookBean in the other beans fills the rest
     * through setters.
     */
    public CollBookBean() {
    }

    // The chapter list is not carried through a Parcel; the reader loads it again.
    protected CollBookBean(Parcel in) {
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        shortIntro = in.readString();
        cover = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        hasCp = in.readByte() != 0;
        latelyFollower = in.readInt();
        retentionRatio = in.readString();
        updated = in.readString();
        lastRead = in.readString();
        chaptersCount = in.readInt();
        lastChapter = in.readString();
        update = in.readByte() != 0;
        local = in.readByte() != 0;
        // isTop is the last value written, so reading stops here.
        isTop = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the constructor above: five strings, hasCp,
        // latelyFollower, three strings, chaptersCount, lastChapter, then update, local and isTop.
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(shortIntro);
        dest.writeString(cover);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (hasCp ? 1 : 0));
        dest.writeInt(latelyFollower);
        dest.writeString(retentionRatio);
        dest.writeString(updated);
        dest.writeString(lastRead);
        dest.writeInt(chaptersCount);
        dest.writeString(lastChapter);
        dest.writeByte((byte) (update ? 1 : 0));
        dest.writeByte((byte) (local ? 1 : 0));
        dest.writeByte((byte) (isTop ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the flattened content holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds the Parcelable factory by this exact public static field name, CREATOR.
     */
    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            // Returns an array of nulls of the given size, for the Parcel to fill.
            return new CollBookBean[size];
        }
    };
}
