/*
 * Reads an asset fully into memory and decodes it as UTF-8.
 */
package txt.yd.xsg.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    // The whole asset as UTF-8 text; "" when it cannot be read.
    public static String read(Context context, String fileName) {
        // try-with-resources closes the stream on both the success path and the error path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 at the end of the asset. Each chunk of up to 4096 bytes is copied as
            // read.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding all the bytes at the end keeps multi-byte characters intact even when they
            // span two chunks.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
