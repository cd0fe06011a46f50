package com.obvelin.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

/**
 * Static helpers for dialogs, notifications, sounds and logging. mediaPlayer holds the player made
 * by the last playSound call.
 */
public class AlertUtils extends Activity { 
	public static MediaPlayer mediaPlayer;
	/**
	 * Cancel failures are ignored.
	 */
	public static void cancelNotification(int gelenId, Context gelen)	//bildirimleri temizlediğimiz yer
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) gelen.getSystemService(ns);
		try {
			mNotificationManager.cancel(gelenId);	
		} catch (Exception e) {
		}
	}
	
	public static void logError(String gelen_deger)	//log basmak için verilen etiket
	{
		// Every logged message uses the assert-level Log.wtf with one fixed tag.
		Log.wtf("TEST_LOG:", gelen_deger);
	}
	
	/**
	 * The Ok button only dismisses the dialog.
	 */
	public static void showAlert(String gelenText,Context gondereng)	//alert basmak için verilen etiket
	{
		EditText editText = new EditText(gondereng);
		AlertDialog aa = new AlertDialog.Builder(gondereng)
		.setTitle(gelenText)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	
	/**
	 * The id picks the tap target. appManagerNotificationId opens ApplicationManager and sets
	 * contactPermState to "yok", emptyIntentNotificationId uses an empty Intent, and any other id
	 * opens Anasayfa. Failures are logged.
	 */
	public static void showNotification(String gondereText,String gondereTiText, int iconGondereId, int alinanId, Context gonderen) //notification basmak için verilen etiket
	{
		try {
			String ns =Context.NOTIFICATION_SERVICE;
			Intent intent;
			NotificationManager notificationManager = (NotificationManager) gonderen.getSystemService(ns);
			// Cancelling the same id first makes repeat calls replace the notification, not stack
			// it.
			notificationManager.cancel(alinanId); 

			int icon = iconGondereId;
			CharSequence tickerText = gondereTiText;
			long when = System.currentTimeMillis();

			Notification notification = new Notification(icon, tickerText, when);	

			if (alinanId == AppConstants.appManagerNotificationId)
			{
				ApplicationManager.contactPermState =  "yok"; 
				intent = new Intent(gonderen, ApplicationManager.class);
				// CLEAR_TOP with SINGLE_TOP brings back an existing instance instead of stacking a
				// new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			}
			else if (alinanId == AppConstants.emptyIntentNotificationId ) 
			{
				intent = null;
			}
			else
			{
				intent = new Intent(gonderen, Anasayfa.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			}
			PendingIntent pendingIntent;
			if (alinanId == AppConstants.emptyIntentNotificationId)
			{
				pendingIntent = PendingIntent.getActivity(gonderen, 0, new Intent(), 0);
			}
			else
			{
				pendingIntent = PendingIntent.getActivity(gonderen, 0, intent, 0);
			}
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, gondereText);
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, gondereTiText);
			notification.contentIntent = pendingIntent;

			// 8456 and ids below 1000 get the default notification sound. Other ids are silent.
			if (alinanId == 8456)	
			{
				Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);	
				String gelencekSes = "R.raw.netalert";
				Uri.parse(gelencekSes);
				notification.sound = soundUri;
			}
			else if(alinanId<1000)
			{
				Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);	
				notification.sound = soundUri;	
			}
			// The notification is removed once tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			final int My_Notification = alinanId;

			notificationManager.notify(My_Notification, notification);
		} catch (Exception e) {
			logError(" static void BildirimCubug" + e.toString());
		}
	}
	
	/**
	 * Id 2 and unknown ids play pop. The silent and muted ids set the resource to -1, so nothing
	 * plays. Any failure in create or start is ignored.
	 */
	public static void playSound(int gelenId, Context gelenContext)	//sesleri çalmak için verilen etiket
	{
		mediaPlayer = null;
		int gelencekSes;
		gelencekSes = R.raw.pop;
		if (gelenId == 1){
			gelencekSes = R.raw.tamamlandi;
		}
		else if (gelenId == 2){
			
		}
		else if (gelenId == 3){
			gelencekSes = R.raw.dusukpil;		
		}
		else if (gelenId == AppConstants.netAlertSoundId){
			gelencekSes = R.raw.netalert;		
		}
		else if (gelenId == AppConstants.silentSoundId){
			gelencekSes =  -1;		
		}
		else if (gelenId == AppConstants.finishSoundId){
			gelencekSes = R.raw.finish;		
		}
		else if (gelenId == AppConstants.settingSoundId){
			gelencekSes = R.raw.setting;		
		}
		else if (gelenId == AppConstants.mutedSoundId){
			gelencekSes =  -1;		
		}
        try {
        	mediaPlayer = MediaPlayer.create(gelenContext,gelencekSes );
        	// Each player frees itself once its sound has played.
        	mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        		@Override
        		public void onCompletion(MediaPlayer player) {
        			player.release();
        		}
        	});
            mediaPlayer.start();
        } catch (Exception e) {
        	}
	}
}
