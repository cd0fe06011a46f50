/*
 * Stores and loads entries in the "reports" table through DatabaseHelper. saveReport inserts a row
 * stamped with the current date and time, always with importance 3. readAll queries the whole
 * table and copies each column into parallel public lists, where index i of each list describes
 * the same row. Both calls close the helper when they finish, and the helper reopens the database
 * the next time one of them runs.
 */
package com.obvelin.mobile;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;

public class ReportActivity extends Activity{
	private DatabaseHelper dbHelper;
	/**
	 * readReports finds each column by name, so the order here only sets the query's projection.
	 */
	private String[] columns= {"id","text","tarih","zaman","onem","iconid"};
	public ArrayList<Integer> importances = new ArrayList<Integer>();
	public ArrayList<String> texts = new ArrayList<String>();
	public ArrayList<String> dates = new ArrayList<String>();
	public ArrayList<Integer> reportIds = new ArrayList<Integer>();
	public ArrayList<Integer> iconIds =  new ArrayList<Integer>();
	public ArrayList<String> times =  new ArrayList<String>();
	/**
	 * Lets other code use the report store without the system starting this Activity; onCreate
	 * replaces the helper when the system does start it.
	 */
	public ReportActivity(Context context)
	{
		dbHelper=new DatabaseHelper(context);
	}
	
	private void readReports(Cursor cursor)
	{
		// texts, importances, dates and reportIds start empty on each read; times and iconIds are
		// added to as they stand.
		texts = new ArrayList<String>();
		importances = new ArrayList<Integer>();
		dates = new ArrayList<String>();
		reportIds = new ArrayList<Integer>();
		while(cursor.moveToNext())
		{
			
			reportIds.add(cursor.getInt(cursor.getColumnIndex("id")));
			texts.add(cursor.getString(cursor.getColumnIndex("text")));
			dates.add(cursor.getString(cursor.getColumnIndex("tarih")));
			this.importances.add(cursor.getInt(cursor.getColumnIndex("onem")));
			this.times.add(cursor.getString(cursor.getColumnIndex("zaman")));
			this.iconIds.add(cursor.getInt(cursor.getColumnIndex("iconid")));
		}
		
	}
	
	private void insertReport(String text, int image, int importance)
	{
		try{
		
			SQLiteDatabase database=dbHelper.getWritableDatabase();
			ContentValues values=new ContentValues();
			values.put("text",text);
			values.put("onem",importance);
			values.put("tarih",currentDate());
			values.put("zaman",currentTime());
			values.put("iconid",image);
			
			// insertOrThrow raises on failure; the catch logs a fixed message and drops the row,
			// so callers cannot tell that it failed.
			database.insertOrThrow("reports", null, values);
		}
		catch (Exception ex) {
			AlertUtils.logError("Hataya Düştü eski versiyon");
		}
	}
	
	private Cursor queryReports()
	{
		Cursor cursor;
		SQLiteDatabase database=dbHelper.getReadableDatabase();
		// No selection, grouping or order is given, so every row comes back in the order SQLite
		// returns it.
		cursor=database.query("reports", columns, null, null, null, null, null);
		// Hands the cursor's lifecycle to this Activity instead of closing it here.
		startManagingCursor(cursor);
		return cursor;
	}
	
	private String currentTime()
	{
		Calendar rightNow = Calendar.getInstance();
		int dakika = rightNow.get(Calendar.MINUTE);
		int saat = rightNow.get(Calendar.HOUR_OF_DAY);
		int saniye = rightNow.get(Calendar.SECOND);
		String alinan_saniye;
		// Each part is zero-padded to two digits, e.g. 9 h 5 min 7 s gives "09:05:07".
		if (saniye < 10){
			alinan_saniye = "0"+ saniye; 
		}
		else{
			alinan_saniye = saniye +"";
		}
		String alinan_saat;
		if (saat < 10){
			alinan_saat = "0"+ saat; 
		}
		else{
			alinan_saat = saat +"";
		}
		String alinan_dakika;
		if (dakika < 10){
			alinan_dakika = "0"+ dakika; 
		}
		else{
			alinan_dakika = dakika +"";
		}
		return alinan_saat + ":" + alinan_dakika + ":" + alinan_saniye;
	}
	
	private String currentDate()
	{
		Calendar rightNow = Calendar.getInstance();
		int gun = rightNow.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based
		int ay = rightNow.get(Calendar.MONTH) + 1;
		int yil = rightNow.get(Calendar.YEAR);
		String alinan_gun;
		if (gun < 10){
			alinan_gun = "0"+ gun; 
		}
		else{
			alinan_gun = gun +"";
		}
		String alinan_ay;
		if (ay < 10){
			alinan_ay = "0"+ ay; 
		}
		else{
			alinan_ay = ay +"";
		}
		// Day and month are padded to two digits with dots between, e.g. day 3 of month index 2
		// gives "03.03." followed by the year.
		return alinan_gun + "." +alinan_ay + "." + yil;
	}
	
	public void readAll() {
		// read and close errors are ignored
		try {
			try {
				readReports(queryReports());	
			} finally {

				// The helper is closed even when reading throws; any exception, including one from
				// closing, is swallowed, and the lists keep whatever rows were read before it.
				dbHelper.close();
			}
		} catch (Exception e) {
		}
		
	}
	
	public void saveReport(String text, int image)
	{
		try {
			// Importance is fixed at 3 for every report saved through this method.
			insertReport(text, image, 3);	
		} finally {

			// Closing runs after every insert attempt, so each save opens and closes the database.
			dbHelper.close();
		}
	}
	//db ye girilecekler günün saat ve tarihi, önem derecesi ve iconun numarası 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anasayfa);
		// Rebinds the helper to this Activity's own context when the system creates it.
		dbHelper=new DatabaseHelper(this);
		
	}
	
}
