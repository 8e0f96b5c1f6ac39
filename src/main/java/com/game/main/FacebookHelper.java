/*
 * Drives Facebook login, profile fetch, invite and page opening through FacebookClient. A caller
 * sets pendingAction and asks for authorization; FacebookLoginListener calls performPendingAction
 * on success, which clears the action before running it, so each request runs at most once. The
 * constructor must run first, because it configures the client and publishes itself in
 * currentInstance.
 */
package com.game.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.SessionDefaultAudience;
import com.social.facebook.client.FacebookClient;
import com.social.facebook.client.FacebookConfiguration;
import com.social.facebook.client.FacebookConfigurationBuilder;
import com.social.facebook.client.Permission;
import com.social.facebook.client.utils.Logger;
import com.obdefen.bidaonline.R;

public final class FacebookHelper
{
  Activity activity;
  FacebookAction pendingAction;
  String pageId;
  FacebookClient sessionManager;
  /**
   * The most recently constructed helper; each constructor call overwrites it.
   */
  public static FacebookHelper currentInstance;
  String pendingUrl;

  public final void login()
  {
    // The session check is started before the login request; the profile is fetched only after
    // login succeeds, through performPendingAction.
    refreshSession();
    this.pendingAction = FacebookAction.ACTION_LOGIN;
    requestAuthorization();
  }

  protected final void handleActivityResult(int requestCode, int resultCode, Intent data)
  {
    // MainActivity forwards every activity result to this method unless billing has consumed it.
    FacebookClient.onActivityResult(requestCode,resultCode, data);
  }

  public final void showMessage(String message)
  {
    // The message is posted through MainActivity.instance, so that activity must already have been
    // created.
    MainActivity.instance.runOnUiThread(new FacebookMessageTask(this, message));
  }

  private void requestAuthorization()
  {
    FacebookClient.login(new FacebookLoginListener(this));
  }

  public final void refreshSession()
  {
    FacebookClient.checkSession(new SessionRefreshListener(this));
  }

  public final void performPendingAction()
  {
    // The action is read and reset before the switch, so a later login success with no new request
    // falls to ACTION_NONE and does nothing.
    FacebookAction action = this.pendingAction;
    this.pendingAction = FacebookAction.ACTION_NONE;
    switch (action)
    {
    case ACTION_LOGIN:
      FacebookClient.fetchProfile(new ProfileRequestListener(this));
      break;
    case ACTION_INVITE:
      FacebookClient.invite("Invite to play", new FacebookInviteListener(this), "");
      break;
    case ACTION_LIKE:
      final Context context = MainActivity.instance;
      Intent intent;
      try
      {
        context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + this.pageId));
      }
      catch (Exception e)
      {
        intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/" + this.pageId));
      }
      context.startActivity(intent);
      break;
    default:
      break;
    }
  }

  public final void invite()
  {
    this.pendingAction = FacebookAction.ACTION_INVITE;
    requestAuthorization();
  }

  public FacebookHelper(Activity a)
  {
    currentInstance = this;
    Logger.debugEnabled = true;
    this.activity = a;         
    // Asks only for the public profile permission, all at once, with EVERYONE as the default
    // audience; the app id comes from the app_id string resource.
    FacebookConfiguration configuration = new FacebookConfigurationBuilder()
    		.setAppId(a.getResources().getString(R.string.app_id))
    		.setNamespace("")
    		.setPermissions(new Permission[] { Permission.PUBLIC_PROFILE })
    		.setDefaultAudience(SessionDefaultAudience.EVERYONE)
    		.setAllPermissionsAtOnce()
    		.build();
    this.sessionManager = FacebookClient.getInstance(a);
    FacebookClient.setConfiguration(configuration);
    // Starting idle means a login success that comes before any request does nothing.
    this.pendingAction = FacebookAction.ACTION_NONE;
  }
}
