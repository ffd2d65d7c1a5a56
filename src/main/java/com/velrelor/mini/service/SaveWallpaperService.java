/*
 * Provides stateless static helpers for wallpaper files. One helper copies an image that is
 * already cached, whose name is the eight-digit hex of the URL's hashCode, into a target folder.
 * The other downloads an image over HTTP GET, decodes it to a Bitmap and writes it as PNG.
 * Download failures come back as null values or a result code rather than exceptions.
 */
package com.velrelor.mini.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velrelor.mini.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SaveWallpaperService {
    private static final String TAG = SaveWallpaperService.class.getSimpleName();

    /**
     * Copies only when the cached source exists and the destination does not, so an existing
     * destination file is never overwritten; nothing reports whether a copy happened.
     */
    public static void saveWallPaperFromCache(String mBaseDir, String url, String destDir, String destFileName) {
        String srcFileName = urlToFileName(url);
        String srcPath = getFileAbsolutePath(mBaseDir, srcFileName);
        String destPath = getFileAbsolutePath(destDir, destFileName);

        Log.v(TAG, "[saveWallPaper] srcPath = " + srcPath);
        Log.v(TAG, "[saveWallPaper] destPath = " + destPath);

        if (fileExisted(srcPath) && !fileExisted(destPath)) {
            copyFile(srcPath, destPath);
        }
    }

    /**
     * Must match the naming used when the cache was written. For example, hashCode 255 gives "ff",
     * which is padded to "000000ff".
     */
    private static String urlToFileName(String url) {
        int hashCode = url.hashCode();
        StringBuffer ret = new StringBuffer(8);
        appendAsHex(hashCode, ret);
        return ret.toString();
    }

    private static boolean fileExisted(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Adds a separator only when dir lacks a trailing slash: "/a/" and "b" give "/a/b", and "/a"
     * and "b" also give "/a/b".
     */
    private static String getFileAbsolutePath(String dir, String name) {
        return dir.endsWith("/") ? dir + name : dir + File.separator + name;
    }

    /**
     * Null paths do nothing. Any I/O error is only logged, and the partial copy is deleted.
     */
    private static void copyFile(String sourcePath, String destPath) {
        if (sourcePath != null && destPath != null) {
            FileInputStream input = null;
            FileOutputStream output = null;
            try {
                input = new FileInputStream(sourcePath);
                BufferedInputStream inBuff = new BufferedInputStream(input);

                output = new FileOutputStream(destPath);
                BufferedOutputStream outBuff = new BufferedOutputStream(output);

                byte[] bytes = new byte[2048];
                int len;

                // read returns -1 at end of stream; each chunk writes only the len bytes actually
                // read.
                while ((len = inBuff.read(bytes)) != -1) {
                    outBuff.write(bytes, 0, len);
                }

                outBuff.flush();
                // Closing inside the try means a failure while flushing or closing also deletes
                // the destination; the finally closes are then harmless repeats.
                inBuff.close();
                outBuff.close();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                new File(destPath).delete();
            } finally {
                closeQuietly(input);
                closeQuietly(output);
            }
        }
    }

    /**
     * Null is ignored and close errors are swallowed, so cleanup never masks the original outcome.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Left-pads to eight hex digits. A negative value such as -1 already gives "ffffffff" from
     * toHexString and hits the default branch without padding.
     */
    private static void appendAsHex(int value, StringBuffer ret) {
        String hex = Integer.toHexString(value);
        switch (hex.length()) {
        case 1:
            ret.append("0000000");
            break;
        case 2:
            ret.append("000000");
            break;
        case 3:
            ret.append("00000");
            break;
        case 4:
            ret.append("0000");
            break;
        case 5:
            ret.append("000");
            break;
        case 6:
            ret.append("00");
            break;
        case 7:
            ret.append("0");
            break;
        default:
            break;
        }

        ret.append(hex);
    }

    /**
     * Returns 0 on success and 1 when download, decoding or writing fails; a file that failed to
     * write is deleted. A file already at the path is replaced.
     */
    public static int downAndSaveFile(String url, String dirPath, String fileName) {
        Log.v(TAG, "[downAndSaveFile] url = " + url);
        Log.v(TAG, "[downAndSaveFile] dirPath = " + dirPath);
        Log.v(TAG, "[downAndSaveFile] fileName = " + fileName);
        // Null when the request, the response code or the decoding fails.
        Bitmap bm = getBitmapFromURL(url);
        /* 保存图片 */
        int result = 1;
        if (bm != null) {
            File myCaptureFile = new File(getFileAbsolutePath(dirPath, fileName));
            Log.v(TAG, "[downAndSaveFile] allPath = " + getFileAbsolutePath(dirPath, fileName));
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(
                        new FileOutputStream(myCaptureFile));
                // PNG is lossless, so Bitmap.compress ignores the quality value 80 for this
                // format.
                bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
                bos.flush();
                bos.close();
                // Set only after flush and close succeed; any exception before this leaves 1 and
                // removes the file.
                result = 0;
            } catch (Exception e) {
                e.printStackTrace();
                myCaptureFile.delete();
            } finally {
                closeQuietly(bos);
            }
        }
        return result;
    }

    /**
     * Returns null instead of throwing. BitmapFactory.decodeStream also yields null for a null
     * stream, which covers non-200 responses.
     */
    private static Bitmap getBitmapFromURL(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getImageStream(url);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return bitmap;
    }

    public static InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 5 * 1000 ms gives a five-second connect timeout; no read timeout is set here.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // Only a 200 response returns the body stream, and the caller closes it. Any other code
        // disconnects and returns null.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }
}
