/*
 * Sets up process-wide state when the app starts: preferences, Dhroid network and database
 * constants, a static instance, a background profile refresh for a stored user, and the global
 * image loader. On first run it also copies the bundled share image into the cache directory off
 * the main thread. Order matters in onCreate: preferences and Dhroid are set up before UserHelper
 * reads the stored UID and posts its request, and the static instance is set before that request
 * asks for the user id. Beyond start-up, the class holds shared state for other screens: a Comment
 * handed between activities, a list of APPInfoDownLoad entries and a URI string.
 */
package com.gallalia.andylovelearn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.gallalia.andylovelearn.columnActivity.Comment;
import com.gallalia.andylovelearn.model.APPInfoDownLoad;
import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;
import com.gallalia.andylovelearn.utils.Yl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.Dhroid;

public class MyApplication extends Application {
	/**
	 * Set in onCreate, so it is null until the application has been created.
	 */
	public static MyApplication application;
	public static boolean isRelease = true;
	public static String RE_ACTION = "RE_ACTION";
	public static int type;
	public static String ORGANIZE = "ORGANIZE";
	public static String FreeListen = "FREELISTEN";
	public String URI;

	public String getURI() {
		return URI;
	}

	public void setURI(String uRI) {
		URI = uRI;
	}

	Comment comment;

	File shareImage;
	private List<APPInfoDownLoad> appPakegeName = new ArrayList<APPInfoDownLoad>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before UserHelper reads the UID, since getString is called statically on this
		// utility.
		SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil();
		mSharedPreferencesUtil.init(this);
		initDhroid();
		// Must be assigned before the next line, because the request it starts calls
		// getInstance().getUserID().
		application = this;
		new UserHelper(this).userLogin();
		// ImageLoader must be initialised here, before any adapter calls displayImage on the
		// shared instance.
		initLoard();
		shareImage = new File(getCacheDir().getPath(), "my.png");
		if (!shareImage.exists()) {
			// Copying off the main thread keeps onCreate quick; on an IOException a partial file is
			// deleted, so the next launch copies again.
			new Thread() {
				@Override
				public void run() {
					try {
						copyShareImage();
					} catch (IOException e) {
						e.printStackTrace();
						shareImage.delete();
					}
				}
			}.start();

		}

	}

	private void initLoard() {
		// 缓存文件的目录
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		@SuppressWarnings("deprecation")
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3) // 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024)).memoryCacheSize(5 * 1024 * 1024) // 内存缓存的最大值
				.discCacheSize(50 * 1024 * 1024)// SD卡缓存的最大值
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5
																		// 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO) // 加载图片时的顺序，这里是后进先出，
				.discCacheFileCount(100) // 缓存的文件数量
				.discCache(new UnlimitedDiscCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000))
				.writeDebugLogs() // 是否在log中开启debug日志
				.build();
		// Configures the process-wide ImageLoader singleton that ItemContentAdapter uses.
		ImageLoader.getInstance().init(config);
	}

	// 初始化代码
	private void initDhroid() {
		// Names the page-number and page-size request parameters and the response key that holds
		// the payload; lists load 7 items per page by default.
		Const.netadapter_page_no = "p";
		Const.netadapter_step = "step";
		Const.response_data = "data";
		Const.netadapter_step_default = 7;
		Const.netadapter_json_timeline = "pubdate";
		Const.DATABASE_VERSION = 20;
		Const.net_pool_size = 30;
		Const.net_error_try = true;

		Dhroid.init(this);
	}

	/**
	 * Returns the live list, so callers that change it change the application's copy.
	 */
	public List<APPInfoDownLoad> getAppNames() {
		return appPakegeName;
	}

	public static MyApplication getInstance() {
		return application;
	}

	/**
	 * Returns versionName, or "" if the package is not found.
	 */
	public static String getVersionName(Context context) {
		// Stays "" when the package lookup throws NameNotFoundException.
		String versionName = "";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return versionName;

	}

	/**
	 * Opens MainActivity and finishes only the calling activity; the stored UID is left as it is.
	 */
	public static void exitLogin(Activity act) {
		Intent i = new Intent(act, MainActivity.class);
		act.startActivity(i);
		act.finish();
	}

	/**
	 * Vibrates for time milliseconds.
	 */
	public static void vibrator(Context mContext, long time) {

		Vibrator mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(time);
	}

	public void exit() {
		// Finishes each non-null activity in ActivityManager's list.
		for (Activity act : ActivityManager.getInstance().getListActivity()) {
			if (act != null) {
				act.finish();
			}
		}
	}

	/**
	 * Reads the logged-in user's id from preferences; getID returns the same value.
	 */
	public String getUserID() {
		return (SharedPreferencesUtil.getString(Key_Values.UID));
	}

	public String getID() {

		return getUserID();

	}

	private void copyShareImage() throws IOException {
		InputStream in = this.getAssets().open("my.png");

		FileOutputStream out = new FileOutputStream(shareImage);
		int length = -1;
		byte[] buffer = new byte[1024];
		// Stops on a read of 0 as well as end of stream (-1); each write takes only the bytes just
		// read. The streams are closed even when a read or write fails.
		try {
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.flush();
		} finally {
			out.close();
			in.close();
		}
	}

	/**
	 * Holds one Comment across screens until disComment clears it; a later call replaces it.
	 */
	public void setComment(Comment comment) {
		this.comment = comment;
		Yl.i("comment", "comment is not null");
	}

	public Comment getComment() {
		// Returns null when nothing is set; the log line is written only when a comment is held.
		if (comment != null) {
			Yl.i("comment", "return the comment");
			return this.comment;
		}
		return null;

	}

	public void disComment() {
		this.comment = null;

	}
}
