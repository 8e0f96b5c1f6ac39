/*
 * Passes each received broadcast intent first to CampaignHelper and then to a new Google Analytics
 * CampaignTrackingReceiver, giving both the same context and intent.
 */
package com.obdefen.bidaonline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.core.CampaignHelper;
import com.google.analytics.tracking.android.CampaignTrackingReceiver;

public class CampaignReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    CampaignHelper.handleIntent(intent);
    new CampaignTrackingReceiver().onReceive(context, intent);
  }
}
