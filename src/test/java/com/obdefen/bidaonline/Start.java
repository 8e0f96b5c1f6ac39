/*
 * Launches CoThu from a launcher intent, as the home screen would, then prints the start-up values
 * the game reads, including the stored "adata2" key shown as spid.
 */
package com.obdefen.bidaonline;

import android.content.Intent;

import com.global.util.NativeHelper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): the launcher opens CoThu; prints what the game was handed. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() {
		Robolectric.buildActivity(CoThu.class, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		System.out.println("version=" + NativeHelper.version + " deviceId=" + NativeHelper.deviceId
				+ " language=" + NativeHelper.language + " gcmid=" + NativeHelper.gcmid
				+ " spid=" + Cocos2dxHelper.getStringForKey("adata2", null));
	}
}
