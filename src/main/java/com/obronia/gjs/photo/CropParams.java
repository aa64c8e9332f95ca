/*
 * Holds mutable settings for an image crop and compress request. The constructor fills every field
 * with defaults and a fresh output Uri, and callers may overwrite the public fields before use.
 * The aspect ratio depends on the device maker, and refreshUri replaces the output Uri when a new
 * target is needed.
 */
package com.obronia.gjs.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class CropParams {
    public static final String CROP_TYPE = "image/*";

    public static final int DEFAULT_ASPECT = 1;
    public final static int DEFAULT_HUAWEI_ASPECT = 9998;
    public static final int DEFAULT_OUTPUT = 700;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final int DEFAULT_COMPRESS_WIDTH = 640;
    public static final int DEFAULT_COMPRESS_HEIGHT = 854;
    public CropParams(Context context) {
        this.context = context;
        this.type = CROP_TYPE;
        // OUTPUT_FORMAT is a static constant set when the class loads, so reading it here, before
        // its declaration below, still gives the JPEG enum name.
        this.outputFormat = OUTPUT_FORMAT;
        this.crop = "true";
        this.scale = true;
        this.returnData = false;
        this.noFaceDetection = true;
        this.scaleUpIfNeeded = true;
        this.enable = true;
        this.rotateToCorrectDirection = false;
        this.compress = false;
        this.compressQuality = DEFAULT_COMPRESS_QUALITY;
        this.compressWidth = DEFAULT_COMPRESS_WIDTH;
        this.compressHeight = DEFAULT_COMPRESS_HEIGHT;
        // On a device whose manufacturer string contains HUAWEI the ratio becomes 9998:9999
        // instead of 1:1; String.contains is case-sensitive, so the match must be upper case.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            this.aspectX = DEFAULT_HUAWEI_ASPECT;
            this.aspectY = DEFAULT_HUAWEI_ASPECT + 1;
        } else {
            this.aspectX = DEFAULT_ASPECT;
            this.aspectY = DEFAULT_ASPECT;
        }

        this.outputX = DEFAULT_OUTPUT;
        this.outputY = DEFAULT_OUTPUT;
        refreshUri();
    }

    /**
     * Replaces the target Uri with a new one from CropHelper.generateUri; the constructor calls it
     * once.
     */
    public void refreshUri() {
        uri = CropHelper.generateUri();
    }
    /**图片输出格式**/
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();

    public Context context;

    public String type;           // Image type. Default: image/*
    public String crop;           // Default: true.
    public String outputFormat;   // Output format as string. Default: JPEG
    public boolean scale;         // Default: true.
    public boolean returnData;    // Default: false.
    public boolean noFaceDetection;     // Default: true.
    public boolean scaleUpIfNeeded;     // Default: true.
    public boolean enable;        // Default: true.

    public boolean rotateToCorrectDirection;
    //Aspect ratio
    public int aspectX;           // define aspect ratio numerator.
    public int aspectY;           // define aspect ratio denominator.

    //Output size
    public int outputX;           // define resolution
    public int outputY;           // define resolution

    //Compress
    public boolean compress;
    /**
     * The constructor leaves compress false, with quality 90 and a 640 by 854 target size.
     */
    public int compressQuality;
    public int compressWidth;
    public int compressHeight;

    //Uri
    public Uri uri;
}
