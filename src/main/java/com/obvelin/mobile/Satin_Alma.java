/*
 * Handles the in-app purchase of one premium product through BillingHelper. onCreate creates the
 * helper once and starts its setup. When setup succeeds, it queries the inventory for the SKUs in
 * skus, and bought repeats that query on demand. inventoryListener logs each product's details and
 * passes on whether it is owned. The purchase listener consumes a matching purchase through
 * consumeListener, stores the premium flag and date in the default SharedPreferences and shows a
 * thank-you dialog. onDestroy disposes the helper and clears the field, which the entry points
 * check for null.
 */
package com.obvelin.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import billing.BillingHelper;
import billing.BillingResult;
import billing.Inventory;
import billing.Purchase;

public class Satin_Alma extends Activity {
	/**
	 * Created in onCreate and set to null in onDestroy; bought and onActivityResult check it for
	 * null, so outside that span they do nothing.
	 */
	private BillingHelper iabHelper;

	/**
	 * Every SKU check in this class goes through this array: the purchase match, the list built
	 * after setup, and the per-product loop in inventoryListener.
	 */
	private static final String[] skus = { "premiumdev" }; // sku's
															// List
															// into
															// an
															// google
															// play
															// account


	// Public key of the Google Play account
	private static final String licenseKey = AppConstants.publicKey;

	public Satin_Alma() {
		// Listener para a compra finalizada (criado, mas nunca registrado)
		new BillingHelper.PurchaseFinishedListener() {

			@Override
			public void onPurchaseFinished(BillingResult result, Purchase purchase) {

				Log.i("Script", "onIabPurchaseFinished()");

				String message;

				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(Satin_Alma.this); // Instancia
																		// do
																		// Shared
																		// Preferences

				// Verifica se o processo de PURCHASE foi BEM SUCEDIDO
				if (result.isFailure()) {
					message = "onIabPurchaseFinished() : FAIL : " + result;
				} else // SUCESSO!!!! :)
				{
					String sku = purchase.getSku(); // Recebe o
															// SKU
															// do
															// produto
															// comprado
					boolean found = false;

					// Procura o produto
																// via
																// SKU
																// dentro
																// do
																// conjunto
																// de
																// produtos
																// possiveis
					for (int i = 0; i < skus.length; i++) {
						// The match ignores case, so a returned SKU that differs only in letter
						// case still counts as the product.
						if (sku.equalsIgnoreCase(skus[i])) {
							found = true;
							break;
						}
					}

					// Se o SKU corresponde a um dos produtos entao
																// consome a compra
					if (found) {
						// The purchase is consumed right after it succeeds. The outcome only
						// reaches consumeListener, which logs it, and the premium flag below is
						// written whatever that outcome is.
						iabHelper.consumeAsync(purchase,
								consumeListener);
					}

					// Marca no Shared Preferences que o usuario
					// possui o produto
					if (found) {
						// Two separate edits, each applied on its own; premium_tarih receives the
						// text built by getPurchaseDate.
						sp.edit().putBoolean("premium", true).apply();
						sp.edit().putString("premium_tarih", getPurchaseDate()).apply();

						// showAlert reads index 0 as the title, 1 as the message and 2 as the
						// button label, so the order of these adds matters.
						ArrayList<String> stringList = new ArrayList<String>(); // here
																				// is
																				// the
																				// message
																				// content
						stringList.add("Ürün Yükseltildi"); // header
															// of
															// the
															// message
						stringList
								.add("Ürün Yükseltildi.\nSatın aldığınız için teşekkür ederiz. Dev Secure artık tam sürüm! Kısıtlama olmadan tüm özelliklerden ve gelecek güncellemelerden sınırsız faydalanabilirsiniz. \n");
					                                                    // your
															// message
						stringList.add(getString(R.string.Tamam)); // the
																	// word
						showAlert(stringList);

					}

					Log.i("Script", purchase.getSku().toUpperCase());
					Log.i("Script", "Order ID: " + purchase.getOrderId());
					// Fornece o payload
					message = "DeveloperPayload: "
							+ purchase.getDeveloperPayload();
				}
				Log.i("Script", message);
			}
		};
	}

