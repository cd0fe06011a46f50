/*
 * Shows the device's launchable apps in a list that is loaded and sorted on a background task. The
 * user can search, sort, and open a dialog to launch an app, view its permissions, open it in the
 * store, uninstall it or open its settings. AppLoadTask fills allApps and builds the adapter, then
 * on the UI thread copies allApps into visibleApps, which the search filter, the permission filter
 * and the dialogs (through selectedAppIndex) all index into. When contactPermState is anything
 * other than "yok", the list is narrowed to apps that request both contacts and internet
 * permissions and are not in a list saved to a file. A self-rescheduling 500 ms check on the UI
 * thread reacts to the static promptCount and refreshPending flags until onDestroy sets
 * stopRefresh.
 */
package com.obvelin.mobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ApplicationManager extends myBaseActivity {

	/**
	 * Static counter read by the periodic check. The upgrade prompt appears only on a tick where
	 * it equals 4, and showing the prompt increments it so later ticks skip it; onCreate resets it
	 * to 1.
	 */
	public static int promptCount = 1;
	private PackageManager packageManager = null;
	private List<ApplicationInfo> allApps = null;
	/**
	 * The list currently shown. selectedAppIndex, lastIndex and the long-click position all index
	 * into it, so it has to be rebuilt together with the adapter that displays it.
	 */
	ArrayList<ApplicationInfo> visibleApps = null;
	private AppListAdapter appAdapter = null;
	EditText searchField;
	RelativeLayout searchBox;
	TextView searchClose;
	/**
	 * When true, filterAndShowApps writes the count text directly instead of starting a
	 * LoadRunnable thread. The refreshPending path sets it, and uninstallApp clears it.
	 */
	boolean countOnly = false;
	Thread loadThread;
	/**
	 * Static mode switch. Any value other than "yok" selects the permission title and icon, the
	 * filtered list in onPostExecute and the permission dialog on item click.
	 */
	public static String contactPermState = "";
	ImageView infoIcon;
	/**
	 * Static flag polled every 500 ms. When the check finds it set, it decrements the stored
	 * count, reloads once with countOnly on, and clears the flag.
	 */
	public static boolean refreshPending = false;
	TextView countText;
	TextView titleText;
	int sortMode = 0;
	public static Context appContext;
	ImageView sortIcon;

	/**
	 * Position in visibleApps of the item whose dialog is open; the dialog options and
	 * runSelectedAction read the app through it.
	 */
	int selectedAppIndex;
	ListView appList;
	/**
	 * Set in onDestroy; the periodic check stops rescheduling itself on the first tick that sees
	 * it true.
	 */
	boolean stopRefresh = false;
	boolean searchActive = false;
	int refreshMode = 1;
	/**
	 * Option chosen in the open action dialog. The value -1 matches no branch of
	 * runSelectedAction, so Continue then does nothing.
	 */
	int actionIndex = -1;
	Thread uiThread;
	String[] dialogItems;
	/**
	 * Together with pendingUninstall, records which row was sent to the uninstaller; onPostExecute
	 * and filterAndShowApps compare the row at this index with that package before replacing the
	 * adapter.
	 */
	int lastIndex = 0;
	String pendingUninstall = "";

	/**
	 * Returns the length in bytes of the app's public APK file. A missing package throws
	 * NameNotFoundException to the caller.
	 */
	public long getApkSize(Context c, String packageName) throws PackageManager.NameNotFoundException {
		String appFile = c.getPackageManager().getApplicationInfo(packageName, 0).publicSourceDir;
		long size = new File(appFile).length();
		return size;
	}

	/**
	 * Keeps only apps the package manager can give a launch intent for. An exception while
	 * checking one app skips that app instead of aborting the whole filter.
	 */
	private List<ApplicationInfo> filterLaunchable(List<ApplicationInfo> apps) {
		List<ApplicationInfo> filtered = new ArrayList<>();
		for (ApplicationInfo app : apps) {
			try {
				if (packageManager.getLaunchIntentForPackage(app.packageName) != null) {
					filtered.add(app);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return filtered;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentLayout(R.layout.uygulamalar_yoneticisi);
		// Resets the static counter on each creation, so the upgrade prompt only shows if
		// something sets the counter to 4 during this activity's life.
		promptCount = 1;
		// Static reference used by code that builds dialogs and toasts from other threads'
		// callbacks, such as the sort dialog and getApkSize.
		appContext = this;

		// Views are bound before setupSearchWatcher and the listeners below, which all dereference
		// these fields.
		bindViews();
		infoIcon = (ImageView) findViewById(R.id.info_rehber_izin);
		infoIcon.setVisibility(View.GONE);
		sortIcon = (ImageView) findViewById(R.id.uygulama_sirala);
		setupSearchWatcher();

		packageManager = getPackageManager();
		stopRefresh = false;

		countOnly = false;
		// Mode 0 queries the package manager from scratch and orders by first install time.
		new AppLoadTask().execute();

		// Starts the 500 ms polling loop; it keeps rescheduling itself until stopRefresh is set.
		startPeriodicCheck();

		Toast.makeText(this, "YENİ: Artık uygulamayı kaldırmak için uzun basmanız yeterli!", Toast.LENGTH_LONG).show();

		if (!contactPermState.equals("yok")) {
            titleText.setText(R.string.rehber_izin);
            infoIcon.setVisibility(View.VISIBLE);
            ImageView mainIcon = (ImageView) findViewById(R.id.rehberizin_mainicon);
            mainIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rehber_izni_icon));
        } else {
            titleText.setText(R.string.uygulama_yoneticisi);
        }

		infoIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ArrayList<String> infoItems = new ArrayList<>();
				infoItems.add("Bilgi:");
				infoItems.add("Bu liste hem kişi listenize erişebilen hem de internet bağlantısı yetkisine sahip uygulamaları listeler. Tanıdığınız ve güvendiğiniz uygulamaları güvenli listeye alabilirsiniz.\nHiç tanımadığınız yahut bu izinlerle alakası olmayan uygulamaları da tespit edebilir ve isteğe göre kaldırabilirsiniz.");
				infoItems.add("Tamam");
				showMessageDialog(infoItems, 5);
			}
		});

		sortIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSortDialog();
				// The sort icon is swapped for its alternate while the dialog is open; the
				// dialog's dismiss listener swaps them back.
				findViewById(R.id.uygulama_sirala_2).setVisibility(View.VISIBLE);
				sortIcon.setVisibility(View.GONE);
			}
		});

		appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The same index is used later by whichever dialog opens, and again when its
				// Continue button runs the action.
				selectedAppIndex = position;
				if (!contactPermState.equals("yok")) {
					showAppPermissionDialog();
				} else {
					showAppActionsDialog();
				}
			}
		});

		appList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
				appList.getItemAtPosition(position).toString();
				// Long click skips the dialog and goes straight to uninstall. It records the row
				// so a reload can tell whether that package is still listed.
				lastIndex = position;
				uninstallApp(visibleApps.get(position));
				return true;
			}
		});

		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isUygulamalarYoneticisi", true).apply();

		ImageView searchIcon = (ImageView) toolbar.findViewById(R.id.img_search_1);
		searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchBox.setVisibility(View.VISIBLE);
				searchClose.setVisibility(View.VISIBLE);
				((ImageView) toolbar.findViewById(R.id.img_search_2)).setVisibility(View.VISIBLE);
				// The watcher filters only while searchActive is true, so this flag has to be set
				// before the user types.
				searchActive = true;
				searchField.requestFocus();
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	/**
	 * Runs on its own thread but only posts the count text to the UI thread; despite its name,
	 * mode holds the number of apps to report.
	 */
	private class LoadRunnable implements Runnable {
		private final ApplicationManager activity;
		private final int mode;

		LoadRunnable(ApplicationManager activity, int mode) {
			this.activity = activity;
			this.mode = mode;
		}

		public void run() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.countText.setText(mode + " adet Uygulama Bulundu");
				}
			});
		}
	}

	/**
	 * Background loader. loadMode 0 reloads launchable apps and sorts them by newest install, 1
	 * re-sorts the current allApps by install time, 2 re-sorts them by APK size, and 3 or higher
	 * takes a ready list and skips sorting.
	 */
	public class AppLoadTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog = null;
		int loadMode = 0;

		public AppLoadTask(int mode) {
			loadMode = mode;
		}

		/**
		 * Replaces the outer allApps at construction, on the calling thread, before the task runs;
		 * mode 3 relies on this to hand over the name-sorted list.
		 */
		public AppLoadTask(int mode, List<ApplicationInfo> apps) {
			loadMode = mode;
			allApps = apps;
		}

		public AppLoadTask() {
			loadMode = 0;
		}

		protected Void doInBackground(Void... params) {

			try {
				if (loadMode < 3) {
					List<ApplicationInfo> apps;
					if (loadMode == 0) {
						apps = filterLaunchable(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
					} else {
						// Modes 1 and 2 re-sort whatever allApps holds now, so the name-sorted
						// order from mode 3 can be re-sorted without a fresh query.
						apps = allApps;
					}

					// allApps is rebuilt from scratch here; `apps` still holds the input list for
					// the index lookups below.
					allApps = new ArrayList<ApplicationInfo>();
					Map<String, Long> unsorted = new HashMap<String, Long>();
					// The comparator reads values from `unsorted`, so every key must be put into
					// `unsorted` before the TreeMap receives it.
					ValueComparator vc = new ValueComparator(unsorted);
					Map<String, Long> sorted = new TreeMap<String, Long>(vc);

					// Modes 0 and 1 sort by install time, mode 2 by APK size, largest first
					for (int i = 0; i < apps.size(); i++) {
						Long dataPoint = null;
						if (loadMode < 2) {
							PackageInfo packageInfo = packageManager.getPackageInfo("" + apps.get(i).packageName, PackageManager.GET_PERMISSIONS);
							dataPoint = packageInfo.firstInstallTime;
							// Keys are list positions as strings, so the sorted entries lead back
							// to `apps`. For example, install times {0:100, 1:300, 2:200} iterate
							// in the order 1, 2, 0, newest first.
							unsorted.put("" + i, dataPoint);
						} else if (loadMode == 2) {
							dataPoint = getApkSize(appContext, apps.get(i).packageName);
							unsorted.put("" + i, dataPoint);
						}
					}

					// Each key is inserted only after all values exist, which the comparator
					// needs.
					sorted.putAll(unsorted);
					// This app itself is always placed at the end of the list
					int ownIndex = apps.size() - 1;
					// The own package is held back during iteration and appended once at the end.
					// If it is absent, ownIndex stays apps.size()-1 and that last input entry is
					// appended.
					for (Map.Entry<String, Long> entry : sorted.entrySet()) {
						ApplicationInfo appInfo = apps.get(Integer.parseInt("" + entry.getKey()));
						if (appInfo.packageName.equals("com.obvelin.mobile")) {
							ownIndex = Integer.parseInt("" + entry.getKey());
						} else {
							allApps.add(appInfo);
						}
					}
					// With an empty input, ownIndex is -1, so this get throws and the catch below
					// takes over.
					allApps.add(apps.get(ownIndex));
				}
			} catch (final Exception ex) {
				// Any failure in sorting shows the message and falls back to the unsorted
				// launchable list, so the adapter below always gets a list.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ApplicationManager.this, "Hata XXX_56562" + ex.getMessage(), Toast.LENGTH_LONG).show();
					}
				});
				allApps = filterLaunchable(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
				ex.printStackTrace();
			}

			// The adapter is built here but attached to the ListView only in onPostExecute or
			// filterAndShowApps, which run on the UI thread.
			appAdapter = new AppListAdapter(ApplicationManager.this, R.layout.snippet_list_row, allApps);
			return null;
		}

		protected void onPostExecute(Void result) {
			// Fresh copy of allApps, so filtering visibleApps later does not change the full list.
			visibleApps = new ArrayList<ApplicationInfo>();
			for (int i = 0; i < allApps.size(); i++) {
				visibleApps.add(allApps.get(i));
			}
			// The dialog was created in onPreExecute, which always runs before this method for the
			// same task.
			progressDialog.dismiss();
			// The permission view re-reads the saved list and filters; the plain view just reports
			// the full count through a LoadRunnable.
			if (!contactPermState.equals("yok")) {
				refreshAppList();
			} else {
				startLoading(allApps.size());
			}

			// While the entry at lastIndex is still the package sent to the uninstaller, the
			// current adapter is kept. Otherwise the uninstall tracking is cleared and the new
			// list is shown from the top. An index outside the list counts as another package.
			if (lastIndex >= visibleApps.size() || !visibleApps.get(lastIndex).packageName.equals(pendingUninstall)) {
				lastIndex = 0;
				pendingUninstall = "";
				appList.setAdapter(appAdapter);
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(ApplicationManager.this, null, "Loading application info...");
			super.onPreExecute();
		}

	}

	/**
	 * Orders keys by their mapped value, largest first. It never returns 0, so two keys with equal
	 * values both stay in the TreeMap rather than one replacing the other.
	 */
	class ValueComparator implements Comparator<String> {

		Map<String, Long> base;

		public ValueComparator(Map<String, Long> base) {
			this.base = base;
		}

		@Override
		public int compare(String a, String b) {
			// Both values are unboxed Longs; a key missing from base would give null here.
			if (base.get(a) >= base.get(b)) {
				return -1;
			} else {
				return 1;
			}
		}
	}

	/**
	 * Rebuilds visibleApps with apps that request both contacts and internet and are not in the
	 * saved list, then shows the count. Finishes the activity when nothing is left.
	 */
	private void filterAndShowApps() {
		visibleApps = new ArrayList<ApplicationInfo>();
		int count = 0;
		searchField.getText().toString().toLowerCase();
		Log.e("Durm","---->" + allApps.size());
		for (int i = 0; i < allApps.size(); i++) {
			try {
				ApplicationInfo app = allApps.get(i);
				// Both conditions must hold. For example, an app with both permissions that
				// already has an entry in the saved list is left out.
				if (hasContactsAndInternet(app) && !isInContactList(app.packageName)) {
					visibleApps.add(allApps.get(i));
					count++;
				}
				// The adapter is rebuilt and attached while the loop runs, except while the row at
				// lastIndex is still the package sent to the uninstaller. Any exception for an
				// entry, including one from that lookup, is logged with the index and the loop
				// moves on.
				appAdapter = new AppListAdapter(ApplicationManager.this, R.layout.snippet_list_row, visibleApps);
				if (!visibleApps.get(lastIndex).packageName.equals(pendingUninstall)) {
					appList.setAdapter(appAdapter);
				}
			} catch (Exception ex) {
				Log.e("Hata","applist ----> " + i);
			}
		}

		// An empty filtered list closes the activity.
		if (count == 0) {
			finish();
		}

		if (countOnly) {
			countText.setText(count + " adet Uygulama Bulundu");
		} else {
			startLoading(count);
		}
	}

	/**
	 * A saved entry counts only when its package, after the separator, is this one.
	 */
	private boolean isInContactList(String pkg) {
		// Requiring the separator directly before the package means an entry for "a.b.c" does not
		// match the package "b.c".
		for (int i = 0; i < contactPermissions.length; i++) {
			if (contactPermissions[i].endsWith("A546846A" + pkg)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts requested permissions whose names contain the contacts-read or internet name, and
	 * returns true once the count reaches two, as with one of each.
	 */
	private boolean hasContactsAndInternet(ApplicationInfo app) {
		boolean hasContacts = false;
		try {
			packageManager.getLaunchIntentForPackage(app.packageName);
			PackageInfo info = null;
			try {
				info = packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String[] permissions = info.requestedPermissions;
			int permCount = 0;

			// Substring matching, so any requested permission name that contains these texts is
			// counted.
			for (int i = 0; i < permissions.length; i++) {
				if (permissions[i].contains("permission.READ_CONTACTS")) {
					permCount++;
				}
				if (permissions[i].contains("android.permission.INTERNET")) {
					permCount++;
				}
			}

			if (permCount >= 2) {
				hasContacts = true;
			}

		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Hata 1" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return hasContacts;
	}

	/**
	 * Reloads after returning from the uninstaller, but only when pendingUninstall survived
	 * uninstallApp (the receiver was active) and the receiver is no longer active now.
	 */
	protected void onResume() {
		super.onResume();
		if (!pendingUninstall.equals("") && !DownloadAndRemoveReceive.isActive) {
			new AppLoadTask().execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopRefresh = true;
	}

	/**
	 * While the search box is open, any key closes it and is consumed; otherwise the base class
	 * handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (searchActive) {
			// Clearing the text before searchActive goes false lets the watcher re-filter with an
			// empty filter, which restores every app to the list.
			searchField.setText("");
			searchClose.setVisibility(View.GONE);
			searchBox.setVisibility(View.GONE);
			searchActive = false;
			((ImageView) toolbar.findViewById(R.id.img_search_2)).setVisibility(View.GONE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Reads the saved file line by line, joins the lines with '\n', and splits the result on the
	 * separator into contactPermissions.
	 */
	protected void loadContactPermissions() {
		File permsFile = new File(getExternalFilesDir(null) + "/Contents", "permcontact.txt");
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new FileReader(permsFile));
			String line;
			// A missing or unreadable file is ignored and leaves the builder empty, so no entry
			// can match in isInContactList.
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append('\n');
			}
			br.close();
		} catch (IOException e) {
		}
		try {
			contactPermissions = sb.toString().split("B68654B");
		} catch (Exception ex) {
			contactPermissions = new String[1];
			contactPermissions[0] = "";
			AlertUtils.logError("Hata Readperms");
		}
	}

	/**
	 * Each call starts a new short-lived thread that only posts the count text.
	 */
	private void startLoading(int appCount) {
		loadThread = new Thread(new LoadRunnable(this, appCount));
		loadThread.start();
	}

	String[] permissions = null;
	String[] contactPermissions = null;

	boolean noPermissions = false;

	/**
	 * Stores the app's requested permissions in the permissions field and sets noPermissions when
	 * that array is null; the dialogs and runSelectedAction read both fields afterwards.
	 */
	private void loadPermissions(ApplicationInfo app) {
		try {
			packageManager.getLaunchIntentForPackage(app.packageName);
			PackageInfo info = null;
			try {
				info = packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			permissions = info.requestedPermissions;
			if (permissions == null) {
				noPermissions = true;
			} else {
				noPermissions = false;
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Hata 1" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The file must be read first because filterAndShowApps checks every app against
	 * contactPermissions.
	 */
	private void refreshAppList() {
		loadContactPermissions();
		filterAndShowApps();
	}

	/**
	 * Looks up the list, search and text views and wires the search close button. The search box
	 * and close button start hidden until the toolbar search icon opens them.
	 */
	private void bindViews() {
		appList = (ListView) findViewById(android.R.id.list);
		searchField = (EditText) findViewById(R.id.edt_serch);
		searchBox = (RelativeLayout) findViewById(R.id.edt_serch_box);
		searchClose = (TextView) findViewById(R.id.edt_serch_close);
		countText = (TextView) findViewById(R.id.txt_uygulamasayisi);
		titleText = (TextView) findViewById(R.id.txt_uygulamaliste_baslik);
		searchClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Text is cleared before searchActive goes false so the watcher restores the full
				// list.
				searchField.setText("");
				searchClose.setVisibility(View.GONE);
				searchBox.setVisibility(View.GONE);
				searchActive = false;
				((ImageView) toolbar.findViewById(R.id.img_search_2)).setVisibility(View.GONE);
			}
		});
		searchBox.setVisibility(View.GONE);
		searchClose.setVisibility(View.GONE);
	}

	/**
	 * Plain-mode dialog titled with the app's label. Its option positions 0 to 4 match the
	 * branches of runSelectedAction: launch, permissions, store, uninstall, settings.
	 */
	private void showAppActionsDialog() {
		String label = "" + visibleApps.get(selectedAppIndex).loadLabel(packageManager);
		try {
			// Capitalizes the first character; an empty label throws, and the catch falls back to
			// the raw label.
			label = Character.toUpperCase(label.charAt(0)) + label.substring(1);
		} catch (Exception e) {
			label = "" + visibleApps.get(selectedAppIndex).loadLabel(packageManager);
		}
		loadPermissions(visibleApps.get(selectedAppIndex));
		// Starts at 0 to match the preselected first option, so Continue without a choice launches
		// the app.
		actionIndex = 0;
		CharSequence[] options;
		if (noPermissions) {
			options = new CharSequence[] { "Uygulama Aç", "Kullanılan İzin Yok", "Google Play'de Görüntüle", "Uygulama Sil", "Detayları Yönet" };
		} else {
			SpannableString colored = new SpannableString("Toplam İzin Sayısı: ");
			// The size span covers characters 0 to 20, the whole prefix string before the bold
			// count.
			colored.setSpan(new AbsoluteSizeSpan(30), 0, 20, 0);
			String countStr = "" + permissions.length;
			SpannableString bold = new SpannableString(countStr);
			bold.setSpan(new StyleSpan(Typeface.BOLD), 0, countStr.length(), 0);
			options = new CharSequence[] { "Uygulama Aç", TextUtils.concat("Uygulama İzinleri Görüntüle\n", colored, bold), "Google Play'de Görüntüle", "Uygulama Sil", "Detayları Yönet" };
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(label);
		builder.setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				actionIndex = which;
				AlertUtils.playSound(AppConstants.CLICK_SOUND, ApplicationManager.this);
			}
		});
		builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AlertUtils.playSound(AppConstants.CLICK_SOUND, ApplicationManager.this);
			}
		});
		builder.setPositiveButton("Devam Et", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				runSelectedAction();
				AlertUtils.playSound(AppConstants.CLICK_SOUND, ApplicationManager.this);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Permission-mode variant with the same options and a fixed title. Nothing is preselected and
	 * actionIndex starts at -1, so Continue does nothing until an option is chosen.
	 */
	private void showAppPermissionDialog() {
		loadPermissions(visibleApps.get(selectedAppIndex));
		actionIndex = -1;
		CharSequence[] options;
		if (noPermissions) {
			options = new CharSequence[] { "Uygulama Aç", "Kullanılan İzin Yok", "Google Play'de Görüntüle", "Uygulama Sil", "Detayları Yönet" };
		} else {
			SpannableString label = new SpannableString("Toplam İzin Sayısı: ");
			label.setSpan(new AbsoluteSizeSpan(30), 0, 20, 0);
			String permCount = "" + permissions.length;
			SpannableString boldCount = new SpannableString(permCount);
			boldCount.setSpan(new StyleSpan(Typeface.BOLD), 0, permCount.length(), 0);
			options = new CharSequence[] { "Uygulama Aç", TextUtils.concat("Uygulama İzinleri Görüntüle\n", label, boldCount), "Google Play'de Görüntüle", "Uygulama Sil", "Detayları Yönet" };
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Uygulanın Kulanlandığı İzinler");
		builder.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				actionIndex = which;
				AlertUtils.playSound(AppConstants.CLICK_SOUND, ApplicationManager.this);
			}
		});
		builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("Devam Et", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				runSelectedAction();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Each tick sleeps 500 ms on a new thread, then does its work on the UI thread and starts the
	 * next tick from there, so ticks never overlap.
	 */
	private void startPeriodicCheck() {
		uiThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Shown only on the tick where promptCount is 4 and the premium preference
						// is false; the increment after show keeps later ticks from repeating it.
						if (promptCount == 4 && !preferences.getBoolean("premium", false)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
							String CONTENTEMAIL = "Bu Ücretsiz Bir Sürümdür!\n--------------------------\nUygulamayı satın alarak daha fazla özelliklerden faydalanmak ister misiniz ?";
							builder.setMessage(CONTENTEMAIL);
							builder.setTitle("< PRO Yükselt >");
							builder.setPositiveButton("Şimdi Değil", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							CharSequence buyText = Html.fromHtml("<b>Satın Al</b>");
							builder.setNegativeButton(buyText, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Starts the purchase flow for the first SKU with request code
									// 1002; the result goes to purchaseListener.
									iabHelper.launchPurchaseFlow(ApplicationManager.this, skus[0], 1002, purchaseListener, "token-" + randomInt(1000, 9999));
									dialog.dismiss();
								}
							});
							builder.show();
							promptCount++;
						}
						if (refreshPending) {
							// One stored count is decremented per refresh request before the
							// reload, and the reload runs with countOnly on so the count is
							// written directly.
							decrementContactCount();
							refreshMode = 1;
							countOnly = true;
							new AppLoadTask().execute();
							refreshPending = false;
						}
						// Scheduling the next tick last means a tick that sees stopRefresh ends
						// the loop for good.
						if (!stopRefresh) {
							startPeriodicCheck();
						}
					}
				});
			}
		});
		uiThread.start();
	}

	/**
	 * Lists the permissions array last filled by loadPermissions. runSelectedAction calls it only
	 * when noPermissions is false.
	 */
	private void showPermissionList() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Kullanılan İzin: " + permissions.length);
		builder.setItems(permissions, null);
		builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The count is stored as a string; a missing key reads as "0", so the first decrement stores
	 * "-1".
	 */
	private void decrementContactCount() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int current = Integer.parseInt("" + prefs.getString("rehberizinadet", "0"));
		prefs.edit().putString("rehberizinadet", "" + (current - 1)).apply();
	}

	private void showSortDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		// Preset to 2 to match the preselected date option, so OK without a choice re-sorts by
		// install time.
		sortMode = 2;
		String[] options = new String[] { "Uygulama ismine Göre", "Boyuta Göre", "Tarihe Göre (Varsayılan)" };
		builder.setTitle("Uygulama Sırala").setSingleChoiceItems(options, 2, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sortMode = which;
				AlertUtils.playSound(AppConstants.CLICK_SOUND, ApplicationManager.this);
			}
		}).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				sortApps(sortMode);
				dialog.dismiss();
			}
		}).setNegativeButton("Vazgec", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// Runs on every close, whether by OK, Cancel or an outside touch, restoring the sort icon
		// hidden when the dialog opened.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				findViewById(R.id.uygulama_sirala_2).setVisibility(View.GONE);
				sortIcon.setVisibility(View.VISIBLE);
				AlertUtils.playSound(AppConstants.CLICK_SOUND, ApplicationManager.this);
			}
		});
		dialog.show();
	}

	/**
	 * Dialog choice 1 (size) maps to load mode 2 and choice 2 (date) to load mode 1. Choice 0
	 * sorts by label here on the UI thread and hands the result to mode 3.
	 */
	private void sortApps(int mode) {
		if (mode != 0) {
			if (mode == 1) {
				new AppLoadTask(2).execute();
			} else if (mode == 2) {
				new AppLoadTask(1).execute();
			}
		} else {
			List<String> labels = new ArrayList<String>();
			List<ApplicationInfo> sorted = new ArrayList<ApplicationInfo>();
			for (int i = 0; i < allApps.size(); i++) {
				labels.add("" + allApps.get(i).loadLabel(packageManager));
			}
			// Natural String order, which is case-sensitive: labels "b", "A", "a" sort to "A",
			// "a", "b".
			Collections.sort(labels);
			for (int i = 0; i < labels.size(); i++) {
				for (int j = 0; j < allApps.size(); j++) {
					String currentLabel = "" + allApps.get(j).loadLabel(packageManager);
					if (currentLabel.equals(labels.get(i))) {
						sorted.add(allApps.get(j));
						// Removing the matched app makes a repeated label pick a different app on
						// its next match, so apps sharing a label are not added twice.
						allApps.remove(j);
						break;
					}
				}
			}
			// allApps has been emptied by the removals above; the mode 3 constructor replaces it
			// with `sorted`.
			new AppLoadTask(3, sorted).execute();
		}
	}

	/**
	 * Filters allApps by label on every text change while search is open, and handles Enter as a
	 * command rather than as text.
	 */
	private void setupSearchWatcher() {
		searchField.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// A newline in the text means Enter was pressed; that path strips it instead of
				// filtering.
				boolean hasNewline = searchField.getText().toString().contains("\n");
				if (!hasNewline && searchActive) {
					visibleApps = new ArrayList<ApplicationInfo>();
					int count = 0;
					String filter = searchField.getText().toString().toLowerCase();
					if (filter.length() > 0) {
						searchClose.setVisibility(View.VISIBLE);
					} else {
						searchClose.setVisibility(View.GONE);
					}
					for (int i = 0; i < allApps.size(); i++) {
						try {
							ApplicationInfo app = allApps.get(i);
							String label = app.loadLabel(packageManager).toString().toLowerCase();
							// Case-insensitive substring match. An empty filter matches every
							// label, so clearing the text restores the full list.
							if (label.contains(filter)) {
								count++;
								visibleApps.add(allApps.get(i));
							}
						} catch (Exception ex) {
						}
					}
					countText.setText("" + count + " " + getString(R.string.adet_Uygulama_Bulundu));
					appAdapter = new AppListAdapter(ApplicationManager.this, R.layout.snippet_list_row, visibleApps);
					appList.setAdapter(appAdapter);
					return;
				}
				// Enter was pressed: drop the newline, hide the keyboard and focus the list
				if (searchActive) {
					String text = searchField.getText().toString();
					// setText fires this watcher again without the newline, which then runs the
					// normal filter.
					searchField.setText(text.substring(0, text.length() - 1));
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					appList.requestFocus();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	/**
	 * Dispatches on the option index from either dialog, always against visibleApps at
	 * selectedAppIndex.
	 */
	protected void runSelectedAction() {
		if (actionIndex == 1) {
			if (noPermissions) {
				Toast.makeText(ApplicationManager.this, "Kullanılan İzin Yok", Toast.LENGTH_LONG).show();
			} else {
				showPermissionList();
			}
		} else if (actionIndex == 2) {
			openInStore(visibleApps.get(selectedAppIndex));
		} else if (actionIndex == 0) {
			launchApp(visibleApps.get(selectedAppIndex));
		} else if (actionIndex == 3) {
			// Records the row before uninstalling so a later reload can tell whether the package
			// is still listed.
			lastIndex = selectedAppIndex;
			uninstallApp(visibleApps.get(selectedAppIndex));
		} else if (actionIndex == 4) {
			openAppSettings(visibleApps.get(selectedAppIndex));
		}
	}

	private void uninstallApp(ApplicationInfo app) {
		// Blocks uninstalling this app itself; the check is a substring match on the package name.
		if (app.packageName.contains("com.obvelin.mobile")) {
			Toast.makeText(this, "Şu an bu uygulamayı silmeye çalışıyorsunuz.. : - )", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			Uri uri = Uri.parse("package:" + app.packageName);
			Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE", uri);
			// Set before the intent is started and kept only while
			// DownloadAndRemoveReceive.isActive is true; onResume and the reload logic rely on it
			// surviving.
			pendingUninstall = app.packageName;
			startActivity(uninstallIntent);
			if (!DownloadAndRemoveReceive.isActive) {
				pendingUninstall = "";
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Hata 1" + e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			Toast.makeText(this, "Hata 2" + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
		// The next filter pass then reports its count through startLoading.
		countOnly = false;
	}

	/**
	 * Does nothing when the package has no launch intent; the toast appears only after the
	 * activity has started.
	 */
	private void launchApp(ApplicationInfo app) {
		try {
			Intent launchIntent = packageManager.getLaunchIntentForPackage(app.packageName);
			if (launchIntent != null) {
				startActivity(launchIntent);
				Toast.makeText(appContext, "Uygulama Açılıyor ...", Toast.LENGTH_LONG).show();
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Hata 1" + e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			Toast.makeText(this, "Hata 2" + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Tries the store app's market URI first, then falls back to the web page.
	 */
	private void openInStore(ApplicationInfo app) {
		try {
			Uri link = Uri.parse("market://details?id=" + app.packageName);
			Intent intent = new Intent("android.intent.action.VIEW", link);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// An ActivityNotFoundException from this fallback is caught by the outer handler,
				// which shows the message.
				intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + app.packageName));
				startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Hata 1" + e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			Toast.makeText(this, "Hata 2" + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens the system app-details screen for the package.
	 */
	private void openAppSettings(ApplicationInfo app) {
		try {
			Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			settingsIntent.setData(Uri.parse("package:" + app.packageName));
			startActivity(settingsIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Hata 1" + e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			Toast.makeText(this, "Hata 2" + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies the messages into dialogItems and picks a title by type. Type 3 adds a button that
	 * opens a fixed contact web page; other types, such as 5 from the info icon, get no title and
	 * no button.
	 */
	private void showMessageDialog(ArrayList<String> messages, int type) {
		dialogItems = new String[messages.size()];
		for (int i = 0; i < dialogItems.length; i++) {
			dialogItems[i] = messages.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (type == 1) {
			builder.setTitle(getString(R.string.Bulunan_Riskler));
		} else if (type == 2) {
			builder.setTitle(getString(R.string.Aktif_Uygulamalar));
		} else if (type == 3) {
			builder.setTitle(getString(R.string.Bilgilendirme));
		} else if (type == 123) {
			// Type 123 uses the first message as the title, the second as the only filled list
			// item, and the third as the button label.
			dialogItems = new String[messages.size()];
			dialogItems[1] = messages.get(1);
			builder.setTitle(messages.get(0));
		}
		builder.setItems(dialogItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		if (type == 3) {
			builder.setNegativeButton("Onayla", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://vendor.example/iletisim/"));
					startActivity(intent);
					dialog.dismiss();
				}
			});
		}
		if (type == 123) {
			builder.setNegativeButton(messages.get(2), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://vendor.example/iletisim/"));
					startActivity(intent);
					dialog.dismiss();
				}
			});
		}
		builder.create().show();
	}
}
