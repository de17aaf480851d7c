/*
 * Builds request addresses as plain strings: each method reads the base address, appends a fixed
 * path with no slash added, and adds a query or path segment. Text arguments pass through encode
 * and int arguments are appended as decimal. Nothing here makes a request; callers fetch the
 * returned strings. Four methods are aliases that return another method's address unchanged.
 */
package txt.yd.xsg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every book-server address of the app, built on one base address (the server_url resource).
 */
public class ApiUrls {

    /**
     * Read on every call, not cached. It needs App.onCreate to have set the context first; before
     * that, App.getContext() returns null and the getString call throws NullPointerException.
     */
    private static String base() {
        return App.getContext().getString(R.string.server_url);
    }

    /**
     * Uses form encoding as UTF-8, so a space becomes "+" and each non-ASCII character becomes its
     * %XX bytes; for example "two words" turns into "two+words".
     */
    private static String encode(String value) {
        try {
            // Null turns into an empty value, so a missing tag gives "&tag=" rather than the text
            // "null".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to run; wrapping it
            // keeps callers free of a checked exception.
            throw new IllegalStateException(e);
        }
    }

    // In-house ads: the same query for the default slot and the alternate one.
    public static String getAdUrl(String appid, int width, int height, String extra) {
        // Example: getAdUrl("a b", 320, 50, null) gives base +
        // "ad?appid=a+b&width=320&height=50&extra=".
        return base() + "ad?appid=" + encode(appid) + "&width=" + width + "&height=" + height + "&extra=" + encode(extra);
    }

    public static String getAltAdUrl(String appid, int width, int height, String extra) {
        return base() + "ad/alt?appid=" + encode(appid) + "&width=" + width + "&height=" + height + "&extra=" + encode(extra);
    }

    public static String getGuideBooksUrl(String tags, String gender) {
        // The tags are encoded as one string, so a comma-joined "a,b" is sent as "a%2Cb".
        return base() + "guide-books?tags=" + encode(tags) + "&gender=" + encode(gender);
    }

    public static String likeTags() {
        return base() + "book-list-tags";
    }

    public static String bookLists(String duration, String sort, int limit, String tag, String gender) {
        // start is fixed at 0, so only the first page of at most limit entries is asked for.
        return base() + "book-lists?duration=" + encode(duration) + "&sort=" + encode(sort) + "&start=0&limit=" + limit
                + "&tag=" + encode(tag) + "&gender=" + encode(gender);
    }

    public static String getBookListDetailUrl(String bookListId) {
        // The id is form-encoded into the path segment itself.
        return base() + "book-lists/" + encode(bookListId);
    }

    // The books of one author.
    public static String commentList(String author) {
        return base() + "author-books?author=" + encode(author);
    }

    public static String getSortsUrl() {
        return base() + "cats";
    }

    public static String getSublistsUrl() {
        return base() + "cats/lv2";
    }

    public static String getSortListUrl() {
        // Same address as getSublistsUrl, "cats/lv2".
        return getSublistsUrl();
    }

    public static String getCategoryBooksUrl(String gender, String type, String major, String minor, int limit) {
        // Like bookLists, this fixes start at 0 and sends only the limit.
        return base() + "category-books?gender=" + encode(gender) + "&type=" + encode(type) + "&major=" + encode(major)
                + "&minor=" + encode(minor) + "&start=0&limit=" + limit;
    }

    public static String getRankingUrl(String rankingId) {
        return base() + "ranking/" + encode(rankingId);
    }

    public static String rankingUrl(String rankingId) {
        return getRankingUrl(rankingId);
    }

    public static String getHotWordsUrl() {
        return base() + "hot-words";
    }

    public static String getSearchUrl(String keyword) {
        return base() + "search?query=" + encode(keyword);
    }

    public static String bookDetail(String bookId) {
        return base() + "book/" + encode(bookId);
    }

    public static String chapterList(String bookId) {
        // getChapterListUrl and getBookChaptersUrl both return this same address.
        return base() + "mix-toc/" + encode(bookId);
    }

    public static String getChapterListUrl(String bookId) {
        return chapterList(bookId);
    }

    public static String getBookChaptersUrl(String bookId) {
        return chapterList(bookId);
    }

    public static String getChapterContentUrl(String link) {
        // The whole chapter link is one query value, so its ":", "/" and "?" are percent-encoded
        // and do not split this address.
        return base() + "chapter?link=" + encode(link);
    }

    public static String reviews(String bookId) {
        return base() + "reviews/" + encode(bookId);
    }

    public static String recommendedBooks(String bookId, int limit) {
        return base() + "recommend/" + encode(bookId) + "?limit=" + limit;
    }

    public static String resources(String bookId) {
        return base() + "sources/" + encode(bookId);
    }

    public static String getSourceChaptersUrl(String sourceId) {
        // Keyed by a source id, not a book id, unlike the book paths above.
        return base() + "source-toc/" + encode(sourceId);
    }
}
