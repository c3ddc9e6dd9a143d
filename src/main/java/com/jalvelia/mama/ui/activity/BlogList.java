/*
 * Shows the rss classifications from ServiceClassificationDb as a list and leads into their
 * messages. onCreate starts ContentLoader.loadBlogFile with refreshHandler, registers that handler
 * under "BlogList" and, when launched with a "what" extra, forwards to a message list screen.
 * Tapping a row opens RssMessageList for that classification; the Back key and the exit menu item
 * both show the quit confirmation instead of closing the screen.
 */
package com.jalvelia.mama.ui.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceClassificationDb;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.ContentLoader;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.HandlerRegistry;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

/**
 * This class shows the rss blog list.
 */
public class BlogList extends ListActivity {

  private Handler refreshHandler = new BlogListHandler(this);

  private TextView titleView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.blog_list);

    // set default for title.
    titleView = (TextView) findViewById(R.id.text_view_title);
    titleView.setText(R.string.title_blog_list);

    ContentLoader.getInstance(this).loadBlogFile(refreshHandler);

    HandlerRegistry.registerHandler("BlogList", refreshHandler);

    // load rss list.
    Cursor cursor = ServiceClassificationDb.getInstance().getByType("rss");
    BlogListAdapter adapter = new BlogListAdapter(this, getApplicationContext(), cursor);
    setListAdapter(adapter);

    Intent intent = getIntent();
    // -1 is the default when no "what" extra was sent, which skips the forwarding below.
    int what = intent.getIntExtra("what", -1);
    if (what != -1) {
      String messageId = intent.getStringExtra("messageId");
      String serviceId = intent.getStringExtra("serviceId");
      Intent newIntent = null;
      // 1006 leads to RssMessageList and 1007 to SystemMessageList, other codes to neither. The
      // messageId and serviceId extras are passed on unchanged.
      if (what == 1006) {
        newIntent = new Intent(this, RssMessageList.class);
      } else if (what == 1007) {
        newIntent = new Intent(this, SystemMessageList.class);
      }
      if (newIntent != null) {
        newIntent.putExtra("what", what);
        newIntent.putExtra("messageId", messageId);
        newIntent.putExtra("serviceId", serviceId);
        startActivity(newIntent);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // The key must match the one registered in onCreate.
    HandlerRegistry.unregisterHandler("BlogList");
    ((BlogListAdapter) getListAdapter()).changeCursor(null);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      UiUtils.showQuitConfirm(this);
      // Returning true consumes the key, so the default Back handling does not finish the
      // activity; only the quit dialog decides.
      ret = true;
    } else {
      ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    // The row tag is cast to BlogItemHolder. Its item id is sent as a String serviceId extra.
    BlogItemHolder holder = (BlogItemHolder) v.getTag();

    Intent intent = new Intent(this, RssMessageList.class);
    String serviceId = String.valueOf(holder.item.classificationId);
    intent.putExtra("serviceId", serviceId);
    startActivity(intent);
    super.onListItemClick(l, v, position, id);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intent intent = null;
    switch (item.getItemId()) {
    case R.id.item_about:
      intent = new Intent(this, About.class);
      startActivity(intent);
      break;
    case R.id.item_master_recommend:
      intent = new Intent(this, RecommendCategoryList.class);
      startActivity(intent);
      break;
    case R.id.item_msg_box:
      intent = new Intent(this, SystemMessageList.class);
      startActivity(intent);
      break;
    case R.id.item_settings:
      startActivity(new Intent(this, Settings.class));
      break;
    case R.id.item_exit:
      UiUtils.showQuitConfirm(this);
      break;
    case R.id.item_favorite:
      startActivity(new Intent(this, FavoriteList.class));
      break;
    }
    // Each case only starts a screen or shows the dialog; the result still comes from the
    // superclass, also for unmatched items.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // onPrepareOptionsMenu runs before each showing of the menu, so clearing first keeps the
    // inflated items from piling up on every open.
    menu.clear();
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.main_menu, menu);
    return super.onPrepareOptionsMenu(menu);
  }
}
