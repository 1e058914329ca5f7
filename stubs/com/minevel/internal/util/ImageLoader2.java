package com.minevel.internal.util;

import android.content.Context;

import com.minevel.common.MinevelLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the push SDK's image cache (vendor code, not served): downloads an image once into
 * the app's cache folder, named by the URL's hash. Called off the main thread.
 */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    public static File cacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "aiqua_images"), Integer.toHexString(url.hashCode()));
    }

    public static void cacheImage(Context context, String url) {
        if (url == null || url.isEmpty()) return;
        File file = cacheFile(context, url);
        if (file.exists()) return;
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            file.delete();
            MinevelLogger.d(e, "cache image failed: %s", url);
        }
    }
}
