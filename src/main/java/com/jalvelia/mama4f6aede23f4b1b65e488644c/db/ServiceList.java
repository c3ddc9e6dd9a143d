/*
 * An ArrayList subclass that holds a reference to the ServiceDb creating it.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import java.util.ArrayList;

final class ServiceList extends ArrayList
{

    private ServiceDb serviceDb;

    ServiceList(ServiceDb serviceDb)
    {
        super();
        this.serviceDb = serviceDb;
    }
}
