/*
 * Stores and reads test_person rows through DatabaseHelper: it adds a person, deletes by name,
 * deletes everything, and lists every row as TestPersonInfoBean objects. Each method opens a
 * writable database, runs its statement and closes the database before returning, so no connection
 * is held between calls.
 */
package com.torterix.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torterix.db.DatabaseHelper;
import com.torterix.detection_registration.bean.TestPersonInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测人员信息数据库
 */
public class TestPersonInfoDao{

	private DatabaseHelper helper;

	public TestPersonInfoDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * 添加人员
	 * @param name
	 * @param major
	 * @param code
     */
	public void add(String name, String major, String code) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(
				"insert into test_person (name,major,code) values (?,?,?)",
				new Object[] { name, major, code });
		db.close();
	}

	/**
	 * 根据姓名删除相应人员
	 * @param name
     */
	public void delete(String name) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row whose name matches, so two people with the same name are both deleted.
		db.execSQL("delete from test_person where name = ?", new Object[]{name});
		db.close();
	}

	/**
	 * 查询所有人员信息
	 * @return
     */
	public List<TestPersonInfoBean> findAll() {
		List<TestPersonInfoBean> testPersons = new ArrayList<TestPersonInfoBean>();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("test_person", new String[] { "name", "major", "code" },
				null, null, null, null, null);
		// Indices 0 to 2 follow the projection order name, major, code, and an empty table gives
		// an empty list.
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String major = cursor.getString(1);
			String code = cursor.getString(2);
			TestPersonInfoBean testPersonInfo = new TestPersonInfoBean(name, major, code);
			testPersons.add(testPersonInfo);
		}
		cursor.close();
		db.close();
		return testPersons;
	}

	public void deleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from test_person");
		db.close();
	}
}
