/*
 * Tag object that carries one ServiceClassification for a view and holds no other state.
 */
package com.jalvelia.mama.ui.activity;

import com.jalvelia.mama.core.model.ServiceClassification;

final class ServiceHolder
{
	public ServiceClassification info;

}
