/*
 * Holds the reading state of one book (its chapter list, the current chapter split into pages, and
 * the chapter and page indexes) and paints the current page or a status message onto the page
 * view's bitmap. prepareDisplay supplies the size first. The list comes from refreshChapterList
 * for an online book or from a worker-thread split of the text file for a local one, and
 * openChapter needs both before it paginates. When a chapter's file is not stored, openChapter
 * asks the listener for it, stays in the loading status and keeps the wanted page in pendingPage
 * until it is called again.
 */
package txt.yd.xsg.widget.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.local.SettingManager;
import txt.yd.xsg.utils.BookManager;
import txt.yd.xsg.utils.DisplayUtils;
import txt.yd.xsg.utils.FileUtils;

/**
 * Splits the current chapter into pages that fit the page view, draws them, and turns pages and
 * chapters. An online book's chapter text comes from the chapter files (it asks the listener to
 * download the missing ones); a local book's text file is split into chapters here.
 */
public class PageLoader {
    /**
     * Only STATUS_FINISH draws a page; any other status draws a centred message, and LOADING and
     * PARSING both fall through to the loading text.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_PARSING = 5;
    public static final int STATUS_CATEGORY_EMPTY = 7;
    /**
     * Matches a whole line that starts, after optional blanks, with 第, then digits or Chinese
     * numerals, then one of 章节回卷, such as "  第十二章 归来". MULTILINE makes ^ and $ work per line, so
     * each match start is the first character of a chapter heading line.
     */
    private static final Pattern CHAPTER = Pattern.compile("^\\s*第[0-9零一二三四五六七八九十百千]+[章节回卷].*$", Pattern.MULTILINE);
    /**
     * Characters per section when a local file has no headings: 12000 characters give sections of
     * 5000, 5000 and 2000.
     */
    private static final int LOCAL_CHUNK = 5000;

    public interface PageLoaderListener {
        void onChapterChange(int pos);

        void requestChapters(List<PageItem> requestChapters);

        void onCategoryFinish(List<PageItem> category);

        void onPageCountChange(int count);

        void onPageChange(int pagePos);

        void onStatusChange(boolean status);
    }

    private static class Page {
        /**
         * How many of the page's first lines belong to the chapter title and are drawn with the
         * title paint.
         */
        int titleLines;
        final List<String> lines = new ArrayList<>();
    }

    private final PageView pageView;
    private final CollBookBean collBook;
    private final SettingManager settings = SettingManager.getInstance();
    private PageLoaderListener listener;
    private final List<PageItem> chapters = new ArrayList<>();
    /**
     * Body text of each local chapter, at the same index as in chapters; it stays null until the
     * split is published, and prepareDisplay uses that to start the split.
     */
    private List<String> localTexts;
    /**
     * Set once the chapter list is built; openChapter and the chapter skips wait for it.
     */
    private boolean listReady;
    private List<Page> pages = new ArrayList<>();
    private int chapterPos;
    private int pagePos;
    private int status = STATUS_LOADING;
    /**
     * The saved reading record is read only on the first open that gets past the size and list
     * checks.
     */
    private boolean firstOpen = true;
    /**
     * Index of the chapter last paginated, -1 before any. prepareDisplay uses it to choose
     * repagination in place, and openChapter uses it to decide whether onChapterChange fires.
     */
    private int openedChapter = -1;
    private int width;
    private int height;
    private final int margin = DisplayUtils.dpToPx(15);
    private final int tipHeight = DisplayUtils.dpToPx(28);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int battery = 100;
    private boolean nightMode;
    private PageStatus style;

    PageLoader(PageView pageView, CollBookBean collBook) {
        this.pageView = pageView;
        this.collBook = collBook;
        nightMode = settings.isNightMode();
        style = settings.getPageStyle();
        tipPaint.setTextSize(DisplayUtils.spToPx(12));
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        setPaints(settings.getTextSize());
    }

