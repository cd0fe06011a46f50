/*
 * Shows a full-screen splash, then after 500 ms starts the Servisim service and opens either the
 * setup form or the main screen by intent action. prepareSetup decides which: while the
 * ayarcheckbox preference is true, it writes first-run defaults, including ilkurulumlinkat, and
 * returns true. sendInstallLink reads that flag and, when a network is up, sends a notice from a
 * worker thread through pingServer, then clears the flag. onPause finishes the activity, and the
 * delayed task checks isFinishing so that leaving early opens nothing.
 */
package com.obvelin.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class Splash extends Activity {

	/**
	 * Static, so it holds the result of the last prepareSetup call for the whole process.
	 */
	public static boolean setupNeeded = false;

	private void applySavedLocale() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The saved language is applied only once dil_dialog_showed is true; until then the device
		// locale stays, and the stored code defaults to tr.
		boolean dialogShowed = sp.getBoolean("dil_dialog_showed", false);
		if (dialogShowed) {

			String savedLang = sp.getString("dil", "tr");
			Locale locale = new Locale(savedLang);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
		}

	}

	@Override
	 protected void onPause() {
	  super.onPause();
	  this.finish();
	 }
	
	protected void pingServer(String website){

	        URL url = null;
	        try {
	                url = new URL(website);
	        } catch (MalformedURLException e1) {
	                e1.printStackTrace();
	        }
	        URLConnection connection = null;
	        try {
	                // If the URL was malformed, url is null here, and the NullPointerException
	                // from openConnection passes the IOException catch; the thread in
	                // sendInstallLink catches it.
	                connection = url.openConnection();
	                connection.setRequestProperty("Accept-Charset", "UTF-8");
	        } catch (IOException e) {
	                e.printStackTrace();
	        }
	      
	        // Opening the stream sends the request; the answer is not read
	        try {
	                new BufferedInputStream(
	                        connection.getInputStream()).close();
	        } catch (IOException e) {
	                e.printStackTrace();
	        }
	}
	
	
	protected boolean prepareSetup() {
		SharedPreferences myPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing value counts as true, so a fresh install takes the setup path.
		boolean showCheckbox = myPreferences.getBoolean("ayarcheckbox", true);
		if (showCheckbox) {
			setupNeeded = true;
			myPreferences.edit().putBoolean("bildirimgosterme", true).apply();
			String version = null;
			try {
				version = getPackageManager().getPackageInfo(getPackageName(),
						0).versionName;
			} catch (PackageManager.NameNotFoundException e2) {
				e2.printStackTrace();
			}

			// version is still null here if the package lookup failed.
			myPreferences.edit().putString("guncellemetext", version).apply();
			myPreferences.edit().putString("menugitgel", "0").apply();
			// Among the first-run defaults, premium is reset to false and ilkurulumlinkat is set,
			// so the sendInstallLink call below sends the notice.
			myPreferences.edit().putBoolean("premium", false).apply();
			myPreferences.edit().putBoolean("ilkurulumlinkat", true).apply();
			try {
				myPreferences
						.edit()
						.putString(
								"surumno",
								getPackageManager().getPackageInfo(
										getPackageName(), 0).versionCode + "")
						.apply();

			} catch (Exception ex) {
				ex.printStackTrace();

			}

			sendInstallLink();
			return true;
		} else {
			setupNeeded = false;
			// Both paths call sendInstallLink, so a notice still pending from an earlier run is
			// tried again on every launch.
			sendInstallLink();
			return false;
		}
	}

	public void sendInstallLink() {
		SharedPreferences myPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean linkat = myPreferences.getBoolean("ilkurulumlinkat", false);
		// Without an active, connected network nothing is sent, and the flag stays set for a later
		// launch.
		if (linkat && isNetworkAvailable()) {

			String macAddress = "";
			try {
				WifiManager wimanager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo wininfo = wimanager.getConnectionInfo();
				macAddress = wininfo.getMacAddress();
			} catch (Exception ex) {
				ex.printStackTrace();
				macAddress = "0.0.0.0";
			}

			String androidVersion = "";
			try {
				androidVersion = Build.VERSION.RELEASE + "";
			} catch (Exception ex) {
				ex.printStackTrace();
				androidVersion = "0";
			}

			// The request carries the Android release and the Wi-Fi MAC address as query
			// parameters.
			final String url = "http://updates.example/SoftUpg.php?tap=devm&and=" + androidVersion + "&id=" + macAddress;
			// The notice goes from a worker thread: Android refuses network calls on the main thread.
			new Thread() {
				public void run() {
					try {
						// The flag is cleared only when pingServer returns normally; an
						// IOException while connecting is caught inside pingServer, so that case
						// clears the flag too.
						pingServer(url);
						myPreferences.edit().putBoolean("ilkurulumlinkat", false)
								.apply();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}.start();
		}
	}

	boolean isNetworkAvailable() {
		// Returns false when there is no active network; getActiveNetworkInfo is called again for
		// each check.
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		return connectMgr.getActiveNetworkInfo() != null
				&& connectMgr.getActiveNetworkInfo().isAvailable()
				&& connectMgr.getActiveNetworkInfo().isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int splashDelay = 500;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Nothing opens once the user has left the splash screen (onPause finishes it).
				if (isFinishing()) return;
				// Called before prepareSetup, so on a first run the flag is not yet set and only
				// the call inside prepareSetup sends.
				sendInstallLink();
				// The service is started on every launch, before the setup decision.
				Intent serviceIntent = new Intent(Splash.this, Servisim.class);
				startService(serviceIntent);
				if (prepareSetup()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						startActivity(new Intent(
								"android.intent.action.setupform"));
					} else {
						startActivity(new Intent("android.intent.action.setupform"));

					}

				} else {

					// The saved locale is applied only on the main-screen path; the setup path
					// opens with the current locale.
					applySavedLocale();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						startActivity(new Intent("android.intent.action.anasayfa"));
					} else {

						startActivity(new Intent("android.intent.action.anasayfa"));
					}
				}
			}
		}, splashDelay);

		// Dev is created before Dev/Secure because mkdir makes only the last directory of the
		// path; a failed mkdir returns false and is ignored.
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File fDev = new File(path + "/" + "Dev");
		if (!fDev.exists()) {
			fDev.mkdir();
		}
		File fSecure = new File(path + "/" + "Dev/Secure");
		if (!fSecure.exists()) {
			fSecure.mkdir();
		}
	}
}
