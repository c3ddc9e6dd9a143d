/*
 * Raw-typed ArrayList that also holds an AllServiceActivity reference; it adds no behaviour of its
 * own.
 */
package com.jalvelia.mama.ui.activity;

import java.util.ArrayList;

final class ServiceArrayList extends ArrayList
{
    private AllServiceActivity activity;

    ServiceArrayList(AllServiceActivity activity)
    {
        super();
        this.activity = activity;
    }
}
