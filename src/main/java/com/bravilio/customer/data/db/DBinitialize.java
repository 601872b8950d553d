/*
 * Keeps one lazily opened SQLiteOrm instance for the BRAVILIO_DB database in a static field and
 * passes each helper's argument straight to the matching ORM call. Every public method first goes
 * through getInstanceDB, so the first call made with any Context opens the database. The two
 * update overloads differ in scope: one writes the whole object, the other only a named column.
 */
package com.bravilio.customer.data.db;

import android.content.Context;

import com.solderio.sqlite.orm.SQLiteOrm;
import com.solderio.sqlite.orm.db.model.ColumnsValue;
import com.solderio.sqlite.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;

public class DBinitialize {
	private static SQLiteOrm liteOrm;

	/**
	 * Builds the instance only while the field is null, with ORM debug logging on. Later calls
	 * reuse it, so only the first caller's Context opens the database.
	 */
	private static SQLiteOrm getInstanceDB(Context ctx) {
		if (liteOrm == null) {
			liteOrm = SQLiteOrm.newSingleInstance(ctx, "BRAVILIO_DB");
			liteOrm.setDebugged(true); // open the log
		}
		return liteOrm;
	}
	
	public static void saveObject(Context context,Object objcet){
		getInstanceDB(context).save(objcet);
	}
	
	public static void deleteObject(Context context,Object objcet){
		getInstanceDB(context).delete(objcet);
	}
	
	@SuppressWarnings("unchecked")
	public static <T>  Object queryObject(Context context ,Class<T> clazz){
		ArrayList<T> result_lsit = DBinitialize.<T>queryList(context, clazz);
		return result_lsit.isEmpty() ? null : result_lsit.get(0);
	}
	
	public static  <T>  long queryCount(Context context ,Class<T> clazz){
		return getInstanceDB(context).queryCount(clazz);
	}
	
	public static <T> ArrayList<T> queryList(Context context ,Class<T> clazz){
		return getInstanceDB(context).query(clazz);
	}

	/**
	 * 更新整个对象
	 */
	public static void update(Context context, Object object) {
		getInstanceDB(context).update(object);
	}
	/**
	 * 只更新指定字段
	 */
	public static void update(Context context, Object object,String updataKey) {
		ColumnsValue cv = new ColumnsValue(new String[] { updataKey });
		getInstanceDB(context).update(object, cv, ConflictAlgorithm.Replace);
	}
}
