/*
 * Handles the login result for FacebookHelper. Success runs the helper's pending action. Failure
 * and error both report FB_LOGIN_FAILURE to NativeHelper and print the app's key hash to standard
 * output.
 */
package com.game.main;

import com.global.util.NativeHelper;
import com.social.facebook.client.listeners.OnLoginListener;
import com.social.facebook.client.utils.FacebookUtils;

final class FacebookLoginListener
  implements OnLoginListener
{
  final FacebookHelper owner;

  FacebookLoginListener(FacebookHelper owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onLoginFailure()
  {
    NativeHelper.putData(NativeHelper.FB_LOGIN_FAILURE);
    System.out.println("Key hash: " + FacebookUtils.getKeyHash(this.owner.activity));
  }

  @Override
  public final void onLoginError()
  {
    NativeHelper.putData(NativeHelper.FB_LOGIN_FAILURE);
    System.out.println("Key hash: " + FacebookUtils.getKeyHash(this.owner.activity));
  }

  @Override
  public final void onLoginSuccess()
  {
    this.owner.performPendingAction();
  }
}
