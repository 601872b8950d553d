package com.bravilio.customer.help.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

/**
 * 新建两种体验：
 * 图片在左文字在右和文字在左图片在右
 * 需要注意的是 使用 Html.fromHtml 方式 需要注意其限制： 
 * 例如在其构建方法中不允许出现换行符如 \r \n 
 *  html 元素之间的空格会被替换问空
 * 
 * <pre>
 *    desc   : This is  加载图文混排的textview控件
 * </pre>
 */
public class ImageTextMixingUtil {
	/* 左 */
	private final static int LEFT = 0;

	/* 右 */
	private final static int RIGHT = 1;

	/**
	 * 关键代码 根据需求构建方法
	 * 
	 * @param content
	 *            文字内容
	 * @param drawableRes
	 *            图片id
	 * @param gravity
	 *            //设置图片放在左侧还是右侧 0 代表左侧 1 代表右侧
	 * @return
	 */
	public static Spanned gettTextMixing(String content, int drawableRes, int gravity) {
		// The image getter turns each img src written by descString back into a drawable id.
		return Html.fromHtml(descString(content, drawableRes, gravity), getImageGetterInstance(), null);
	}

	/**
	 * 根据需求构建方法
	 * 
	 * @param content
	 *            文字内容
	 * @param drawableRes
	 *            图片id
	 * @param gravity
	 *            //设置图片放在左侧还是右侧 0 代表左侧 1 代表右侧
	 * @return
	 */
	private static String descString(String content, int drawableRes, int gravity) {
		// Any gravity other than LEFT or RIGHT leaves text null.
		String text = null;
		if (gravity == LEFT) {
			// The resource id is written in decimal as the img src, and getDrawable parses it back
			// with Integer.parseInt. Content is not escaped, so markup inside it is interpreted.
			text = "<img src='" + drawableRes + "'/>" + content;
		} else if (gravity == RIGHT) {
			text = content + "<img src='" + drawableRes + "'/>";
		}
		return text;
	}

	/**
	 * 根据text 中的 img 标签 显示内容 此处显示对应位置的drawable
	 * 
	 * @return
	 */
	private static Html.ImageGetter getImageGetterInstance() {
		// A new getter is built per call. It needs setBounds because a drawable with empty bounds
		// is not drawn.
		return new Html.ImageGetter() {
			// 必须重写方法 来获取对应的标签显示
			@Override
			public Drawable getDrawable(String source) {
				// 此处的source 就是对应构建方法内的 drawableRes 将其in转换int就是对应的drawable id
				int id = Integer.parseInt(source);

				// 根据id从资源文件中获取图片对象
				Drawable d = UIUtils.getDrawable(id);

				// 这里必须设置图片的大小否则不显示
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		};
	}

}
