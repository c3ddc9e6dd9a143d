/*
 * Runs on its own thread and sends the given JSON object, turned into a map, as GET parameters to
 * the anonymous-message endpoint. On success it parses the message count from the response body
 * and reports code 2000 with that count. Each failure path reports its own code with a count of
 * -1: 2001 if the request throws, 2002 if parsing fails, 2003 on an I/O error while reading, and
 * 2004 if the response is not successful.
 */
package com.jalvelia.mama.ui.activity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.exception.ApiException;
import com.jalvelia.mama.net.HttpHelper;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.core.net.MessageParser;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.util.AppUtils;

/**
 * 查询匿名数据
 * */
final class AnonymousMessageThread extends Thread{
	/**
	 * Every outcome is reported through MessageList.sendPageResult as a result code plus a count.
	 */
	private MessageList list;
	private JSONObject jsonObject;
	
	AnonymousMessageThread(MessageList list, JSONObject jsonObject){
		this.list = list;
		this.jsonObject = jsonObject;
	}
	
	
	@Override
	public final void run(){
		
		
		HttpResponse response = null;
		try {
			response = HttpHelper.doGetWithParams(AppUtils.jsonToMap(jsonObject),
					"http://api.example/msg/api/message/anonymousMessage");
		} catch (ApiException ae) {
			MessageList.sendPageResult(list, 2001, -1);
			// Returning here matters because response is still null after the exception, and the
			// success check below would receive null.
			return;
		}
		
		if (AppUtils.isSuccessful(response)) {
			try {
				// Reading the entity as UTF-8 can throw either ParseException or IOException, and
				// each one maps to its own result code below.
				String responseStr = EntityUtils.toString(response.getEntity(), "UTF-8");
				// The parser is initialised on every run, right before the count is parsed.
				MessageParser.init();
				int messageCount = MessageParser.parseCount(responseStr);
				MessageList.sendPageResult(list, 2000, messageCount);
			} catch (ParseException e) {
				MessageList.sendPageResult(list, 2002, -1);
			} catch (IOException e) {
				MessageList.sendPageResult(list, 2003, -1);
			}
		} else {//request failed or status code error
			MessageList.sendPageResult(list, 2004, -1);
		}
	}
}//end of class
