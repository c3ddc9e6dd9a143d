/*
 * Shows one stored message as an article in a WebView, from an archive kept in a per-message cache
 * directory. onCreate reads the message by the "messageId" extra, then either asks ContentLoader
 * to download the archive or posts to messageHandler at once when the cache exists.
 * MessageViewHandler and the listener classes then call the static helpers here to show the page,
 * hide the loader, run popup actions or close. The page's script calls back through the "Native"
 * interface for the font size and image taps. On destroy, the RSS list is told which message was
 * viewed.
 */
package com.jalvelia.mama.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama.core.model.ServiceMessage;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceClassificationDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.ContentLoader;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.FileLogger;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download.ShareBlogLauncher;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageView extends Activity {

	WebView webView;
	TextView titleView;
	ImageView leftButton;
	ImageView rightButton;
	ImageView commentButton;

	private RelativeLayout titleLeft;
	private RelativeLayout titleRight;

	ProgressBar loadingBar;

	private URL url;

	/**
	 * Null until onCreate finds the row; getEntityId returns 0 while it is null.
	 */
	ServiceMessage message;

	/**
	 * Read from AppConfig in onCreate and handed to the page through getBlogFontSize.
	 */
	String blogFontSize;

	private boolean loggedIn;

	/**
	 * Starts from the row's mark column and is updated by the popup's mark action; it picks which
	 * popup items appear next time.
	 */
	boolean favorited = false;

	/**
	 * Receives download, archive-ready and share results for this screen.
	 */
	Handler messageHandler = new MessageViewHandler(this);

	final String getMessageId() {
		Intent intent = this.getIntent();
		String messageId = intent.getStringExtra("messageId");
		// Never returns null, so database lookups always get a string.
		return messageId != null ? messageId : "";
	}

	final void addPopupItems(LinearLayout resultLayout, final PopupWindow window) {
		String[] items;
		View child = null;
		int[] image;

		// The two states differ only in the first label and icon; indexes still mean mark, share
		// and font, matching onPopupItemClicked.
		if(favorited){
			items = getResources().getStringArray(R.array.popwindow_cancel_mark_items);
			image = new int[] {R.drawable.cancel_mark_favorite, R.drawable.share, R.drawable.setfont};
		}else{
			items = getResources().getStringArray(R.array.popwindow_items);
			image = new int[] {R.drawable.mark_favorite, R.drawable.share, R.drawable.setfont};
		}
		// image has three entries, so an item array longer than three would make image[i] go out
		// of bounds.
		final int length = items.length;
		for(int i = 0; i < length; i++){
			String item = items[i];
			child = getLayoutInflater().inflate(R.layout.popwindow_more_item, null);
			ImageView imageView = (ImageView)child.findViewById(R.id.image_view_image);
			imageView.setImageResource(image[i]);
			TextView textView = (TextView)child.findViewById(R.id.text_view_text);
			textView.setText(item);
			child.findViewById(R.id.popwindow_item).setOnClickListener(new PopupClickListener(this, i, window));
			// The last row has no divider below it.
			if (i == length - 1) {
				child.findViewById(R.id.divider).setVisibility(View.GONE);
			}
			resultLayout.addView(child);
		}
	}

	// Enables the title buttons and shows the cached article
	static void showArticle(MessageView view) {
		view.leftButton.setEnabled(true);
		view.rightButton.setEnabled(true);
		view.loadingBar.setVisibility(View.GONE);
		// The cache path is keyed by entity id, and index.html at its root is the page that is
		// opened.
		view.webView.loadUrl("file://" + CacheFiles.getCacheFilePath(String.valueOf(view.getEntityId()))
				+ "/index.html");
	}

	// 0: mark or unmark favorite, 1: share, 2: set font size
	static void onPopupItemClicked(MessageView view, int index) {
		switch (index) {
			case 0:
				FileLogger.e("mark favorite button pressed");
				if (view.favorited) {
					boolean cancelled = MessageDb.getInstance().unmarkMessage(view.getMessageId());
					if (cancelled) {
						UiUtils.showShortToast(view, R.string.cancel_mark_secceed);
					} else {
						UiUtils.showShortToast(view, R.string.cancel_mark_failed);
					}
					// A failed unmark leaves the flag set and a failed mark leaves it clear, so
					// the flag follows the database result.
					view.favorited = !cancelled;
				} else {
					boolean marked = MessageDb.getInstance().markMessage(view.getMessageId());
					if (marked) {
						UiUtils.showShortToast(view, R.string.mark_secceed);
					} else {
						UiUtils.showShortToast(view, R.string.mark_failed);
					}
					view.favorited = marked;
				}
				break;
			case 1:
				FileLogger.e("share button pressed");
				AlertDialog.Builder builder = new AlertDialog.Builder(view);
				builder.setTitle(R.string.share_blog_to);
				// The chosen site is handled by ShareBlogDialogListener.
				builder.setItems(R.array.site_name_list, new ShareBlogDialogListener(view));
				builder.show();
				break;
			case 2:
				FileLogger.e("setfontsize button pressed");
				view.showFontSizeDialog();
				break;
			default:
				break;
		}
	}

	static void showMorePopup(MessageView view, View anchor) {
		View content = view.getLayoutInflater().inflate(R.layout.popwindow_more, null);
		// The true flag makes the window focusable so it takes key and touch input.
		PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view.addPopupItems((LinearLayout) content.findViewById(R.id.popwindow_container), window);
		// With a background set, the window can be dismissed by an outside touch or the back key.
		window.setBackgroundDrawable(new BitmapDrawable());
		// Dropped 10 pixels below the anchor, left edges aligned.
		window.showAsDropDown(anchor, 0, 10);
	}

	private synchronized void markAsRead(String messageId) {
		MessageDb.getInstance().markRead(messageId);
	}

	final long getEntityId() {
		// 0 stands in as the id when no message was loaded, so cache paths then use "0".
		return message != null ? message.messageId : 0;
	}

	// Hides the loading bar and posts message 1001 after one second
	static void hideLoadingAndNotify(MessageView view) {
		view.loadingBar.setVisibility(View.GONE);
		Message msg = new Message();
		msg.what = 1001;
		view.messageHandler.sendMessageDelayed(msg, 1000L);
	}

	final boolean showFontSizeDialog(){
		int defaultSelect = -1;
		int index;
		String[] items = getResources().getStringArray(R.array.blog_font_size_list);
		// Case-insensitive match of the stored size; with no match defaultSelect stays -1 and no
		// row is preselected.
		for(index = 0; index < items.length; index++){
			if(items[index].equalsIgnoreCase(blogFontSize)){
				defaultSelect = index;
				break;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.select_blog_font_size);
		// Labels come from blog_font_show_list but the preselected index from blog_font_size_list,
		// so both arrays must share one order.
		builder.setSingleChoiceItems(R.array.blog_font_show_list, defaultSelect, new FontSizeDialogListener(this));
		builder.show();
		return false;
	}

	// Clears the view, deletes the cached article and closes the activity
	static void closeArticle(MessageView view) {
		// Empties the WebView before the archive it showed is deleted.
		view.webView.loadDataWithBaseURL("", "", "text/html", "utf-8", null);
		view.titleView.setText("");
		// Called only for its side effect; the return value is unused.
		ContentLoader.getInstance(view);
		// The cache is keyed by entity id, so reopening this message downloads the archive again.
		ContentLoader.deleteArchive(String.valueOf(view.getEntityId()));
		view.finish();
	}

	/**
	 * webkit call this method to get the font size setting
	 * @return specified font size
	 */
	@JavascriptInterface
	public String getBlogFontSize() {
		return blogFontSize;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 1001 starts a share; all results still reach the
		// superclass.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1001) {
				String siteCode = data.getStringExtra("sitecode");
				String username = data.getStringExtra("username");
				String pwd = data.getStringExtra("password");
				String url = data.getStringExtra("url");
				String summary = data.getStringExtra("summary");

				JSONObject params = new JSONObject();
				try {
					// All values are encoded before any put, so if one encode throws, e.g. on a
					// missing extra, params stays empty yet is still passed to shareBlog.
					String encodedSiteCode = URLEncoder.encode(siteCode, "utf-8");
					String encodedUsername = URLEncoder.encode(username, "utf-8");
					String encodedPwd = URLEncoder.encode(pwd, "utf-8");
					String encodedUrl = URLEncoder.encode(url, "utf-8");
					String encodedSummary = URLEncoder.encode(summary, "utf-8");
					params.put("site", encodedSiteCode);
					params.put("username", encodedUsername);
					params.put("password", encodedPwd);
					// The publisher id comes from resources and is not encoded.
					params.put("publisherUuid", (getResources().getString(R.string.bshare_publisherUuid)));
					params.put("url", encodedUrl);
					params.put("summary", encodedSummary);
				}catch(JSONException e){
					// does not happen
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}

				// The share result comes back through messageHandler.
				ShareBlogLauncher.shareBlog(messageHandler, params);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS); //添加进度条

		setContentView(R.layout.message_view);
		setProgressBarIndeterminate(true);

		loggedIn = AppConfig.isLoggedIn();

		loadingBar = (ProgressBar)findViewById(R.id.msg_view_init_loading);
		loadingBar.setSecondaryProgress(0);
		loadingBar.setProgress(0);

		titleView = (TextView)findViewById(R.id.text_view_title);
		leftButton = (ImageView)findViewById(R.id.image_view_title_left);
		rightButton = (ImageView)findViewById(R.id.image_view_title_right);
		commentButton = (ImageView) findViewById(R.id.image_view_momment);

		titleLeft = (RelativeLayout)findViewById(R.id.title_left);
		titleRight = (RelativeLayout)findViewById(R.id.title_right);

		//恢复显示文章左上角和右上角的按钮
		titleLeft.setVisibility(View.VISIBLE);
		titleRight.setVisibility(View.VISIBLE);

		leftButton.setOnClickListener(new RecommendButtonListener(this));

		rightButton.setOnClickListener(new MoreButtonListener(this));

		commentButton.setOnClickListener(new CommentButtonListener(this));

		webView = (WebView)findViewById(R.id.msg_view_content);

		webView.setVerticalScrollbarOverlay(true);
		// The true argument also deletes the cache files on disk, not only memory.
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);

		// From API 17 on, only the @JavascriptInterface methods are open to the page's script.
		webView.addJavascriptInterface(MessageView.this, "Native");

		//设置 Web 视图
		webView.setWebViewClient(new ArticleWebViewClient(MessageView.this));

		webView.requestFocus();

		blogFontSize = AppConfig.getBlogFontSize();

		if(getIntent() != null){
			String messageId = getMessageId();
			String urlString = "";
			Cursor c = MessageDb.getInstance().getMessageById(messageId);

			// An unknown id leaves urlString empty; new URL("") then throws MalformedURLException,
			// which skips the title, loading and marking below.
			if(c != null && c.getCount() > 0) {

				c.moveToFirst();

				message = ServiceMessage.fromCursor(c);

				// A mark value of 1 means favorited; any other value means not.
				favorited = message.mark == 1;

				// The cast requires ForwardContent; any other content type throws
				// ClassCastException here.
				ForwardContent content = (ForwardContent)message.content;

				urlString = MessageView.this.getString(R.string.url_rss_archive_zip) + content.messageId + "?appId=" + AppConfig.getAppId();
			}

			try{
				url = new URL(urlString);

				ServiceClassificationDb.getInstance();
				titleView.setText(ServiceClassificationDb.getClassificationName(message.serviceId));

				// Disabled until showArticle runs, so they cannot act before the article is shown.
				leftButton.setEnabled(false);
				rightButton.setEnabled(false);

				// A missing cache directory means the archive must be fetched; the bar shows that
				// progress.
				if(!CacheFiles.fileExists(CacheFiles.getCacheFilePath(String.valueOf(getEntityId())))){
					loadingBar.setProgress(0);
					loadingBar.setVisibility(View.VISIBLE);
					ContentLoader.getInstance(MessageView.this).loadArchiveZip(getEntityId(), messageHandler);
				}else{
					// The cache exists, so messageHandler is told at once with what 10001 and arg1
					// 1003, with no download.
					messageHandler.obtainMessage(10001, 1003, -1).sendToTarget();
				}

				// Marked read as soon as the screen opens, cached or not.
				markAsRead(String.valueOf(message.messageId));

			}catch(MalformedURLException e){
				url = null;
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Present only while an RSS MessageList is registered; a system list uses another key and
		// is not told.
		Handler handler = HandlerRegistry.getHandler("RssMessageList");
		if (handler != null && message != null) {
			// what 1011 with the message id, cast from long to int, in arg1.
			handler.obtainMessage(1011, (int)message.messageId, -1).sendToTarget();
		}
		super.onDestroy();
	}

	@JavascriptInterface
	public void onImgClicked(String url) {
		// Called by the page's script with the image address, passed on under "ImgSrc".
		Intent imgIntent = new Intent(this, SaveBlogImg.class);
		imgIntent.putExtra("ImgSrc", url);
		MessageView.this.startActivity(imgIntent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
