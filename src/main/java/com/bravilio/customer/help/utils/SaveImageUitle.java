/*
 * Writes bitmaps as JPEG files into one directory on external storage, either to save them for the
 * user or to share them as a file Uri. Both paths call path() first, which fixes the directory in
 * a static field on its first call. saveImage and getUri reject a null bitmap with a toast and
 * delegate to saveFile or convertUri. Those methods create the directory when needed, never
 * overwrite an existing file of the same name and swallow I/O errors.
 */
package com.bravilio.customer.help.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * <pre>
 *    desc   : This is SaveImageUitle 该功能是保存图片在本地和分享图片保存在本地时候需要
 * </pre>
 */
public class SaveImageUitle {
	
	public static String SAVE_ALBUM_PATH;
	//图片保存目录
	public static String path(Context mContext){
		// Computed once; later calls reuse the first context's package name and ignore the context
		// passed.
		if(SAVE_ALBUM_PATH == null){
			SAVE_ALBUM_PATH = Environment.getExternalStorageDirectory().getPath()+"/"+mContext.getPackageName()+"/SaveImge/";
		}
		return SAVE_ALBUM_PATH; 
	}

	/**
	 * 保存在本地
	 * */
	public static void saveImage(Context mContext, String imagename, Bitmap bitmap) {
		try {
			if (bitmap != null) {
				// The ".jpg" suffix is added here, so callers pass a bare name.
				saveFile(mContext, bitmap, imagename + ".jpg");
			} else {
				
				UIUtils.shortToast( "保存图片失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * **保存在本地**
	 * 
	 * @param bitmap
	 * @param fileName
	 */
	public static void saveFile(Context context, Bitmap bitmap, String fileName) {
		String PATH = path(context);
		File dirFile = new File(PATH);  
		// mkdirs failure is not checked; the write below then fails inside the try.
		if(!dirFile.exists()){
			dirFile.mkdirs();
		}
		try {
			String pth = PATH + fileName;
			File myCaptureFile = new File(pth);
			// An existing file is left untouched, and the user is only told that it already
			// exists.
			if (myCaptureFile.exists()) {
				UIUtils.shortToast( "该图片已存在，无需再保存哦~");
			} else {
				BufferedOutputStream bos = new BufferedOutputStream(	new FileOutputStream(myCaptureFile));
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
				} finally {
					// Runs even when compress throws, so the stream is closed on every path.
					bos.close();
				}
				if (bitmap.isRecycled()) {
					bitmap.recycle();
				}
				UIUtils.longToast( "保存成功，图片位置：" + PATH + fileName);
				// 发送广播，通知刷新图库的显示
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				// Broadcasting a media-scan intent for the new file lets gallery apps pick it up.
				Uri uri = Uri.fromFile(new File(pth));
				intent.setData(uri);
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/***
	 * 分享图片到第三方软件 图片以uri 格式
	 */
	public static Uri getUri(Context mContext, String imagename, Bitmap bitmap) {
		Uri uri=null;
		if (bitmap != null) {
			uri = convertUri(mContext, bitmap, imagename + ".jpg");
		} else {
			UIUtils.shortToast( "图片分享失败");
		}
	  return uri;
	}

	/***
	 * 将图片保存在本地并返回其uri，已存在时直接返回
	 * @param bitmap
	 * @param fileName
	 * @return
	 */
	public static Uri convertUri(Context context, Bitmap bitmap,String fileName) {
		Uri uri=null;
		String PATH =path(context);
		File dirFile = new File(PATH);  
		if(!dirFile.exists()){
			dirFile.mkdirs();
		}
		try {
			String pth = PATH + fileName;
			File myCaptureFile = new File(pth);
			// An existing file is reused as is, so the same name returns the old image even when
			// the bitmap differs.
			if (myCaptureFile.exists()) {
				uri = Uri.fromFile(myCaptureFile);
			} else {
				BufferedOutputStream bos = new BufferedOutputStream(	new FileOutputStream(myCaptureFile));
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
				} finally {
					bos.close();
				}
				if (bitmap.isRecycled()) {
					bitmap.recycle();
				}
				uri = Uri.fromFile(new File(pth));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when writing failed or when the bitmap was null.
		return uri;
	}

}
