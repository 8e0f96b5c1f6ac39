/*
 * Holds one crop app's display label and icon, plus an intent aimed at that app.
 */
package com.game.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class CropAppInfo {
    public CharSequence label;
    public Drawable icon;
    public Intent intent;
}
