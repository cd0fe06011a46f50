/*
 * Static helpers for user feedback: clearing and posting status-bar notifications, writing log
 * lines, showing a one-button dialog and playing short bundled sounds. showNotification first
 * cancels any notification with the same id, then uses that id to choose which screen a tap opens
 * and whether the default notification sound plays. playSound maps a sound id to a raw resource
 * and stores each new player in the shared static mediaPlayer field, replacing the one from the
 * previous call.
 */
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

public class AlertUtils extends Activity { 
	public static MediaPlayer mediaPlayer;
	public static void cancelNotification(int notificationId, Context context)	//bildirimleri temizlediğimiz yer
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		try {
			// Any failure while cancelling is ignored, so cancelling an id that was never posted
			// has no visible effect.
			mNotificationManager.cancel(notificationId);	
		} catch (Exception e) {
		}
	}
	
	public static void logError(String message)	//log basmak için verilen etiket
	{
		// Logs at the "what a terrible failure" level under a fixed tag, so every message from
		// this app shares one tag.
		Log.wtf("TEST_LOG:", message);
	}
	
	public static void showAlert(String text, Context context)	//alert basmak için verilen etiket
	{
		new AlertDialog.Builder(context)
		.setTitle(text)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	
	public static void showNotification(String title, String text, int iconId, int notificationId, Context context) //notification basmak için verilen etiket
	{
		try {
			String ns =Context.NOTIFICATION_SERVICE;
			Intent intent;
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);
			// Removing the old notification first means posting an id that is already showing
			// replaces it rather than leaving two.
			notificationManager.cancel(notificationId); 

			Notification notification = new Notification(iconId, text, System.currentTimeMillis());	

			if (notificationId == AppConstants.appManagerNotificationId)
			{
				// Resets a static field shared with ApplicationManager before the notification is
				// built, so the value is set even if the user never taps it.
				ApplicationManager.contactPermState =  "yok"; 
				intent = new Intent(context, ApplicationManager.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			}
			else if (notificationId == AppConstants.emptyIntentNotificationId ) 
			{
				// A null intent here is never handed to PendingIntent; the branch below supplies
				// an empty Intent for this id instead.
				intent = null;
			}
			else
			{
				intent = new Intent(context, Anasayfa.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			}
			PendingIntent pendingIntent;
			if (notificationId == AppConstants.emptyIntentNotificationId)
			{
				pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
			}
			else
			{
				pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			}
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
			notification.contentIntent = pendingIntent;

			// The result notification and ids below 1000 get the default notification sound. Other
			// ids are silent.
			if (notificationId == AppConstants.resultNotificationId)	
			{
				Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);	
				notification.sound = soundUri;
			}
			else if(notificationId<1000)
			{
				Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);	
				notification.sound = soundUri;	
			}
			// Tapping the notification dismisses it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notificationManager.notify(notificationId, notification);
		} catch (Exception e) {
			// Errors are logged and swallowed, so a failed notification never reaches the caller.
			logError(" static void BildirimCubug" + e.toString());
		}
	}
	
	public static void playSound(int soundId, Context context)	//sesleri çalmak için verilen etiket
	{
		// The field is cleared first; if creating the new player fails, it stays null rather than
		// pointing at the previous player.
		mediaPlayer = null;
		int soundResource;
		// pop is the fallback, so CLICK_SOUND and any id not matched below play it.
		soundResource = R.raw.pop;
		if (soundId == AppConstants.COMPLETE_SOUND){
			soundResource = R.raw.tamamlandi;
		}
		else if (soundId == AppConstants.CLICK_SOUND){
			
		}
		else if (soundId == 3){
			soundResource = R.raw.dusukpil;		
		}
		else if (soundId == AppConstants.netAlertSoundId){
			soundResource = R.raw.netalert;		
		}
		else if (soundId == AppConstants.silentSoundId){
			// -1 names no resource, so the create call below does not produce a playing player and
			// the catch ends the call without sound; the muted id behaves the same way.
			soundResource =  -1;		
		}
		else if (soundId == AppConstants.finishSoundId){
			soundResource = R.raw.finish;		
		}
		else if (soundId == AppConstants.settingSoundId){
			soundResource = R.raw.setting;		
		}
		else if (soundId == AppConstants.mutedSoundId){
			soundResource =  -1;		
		}
        try {
        	mediaPlayer = MediaPlayer.create(context,soundResource );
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
