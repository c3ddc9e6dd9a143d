/*
 * Keeps a row's title view together with the ServiceClassification that row shows.
 */
package com.jalvelia.mama.ui.activity;

import android.widget.TextView;

import com.jalvelia.mama.core.model.ServiceClassification;

final class BlogItemHolder
{
    public TextView title;
    public ServiceClassification item;
}
