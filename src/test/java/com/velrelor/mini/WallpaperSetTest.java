/*
 * Runs AbstractVelrelorWallpaperSet.getNextWallpaper against a local HTTP server that answers
 * every path with the same 5x3 PNG and counts its hits. A queue-backed subclass supplies two
 * items, one whose file is missing and one whose file already holds a 2x7 PNG. The checks show
 * that the first is fetched and saved to disk, the second is decoded from disk without a second
 * request, each records one set, and an empty queue yields null.
 */
package com.velrelor.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.velrelor.data.AbstractVelrelorWallpaperSet;
import com.velrelor.data.WallpaperItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSetTest {
    private HttpServer server;
    /**
     * The handler increments this on each request, so the final value of 1 proves the kept file
     * was read from disk.
     */
    private final AtomicInteger requests = new AtomicInteger();

    /** Hands out the items it was given, in order. */
    static class QueueWallpaperSet extends AbstractVelrelorWallpaperSet {
        final Queue<WallpaperItem> items = new ArrayDeque<WallpaperItem>();

        QueueWallpaperSet(Context context) {
            super(context);
        }

        @Override
        protected WallpaperItem getNextWallpaperItem() {
            // poll gives null once the queue is empty, which the last assertion relies on.
            return items.poll();
        }
    }

    /**
     * Encodes an all-black RGB image as PNG bytes; the test later reads width and height back from
     * the decoded Bitmap to tell which image came back.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsAMissingFileKeepsAnExistingOneAndCountsEachSet() throws Exception {
        final byte[] body = png(5, 3);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The declared length must match the bytes written, and every path gets the same 5x3
            // image.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/w.png";
        File dir = RuntimeEnvironment.getApplication().getCacheDir();

        QueueWallpaperSet set = new QueueWallpaperSet(RuntimeEnvironment.getApplication());
        WallpaperItem missing = new WallpaperItem(url, new File(dir, "missing.png"));
        File keptFile = new File(dir, "kept.png");
        // A 2x7 image differs from the served one, so a height of 7 can only come from this file.
        try (OutputStream out = new FileOutputStream(keptFile)) {
            out.write(png(2, 7));
        }
        WallpaperItem kept = new WallpaperItem(url, keptFile);
        set.items.add(missing);
        set.items.add(kept);

        Bitmap downloaded = set.getNextWallpaper();
        assertEquals(5, downloaded.getWidth());
        assertTrue(missing.getWallpaperFile().exists());
        assertEquals(1, missing.getDownloads());
        assertEquals(1, missing.getSets());

        // 7 is the height of the pre-written file, and requests still being 1 shows no download
        // happened for it.
        assertEquals(7, set.getNextWallpaper().getHeight());
        assertEquals(1, requests.get());
        assertEquals(1, kept.getSets());

        assertNull(set.getNextWallpaper());
    }
}
