/*
 * Uploads one image file and reports either the server-side path or a failure through
 * FileuploadCallback. uploadRequest cancels any stored task, builds the file parameters and starts
 * executeFileupload. The reply arrives in onSuccess or onException, and either one can end in
 * onFileuploadFail.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskFileCallBack;
import com.bravilio.customer.data.httphelp.RequestParamsFile;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.mobile.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class FileuploadRequest implements HttpAsyncTaskFileCallBack {

	private FileuploadCallback fileuploadCallback;

	public interface FileuploadCallback {
		/**
		 * 文件上传成功
		 */
		public void onFileuploadSucceed(String path);

		public void onFileuploadFail();
	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public FileuploadRequest(Context context, FileuploadCallback fileuploadCallback) {
		this.context = context;
		this.fileuploadCallback = fileuploadCallback;
	}

	public void uploadRequest(String path) {

		cancelTask();
		asyncTask = new HttpAsyncTask(0, this, context);
		RequestParamsFile param = new RequestParamsFile();
		try {
			// path is parsed as a URI, so it must be a file-scheme URI string rather than a plain
			// filesystem path. A malformed URI or a missing file reports failure at once and
			// starts no upload, even though the earlier task was already cancelled above.
			param.put("imgFile", new File(new URI(path)));
			param.put("imgName", "1.jpg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			fileuploadCallback.onFileuploadFail();
			return;
		} catch (URISyntaxException e) {
			e.printStackTrace();
			fileuploadCallback.onFileuploadFail();
			return;
		}
		asyncTask.executeFileupload("http://m.shop.example/content/upload_file.htm", param, R.string.load_upload_message,
				true);

	}

	@Override
	public void onSuccess(int httpType, Map<String, Object> resultContent) {
		// Success needs a status of exactly "y"; the data field is then converted to a string and
		// passed on. A null map or any other status counts as failure.
		if (resultContent != null && "y".equals(resultContent.get("status"))) {
			fileuploadCallback.onFileuploadSucceed(EntityUtil.getStringValue(resultContent.get("data")));
		} else {
			fileuploadCallback.onFileuploadFail();
		}
	}

	@Override
	public void onException(int httpType) {
		// Unlike the other request classes, a transport exception here is reported to the caller
		// as a failure.
		fileuploadCallback.onFileuploadFail();
	}

	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
