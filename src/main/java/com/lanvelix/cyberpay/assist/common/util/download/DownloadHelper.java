/*
 * Resolves bank image bitmaps by name and falls back to a bundled default drawable.
 * getDownLoadBitmap strips any path and prefers a drawable of that name. Otherwise it reads a PNG
 * from the img/bank/ folder under content storage through getLocalBitmapName and
 * getBitmapFromDownloadPath. An empty name or a failed file read yields the default image.
 */
package com.lanvelix.cyberpay.assist.common.util.download;

import android.graphics.Bitmap;

import com.lanvelix.cbframework.R;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cbframework.common.util.CBResourceUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.main.InitCyberPay;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DownloadHelper
{
  private static Bitmap getDefaultBitmap()
  {
    return NBSBitmapFactoryInstrumentation.decodeResource(InitCyberPay.getApplication().getResources(), R.drawable.cyberpay_bank_default);
  }

  public static String complateBitmapName(String name)
  {
    // The suffix check is case-sensitive: "logo" becomes "logo.png", "logo.png" is kept, and
    // "logo.PNG" becomes "logo.PNG.png". A null name throws here.
    if (!name.endsWith(".png"))
      name = name + ".png";
    return name;
  }

  public static String getAppDownloadPath()
  {
    return CBDeviceUtil.getContentStoragePath() + "download/";
  }

  public static String getBitmapDownloadPath()
  {
    return CBDeviceUtil.getContentStoragePath() + "img/bank/";
  }

  public static Bitmap getBitmapFromDownloadPath(String name)
  {
    Bitmap bitmap;
    try
    {
      bitmap = NBSBitmapFactoryInstrumentation.decodeStream(CBFileOperator.getFileStream(getLocalBitmapName(name)));
    }
    catch (Exception e)
    {
      // Any exception while opening or decoding the file returns the default bitmap instead.
      bitmap = getDefaultBitmap();
    }
    return bitmap;
  }

  public static Bitmap getDownLoadBitmap(String name)
  {
    if (Util.isEmpty(name))
      return getDefaultBitmap();
    // Only the text after the last slash is kept, e.g. "a/b/logo.png" becomes "logo.png". That
    // short name is used for both the drawable lookup and the file lookup.
    if (name.lastIndexOf("/") != -1)
      name = name.substring(1 + name.lastIndexOf("/"));
    // a bundled drawable wins over a downloaded file
    int resourceId = CBResourceUtil.getResourceIdByName(name, "drawable");
    if (resourceId != 0)
      return NBSBitmapFactoryInstrumentation.decodeResource(InitCyberPay.getApplication().getResources(), resourceId);
    return getBitmapFromDownloadPath(name);
  }

  public static String getLocalBitmapName(String name)
  {
    // An empty name returns null here instead of building a path.
    if (Util.isEmpty(name))
      return null;
    return getBitmapDownloadPath() + complateBitmapName(name);
  }
}
