package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the cocos2d-x engine's activity: readies Cocos2dxHelper and shows the game's GL view. */
public abstract class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		setContentView(onCreateView());
	}

	/**
	 * Abstract here, though cocos2d-x supplies a default.
	 */
	public abstract Cocos2dxGLSurfaceView onCreateView();
}
