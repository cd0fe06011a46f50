/*
 * Saves scanned Wi-Fi network records in one of two SQLite tables and reads them back. The table
 * is chosen by the mode given to the constructor: 100 or 101. save inserts one row from a
 * six-string array plus a generated timestamp, and clear deletes every row of the current table.
 * load reads the whole table into the public parallel lists, which stay null until load succeeds
 * with mode 100 or 101.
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

public class SavedNetworks extends Activity{
	
	//Veri Tipleri
	public ArrayList<String> ssids;
	/**
	 * Together with ssids above, these are parallel lists: index i of each list, ids included,
	 * comes from the same row, so after load they all have the same size.
	 */
	public ArrayList<String> authenticateModes;
	public ArrayList<String> encryptModes;
	public ArrayList<String> bssids;
	public ArrayList<String> frequencies;
	public ArrayList<String> gateways;
	public ArrayList<String> dates;
	/**
	 * save never writes an id, so these values come back from the table on load.
	 */
	public ArrayList<Integer> ids;
	// 100: sifreli aglar, 101: acik aglar
	private int mode;	

	//KATALOG
	private String[] columns = {"id","ssid","bssid","frequency","authenticate","encrypt","gateway","date"};
	/**
	 * Created in the constructor and again in onCreate; load closes it after each read, and the
	 * next get...Database call opens it again.
	 */
	private DatabaseHelper dbHelper;
			
    /**
     * running_mode fixes the table used by every later save, clear and load; any value other than
     * 100 or 101 makes all three do nothing, and clear then returns false.
     */
    public SavedNetworks(Context context,int running_mode) {
		mode = running_mode;
		dbHelper = new DatabaseHelper(context);
	
	}
    
	/**
	 * Builds fresh lists instead of appending, so a second load replaces earlier results. Columns
	 * are looked up by name, so the order of the columns array does not matter. The cursor is
	 * closed here, so callers must not use it afterwards.
	 */
	private void fillFromCursor(Cursor cursor) {
		this.ssids = new ArrayList<String>();
		this.bssids = new ArrayList<String>();
		this.frequencies = new ArrayList<String>();
		this.encryptModes = new ArrayList<String>();
		this.gateways = new ArrayList<String>();
		this.authenticateModes = new ArrayList<String>();
		this.dates = new ArrayList<String>();	
		this.ids = new ArrayList<Integer>();
		while (cursor.moveToNext()) {
			this.ids.add(cursor.getInt(cursor.getColumnIndex("id")));
        	this.ssids.add(cursor.getString(cursor.getColumnIndex("ssid")));
        	this.bssids.add(cursor.getString(cursor.getColumnIndex("bssid")));
        	this.frequencies.add(cursor.getString(cursor.getColumnIndex("frequency")));
        	this.encryptModes.add(cursor.getString(cursor.getColumnIndex("encrypt")));
        	this.authenticateModes.add(cursor.getString(cursor.getColumnIndex("authenticate")));
        	this.gateways.add(cursor.getString(cursor.getColumnIndex("gateway")));
        	this.dates.add(cursor.getString(cursor.getColumnIndex("date")));
        }
		// Undoes the startManagingCursor from queryEncrypted or queryOpen before the cursor is
		// closed.
		stopManagingCursor(cursor);
		cursor.close();
	}

	/**
	 * values must hold at least six entries, in the order ssid, bssid, frequency, authenticate,
	 * encrypt, gateway; a shorter array throws ArrayIndexOutOfBoundsException. The date is
	 * generated here, and insertOrThrow throws SQLException instead of returning -1 when the
	 * insert fails.
	 */
	private void insertEncrypted(String[] values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();   // insert yapacag覺m覺z icin db 'yi yazilabilir hale getiriyoruz.
        ContentValues cValues = new ContentValues();   //key->value degerlerini burada cValues'i yaratiyoruz
        cValues.put("ssid", values[0]);
        cValues.put("bssid", values[1]);
        cValues.put("frequency", values[2]);
        cValues.put("authenticate", values[3]);
        cValues.put("encrypt", values[4]);
        cValues.put("gateway  ", values[5]);
        cValues.put("date", currentTimestamp());
        db.insertOrThrow("Encrypt_Networks ", null, cValues);
		
	}

	/**
	 * Reads every row, with no selection, grouping or ordering; the cursor is passed to
	 * fillFromCursor, which closes it.
	 */
	private Cursor queryEncrypted(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("Encrypt_Networks", columns, null, null, null, null, null);
        startManagingCursor(cursor);
        return cursor;
	}
    
	/**
	 * Same six-entry layout and precondition as insertEncrypted, but the row goes to the open
	 * networks table.
	 */
	private void insertOpen(String[] values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put("ssid", values[0]);
        cValues.put("bssid", values[1]);
        cValues.put("frequency", values[2]);
        cValues.put("authenticate", values[3]);
        cValues.put("encrypt", values[4]);
        cValues.put("gateway  ", values[5]);
        cValues.put("date", currentTimestamp());
        db.insertOrThrow("Open_Networks", null, cValues);
		
	}

	private Cursor queryOpen(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("Open_Networks", columns, null, null, null, null, null);
        startManagingCursor(cursor);
        return cursor;
	}
	
	/**
	 * Builds a local-time stamp as day.month.year hour:minute:second, with every part except the
	 * year padded to two digits. Calendar.MONTH counts from zero, hence the +1: day 5, month index
	 * 2 and 9:07:03 give "05.03." followed by the year and " 09:07:03".
	 */
	private String currentTimestamp() {
		
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        int min = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int sec = cal.get(Calendar.SECOND);
        String sday =day<10 ? "0"+day : day+"";
        String smonth =month<10 ? "0"+month : month+"";
        String sec_form =sec<10 ? "0"+sec : sec+"";
        String hour_app =hour<10 ? "0"+hour : hour+"";
        String min_app =min<10 ? "0"+min : min+"";
        return sday+"."+smonth+"."+year+" "+hour_app+":"+min_app+":"+sec_form;
    }

	public void save(String[] values){
		switch(mode){
			case 100:
				insertEncrypted(values);
				break;
			case 101:
				insertOpen(values);
				break;
			default:break;
		}
	}
	
	/**
	 * An empty where clause matches every row. The method returns true only when at least one row
	 * was removed, so an empty table or an unknown mode gives false.
	 */
	public boolean clear(){
		boolean result = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		switch(mode){
			case 100:
				result = db.delete("Encrypt_Networks", "", null)>0;
				break;
			case 101:
				result = db.delete("Open_Networks", "", null)>0;
				break;
			default:break;
		}
		return result;
	}
	
	/**
	 * Each branch closes the helper before rethrowing a failure, and the normal path closes it at
	 * the end. An unknown mode returns early and touches neither the lists nor the helper.
	 */
	public void load(){
		switch(mode){
			case 100:
				try {
					fillFromCursor(queryEncrypted());
				} catch (Throwable e) {
					dbHelper.close();
					throw e;
				}
				break;
			case 101:
				try {
					fillFromCursor(queryOpen());
				} catch (Throwable e) {
					dbHelper.close();
					throw e;
				}
				break;
			default:
				return;
		}
		dbHelper.close();
	}

	/**
	 * Does not set mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anasayfa);
		this.dbHelper = new DatabaseHelper(this);
	}
	
}
