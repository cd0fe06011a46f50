/*
 * Creates the local SQLite schema: one table of timestamped reports and two tables with identical
 * columns for encrypted and open Wi-Fi networks.
 */
package com.obvelin.mobile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static int databaseVersion=1;

	public DatabaseHelper(Context context)
	{
		super(context, "devecure.db", null, databaseVersion);
	}
		
	@Override
	public void onCreate(SQLiteDatabase database) {
		
		database.execSQL("create Table reports (id INTEGER PRIMARY KEY AUTOINCREMENT,text VARCHAR,tarih  VARCHAR,zaman  VARCHAR,onem INTEGER,iconid INTEGER );");
		database.execSQL("create Table Encrypt_Networks(id INTEGER PRIMARY KEY AUTOINCREMENT,ssid VARCHAR,bssid VARCHAR,frequency VARCHAR,authenticate VARCHAR,encrypt VARCHAR,gateway VARCHAR,date VARCHAR );");
		database.execSQL("create Table Open_Networks(id INTEGER PRIMARY KEY AUTOINCREMENT,ssid VARCHAR,bssid VARCHAR,frequency VARCHAR,authenticate VARCHAR,encrypt VARCHAR,gateway VARCHAR,date VARCHAR );");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int eskiversiyon, int yeniversiyon) {
		
		// An upgrade keeps no data: all three tables are dropped and rebuilt empty through
		// onCreate, whatever the old and new versions are.
		db.execSQL("DROP TABLE IF EXISTS reports");
		db.execSQL("DROP TABLE IF EXISTS Open_Networks");
		db.execSQL("DROP TABLE IF EXISTS Encrypt_Networks");
	    this.onCreate(db);

	}

}
