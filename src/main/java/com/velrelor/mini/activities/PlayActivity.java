/*
 * Shows one wallpaper page in a WebView and lets the user save it to external storage, set it as
 * the device wallpaper, or share it. After each page finishes loading, two injected scripts call
 * back through the JavaScriptInterface bridge, which stores the image name and URL in fields
 * shared with the buttons. The buttons refuse to act until that URL has arrived, and each new page
 * start clears it again. Saving and setting run in DealWithPicturesAsync off the UI thread, and
 * every outcome becomes a message that mHandler turns into a toast.
 */
package com.velrelor.mini.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrelor.mini.manager.MiniCacheManager;
import com.velrelor.mini.network.NetworkBroadcastReceiver;
import com.velrelor.mini.service.SaveWallpaperService;
import com.velrelor.mini.util.AnyToast;
import com.velrelor.mini.util.AppUtils;
import com.velrelor.mini.util.Log;
import com.velrelor.mini.util.SettingUtil;
import com.velrelor.client.util.Constant;
import com.flurry.android.FlurryAgent;
import com.mobosquare.sdk.subscription.util.StringUtil;
import com.mopub.mobileads.extra.DefaultMopubCenter;
import com.albelio.backgroud.hd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PlayActivity extends BaseAnimActivity implements View.OnClickListener {
	private static final String TAG = PlayActivity.class.getSimpleName();
	
	/**
	 * Modes for DealWithPicturesAsync: 0 writes the image to the save folder, 1 applies it through
	 * WallpaperManager or setWallpaper.
	 */
	private static final int MODE_SAVE_WALLPAPER   = 0;
	private static final int MODE_SET_AS_WALLPAPER = 1;
	
	/**
	 * Message codes handled by mHandler; the async task and the bridge send these so that all UI
	 * updates happen on the main thread.
	 */
	private static final int MSG_SET_TEXT					 = 1000;
	private static final int MSG_SAVE_SUCCESSFULLY			 = 20;
	private static final int MSG_SAVE_FAILED				 = 21;
	private static final int MSG_ALREADY_SAVED				 = 22;
	private static final int MSG_SET_WALLPAPER_SUCCESSFULLY  = 23;
	private static final int MSG_SET_WALLPAPER_FAILED	  	 = 24;
	private static final int MSG_LOADING_WALLPAPERS			 = 25;
	
	private static final int MSG_SDCARD_NONE 			     = 2000;
	
	/**
	 * The two scripts run on the page are built as
	 * "javascript:JavaScriptInterface.setPageText(getPicInfo());" and
	 * "javascript:JavaScriptInterface.setImageUrl(getPicSrc());". They rely on the page defining
	 * getPicInfo and getPicSrc.
	 */
	private static final String JAVASCRIPT                     = "javascript:";
	private static final String JAVA_INTERFACE                 = "JavaScriptInterface";
	private static final String JS_GET_PIC_URL                 = JAVA_INTERFACE
			+ ".setImageUrl(getPicSrc());";
	private static final String JS_GET_PIC_NUMBER              = JAVA_INTERFACE
			+ ".setPageText(getPicInfo());";
	private static final String YOU_CAN_FIND  = "You can find it in ";
	
	/**
	 * Saved files are named mImageName plus this suffix, so the same image always maps to the same
	 * path, and an existing file counts as already saved.
	 */
	public static final String FILE_SUFFIX = ".png";
	public static final String KEY_IS_FROM_DAILY_THUMBNAIL_LIST = "keyIsFromDailyThumbnailList";
	public static final String KEY_IS_FROM_SEARCH_THUMBNAIL_LIST = "keyIsFromSearchThumbnailList";
	
	private Button btnSave, btnSetAsWallpaper, btnShare;
	private TextView txtWallpaperNumber;
	private RelativeLayout rllHome;
	private WebView mWebView;
	private SettingUtil mSettingUtil = null;
	private DefaultMopubCenter mMopubCenter = null;
	/**
	 * Set in onCreate from the app's internal cache directory; only the pre-Honeycomb save path
	 * reads it, combined with CACHE_PACKAGE.
	 */
	private static String CACHE_DIR = null;
    private static String CACHE_PACKAGE = "/" + "webviewCache" + "/" ;
	/**
	 * Filled by the bridge after a page loads and cleared in onPageStarted; null means the current
	 * page hasn't reported its image yet.
	 */
	private String mImageURL = null;
	private String mImageName = null;
	/**
	 * Written on the UI thread in onPageStarted and read by the bridge on another thread, hence
	 * volatile.
	 */
	private volatile String mPageUrl = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_playphoto);
		// A "play_url" extra is required; getExtras() is dereferenced directly.
		String url = getIntent().getExtras().getString("play_url");
		// initView must run before loadAnyUrl because it assigns mWebView, and CACHE_DIR is set
		// before any save task can start.
		initView();
		CACHE_DIR = getCacheDir().getAbsolutePath();
		loadAnyUrl(url);
		initSetting();
	}

	private void loadAnyUrl(String url) {
		loadAnyUrl(this, mWebView, url);
	}

	/**
	 * Loads the URL when the network is available; otherwise shows an alert and loads the
	 * url_error_net page instead. Shared as a static helper so other activities in the package can
	 * use the same offline handling.
	 */
	static void loadAnyUrl(Activity activity, WebView webView, String url) {
		if (NetworkBroadcastReceiver.isNetworkAvailable()) {
			webView.loadUrl(url);
		} else {
			// The dialog is skipped for a finishing activity, so it is never attached to a window
			// that is going away; the error page still loads.
			if (!activity.isFinishing()) {
				showErrorNetDialog(activity);
			}
			webView.loadUrl(activity.getResources().getString(R.string.url_error_net));
		}
	}
	
	private static void showErrorNetDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.app_name);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(activity.getString(R.string.error_network_close));
		builder.setPositiveButton(R.string.ok, null);
		builder.create().show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Constant.FLURRY_ANALYTICS_ID);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Wires the three action buttons and the home area to onClick, then configures the WebView.
	 */
	private void initView() {
		initMoPubAds();
		rllHome=(RelativeLayout)findViewById(R.id.home);
		btnSave = (Button) findViewById(R.id.save);
		btnSetAsWallpaper = (Button) findViewById(R.id.setAsWallpaper);
		btnShare = (Button) findViewById(R.id.share);
		
		btnSave.setOnClickListener(this);
		btnSetAsWallpaper.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		rllHome.setOnClickListener(this);
		
		txtWallpaperNumber = (TextView) findViewById(R.id.picNumber);// 壁纸数
		
		initWebView();
	}

	/**
	 * Any failure from the ad library, including Errors, is caught and printed so that ads can
	 * never stop the screen from opening.
	 */
	private void initMoPubAds() {
		try {
			mMopubCenter = new DefaultMopubCenter(this, 5, 2);

			mMopubCenter.initBannerAds(findViewById(R.id.adview),
					"YOUR_MOPUB_BANNER_AD_UNIT_ID");
			
			mMopubCenter.initInterstitial("YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID", true).loadInterstitial();

		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}

	private void destoryMopubAds() {
		if (mMopubCenter != null) {
			try {
				mMopubCenter.destory();
				mMopubCenter = null;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	
	
	/**
	 * Takes the third "/"-separated segment of the page's info string as the image name; for
	 * "a/b/c" the name is "c". Input with fewer than three segments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void decodeNameAndNumber(String tempStr) {
		String[] result = tempStr.split("/");
		mImageName = result[2];
	}
	
	private void initWebView(){
		mWebView = (WebView) findViewById(R.id.my_playphoto_webview);
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript must be on for the injected scripts to reach the bridge.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgent(0);

		webSettings.setLoadsImagesAutomatically(true);

		mWebView.setWebViewClient(mWebViewClient);
		// Exposes the bridge to page scripts under the name used in JS_GET_PIC_URL and
		// JS_GET_PIC_NUMBER.
		mWebView.addJavascriptInterface(new JavaScriptInterface(), JAVA_INTERFACE);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
	private void initSetting() {
		mSettingUtil = new SettingUtil(this);
	}
	
	protected void onDestroy() {
		mSettingUtil = null;
		destoryMopubAds();
		super.onDestroy();
	}

	/**
	 * Save and set-as-wallpaper both need external storage and a reported image URL; share only
	 * needs the URL. Save also creates the save folder first so the download has somewhere to
	 * write.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.home:
			finish();
			break;
			
		case R.id.save:// 保存
			if (!MiniCacheManager.isSDCardAvailable()) {
				mHandler.sendEmptyMessage(MSG_SDCARD_NONE);
				break;
			}
			ensureDirExist();
			// A null URL means the page is still loading or never reported its image, so the user
			// is told to wait instead of starting a task.
			if (mImageURL == null) {
				mHandler.sendEmptyMessage(MSG_LOADING_WALLPAPERS);
				break;
			}
			DealWithPicturesAsync saveWallpaper = new DealWithPicturesAsync(this);
			saveWallpaper.setDealMode(MODE_SAVE_WALLPAPER);
			saveWallpaper.execute();
			break;
			
		case R.id.setAsWallpaper:// 设置壁纸
			if (!MiniCacheManager.isSDCardAvailable()) {
				mHandler.sendEmptyMessage(MSG_SDCARD_NONE);
				break;
			}
			if (mImageURL == null) {
				mHandler.sendEmptyMessage(MSG_LOADING_WALLPAPERS);
				break;
			}
			DealWithPicturesAsync setAsWallpaper = new DealWithPicturesAsync(this);
			setAsWallpaper.setDealMode(MODE_SET_AS_WALLPAPER);
			setAsWallpaper.execute();
			
			break;
			
		case R.id.share:// 分享
			if (mImageURL == null) {
				mHandler.sendEmptyMessage(MSG_LOADING_WALLPAPERS);
				break;
			}
			mSettingUtil.sharePicture(this, mImageURL, mImageName);
			break;
	
		default:
			break;
		}
	}

	/**
	 * Runs on the main thread and turns the codes from the bridge and DealWithPicturesAsync into
	 * text updates and toasts.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SET_TEXT:
				txtWallpaperNumber.setText(mImageName);
				break;
				
			case MSG_SAVE_SUCCESSFULLY:
				// Builds the folder shown to the user the same way doInBackground builds pngDir,
				// so the toast names the actual save location.
				String pngName = MiniCacheManager.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.save_folder);
				String message = getString(R.string.set_save)
						+ " " + YOU_CAN_FIND + pngName + ".";
				AnyToast.shortToast(PlayActivity.this, message);
				break;
				
			case MSG_SAVE_FAILED:
				Toast.makeText(PlayActivity.this, R.string.save_wallpaper_failed, Toast.LENGTH_SHORT).show();
				break;
				
			case MSG_SET_WALLPAPER_SUCCESSFULLY:
				Toast.makeText(PlayActivity.this, R.string.set_wallpaper_success, Toast.LENGTH_SHORT).show();
				break;
				
			case MSG_SET_WALLPAPER_FAILED:
				Toast.makeText(PlayActivity.this, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
				break;
				
			// An already-saved result shows nothing.
			case MSG_ALREADY_SAVED:
				break;
			case MSG_LOADING_WALLPAPERS:
				AnyToast.shortToast(PlayActivity.this, getString(R.string.daily_wallpapers_loading));
				break;
				
			case MSG_SDCARD_NONE:
				AnyToast.shortToast(PlayActivity.this, getString(R.string.toast_sdcard));
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Posted after a page finishes. The number script runs before the URL script, so mImageName is
	 * usually set by the time the URL arrives and the buttons become usable.
	 */
	Runnable mSetUrlRunnable = new Runnable() {
		public void run() {
			loadAnyUrl(JAVASCRIPT + JS_GET_PIC_NUMBER);
			loadAnyUrl(JAVASCRIPT + JS_GET_PIC_URL);
		}
	};
	
	WebViewClient mWebViewClient = new WebViewClient() {
		// Store links are handed to the browser; every other link is reloaded through loadAnyUrl
		// so the offline check applies. Returning true stops the WebView from loading the URL on
		// its own.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v(TAG, "[shouldOverrideUrlLoading] url = " + url);
			if (url.startsWith("market") || url.startsWith("https://play.google.com")) {
				AppUtils.openBrowser(PlayActivity.this, url);
			} else {
				loadAnyUrl(url);
			}
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			Log.v(TAG, "[onPageFinished] url = " + url);
			// The bridge scripts are not run on the offline error page, which has no image
			// functions.
			if (!url.equals(getResources().getString(R.string.url_error_net))) {
				mHandler.post(mSetUrlRunnable);
			}
		};
		
		// Clearing mImageURL here disables the buttons for the new page until its bridge call
		// arrives. Store links that slip past shouldOverrideUrlLoading are opened externally, and
		// this load is stopped.
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mImageURL = null;
			mPageUrl = url;
			if (url.startsWith("market") || url.startsWith("https://play.google.com")) {
				AppUtils.openBrowser(PlayActivity.this, url);
				mWebView.stopLoading();
			}
		};
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.v(TAG, "[onReceivedError] description = " + description);
			// Replaces the failed page with the error page directly, without the network check in
			// loadAnyUrl.
			mWebView.loadUrl(getResources().getString(R.string.url_error_net));
		}
	};

	/**
	 * Answers only a page of the wallpaper site (url_ip's host); any other page that loads here
	 * gets nothing from the bridge.
	 */
	public class JavaScriptInterface{
		/**
		 * True only when the current page's host equals the host of the url_ip resource; with no
		 * page loaded yet, it is false.
		 */
		private boolean isSitePage() {
			return mPageUrl != null && Uri.parse(getString(R.string.url_ip)).getHost()
					.equals(Uri.parse(mPageUrl).getHost());
		}

		public void setPageText(String str) {
			if (!isSitePage()) {
				return;
			}
			// Both bridge methods lock the same interface object, so the name and URL updates
			// never interleave.
			synchronized(this) {
				Log.v(TAG, "setPageText =============================================== " + str);
				decodeNameAndNumber(str);
				mHandler.sendEmptyMessage(MSG_SET_TEXT);
			}
		}
		
		public void setImageUrl(String url) {
			if (!isSitePage()) {
				return;
			}
			synchronized (this) {
				Log.v(TAG, "url =============================================== " + url);
				mImageURL = url;
			}
		}
	}
	
	/**
	 * Creates the save folder one level at a time, because File.mkdir only makes the last path
	 * element. For save_folder "/A/B/" the segments are "", "A", "B"; the empty one is skipped,
	 * and root/A then root/A/B are created.
	 */
	private void ensureDirExist() {
		String path = MiniCacheManager.getExternalStorageDirectory().getAbsolutePath();
		String dir = getResources().getString(R.string.save_folder);
		
		String [] dirsArray = dir.split("/");
		for (int i = 0; i < dirsArray.length; i++) {
			String tmp = dirsArray[i];
			if (StringUtil.isNullOrEmpty(tmp)) {
				continue;
			}
			
			path = path + File.separator + dirsArray[i];
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			
			if (file.exists()) {
				Log.v(TAG, path + " file exist");
			} else {
				Log.v(TAG, path + " file not exist");
			}
		}
	}
	
	/**
	 * Runs a save or set-as-wallpaper job off the UI thread with a progress dialog; setDealMode
	 * must be called before execute, otherwise it saves.
	 */
	class DealWithPicturesAsync extends AsyncTask<Void, Void, Integer> {

		/**
		 * Result codes returned by doInBackground and mapped one to one onto handler messages in
		 * onPostExecute.
		 */
		private static final int RESULT_CODE_SAVE_SUCCESSFULLY = 1;
		private static final int RESULT_CODE_SAVE_FAILED = 0;
		private static final int RESULT_CODE_ALREADY_SAVED = -1;
		
		private static final int RESULT_CODE_SET_WALLPAPER_SUCCESSFULLY = 4;
		private static final int RESULT_CODE_SET_WALLPAPER_FAILED = 3;
		
		private int mode = MODE_SAVE_WALLPAPER;
		private ProgressDialog mProgressDialog;
		private final Context mContext;
		
		public DealWithPicturesAsync(Context context) {
			mContext = context;
		}
		
		public void setDealMode(int mode) {
			this.mode = mode;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// The dialog may already be gone if the user cancelled it, so it is dismissed only
			// while showing, and errors from dismissing are ignored.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			
			switch (result) {
			case RESULT_CODE_SAVE_SUCCESSFULLY:
				mHandler.sendEmptyMessage(MSG_SAVE_SUCCESSFULLY);
				break;
				
			case RESULT_CODE_SAVE_FAILED:
				mHandler.sendEmptyMessage(MSG_SAVE_FAILED);
				break;
				
			case RESULT_CODE_ALREADY_SAVED:
				mHandler.sendEmptyMessage(MSG_ALREADY_SAVED);
				break;
				
			case RESULT_CODE_SET_WALLPAPER_FAILED:
				mHandler.sendEmptyMessage(MSG_SET_WALLPAPER_FAILED);
				break;
				
			case RESULT_CODE_SET_WALLPAPER_SUCCESSFULLY:
				mHandler.sendEmptyMessage(MSG_SET_WALLPAPER_SUCCESSFULLY);
				break;
			default:
				break;
			}
		}
		
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(PlayActivity.this);
			final String message;
			if (mode == MODE_SAVE_WALLPAPER) {
				message = getString(R.string.daily_wallpapers_wait_saving);
			} else {
				message = getString(R.string.daily_wallpapers_wait_setting);
			}
			mProgressDialog.setMessage(message);
			// Cancelling the dialog only closes it; no cancel listener is set, so the task keeps
			// running and its result toast still appears.
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}
		
		@Override
		protected void onCancelled() {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			Integer result;
			String pngDir = MiniCacheManager.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.save_folder);
			// The folder string is joined with no extra separator, so save_folder must start and
			// end with "/": root "/sdcard", folder "/X/" and name "7" give "/sdcard/X/7.png".
			String pngPath = pngDir  + mImageName + FILE_SUFFIX;
			if (mode == MODE_SAVE_WALLPAPER) {
				File file = new File(pngPath);
				// An existing file is not downloaded again and is reported as a successful save.
				if (!file.exists()) {
					// On API levels above 10, the image is downloaded again; on older ones it is
					// copied out of the WebView's cache directory.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						if (NetworkBroadcastReceiver.isNetworkAvailable()) {
							SaveWallpaperService.downAndSaveFile(mImageURL, pngDir, mImageName + FILE_SUFFIX);
						} else {
							// Without network, the toast is posted to the UI thread, and the
							// missing file then makes the result a failure.
							runOnUiThread(new Runnable() {
								public void run() {
									AnyToast.longToast(
											PlayActivity.this,
											getResources().getString(
													R.string.error_network_close));
								}
							});
						}
					} else {
						SaveWallpaperService.saveWallPaperFromCache(
								CACHE_DIR + CACHE_PACKAGE, mImageURL, pngDir,
								mImageName + FILE_SUFFIX);
					}
				}
				// Success is judged only by the file existing afterwards, whatever the download or
				// copy did.
				result = file.exists() ? RESULT_CODE_SAVE_SUCCESSFULLY : RESULT_CODE_SAVE_FAILED;
			} else {
				try {
					File wallPaperFile = new File(pngPath);
					// A previously saved copy is preferred; otherwise the image is streamed from
					// mImageURL and set with Context.setWallpaper. Both streams are closed in
					// finally.
					if (wallPaperFile.exists()) {
						InputStream in = new FileInputStream(wallPaperFile);
						try {
							WallpaperManager.getInstance(mContext).setStream(in);
						} finally {
							in.close();
						}
					} else {
						InputStream in = SaveWallpaperService.getImageStream(mImageURL);
						// A null stream means the image couldn't be fetched, so the task fails
						// without touching the wallpaper.
						if (in == null) {
							return RESULT_CODE_SET_WALLPAPER_FAILED;
						}
						try {
							setWallpaper(in);
						} finally {
							in.close();
						}
					}
					result = RESULT_CODE_SET_WALLPAPER_SUCCESSFULLY;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					result = RESULT_CODE_SET_WALLPAPER_FAILED;
				} catch (IOException e) {
					e.printStackTrace();
					result = RESULT_CODE_SET_WALLPAPER_FAILED;
				} catch (Exception e) {
					e.printStackTrace();
					result = RESULT_CODE_SET_WALLPAPER_FAILED;
				}
			}
			
			return result;
		}
	}
}
