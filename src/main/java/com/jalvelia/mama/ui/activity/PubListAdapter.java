/*
 * Cursor adapter for the subscription list, built on the simple_pub row layout, that shows text
 * from cursor column 3 and a fixed icon. getView moves the cursor to the requested row, reuses
 * convertView if there is one or builds a new row, and always rebinds it. newView stores a
 * PubItemHolder with the row's image and text views as the view's tag, and bindView reads it back.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;

public final class PubListAdapter extends ResourceCursorAdapter {
	
   private final LayoutInflater inflater;
   private Subscription subscription;
   
   /**
    * Holds the holder of the most recently bound row; each bindView call overwrites it.
    */
   private PubItemHolder holder;

	public PubListAdapter(Subscription subscription, Context context, Cursor cursor) {
       super(context, R.layout.simple_pub, cursor);
       this.subscription = subscription;
       inflater = LayoutInflater.from(context);
   }

   @Override
   public final void bindView(View view, Context context, Cursor cursor) {
	   
	   holder = (PubItemHolder) view.getTag();
	   
       // Column 3 supplies the label, so this index depends on the order of the cursor's
       // projection.
       holder.textView.setText(cursor.getString(3));
       holder.iconView.setImageResource(R.drawable.icon);
   }
   
   @Override
   public final View getView(int position, View convertView, ViewGroup parent){
       final Cursor cursor = getCursor();
       // The cursor moves first because bindView reads whatever row the cursor is on.
       cursor.moveToPosition(position);
       View v;
       if (convertView == null){
           // New rows and bound rows both use the Subscription's base context, not the context
           // given to the adapter.
           v = newView(subscription.getBaseContext(), cursor, parent);
       } else {
           v = convertView;
       }
       bindView(v, subscription.getBaseContext(), cursor);
       
       return v;
   }
   
   @Override
   public final View newView(Context context, Cursor cursor, ViewGroup parent) {
	   
	   View itemView = super.newView(context, cursor, parent);
	   
       final PubItemHolder itemHolder = new PubItemHolder(this);
       itemHolder.iconView = (ImageView) itemView.findViewById(R.id.image);
       itemHolder.textView = (TextView) itemView.findViewById(R.id.text);
       itemView.setTag(itemHolder);
	   
       return itemView;
   }
   
}
