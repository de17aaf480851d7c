package txt.yd.xsg.utils;

import java.io.File;

import txt.yd.xsg.App;

/**
 * Built when the class loads, so the App context must exist by then.
 */
public class Constant {
    // Chapter text is cached under this folder, one sub-folder per book.
    public static String BOOK_CACHE_PATH = App.getContext().getFilesDir() + File.separator + "book_cache" + File.separator;
}
