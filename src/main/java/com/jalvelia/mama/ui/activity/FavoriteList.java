/*
 * Lists the messages marked as favorites in MessageDb and opens one in MessageView on tap. When
 * ads are enabled for the favorite list type, an ad banner is set up before loadFavorites gives
 * the list its adapter. A cancel-mark bar slides in and out through showCancelMark and
 * hideCancelMark, and its button is handled by DeleteFavoritesClickListener. Opening a message
 * uses request code 2, and on return the marked messages are queried again so the list follows any
 * changes.
 */
package com.jalvelia.mama.ui.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvelia.mama.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;
import com.jalvelia.mama.core.model.content.ForwardContent;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.AnalyticsTracker;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.type.ListType;

import java.util.Vector;

public class FavoriteList extends ListActivity {

  private Animation hideAnimation;
  private Animation showAnimation;

  private LinearLayout cancelMarkContainer;
  private ImageView cancelMarkView;

  private TextView titleView;

  private View adBanner = null;
  private FavoriteCursorAdapter favoriteAdapter;

  /**
   * Holds message ids as Strings, since isFavorite looks up String.valueOf of the row's id; a Long
   * would never match.
   */
  Vector favoriteIds = new Vector();

  private Handler dataHandler = new FavoriteListHandler(this);

  final void hideCancelMark() {
    // Checking visibility first means the animation runs only on an actual change; repeated calls
    // do nothing.
    if (cancelMarkContainer.getVisibility() == View.VISIBLE) {
      cancelMarkContainer.startAnimation(hideAnimation);
      cancelMarkContainer.setVisibility(View.GONE);
    }
  }

  public final boolean isFavorite(ListItemHolder holder) {
    // A null holder or an empty set gives false without a lookup.
    return holder == null || favoriteIds.size() <= 0 ? false : favoriteIds.contains(String
        .valueOf(holder.message.messageId));
  }

  final void showCancelMark() {
    if (cancelMarkContainer.getVisibility() != View.VISIBLE) {
      cancelMarkContainer.startAnimation(showAnimation);
      cancelMarkContainer.setVisibility(View.VISIBLE);
    }
  }

  final void loadFavorites() {
    Cursor cursor = MessageDb.getInstance().getMarkedMessages();
    favoriteAdapter = new FavoriteCursorAdapter(this, this.getApplicationContext(), cursor);
    setListAdapter(favoriteAdapter);
  }

  final void removeAdBanner() {
    ListView listView = getListView();
    UiUtils.removeAdHeader(listView, adBanner);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result code counts; only a present adapter is refreshed, by swapping in a fresh cursor
    // of marked messages.
    if (requestCode == 2) {
      if (favoriteAdapter != null) {
        Cursor cursor = MessageDb.getInstance().getMarkedMessages();
        favoriteAdapter.changeCursor(cursor);
        favoriteAdapter.notifyDataSetChanged();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.favorite_list);

    hideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_to_bottom);
    showAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_top);

    titleView = (TextView) findViewById(R.id.text_view_title);
    titleView.setText(R.string.title_favorite);

    cancelMarkContainer = (LinearLayout) findViewById(R.id.cancel_mark_container);
    cancelMarkView = (ImageView) findViewById(R.id.image_view_cancel_mark);
    cancelMarkView.setOnClickListener(new DeleteFavoritesClickListener(this));

    if (AppConfig.isAdEnabled(ListType.FAVORITE_LIST.getCode())) {
      String fileName = ListType.FAVORITE_LIST.getKey();
      String clickUrl = AppConfig.getAdClickUrl(ListType.FAVORITE_LIST.getCode());
      int showTime = AppConfig.getAdShowTime(ListType.FAVORITE_LIST.getCode());
      // adBanner stays null when ads are off; removeAdBanner then passes that null to UiUtils.
      adBanner = UiUtils.addAdHeader(getListView(), this, fileName, clickUrl, showTime, dataHandler);
    }
    loadFavorites();
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    ListItemHolder holder = (ListItemHolder) v.getTag();

    // Two ids are used: the row's own message id goes to MessageView, while the forwarded
    // content's messageId is tracked.
    ForwardContent content = (ForwardContent) holder.message.content;
    Intent intent = new Intent(this, MessageView.class);
    intent.putExtra("messageId", String.valueOf(holder.message.messageId));
    startActivityForResult(intent, 2);

    AnalyticsTracker.trackOpenBlog(content.messageId);
    super.onListItemClick(l, v, position, id);
  }
}
