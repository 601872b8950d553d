/*
 * Configures the Universal Image Loader singleton with an unlimited disc cache in an app-specific
 * folder, and reports or clears that cache. path() fixes the folder name once in the static
 * CACHE_FILEPATH, and getFile() resolves it to a directory. getInstanceConfig() must run before
 * any ImageLoader use or clear call. cacheSize() walks the same folder with getFolderSize() and
 * formats the total in megabytes.
 */
package com.bravilio.mobile.loadimg;

import android.content.Context;

import com.bravilio.customer.help.application.BaseApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

public class DisplayConfig {

	////////////////////////////////////路径/////////////////////////////////////

	public static String CACHE_FILEPATH;

	public static String path(Context mContext) {
		// The name is built on the first call and then reused, so later calls ignore the Context
		// passed in.
		if (CACHE_FILEPATH == null) {
			CACHE_FILEPATH = mContext.getPackageName() + "/ImgeCache";
		}
		return CACHE_FILEPATH;
	}

	private static File getFile(Context mContext) {
		return StorageUtils.getOwnCacheDirectory(mContext, path(mContext));
	}

	//////////////////////////////////加载图片参数/////////////////////////////////

	public static void getInstanceConfig(Context mContext) {
		File cacheDir = getFile(mContext);
		// Three loader threads run one step below normal priority. Disc file names are MD5 hashes
		// of the image URI, and each image is kept in memory at one size only.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1)
		.denyCacheImageMultipleSizesInMemory().discCache(new UnlimitedDiscCache(cacheDir))// 本地文件缓存（无限大小）
		.discCacheFileNameGenerator(new Md5FileNameGenerator())// 定义缓存名称
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
		ImageLoader.getInstance().init(config);

	}

	//////////////////////////////////显示图片缓存大小//////////////////////////////

	public static String cacheSize() {
		String imageCache = null;
		try {
			double sizes = getFolderSize(getFile(BaseApplication.getApplication()));
			DecimalFormat df = new DecimalFormat("0.0");
			// getFolderSize returns kilobytes, so dividing by 1024 gives megabytes: 1,572,864
			// bytes is 1536.0 KB and formats as "1.5".
			imageCache = df.format(sizes / 1024);

			// Sizes under 0.05 MB format as "0.0" and are shown as "0M".
			if (imageCache.equals("0.0")) {
				imageCache = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageCache + "M";
	}

	//////////////////////////////////清除图片缓存//////////////////////////////

	public static void clearImageCache() {
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
	}

	//////////////////////////////////获取缓存文件夹大小//////////////////////////////

	public static double getFolderSize(java.io.File file) throws Exception {
		double size = 0;
		java.io.File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				// The recursive call returns kilobytes, so it is multiplied back to bytes before
				// adding; the sum stays in bytes until the final division.
				size = size + getFolderSize(fileList[i]) * 1024;
			} else {
				size = size + fileList[i].length();
			}
		}
		return size / 1024;
	}

}
