/*
 * Downloads one URL into a file over HttpURLConnection with 10-second connect and read timeouts.
 * The status is checked before the file is opened, so a non-200 answer such as 404 throws with
 * HTTP 404 for plus the URL and creates no file. A read or write error while copying deletes the
 * partial file and rethrows. Once both streams are open they are closed whatever the outcome, and
 * the connection is always disconnected.
 */
package com.velrelor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    private static final int TIMEOUT = 10 * 1000;

    /**
     * Writes the body of url into file; any answer but 200 throws, and a failed copy is deleted.
     */
    public static void downloadFile(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
