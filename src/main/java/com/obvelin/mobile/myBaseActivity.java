/*
 * Builds the shared screen frame for the app's activities: a navigation drawer, a toolbar and a
 * purchase area that switches between buy and full-version views from the "premium" flag in
 * default shared preferences. onCreate wires the drawer, starts BillingHelper setup and builds the
 * code-entry and purchase-choice dialogs; subclasses then call setContentLayout to inflate their
 * own layout into contentFrame. The "premium" flag is set from three places: the inventory query
 * after setup, a finished purchase flow, and a server reply to an entered code. Drawer selections
 * launch other activities, and the last chosen position is kept in a static field shared by every
 * activity built on this class.
 */
package com.obvelin.mobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.a.b.n;
import b.a.b.o;
import b.a.b.t;
import b.a.b.v.m;
import billing.BillingHelper;
import billing.BillingResult;
import billing.Inventory;
import billing.Purchase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class myBaseActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Host view for each subclass's own layout; setContentLayout inflates into it, so it must be
     * assigned in onCreate first.
     */
    protected FrameLayout contentFrame;
    public DrawerLayout drawerLayout;
    protected RelativeLayout drawerContainer;
    protected ListView drawerList;
    /**
     * Created in onCreate and used again by onPostCreate and onConfigurationChanged, so those
     * callbacks depend on onCreate having run.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Static, so the drawer row chosen in one activity stays checked when another activity built
     * on this class calls setContentLayout.
     */
    protected static int selectedPosition = 0;
    /**
     * Static, so only the first activity created in the process runs the initial
     * onDrawerItemSelected(0); later activities skip it.
     */
    private static boolean firstLaunch = true;


    /**
     * Both dialogs are built once in onCreate; the code-entry dialog is cancelled from
     * verifyPremiumCode when the server accepts a code.
     */
    Dialog inputCodeDialog, purchaseSelectDialog;
    /**
     * Default shared preferences; the "premium" and "arge_clicks" keys are read and written here.
     */
    SharedPreferences preferences;

    Toolbar toolbar;

    /**
     * Static so the list can be filled from outside an instance; onCreate calls it after the
     * header view is added.
     */
    public static void setMenuAdapter(Context c, ListView drawerList) {
        drawerList.setAdapter(new MenuListAdapter(c, R.layout.menu_listview_item));
    }

    /**
     * Returns a value in the closed range min..max: nextInt(max - min + 1) gives 0..(max - min),
     * then min is added. For 1000..9999 that is nextInt(9000) plus 1000, so 1000..9999.
     */
    public static int randomInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    public BillingHelper iabHelper;
    /**
     * Product ids handled by billing; the setup query asks for details of every entry, and the
     * purchase flow and purchase check use only the first.
     */
    public static final String[] skus = new String[]{"premiumdev"};
    private static final String billingKey = AppConstants.publicKey;

    /**
     * Receives inventory results both from the query after setup in onCreate and from bought(); a
     * failure is only logged, and a null inventory does nothing.
     */
    private BillingHelper.QueryInventoryListener inventoryListener = new BillingHelper.QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult billingResult, Inventory inventory) {
            Log.i("Script", "onQueryInventoryFinished()");

            if (billingResult.isFailure()) {
                Log.i("Script", "onQueryInventoryFinished()" + " : " + "FAIL" + " : " + billingResult);

            } else if (inventory != null) {

                for (int i = 0; i < skus.length; i++) {

                    // Only products whose details came back are logged or checked, so a product
                    // missing from the store response is skipped quietly.
                    if (inventory.hasDetails(skus[i])) {

                        Log.i("Script", "" + inventory.getSkuDetails(skus[i]).getSku().toUpperCase());
                        Log.i("Script", "Sku: " + inventory.getSkuDetails(skus[i]).getSku());
                        Log.i("Script", "Title: " + inventory.getSkuDetails(skus[i]).getTitle());
                        Log.i("Script", "Type: " + inventory.getSkuDetails(skus[i]).getType());
                        Log.i("Script", "Price: " + inventory.getSkuDetails(skus[i]).getPrice());
                        Log.i("Script", "Description: " + inventory.getSkuDetails(skus[i]).getDescription());
                        Log.i("Script", "Status purchase: " + (inventory.hasPurchase(skus[i]) ? "COMPRADO" : "NÃO COMPRADO"));

                        handlePurchaseState(inventory.hasPurchase(skus[i]), skus[i]);

                        Log.i("Script", "-------------------------------------");

                        // A purchased "premiumdev" stores the premium flag and hides the buy area
                        // at once, so the screen updates without a restart; the full-version area
                        // is not made visible here.
                        if (inventory.getSkuDetails(skus[i]).getSku().equals("premiumdev")) {
                            if (inventory.hasPurchase(skus[i])) {
                                preferences.edit().putBoolean("premium",true).apply();
                                View satinal = findViewById(R.id.satin_alma);
                                satinal.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }
        }
    };

    private void handlePurchaseState(boolean aBoolean, String sku) {
    }

    /**
     * Runs when the purchase flow started by the buy button finishes; onActivityResult must hand
     * the result to iabHelper before this fires.
     */
    public BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult billingResult, Purchase purchase) {

            Log.i("Script", "onIabPurchaseFinished()");

            SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(myBaseActivity.this);

            if (billingResult.isFailure()) {

                Log.i("Script", "onIabPurchaseFinished()" + " : " + "FAIL" + " : " + billingResult);

            } else {

                // index stays -1 for any product other than skus[0], so such a purchase is logged
                // but never unlocks premium.
                int index = -1;
                if (purchase.getSku().equalsIgnoreCase(skus[0])) {
                    // The purchase is consumed right after success, so the store does not keep it
                    // as owned; the unlock is remembered only through the preference written
                    // below.
                    iabHelper.consumeAsync(purchase, consumeListener);
                    index = 0;
                }


                if (index >= 0) {

                    preferenceManager.edit().putBoolean("premium", true).apply();
                    // Stores the date string from todayDateStamp under "premium_tarih" next to the
                    // flag.
                    preferenceManager.edit().putString("premium_tarih", todayDateStamp()).apply();
                    //Dialog
                    ArrayList<String> mylist = new ArrayList<String>();
                    // The list passed to showMessageDialog is read by position: 0 is the title, 1
                    // the single body item, 2 the dismiss button label.
                    mylist.add("Ürün Yükseltildi");
                    mylist.add("Ürün Yükseltildi.\n" + "Satın aldığınız için teşekkür ederiz. Dev Secure artık tam sürüm! Kısıtlama olmadan tüm özelliklerden ve gelecek güncellemelerden sınırsız faydalanabilirsiniz. " + "\n");
                    mylist.add(getString(R.string.Tamam));
                    showMessageDialog(mylist);
                }

                Log.i("Script", purchase.getSku().toUpperCase());
                Log.i("Script", "Order ID: " + purchase.getOrderId());
                Log.i("Script", "DeveloperPayload: " + purchase.getDeveloperPayload());

            }

        }
    };

    /**
     * Expects at least three entries (title, body, button text); a shorter list throws
     * IndexOutOfBoundsException at get().
     */
    private void showMessageDialog(ArrayList<String> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle(list.get(0));
        // The body is shown as a single list item with no click listener, so tapping it only
        // dismisses the dialog by default.
        builder.setItems(new CharSequence[]{list.get(1)}, null);
        builder.setNegativeButton(list.get(2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Only logs the outcome of the consume started in purchaseListener; premium state is not
     * changed here.
     */
    private BillingHelper.ConsumeFinishedListener consumeListener = new BillingHelper.ConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult billingResult) {
            Log.i("Script", billingResult.isFailure() ? "onConsumeFinished()" + " : " + "FAIL" + " : " + billingResult : "onConsumeFinished(" + purchase.getSku() + ") : SUCCESS");
        }
    };

    /**
     * Builds day, month and year strings in that order with no separators. Day comes from
     * DAY_OF_MONTH and month from Calendar.MONTH, which counts from 0; values below 9 get a
     * leading zero. For day 5 and month index 3 the result is "05" + "03" + "2015" = "05032015",
     * because the year is the fixed literal.
     */
    private String todayDateStamp() {
        Calendar cal = Calendar.getInstance();
        String day = "";
        String month = "";
        String year = "";
        int newMonth = cal.get(Calendar.MONTH);
        int newDay = cal.get(Calendar.DAY_OF_MONTH);
        int newYear = 2015;
        if (newDay < 9)
            day = "0" + newDay;
        else
            day = newDay + "";
        if (newMonth < 9)
            month = "0" + newMonth;
        else
            month = newMonth + "";
        year = newYear + "";

        return day + month + year;
    }

    /**
     * Uses reflection to reach DrawerLayout's private left ViewDragHelper and its edge size. It
     * throws NoSuchFieldException if the support library's field names differ; onCreate catches
     * that and carries on with the normal edge.
     */
    public void widenDrawerEdge(DrawerLayout drawerLayout) throws IllegalAccessException, NoSuchFieldException {
        Field mDragger = drawerLayout.getClass().getDeclaredField("mLeftDragger");
        mDragger.setAccessible(true);
        ViewDragHelper draggerObj = (ViewDragHelper) mDragger.get(drawerLayout);
        Field mEdgeSize = draggerObj.getClass().getDeclaredField("mEdgeSize");
        mEdgeSize.setAccessible(true);
        int edge = mEdgeSize.getInt(draggerObj);

        // Widen the edge area from which the drawer can be dragged open
        mEdgeSize.setInt(draggerObj, edge * 12);
    }

    /**
     * Sends the entered code as a URL query parameter through the request queue; the reply body
     * alone decides the result.
     */
    public void verifyPremiumCode(String key) {

        n queue = m.a(getApplicationContext());

        // Uri.encode escapes the key so characters such as '&' or spaces cannot break the query
        // string.
        String url = "https://vendor.example/SoftUpg.php?mk=" + Uri.encode(key) + "&type=android&id=" + "000";


        b.a.b.v.l postRequest = new b.a.b.v.l(0, url,
                new o.b_2<String>() {
                    @Override
                    public void a(String response) {
                        String Result = response.toString();
                        Log.e("Server", "" + Result);

                        // matches() needs the whole body to match, so this logs only when the
                        // reply is exactly "info".
                        if (Result.toString().matches("info")) {
                            Log.e("Server", "Değer içeriyor..");
                        }
                        // "ds" unlocks premium, plays a sound and closes the code dialog; "code"
                        // shows the wrong-code message; any other reply shows the server error
                        // message.
                        if (Result.toString().equals("ds")) {
                            preferences.edit().putBoolean("premium", true).apply();
                            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.dialog_code_success), Toast.LENGTH_SHORT).show();
                            AlertUtils.playSound(-1, myBaseActivity.this);
                            // Calls the dialog built in onCreate, so verifyPremiumCode must not
                            // run before onCreate.
                            inputCodeDialog.cancel();
                        } else {
                            if (Result.toString().equals("code")) {
                                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.dialog_code_code_error), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.dialog_code_server_eror), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new o.a_2() {
                    @Override
                    public void a(t error) {

                        b.a.b.k networkResponse = error.a;
                        if (networkResponse != null && networkResponse.a != null) {
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> g() {

                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> e() {
                return new HashMap<String, String>();

            }
        };

        // The request runs only once it is added to the queue; the listeners above receive the
        // reply later.
        queue.a(postRequest);
    }

    /**
     * Re-runs the inventory check without asking for product details; it returns early once
     * onDestroy has cleared iabHelper.
     */
    public void bought(final View view) {
        Log.i("Script", "bought()");
        if (iabHelper == null)
            return;
        iabHelper.queryInventoryAsync(inventoryListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Script", "onActivityResult(" + requestCode + ")");

        Log.i("Script", " Kontrol 3");


        // 1002 is the request code passed to launchPurchaseFlow by the buy button, so only that
        // flow's result reaches the billing helper, and only when it returned RESULT_OK.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                Log.i("Script", " Kontrol 2");
                if (iabHelper == null) {
                    return;
                }
                // super receives the result only when the helper does not take it; results with
                // other request codes or result codes go to neither.
                if (iabHelper !=null && !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                    Log.i("Script", " Kontrol 1");
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }

        }


    }

    /**
     * Subclasses call this after onCreate: it fills contentFrame, finds the toolbar inside the
     * inflated layout and makes it the action bar. It throws NullPointerException if the layout
     * has no R.id.toolbar, toolbar_title or humberger_menu view.
     */
    public void setContentLayout(int layout) {
        getLayoutInflater().inflate(layout, contentFrame);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar title is hidden and the text is set on the custom toolbar_title view,
        // which also opens the drawer when tapped, like the menu icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setTitle("Dev Secure");
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("Dev Secure");
        ImageView btn = (ImageView) toolbar.findViewById(R.id.humberger_menu);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                myBaseActivity.this.drawerLayout.openDrawer(myBaseActivity.this.drawerContainer);
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                myBaseActivity.this.drawerLayout.openDrawer(myBaseActivity.this.drawerContainer);
            }
        });



        // Restores the check mark for the row last chosen in any activity, using the static
        // selectedPosition.
        drawerList.setItemChecked(selectedPosition, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle's indicator in line with the drawer's restored open or closed state
        // after creation.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        drawerToggle.onConfigurationChanged(newConfiguration);
    }

    /**
     * Positions include the header view added in onCreate, so 0 is the header and 1 is the first
     * menu row; 0 and unknown positions only update the check mark, close the drawer and store the
     * position.
     */
    protected void onDrawerItemSelected(int position) {
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerContainer);
        selectedPosition = position;


        Intent i;
        switch (position) {
            case 1:
                i = new Intent(getBaseContext(), Anasayfa.class);
                startActivity(i);
                break;
            case 2:
                // Resets this static state on ApplicationManager before starting it, so each
                // launch from the drawer starts with "yok".
                ApplicationManager.contactPermState = "yok";
                i = new Intent(getBaseContext(), ApplicationManager.class);
                startActivity(i);
                break;
            case 3:
                i = new Intent(getBaseContext(), RaporGoruntuleyci.class);
                startActivity(i);
                break;

            case 4:
                //Ayarlar
                finish();
                i = new Intent(getBaseContext(), Ayarlar.class);
                startActivity(i);
                break;

            case 5:
                i = new Intent(getBaseContext(), Guncelleme.class);
                startActivity(i);
                // Güncelleme
                break;
            case 6:
                // Hakkında
                i = new Intent(getBaseContext(), hakkinda.class);
                startActivity(i);
                break;
            case 7:
                // The help row opens a dialog on top of the current screen instead of starting an
                // activity.
                showHelpDialog();

                break;

            default:
                break;
        }
    }


    /**
     * Builds a dialog from is_ortagi_dialog with a Holo dialog theme on API 11 and up, else a
     * light theme without a title bar. It is shown before the buttons get their listeners, which
     * works because the buttons live in the inflated view given to the builder.
     */
    public void showPartnerDialog() {
        ContextThemeWrapper themedContext;
        if (Build.VERSION.SDK_INT >= 11) {
            themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Dialog);
        } else {
            themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Light_NoTitleBar);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themedContext);
        View view = getLayoutInflater().inflate(R.layout.is_ortagi_dialog, null);
        Button button;
        Button button2;
        Button button3;
        alertDialogBuilder.setView(view);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        button = (Button) view.findViewById(R.id.yardimvedestekCancel);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               dialog.cancel();
            }
        });
        button2 = (Button) view.findViewById(R.id.yardimvedestek_url);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // The target URL goes into a static field on Haber before the custom action
                    // intent is fired.
                    Haber.pendingUrl = "http://www.partner.example/bayilerimiz/";
                    myBaseActivity.this.startActivity(new Intent("android.intent.action.haber"));
                } catch (Exception e) {
                }
            }
        });
        button3 = (Button) view.findViewById(R.id.urun_Katolagın_ulasin);
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    myBaseActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.vendor.example/file/ObveLin-Kitap.pdf")));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same build pattern as showPartnerDialog, using the yardimvedestek layout; its link button
     * also passes a URL through Haber.pendingUrl before firing the custom action.
     */
    public void showHelpDialog() {
        ContextThemeWrapper themedContext;
        if (Build.VERSION.SDK_INT >= 11) {
            themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Dialog);
        } else {
            themedContext = new ContextThemeWrapper(this, android.R.style.Theme_Light_NoTitleBar);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themedContext);
        View view = getLayoutInflater().inflate(R.layout.yardimvedestek, null);
        Button button;
        Button entegre_merkezi;
        alertDialogBuilder.setView(view);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        button = (Button) view.findViewById(R.id.yardimvedestekCancel);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        entegre_merkezi = (Button) view.findViewById(R.id.yardimvedestek_url);
        entegre_merkezi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    Haber.pendingUrl = "http://product.example/";
                    myBaseActivity.this.startActivity(new Intent("android.intent.action.haber"));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        drawerLayout.isDrawerOpen(drawerContainer);
        // Returning false means no options menu is ever shown; the toggle callbacks still call
        // invalidateOptionsMenu, which re-runs this method.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_base_layout);

        // Hides the status bar for every activity built on this class.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.drawerContainer = (RelativeLayout) findViewById(R.id.drawerRelativeLayout);
        this.contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawerList = (ListView) findViewById(R.id.left_drawer);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The header is inflated without a parent and added to the list below; the footer inflated
        // on the next line is not attached to anything.
        View headerView = getLayoutInflater().inflate(R.layout.drawer_header, null);

        getLayoutInflater().inflate(R.layout.drawer_footer, null);

        TextView versionView = (TextView) headerView.findViewById(R.id.menu_version_name);

        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to a fixed version string if the package's own info cannot be read.
            versionName = "3.42";
        }
        versionView.setText("" + versionName);


        // Added before the adapter is set, so the header takes position 0 and shifts every menu
        // row's position by one.
        this.drawerList.addHeaderView(headerView);

        setMenuAdapter(this, this.drawerList);

        this.drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                myBaseActivity.this.onDrawerItemSelected(position);
            }
        });

        // Uses the toolbar field as it stands when onCreate runs; setContentLayout assigns the
        // field later.
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            public void onDrawerOpened(View drawerView) {
                myBaseActivity.this.invalidateOptionsMenu();

                super.onDrawerOpened(drawerView);
            }

            public void onDrawerClosed(View drawerView) {
                // invalidateOptionsMenu on open and close makes onPrepareOptionsMenu run again for
                // the new drawer state.
                myBaseActivity.this.invalidateOptionsMenu();

                super.onDrawerClosed(drawerView);
                myBaseActivity.this.drawerToggle.syncState();
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            public void onDrawerStateChanged(int newState) {

                super.onDrawerStateChanged(newState);
            }
        };

        this.drawerLayout.setDrawerListener(this.drawerToggle);

        // The reset to false happens before the selection, so later activities in the same process
        // never repeat this initial selection.
        if (firstLaunch) {
            firstLaunch = false;
            onDrawerItemSelected(0);
        }


        try {
            widenDrawerEdge(drawerLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }


        try {
            // Setup runs asynchronously; the inventory query starts only in the callback after a
            // successful setup, because querying before setup completes is not possible. The
            // surrounding catch drops any exception from creating or starting the helper, which
            // can leave iabHelper non-null but unusable.
            if (iabHelper == null) {
                iabHelper = new BillingHelper(this, billingKey);
                iabHelper.startSetup(new BillingHelper.SetupFinishedListener() {
                    @Override
                    public void onSetupFinished(BillingResult billingResult) {
                        Log.i("Script", "onIabSetupFinished()");

                        if (!billingResult.isFailure()) {
                            Log.i("Script", "onIabSetupFinished()" + " : " + "SUCCESS");

                            List<String> additionalSkuList = new ArrayList<String>();
                            for (int i = 0; i < myBaseActivity.skus.length; i++) {
                                additionalSkuList.add(myBaseActivity.skus[i]);
                            }

                            // Passing true with the product list asks for product details as well
                            // as purchases, which inventoryListener needs for hasDetails.
                            iabHelper.queryInventoryAsync(true, additionalSkuList, inventoryListener);

                        } else {

                            Log.i("Script", "onIabSetupFinished()" + " : " + "FAIL" + " : " + billingResult);

                        }
                    }
                });
            }
        } catch (Exception ignore) {

        }

        LinearLayout satin_alma = (LinearLayout) findViewById(R.id.satin_alma);
        LinearLayout satin_alma_yok_tamsurum = (LinearLayout) findViewById(R.id.satin_alma_yok_tamsurum);



        TextView isOrtaklıgı = (TextView) findViewById(R.id.is_ortaklıgı);


        RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutxxx);


        // ORs in the underline flag so the label keeps its other paint flags.
        isOrtaklıgı.setPaintFlags(isOrtaklıgı.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        myLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showPartnerDialog();
            }
        });

