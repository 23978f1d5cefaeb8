/*
 * Keeps downloaded images as files in an "images" folder under the app cache directory. getBitmap
 * names each file after the hash of its URL, downloads only when that file is missing, and always
 * decodes from the file.
 */
package com.fenlelin.lake.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片缓存：先读缓存目录中的文件，没有再下载并存入
 */
public class ImageCacheUtil {
    private File cacheDir;

    public ImageCacheUtil(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    //须在后台线程调用
    public Bitmap getBitmap(String url) {
        // The name is String.hashCode in hex. For example, "a" hashes to 97 and gives "61", while
        // a negative hash such as -1 gives "ffffffff".
        File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
        if (!file.exists()) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(6000);
                // Any status other than 200 returns null before the file is created, so nothing is
                // cached and the next call tries again.
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                InputStream is = conn.getInputStream();
                FileOutputStream os = new FileOutputStream(file);
                byte[] bs = new byte[1024];
                int len;
                while ((len = is.read(bs)) != -1) {
                    os.write(bs, 0, len);
                }
                os.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download deletes the partly written file, so a later call downloads
                // again instead of decoding it.
                file.delete();
                return null;
            }
        }
        // decodeFile returns null when the file is not a readable image.
        return BitmapFactory.decodeFile(file.getPath());
    }
}
