/*
 * Decodes an image file into a Bitmap, with optional downsampling so the longer side comes out at
 * about 640 pixels or less. In the downsampling path, a first decode reads only the image bounds.
 * A sample size is then computed from the longer side, and a second decode with the same options
 * produces the pixels.
 */
package com.lanvelix.cbframework.barcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QRCodeImageUtil {

    /**
     * 按绝对路径建立图片
     * @param path 图片路径
     * @param needCrop 是否按640像素缩小图片
     * @return 图片
     */
    public static Bitmap createBitmap(String path, boolean needCrop) {
        Bitmap bitmap;
        if (!needCrop) {
            // With no scaling requested, the file is decoded at full size in one pass.
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
        } else {
            // 通过Options获得图片原大小
            BitmapFactory.Options opts = new BitmapFactory.Options();

            // In bounds-only mode the decode fills outWidth and outHeight without allocating
            // pixels.
            opts.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(path, opts);

            int w;
            // 取较长边，按640向上取整计算缩放比例
            if (opts.outWidth > opts.outHeight) {
                w = opts.outWidth;
            } else {
                w = opts.outHeight;
            }
            // The sample size is the longer side divided by 640, rounded up. For example, 1500
            // gives 2 plus 1 for the remainder, so 3; 1280 gives exactly 2; 500 gives 0 plus 1, so
            // 1.
            opts.inSampleSize = w / 640;
            if (w % 640 != 0) {
                opts.inSampleSize++;
            }

            // 设置成false,让bitmap实际生效的是刚刚设置的缩放比例
            opts.inJustDecodeBounds = false;
            // 得到bitmap对象
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, opts);
        }

        return bitmap;
    }
}
