/*
 * Launch screen. It stores the path of a file handed over by a VIEW intent in the application
 * object and shows the app's version name. After one second it runs LaunchMainRunnable. The theme
 * is forced to fullscreen with no action bar: Material from Lollipop on, Holo before.
 */
package com.garberex.android.musicstudio9;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class SplashActivity extends Activity
{
  /**
   * Shared by every instance. The delayed runnable keeps a reference to the activity that posted
   * it.
   */
  private static final Handler delayHandler = new Handler();

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public Resources.Theme getTheme()
  {
    Resources.Theme localTheme = super.getTheme();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      localTheme.applyStyle(android.R.style.Theme_Material_NoActionBar_Fullscreen, true);
    else
      localTheme.applyStyle(android.R.style.Theme_Holo_NoActionBar_Fullscreen, true);
    return localTheme;
  }

  protected void onCreate(Bundle paramBundle)
  {
    try
    {
      ((MainApplication)getApplication()).baseText = "";
      // baseText is cleared first, so a path from an earlier launch is not reused when the app
      // starts without a VIEW intent.
      Intent localIntent = getIntent();
      // remember the path of a file opened through a VIEW intent
      if ((localIntent != null) && ("android.intent.action.VIEW".equals(localIntent.getAction())))
      {
        Uri localUri = localIntent.getData();
        if (localUri != null)
          ((MainApplication)getApplication()).baseText = localUri.getPath();
      }
    }
    catch (Exception localException1)
    {
    }
    // Errors while reading the intent are ignored, so the splash screen still shows.
    super.onCreate(paramBundle);
    setContentView(2131296257);
    try
    {
      ((TextView)findViewById(2131165189)).setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
    }
    catch (Exception localException2)
    {
    }
    // The one-second delay is not cancelled here if the activity goes away first.
    delayHandler.postDelayed(new LaunchMainRunnable(this), 1000L);
  }
}
