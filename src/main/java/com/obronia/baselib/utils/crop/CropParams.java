/*
 * Plain set of crop defaults: a 1:1 aspect and a 700 by 700 JPEG output, with scaling on and face
 * detection off.
 */
package com.obronia.baselib.utils.crop;

import android.graphics.Bitmap;

/**
 * Extras of the crop intent that ImgPickHelper builds: a square JPEG returned through a file.
 */
public class CropParams {
    public String type = "image/*";
    public String crop = "true";
    /**
     * toString of the enum constant gives its name, "JPEG".
     */
    public String outputFormat = Bitmap.CompressFormat.JPEG.toString();
    public boolean scale = true;
    public boolean returnData = false;
    public boolean noFaceDetection = true;
    public boolean scaleUpIfNeeded = true;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 700;
    public int outputY = 700;
}