	// Shows a dialog with a title, one message line and a close button
	private void showAlert(ArrayList<String> buttonLabels) {
		CharSequence[] items = new CharSequence[buttonLabels.size()];
		// The message is shown as the only entry of an item list rather than as dialog text. A
		// list with fewer than three entries makes one of the get calls throw
		// IndexOutOfBoundsException.
		CharSequence[] messageItems = { buttonLabels.get(1) };
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.AlertDialogCustom)); // here
																			// you
																			// have
																			// text
																			// for
																			// header,
																			// button
																			// and
																			// content
		builder.setTitle(buttonLabels.get(0)); // header
		builder.setItems(messageItems, null);
		builder.setNegativeButton(buttonLabels.get(2),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); // close the dialog
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true); // a touch outside the window
												// closes the dialog
		alert.show(); // show the dialog
	}

	// Listener para o consumo finalizado
	private BillingHelper.ConsumeFinishedListener consumeListener = new BillingHelper.ConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase,
				BillingResult result) {
			// Only logs the result; nothing here changes the stored premium state.
			String message;

			// Verifica se o processo de consumo foi BEM SUCEDIDO
			if (result.isFailure()) {
				message = "onConsumeFinished() : FAIL : " + result;
			} else // SUCESSO!!!! :)
			{
				message = "onConsumeFinished(" + purchase.getSku()
						+ ") : SUCCESS";
			}
			Log.i("Script", message);
		}
	};

	// Listener da consulta dos produtos
	private BillingHelper.QueryInventoryListener inventoryListener = new BillingHelper.QueryInventoryListener() {
		@Override
		public void onQueryInventoryFinished(BillingResult result,
				Inventory inv) {

			Log.i("Script", "onQueryInventoryFinished()");

			// Verifica se a consulta nao foi BEM SUCEDIDA
			if (result.isFailure()) {
				Log.i("Script",
						"onQueryInventoryFinished() : FAIL : "
								+ result);
			} else if (inv != null) // SUCESSO!!!! :)
			{

				// A successful query with a null inventory does nothing. SKUs that the query
				// returned no details for are skipped, so onOwnershipChecked runs only for
				// products present in inv.
				for (int y = 0; y < skus.length; y++) {
					// Verifica se o item existe dentro
					// da console
					if (inv.hasDetails(skus[y])) {
						Log.i("Script",
								inv.getSkuDetails(skus[y])
										.getSku()
										.toUpperCase());
						Log.i("Script", "Sku: "
								+ inv.getSkuDetails(skus[y]).getSku());
						Log.i("Script",
								"Title: "
										+ inv.getSkuDetails(skus[y])
												.getTitle());
						Log.i("Script", "Type: "
								+ inv.getSkuDetails(skus[y]).getType());
						Log.i("Script",
								"Price: "
										+ inv.getSkuDetails(skus[y])
												.getPrice());
						Log.i("Script",
								"Description: "
										+ inv.getSkuDetails(skus[y])
												.getDescription());
						Log.i("Script", "Status purchase: "
								+ (inv.hasPurchase(skus[y]) ? "COMPRADO"
										: "NÃO COMPRADO"));

						onOwnershipChecked(
								inv.hasPurchase(skus[y]), skus[y]);

						Log.i("Script",
								"-------------------------------------");
					}

				}
			}
		}
	};

	// Recebe o status de propriedade de um produto
	private void onOwnershipChecked(boolean bought, String sku) {

	}

	/**
	 * Builds the text as day, then month, then the fixed year 2015. Day and month get a leading 0
	 * when below 9, and the month is Calendar.MONTH, which counts January as 0. For example, on
	 * the 5th with MONTH 2 this returns "05022015", and on the 12th with MONTH 10 it returns
	 * "12102015".
	 */
	private String getPurchaseDate() {
		// Retrieve the time and date
		Calendar hour = Calendar.getInstance();
		int month;
		int date;
		month = hour.get(Calendar.MONTH);
		date = hour.get(Calendar.DAY_OF_MONTH);
		String temp = "";
		String dayFinal = "";
		String monthFinal = "";
		if (date < 9) {
			temp = "0";
			dayFinal = temp + date;
		} else {
			temp = "";
			dayFinal = date + temp;
		}

		if (month < 9) {
			temp = "0";
			monthFinal = temp + month;
		} else {
			temp = "";
			monthFinal = month + temp;
		}

		return dayFinal + monthFinal + "2015";
	}

	// Se o usuario clicar no produto entao verifique
	// se ele ja o possui
	public void bought(View v) {
		// Reuses inventoryListener, so a call reruns the same inventory query and its logging; it
		// does not start a purchase flow.
		Log.i("Script", "bought()");
		if (iabHelper == null)
			return;
		// Carrega as informacoes dos produtos, forneca como o
		// parametro o listener para o retorno
		iabHelper.queryInventoryAsync(inventoryListener);
	}

	// Destroi a classe de help para o PURCHASE a baixo
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (iabHelper != null)
			iabHelper.dispose();
		// Cleared after dispose, so a later bought or onActivityResult call sees null and returns.
		iabHelper = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("Script", "onActivityResult(" + requestCode + ")");
		Log.i("Script", " Kontrol 3");
		// Only request code 1002 with RESULT_OK reaches the helper. Any other result, including a
		// cancelled one, is dropped without calling super.
		if (requestCode == 1002 && resultCode == RESULT_OK) {
			Log.i("Script", " Kontrol 2");
			// Repassa o retorno da requisicao para o PURCHASE; se nao for
			// tratado, repassa o retorno para a classe pai
			if (iabHelper != null
					&& !iabHelper.handleActivityResult(requestCode,
							resultCode, data)) {
				Log.i("Script", " Kontrol 1");
				super.onActivityResult(requestCode,
						resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hakkinda);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this); // Instancia
																				// do
																				// Shared
																				// Preferences

		// Inicia o helper de compras
		if (iabHelper == null) {
			// Setup finishes asynchronously, so the inventory query is started from its callback
			// and not here; the helper is given the public key from AppConstants.
			iabHelper = new BillingHelper(this, licenseKey);
			iabHelper
					.startSetup(new BillingHelper.SetupFinishedListener() {
						@Override
						public void onSetupFinished(BillingResult result) {

							Log.i("Script", "onIabSetupFinished()");

							// Verifica se a configuracao para PURCHASEs nao foi
							// realizada
							if (result.isFailure()) {
								Log.i("Script",
										"onIabSetupFinished() : FAIL : "
												+ result);
							} else {
								Log.i("Script",
										"onIabSetupFinished() : SUCCESS");

								// Carrega a lista da console
								List<String> list = new ArrayList<String>();
								// The SKU array is copied into a List because the query takes its
								// SKUs as a list, passed together with true and inventoryListener.
								for (int i = 0; i < skus.length; i++) {
									list.add(skus[i]);
								}
								// Carrega as informacoes dos
								// produtos com base nos SKU's
								// carregados
								iabHelper
										.queryInventoryAsync(
												true,
												list,
												inventoryListener);
							}
						}
					});
		}

	}

}