    private void setPaints(int textSize) {
        textPaint.setTextSize(textSize);
        // Titles are 1.2 times the body size: a 40 px body gives 48 px titles.
        titlePaint.setTextSize(textSize * 1.2f);
        // Night mode overrides the style's font colour; the tip paint takes the same colour as the
        // text.
        int font = ContextCompat.getColor(pageView.getContext(), nightMode ? R.color.read_font_night : style.getFontColor());
        textPaint.setColor(font);
        titlePaint.setColor(font);
        tipPaint.setColor(font);
    }

    public void setListener(PageLoaderListener listener) {
        this.listener = listener;
    }

    public CollBookBean getCollBook() {
        return collBook;
    }

    public int getPageStatus() {
        return status;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPagePos() {
        return pagePos;
    }

    // Called by the page view when its size is known or changes.
    void prepareDisplay(int w, int h) {
        width = w;
        height = h;
        // The first sized call for a local book starts the split; when the split is published, the
        // main-thread post calls openChapter itself.
        if (collBook.isLocal() && localTexts == null) {
            splitLocalBook();
        } else if (openedChapter >= 0) {
            int keep = pagePos;
            paginate();
            // A new size repaginates the open chapter and keeps the page index, clamped to the new
            // count: page index 11 of 12 becomes 8 when only 9 pages remain.
            pagePos = Math.min(keep, pages.size() - 1);
            pageView.drawCurPage(false);
        } else {
            openChapter();
        }
    }

    public void refreshChapterList() {
        chapters.clear();
        if (collBook.getBookChapters() != null) {
            for (BookChapterBean bean : collBook.getBookChapters()) {
                PageItem item = new PageItem();
                item.setId(bean.getId());
                item.setTitle(bean.getTitle());
                item.setLink(bean.getLink());
                item.setBookId(collBook.get_id());
                chapters.add(item);
            }
        }
        listReady = true;
        listener.onCategoryFinish(chapters);
        // With no chapter opened yet, the list's arrival is what lets an earlier, waiting
        // openChapter go ahead.
        if (openedChapter < 0) {
            openChapter();
        }
    }

    private void splitLocalBook() {
        status = STATUS_PARSING;
        pageView.drawCurPage(false);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<PageItem> items = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            // The book's cover value is used as the path of its text file.
            String text = readText(new File(collBook.getCover()));
            Matcher m = CHAPTER.matcher(text);
            List<Integer> starts = new ArrayList<>();
            while (m.find()) {
                starts.add(m.start());
            }
            if (starts.isEmpty()) {
                // Without headings, the text is cut into fixed chunks titled 第1节, 第2节 and so on.
                for (int i = 0; i < text.length(); i += LOCAL_CHUNK) {
                    addLocal(items, texts, "第" + (items.size() + 1) + "节",
                            text.substring(i, Math.min(text.length(), i + LOCAL_CHUNK)));
                }
            } else {
                // Text before the first heading becomes a 序 chapter, but only when it holds more
                // than whitespace.
                if (starts.get(0) > 0 && !text.substring(0, starts.get(0)).trim().isEmpty()) {
                    addLocal(items, texts, "序", text.substring(0, starts.get(0)));
                }
                for (int i = 0; i < starts.size(); i++) {
                    // Each chapter runs up to the next heading's start, and the last one runs to
                    // the end of the text.
                    int end = i + 1 < starts.size() ? starts.get(i + 1) : text.length();
                    String chapter = text.substring(starts.get(i), end);
                    int nl = chapter.indexOf('\n');
                    // The trimmed heading line is the title and the rest is the body; a final
                    // heading with no newline after it gets an empty body.
                    addLocal(items, texts, (nl < 0 ? chapter : chapter.substring(0, nl)).trim(), nl < 0 ? "" : chapter.substring(nl + 1));
                }
            }
            // Results are published on the main thread, so chapters and localTexts change only
            // where drawing and touches run.
            main.post(() -> {
                localTexts = texts;
                chapters.clear();
                chapters.addAll(items);
                listReady = true;
                listener.onCategoryFinish(chapters);
                openChapter();
            });
        }).start();
    }

    private void addLocal(List<PageItem> items, List<String> texts, String title, String body) {
        PageItem item = new PageItem();
        item.setTitle(title);
        // A local chapter's id is its index in the list.
        item.setId(String.valueOf(items.size()));
        items.add(item);
        texts.add(body);
    }

    // The file's text: UTF-8 when it decodes as such, else GBK.
    private static String readText(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            try {
                // REPORT makes malformed UTF-8 throw instead of becoming replacement characters,
                // and that exception is what triggers the GBK fallback.
                return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                return new String(bytes, Charset.forName("GBK"));
            }
        } catch (Exception e) {
            // Any read failure gives empty text, which the split turns into an empty chapter list
            // and so into STATUS_CATEGORY_EMPTY.
            return "";
        }
    }

    private boolean isCached(int pos) {
        // An online chapter counts as stored when a file exists for its book id and chapter title.
        return collBook.isLocal() || BookManager.bookExists(collBook.get_id(), chapters.get(pos).getTitle());
    }

    public void openChapter() {
        // Nothing can be paginated before the view size is known; prepareDisplay calls back here
        // once it is.
        if (width == 0) {
            return;
        }
        if (!listReady) {
            setStatus(collBook.isLocal() ? STATUS_PARSING : STATUS_LOADING);
            return;
        }
        if (chapters.isEmpty()) {
            setStatus(STATUS_CATEGORY_EMPTY);
            return;
        }
        int page = 0;
        if (firstOpen) {
            firstOpen = false;
            int[] record = CollBookManager.getInstance().getBookRecord(collBook.get_id());
            // The record is [chapter, page]. A chapter index at or past the list's end is ignored,
            // and the current chapterPos stays.
            if (record != null && openedChapter < 0 && record[0] < chapters.size()) {
                chapterPos = record[0];
                page = record[1];
            }
        }
        if (!isCached(chapterPos)) {
            List<PageItem> wanted = new ArrayList<>();
            wanted.add(chapters.get(chapterPos));
            // Asks for up to three chapters: the wanted one plus the next missing ones after it.
            // If chapter 10 is wanted, 11 is stored and 12 and 13 are not, it asks for 10, 12 and
            // 13.
            for (int i = chapterPos + 1; i < chapters.size() && wanted.size() < 3; i++) {
                if (!isCached(i)) {
                    wanted.add(chapters.get(i));
                }
            }
            setStatus(STATUS_LOADING);
            // A page already pending, such as one set by prev or next, wins over the record's page
            // and so survives the download.
            if (pendingPage == NONE) {
                pendingPage = page;
            }
            listener.requestChapters(wanted);
            return;
        }
        if (pendingPage != NONE) {
            page = pendingPage;
            pendingPage = NONE;
        }
        paginate();
        boolean changed = openedChapter != chapterPos;
        openedChapter = chapterPos;
        // A negative page means the last page, and larger pages are clamped to the last. With no
        // pages, pagePos becomes -1 and STATUS_EMPTY keeps draw away from the page list.
        pagePos = page < 0 ? pages.size() - 1 : Math.min(page, pages.size() - 1);
        status = pages.isEmpty() ? STATUS_EMPTY : STATUS_FINISH;
        if (changed) {
            listener.onChapterChange(chapterPos);
        }
        listener.onPageCountChange(pages.size());
        listener.onPageChange(pagePos);
        listener.onStatusChange(true);
        pageView.drawCurPage(false);
    }

    // The page to open the next chapter at once its text is there; -1 is its last page.
    private int pendingPage = NONE;
    /**
     * Marks that no page is pending; it is MIN_VALUE because -1 already means "last page".
     */
    private static final int NONE = Integer.MIN_VALUE;

    private void setStatus(int status) {
        this.status = status;
        pageView.drawCurPage(false);
    }

    public void chapterError() {
        setStatus(STATUS_ERROR);
    }

    private void paginate() {
        pages = new ArrayList<>();
        // An online chapter's text is read from its stored file on every pagination, so each
        // repagination rereads it.
        String body = collBook.isLocal() ? localTexts.get(chapterPos)
                : FileUtils.getFileContent(BookManager.getBookFile(collBook.get_id(), chapters.get(chapterPos).getTitle()));
        int contentWidth = width - 2 * margin;
        // The text area leaves a tip band at the top and bottom for the title line and the
        // progress line.
        float room = height - 2 * tipHeight;
        // Every line, title or body, is spaced by half the body text size.
        float lineGap = textPaint.getTextSize() / 2;
        Page page = new Page();
        float used = 0;
        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(chapters.get(chapterPos).getTitle());
        for (String line : body.split("\n")) {
            // Trims ASCII whitespace and the ideographic space U+3000 from both ends; blank lines
            // are dropped, and each paragraph gets an indent of two ideographic spaces.
            String text = line.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (!text.isEmpty()) {
                paragraphs.add("\u3000\u3000" + text);
            }
        }
        for (int p = 0; p < paragraphs.size(); p++) {
            Paint paint = p == 0 ? titlePaint : textPaint;
            String text = paragraphs.get(p);
            while (text.length() > 0) {
                // breakText returns how many characters fit in the width; taking at least one
                // keeps a very narrow width from looping forever.
                int count = Math.max(1, paint.breakText(text, true, contentWidth, null));
                float lineHeight = paint.getTextSize() + lineGap;
                // A line that does not fit starts a new page unless the current page is still
                // empty, so each page holds at least one line even if that line overflows.
                if (used + lineHeight > room && !page.lines.isEmpty()) {
                    pages.add(page);
                    page = new Page();
                    used = 0;
                }
                page.lines.add(text.substring(0, count));
                if (p == 0) {
                    page.titleLines++;
                }
                used += lineHeight;
                text = text.substring(count);
            }
            // After the title comes a gap of one body line, and after each body paragraph one
            // extra line gap; draw adds the title gap only on page 0.
            used += p == 0 ? textPaint.getTextSize() : lineGap;
        }
        if (!page.lines.isEmpty()) {
            pages.add(page);
        }
    }

    // Draws the current page, or the status message, onto the page view's bitmap.
    void draw(Canvas canvas, boolean statusOnly) {
        canvas.drawColor(ContextCompat.getColor(pageView.getContext(), nightMode ? R.color.read_bg_night : style.getBgColor()));
        // Baseline of the top tip: half the band height plus half the tip text size.
        float tipBase = tipHeight / 2f + tipPaint.getTextSize() / 2;
        if (status == STATUS_FINISH) {
            canvas.drawText(chapters.get(chapterPos).getTitle(), margin, tipBase, tipPaint);
            Page page = pages.get(pagePos);
            float y = tipHeight;
            float lineGap = textPaint.getTextSize() / 2;
            for (int i = 0; i < page.lines.size(); i++) {
                Paint paint = i < page.titleLines ? titlePaint : textPaint;
                // y moves down by the line's text size to reach its baseline, then by the gap,
                // matching the line height that paginate counted.
                y += paint.getTextSize();
                canvas.drawText(page.lines.get(i), margin, y, paint);
                y += lineGap;
                if (i == page.titleLines - 1 && pagePos == 0) {
                    y += textPaint.getTextSize();
                }
            }
            String progress = (pagePos + 1) + "/" + pages.size();
            // Progress such as "3/12" is right-aligned in the bottom band.
            canvas.drawText(progress, width - margin - tipPaint.measureText(progress), height - tipHeight / 2f, tipPaint);
        } else {
            // ERROR, EMPTY and CATEGORY_EMPTY have their own messages; every other status, LOADING
            // and PARSING included, shows the loading text.
            String message = pageView.getContext().getString(status == STATUS_ERROR ? R.string.read_status_error
                    : status == STATUS_EMPTY ? R.string.read_status_empty
                    : status == STATUS_CATEGORY_EMPTY ? R.string.read_status_category_empty : R.string.read_status_loading);
            canvas.drawText(message, (width - textPaint.measureText(message)) / 2, height / 2f, textPaint);
        }
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        // Battery and clock are drawn bottom left whatever the status; updateBattery and
        // updateTime only repaint, and this line picks up the new values.
        canvas.drawText(battery + "%  " + time, margin, height - tipHeight / 2f, tipPaint);
    }

    public boolean skipToPage(int pos) {
        // A page move is allowed only while a chapter is shown and only within its page range.
        if (status != STATUS_FINISH || pos < 0 || pos >= pages.size()) {
            return false;
        }
        pagePos = pos;
        listener.onPageChange(pagePos);
        pageView.drawCurPage(false);
        return true;
    }

    public void skipToChapter(int pos) {
        chapterPos = pos;
        // Clearing firstOpen and pendingPage makes the chosen chapter open at page 0 instead of at
        // the saved record or a page left over from a turn.
        firstOpen = false;
        pendingPage = NONE;
        openChapter();
    }

    public boolean skipPreChapter() {
        if (!listReady || chapterPos == 0) {
            return false;
        }
        skipToChapter(chapterPos - 1);
        return true;
    }

    public boolean skipNextChapter() {
        if (!listReady || chapterPos + 1 >= chapters.size()) {
            return false;
        }
        skipToChapter(chapterPos + 1);
        return true;
    }

    // One page back, into the previous chapter's last page at a chapter's start.
    boolean prev() {
        if (status != STATUS_FINISH) {
            return false;
        }
        if (pagePos > 0) {
            return skipToPage(pagePos - 1);
        }
        if (chapterPos == 0) {
            return false;
        }
        chapterPos--;
        // Stepping back from page 0 opens the previous chapter at its last page (-1), while next
        // opens the following chapter at page 0.
        openChapterAt(-1);
        return true;
    }

    boolean next() {
        if (status != STATUS_FINISH) {
            return false;
        }
        if (pagePos + 1 < pages.size()) {
            return skipToPage(pagePos + 1);
        }
        if (chapterPos + 1 >= chapters.size()) {
            return false;
        }
        chapterPos++;
        openChapterAt(0);
        return true;
    }

    private void openChapterAt(int page) {
        // Set before openChapter so the page survives if the chapter has to be downloaded first;
        // openChapter consumes it once the text is there.
        pendingPage = page;
        openChapter();
    }

    public boolean skipToPrePage() {
        return prev();
    }

    public boolean skipToNextPage() {
        return next();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        settings.setNightMode(nightMode);
        // Only the colours change, so the pages stay as they are and are just redrawn.
        setPaints((int) textPaint.getTextSize());
        pageView.drawCurPage(false);
    }

    public void setTextSize(int textSize) {
        settings.setTextSize(textSize);
        setPaints(textSize);
        // A new text size changes the line breaks, so an open chapter is repaginated and its page
        // index clamped; the same index may then show a different passage.
        if (openedChapter >= 0 && status == STATUS_FINISH) {
            paginate();
            pagePos = Math.min(pagePos, pages.size() - 1);
            listener.onPageCountChange(pages.size());
            listener.onPageChange(pagePos);
        }
        pageView.drawCurPage(false);
    }

    public void setPageStyle(PageStatus style) {
        this.style = style;
        settings.setPageStyle(style);
        setPaints((int) textPaint.getTextSize());
        pageView.drawCurPage(false);
    }

    public void updateBattery(int level) {
        battery = level;
        pageView.drawCurPage(true);
    }

    public void updateTime() {
        pageView.drawCurPage(true);
    }

    // Remembers where the book was left; an online book is also marked read now.
    public void saveRecord() {
        // Nothing is saved before a chapter list exists.
        if (chapters.isEmpty()) {
            return;
        }
        // Stores the chapter and page indexes, which openChapter reads back as record[0] and
        // record[1] on the book's next first open.
        CollBookManager.getInstance().saveBookRecord(collBook.get_id(), chapterPos, pagePos);
        if (!collBook.isLocal()) {
            // The read time is stored as local time without a zone, and the book's update mark is
            // cleared.
            collBook.setLastRead(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            collBook.setUpdate(false);
            CollBookManager.getInstance().saveCollBook(collBook);
        }
    }

    public void closeBook() {
        pages = new ArrayList<>();
        chapters.clear();
        localTexts = null;
    }
}
