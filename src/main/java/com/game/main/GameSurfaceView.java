/*
 * Serves as the game's GL surface and, right after the surface is created, runs
 * MainActivity.afterSurfaceCreate once and then clears it. MainActivity.doCrop relies on this to
 * start a single crop app.
 */
package com.game.main;

import android.content.Context;
import android.view.SurfaceHolder;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

final class GameSurfaceView extends Cocos2dxGLSurfaceView {
	final MainActivity activity;

	GameSurfaceView(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		System.out.println("created");
		if (activity.afterSurfaceCreate != null) {
			activity.afterSurfaceCreate.run();
			activity.afterSurfaceCreate = null;
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
	}
}
