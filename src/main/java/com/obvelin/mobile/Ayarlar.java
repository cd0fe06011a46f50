package com.obvelin.mobile;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Ayarlar extends myBaseActivity implements AdapterView.OnItemSelectedListener{
	
	{
		// Instance initializer: it runs for every new Ayarlar object before the constructor body
		// and before onCreate, handing this activity to a new ReportActivity whose reference is
		// not kept here.
		new ReportActivity(this);
	}

	/**
	 * Default SharedPreferences. onCreate assigns it first, and bindViews, changeLanguage and
	 * applyContactPermissions assign the same default instance again, so every listener reads and
	 * writes one store.
	 */
	SharedPreferences prefs;
	/**
	 * Boxed flag that stays null until a picker label is tapped. It is set true when a picker
	 * opens and false when an item is picked or the picker closes; this class only writes it.
	 */
	Boolean dialogShowing;
	/**
	 * Gate for the confirmation shown when notifications are turned off. The code-31 dialog's
	 * confirm button sets it false just before unchecking the switch, so that one uncheck is
	 * stored instead of asking again; the switch listener then sets it back to true.
	 */
	boolean notificationDialogAllowed = true;
	/**
	 * Counts taps on the screen-height value; the sixth tap opens showAdminLogin and resets it to
	 * 0.
	 */
	int adminTapCount = 0;
	/**
	 * Spinner rows. The position, not the text, decides the action in onItemSelected: 0 keeps the
	 * current language, 1 switches to tr, 2 to en.
	 */
	String[] languageNames = {"Default", "Turkish", "English"};
	Spinner languageSpinner;
	/**
	 * Free space on external storage in MiB, computed once in setupDisplayInfo and shown by the
	 * storage long-press and info-icon dialogs.
	 */
	long freeStorageMb;
	/**
	 * Row texts of the most recent list dialog, shared by showMessageDialog, showInfoDialog and
	 * showBatteryPicker. The picker's click handler and applyContactPermissions read it after the
	 * user acts, so opening another of these dialogs in between replaces what they read.
	 */
	CharSequence[] dialogItems;


	/**
	 * These view fields are all filled by bindViews, so any setup method that touches them must
	 * run after it.
	 */
	TextView screenWidthText, screenHeightText, androidVersionText, storageText, modelText, contactPermissionText;
	TextView ignoreClearButton, ignoreListCountText;
	ImageView storageInfoIcon, screenInfoIcon, ignoreClearInfoIcon,startupInfoIcon, smsInfoIcon, standbyInfoIcon, lowBatteryInfoIcon, criticalBatteryInfoIcon, notificationInfoIcon;
	TextView standbyText, lowBatteryText, criticalBatteryText;
	TextView autoCleanLabel, startupAppLabel,lowBatteryLabel, criticalBatteryLabel, notificationLabel;
	Switch autoCleanSwitch,smsControllerSwitch,startupAppSwitch,lowBatterySwitch, criticalBatterySwitch, notificationSwitch;
	RelativeLayout lowBatteryLayout, criticalBatteryLayout;
	
	/**
	 * Loads the allowed-apps file, sets the section's visibility, and makes the permission text
	 * open a checklist of the entries beyond the built-in defaults.
	 */
	private void setupContactPermission() {
		/* REHBER İZİN */
		readContactRecords();
		updateContactLayout();
		contactPermissionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> itemsList = new ArrayList<String>();
				String installDate = contactEntries[0].split("A546846A")[1];
				
				// contains is a substring test. A file entry stripped of its end marker by split,
				// such as a default name plus package, occurs inside the literal below and is
				// skipped, so only entries added beyond the built-in set are listed.
				for (int i = 0; i < contactEntries.length	; i++) {

					/* Default entries are not listed */
					if ("EmailA546846Acom.android.emailB68654BContactsA546846Acom.android.contactsB68654BGoogle Play StoreA546846Acom.android.vendingB68654BMessagesA546846Acom.android.mmsB68654BMy MagazineA546846Asstream.appB68654BS PlannerA546846Acom.android.calendarB68654BS NoteA546846Acom.samsung.android.snoteB68654BGroup PlayA546846Acom.samsung.groupcastB68654BSettingsA546846Acom.android.settingsB68654BHelpA546846Acom.samsung.helphubB68654BGoogle AppA546846Acom.google.android.googlequicksearchboxB68654BGoogle Play servicesA546846Acom.google.android.gmsB68654BS VoiceA546846Acom.vlingo.midasB68654BGalleryA546846Acom.sec.android.gallery3dB68654BCameraA546846Acom.google.android.GoogleCameraB68654BCameraA546846Acom.sec.android.app.cameraB68654B".contains(contactEntries[i])) {
						// DO NOTHING..
						
					}else{ /* items i */
						// The last piece from split is the newline that readContactRecords appends
						// after the file's only line. It has no name separator, so aContact[1]
						// throws and the catch drops it, as it does any other malformed entry.
						try{
							String[] aContact = contactEntries[i].split("A546846A");
							// Rows show name and package on two lines; applyContactPermissions
							// turns the first newline back into the name separator when it writes
							// a row back.
							itemsList.add(aContact[0]+"\n"+aContact[1]);
						}catch (Exception e) {}
					}
				}
				// show does not block, so updateContactLayout below runs at once with the list as
				// it was; after a removal the layout changes only through applyContactPermissions.
				showMessageDialog(itemsList);
				
				updateContactLayout();
			}
		});
		/***************   REHBER İZİN LİSTESİ   ****************/

	}
	
	/**
	 * Shows the permission section only when the file holds more than the built-in entries.
	 */
	private void updateContactLayout() {
		try{
			// When the file is missing or empty, contactEntries is a single empty string with no
			// separator, so index 1 throws and the catch hides the section.
			String installDate = contactEntries[0].split("A546846A")[1];
			// exportContacts writes 16 default entries and readContactRecords adds one trailing
			// piece. The defaults alone therefore give 17 pieces and hide the section, while one
			// extra entry gives 18 and shows it.
			if (contactEntries.length > 17) { //18
				((RelativeLayout)findViewById(R.id.rlf_gorunum_rehberizin_1)).setVisibility(View.VISIBLE);
				((LinearLayout)findViewById(R.id.rlf_gorunum_rehberizin_2)).setVisibility(View.VISIBLE);
			}else{
				((RelativeLayout)findViewById(R.id.rlf_gorunum_rehberizin_1)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.rlf_gorunum_rehberizin_2)).setVisibility(View.GONE);
			}
		}catch (Exception e) { /* empty contact list */
			((RelativeLayout)findViewById(R.id.rlf_gorunum_rehberizin_1)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.rlf_gorunum_rehberizin_2)).setVisibility(View.GONE);
		}
		/* End Of If Statement */
	}
	
	/**
	 * Each label opens the shared picker with its setting type: 1 for low battery, 2 for critical
	 * battery, 3 for standby time. The order of each list matters because applyPickerValue derives
	 * the stored value from the tapped index.
	 */
	private void setupBatteryLabelClicks() {

		criticalBatteryText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogShowing = true;
				/* Default Critical battery icin */
				final int intD = 2;
				String title = "Kritik pil seviyesi:";
				String s = prefs.getString("spn_devredisi", "60");
				ArrayList<String> arraylist = new ArrayList<String>();
						// Eight choices from %1 to %8, so applyPickerValue labels index n as
						// %(n+1).
						arraylist.add("%1");
						arraylist.add("%2");
						arraylist.add("%3");
						arraylist.add("%4");
						arraylist.add("%5");
						arraylist.add("%6");
						arraylist.add("%7");
						arraylist.add("%8");
						
				showBatteryPicker(arraylist, intD, title);

			}
		});

		lowBatteryText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogShowing = true;
				final int intD = 1;
				String title = "Düşük pil seviyesi:";
				
				ArrayList<String> arraylist = new ArrayList<String>();
				// Sixteen choices from %5 to %20, so index n maps to a level of n+5; index 5 is
				// %10, the default.
				arraylist.add("%5");
				arraylist.add("%6");
				arraylist.add("%7");
				arraylist.add("%8");
				arraylist.add("%9");
				arraylist.add("%10");
				arraylist.add("%11");
				arraylist.add("%12");
				arraylist.add("%13");
				arraylist.add("%14");
				arraylist.add("%15");
				arraylist.add("%16");
				arraylist.add("%17");
				arraylist.add("%18");
				arraylist.add("%19");
				arraylist.add("%20");
				
				showBatteryPicker(arraylist, intD, title);
			}
		});

		standbyText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogShowing = true;
				final int intD = 3;
				String title = "Bekleme süresi:";
				ArrayList<String> arraylist = new ArrayList<String>();
				// Five minute steps come first, then three hour steps; applyPickerValue relies on
				// exactly five minute entries leading the list.
				arraylist.add("10 Dak.");
				arraylist.add("20 Dak.");
				arraylist.add("30 Dak.");
				arraylist.add("40 Dak.");
				arraylist.add("50 Dak.");
				arraylist.add("1 Saat");
				arraylist.add("2 Saat");
				arraylist.add("3 Saat");
				
				showBatteryPicker(arraylist, intD, title);
			}
		});

		
	}
	
	/**
	 * Copies the running app labels into an array, since the list dialog takes a String array, and
	 * shows them read-only.
	 */
	private void showRunningAppsDialog() {
		ArrayList<String> runningList = listRunningAppNames();
		String[] s = new String[runningList.size()];
		for (int i = 0; i < runningList.size(); i++) {
			s[i]=runningList.get(i);
		}
		showServicesDialog(s);
	}
	
	/**
	 * Hides both rows of the ignored-items section; setupDisplayInfo calls this when the count is
	 * 0, and the clear actions call it after resetting.
	 */
	private void hideIgnoreList() {
		((RelativeLayout)findViewById(R.id.lbl_gorunme_yoksaysil_1)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.lbl_gorunme_yoksaysil_2)).setVisibility(View.GONE);
	}
	
	/**
	 * Counterpart of hideIgnoreList, used by setupDisplayInfo when at least one ignore code is
	 * stored.
	 */
	private void showIgnoreList() {
		((RelativeLayout)findViewById(R.id.lbl_gorunme_yoksaysil_1)).setVisibility(View.VISIBLE);
		((LinearLayout)findViewById(R.id.lbl_gorunme_yoksaysil_2)).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clears the ignore list. Three suggestion codes are counted here and three risk codes in
	 * applyIgnoreListClear; each code found in the 'yoksay' string gets a numbered line, and the
	 * string is then reset.
	 */
	private void setupIgnoreClearButton() {
		ignoreClearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int suggestionToClear = 0;
				String suggestionNames = "";
				// isNotIgnored returns false when the code is in the stored string, so each branch
				// fires for an ignored item and numbers it in turn; with two found, the text reads
				// '1. …' then '2. …'.
				if (!isNotIgnored(AppConstants.UNKNOWN_SOURCES)) {
					suggestionToClear ++;
					suggestionNames += suggestionToClear+". Yabancı Uygulamalar\n";
				}
				
				if (!isNotIgnored(AppConstants.USB_DEBUGGING)) {
					suggestionToClear ++;
					suggestionNames += suggestionToClear+". USB Hata Ayıklama\n";
				}
					
				if (!isNotIgnored(AppConstants.EXTRA_ANTIVIRUS)) {
					suggestionToClear ++;
					suggestionNames += suggestionToClear+". Fazlalık Uygulama Kontrolü\n";
				}
					
				/************************************************************/
				
				String message = applyIgnoreListClear(suggestionToClear==0?true:false);
				// With no suggestion code found, applyIgnoreListClear was called with onlyCritical
				// true and has already shown its own dialog and reset the store. Otherwise it
				// returned its risk lines, which are appended here; for example, two suggestions
				// and one risk give a dialog listing 2 suggestions followed by an 'Ayrıca' block
				// listing 1 risk.
				if (suggestionToClear != 0) {
					ArrayList<String> infoList = new ArrayList<String>();
					infoList.add("Liste Sıfırlandı!..");
					infoList.add("Risk oluşturabilecek "+suggestionToClear+" adet LoadAplicationDurum silindi:\n"+suggestionNames+message);
					infoList.add("Tamam");
					showInfoDialog(infoList, 5);
					hideIgnoreList();
					ignoreListCountText.setText("(0)");
				}
				
				// Runs on every tap. 'start' holds no ignore codes, so afterwards isNotIgnored is
				// true for every code and setupDisplayInfo counts 0.
				prefs.edit().putString("yoksay", "start").apply();
				
			}
		});
	
	}
	
	/**
	 * Counts the three risk codes in the ignore string. With onlyCritical true it reports and
	 * resets by itself and returns an empty string; otherwise it returns the text for the caller's
	 * dialog and leaves the reset to the caller.
	 */
	private String applyIgnoreListClear(boolean onlyCritical) {
		
		int riskToClear = 0;
		
		String riskNames = "";

		
		if (!isNotIgnored(AppConstants.NO_SCREEN_LOCK)) {
			riskToClear ++;
			riskNames += riskToClear+". Cihaz Kilidi Yok\n";
		}
		if (!isNotIgnored(AppConstants.LOW_DISK)) {
			riskToClear ++;
			riskNames += riskToClear+". Cihaz Bellek Boyut Tehlike\n";
		}
		
		if (!isNotIgnored(AppConstants.CRITICAL_DISK)) {
			riskToClear ++;
			riskNames += riskToClear+". Cihaz Bellek Boyut Kritik\n";
		}

		// Empty when no risk code was found, so the caller's dialog then ends after the suggestion
		// lines.
		String riskReport = riskToClear>0 ? "Ayrıca;\nYok sayılan "+riskToClear+" adet öneri silindi:\n"+riskNames : "";
		
	
		// Only the standalone case with nothing to clear shows a toast; the dialog below still
		// opens, reporting 0 items.
		if (onlyCritical && riskToClear == 0)
			Toast.makeText(Ayarlar.this, "İşlem yapılammıştır", Toast.LENGTH_LONG).show();

		if (onlyCritical) {
			ArrayList<String> infoList = new ArrayList<String>();
			infoList.add("Liste Sıfırlandı!..");
			infoList.add("Yok sayılan "+riskToClear+" adet öneri silindi:\n"+riskNames);
			infoList.add("Tamam");
			showInfoDialog(infoList, 5);
			hideIgnoreList();
			ignoreListCountText.setText("(0)");
			prefs.edit().putString("yoksay", "start").apply();
			return "";
		}
		
		return riskReport;
	}
	
	/**
	 * Fills the language spinner with languageNames and listens for selections on this activity.
	 */
	private void setupLanguageSpinner() {
		languageSpinner = (Spinner) findViewById(R.id.varsayilan_dil);

		languageSpinner.setAdapter(new LanguageAdapter(Ayarlar.this, R.layout.language_row, languageNames));
		// Row 0 is a no-op in onItemSelected, so the selection callback the spinner delivers on
		// its first layout does not call changeLanguage. Any other starting row would restart the
		// activity on every open, because changeLanguage relaunches it.
		languageSpinner.setSelection(0);
		languageSpinner.setOnItemSelectedListener(Ayarlar.this);
	}
	
	/**
	 * Long-press help dialogs, all shown with request code 5.
	 */
	private void setupInfoLongClicks() {

		/* Grafiksel alan uzantisina uzun bastigimizda çıkacak pencere  */
		screenWidthText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long-press handlers subtract one before showInfoDialog adds one, leaving
				// alert_count unchanged. screenWidthText also has a click handler and returns
				// false here, so a long press from 0 goes to -1 and back to 0, then the click that
				// follows raises the count to 1; two dialogs open without the p101 toast.
				alert_count--;
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Çözünürlük Bilgisi");
								  infoList.add("\nW -> weight -> Genişliği temsil eder.\nH -> height -> Yüksekliği temsil eder.\nAyrıca standart çözünürlük değerleri de şunlardır;\nVGA: Standart çözünürlük (640x480)\nHD: Yüksek çözünürlük (1280x720)\nFull HD: 1080p çözünürlük(1920x1080)\n4K: Aşırı gelişmiş yüksek çözünürlük (4096x3112)\n");
								  infoList.add("Tamam");

				showInfoDialog(infoList,5);
				
				// false lets the click handler run too when the press ends.
				return false;
			}
		});
		
		startupAppSwitch.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				alert_count--;
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Aktif Uygulamalar");
								  infoList.add("- > Cihazınızda aktif çalışan kaç uygulama veya eklentinin çalıştığını gösterir..\n");
								  infoList.add("Tamam");

				showInfoDialog(infoList,5);
				
				// true consumes the gesture, so a long press shows help without the release also
				// toggling the switch.
				return true;
			}
		});
		
		smsControllerSwitch.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				alert_count--;
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Aktif Uygulamalar");
								  infoList.add("- > Cihazınızda aktif çalışan kaç uygulama veya eklentinin çalıştığını gösterir..\n");
								  infoList.add("Tamam");

				showInfoDialog(infoList,5);
				
				return true;
			}
		});

		lowBatterySwitch.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				alert_count--;
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Düşük pil Uyarısı");
								  infoList.add("- > Akıllı telefonunuzun şarjı azaldığı durumlarda belleği temizleyerek şarjınızın daha uzun süre gitmesine yardımcı olur.");
								  infoList.add("Tamam");

				showInfoDialog(infoList,5);
				
				return true;
			}
		});

		criticalBatterySwitch.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				alert_count--;
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Kritik pil Uyarısı");
								  infoList.add("Dev Secure hem güvenliğinizi üst düzeyde koruyacak hem de hızlandıracak şekilde tasarlanmıştır. Şarj seviyeniz %3 ve altına düştüğünde son bellek temizliğini yaparak kendisini düşük moda alır. Bu bütün fonksiyonların kapatıldığı en iyi verimlilik modudur ve şarj seviyesi yükseldiğinde otomatik olarak kendini aktif eder.\n");
								  infoList.add("Tamam");

				showInfoDialog(infoList,5);
				
				return true;
			}
		});
		
		// Found here rather than in bindViews, so this is the only place this view is bound.
		TextView tas = (TextView) findViewById(R.id.tasdf);
		tas.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				alert_count--;
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Bilgi");
								  infoList.add("Tarama Ayarları Sıfırlanır");
								  infoList.add("Tamam");

				showInfoDialog(infoList,5);
				
				return false;
			}
		});

		notificationSwitch.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				alert_count--;
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Önemli olaylar da bildirim göster.");
								  infoList.add("Yeni bulunan risk, sorun ya da öneriler için üst tabakada en güçlü çözüm yolları ile birlikte bilgiler sunar.  Bunlardan bazıları; Kritik pil, düşük pil, alan yetersizliği, yeni yüklenen uygulamalarda ki olası risk ve sorunlardır..\n");
								  infoList.add("Tamam");

				showInfoDialog(infoList,5);
				
				return true;
			}
		});

		storageText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				alert_count--;
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Depolanabilir Alan");
								  // Uses freeStorageMb as computed when the screen was set up; it
								  // is not recomputed on each press.
								  infoList.add("- > Boş Alan= "+freeStorageMb+" Mb\nDahili bellek alanını temsil eder.");
								  infoList.add("Tamam");

				showInfoDialog(infoList,5);
			
				return false;
			}
		});
		
		
	}
	
	/**
	 * Admin-only chooser. The tapped row index goes to applyStaticNetwork, and a second dialog
	 * shows the row text followed by the DNS lines it returns.
	 */
	private void showAdminDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("Select One Name:-");
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_singlechoice);

		arrayAdapter.add("Google");
		arrayAdapter.add("yandex");
		arrayAdapter.add("mandex");
		arrayAdapter.add("Umang");
		arrayAdapter.add("Gatti");

		builder.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String strName = arrayAdapter.getItem(which);
						try {
							// applyStaticNetwork chooses a DNS address by index: row 1 has its own
							// address, while row 0 and rows 2 to 4 all use the default one.
							String dns = applyStaticNetwork(which);						
							strName += " " + dns;
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						
						AlertDialog.Builder builderInner = new AlertDialog.Builder(
								Ayarlar.this);
						builderInner.setMessage(strName);
						builderInner.setTitle("Your Selected Item is");
						builderInner.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builderInner.show();
					}
				});
		builder.show();
	}

	/**
	 * Reads a field declared directly on the object's runtime class, private ones included, by
	 * making it accessible first. A field declared only in a superclass is not found and raises
	 * NoSuchFieldException, unlike getFieldValue, which finds public fields including inherited
	 * ones.
	 */
	public static Object getDeclaredFieldValue(Object object, String fieldName) 
			throws IllegalAccessException, NoSuchFieldException {
		Field field;
		Class<?> ownerClass = object.getClass(); 
		
		field = ownerClass.getDeclaredField(fieldName);
	
		field.setAccessible(true); 
		Object property = field.get(object);
		return property;
	}
	
	/**
	 * Shows the stored value of one setting in its label, using the same type numbers as the
	 * pickers. A stored '-1' marks a disabled battery alert, hides its row and unchecks its
	 * switch.
	 */
	private void refreshValueLabel(int settingType, TextView labelText) {
		switch(settingType){
		case 1:
			String _low_val = prefs.getString("spn_dusukpil", "10");
			// '-1' is the value the switch and label listeners store when the alert is turned off;
			// the default '10' applies when nothing is stored.
			if (_low_val.equals("-1") ) {
				labelText.setVisibility(View.INVISIBLE);
				lowBatteryLayout.setVisibility(View.GONE);
				lowBatterySwitch.setChecked(false);
			}else{
				lowBatterySwitch.setChecked(true);
				labelText.setText("%" + _low_val);
			}
			break;
		case 2:
			String _critical_value = prefs.getString("spn_kritikpil", "3");
			if (_critical_value.equals("-1") ) {
				labelText.setVisibility(View.INVISIBLE);
				criticalBatteryLayout.setVisibility(View.GONE);
				criticalBatterySwitch.setChecked(false);
			}else{
				criticalBatterySwitch.setChecked(true);
				labelText.setText("%" + _critical_value);
			}
			break;
		case 3:
			try {
			int _dev_dis_dakika = Integer.parseInt(prefs.getString("spn_devredisi", "60"));
			/* the setting is stored in minutes */
			int storedMinutes = _dev_dis_dakika;
			// Stored values are 10 to 50 minutes or whole hours of 60 and up, so 55 separates
			// them: 50 shows '50 Dak.', 60 shows '1 Saat', 180 shows '3 Saat'. Because of integer
			// division, 90 would show as '1 Saat'.
			if (_dev_dis_dakika < 55) {
				labelText.setText(_dev_dis_dakika +" Dak.");
			}else{
				_dev_dis_dakika = _dev_dis_dakika/60;
				labelText.setText(_dev_dis_dakika +" Saat");
			}
				// Writes the parsed minutes back, so a missing setting becomes a stored '60' on
				// first display.
				prefs.edit().putString("spn_devredisi", storedMinutes + "").apply();
				
			} catch (Exception e) {
				// A non-numeric stored value lands here. The label falls back to 60 minutes and
				// the stored text is left unchanged.
				labelText.setText("60 Dak.");
				Toast.makeText(this, "Hata Kod:p103", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	
	/**
	 * Sets a public enum field by constant name, taking the enum class from the field's declared
	 * type. A name with no matching constant makes Enum.valueOf throw IllegalArgumentException,
	 * which the throws clause does not list.
	 */
	public static void setEnumField(Object object, String value, String fieldName)
			throws IllegalAccessException, NoSuchFieldException {
		Field field = object.getClass().getField(fieldName);
		field.set(object, Enum.valueOf((Class<Enum>) field.getType(), value));
	}

	/**
	 * Sets the configuration's ipAssignment enum field by constant name, such as STATIC.
	 */
	public static void setIpAssignment(String assign, WifiConfiguration wifiConf)
			throws IllegalAccessException, NoSuchFieldException {
		setEnumField(wifiConf, assign, "ipAssignment");

	}

	/**
	 * Replaces the address list inside the configuration's linkProperties with one LinkAddress of
	 * the given address and prefix length, built through reflection. If linkProperties is null, it
	 * returns without changing anything.
	 */
	public static void setStaticIpAddress(InetAddress ipAddress, int prefixLength, WifiConfiguration wifiConf)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		Object linkProperties = getFieldValue(wifiConf, "linkProperties");
		if (linkProperties == null) return;
		Class laClass = Class.forName("android.net.LinkAddress");
		Constructor laConstructor = laClass.getConstructor(new Class[] {
					InetAddress.class, int.class });
		Object linkAddress = laConstructor.newInstance(ipAddress, prefixLength);

		ArrayList mLinkAddresses = (ArrayList) getDeclaredFieldValue(
				linkProperties, "mLinkAddresses");
		// clear before add leaves exactly one address, whatever was there before.
		mLinkAddresses.clear();
		mLinkAddresses.add(linkAddress);
	}

	/**
	 * Same pattern for routes: the mRoutes list ends up holding one RouteInfo built from the
	 * gateway address alone, and a null linkProperties changes nothing.
	 */
	public static void setRouteGateway(InetAddress gateWay, WifiConfiguration wifiConf)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchFieldException, NoSuchMethodException,
			InvocationTargetException {
		Object linkProperties = getFieldValue(wifiConf, "linkProperties");
		if (linkProperties == null)	return;
		Class routeInfoClass = Class.forName("android.net.RouteInfo");
		Constructor routeInfoConstructor = routeInfoClass
				.getConstructor(new Class[] { InetAddress.class });
		Object routeInfo = routeInfoConstructor.newInstance(gateWay);

		ArrayList mRoutes = (ArrayList) getDeclaredFieldValue(linkProperties,
				"mRoutes");
		mRoutes.clear();
		mRoutes.add(routeInfo);
	}

	/**
	 * Replaces the mDnses list with the single given server. Unlike the two methods above it needs
	 * no reflected constructor, since the list receives the InetAddress itself.
	 */
	public static void setDnsServer(InetAddress dns, WifiConfiguration wifiConf)
			throws IllegalAccessException, NoSuchFieldException {
		Object linkProperties = getFieldValue(wifiConf, "linkProperties");
		if (linkProperties == null) return;
		ArrayList mDnses = (ArrayList) getDeclaredFieldValue(linkProperties,
				"mDnses");
		mDnses.clear();
		mDnses.add(dns);
	}
	
	
	
/**
 * One flag per row of the last showMessageDialog, all starting true. AlertDialog updates this
 * array in place as rows are ticked, which is why the multi-choice listener can be empty;
 * applyContactPermissions reads it afterwards.
 */
private boolean[] mCheckedItems;

	/**
	 * Checklist of added allowed-app entries with every row ticked at first. The 'Listeden Çıkar'
	 * button applies the choices, and 'İptal' closes without changes.
	 */
	private void showMessageDialog(ArrayList<String> items) {
		dialogItems = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			dialogItems[i] = items.get(i);
		}
		
		/* Multi Item Fill */
		 mCheckedItems = new boolean[dialogItems.length];
		for (int i = 0; i < dialogItems.length; i++) {
			mCheckedItems[i] = true;
		}
		/*---------------*/

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		// The title carries the row count; for example, three added entries give ':3'.
		builder.setTitle("İzin verilenler :" + dialogItems.length);

		builder.setMultiChoiceItems(dialogItems, mCheckedItems, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			}
		});
		
		
		builder.setNegativeButton("Listeden Çıkar", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				applyContactPermissions();
				dialog.dismiss();
			}
		});

		builder.setPositiveButton("İptal", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Counts code-5 info dialogs opened since the last one closed. showInfoDialog raises it, the
	 * dismiss listener and onCreate reset it, and long-press handlers lower it first.
	 */
	int alert_count = 0;

	/**
	 * Builds an info dialog from a list laid out as title, body, then button labels. Callers here
	 * use code 5 for one close button and code 31 for a confirm and cancel pair when turning
	 * notifications off; the body is shown as a single list row.
	 */
	private void showInfoDialog(ArrayList<String> items, int requestCode) {
		dialogItems = new String[items.size()];
		
	
		// For these codes the list is cut down to the body text alone, so index 1 must exist.
		if (requestCode == 3 ||	
				requestCode == 4 ||
				requestCode == 5 ||
				requestCode == 10 ||
				requestCode > 30)
		{
			dialogItems = new String[1];
			dialogItems[0] = items.get(1);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));

		if (requestCode == 3 ||	requestCode == 4 || requestCode == 5 || requestCode == 10 || requestCode > 30) {
			builder.setTitle(items.get(0));
		}
		

		// Alert is Opened Twice ERROR
		if (requestCode == 5) {
			// Each code-5 dialog adds one. Exactly 2 triggers the warning, and 9999 moves the
			// count past 2 so the warning does not repeat until a dismiss or onCreate resets it to 0.
			alert_count ++;
		}
		if (requestCode == 5 && alert_count == 2) {
			Toast.makeText(this, "Dialog Hata Kod: p101", Toast.LENGTH_LONG).show();
			alert_count = 9999;
		}
		/*-----------------------*/
		
		builder.setItems(dialogItems, null);

		if (requestCode == 5) {
			builder.setNegativeButton(items.get(2), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

		if (requestCode == 10) {
			builder.setNegativeButton(items.get(2), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

		// Code 31 needs four entries: title, body, the confirm label at index 2 and the cancel
		// label at index 3.
		if (requestCode == 31) {
			builder.setPositiveButton(items.get(2), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clearing the flag first makes the switch listener take its storing branch
					// for this uncheck instead of asking again. That branch sets the flag back to
					// true, stores false and plays the setting sound, and the line below stores
					// false once more.
					notificationDialogAllowed = false;
					notificationSwitch.setChecked(false);
					prefs.edit().putBoolean("bildirimgosterme", false).apply();
					dialog.dismiss();
				}
			});

			builder.setNegativeButton(items.get(3), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		if (requestCode == 5) {
			// A closed info dialog is no longer open, so the count starts again.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					alert_count = 0;
				}
			});
		}
		dialog.show();
	}

	/**
	 * Lists the picker choices with the one equal to the current label in bold, and passes the
	 * tapped row's text and index to applyPickerValue.
	 */
	private void showBatteryPicker(ArrayList<String> items, final int settingType, String title) {
		
		// Stays '0' for an unknown type, which matches no row, so nothing is bolded.
		String mevcutValue = "0";
		
		switch (settingType) {
			case 1:
				mevcutValue =  ""+ lowBatteryText.getText();
				break;
			case 2:
				mevcutValue =  ""+ criticalBatteryText.getText();
				break;
			case 3:
				mevcutValue =  ""+ standbyText.getText();
				break;
		}
		
		
		
		/***************************************************************/
		SpannableString span = new SpannableString(mevcutValue);
		// The bold span covers the whole text, for example all three characters of '%10'.
		span.setSpan(new StyleSpan(Typeface.BOLD), 0, mevcutValue.length(), 0);
		/***************************************************************/
		
		dialogItems = new CharSequence[items.size()];
		
		for (int i = 0; i < dialogItems.length; i++) {
			// Matching is on exact text, so a label of '%10' bolds index 5 of the low-battery
			// list; a label holding any other text matches nothing.
			if (items.get(i).equals(mevcutValue)) {
				dialogItems[i] = span;
			} else{
			dialogItems[i] = items.get(i);
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);

		builder.setItems(dialogItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// dialogItems is read at click time. Concatenating with an empty string turns a
				// bold SpannableString back into plain text, so the parse in applyPickerValue
				// sees, for example, '%10'.
				applyPickerValue(dialogItems[which] + "", settingType, which);
				AlertUtils.playSound(AppConstants.CLICK_SOUND, Ayarlar.this);
				dialogShowing = false;
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialogShowing = false;
			}
		});
		dialog.show();
	}
	
	/**
	 * Read-only list with the total in the title; the items carry no click handler, and only the
	 * 'Kapat' button closes the dialog.
	 */
	private void showServicesDialog(String[] items) {
		String message = "Şuanda Açık Tüm Servisler"+ "\nToplam :"+items.length;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(message);
		builder.setItems(items, null); // sadece okuma ozelligi :)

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
	 * Reads a public field, inherited ones included, through getField; non-public or absent fields
	 * raise NoSuchFieldException.
	 */
	public static Object getFieldValue(Object object, String fieldName)
			throws IllegalAccessException, NoSuchFieldException {
		Object property = object.getClass().getField(fieldName).get(object);
		return property;

	}
	
	/* is Not Ignored */
	private boolean isNotIgnored(String ignoreCode) {
		
		// Substring test on the stored ignore string, which defaults to 'start' when unset; a code
		// counts as ignored wherever it occurs in the text.
		return !(prefs.getString("yoksay", "start").contains(ignoreCode) );
	}
	
	
	/**
	 * Rewrites the saved configuration of the connected Wi-Fi network as static, keeping the
	 * current address and gateway with a /24 prefix and the chosen DNS. It then returns the DNS
	 * servers read back from system properties.
	 */
	private String applyStaticNetwork(int staticDNSIndex) throws IllegalAccessException {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		// Index 0 and every index other than 1 use this first address; only index 1 changes it.
		String dns1 = "8.8.8.8";
		if (staticDNSIndex == 0) {
			dns1 = "8.8.8.8";
		}
		else if (staticDNSIndex == 1) {
			dns1 = "77.88.8.1";
		}

		AlertUtils.logError(dns1);

		WifiConfiguration apConfig = null;

		/* Read Static DNS */
		String result = "";
		
		/* WifiConfiguration Search */
		WifiManager wifiManag = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManag.getConnectionInfo();

		// Picks the saved configuration whose id matches the current connection. If none matches,
		// or Wi-Fi is off and there is no list, apConfig stays null and the first setter throws
		// inside the try below.
		List<WifiConfiguration> configuredNetworks = wifiManag.getConfiguredNetworks();
		if (configuredNetworks != null)
		for (WifiConfiguration wifiConf : configuredNetworks) {
			if (wifiConf.networkId == wifiInfo.getNetworkId()) {
				apConfig = wifiConf;
				break;
			} // end if
		}/* End FOR */

		/*IP lokal */
		String ip = formatIpAddress(wifiInfo.getIpAddress());
		String new_ip = "";
		/* reverse */
		String part = "";
			for (int i = 0; i < ip.length(); i++) {
					if (ip.charAt(i)!='.') {
						part+=ip.charAt(i);
					}else{
						new_ip = part+"."+new_ip;
						part = "";
					}
					if (i == (ip.length()-1)) {
						new_ip = part+"."+new_ip;
						part = "";
					}
			}// end of for
		/*IP gateway */
		String gateway = formatIpAddress(wifiManager.getDhcpInfo().gateway);
		// The DHCP gateway int has the same byte order, so it goes through the same reversal.
		String new_gateway = reverseIpOctets(gateway);
		
		/*---------------------  LOAD ANOTHER DNS   -----------------------*/
		
		try {
			// The four steps share one configuration. If any throws, as when apConfig is null or a
			// reflected field is missing, the remaining steps, including updateNetwork and
			// saveConfiguration, are skipped, and the method still returns the DNS list.
			setIpAssignment("STATIC", apConfig);
			setStaticIpAddress(InetAddress.getByName(new_ip),  24, apConfig);
			setRouteGateway(InetAddress.getByName(new_gateway), apConfig);
			
			setDnsServer(InetAddress.getByName(dns1), apConfig);
			
			// updateNetwork hands the edited configuration to the system, and saveConfiguration
			// then persists the saved networks.
			wifiManag.updateNetwork(apConfig); // Mevcut yapılandırmada ağları güncellemek.
			wifiManag.saveConfiguration();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		/**************************************************************************/

		try {
			// Read after the attempted change, so the result shows whatever servers the system
			// reports now, changed or not.
			result = readSystemDnsServers();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Applies a locale to the default and to this activity's resources, saves it under 'dil' and
	 * marks the language dialog as shown. It then restarts this activity with its own intent so
	 * the layout reloads in the new language.
	 */
	private void changeLanguage(String dil) {
		
		Locale myLocale = new Locale(dil);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.edit().putString("dil", dil).apply();
		prefs.edit().putBoolean("dil_dialog_showed", true).apply(); // dil dialogu tekrar önüne gelmesin..
		Intent intent = getIntent();
		// finish before startActivity replaces this screen instead of stacking a second copy on
		// top.
		finish();
		startActivity(intent);
	}
	
	
	/**
	 * Collects the display labels of running processes. The process name is looked up as a package
	 * name, so a process whose name is not a package, such as one with a ':' suffix, throws
	 * NameNotFoundException and is skipped.
	 */
	private ArrayList<String> listRunningAppNames() {
	      final PackageManager pm = getPackageManager();
	      ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
	      List<ActivityManager.RunningAppProcessInfo> activities = mActivityManager.getRunningAppProcesses();
	      ArrayList<String> apps = new ArrayList<String>();

	      for(ActivityManager.RunningAppProcessInfo process : activities){
	    	  try {
	    	  ApplicationInfo ai;
	          ai = pm.getApplicationInfo(process.processName, PackageManager.GET_META_DATA );
	          apps.add(pm.getApplicationLabel(ai).toString());
	    	  
	    	  }catch (Exception e) {	}
	      }
		return apps;
	    
	}
	
	/**
	 * Attaches live listeners. onCreate calls this after setupDisplayInfo has set the switches, so
	 * the initial states are not written back or sounded.
	 */
	private void setupSwitchListeners() {

		notificationDialogAllowed = true;
		/*************   Live Updates      **************/
		autoCleanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	prefs.edit().putBoolean("chc_ototemiz", isChecked).apply();
		    	refreshSettings();
		    }
		});
		
		notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	// Turning off with the gate open asks first and flips the switch back on.
		    	// CompoundButton does not call a listener again for a setChecked made from inside
		    	// that same listener, so the revert below stores nothing and the switch simply
		    	// shows on while the dialog is up.
		    	if (isChecked == false && notificationDialogAllowed) {
						    ArrayList<String> infoList = new ArrayList<String>();
						    				  infoList.add(getString(R.string.Bildirimler));
								              infoList.add(getString(R.string.Güvenliğiniz_için_size_bildirim_göstermemiz_önemlidir));
								              infoList.add(getString(R.string.Evet));
								              infoList.add(getString(R.string.İptal));
				
								showInfoDialog(infoList, 31);
								notificationSwitch.setChecked(true);
		    	}else{ //else
		    			// Reached for every switch-on, and for the uncheck made by the dialog's
		    			// confirm button after it closed the gate. Reopening the gate here means
		    			// the next turn-off asks again.
		    			notificationDialogAllowed = true;
				    	prefs.edit().putBoolean("bildirimgosterme", isChecked).apply();
				    	refreshSettings();
		    	} //end 31
		    } //end onCheckedChanged
		});
		
		startupAppSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	prefs.edit().putBoolean("chc_acilisUygulamahesap", isChecked).apply();
		    }
		});
		
		/* Low Battery Switch Change Listener */
		lowBatterySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	// Turning on always restarts at 10 %, not the last chosen level. Turning off
		    	// stores the '-1' that refreshValueLabel treats as disabled.
		    	if (isChecked) {
					prefs.edit().putString("spn_dusukpil", "10").apply();
					refreshSettings();
					lowBatteryText.setVisibility(View.VISIBLE);
					lowBatteryLayout.setVisibility(View.VISIBLE);
					lowBatteryText.setText("%10");
		    	}else { // else untick
		    		prefs.edit().putString("spn_dusukpil", "-1").apply();
					refreshSettings();
		    		lowBatteryText.setVisibility(View.INVISIBLE);
		    		lowBatteryLayout.setVisibility(View.GONE);
		    	}
		    } //end isChecked.
		});
		
		/* Critical Battery Switch Change listener */
		criticalBatterySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	// Same as the low battery switch, with a default of 3 %.
		    	if (isChecked) {
					prefs.edit().putString("spn_kritikpil", "3").apply();
					refreshSettings();
					criticalBatteryText.setVisibility(View.VISIBLE);
					criticalBatteryLayout.setVisibility(View.VISIBLE);
					criticalBatteryText.setText("%3");
		    	}else { // else untick
		    		prefs.edit().putString("spn_kritikpil", "-1").apply();
					refreshSettings();
		    		criticalBatteryText.setVisibility(View.INVISIBLE);
		    		criticalBatteryLayout.setVisibility(View.GONE);
		    	}
		    } //end isChecked.
		});
	}
	
	/**
	 * Makes each label toggle its switch. The switch listeners from setupSwitchListeners are
	 * already attached, so each setChecked here also runs that listener before the label code
	 * continues and writes its own preference again.
	 */
	private void setupLabelClicks() {
		
		notificationDialogAllowed = true;
		/* autoClean Label Clicker */
		autoCleanLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean mevcutDeger = autoCleanSwitch.isChecked(); //bul.
				autoCleanSwitch.setChecked(!mevcutDeger);
				boolean secimdurumu = autoCleanSwitch.isChecked();
				prefs.edit().putBoolean("chc_ototemiz", secimdurumu).apply();
			}
		});
		
		/* Notification Label Clicker */
		notificationLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trace when the switch is on: setChecked(false) runs the switch listener, which
				// shows the confirmation and quietly sets the switch back on. isChecked below then
				// reads true, so the else branch runs and stores true; in this usual case the
				// confirmation comes from the switch listener.
				boolean mevcutDeger = notificationSwitch.isChecked(); //bul.
				notificationSwitch.setChecked(!mevcutDeger);
				boolean secimdurumu = notificationSwitch.isChecked();

				if (secimdurumu == false && notificationDialogAllowed) {
						    ArrayList<String> infoList = new ArrayList<String>();
						    				  infoList.add("Bidirimler");
								              infoList.add("Güvenliğiniz için size bildirim göstermemiz önemlidir. Açık tutmanızı tavsiye ederiz. Kapatmak istediğinize emin misiniz... :)");
								              infoList.add("Evet");
								              infoList.add("İptal");
				
								showInfoDialog(infoList, 31);
								notificationSwitch.setChecked(true);
				}else{ //else
					notificationDialogAllowed = true;
					prefs.edit().putBoolean("bildirimgosterme", secimdurumu).apply();
				} //end 31

			}
			
		});
		
		
		
		/***************************************************/
		
		/* startupAppLabel Label Clicker */
		startupAppLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean mevcutDeger = startupAppSwitch.isChecked(); //bul.
				startupAppSwitch.setChecked(!mevcutDeger);
				boolean secimdurumu = startupAppSwitch.isChecked();
				prefs.edit().putBoolean("chc_acilisUygulamahesap", secimdurumu).apply();
				// With the admin flag set, each tap also lists the running apps.
				if (prefs.getBoolean("admin5142", false)) showRunningAppsDialog();
			}
			
		});
		
		/***************************************************/
		
		/* Low Battery Label Clicker */
		lowBatteryLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean mevcutDeger = lowBatterySwitch.isChecked(); //bul.
				lowBatterySwitch.setChecked(!mevcutDeger);
				boolean secimdurumu = lowBatterySwitch.isChecked();
				
				// The switch listener already stored the same value and set the row visibility
				// when setChecked ran; these lines repeat the store and set the label text.
				if (secimdurumu) {
					prefs.edit().putString("spn_dusukpil", "10").apply();
					lowBatteryText.setVisibility(View.VISIBLE);
					lowBatteryText.setText("%10");
				}else {
					prefs.edit().putString("spn_dusukpil", "-1").apply();
					lowBatteryText.setVisibility(View.INVISIBLE);
					lowBatteryLayout.setVisibility(View.GONE);
				}
			}
			
		});
		
		/***************************************************/
		
		/* Critical Battery Label Clicker */
		criticalBatteryLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean mevcutDeger = criticalBatterySwitch.isChecked(); //bul.
				criticalBatterySwitch.setChecked(!mevcutDeger);
				boolean secimdurumu = criticalBatterySwitch.isChecked();
				
				if (secimdurumu) {
					prefs.edit().putString("spn_kritikpil", "3").apply();
					criticalBatteryText.setVisibility(View.VISIBLE);
					criticalBatteryText.setText("%3");
				}else {
					prefs.edit().putString("spn_kritikpil", "-1").apply();
					criticalBatteryText.setVisibility(View.INVISIBLE);
					criticalBatteryLayout.setVisibility(View.GONE);
				}
				
			}
			
		});
		
		/***************************************************/
		
		
	
	}
	/***************** DIALOG PICKER.e *****************/
	
	
	
	/** GET DNS server **/
	private String readSystemDnsServers() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		
		// Reads net.dns1 to net.dns4 through the hidden SystemProperties.get found by reflection,
		// skipping empty and repeated values. Numbering counts only kept servers, so if net.dns2
		// repeats net.dns1, net.dns3 is listed as 'Dns 2'. Each kept server adds one newline-led
		// line, and the result is empty when none is set.
		String ret = "";
		Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
		Method method = SystemProperties.getMethod("get", new Class[] { String.class });
			ArrayList<String> servers = new ArrayList<String>();
				int intA = 1; /* iteration number */
				for (String name : new String[] { "net.dns1", "net.dns2", "net.dns3", "net.dns4", }) {
					// get is static, so the invoke target is null.
					String value = (String) method.invoke(null, name);
					if (value != null && !"".equals(value) && !servers.contains(value)) {
						servers.add(value);
						ret += "\nDns "+intA+" :"+value;
						intA++;
					}
				}
				
				return ret;
	}/**------------------**/


	
	/**
	 * Appends the built-in default entries to the allowed-apps file, each ending in the end
	 * marker, and asks the media scanner to index the file. applyContactPermissions calls it right
	 * after recreating the file, so these defaults always come first.
	 */
	private void exportContacts() {
		
		/* CONTACT PERMISSION LIST */
		String permissions[] = { "EmailA546846Acom.android.emailB68654B",
				"ContactsA546846Acom.android.contactsB68654B",
				"Google Play StoreA546846Acom.android.vendingB68654B",
				"MessagesA546846Acom.android.mmsB68654B",
				"My MagazineA546846Asstream.appB68654B",
				"S PlannerA546846Acom.android.calendarB68654B",
				"S NoteA546846Acom.samsung.android.snoteB68654B",
				"Group PlayA546846Acom.samsung.groupcastB68654B",
				"SettingsA546846Acom.android.settingsB68654B",
				"HelpA546846Acom.samsung.helphubB68654B",
				"Google AppA546846Acom.google.android.googlequicksearchboxB68654B",
				"Google Play servicesA546846Acom.google.android.gmsB68654B",
				"S VoiceA546846Acom.vlingo.midasB68654B",
				"GalleryA546846Acom.sec.android.gallery3dB68654B",
				"CameraA546846Acom.google.android.GoogleCameraB68654B",
				"CameraA546846Acom.sec.android.app.cameraB68654B" };

		File contactFile = new File(this.getExternalFilesDir(null) + "/Contents", "permcontact.txt");

		// Each entry opens, appends and closes the writer on its own. An IOException, for example
		// when the Contents directory does not exist, loses only that entry and is logged.
		for (int i = 0; i < permissions.length; i++) {
			try {
				String entry = permissions[i];
				BufferedWriter out = new BufferedWriter(new FileWriter(
						contactFile, true));
				out.write(entry);
				out.close();
				MediaScannerConnection.scanFile(this,
						new String[] { contactFile.toString() }, null, null);
			} catch (IOException e) {
				Log.wtf("com.example.FileTest",
						"Unable to write to the TraceFile.txt file.");

			}

		}

	}
	
	
	/**
	 * Looks up every view field and the preferences; all other setup methods use these fields, so
	 * this must run first.
	 */
	private void bindViews() {

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		autoCleanSwitch = (Switch) findViewById(R.id.chc_ototemiz);
		startupAppSwitch = (Switch) findViewById(R.id.chc_acilisUygulamahesap);
		smsControllerSwitch = (Switch) findViewById(R.id.SMS_Controller_Toggle);
		lowBatterySwitch = (Switch) findViewById(R.id.chc_otomatiktemizlemedus);
		criticalBatterySwitch = (Switch) findViewById(R.id.chc_kritikpil);
		notificationSwitch = (Switch) findViewById(R.id.bildirimgosterme_toogle_btn);

		autoCleanLabel = (TextView) findViewById(R.id.chc_ototemiz_txt);
		startupAppLabel = (TextView) findViewById(R.id.chc_acilisUygulamahesap_txt);
		lowBatteryLabel = (TextView) findViewById(R.id.chc_otomatiktemizlemedus_txt);
		criticalBatteryLabel = (TextView) findViewById(R.id.chc_kritikpil_txt);
		notificationLabel = (TextView) findViewById(R.id.bildirimgosterme_toogle_btn_txt);

		standbyText = (TextView) findViewById(R.id.lnl_devredisi); // labellerin
																	// oldugu
																	// kisim
		lowBatteryText = (TextView) findViewById(R.id.lnl_dusukpil);
		criticalBatteryText = (TextView) findViewById(R.id.lnl_kritikpil);
		
		lowBatteryLayout = (RelativeLayout) findViewById(R.id.lnl_dusukpil_chc_visibile);
		criticalBatteryLayout = (RelativeLayout) findViewById(R.id.lnl_kritikpil_chc_visibile);

		notificationInfoIcon = (ImageView) findViewById(R.id.txt_info_bildirimgosterme);
		ignoreClearInfoIcon = (ImageView)findViewById(R.id.txt_info_yoksaysil);
		startupInfoIcon = (ImageView) findViewById(R.id.txt_info_acilisUygulamahesap);
		smsInfoIcon = (ImageView) findViewById(R.id.txt_info_SMS_icon);
		standbyInfoIcon = (ImageView) findViewById(R.id.txt_info_devredisi);
		lowBatteryInfoIcon = (ImageView) findViewById(R.id.txt_info_otomatiktemizlemedus);
		criticalBatteryInfoIcon = (ImageView) findViewById(R.id.txt_infor_kritikpil);					// soldaki I info icons
		storageInfoIcon = (ImageView) findViewById(R.id.txt_info_diskkapasite);
		screenInfoIcon = (ImageView) findViewById(R.id.txt_info_ekranboyutu);

		ignoreListCountText = (TextView) findViewById(R.id.txt_yoksaylistsayi);
		screenWidthText = (TextView) findViewById(R.id.txt_ekranboyutu_Genislik);
		screenHeightText = (TextView) findViewById(R.id.txt_ekranboyutu_yukseklik);
		ignoreClearButton  = (TextView)findViewById(R.id.txt_yoksaysil);
		androidVersionText = (TextView) findViewById(R.id.txt_androidsurum);
		storageText = (TextView) findViewById(R.id.txt_diskkapasite);
		modelText = (TextView) findViewById(R.id.txt_modelno);
		contactPermissionText = (TextView) findViewById(R.id.txt_rehberizin);
	}
	
	/**
	 * Fills labels from preferences and device facts, sets the saved switch states, and attaches
	 * the admin tap counter and the screen info click.
	 */
	private void setupDisplayInfo() {
		
		refreshValueLabel(1, lowBatteryText);
		refreshValueLabel(3, standbyText);		
		refreshValueLabel(2, criticalBatteryText);
		
		String orgDuzenDugumu = prefs.getString("yoksay", "start");

		int adet = 0;
		// Ignore codes are joined with '-' after the 'start' seed, so the count is the number of
		// pieces minus one: 'start' alone gives 0 and 'start-X-Y' gives 2.
		String[] temp = orgDuzenDugumu.split("-");
		if (temp.length > 1)
			adet = temp.length - 1;
		
		
		/* Count Ignore List */
		ignoreListCountText.setText("("+adet+")");
		if (adet == 0) { hideIgnoreList(); } else{ showIgnoreList(); }
		
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;
		
		screenWidthText.setText(""+screenWidth);
		screenHeightText.setText("" + screenHeight);
		androidVersionText.setText(" " + Build.VERSION.RELEASE);
		screenHeightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Taps 4 and 5 show 2 and 1 taps left. The sixth opens the login and resets the
				// count before the check below, so no toast follows it.
				adminTapCount++;
				if (adminTapCount == 6) {
					showAdminLogin();
					adminTapCount = 0;
				}
				
				if (adminTapCount >= 4) {
					Toast.makeText(Ayarlar.this, "Admin Girişi için son 3 defa basın :"+(6-adminTapCount), Toast.LENGTH_LONG).show();
				}

			}
		});

		screenWidthText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Çözünürlük Bilgisi");
								  infoList.add("\nW -> weight -> Genişliği temsil eder.\nH -> height -> Yüksekliği temsil eder.\nAyrıca standart çözünürlük değerleri de şunlardır;\nVGA: Standart çözünürlük (640x480)\nHD: Yüksek çözünürlük (1280x720)\nFull HD: 1080p çözünürlük(1920x1080)\n4K: Aşırı gelişmiş yüksek çözünürlük (4096x3112)\n");
								  infoList.add("Tamam");

				showInfoDialog(infoList, 5);
				
			}
		});

		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The cast applies to getBlockSize alone, which makes the multiplication long and keeps
		// sizes over 2 GiB from overflowing int. Dividing by 1024 * 1024 gives MiB: 4096-byte
		// blocks times 1,000,000 blocks give 3906 MiB.
		long totalSpace = (long) statFs.getBlockSize()* statFs.getBlockCount() / (1024 * 1024);
		long freeSpace = (long) statFs.getBlockSize()* statFs.getFreeBlocks() / (1024 * 1024);
		freeStorageMb = freeSpace;
		storageText.setText(" " + totalSpace + " Mb");
		modelText.setText(" " + android.os.Build.MODEL);

		/******* KAYITLI VERILERI YAZDIRMAK *********/

		autoCleanSwitch.setChecked(prefs.getBoolean("chc_ototemiz", true));
		// Like the auto-clean switch above, these are set before any listener is attached, so
		// loading saved state does not store values again or play the setting sound. The defaults
		// are on for auto clean and notifications and off for the startup app count.
		startupAppSwitch.setChecked(prefs.getBoolean("chc_acilisUygulamahesap", false));
		notificationSwitch.setChecked(prefs.getBoolean("bildirimgosterme", true));

	}
	
	/**
	 * Help dialogs for the info icons, all with request code 5; when the admin flag is set, the
	 * notification icon opens the admin DNS chooser instead.
	 */
	private void setupInfoIcons() {
		/* Acilis Uygulamalari Info Icon */
		startupInfoIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> infoList = new ArrayList<String>();
										  infoList.add(getString(R.string.Aktif_Uygulamalar));
										  infoList.add(getString(R.string.Cihazınızda_aktif_çalışan_kaç_uygulama));
										  infoList.add(getString(R.string.Tamam));

						showInfoDialog(infoList, 5);
					}
				});
		
		/* SMS KONTROL TOGGLE'S */
		smsInfoIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<String> infoList = new ArrayList<String>();
				  infoList.add("SMS denetimi özelliğini kapat");
				  infoList.add("Android'in koymadığı özelliği biz koyuyoruz!\nSMS kontrol özelliğini kapatma seçeneği koyduk. Bunu kapattığınız andan itibaren Sms denetimlerinin yapılmadığına %100 güvence veriyoruz!\nÖrnek teşkil etmek için koyduğumuz bu duyarlı özelliklerin daha fazla yazılımcı tarafından uygulandığını ve benimsendiğini görmek isteriz.\nBu seçeneği sunan ve güvence veren yazılımların \"risk seviyeleri\" veritabanımızdan aşağıya çekilecektir.\n\nDiğer notlar;\nBir uygulamanın SMS'lerimi okumadığına nasıl emin olabilirim?\n›Güvence veren bir yazılımı önce testlerden geçirip sonra risk seviyesini düşürüyoruz. Bunun için kullandığımız özel araçlarımız var. Güvence vermek ciddi bir sorumluluktur, bu yüzden bunu ihlal eden bir yazılım keşfettiğimizde kara liste'mize alma ihtimalimiz yüksektir.");
				  infoList.add(getString(R.string.Tamam));

				showInfoDialog(infoList, 5);
			}
		});
		
		/* DEVRE DISI Info */
		standbyInfoIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> infoList = new ArrayList<String>();
										  infoList.add(getString(R.string.Devre_Dışı_modu));
										  infoList.add(getString(R.string.ObveLin_devre_dışı_bırakıldığı_zaman));
										  infoList.add("Tamam");

						showInfoDialog(infoList, 5);
					}
				});
		
		
		/* Düşük Pil Uyarısı Info */
		lowBatteryInfoIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> infoList = new ArrayList<String>();
										  infoList.add(getString(R.string.Düşük_pil_Uyarısı));
										  infoList.add(getString(R.string.Akıllı_telefonunuzun_şarjı_azaldığı_durumlarda));
										  infoList.add(getString(R.string.Tamam));

						showInfoDialog(infoList, 5);
					}
				});
		
		/* Kritik Pil Uyarısı */
		criticalBatteryInfoIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> infoList = new ArrayList<String>();
										  infoList.add(getString(R.string.Kritik_pil_Uyarısı));
										  infoList.add(getString(R.string.ObveLin_hem_güvenliğinizi_üst_düzeyde_koruyacak));
										  infoList.add(getString(R.string.Tamam));

						showInfoDialog(infoList, 5);
					}
				});
		
		/*************************************************************/

		/* Raw Sistem Bilgi */
		storageInfoIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Depolanabilir Alan");
								  infoList.add("- > Boş Alan= "+freeStorageMb+" Mb\nDahili bellek alanını temsil eder.");
								  infoList.add("Tamam");

				showInfoDialog(infoList, 5);
			}
		});
		ignoreClearInfoIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Bilgi");
								  infoList.add("Tarama Ayarları Sıfırlanır.");
								  infoList.add("Tamam");

				showInfoDialog(infoList,5);
				
			}
		});
		
		/* ONEMLI OLAYLARDA BİLDİRİM GÖSTER BİLGİ ICON */
		notificationInfoIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> infoList = new ArrayList<String>();
				infoList.add(getBaseContext().getString(R.string.onemli_olaylar_bildirim_göster));
				infoList.add(getString(R.string.onemli_olaylar_bildirim_göster_aciklama));
				infoList.add(getString(R.string.Tamam));

				if (!prefs.getBoolean("admin5142", false))
					showInfoDialog(infoList, 5);
				else
					showAdminDialog();
			}
		});

		screenInfoIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> infoList = new ArrayList<String>();
								  infoList.add("Çözünürlük Bilgisi");
								  infoList.add("\nW -> weight -> Genişliği temsil eder.\nH -> height -> Yüksekliği temsil eder.\nAyrıca standart çözünürlük değerleri de şunlardır;\nVGA: Standart çözünürlük (640x480)\nHD: Yüksek çözünürlük (1280x720)\nFull HD: 1080p çözünürlük(1920x1080)\n4K: Aşırı gelişmiş yüksek çözünürlük (4096x3112)\n");
								  infoList.add("Tamam");

				showInfoDialog(infoList, 5);
			}
		});

	}
	
	/**
	 * Password-style prompt whose text is matched against fixed commands. One numeric code sets
	 * the admin5142 flag, 'notif' sets notif5142, 'test1' stores a test string, and the get
	 * commands toast the stored values; any other text reports a wrong password.
	 */
	private void showAdminLogin() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Title");

		// Set an EditText view to get user input 
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		alert.setView(input);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Only branches that change a preference create an editor, and it is applied once
				// after the chain; toast-only branches leave it null.
				SharedPreferences.Editor editor = null;
				if (input.getText().toString().equals("1257")) {

					Toast.makeText(Ayarlar.this, "*** Admin Girişi Sağlandı ***",
							Toast.LENGTH_LONG).show();

					editor = prefs.edit().putBoolean("admin5142", true);
				} else if (input.getText().toString().equals("notif")) {

					editor = prefs.edit().putBoolean("notif5142", true);

				} else if (input.getText().toString().equals("test1")) {
					editor = prefs.edit().putString("dsopt",
							"iişte bunu seviyorum...");

					Toast.makeText(Ayarlar.this, "*** TEST-1 ***",
							Toast.LENGTH_LONG).show();
				} else if (input.getText().toString().equals("test2")) 
				{
					Toast.makeText(Ayarlar.this, "*** TEST-2 OK ***", Toast.LENGTH_LONG)
								.show();
				} else if (input.getText().toString().equals("getad"))
				{
					Toast.makeText(Ayarlar.this,
							"DURUM: " + prefs.getBoolean("admin5142", false),
							Toast.LENGTH_LONG).show();
				} else if (input.getText().toString().equals("getnot")) {
					Toast.makeText(Ayarlar.this,
							"DURUM: " + prefs.getBoolean("notif5142", false),
							Toast.LENGTH_LONG).show();
				} else if (input.getText().toString().equals("getstat")) {
					Toast.makeText(Ayarlar.this,
							"DURUM: " + prefs.getString("dsopt", "-boş-"),
							Toast.LENGTH_LONG).show();
				}

				else if (input.getText().toString().equals("getuse")) {
					Toast.makeText(Ayarlar.this, "*** TEST-1 ***",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(Ayarlar.this, "-- Hatalı Şifre ---",
							Toast.LENGTH_LONG).show();
				}

				if (editor != null) editor.apply();
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.cancel();
			}
		});
		alert.show();
	}

	/**
	 * Rebuilds the allowed-apps file from the checklist. The file is deleted and recreated with
	 * the default entries, then each unticked row is appended back, while each ticked row is left
	 * out and adds one to the stored 'rehberizinadet' count.
	 */
	private void applyContactPermissions() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// If the stored count is not a number, parsing fails and counting starts from 999999
		// instead.
		int uygulamaİZNİSAYISI = 999999;
		try {
			uygulamaİZNİSAYISI = Integer.parseInt(""+prefs.getString("rehberizinadet", "0"));
		} catch (Exception e) {
			
		}
		
		/** CREATE FILE **/
		File contactFileNew = new File(this.getExternalFilesDir(null) + "/Contents", "permcontact.txt");
		// Deleting then recreating empties the file, so exportContacts writes the defaults first
		// and the appended rows follow them.
		contactFileNew.delete();
		try {
			contactFileNew.createNewFile();
			exportContacts();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		/***************/
		
		for (int i = 0; i < mCheckedItems.length; i++) {
		    // Unchecked rows are written back from their own row text with the separators
		    // restored, and checked rows only raise the count.
		    if(!mCheckedItems[i]) {
		        	appendContact(("" + dialogItems[i]).replaceFirst("\n", "A546846A")+"B68654B");
		    }else{ /* items i */
		    	uygulamaİZNİSAYISI += 1;

		    }
		}// end for
		
		
		/*****/

		prefs.edit().putString("rehberizinadet", ""+uygulamaİZNİSAYISI).apply();
		
		// Reloading and re-evaluating the layout shows the section only while entries beyond the
		// defaults remain. With three listed rows and one unticked, the file ends up with the
		// defaults plus one entry, and the count rises by 2.
		readContactRecords();
		updateContactLayout();
	}
	

	/*** * * CONTACT PERMISSION___ */

	String[] contactEntries = null;

	/* reads the contact permission file into contactEntries */
	protected void readContactRecords() {
		// Starts as a two-slot array, but the split below replaces it.
		contactEntries = new String[2];
		File file = new File(this.getExternalFilesDir(null) + "/Contents", "permcontact.txt");

		StringBuilder text = new StringBuilder();

		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;
			// Each line is stored with a newline after it. The file is written without newlines,
			// so its whole text plus one '\n' is split, and that '\n' becomes the last piece. A
			// missing file is only logged, leaving empty text that splits to one empty string.
			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();
		} catch (IOException e) {
			AlertUtils.logError("Eroro:You'll need to add proper error handling here");
		}

		try {
			contactEntries = text.toString().split("B68654B");

		} catch (Exception e) {
			contactEntries = new String[1];
			contactEntries[0] = "";

		}

	}

	/**
	 * Appends raw text to the allowed-apps file, creating the file when absent. Its directory must
	 * already exist, or the IOException is logged and the text is lost.
	 */
	public void appendContact(String write) {
		try {
			File contactFile = new File(this.getExternalFilesDir(null) + "/Contents", "permcontact.txt");

			if (!contactFile.exists()) {
				contactFile.createNewFile();
			}

			BufferedWriter out = new BufferedWriter(new FileWriter(contactFile, true));
			out.write(write);
			out.close();
		} catch (IOException e) {
			Log.wtf("com.example.FileTest", "Unable to write to the TraceFile.txt file.");
		}
	}
	
	public String formatIpAddress(int inetAddress) {
		return ((inetAddress >> 24) & 0xFF) + "." +

		((inetAddress >> 16) & 0xFF) + "." +

		((inetAddress >> 8) & 0xFF) + "." +

		(inetAddress & 0xFF);
	}
	
	/* reverses the order of the dot-separated parts; the result ends with a dot */
	public String reverseIpOctets(String original) {
	
		String newIp = "";
		
		String part = "";
		
			for (int i = 0; i < original.length(); i++) {
					if (original.charAt(i)!='.') {
						part+=original.charAt(i);
					}else{
						newIp = part+"."+newIp;
						part = "";
					}
					if (i == (original.length()-1)) {
						newIp = part+"."+newIp;
						part = "";
					}
			}// end of for
			
			return newIp;
	}
	
	/**
	 * Applies a picker choice. The label comes from the tapped index and the stored value from the
	 * tapped text, so both depend on the list order in setupBatteryLabelClicks; a parse failure
	 * shows the setting's error code.
	 */
	protected void applyPickerValue(String selectedValue, int settingType, int which) {
		String errorCode;
		switch (settingType) {
		case 1:
			// Index 5 gives '%10', and parsing '%10' after its '%' stores 10.
			lowBatteryText.setText("%" + (which + 5));
			errorCode = "Admin Bilgisi! => Hata Kod:p101";
			try {
				int level = Integer.parseInt(selectedValue.substring(1));
				prefs.edit().putString("spn_dusukpil", "" + level).apply();
				return;
			} catch (Exception e) {}
			break;
		case 2:
			// Index 0 gives '%1' and stores 1.
			criticalBatteryText.setText("%" + (which + 1));
			errorCode = "Hata Kod:p102";
			try {
				int level = Integer.parseInt(selectedValue.substring(1));
				prefs.edit().putString("spn_kritikpil", "" + level).apply();
				return;
			} catch (Exception e) {}
			break;
		case 3:
			try {
				int minutes;
				String label;
				/* first five items are minutes, the rest are hours */
				if (which < 5) {
					// Indexes 0 to 4 give 10 to 50 minutes. Indexes 5 to 7 give 1 to 3 hours,
					// stored as 60, 120 and 180 minutes, which refreshValueLabel shows again as
					// hours.
					minutes = (which + 1) * 10;
					label = minutes + " Dak.";
				} else {
					int hours = which - 4;
					label = hours + " Saat";
					minutes = hours * 60;
				}
				standbyText.setText(label);
				prefs.edit().putString("spn_devredisi", "" + minutes).apply();
				return;
			} catch (Exception e) {
				standbyText.setText("60 Dak.");
				errorCode = "Hata Kod:p103";
			}
			break;
		default:
			// An unknown type returns without a toast.
			return;
		}
		// Reached only after a failed parse, once the switch has assigned the error code.
		Toast.makeText(this, errorCode, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onBackPressed() {
		// super finishes this activity; the main screen is then started with 'tarama_Yapma' set to
		// 'false'.
		super.onBackPressed();
		Intent myIntent = new Intent(this, Anasayfa.class);
		myIntent.putExtra("tarama_Yapma", "false");
		startActivity(myIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base activity's setContentLayout supplies the layout; every findViewById below
		// depends on it running first.
		super.setContentLayout(R.layout.ayarlar);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(Ayarlar.this);
		
		/* Dil Ayarları Spinner */
		setupLanguageSpinner();
		/*------------------ */

		prefs.getBoolean("admin5142", false);
		
		// bindViews must come before setupDisplayInfo and the listener setups.
		// setupSwitchListeners must follow setupDisplayInfo so saved states load without side
		// effects, and setupLabelClicks relies on the switch listeners already being attached.
		bindViews();
		
		setupDisplayInfo();
		
		// Starts each screen with no info dialogs counted.
		alert_count = 0;
		setupInfoLongClicks();
		setupBatteryLabelClicks();
		setupContactPermission();
		setupIgnoreClearButton();
		setupSwitchListeners();
		setupLabelClicks();
		setupInfoIcons();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
	
	
	//LANGUAGE CHOOSE SPINNER CLICKLERİ
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// Position 0 does nothing, so the spinner's initial selection never restarts the activity.
		switch(position){
		case 0:
			//System Language
			break;
		case 1:
			changeLanguage("tr");
			break;
		case 2:
			changeLanguage("en");
			break;

		}    
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Key code 4 is KEYCODE_BACK. The screen is finished and the main screen is started
		// without the extra that onBackPressed adds.
		if (i == 4) {
			finish();
			startActivity(new Intent(this, Anasayfa.class));

		}
		// Back is handled here; other keys, such as volume, go on to the default handling.
		return i == 4 || super.onKeyDown(i, keyevent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

		
	/**
	 * Called after the auto clean, notification and battery preferences change; it only plays the
	 * setting sound.
	 */
	public void refreshSettings() {
		AlertUtils.playSound(AppConstants.settingSoundId, this);
		
	}
}
