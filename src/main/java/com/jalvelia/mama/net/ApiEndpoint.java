/*
 * Maps each server operation to the JsonTask that carries it out. A caller picks a constant and
 * calls run on getTask() with a request JSON. Each constant builds its task once, when the enum
 * class loads. Every use of a constant therefore shares one task instance, along with any static
 * state that task's class keeps.
 */
package com.jalvelia.mama.net;

import com.jalvelia.mama.net.task.AllServiceTask;
import com.jalvelia.mama.net.task.AnonymousBindTask;
import com.jalvelia.mama.net.task.AnonymousMessageTask;
import com.jalvelia.mama.net.task.AnonymousRegisterTask;
import com.jalvelia.mama.net.task.AnonymousUnbindTask;
import com.jalvelia.mama.net.task.BindTask;
import com.jalvelia.mama.net.task.CategoryListTask;
import com.jalvelia.mama.net.task.CommentListTask;
import com.jalvelia.mama.net.task.DeleteMessageTask;
import com.jalvelia.mama.net.task.MessageListTask;
import com.jalvelia.mama.net.task.NoOpTask;
import com.jalvelia.mama.net.task.SubmitCommentTask;
import com.jalvelia.mama.net.task.SubscriptionTask;

public enum ApiEndpoint {
	
	ANONYMOUS_REGIST(new AnonymousRegisterTask()),
	
	
	BIND(new BindTask()), // 实名制绑定用户
	
	LOGOUT(new NoOpTask()), // 退出登录
	
	ALL_SERVICE(new AllServiceTask()), // 获取全部服务 
	
	// 订阅
	ALL_SUBSCRIPTION(new SubscriptionTask()),
	LIST_MESSAGE(new MessageListTask()),
	DELETE_MESSAGE(new DeleteMessageTask()),
	
	
	ANONYMOUS_BIND(new AnonymousBindTask()), // 非实名制绑定用户
	ANONYMOUS_UNBIND(new AnonymousUnbindTask()),
	ANONYMOUS_LIST_MESSAGE(new AnonymousMessageTask()),
	
	LIST_COMMENT(new CommentListTask()), //评论列表
	RECOMMEND_CATEGORY_LIST(new CategoryListTask()),  // 目录信息
	
	// 评论
	SUBMIT_COMMENT(new SubmitCommentTask());// 提交评论

	/**
	 * Set only by the constructor and never replaced. LOGOUT holds a task whose run does nothing.
	 */
	private JsonTask task;
	private ApiEndpoint(final JsonTask task) {
		this.task = task;
	}
	
	public final JsonTask getTask() {
		return task;
	}
	
	
}
