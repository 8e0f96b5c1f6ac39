/*
 * Robolectric tests that launch CoThu as a MainActivity and check what it shows and what it hands
 * the game through NativeHelper's queue and Cocos2dxHelper keys. They cover start-up data, push
 * messages, deferred work, photos, billing through the BillingHelper under stubs, and Facebook.
 * The queue is static and outlives each test, so it is emptied before each one. Helpers such as
 * launch, pickFromGallery and answerFacebook drive the activity and the Robolectric shadows in the
 * order the activity expects: start a screen, then answer it.
 */
package com.game.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import billing.play.iab.util.BillingHelper;
import billing.play.iab.util.Purchase;

import com.global.util.NativeHelper;
import com.obdefen.bidaonline.CoThu;
import com.obdefen.bidaonline.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/** Robolectric opens no input connection: here the input method accepts text while the keyboard shows. */
	@Implements(InputMethodManager.class)
	public static class AcceptingText extends ShadowInputMethodManager {
		@Implementation
		protected boolean isAcceptingText() {
			// Ties the answer to the shadow's keyboard flag, so showSoftInput makes it true and
			// hideSoftInput makes it false.
			return isSoftInputVisible();
		}
	}

	@Before
	public void drainGameData() {
		// Items left by an earlier test or launch would otherwise be read as this test's own;
		// polling until null empties the queue.
		while (NativeHelper.getData() != null) {
		}
	}

	static MainActivity launch(Intent intent) {
		// setup() runs create, start, post-create, resume and visible, so every start-up side
		// effect has happened by the time the activity is returned.
		return Robolectric.buildActivity(CoThu.class, intent).setup().get();
	}

	/**
	 * ShadowLog keeps every Log call for a tag. The entries' joined toString includes their
	 * messages, which tests search with contains.
	 */
	static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}

	@Test
	public void launchShowsTheGameAndHandsItsData() {
		MainActivity activity = launch(new Intent());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game surface must be the first child of the content view.
		assertTrue(content.getChildAt(0) instanceof GameSurfaceView);
		// A first launch with nothing stored writes "0" under "adata2"; the second launch below
		// keeps the "7" stored before it.
		assertEquals("0", Cocos2dxHelper.getStringForKey("adata2", null));
		assertEquals("1.0", NativeHelper.version);
		assertEquals(1, NativeHelper.language);
		Cocos2dxHelper.setStringForKey("adata2", "7");
		// The language follows the default locale: one that is not Vietnamese gives 1, and "vi"
		// gives 0. The finally restores the locale so later tests see the usual one.
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("vi"));
		try {
			launch(new Intent());
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("7", Cocos2dxHelper.getStringForKey("adata2", null));
		assertEquals(0, NativeHelper.language);
	}

	@Test
	public void notificationMessageReachesTheGame() {
		launch(new Intent().putExtra("message", "Your turn"));
		assertArrayEquals(new Object[] { NativeHelper.PUSH_MESSAGE, "Your turn" }, NativeHelper.getData());
		// A launch without the extra queues nothing, so the next poll is null.
		launch(new Intent());
		assertNull(NativeHelper.getData());
	}

	@Test
	public void pushWorkRunsNowOrOnceTheActivityExists() {
		final int[] runs = { 0 };
		Runnable work = new Runnable() {
			public void run() {
				runs[0]++;
			}
		};
		// With the static instance cleared, pushWork holds the job. The launch then runs it once,
		// and a later push runs it at once: the count goes 0, 1, 2.
		MainActivity.instance = null;
		MainActivity.pushWork(work);
		assertEquals(0, runs[0]);
		launch(new Intent());
		assertEquals(1, runs[0]);
		MainActivity.pushWork(work);
		assertEquals(2, runs[0]);
	}

	@Test
	public void forceCloseKeyboardHidesIt() {
		MainActivity activity = launch(new Intent());
		shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView());
		InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
		// The shadow marks the keyboard shown whatever view is passed, so null is enough here.
		imm.showSoftInput(null, 0);
		MainActivity.forceCloseKeyboard();
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void deviceIdHashesAndroidIdElseWifiMac() throws Exception {
		MainActivity activity = launch(new Intent());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		// The ANDROID_ID is hashed first; "abc" gives its 32-digit MD5.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MainActivity.getDeviceID());
		// With no ANDROID_ID set, the Wi-Fi MAC address is hashed instead, so the result changes.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("11:22:33:44:55:66");
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		assertEquals("1b5de627b4a25553baf1f72af9afb96d", MainActivity.getDeviceID());
	}

	@Test
	public void backDismissesTheFirstPopupElseGoesOn() {
		MainActivity activity = launch(new Intent());
		PopupWindow first = new PopupWindow(new View(activity), 10, 10);
		PopupWindow second = new PopupWindow(new View(activity), 10, 10);
		for (PopupWindow popup : Arrays.asList(first, second)) {
			// showPopup records the popup in activity.popups; showAtLocation really shows it, so
			// that isShowing can be checked.
			activity.showPopup(popup);
			popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
		}
		// One back press dismisses and removes only the earliest popup. The second stays listed
		// and the activity keeps running.
		pressBack(activity);
		assertFalse(first.isShowing());
		assertEquals(Arrays.asList(second), activity.popups);
		assertFalse(activity.isFinishing());
		second.dismiss();
		// With the remaining popup dismissed directly, back has no popup left to close and
		// finishes the activity.
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	static void pressBack(Activity activity) {
		// Activity's default back handling runs on the key-up that follows a tracked key-down, so
		// both events are sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void installCropApp(Activity activity, String name) throws Exception {
		ComponentName crop = new ComponentName(name, name + ".Crop");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(crop);
		IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
		filter.addDataType("image/*");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(crop, filter);
	}

	/** Picks a photo of these bytes from the gallery: the dialog's second choice. */
	static void pickFromGallery(MainActivity activity, byte[] bytes) {
		activity.selectPhoto();
		AlertDialog select = (AlertDialog) ShadowDialog.getLatestDialog();
		// The list starts with the camera; clicking index 1 takes the gallery.
		assertEquals("Take from camera", select.getListView().getAdapter().getItem(0));
		shadowOf(select).clickOnItem(1);
		// Different byte counts give different URIs, so each call in a test registers its own
		// stream.
		Uri picked = Uri.parse("content://media/photo/" + bytes.length);
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes) {
			@Override
			public synchronized int available() {
				// Reporting 0 checks that the copy into mCache reads to end of stream rather than
				// trusting available().
				return 0; // as many providers report
			}
		});
		ShadowActivity shadow = shadowOf(activity);
		// Answers the gallery request that the dialog started, with the picked URI as the result
		// data.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
	}

	@Test
	public void galleryPhotoIsCroppedAndHandedToTheGame() throws Exception {
		MainActivity activity = launch(new Intent());
		installCropApp(activity, "crop.a");
		installCropApp(activity, "crop.b");
		pickFromGallery(activity, new byte[] { 1, 2, 3 });
		// The picked bytes are first copied whole into mCache: 3 bytes in gives a 3-byte file.
		assertEquals(3, new File(activity.mCache.getPath()).length());

		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Choose Crop App", shadowOf(choose).getTitle());
		// With two crop apps a chooser lists them; row 1 holds crop.b's label and icon.
		View row = choose.getListView().getAdapter().getView(1, null, choose.getListView());
		assertEquals("crop.b", ((TextView) row.findViewById(R.id.text)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
		shadowOf(choose).clickOnItem(1);
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		// The crop screen is started for result with request code 998, and its answer comes back
		// through that code.
		assertEquals(998, crop.requestCode);
		assertEquals("crop.b", crop.intent.getComponent().getPackageName());

		// A crop result without a "data" bitmap queues nothing for the game.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("outputX", 200));
		assertNull(NativeHelper.getData());
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// A returned bitmap is written to a file whose path is queued as BILLARD_PHOTO, and the
		// copy in mCache is deleted.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Object[] item = NativeHelper.getData();
		assertEquals(NativeHelper.BILLARD_PHOTO, item[0]);
		assertTrue(new File((String) item[1]).length() > 0);
		assertFalse(new File(activity.mCache.getPath()).exists());
	}

	@Test
	public void oneCropAppStartsWhenTheSurfaceIsCreatedAgain() throws Exception {
		MainActivity activity = launch(new Intent());
		installCropApp(activity, "crop.a");
		pickFromGallery(activity, new byte[] { 1 });
		ShadowActivity shadow = shadowOf(activity);
		// With a single crop app no chooser appears, and nothing starts straight after the pick.
		assertNull(shadow.getNextStartedActivityForResult());
		GameSurfaceView view = (GameSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Calling surfaceCreated plays the game surface coming back after the gallery; that is
		// when the pending crop screen starts.
		view.surfaceCreated(view.getHolder());
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(998, crop.requestCode);
		assertEquals("crop.a", crop.intent.getComponent().getPackageName());
	}

	@Test
	public void noCropAppOrEmptyPhotoIsToldWithAToast() {
		MainActivity activity = launch(new Intent());
		pickFromGallery(activity, new byte[] { 1 });
		// No crop app is installed, so a toast says so.
		assertEquals("Can not find image crop app", ShadowToast.getTextOfLatestToast());
		pickFromGallery(activity, new byte[0]);
		// An empty picked file gives the download toast even without a crop app, so the size check
		// comes before the crop lookup.
		assertEquals("Cannot download image", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void screenViewsAndActivityStartStopAreTracked() {
		ActivityController<CoThu> controller = Robolectric.buildActivity(CoThu.class).setup();
		// send reports a screen view; the logged hit carries &cd with the name and &t appview.
		controller.get().send("Lobby");
		// stop() must reach the activity's onStop for the tracker's stop line to be logged.
		controller.stop();
		String log = log("GAV");
		assertTrue(log, log.contains("start " + CoThu.class.getName()));
		assertTrue(log, log.contains("&cd=Lobby"));
		assertTrue(log, log.contains("&t=appview"));
		assertTrue(log, log.contains("stop"));
	}

	@Test
	public void buyIsAnsweredUnpaid() {
		// The payload joins the uid and money type with an underscore, so "42" and 1000 give
		// "42_1000". The purchase is answered unpaid, so nothing reaches the game.
		launch(new Intent()).buyIAP("gold_1", "42", 1000);
		assertTrue(log("BillingHelper").contains("payload 42_1000: unpaid"));
		assertNull(NativeHelper.getData());
	}

	@Test
	public void ownedPurchasesAreDeliveredToTheGame() throws Exception {
		MainActivity activity = launch(new Intent());
		// A purchase with a null payload is skipped; the other two are queued in the order
		// recorded.
		activity.mHelper.recordPurchase(new Purchase("order-0", "sig-0", "{}", null));
		activity.mHelper.recordPurchase(new Purchase("order-1", "sig-1", "{\"a\":1}", "42_1000"));
		activity.mHelper.recordPurchase(new Purchase("order-2", "sig-2", "{\"a\":2}", "user_7_50"));
		activity.verifyPreviousPurchase();
		// Each owned purchase is queued as INAPP_BILLING with JSON of signature, data, uid,
		// moneytype and orderid; moneytype is a number, not a string.
		JSONObject first = new JSONObject((String) NativeHelper.getData()[1]);
		assertEquals("sig-1", first.getString("signature"));
		assertEquals("{\"a\":1}", first.getString("data"));
		assertEquals("42", first.getString("uid"));
		assertEquals(1000, first.get("moneytype"));
		assertEquals("order-1", first.getString("orderid"));
		Object[] second = NativeHelper.getData();
		assertEquals(NativeHelper.INAPP_BILLING, second[0]);
		assertEquals("order-2", new JSONObject((String) second[1]).getString("orderid"));
		// The uid is everything before the last underscore: "user_7_50" gives "user_7", just as
		// "42_1000" gives "42".
		assertEquals("user_7", new JSONObject((String) second[1]).getString("uid"));
	}

	@Test
	public void consumedPurchaseIsOwnedNoMore() {
		MainActivity activity = launch(new Intent());
		activity.mHelper.recordPurchase(new Purchase("order-1", "sig-1", "{}", "42_1000"));
		activity.verifyPreviousPurchase();
		// Discards the delivery queued for order-1.
		NativeHelper.getData();
		// Consuming an owned order shows a success toast and removes the order, so a fresh check
		// delivers nothing.
		activity.consumePurchase("order-1");
		assertEquals("Consume success", ShadowToast.getTextOfLatestToast());
		activity.verifyPreviousPurchase();
		assertNull(NativeHelper.getData());
		activity.consumePurchase("order-9");
		// An unknown order ID shows no toast, so the count stays at one.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void resumeActivatesAndDestroyDisposesBilling() {
		ActivityController<CoThu> controller = Robolectric.buildActivity(CoThu.class).setup();
		// Resume reports the app's activation with its package name.
		assertTrue(log("AppEventsLogger").contains("activateApp com.obdefen.bidaonline"));
		MainActivity activity = controller.get();
		BillingHelper helper = activity.mHelper;
		controller.pause().stop().destroy();
		// Destroy disposes the helper and clears mHelper.
		assertNull(activity.mHelper);
		helper.startSetup(null); // disposed: it answers nothing, so the null listener is never called
	}

	/** Gives the Facebook screen that the activity started last this answer. */
	static Intent answerFacebook(MainActivity activity, int resultCode, Intent answer) {
		// Takes the next intent started for result, so each call must follow exactly one Facebook
		// screen that has not yet been answered.
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(screen, resultCode, answer);
		return screen;
	}

	@Test
	public void facebookLoginHandsTheGameTheProfile() throws Exception {
		MainActivity activity = launch(new Intent());
		FacebookHelper.currentInstance.login();
		answerFacebook(activity, Activity.RESULT_CANCELED, null);
		// A canceled login queues FB_LOGIN_FAILURE with null data.
		assertArrayEquals(new Object[] { NativeHelper.FB_LOGIN_FAILURE, null }, NativeHelper.getData());
		FacebookHelper.currentInstance.login();
		// The id and name in the answer come back as a JSON profile under FB_LOGIN_SUCCESS.
		answerFacebook(activity, Activity.RESULT_OK, new Intent().putExtra("id", "1001").putExtra("name", "Lan"));
		Object[] item = NativeHelper.getData();
		assertEquals(NativeHelper.FB_LOGIN_SUCCESS, item[0]);
		JSONObject profile = new JSONObject((String) item[1]);
		assertEquals("1001", profile.getString("id"));
		assertEquals("Lan", profile.getString("name"));
	}

	@Test
	public void facebookInviteLogsInFirstAndTellsTheOutcome() {
		MainActivity activity = launch(new Intent());
		FacebookHelper.currentInstance.invite();
		// With no session yet, invite opens the login screen first; only after it is answered does
		// the invite screen start.
		answerFacebook(activity, Activity.RESULT_OK, new Intent().putExtra("id", "1001").putExtra("name", "Lan"));
		Intent invite = answerFacebook(activity, Activity.RESULT_OK, new Intent().putExtra("to", new String[] { "1002", "1003" }));
		assertEquals("Invite to play", invite.getStringExtra("message"));
		// Two invited IDs give "Invited 2 friends".
		assertEquals("Invited 2 friends", ShadowToast.getTextOfLatestToast());
		FacebookHelper.currentInstance.invite();
		answerFacebook(activity, Activity.RESULT_CANCELED, null);
		// A canceled invite shows the failure reason in the toast.
		assertEquals("Invite failed: canceled", ShadowToast.getTextOfLatestToast());
		// Neither invite hands the game anything, not even the login that preceded it.
		assertNull(NativeHelper.getData());
	}

	@Test
	public void facebookMessageIsAToast() {
		launch(new Intent());
		FacebookHelper.currentInstance.showMessage("Liked");
		assertEquals("Liked", ShadowToast.getTextOfLatestToast());
	}
}
