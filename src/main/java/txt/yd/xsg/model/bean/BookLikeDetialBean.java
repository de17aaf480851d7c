/*
 * Stores booklist fields (id, title, author, description, tags) beside book fields (id, cover,
 * title, author, categories, intro) in one flat mutable bean. Every String getter returns an empty
 * string for a null field, and getTagslist returns a fresh empty list for a null list, so readers
 * never receive null. Setters assign without checks. The word count is the only int field and
 * reads 0 until set. listTags and tagslist are separate fields that no method keeps in step.
 */
package txt.yd.xsg.model.bean;

import java.util.ArrayList;
import java.util.List;

public class BookLikeDetialBean {
    private String comment;
    /**
     * The only numeric field; every other value, including the retention ratio, is kept as a
     * String.
     */
    private int bookWordcount;
    private String booklistId;
    private String booklistTitle;
    private String booklistAuthorID;
    private String booklistAuthorName;
    private String boklistAuthorAvatar;
    private String listdes;
    private String gender;
    private String created;
    /**
     * A single String kept apart from tagslist below; setting one does not change the other.
     */
    private String listTags;
    private List<String> tagslist;
    private String bookId;
    private String bookCover;
    private String bookCat;
    private String bookTItle;
    private String bookAuthor;
    private String bookLongintro;
    private String bookmajorCate;
    private String bookminorCate;
    private String bookAllowMonthly;
    private String bookRetentionRatio;

    /**
     * Like every String getter here, maps null to an empty string at read time; the field itself
     * stays null.
     */
    public String getComment() {
        return comment == null ? "" : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getBookWordcount() {
        return bookWordcount;
    }

    public void setBookWordcount(int bookWordcount) {
        this.bookWordcount = bookWordcount;
    }

    public String getBooklistId() {
        return booklistId == null ? "" : booklistId;
    }

    public void setBooklistId(String booklistId) {
        this.booklistId = booklistId;
    }

    public String getBooklistTitle() {
        return booklistTitle == null ? "" : booklistTitle;
    }

    public void setBooklistTitle(String booklistTitle) {
        this.booklistTitle = booklistTitle;
    }

    public String getBooklistAuthorID() {
        return booklistAuthorID == null ? "" : booklistAuthorID;
    }

    public void setBooklistAuthorID(String booklistAuthorID) {
        this.booklistAuthorID = booklistAuthorID;
    }

    public String getBooklistAuthorName() {
        return booklistAuthorName == null ? "" : booklistAuthorName;
    }

    public void setBooklistAuthorName(String booklistAuthorName) {
        this.booklistAuthorName = booklistAuthorName;
    }

    public String getBoklistAuthorAvatar() {
        return boklistAuthorAvatar == null ? "" : boklistAuthorAvatar;
    }

    public void setBoklistAuthorAvatar(String boklistAuthorAvatar) {
        this.boklistAuthorAvatar = boklistAuthorAvatar;
    }

    public String getListdes() {
        return listdes == null ? "" : listdes;
    }

    public void setListdes(String listdes) {
        this.listdes = listdes;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCreated() {
        return created == null ? "" : created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getListTags() {
        return listTags == null ? "" : listTags;
    }

    public void setListTags(String listTags) {
        this.listTags = listTags;
    }

    /**
     * When tagslist is null, a new empty ArrayList is built on each call, so anything added to
     * that returned list is lost; call setTagslist to store a list. A list that was set is
     * returned as the same object, so edits to it do change the bean.
     */
    public List<String> getTagslist() {
        return tagslist == null ? new ArrayList<>() : tagslist;
    }

    /**
     * Keeps the caller's list reference, including null, without copying.
     */
    public void setTagslist(List<String> tagslist) {
        this.tagslist = tagslist;
    }

    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookCat() {
        return bookCat == null ? "" : bookCat;
    }

    public void setBookCat(String bookCat) {
        this.bookCat = bookCat;
    }

    public String getBookTItle() {
        return bookTItle == null ? "" : bookTItle;
    }

    public void setBookTItle(String bookTItle) {
        this.bookTItle = bookTItle;
    }

    public String getBookAuthor() {
        return bookAuthor == null ? "" : bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookLongintro() {
        return bookLongintro == null ? "" : bookLongintro;
    }

    public void setBookLongintro(String bookLongintro) {
        this.bookLongintro = bookLongintro;
    }

    public String getBookCover() {
        return bookCover == null ? "" : bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookmajorCate() {
        return bookmajorCate == null ? "" : bookmajorCate;
    }

    public void setBookmajorCate(String bookmajorCate) {
        this.bookmajorCate = bookmajorCate;
    }

    public String getBookminorCate() {
        return bookminorCate == null ? "" : bookminorCate;
    }

    public void setBookminorCate(String bookminorCate) {
        this.bookminorCate = bookminorCate;
    }

    /**
     * Returned as stored text with no parsing; a caller needing a boolean or number must convert
     * it and handle the empty string returned when unset.
     */
    public String getBookAllowMonthly() {
        return bookAllowMonthly == null ? "" : bookAllowMonthly;
    }

    public void setBookAllowMonthly(String bookAllowMonthly) {
        this.bookAllowMonthly = bookAllowMonthly;
    }

    /**
     * Also raw text; parsing it as a number would fail on the empty string returned for an unset
     * field, so that case needs its own check.
     */
    public String getBookRetentionRatio() {
        return bookRetentionRatio == null ? "" : bookRetentionRatio;
    }

    public void setBookRetentionRatio(String bookRetentionRatio) {
        this.bookRetentionRatio = bookRetentionRatio;
    }
}
