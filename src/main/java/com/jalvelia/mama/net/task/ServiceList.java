/*
 * An ArrayList that also holds the SubscriptionTask given to its constructor. It adds no behaviour
 * of its own.
 */
package com.jalvelia.mama.net.task;

import java.util.ArrayList;

/**
 * 由 SubscriptionTask 创建的列表
 */
final class ServiceList extends ArrayList {
	private SubscriptionTask subscriptionTask;
	
	ServiceList(final SubscriptionTask subscriptionTask) {
		this.subscriptionTask = subscriptionTask;
	}
	
}
