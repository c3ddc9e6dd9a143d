/*
 * Provides UI helpers: centred toasts, a confirm dialog whose positive button uses
 * FinishOnClickListener, and an advert header for list views. addAdHeader decodes an image from
 * private files and adds it as a header with a click listener. It then schedules message 1014 on
 * the handler after the given number of seconds. removeAdHeader takes that header off again.
 * loadAdBitmap deletes a stored file that does not decode.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 一些通用的方法
 * 
 */
public final class UiUtils
{
	/**
	 * 添加广告到Header
	 * 
	 * @param listView
	 * @param context
	 * @param fileName
	 * @param adUrl
	 * @param duration
	 */
	public static View addAdHeader(ListView listView, Context context, String fileName, String adUrl, int duration, Handler handler)
	{
		// When no decodable image exists, nothing is added, no message is scheduled and null is
		// returned.
		Bitmap adBitmap = loadAdBitmap(context, fileName);
		View view = null;

		if (adBitmap != null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.bbt_ad_head_view, null);
			ImageView image = (ImageView) view.findViewById(R.id.bbt_ad_pic);
			image.setImageBitmap(adBitmap);
			image.setOnClickListener(new AdClickListener(adUrl, context));

			listView.addHeaderView(view);
			Message message = handler.obtainMessage(1014);
			// Seconds become milliseconds, so 5 gives 5000. A negative duration skips scheduling,
			// so message 1014 is not sent. Values above 2147483 seconds overflow int.
			duration = duration * 1000;
			if (duration >= 0)
			{
				handler.sendMessageDelayed(message, duration);
			}
		}
		return view;
	}

	/**
	 * 显示确认退出的警告框
	 * 
	 * @param activity
	 */
	public static void showQuitConfirm(Activity activity)
	{
		showConfirmDialog(activity, R.string.quit_confirm);
	}

	/**
	 * 显示处理确认的对话框
	 * 
	 * @param activity
	 * @param messageId
	 */
	public static void showConfirmDialog(Activity activity, int messageId)
	{
		String message = activity.getResources().getString(messageId);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The title is always the app name, and the buttons always use the quit labels. Only the
		// message text changes with messageId.
		builder.setTitle(R.string.app_name);
		builder.setCancelable(true);

		builder.setMessage(message);
		builder.setPositiveButton(R.string.quit_confirm_ok, new FinishOnClickListener(activity));
		builder.setNegativeButton(R.string.quit_confirm_cancel, new EmptyDialogListener());
		builder.show();
	}

	/**
	 * 短暂显示
	 * 
	 * @param context
	 * @param messageId
	 */
	public static void showShortToast(Context context, int messageId)
	{
		int duration = Toast.LENGTH_SHORT;
		showToast(context, messageId, duration);
	}

	/**
	 * 显示提示消息
	 * 
	 * @param context
	 * @param messageId
	 * @param duration
	 */
	private static void showToast(Context context, int messageId, int duration)
	{
		Toast toast = Toast.makeText(context, messageId, duration);
		// Toasts appear in the centre of the screen instead of the platform's default position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 短暂显示
	 * 
	 * @param context
	 * @param message
	 */
	public static void showShortToast(Context context, String message)
	{
		int duration = Toast.LENGTH_SHORT;
		showToast(context, message, duration);
	}

	/**
	 * 显示提示消息
	 * 
	 * @param context
	 * @param message
	 * @param duration
	 */
	private static void showToast(Context context, String message, int duration)
	{
		Toast toast = Toast.makeText(context, message, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 移除heard
	 * 
	 * @param listView
	 * @param header
	 */
	public static void removeAdHeader(ListView listView, View header)
	{
		// Nothing happens when the header or list is null, when the list has no headers, or before
		// an adapter is set.
		if (header != null && listView != null)
		{
			if (listView.getHeaderViewsCount() > 0)
			{
				ListAdapter adapter = listView.getAdapter();
				if (adapter != null)
				{
					listView.removeHeaderView(header);
				}
			}
		}
	}

	/**
	 * 加载广告图片
	 * 
	 * @param context
	 * @param fileName
	 * @return Bitmap
	 */
	private static Bitmap loadAdBitmap(Context context, String fileName)
	{
		Bitmap bitmap = null;
		try
		{
			// fileName is a name in the app's private files directory. A missing file or read
			// error gives null without any message. A file that opens but does not decode is
			// deleted by its full path under getDataFilesDir, so it is not tried again.
			FileInputStream in = context.openFileInput(fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null)
			{
				CacheFiles.deleteRecursively(new File(CacheFiles.getDataFilesDir() + fileName));
			}

		}
		catch (IOException e)
		{
		}
		return bitmap;
	}

	/**
	 * 显示提示消息
	 * 
	 * @param context
	 * @param messageId
	 *            资源Id
	 */
	public static void showLongToast(Context context, int messageId)
	{
		int duration = Toast.LENGTH_LONG;
		showToast(context, messageId, duration);
	}

	/**
	 * 显示提示消息
	 * 
	 * @param message
	 */
	public static void showLongToast(Context context, String message)
	{
		int duration = Toast.LENGTH_LONG;
		showToast(context, message, duration);
	}
}
