/*
 * Opens the SQLite file tjgx.db at schema version 1 and, when the file is first created, builds
 * the test_person table with an autoincrement _id and three varchar(20) columns.
 */
package com.torterix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "tjgx.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建检测人员表
		String sql = "create table test_person(_id integer primary key autoincrement,name varchar(20),major varchar(20),code varchar(20))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
