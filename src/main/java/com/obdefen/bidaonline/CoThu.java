/*
 * Launchable activity whose onCreate only defers to MainActivity.
 */
package com.obdefen.bidaonline;

import android.os.Bundle;

import com.game.main.MainActivity;

public class CoThu extends MainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
