package com.obvelin.mobile;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

public class SmsBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Kept from onReceive so the timer and dialog callbacks, which run later, can build dialogs
	 * and start activities.
	 */
	Context context;
	/**
	 * Set only by the blocklist loop and read in onFinish; nothing in this class resets it to
	 * false.
	 */
	boolean linkFlagged = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		Bundle intentExtras = intent.getExtras();

		SharedPreferences preferencias = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		final boolean premium = preferencias.getBoolean("premium", false);
		final boolean smstehlikesms = preferencias.getBoolean(
				"smstehlikesms", false);

		// Both flags are read before any parsing, so a free user whose allowance is used up gets
		// no parsing, toast or dialog at all.
		if (!premium && smstehlikesms) {
			// free analysis already used up: the SMS is not checked
		} else {
			if (intentExtras != null) {
				// Each entry of the pdus extra is one raw PDU. A long SMS arrives split across
				// several, so their bodies are joined in order, each followed by a newline, and
				// senderNumber ends as the address of the last part.
				Object[] sms = (Object[]) intentExtras.get("pdus");
				String smsMessageStr = "";
				String senderNumber = "";
				for (int i = 0; i < sms.length; ++i) {
					SmsMessage smsMessage = SmsMessage
							.createFromPdu((byte[]) sms[i]);

					String smsBody = smsMessage.getMessageBody().toString();
					senderNumber = smsMessage.getOriginatingAddress();

					smsMessageStr += smsBody + "\n";
				}
				AlertUtils.logError(smsMessageStr);

				// Newlines become spaces so the word cutting below can treat a space as the only
				// separator.
				String metin = smsMessageStr.replaceAll("\n", " ");

				AlertUtils.logError(metin);
				// nolink5625 marks that no link was found; if it survives the chain below, the
				// message gets no toast, no dialog and no async work.
				String url = "nolink5625";

				// The first matching test wins, in this order, and each looks for a substring
				// anywhere in the text. A message holding both .net and .com yields .com, and .co
				// is reached only when .com did not match.
				if (metin.toLowerCase().contains(".com")) {
					url = ".com";
				} else if (metin.toLowerCase().contains(".net")) {
					url = ".net";
				} else if (metin.toLowerCase().contains(".site")) {
					url = ".site";
				} else if (metin.toLowerCase().contains(".clup")) {
					url = ".clup";
				} else if (metin.toLowerCase().contains(".online")) {
					url = ".online";
				} else if (metin.toLowerCase().contains(".wepsite")) {
					url = ".wepsite";
				} else if (metin.toLowerCase().contains(".co")) {
					url = ".co";
				} else if (metin.toLowerCase().contains(".info")) {
					url = ".info";
				} else if (metin.toLowerCase().contains(".top")) {
					url = ".top";
				} else if (metin.toLowerCase().contains(".org")) {
					url = ".org";
				} else if (metin.toLowerCase().contains(".mobi")) {
					url = ".mobi";
				} else if (metin.toLowerCase().contains(".tech")) {
					url = ".tech";
				} else if (metin.toLowerCase().contains(".blog")) {
					url = ".blog";
				} else if (metin.toLowerCase().contains(".store")) {
					url = ".store";
				} else if (metin.toLowerCase().contains(".web")) {
					url = ".web";
				} else if (metin.toLowerCase().contains("http")) {
					url = "";
					// The start index comes from the lowercased text, but the cut is taken from
					// metin, so the link keeps its original case and runs up to the first space
					// after it.
					url += metin.substring(metin.toLowerCase().indexOf(
							"http"));

					int space = url.indexOf(" ");

					try {
						url = url.substring(0, space);
					} catch (Exception e) {
						// no space: the link runs to the end of the text
					}
				} else if (metin.toLowerCase().contains("www.")) {
					url = "";
					url += metin.substring(metin.toLowerCase().indexOf(
							"www"));

					int space = url.indexOf(" ");

					try {
						url = url.substring(0, space);
					} catch (Exception e) {
						// no space: the link runs to the end of the text
					}
				}

				if (!url.equals("nolink5625")) {
					// Cut out the whole word of the text that holds the found part
					try {
						// For metin "Visit shop.site now" and url ".site": indexOfExt is 10, and
						// url becomes "Visit shop.site" with its last space at 5. bolunmus is
						// "shop.site now" with its first space at 9, so the cut is
						// metin.substring(6, 15), giving "shop.site". When the word ends the text,
						// indexOf gives -1, the last substring throws, and url keeps the text from
						// its start through the suffix.
						int indexOfExt = metin.toLowerCase().indexOf(url);

						url = metin.substring(0, indexOfExt) + url;
						int eksibosluk = url.toLowerCase().lastIndexOf(" ");

						String bolunmus = metin.substring(eksibosluk + 1,
								metin.length());

						url = metin.substring(eksibosluk + 1, eksibosluk
								+ bolunmus.indexOf(" ") + 1);
					} catch (Exception e) {

					}

					// The blocklist is matched against the whole message text and not just the cut
					// link, so a listed name anywhere in the SMS flags it.
					final ArrayList<String> phishingListe = new ArrayList<String>();
					phishingListe.add("trend-tech.net");
					phishingListe.add("sammedia");

					for (int i = 0; i < phishingListe.size(); i++) {
						if (metin.toLowerCase().contains(phishingListe.get(i))) {
							linkFlagged = true;
							break;
						}
					}

					// The toast appears right away; the verdict follows only when the timer ends.
					Toast.makeText(this.context,
							"Gelen SMS URL Analiz Ediliyor...\nDev Secure",
							Toast.LENGTH_LONG).show();

					// aciklama is the block added under every warning: the link, the full text and
					// the sender.
					String aciklama = "Link: " + url + "\n" + "Guvenli görüntüleme:\n\"" + metin + "\"\n"
							+ "[" + senderNumber + "]";

					// goAsync keeps the broadcast alive after onReceive returns.
					// pendingResult.finish at the end of onFinish releases it on every path,
					// including after a caught dialog failure.
					final PendingResult pendingResult = goAsync();

					// With the interval equal to the total, no tick work is needed; only onFinish,
					// four seconds later, acts.
					new CountDownTimer(4000, 4000) {

						@Override
						public void onTick(long millisUntilFinished) {
						}

						@Override
						public void onFinish() {
							if (linkFlagged) { 
									if (premium) {
										try {
											AlertDialog.Builder builder2 = new AlertDialog.Builder(
													SmsBroadcastReceiver.this.context);
											builder2.setMessage(
																	"Tehlikeli Sms Bulundu!\nBu Sms'in içerisinde zararlı site tespit edildi.\nÖnerilen: Linki açmayınız..\n--------------\n"
																			+ aciklama)
													.setCancelable(false)
													.setTitle(
															"Dev Secure - Uyarı!")
													.setPositiveButton(
															"Anladım",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.cancel();
																}
															});
											AlertDialog alert33 = builder2.create();
											// A receiver's context has no activity window, so the
											// dialog is raised as a system alert window. If
											// building or showing it throws, only aciklama is
											// logged.
											alert33.getWindow().setType(
													WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
											alert33.show();
										} catch (Exception ex11) {
											AlertUtils
													.logError("sms resever "
															+ aciklama);
										}
									} else {
										// The allowance flag is written before the dialog is
										// tried, so even if showing it fails, later SMS are
										// skipped for this user.
										preferencias.edit()
												.putBoolean("smstehlikesms", true)
												.apply();
										try {
											AlertDialog.Builder builder2 = new AlertDialog.Builder(
													SmsBroadcastReceiver.this.context);
											builder2.setMessage(
																	"Tehlikeli Sms Bulundu!\nBu Sms'in içerisinde zararlı site tespit edildi.\nÖnerilen: Linki açmayınız..\n--------------\n"
																			+ aciklama)
													.setCancelable(false)
													.setTitle(
															"Dev Secure - Uyarı!")
													.setPositiveButton(
															"Anladım",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	dialog.cancel();
																	try {
																		// Closing the warning opens the purchase offer as a
																		// second system-alert dialog; its own failure is
																		// caught and logged the same way.
																		AlertDialog.Builder builder = new AlertDialog.Builder(
																				SmsBroadcastReceiver.this.context);
																		builder.setMessage(
																						"Satın alarak tam sürüm ve tüm özelliklerden sınırsız faydalanabilirsiniz.\nTam Sürüm ile kazanacağınız diğer avantajlarınız:\n• Zararlı Ağ Engelleme\n\n• DNS Değiştirme ve Aile Koruması (Güvenli Ağ!) (YAKINDA)\n• Bulut Koruma (YAKINDA)")
																				.setCancelable(
																						false)
																				.setTitle(
																						"SMS Koruması özelliğinin süresi doldu!")
																				.setPositiveButton(
																						"Satın AL",
																						new DialogInterface.OnClickListener() {
																							@Override
																							public void onClick(
																									DialogInterface dialog,
																									int id) {
																								dialog.cancel();
																								Intent intenthesapsatalma = new Intent(
																										SmsBroadcastReceiver.this.context,
																										hakkinda.class); 
																								// FLAG_ACTIVITY_NEW_TASK is needed because the
																								// activity is started from a non-activity context.
																								intenthesapsatalma
																										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																								SmsBroadcastReceiver.this.context
																										.startActivity(intenthesapsatalma);

																							}
																						})
																				.setNegativeButton(
																						"Şimdi Değil",
																						new DialogInterface.OnClickListener() {
																							@Override
																							public void onClick(
																									DialogInterface dialog,
																									int id) {
																								dialog.cancel();
																							}
																						});
																		AlertDialog alert11 = builder
																				.create();
																		alert11.getWindow()
																				.setType(
																						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
																		alert11.show();

																	} catch (Exception ex) {
																		AlertUtils
																				.logError("sms resever "
																						+ aciklama);
																	}

																}
															});
											AlertDialog alert33 = builder2.create();
											alert33.getWindow().setType(
													WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
											alert33.show();

										} catch (Exception ex112) {
											AlertUtils
													.logError("sms resever "
															+ aciklama);
										}

									}	

							} else {
								// The same long toast is queued twice back to back.
								Toast.makeText(
										SmsBroadcastReceiver.this.context,
										"Sms'iniz Güvenli Gözküyor.\nAma yinede dikkatli olun.",
										Toast.LENGTH_LONG).show();
								Toast.makeText(
										SmsBroadcastReceiver.this.context,
										"Sms'iniz Güvenli Gözküyor.\nAma yinede dikkatli olun.",
										Toast.LENGTH_LONG).show();
							}
							pendingResult.finish();
						}

					}.start();
				}

			}
		}
	}

}
