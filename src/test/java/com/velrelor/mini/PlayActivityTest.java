/*
 * Tests PlayActivity's save, set-as-wallpaper, share and home buttons against a real local HTTP
 * server that serves a small PNG. Each test opens PlayActivity through the main screen's link
 * handling, then acts as the page by calling the JavaScript interface with a page text and an
 * image URL. Button results can arrive later, so each test waits for a toast while idling the main
 * looper.
 */
package com.velrelor.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.albelio.backgroud.hd.R;
import com.sun.net.httpserver.HttpServer;
import com.velrelor.mini.activities.MainActivity;
import com.velrelor.mini.activities.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * The page every test opens; pageHandsOver acts as this page unless given another.
     */
    private static final String PAGE = "http://www.wallpapers.example/wallpaper/sea";

    private HttpServer server;
    private String pictureUrl;
    private PlayActivity play;

    /** Serves a 6x4 PNG at /sea.png and nothing else. */
    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port, which is read back into pictureUrl after the
        // server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/sea.png");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        server.start();
        pictureUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/sea.png";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so each test's server is gone before the next one
        // is created.
        server.stop(0);
    }

    private void openFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // PAGE goes through the main screen's link handler, so PlayActivity gets the same intent
        // the app itself builds.
        shadowOf(MainActivity.mWebView).getWebViewClient().shouldOverrideUrlLoading(MainActivity.mWebView, PAGE);
        play = Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(PAGE, shadowOf((WebView) play.findViewById(R.id.my_playphoto_webview)).getLastLoadedUrl());
    }

    private void pageHandsOver(String imageUrl) {
        pageHandsOver(PAGE, imageUrl);
    }

    private void pageHandsOver(String pageUrl, String imageUrl) {
        WebView webView = play.findViewById(R.id.my_playphoto_webview);
        // onPageStarted sets the page the activity treats as current; the interface calls that
        // follow count as coming from that page.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, pageUrl, null);
        PlayActivity.JavaScriptInterface page = (PlayActivity.JavaScriptInterface) shadowOf(webView)
                .getJavascriptInterface("JavaScriptInterface");
        page.setPageText("wallpapers/nature/sea");
        page.setImageUrl(imageUrl);
        // Idling runs any work the interface calls posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toastAfterClicking(int button) throws InterruptedException {
        ShadowToast.reset();
        play.findViewById(button).performClick();
        // Polls up to 200 times, 25 ms apart, about 5 seconds in all, idling the main looper each
        // time so a result posted from another thread can show its toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private String string(int id) {
        return play.getString(id);
    }

    @Test
    public void savesSetsSharesTheWallpaperAndGoesHome() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openFromMainScreen();
        pageHandsOver(pictureUrl);
        // The label reads sea, the last path part of both the page text and PAGE.
        assertEquals("sea", ((TextView) play.findViewById(R.id.picNumber)).getText().toString());

        // Saved files go in the external storage directory followed by the save_folder string,
        // named after the picture.
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + string(R.string.save_folder);
        assertEquals(string(R.string.set_save) + " You can find it in " + folder + ".", toastAfterClicking(R.id.save));
        File saved = new File(folder + "sea.png");
        assertTrue(saved.length() > 0);

        assertEquals(string(R.string.set_wallpaper_success), toastAfterClicking(R.id.setAsWallpaper));
        // The system wallpaper has the served picture's width of 6 pixels.
        assertEquals(6, shadowOf(WallpaperManager.getInstance(play)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        play.findViewById(R.id.share).performClick();
        // Share opens a chooser; the send intent is wrapped in its EXTRA_INTENT, and the intent's
        // text contains the picture URL.
        Intent send = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(pictureUrl));

        play.findViewById(R.id.home).performClick();
        assertTrue(play.isFinishing());
    }

    @Test
    public void setsTheWallpaperStraightFromTheAddressWhenNotSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openFromMainScreen();
        pageHandsOver(pictureUrl);
        // Nothing was saved first, so the picture comes straight from its URL; the height of 4
        // matches the served PNG.
        assertEquals(string(R.string.set_wallpaper_success), toastAfterClicking(R.id.setAsWallpaper));
        assertEquals(4, shadowOf(WallpaperManager.getInstance(play)).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
    }

    @Test
    public void buttonsWaitForTheAddressAndNeedStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openFromMainScreen();
        // Until an image URL is handed over, all three buttons only report that the wallpaper is
        // loading.
        assertEquals(string(R.string.daily_wallpapers_loading), toastAfterClicking(R.id.save));
        assertEquals(string(R.string.daily_wallpapers_loading), toastAfterClicking(R.id.setAsWallpaper));
        assertEquals(string(R.string.daily_wallpapers_loading), toastAfterClicking(R.id.share));
        // An image URL handed over while a different page is current is not accepted, so save
        // still reports loading.
        pageHandsOver("http://elsewhere.example/page", pictureUrl);
        assertEquals(string(R.string.daily_wallpapers_loading), toastAfterClicking(R.id.save));

        pageHandsOver(pictureUrl);
        // Once the URL is known but storage is removed, save and set both show the SD card
        // message.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(string(R.string.toast_sdcard), toastAfterClicking(R.id.save));
        assertEquals(string(R.string.toast_sdcard), toastAfterClicking(R.id.setAsWallpaper));
    }

    @Test
    public void aPictureThatCannotBeFetchedFailsToSaveAndToSet() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openFromMainScreen();
        // The server answers gone.png with a 404, so both save and set report failure.
        pageHandsOver(pictureUrl.replace("sea.png", "gone.png"));
        assertEquals(string(R.string.save_wallpaper_failed), toastAfterClicking(R.id.save));
        assertEquals(string(R.string.set_wallpaper_failed), toastAfterClicking(R.id.setAsWallpaper));

        // With every network marked disconnected, save also fails, and the network-closed toast
        // appears among the toasts shown.
        for (NetworkInfo info : ((ConnectivityManager) play.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertEquals(string(R.string.save_wallpaper_failed), toastAfterClicking(R.id.save));
        assertTrue(ShadowToast.showedToast(string(R.string.error_network_close)));
    }
}
