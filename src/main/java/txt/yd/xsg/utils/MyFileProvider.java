package txt.yd.xsg.utils;

import android.support.v4.content.FileProvider;

/**
 * 兼容Android 7.0
 *
 */

public class MyFileProvider extends FileProvider {
}
