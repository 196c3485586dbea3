package com.zenrito.android.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zenrito.android.R;

import java.util.concurrent.Executors;

/**
 * Process-wide Picasso with a heap-sized LRU memory cache.
 */
public class PicassoLoader  {
    private static PicassoLoader instance = null;
    private static Context mContext;
    private static Picasso mPicasso;
    LruCache mCachePicasso;



    private PicassoLoader(Context context){

        // Holds the application context so no activity is kept alive by the static field.
        mContext = context.getApplicationContext();

        /*
            Memory handler
        */

        PicassoLoader.startTimeMillis = System.currentTimeMillis();

        Runtime info = Runtime.getRuntime();
        // maxMemory is cut to whole MB first, so the cache size ignores any fraction of a MB.
        long maxMemory = info.maxMemory() / 1048576L;         //  b => Mb

        //  LRU : use 25 % max available memory (size in bytes)
        int maxMemLru = (int) (maxMemory * 1048576L / 4);

        //  prepare LRU cache
        mCachePicasso = new LruCache(maxMemLru);


        mPicasso = new Picasso.Builder(context)
                .executor(
                        Executors.newScheduledThreadPool(5) //More threads in parallel executing ...
                ).memoryCache( mCachePicasso )
                .listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                        e.printStackTrace();
                        Log.e("Picasso1", "Loading image " + uri + " gave Exception:" + e.getMessage());
                    }
                }).build();


    }


    /**
     * Synchronized so parallel first calls build only one Picasso.
     */
    public static synchronized PicassoLoader getInstance(Context context){
        if(instance == null)
            instance = new PicassoLoader(context);
        return instance;
    }

    /**
     * <p><b>Singleton</b> reference to Picasso</p>
     * @return (Picasso) -- Across-application Picasso loader
     */
    public static Picasso getPicasso(Context context) {

        // Above 70% heap use the cache is cleared before the request. Before the first instance
        // exists, clearCache does nothing.
        if( !PicassoLoader.isEnoughFreeMemory(70) ){
            Log.d("Memory", "Memory - Memory low, clearing Picasso cache(s)");
            // Cache has to be cleaned
            PicassoLoader.clearCache();
            Runtime runtime = Runtime.getRuntime();
            final long usedMemInMB = ( runtime.totalMemory() - runtime.freeMemory() ) / 1048576L;
            Log.e("Memory", "After, Using: " + Long.toString(usedMemInMB));

        }

        // Makes sure mPicasso exists before it is returned.
        PicassoLoader.getInstance(context);
        return mPicasso;
    }


    static long startTimeMillis = 0;


    /**
     * One single place where i can load properly some image, with all optimizations
     */
    public static void doPicassoLoad(Context context,
                                     String imgUrl,
                                     ImageView iv,
                                     boolean bSecond,
                                     boolean bSmallImages,
                                     Callback callbackPicasso
    ){

        // A null imgUrl makes Uri.parse throw.
        RequestCreator picassoRequest =
                PicassoLoader
                        .getPicasso(context)
                        .load(Uri.parse(imgUrl)) //TODO: Check for null
                        .priority(
                                bSecond ? Picasso.Priority.LOW : Picasso.Priority.HIGH
                        )
                        .placeholder(R.drawable.photo_placeholder)
                        .error(R.drawable.photo_placeholder);


        // Small mode defaults to 320x180. A laid-out view narrower than 320 takes the view's own
        // width and height instead.
        if(bSmallImages){
            // Ensure we are not giving too big sized images to PICASSO CALL
            int widthImage = 320;
            int heightImage = 180;
            int widthView = iv.getWidth();
            int heightView = iv.getHeight();
            // A width of 0 means no layout pass has run yet, so the defaults stay.
            if(widthView > 0) {
                if (widthImage > widthView) {
                    widthImage = widthView;
                    heightImage = heightView;
                }
            }
            picassoRequest = picassoRequest.resize(widthImage, heightImage)
                    .centerCrop();
        }else
        {
            // fit() waits until the view has a size, then scales the image to fit inside it.
            picassoRequest = picassoRequest.fit().centerInside();
        }


        picassoRequest.into(iv, callbackPicasso);
    }


    /**
     * Simple check if there is enough free memory according to parameter percentage
     * @param memoryPercentLimit percentage over which we considere as "low" memory
     * @return true if the used memory percentage does not exceed memoryPercentLimit
     */
    public static boolean isEnoughFreeMemory(int memoryPercentLimit){
        Runtime runtime = Runtime.getRuntime();
        final long usedMemInMB=(runtime.totalMemory() - runtime.freeMemory()) / 1048576L;
        final long maxHeapSizeInMB=runtime.maxMemory() / 1048576L;
        // Integer percent, e.g. 180 of 256 MB gives 70, which does not pass the limit of 70.
        final long usedPercent = 100L * usedMemInMB / maxHeapSizeInMB;
        boolean bResult = true;
        if(usedPercent > memoryPercentLimit){
            bResult = false;
            Log.e("Memory", "Using: " + Long.toString(usedMemInMB) + " of " + Long.toString(maxHeapSizeInMB) + " - TOO MUCH !");
        }
        return bResult;
    }


    /**
     * Debug message for full current memory usage
     * @param strText Some debug text to discern message
     */
    static void debugLogMemoryUsage(String strText){
        Runtime runtime = Runtime.getRuntime();
        final long usedMemInMB=(runtime.totalMemory() - runtime.freeMemory()) / 1048576L;
        final long maxHeapSizeInMB=runtime.maxMemory() / 1048576L;

        // Elapsed time is in whole seconds since the loader was created.
        Log.d("Memory", strText + " - Memory=" + Long.toString(usedMemInMB) + "/" + Long.toString(maxHeapSizeInMB) + " at " + Long.toString( (System.currentTimeMillis() - PicassoLoader.startTimeMillis)/1000L ) );
    }


    /**
     * Explicitely clear the memory cache
     */
    public static void clearCache(){
        // Only the memory cache is cleared, and nothing happens if no loader exists yet.
        if(instance != null)
            instance.mCachePicasso.clear() ;
    }



}
