/*
 * Acts as the cocos2d-x activity that links the native game to Android services: in-app billing,
 * Facebook, GCM registration, analytics and a photo pick-and-crop flow. onCreate sets the static
 * instance, fills NativeHelper fields through loadConfig and starts billing setup; other classes
 * reach the activity through instance. Results from purchase, camera, gallery and crop activities
 * all arrive in onActivityResult, which routes them by request code. A successful buy triggers an
 * inventory query that reports each purchase to NativeHelper as JSON, and consumption later looks
 * the purchase up by order id.
 */
package com.game.main;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Toast;

import billing.play.iab.util.BillingHelper;
import billing.play.iab.util.BillingResult;
import billing.play.iab.util.ConsumeFinishedListener;
import billing.play.iab.util.Inventory;
import billing.play.iab.util.InventoryFinishedListener;
import billing.play.iab.util.Purchase;
import billing.play.iab.util.PurchaseFinishedListener;
import billing.play.iab.util.SetupFinishedListener;

import com.facebook.AppEventsLogger;
import com.global.util.NativeHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.obdefen.bidaonline.GCMIntentService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class MainActivity extends Cocos2dxActivity implements ConsumeFinishedListener,
		PurchaseFinishedListener, SetupFinishedListener, InventoryFinishedListener {
	/**
	 * Popups currently showing, in the order they were added; the back key dismisses the first
	 * one.
	 */
	ArrayList<PopupWindow> popups = new ArrayList<PopupWindow>();
	/**
	 * Set in onCreate; the static helpers and other classes use it, so they require onCreate to
	 * have run.
	 */
	public static MainActivity instance;
	private FacebookHelper mFacebook;
	public static float SCREEN_WIDTH;
	public static float SCREEN_HEIGHT;
	static final String PUBLIC_KEY = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		System.out.println("onResult");
		// Billing only sees ID_PURCHASE results; any other code, or a purchase result billing does
		// not handle, goes to Facebook and then to the photo cases below.
		if (requestCode != ID_PURCHASE
				|| !mHelper.handleActivityResult(requestCode, resultCode, intent)) {
			mFacebook.handleActivityResult(requestCode, resultCode, intent);
			switch (requestCode) {
			case PICK_FROM_CAMERA:
				if(resultCode!= RESULT_OK)
					return;
				// The camera wrote its image into mCache through EXTRA_OUTPUT, and doCrop crops
				// from there.
				doCrop(false);
				break;
			case CROP_FROM_CAMERA:
				if(resultCode!= RESULT_OK)
					return;
				Runtime.getRuntime().gc();
				// Each crop result gets a fresh file named from the current milliseconds, so
				// earlier saved photos are not overwritten.
				mImageCaptureUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ System.currentTimeMillis() + ".jpg"));
				Bundle extras = intent.getExtras();
				// The crop app returns the bitmap in the data extra because doCrop requested
				// return-data; without it nothing is saved or reported.
				if (extras != null && extras.getParcelable("data") != null) {
					Bitmap photo = extras.getParcelable("data");
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(mImageCaptureUri.getPath());
						photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							out.close();
						} catch (Throwable ignore) {
						}
					}
					// The bitmap is recycled after compressing, to free its pixel memory right
					// away.
					photo.recycle();
					System.out
							.println("finish crop: " + mImageCaptureUri.getPath());
					// The native side receives the saved JPEG path, and the source file in mCache
					// is then deleted.
					NativeHelper.putData(NativeHelper.BILLARD_PHOTO, mImageCaptureUri.getPath());
					delCache();
				}
				break;
			case PICK_FROM_FILE:
				if(resultCode!= RESULT_OK)
					return;
				boolean done = false;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					in = new BufferedInputStream(getContentResolver().openInputStream(intent.getData()));
					// One byte is read to detect an empty stream, then the stream is reset so the
					// copy starts at the first byte; a mark limit of 1 covers that single read.
					in.mark(1);
					if(in.read() < 0)
					{
						Toast.makeText(instance, "Cannot download image", Toast.LENGTH_SHORT).show();
						return;
					}
					in.reset();
					// Gallery content is copied into the mCache file so crop apps get a file URI;
					// the buffer holds 1024*100 = 102400 bytes.
					out = new FileOutputStream(mCache.getPath());
					byte buf[] = new byte[1024*100];
					int read = 0;
					while ((read = in.read(buf)) > 0) {
						out.write(buf, 0, read);
					}
					done = true;
					System.out.println("copy file from: "
							+ intent.getData().getPath() + "\nto: "
							+ mCache.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						in.close();
						out.close();
					} catch (Throwable ignore) {
					}
				}
				// Cropping starts only if the whole copy finished; after an exception the partial
				// file stays and the flow ends.
				if (done)
					doCrop(true);
				break;
			}
		}
	}

	/**
	 * Purchases from inventory queries, keyed by order id; consumePurchase can only consume an id
	 * that a query has already reported.
	 */
	private Hashtable<String, Purchase> mPurchase = new Hashtable<String, Purchase>();
	BillingHelper mHelper;
	/**
	 * Request code given to the billing helper; onActivityResult passes only this code to billing.
	 */
	static final int ID_PURCHASE = 1100;
	/**
	 * Set by onIabSetupFinished; buys and inventory queries are skipped until setup has succeeded.
	 */
	boolean iapSetupSuccess = false;

	/**
	 * The payload joins uid and gold with an underscore, so uid "abc" with gold 50 gives "abc_50";
	 * onQueryInventoryFinished splits at the last underscore, so a uid may itself contain
	 * underscores.
	 */
	public void buyIAP(String strSKU, String uid, int gold) {
		if (iapSetupSuccess) {
			try {
				mHelper.launchPurchaseFlow(this, strSKU, "inapp", this, //
						uid + "_" + gold);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		DisplayMetrics metric = getResources().getDisplayMetrics();
		SCREEN_WIDTH = metric.widthPixels;
		SCREEN_HEIGHT = metric.heightPixels;
		// Order matters: loadConfig reads the GCM key and device id through instance, which is
		// assigned above.
		registerGCM();
		loadConfig();
		mFacebook = new FacebookHelper(this);
		mFacebook.refreshSession();
		mHelper = new BillingHelper(this, PUBLIC_KEY);
		mHelper.startSetup(this);
		// Work queued through pushWork before any activity existed runs here, after the Facebook
		// and billing setup calls but before Startup.init.
		if(runWhenCreate!= null)
			runWhenCreate.run();
		Startup.init();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new GameSurfaceView(this, this);
		// RGB 5-6-5 colour with no alpha channel, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	void delCache() {
		if (mCache != null)
			new File(mCache.getPath()).delete();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		freeall();
	}

	public void freeall() {
		if (mHelper != null) {
			// The lock keeps dispose and clearing the field together; onQueryInventoryFinished
			// returns early once mHelper is null.
			synchronized (mHelper) {
				try {
					mHelper.dispose();
				} catch (Exception e) {
				}
				mHelper = null;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop();
	}

	/**
	 * If starting the async consume throws, the purchase is queued in needConsume and retried
	 * after the next successful consume.
	 */
	public void consumePurchase(String id) {
		Purchase purchase = mPurchase.get(id);
		if (purchase != null) {
			try {
				mHelper.consumeAsync(purchase, this);
			} catch (Exception e) {
				needConsume.add(purchase);
			}
		}
	}

	/**
	 * Purchases whose consume call threw; the queue is drained one at a time, each after a
	 * successful consume.
	 */
	ArrayList<Purchase> needConsume = new ArrayList<Purchase>();

	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		if (result.isSuccess()) {
			Toast.makeText(getApplicationContext(), "Consume success",
					Toast.LENGTH_SHORT).show();
			if (needConsume.size() > 0) {
				// The oldest queued purchase is taken first; if it fails again, it goes back on
				// the end of the queue.
				purchase = needConsume.remove(0);
				if (purchase != null) {
					try {
						mHelper.consumeAsync(purchase, this);
					} catch (Exception e) {
						needConsume.add(purchase);
					}
				}
			}

		} else {
			Toast.makeText(getApplicationContext(), "Consume failure",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onIabPurchaseFinished(BillingResult result, Purchase info) {
		if (!result.isSuccess()) {
		} else {
			// The purchase is not reported here; the inventory query that follows reports every
			// owned purchase, including this one.
			verifyPreviousPurchase();
		}

	}

	@Override
	public void onIabSetupFinished(BillingResult result) {
		if (result.isSuccess()) {
			iapSetupSuccess = true;
		} else {
			iapSetupSuccess = false;
		}
	}

	public void verifyPreviousPurchase() {
		if (iapSetupSuccess) {
			mHelper.queryInventoryAsync(this);
		}
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		// The result is ignored on failure, or after freeall has cleared the helper.
		if (!result.isSuccess() || mHelper == null)
			return;
		Collection<Purchase> purchases = inventory.getAllPurchases();
		Iterator<Purchase> it = purchases.iterator();
		while (it.hasNext()) {
			Purchase p = it.next();
			if (p != null) {
				// The first Purchase seen for an order id is kept, yet every query reports each
				// owned purchase again.
				if (!mPurchase.containsKey(p.getOrderId())) {
					mPurchase.put(p.getOrderId(), p);
				}
				try {
					JSONObject json = new JSONObject();
					json.put("signature", p.getSignature());
					json.put("data", p.getOriginalJson());
					String devMsg = p.getDeveloperPayload();
					// The payload comes from buyIAP, so "abc_50" gives uid "abc" and moneytype 50;
					// a payload with no underscore makes cut -1, substring throws, and that
					// purchase is only logged.
					int cut = devMsg.lastIndexOf('_');
					json.put("uid", devMsg.substring(0, cut));
					json.put("moneytype", Integer.parseInt(devMsg.substring(cut + 1)));
					json.put("orderid", p.getOrderId());
					NativeHelper.putData(NativeHelper.INAPP_BILLING, json.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void registerGCM() {
		try {
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// Below API 8, or without com.google.android.gsf, registration is skipped: these
			// exceptions are caught and logged below.
			if (currentapiVersion < 8) {
				throw new UnsupportedOperationException(
						"Device must be at least API Level 8 (instead of "
								+ currentapiVersion + ")");
			}
			final String GSF_PACKAGE = "com.google.android.gsf";
			final PackageManager pm = getPackageManager();
			try {
				pm.getPackageInfo(GSF_PACKAGE, 0);
				// GSF present, device potentially supports GCM
			} catch (final PackageManager.NameNotFoundException e) {
				throw new UnsupportedOperationException(
						"Device does not have package " + GSF_PACKAGE);
			}
			com.google.android.gcm.GCMRegistrar.checkDevice(this);
			com.google.android.gcm.GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void loadConfig() {
		// spid is read once from META-INF/app.properties, defaulting to "0", and cached under
		// adata2, so later launches reuse the stored value.
		String spid = Cocos2dxHelper.getStringForKey("adata2", null);
		if (spid == null) {
			try {
				spid = "0";
				InputStream stream = MainActivity.class
						.getResourceAsStream("/META-INF/app.properties");
				if (stream != null) {
					Properties properties = new Properties();
					properties.load(stream);
					stream.close();
					spid = properties.getProperty("spid", "0");
				}
				// The value is stored only when loading completes without an exception, so a
				// failed load is retried on the next launch.
				Cocos2dxHelper.setStringForKey("adata2", spid);
			} catch (Exception e) {
			}
		}

		String strVer = "1.0";
		try {
			PackageInfo pInfo = instance.getPackageManager()
					.getPackageInfo(instance.getPackageName(), 0);
			// versionName is used when the package lookup succeeds; otherwise the default "1.0"
			// stays.
			strVer = pInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		NativeHelper.version = strVer;
		NativeHelper.deviceId = getDeviceID();
		// 0 for a Vietnamese locale, 1 for any other language.
		NativeHelper.language = Locale.getDefault().getLanguage().equals("vi")?0:1;
		NativeHelper.gcmid = GCMIntentService.getRegisterKey(instance);
	}

	private static Runnable runWhenCreate;
	/**
	 * Work runs at once if an activity exists; otherwise only the latest work is kept for
	 * onCreate, replacing any earlier pending work.
	 */
	public static void pushWork(Runnable work)
	{
		if(instance != null)
			work.run();
		else
			runWhenCreate = work;
	}
	public static void forceCloseKeyboard() {
		instance.runOnUiThread(new HideKeyboardTask());
	}

	/**
	 * Tries ANDROID_ID first, then the Wi-Fi MAC address, each passed through HashUtil.hash; if
	 * both are null or throw, a fixed string is returned.
	 */
	public static String getDeviceID() {
		String deviceID;
		try {
			deviceID = android.provider.Settings.Secure.getString(instance
					.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
			if (deviceID != null)
				return HashUtil.hash(deviceID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			WifiManager wifiMan = (WifiManager) instance
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			deviceID = wifiInf.getMacAddress();
			if (deviceID != null)
				return HashUtil.hash(deviceID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "123456789abcdef";
	}

	/**
	 * File URI in external storage where the camera writes or gallery content is copied; doCrop
	 * reads it and delCache removes it.
	 */
	Uri mCache;
	/**
	 * Assigned by doCrop, then run once and cleared by GameSurfaceView.surfaceCreated.
	 */
	Runnable afterSurfaceCreate;

	public void selectPhoto() {
		// The previous selection's file is removed before a new timestamped name is chosen.
		delCache();
		mCache = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ "/"
				+ "img"
				+ System.currentTimeMillis() + ".jpg"));
		final String[] items = new String[] { "Take from camera",
				"Select from gallery" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Image");
		builder.setAdapter(adapter, new OnClickListener() {
			public void onClick(DialogInterface dialog, int pos) {
				Intent intent;
				switch (pos) {
				case 0:
					intent = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes straight into mCache; after cropping, mImageCaptureUri is
					// replaced with the output file path.
					mImageCaptureUri = mCache;
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
					startActivityForResult(intent, PICK_FROM_CAMERA);
					break;

				case 1:
					intent = new Intent(Intent.ACTION_GET_CONTENT, null);
					intent.setType("image/*");
					intent.putExtra("return-data", true);
					startActivityForResult(Intent.createChooser(intent,
							"Complete action using"), PICK_FROM_FILE);
					break;
				}
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	private Uri mImageCaptureUri;
	private static final int PICK_FROM_CAMERA = 997;
	static final int CROP_FROM_CAMERA = 998;

	private static final int PICK_FROM_FILE = 999;

	/**
	 * Builds a crop intent on mCache for a 200 by 200 square result returned as a bitmap. With no
	 * crop app it shows a toast and ends; with exactly one, the launch is stored in
	 * afterSurfaceCreate; with several, a chooser dialog lists them and cancelling it deletes
	 * mCache.
	 */
	private void doCrop(boolean isPick) {
		Runtime.getRuntime().gc();
		ArrayList<CropAppInfo> cropOptions = new ArrayList<CropAppInfo>();

		Intent intent = new Intent("com.android.camera.action.CROP");
		System.out.println("crop from: " + mCache);
		intent.setDataAndType(mCache, "image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		int size = list.size();

		if (size == 0) {
			Toast.makeText(this, "Can not find image crop app",
					Toast.LENGTH_SHORT).show();
		} else {
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			if (size == 1) {
				// Started once the GL surface has been recreated
				afterSurfaceCreate = new StartCropRunnable(this, intent, list);
			} else {
				for (ResolveInfo res : list) {
					final CropAppInfo co = new CropAppInfo();
					co.label = getPackageManager().getApplicationLabel(
							res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(
							res.activityInfo.applicationInfo);
					// Each option copies the shared intent and pins it to one activity, so tapping
					// a row launches that app directly.
					co.intent = new Intent(intent);
					co.intent
							.setComponent(new ComponentName(
									res.activityInfo.packageName,
									res.activityInfo.name));
					cropOptions.add(co);
				}

				CropAppAdapter adapter = new CropAppAdapter(
						getApplicationContext(), cropOptions);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Choose Crop App");
				builder.setAdapter(adapter, new CropAppClickListener(this,
						cropOptions));

				builder.setOnCancelListener(new CropCancelListener(this));

				AlertDialog alert = builder.create();
				alert.show();
				return;
			}

		}
	}

	public void showPopup(PopupWindow window) {
		popups.add(window);
		window.setOnDismissListener(new PopupDismissListener(this, window));
	}
	public void hide(PopupWindow popup) {
		popups.remove(popup);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a back-key press while popups are open is consumed; dismissing the first popup
		// triggers PopupDismissListener, which removes it from popups.
		if (popups.size() > 0 && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			popups.get(0).dismiss();
		}else
		return super.dispatchKeyEvent(event);
		// After a dismiss, false is returned and the event is not passed to the superclass.
		return false;
	}

	public void send(String url) {
		Tracker tracker = EasyTracker.getInstance(this);
		// The screen name is set to url before the app-view hit is sent.
		tracker.set("&cd", url);
		tracker.send(MapBuilder.createAppView().build());
	}
	static {
		// Loads the native game library when the class loads, before any activity method runs.
		System.loadLibrary("cocos2dcpp");
	}
}
