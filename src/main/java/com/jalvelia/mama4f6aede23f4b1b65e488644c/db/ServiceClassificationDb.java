package com.jalvelia.mama4f6aede23f4b1b65e488644c.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalvelia.mama.core.model.ServiceClassification;

public final class ServiceClassificationDb {

	private DbHelper helper = null;
	private static ServiceClassificationDb instance = null;
	private static String TB_CLASSIFICATION = "service_classification";
	private Cursor cursor;

	public static ServiceClassificationDb getInstance() {
		if (instance == null) {
			instance = new ServiceClassificationDb();
		}
		return instance;
	}

	private ServiceClassificationDb() {
		helper = new DbHelper();
		DbHelper.database = helper.getWritableDatabase();
	}

	public final synchronized  boolean saveClassification(ServiceClassification classification) {  //保存服务分类信息
		classification.toString();
		try {
			cursor = DbHelper.database.query(TB_CLASSIFICATION, null, "_id=?", new String[]{""+classification.classificationId}, null, null, null);
			if (cursor != null && cursor.getCount() == 0) {
				ContentValues contentValue = new ContentValues();
				contentValue.put("_id", classification.classificationId);
				contentValue.put("name", classification.name);
				contentValue.put("logo", classification.logo);
				contentValue.put("type", classification.type);
				contentValue.put("url", classification.url);
				DbHelper.database.insert(TB_CLASSIFICATION, null, contentValue);
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public final synchronized void clearAll() {     //清除服务分类信息
		try {
			DbHelper.database.execSQL("delete from "+ TB_CLASSIFICATION, new Object[0]);
		} catch (Exception e) {

		}
	}

	
	public final Cursor getAll() {   //获取所有服务分类信息
		DbHelper.database = this.helper.getReadableDatabase();
		Cursor cursor = DbHelper.database.query(TB_CLASSIFICATION, null, null, null, null, null, null);
		return cursor;
	}


	public final Cursor getByType(String type) {    //根据type获取服务分类
		DbHelper.database = this.helper.getReadableDatabase();
		Cursor cursor = DbHelper.database.query(TB_CLASSIFICATION, null, "type=?", new String[] { type }, null, null, null);
		return cursor;
	}
	
	
	public static String getClassificationName(String serviceClassificationId) {  //根据服务分类id获取分类的名字
		String name = "";
		DbHelper.database = getInstance().helper.getReadableDatabase();
		Cursor cursor = DbHelper.database.query(TB_CLASSIFICATION, null, "_id=?",
				new String[] { serviceClassificationId }, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			ServiceClassification classification = ServiceClassification.fromCursor(cursor);
			if (classification != null) {
				name = classification.name;
			}
		}
		return name;
	}

	public final int getCount() {   //获取服务分类的数量
		Cursor cursor = getAll();
		if (cursor != null)
			return cursor.getCount();
		return 0;
	}

}