//Dialog
        inputCodeDialog = new Dialog(this);
        inputCodeDialog.setContentView(R.layout.dialog_purchase_input_code);
        inputCodeDialog.setCancelable(true);
        inputCodeDialog.setTitle(getResources().getString(R.string.app_name));

        final Button send = (Button) inputCodeDialog.findViewById(R.id.btnConfirm_dialog_input_code);
        final EditText editInputCode = (EditText) inputCodeDialog.findViewById(R.id.editInput_code_dialog_purchase_input_code);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertUtils.playSound(-1, myBaseActivity.this);

                // The length is checked before trimming: a code needs more than 19 characters, so
                // 20 passes and 19 shows the length warning; surrounding spaces count toward the
                // 20 but are trimmed before sending.
                if(editInputCode.getText().length() > 19){
                    verifyPremiumCode(editInputCode.getText().toString().trim());
                }else{
                    AlertDialog.Builder _dialog = new AlertDialog.Builder(myBaseActivity.this);
                    _dialog.setMessage("Dev Secure:\nKarakter uzunluğu uygun değil, tekrar deneyiniz.");
                    _dialog.show();
                }
            }
        });

        purchaseSelectDialog = new Dialog(this);
        purchaseSelectDialog.setContentView(R.layout.dialog_purchase_select);
        purchaseSelectDialog.setCancelable(true);
        purchaseSelectDialog.setTitle(getResources().getString(R.string.app_name));

        final Button purchase_button = (Button) purchaseSelectDialog.findViewById(R.id.MagazaGit);
        purchase_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://epttavm.com/magaza/example-store")));
                } catch (Exception e) {
                }
            }
        });

        Button btnBuy = (Button) purchaseSelectDialog.findViewById(R.id.btnPurchase_dialog_purchase_select);
        Button btnInputCode = (Button) purchaseSelectDialog.findViewById(R.id.btnInput_dialog_purchase_select);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1002 must match the check in onActivityResult. The payload is
                // "token-" followed by a random number from 1000 to 9999, for example
                // "token-4821". iabHelper is not checked for null here.
                iabHelper.launchPurchaseFlow(myBaseActivity.this, skus[0], 1002, purchaseListener, "token-" + randomInt(1000, 9999));

            }
        });
        btnInputCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputCodeDialog.show();
            }
        });



        // The flag is read once here; a later change from billing or a code does not switch these
        // views until the activity is created again, apart from the inventory listener hiding
        // satin_alma.
        if (!preferences.getBoolean("premium", false)) {
            satin_alma.setVisibility(View.VISIBLE);
            satin_alma_yok_tamsurum.setVisibility(View.GONE);
            satin_alma.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Read again on each tap, because the inventory listener or a code may have
                    // set the flag since the views were set up.
                    boolean premium = preferences.getBoolean("premium", false);
                    Toast.makeText(myBaseActivity.this, "TIKLAMA BASAMAK-1: LINE:S1919", Toast.LENGTH_LONG).show();
                    if (!premium) {
                        purchaseSelectDialog.show();
                    } else {
                        Toast.makeText(myBaseActivity.this, "Ürün tam sürümdür", Toast.LENGTH_LONG).show();
                    }
                }
            });
            } else {
            // satın alındı
                        satin_alma.setVisibility(View.GONE);
            satin_alma_yok_tamsurum.setVisibility(View.VISIBLE);
            satin_alma_yok_tamsurum.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each opening of the full-version dialog restarts the click count at 0.
                    preferences.edit().putInt("arge_clicks", 0).apply();
                    AlertDialog.Builder alertDlg0 = new AlertDialog.Builder(myBaseActivity.this);
                    alertDlg0.setTitle(
                            "DEV SECURE @ " + "2019"
                    );
                    alertDlg0.setMessage(

                                "TEBRİKLER !!\n"
                                + "Tam Sürümsünüz."


                    );

                    // The blank-labelled negative button gets its real listener after show(),
                    // because getButton returns null before the dialog is shown; setting the
                    // listener there replaces the default one, so taps do not close the dialog.
                    alertDlg0.setNegativeButton("    ", null);
                    alertDlg0.setPositiveButton("Detaylı Bilgi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-it.example"));
                            startActivity(myIntent);

                        }
                    });

                    AlertDialog alertDialog0 = alertDlg0.show();

                    alertDialog0.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The count lives in preferences, and the reset above runs on each
                            // opening, so only ten taps inside one opening of the dialog reach the
                            // check below.
                            int clicks = preferences.getInt("arge_clicks", 0) + 1;
                            preferences.edit().putInt("arge_clicks", clicks).apply();
                            Toast.makeText(myBaseActivity.this, "Not closing " + clicks, Toast.LENGTH_SHORT).show();
                            // Only the tenth tap opens the dialog; taps after that keep counting
                            // without showing it again.
                            if(clicks == 10) {
                                // Replaces the shared purchaseSelectDialog field with a new dialog
                                // from the same layout; the button listeners attached in onCreate
                                // belong to the old instance.
                                purchaseSelectDialog = new Dialog(myBaseActivity.this);
                                purchaseSelectDialog.setContentView(R.layout.dialog_purchase_select);
                                purchaseSelectDialog.setCancelable(true);
                                purchaseSelectDialog.setTitle(getResources().getString(R.string.app_name));

                                   purchaseSelectDialog.show();
                            }
                        }
                    });

                }
            });
        }




    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // dispose releases the helper's billing connection; the field is then cleared so bought()
        // and onActivityResult return early afterward.
        if (iabHelper != null) {
            iabHelper.dispose();
        }iabHelper=null;

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false, so a popup menu click is never reported as handled here.
        return false;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the activity from showing an options menu, so nothing is inflated
        // into it.
        return false;
    }

}
