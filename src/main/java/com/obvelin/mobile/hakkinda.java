/*
 * Runs the about screen: it binds the buttons of the hakkinda layout and gives each a click
 * action. An action may open a page in the in-app viewer, copy or share a link, start the store
 * rating or the in-app purchase, or show a text dialog. Most text dialogs go through
 * showInfoDialog, which reads a list of strings by position (title, message, then button labels)
 * and picks the title and buttons from a numeric id. onCreate calls bindViews first because the
 * other setup methods use the fields it fills. onPause closes the screen whenever it leaves the
 * foreground.
 */
package com.obvelin.mobile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class hakkinda extends myBaseActivity  {
    		
	    		TextView rateShareView;
	    		LinearLayout usbOpenButton,virtualKeyboardOpenButton;
	    		LinearLayout usbShareButton,virtualKeyboardShareButton;
	    		LinearLayout virtualKeyboardCopyButton;
	    		LinearLayout copyWebsiteButton;
	    		LinearLayout versionHistoryButton;
	    		/**
	    		 * Holds the rows of the dialog built last by showInfoDialog; each call overwrites
	    		 * it.
	    		 */
	    		String[] dialogItems;
	    		// id 20 diyalogunda acilan / kopyalanan baglanti
	    		String url="";
	    		RelativeLayout donateButton;
	    		   
	    		
	    /**
	     * Reads items by position: 0 is the title, 1 the message, and 2 and 3 are button labels.
	     * Id 3 needs two items, id 5 three, and ids 4 and 20 four; a shorter list throws
	     * IndexOutOfBoundsException while the dialog is built.
	     */
	    private void showInfoDialog(ArrayList<String> items, int id) {
	    	
	        	dialogItems = new String[items.size()];
	        	
	    			for (int i = 0; i < dialogItems.length; i++) 
	    				dialogItems[i] = items.get(i);

	    			// For these ids the copy made above is replaced by the message alone, so the
	    			// title and labels never show as list rows; for example, the four-item rating
	    			// list becomes a one-row dialog titled by item 0.
	    			if(id==3 || id==4 || id==5 || id==20){
	    				dialogItems = new String[1];
	    				dialogItems[0]=items.get(1);
	    			}
	    		
	    		AlertDialog.Builder adb = new AlertDialog.Builder(this);
	        	
	        	// Ids 1 and 6 get the risks title, id 2 the active apps title, and ids 3, 4, 5 and
	        	// 20 take item 0; any other id leaves the dialog untitled.
	        	if(id==1)adb.setTitle(getString(R.string.Bulunan_Riskler));
				if(id==6)adb.setTitle(getString(R.string.Bulunan_Riskler));
	        	else if(id==2)adb.setTitle(getString(R.string.Aktif_Uygulamalar));
	        	else if(id==3 || id==4 || id==5 || id==20)adb.setTitle(items.get(0));
	        
	    		adb.setItems(dialogItems, null);
	    		// For ids 1 and 6 the rows become single-choice with none selected (-1). The row
	    		// handler does nothing, and the Düzelt button only closes the dialog, since
	    		// AlertDialog buttons dismiss by default.
	    		if(id==1 || id==6) adb.setSingleChoiceItems(dialogItems, -1, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int item) { 
	        	} });

	    		if(id==1 || id==6) adb.setNegativeButton("Düzelt", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {  }});
	    		// Devam opens the vendor contact page only when the title contains Bilgilendirme;
	    		// it closes the dialog in every case.
	    		if(id==3) adb.setNegativeButton("Devam", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { if(items.get(0).contains("Bilgilendirme")){Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-site.example/iletisim/"));startActivity(intent);} dialog.dismiss(); }});
	    		// The negative button (label from item 2) opens the store listing, and the
	    		// positive one (item 3) opens the share chooser; both go through rateApp.
	    		if(id==4) adb.setNegativeButton(items.get(2), new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { rateApp(hakkinda.this, true); }});
	    		if(id==4) adb.setPositiveButton(items.get(3), new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { rateApp(hakkinda.this, false); }});
	    		if(id==5) adb.setNegativeButton(items.get(2), new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }});
	    		
	    		// Both buttons read the url field at click time: the negative one opens it in an
	    		// external viewer, and the positive one copies it to the clipboard and shows a
	    		// toast.
	    		if(id==20) adb.setNegativeButton(items.get(2), new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); startActivity(intent); }});
	    		if(id==20) adb.setPositiveButton(items.get(3), new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { 
	    			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	    			ClipData clip = ClipData.newPlainText("label", url);
	    			clipboard.setPrimaryClip(clip);
	    			Toast.makeText(hakkinda.this, "Link Kopyalanmıştır..", Toast.LENGTH_LONG).show();
	    		}}); 
	    		
	    		AlertDialog alertDialog = adb.create();
	    		   alertDialog.setCanceledOnTouchOutside(true);
	    		   alertDialog.show();
	    	}
	
	
	    /**
	     * When the stored premium flag is true, only the purchase icon and text change to the
	     * full-version look, and the button gets no listener. Otherwise a click starts the
	     * purchase flow for the first sku with request code 1002, passing purchaseListener.
	     */
	    @SuppressWarnings("deprecation")
		private void setupPurchaseButton() 
	    {
	    	if(preferences.getBoolean("premium", false))
	    	{
	    		ImageView tick_purchase_image = (ImageView)findViewById(R.id.drop_purchase_icon_chance);
	    		tick_purchase_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.dropfull));
	    		TextView tick_text = (TextView)findViewById(R.id.drop_purchase_text_chance);
	    		tick_text.setText(getString(R.string.Tam_Sürüm));
	    	}
	    	else
	    	{
	    		donateButton.setOnClickListener(new View.OnClickListener() { public void onClick(View arg0) { 
	    					 
	    					// The flag is read again on each click, so once it turns true while
	    					// the screen is open, later clicks start no flow.
	    					if( !preferences.getBoolean("premium", false) )
	    					{
	    						// The last argument is a payload built from "token-" and the
	    						// result of randomInt(1000, 9999), for example "token-4821".
	    						iabHelper.launchPurchaseFlow(hakkinda.this, skus[0], 1002, purchaseListener, "token-" + randomInt(1000, 9999) );
	    					}
	    		
	    	}}); } 	
	    }
	    
	    /**
	     * Both layouts open a three-item id 5 dialog: a title, a description, and a Tamam button
	     * that only closes it.
	     */
	    private void setupModeInfoButtons() 
	    {
	    	
	    	RelativeLayout clean_layout = (RelativeLayout) findViewById(R.id.rlv_akili_temizleme__);
	    	RelativeLayout ultra_layout = (RelativeLayout) findViewById(R.id.rlv_otomatik_ultra__);
	    	
	    	clean_layout.setOnClickListener(new View.OnClickListener() {			public void onClick(View arg0) {
	    	ArrayList<String> dialogItems = new ArrayList<String>();
    		dialogItems.add("Akıllı Bellek Temizliği Modülü");
    		dialogItems.add("Akıllı telefonunuzun şarjı azaldığı durumlarda belleği temizleyerek şarjınızın daha uzun süre gitmesine yardımcı olur");
    		dialogItems.add("Tamam");
    		showInfoDialog(dialogItems, 5);
	    	} });
	    	
	    	ultra_layout.setOnClickListener(new View.OnClickListener() {			public void onClick(View arg0) {
	    	ArrayList<String> dialogItems = new ArrayList<String>();
    		dialogItems.add("Otomatik Ultra Pasif Mod!");
    		dialogItems.add("Dev Secure hem güvenliğinizi üst düzeyde koruyacak hem de sisteminizi hızlandıracak şekilde tasarlanmıştır. Şarj seviyeniz %3 ve altına düştüğünde son bellek temizliğini yaparak kendisini devre dışı bırakır. Bu bütün fonksiyonların kapatıldığı en iyi verimlilik modudur ve şarj seviyesi yükseldiğinde otomatik olarak kendini aktif eder.");
    		dialogItems.add("Tamam");
    		showInfoDialog(dialogItems, 5);
	    	} });
	    }
	    
	    /**
	     * Must run before the other setup methods, which use these fields.
	     */
	    private void bindViews() {
	    	rateShareView = (TextView)findViewById(R.id.txt_puanverpaylas);
	    	usbOpenButton = (LinearLayout)findViewById(R.id.btn_usb_ac);
	    	usbShareButton = (LinearLayout)findViewById(R.id.btn_usb_paylas);
	    	copyWebsiteButton = (LinearLayout)findViewById(R.id.button123);
	    	virtualKeyboardOpenButton = (LinearLayout)findViewById(R.id.btn_yapay_ac);
	    	virtualKeyboardShareButton = (LinearLayout)findViewById(R.id.btn_yapay_paylas);
	    	virtualKeyboardCopyButton = (LinearLayout)findViewById(R.id.btn_yapay_pano);
	    	versionHistoryButton = (LinearLayout)findViewById(R.id.btn_surumgecmisi);
	    	donateButton = (RelativeLayout)findViewById(R.id.btn_bagisyap);
	    	
	    	
	    	// Uses id 5, so the whole changelog becomes the single message row under the title.
	    	versionHistoryButton.setOnClickListener(new View.OnClickListener() {			public void onClick(View arg0) { 
	    		ArrayList<String> dialogItems = new ArrayList<String>();
	    		dialogItems.add("Sürüm Geçmişi");
	    		
	    		
	    		dialogItems.add("--- Dev Secure —-\n" +
	    							"- Tüm Yenilikler -\n" +
	    							"\n" +
	    							"SURUM 2.45 \n" +
	    							"> Uygulamalar GÜVENLİK Analizi Eklendi\n" +
	    							"> Artık Her URL Kendi İçinde Açılacak!\n" +
	    							"> Entegre WebPanel Menü Yapısı Özellikleri Kazandırıldı\n" +
	    							"_________________________\n" +
	    							"SURUM 2.44 \n" +
	    							"> Temizlik Hızlandır Widget Hatası Çözüldü\n" +
	    							"> İngilizce Dil İyileştirmesi yapıldı\n" +
	    							"_________________________\n" +
	    							"SURUM 2.40 \n" +
	    							"> Temizlik Hızlandır Masaüstü Widget Özelliği Geldi!\n" +
	    							"> Sürüm numarası menü kolay erişimi eklendi\n" +
	    							"_________________________\n" +
	    							"SURUM 2.0 (Evrensel Sürüm)\n" +
	    							"> İNGİLİZCE Dil Desteği Eklendi!\n" +
	    							"_________________________\n" +
	    							"SURUM 0.92 \n" +
	    							"> Arabirim sorunları giderildi, \n" +
	    							"> Türkçe karakter sorunları çözüldü,\n" +
	    							"> Bir çok uyumsuzluk sorunu çözüldü,\n" +
	    							"> Ve daha bir çok küçük iyileştirmeler..\n" +	
	    							"_________________________\n" +	
	    							"SURUM 0.94 \n" +	
	    							"> Android 4.0 altı cihaz desteği geldi *** \n" +
	    							"> Resetlenme, Donma ve Beklenmedik durma sorunları çözüldü ***\n" +
	    							"> Ayarlar paneli kullanıma açıldı! ***\n" +
	    							"> Hızlı açılış ve ana panele erişim sağlandı..\n" +
	    							"> Menü erişim kısayolu eklendi..\n" +
	    							"> Yeni açıklamalar eklendi..\n" +
	    							"_________________________\n" +
	    							"SURUM 0.95 \n" +
	    							"> Kablosuz ağ analizi ve zararlı ağların tespiti\n" +
	    							"> Ayarlar paneline sistem bilgileri eklendi.\n" +
	    							"> Güncelleme Kontrolü yenilendi.\n" +
	    							"> Uygulama tarayıcısı yenilendi!..\n" +
	    							"> Öneri bölümü eklendi.\n" +
	    							"_________________________\n" +
	    							"SURUM 0.90 (İlk Sürüm!) \n" +
	    							"> Temel Sistem Koruması\n" +
	    							"> RAM/Bellek temizliği\n" +
	    							"> Uygulama Yöneticisi\n" +
	    							"> Olay Kaydı Görüntüleyicisi\n" +
	    							"> Güncelleme Kontrolü\n");	
	    		dialogItems.add("Tamam");
	    		showInfoDialog(dialogItems, 5);
	    	} });
	    }
	    
	    /**
	     * Builds the four items that id 4 needs: title, message, then Puan Ver as the negative
	     * button label and Paylaş as the positive one.
	     */
	    private void setupRateButton() {
	    	rateShareView.setOnClickListener(new View.OnClickListener() {			public void onClick(View arg0) { 
    		ArrayList<String> dialogItems = new ArrayList<String>();
    		dialogItems.add("ObveLin - Değerlendir");
    		dialogItems.add("Uygulamayı beğendiyseniz puan vererek veya paylaşarak desteğinizi sunabilirsiniz...");
    		dialogItems.add("Puan Ver");
    		dialogItems.add("Paylaş");
    		showInfoDialog(dialogItems, 4);
	    	} });
	    }
	    
	    
	    private void setupCopyButtons() 
	    {
	    	// Both copy buttons put a fixed vendor link on the clipboard under the label "label"
	    	// and confirm with a long toast; only the page differs.
	    	copyWebsiteButton.setOnClickListener(new View.OnClickListener() {			public void onClick(View arg0) { 
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", "http://vendor-site.example");
			clipboard.setPrimaryClip(clip);
			Toast.makeText(hakkinda.this, "Link Kopyalanmıştır..", Toast.LENGTH_LONG).show();
			
	    	} });
	    	
	    	virtualKeyboardCopyButton.setOnClickListener(new View.OnClickListener() {			public void onClick(View arg0) { 
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", "http://vendor-site.example/yapay-klavye/");
			clipboard.setPrimaryClip(clip);
			Toast.makeText(hakkinda.this, "Link Kopyalanmıştır..", Toast.LENGTH_LONG).show();
			
	    	} }); 
	    }
	    
	    private void setupShareButtons() 
	    {
	    	// Both share buttons send a fixed vendor link as plain text through the system
	    	// chooser, with an empty subject.
	    	usbShareButton.setOnClickListener(new View.OnClickListener() {			public void onClick(View v) {
						 
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "http://vendor-site.example");
			startActivity(Intent.createChooser(sendIntent, "AppVendor"));
			
	    	} });
	    	
	    	virtualKeyboardShareButton.setOnClickListener(new View.OnClickListener() {			public void onClick(View v) {
	    		 
	    		Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    		sendIntent.setType("text/plain");
	    		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
	    		sendIntent.putExtra(Intent.EXTRA_TEXT, "http://vendor-site.example/yapay-klavye/");
	    		
	    		startActivity(Intent.createChooser(sendIntent, "AppVendor"));
	    		
	    	} }); 
	    }     
    

	/**
	 * When toShow is true, opens this package's store listing through the market scheme and falls
	 * back to the Google Play web page when no app handles that scheme
	 * (ActivityNotFoundException). When false, shares a fixed Play link through the chooser.
	 */
	protected void rateApp(Context context, boolean toShow) {
		
		if(toShow)
		{
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    	try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
			}
		}
		else
		{
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.obvelin.mobile");
			
			startActivity(Intent.createChooser(sendIntent, "AppVendor"));
		}
	} 
	
	// Site ve yapay klavye sayfalarini uygulama ici tarayicida acan butonlar
	protected void setupOpenButtons()
	{

		// The target page goes through the static Haber.pendingUrl, which is set before the
		// activity for the custom haber action is started.
		usbOpenButton.setOnClickListener(new View.OnClickListener() {			public void onClick(View v) {
			Haber.pendingUrl = "http://vendor-site.example";
			startActivity( new Intent("android.intent.action.haber") );
		}});

		virtualKeyboardOpenButton.setOnClickListener(new View.OnClickListener() {			public void onClick(View v) {
			Haber.pendingUrl = "http://vendor-site.example/yapay-klavye/";
			startActivity( new Intent("android.intent.action.haber") );
		} });	
				
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentLayout, from myBaseActivity, is used here instead of setContentView.
		super.setContentLayout(R.layout.hakkinda);
				
		bindViews();
		setupOpenButtons();
		setupCopyButtons();
		setupRateButton();
		setupPurchaseButton();
		setupModeInfoButtons();
		setupShareButtons();
		
		TextView Satın_Al_url = (TextView)findViewById(R.id.Satın_Al_url);
		Satın_Al_url.setOnClickListener(new View.OnClickListener() {				
		public void onClick(View v) 
		{	
						// Asks for confirmation, then opens the vendor's purchase page in an
						// external viewer and cancels the dialog.
						AlertDialog.Builder alert_box = new AlertDialog.Builder( hakkinda.this );
						alert_box.setCancelable(true).setMessage("Şimdi satın alma sayfasına yönlendirileceksiniz..").setPositiveButton("Tamam",  
								new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.epttavm.com/magaza/app-vendor"));
									startActivity(intent);	dialog.cancel(); }});
					
					AlertDialog alert = alert_box.create();
				    alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				    alert.show();
			
		} });
		
		

		// The like button is looked up in the inherited toolbar rather than the content layout. It
		// opens the store listing the same way rateApp does for true, with the same web fallback.
		ImageView like_us_app = (ImageView)toolbar.findViewById(R.id.like_us_app);
		like_us_app.setOnClickListener(new View.OnClickListener() {			public void onClick(View v) {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    	try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}	
		} });
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		finish();
		overridePendingTransition(R.anim.animation3, R.anim.animation4);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
