/*
 * Singleton wrapper around Universal Image Loader. It configures the library lazily and picks
 * cache sizes, thread counts, bitmap formats and scroll pausing from a three-level memory rating.
 * Every load variant funnels into the five-argument load, which runs init, fills in default
 * options and hands the view to displayImage. getMemoryLevel is recomputed from ActivityManager on
 * each call, and its result keys a cache of per-placeholder display options.
 * CApplication.getInstance must already be set, because init and getMemoryLevel both read the
 * application from it.
 */
package com.obronia.baselib.images;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.obronia.baselib.core.CApplication;
import com.obronia.baselib.utils.DebugLog;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class CImageLoader {
    /**
     * Ratings returned by getMemoryLevel; each also forms the last digit of an optionsArray key.
     */
    private final static int MEMORY_LOW = 1;
    private final static int MEMORY_MIDDLE = 2;
    private final static int MEMORY_HIGH = 3;
    /**
     * Bytes in one mebibyte, used to size the disk and memory caches.
     */
    private final static int SIZE_MB = 1048576;
    /**
     * Display options keyed by defImage * 10 + memory level, so placeholder -1 at MEMORY_HIGH is
     * key -7. Only getDisplayImageOptions reads or fills this array.
     */
    private SparseArray<DisplayImageOptions> optionsArray = new SparseArray<>();

    public static CImageLoader getInstance() {
        return InstanceHolder._instance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static final CImageLoader _instance = new CImageLoader();
    }

    private CImageLoader() {

    }

    /**
     * Installs the global configuration only once; later calls stop at the isInited check. The
     * memory level read on the first call therefore fixes the thread and cache sizes for the rest
     * of the process.
     */
    private void init() {
        if (ImageLoader.getInstance().isInited()) return;

        // Backed by the application context; disk file names come from URI hash codes, and queued
        // tasks run first in, first out.
        ImageLoaderConfiguration.Builder imageConfigBuilder = new ImageLoaderConfiguration.Builder(CApplication.getInstance())
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO);

        switch (getMemoryLevel()) {
            // Low: two threads at minimum priority and a 30 MB, 100-file disk cache. Images are
            // limited to 480x320 before being saved to disk, with no processor. No memory-cache
            // size is set, so the library default applies.
            case MEMORY_LOW:
                imageConfigBuilder
                        .threadPriority(Thread.MIN_PRIORITY)
                        .threadPoolSize(2)
                        .diskCacheSize(30 * SIZE_MB)
                        .diskCacheFileCount(100)
                        .diskCacheExtraOptions(480, 320, null);
                break;
            // Middle: three threads just below normal priority, a fixed 2 MB memory cache and the
            // same disk limits as low.
            case MEMORY_MIDDLE:
                imageConfigBuilder
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .threadPoolSize(3)
                        .memoryCacheSize(2 * SIZE_MB)
                        .diskCacheSize(30 * SIZE_MB)
                        .diskCacheFileCount(100);


                break;

            // High: five threads and a larger disk cache. memoryCacheSizePercentage(20) writes the
            // same builder value as memoryCacheSize and comes after it, so 20% of the heap limit
            // wins over one eighth; a 256 MB heap gives about 51 MB.
            case MEMORY_HIGH:
                imageConfigBuilder
                        .threadPriority(Thread.NORM_PRIORITY)
                        .threadPoolSize(5)
                        .memoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 8))
                        .memoryCacheSizePercentage(20)
                        .diskCacheSize(50 * SIZE_MB)
                        .diskCacheFileCount(150);
                break;
        }
        ImageLoaderConfiguration config = imageConfigBuilder.build();
        ImageLoader.getInstance().init(config);
        // Follows init so that it applies to the loader that was just configured.
        ImageLoader.getInstance().handleSlowNetwork(true);
    }

    public void loadRes(ImageView imageView, int imageResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        load(imageView, "drawable://" + imageResId, -1, options, null);
    }

    public void loadFile(ImageView imageView, String file, int defImage, ImageLoadingListener listener) {
        file = formatFilePath("file://", file);
        load(imageView, "file:///" + file, defImage, null, listener);
    }

    public void loadFile(ImageView imageView, String file, int defImage, DisplayImageOptions displayImageOptions, ImageLoadingListener listener) {
        // Same as above, except that caller options are used when they are not null.
        file = formatFilePath("file://", file);
        load(imageView, "file:///" + file, defImage, displayImageOptions, listener);
    }

    public void loadAssets(ImageView imageView, String file, int defImage, ImageLoadingListener listener) {
        file = formatFilePath("assets://", file);
        load(imageView, "assets://" + file, defImage, null, listener);
    }

    //处理file和assets路径
    private String formatFilePath(String scheme, String file) {
        // Null or empty input returns an empty string. Otherwise String.replace removes every
        // occurrence of the scheme, not only a prefix, and the loop then drops leading separators
        // one at a time.
        if (TextUtils.isEmpty(file)) {
            file = "";
        } else {
            file = file.replace(scheme, "");

            while (file.charAt(0) == File.separatorChar) { //过滤掉所有/开头
                file = file.substring(1, file.length());
            }
        }
        return file;
    }

    public void load(ImageView imageView, String path) {
        // -1 means no placeholder; the options come from the per-level cache.
        load(imageView, path, -1, getDisplayImageOptions(-1), null);
    }

    public void load(ImageView imageView, String path, int defImage) {
        load(imageView, path, defImage, getDisplayImageOptions(defImage), null);
    }

    public void load(ImageView imageView, String path, int defImage, ImageLoadingListener listener) {
        load(imageView, path, defImage, getDisplayImageOptions(defImage), listener);
    }

    public void load(final ImageView imageView, String path, int defImage, final int imageWidth, final float scale) {
        // The view is sized as imageWidth by imageWidth * scale, truncated, so 300 and 0.75 give
        // 300x225. The params object is changed in place at once, but setLayoutParams, which
        // requests a new layout, runs only from the start, complete and cancel callbacks.
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            layoutParams.height = (int) (imageWidth * scale);
        } else {
            // Without params nothing is resized and the callbacks have nothing to reapply, but
            // loading still goes ahead.
            DebugLog.e("layout params shoud not be null!");
        }

        load(imageView, path, defImage, getDisplayImageOptions(defImage), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (layoutParams != null) {
                    imageView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (layoutParams != null) {
                    imageView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (layoutParams != null) {
                    imageView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public void load(ImageView imageView, String path, int defImage, DisplayImageOptions options, ImageLoadingListener listener) {
        // A null view returns before init, so nothing is configured or queued.
        if (null == imageView) {
            return;
        }
        // Runs on every call; after the first, it returns at the isInited check.
        init();  //初始化下
        if (null == options) options = getDisplayImageOptions(defImage);

        // Passing false stops the library from checking the view's actual measured size when it
        // works out the target size.
        ImageAware imageAware = new ImageViewAware(imageView, false);
        if (listener == null) {
            ImageLoader.getInstance().displayImage(path, imageAware, options);
        } else {
            ImageLoader.getInstance().displayImage(path, imageAware, options, listener);
        }
    }

    /**
     * Default builder plus a rounded displayer with the maximum corner radius. The options are
     * built fresh on each call and are not stored in optionsArray.
     */
    public DisplayImageOptions getRoundDisplayImageOptions(int defImage) {
        DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(defImage);
        builder.displayer(new RoundedBitmapDisplayer(Integer.MAX_VALUE));
        return builder.build();
    }

    private DisplayImageOptions getDisplayImageOptions(int defImage) {
        // The level is recomputed on each call, so a change in free memory selects, or builds and
        // stores, a different entry for the same placeholder.
        int level = getMemoryLevel();
        DisplayImageOptions options = optionsArray.get(defImage * 10 + level);
        if (options == null) {
            DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(defImage);
            options = builder.build();
            optionsArray.put(defImage * 10 + level, options);
        }
        return options;
    }

    private DisplayImageOptions.Builder getDisplayImageOptionsBuilder(int defImage) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Every level resets the view before loading and caches on disk. Unless the placeholder is
        // -1, it is shown while loading, on failure and for an empty URI.
        builder.resetViewBeforeLoading(true).cacheOnDisk(true);
        if (defImage != -1) {
            builder.showImageOnLoading(defImage).showImageOnFail(defImage).showImageForEmptyUri(defImage);
        }
        // Low skips memory caching and decodes to the exact size in RGB_565. Middle caches in
        // memory with power-of-two sampling. High keeps ARGB_8888 with integer sampling.
        switch (getMemoryLevel()) {
            case MEMORY_LOW:
                builder.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565);
                break;
            case MEMORY_MIDDLE:
                builder.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565);
                break;
            case MEMORY_HIGH:
                builder.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888);
                break;
        }
        return builder;
    }

    /**
     * Low needs all three conditions: heap class over half of free RAM, free RAM under 512 MB and
     * heap class under 96 MB; 64 and 100 give 0.64, so the result is low. High needs the ratio at
     * most 0.5, free RAM over 512 and heap class over 96, as with 256 and 2048. Anything else,
     * such as 128 and 400, is middle.
     */
    public int getMemoryLevel() {
        int level = MEMORY_MIDDLE;
        ActivityManager activityManager = (ActivityManager) CApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes; dividing by 1024 twice gives mebibytes, truncated to a long.
        long availableMem = (long) (memoryInfo.availMem / 1024f / 1024f);
        if (memoryClass * 1f / availableMem > 0.5f && availableMem < 512 && memoryClass < 96) {
            DebugLog.w("low memory!");
            level = MEMORY_LOW;
        } else if (memoryClass * 1f / availableMem > 0.5f || availableMem <= 512 || memoryClass <= 96) {
            level = MEMORY_MIDDLE;
        } else {
            level = MEMORY_HIGH;
        }
        return level;
    }

    /**
     * Wraps the caller's listener, which still receives every callback. Low pauses loading during
     * both touch scrolling and flinging, middle only during flinging, and high never pauses.
     */
    public AbsListView.OnScrollListener setScrollListener(AbsListView.OnScrollListener listener) {
        AbsListView.OnScrollListener result = listener;
        switch (getMemoryLevel()) {
            case MEMORY_LOW:
                result = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, listener);
                break;
            case MEMORY_MIDDLE:
                result = new PauseOnScrollListener(ImageLoader.getInstance(), false, true, listener);
                break;
            case MEMORY_HIGH:
                result = new PauseOnScrollListener(ImageLoader.getInstance(), false, false, listener);
                break;
        }
        return result;
    }

    public void clearCache() {
        // Skipped until the library is initialised, so an early call does nothing.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    public void resume() {
        // Makes sure the loader is configured before resuming work that was paused, for example by
        // PauseOnScrollListener.
        if (!ImageLoader.getInstance().isInited()) {
            init();
        }
        ImageLoader.getInstance().resume();
    }
}
