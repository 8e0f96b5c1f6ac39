/*
 * Fills the crop-app chooser dialog with one row per crop app, showing its icon and label, from
 * the list built in MainActivity.doCrop. A recycled row view is reused when one is passed in;
 * otherwise the crop_app layout is inflated.
 */
package com.game.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdefen.bidaonline.R;

import java.util.ArrayList;

public final class CropAppAdapter extends ArrayAdapter<CropAppInfo> {
    /**
     * This is the same list handed to the superclass, and getView reads row data from it by
     * position.
     */
    private ArrayList<CropAppInfo> items;
    private LayoutInflater inflater;

    public CropAppAdapter(Context context, ArrayList<CropAppInfo> values) {        
        super(context, R.layout.crop_app, values);
        this.items = values;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = this.inflater.inflate(R.layout.crop_app, null);
        }        
        CropAppInfo item = this.items.get(position);
        if (item != null) {
            ((ImageView)v.findViewById(R.id.image)).setImageDrawable(item.icon);
            ((TextView)v.findViewById(R.id.text)).setText(item.label);            
        } else {
            v = null;
        }
        return v;
    }
}
