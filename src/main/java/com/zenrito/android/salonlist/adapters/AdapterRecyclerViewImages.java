/*
 * Supplies a horizontal strip of one salon's photos. mBitmaps runs parallel to the URL list, and a
 * null slot means no prefetched bitmap yet. On bind, the adapter either draws the cached bitmap
 * scaled to the screen width at 16:9 or hands the URL to PicassoLoader for a direct load, and then
 * may start a background task that prefetches the next image. Each task captures the salon id when
 * it is created and returns its result through setBitmap or setBitmaps, which drop any result
 * whose id no longer matches the adapter's salon. setData resets the cache and cancels the bulk
 * task.
 */
package com.zenrito.android.salonlist.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zenrito.android.R;
import com.zenrito.android.models.Salon;
import com.zenrito.android.util.PicassoLoader;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecyclerViewImages extends RecyclerView.Adapter<AdapterRecyclerViewImages.ViewHolderImage> {

    Salon                                  mSalon;
    List<String>                           mUrlsImages;
    /**
     * After setData this has one slot per URL; slot i holds the prefetched bitmap for URL i, or
     * null.
     */
    List<Bitmap>                           mBitmaps;
    int                                    mNumImages;
    Context                                mContext;
    TaskPicassoFetchAll                    mTaskPicassoFetchAll;
    Handler                                mHandler;
    int                                    mHeight;
    /**
     * Given to every direct Picasso load in onBindViewHolder, not only the one for position 0.
     */
    Callback                               mCallbackLoadedFirstImage;
    /**
     * Static, so it counts setData calls across all instances; mInstanceLocal records its value at
     * each call.
     */
    private static int                     mNInstance = 0;
    int                                    mInstanceLocal = -1;
 


    public AdapterRecyclerViewImages(Context aContext, Salon salon, int height, Callback callbackLoadedFirstImage) {
        mContext = aContext;
        mHeight = height;
        mCallbackLoadedFirstImage = callbackLoadedFirstImage;
        setData(aContext, salon);
    }

    /**
     * Replaces the salon and rebuilds the cache as all nulls, e.g. 3 URLs give [null, null, null],
     * and getItemCount then reports 3.
     */
    void setData(Context aContext, Salon salon){
        mSalon = salon;
        mUrlsImages = salon.getImages();
        mNumImages = mUrlsImages.size();
        mBitmaps = new ArrayList<Bitmap>();

        for (int i = 0; i < mNumImages; i++) {
            mBitmaps.add(i, null);
        }

        mInstanceLocal = mNInstance;
        mNInstance ++;

        // cancel(true) means AsyncTask will not run onPostExecute, so a cancelled bulk task never
        // writes its bitmaps into the new cache.
        if (mTaskPicassoFetchAll != null) {
            Log.d("AdapterImages", "cancelling loading task ");
            mTaskPicassoFetchAll.cancel(true);
        }

    }

    public static class ViewHolderImage extends RecyclerView.ViewHolder {
        /**
         * The id of the salon the holder was created for; onViewRecycled compares it with the
         * adapter's current salon.
         */
        long  mIdSalon = -1;
        public ImageView imgViewIcon;

        public ViewHolderImage(long idSalon, View itemLayoutView) {
            super(itemLayoutView);
            mIdSalon = idSalon;
            imgViewIcon = (ImageView) itemLayoutView.findViewById(R.id.imageview_horizontal_images);
        }
    }

    @Override
    public ViewHolderImage onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewImage = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_horizontal_images, null);
        return new ViewHolderImage(mSalon.getId(), viewImage);
    }

    @Override
    public void onBindViewHolder(ViewHolderImage viewHolderImage, int position) {
        Log.d("AdapterImages", "Binding holder for salon " + mSalon.getName() + " bitmaps size:" + mBitmaps.size());
        viewHolderImage.imgViewIcon.setAdjustViewBounds(false);
        viewHolderImage.imgViewIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        if (position >= mBitmaps.size()){
        	Log.d("AdapterImages", "no image for position " + Integer.toString(position));
        }
        // Cached path: the bitmap is scaled to the display width at a 640:360 ratio using integer
        // arithmetic, e.g. 1080 px wide gives 1080 * 360 / 640 = 607 px high.
        if (mBitmaps.size() > position && mBitmaps.get(position) != null) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = width * 360 / 640;
            Bitmap bitmapScaled = Bitmap.createScaledBitmap(mBitmaps.get(position), width, height, true);
            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmapScaled);
            // A direct load still pending for this recycled view would overwrite the cached image.
            Picasso.with(mContext).cancelRequest(viewHolderImage.imgViewIcon);
            viewHolderImage.imgViewIcon.setImageDrawable(drawable);
        } else {

            Log.d("AdapterImages", "immediate loading image #" + position + " for salon " + mSalon.getName());
            // Uncached path: position must be below mUrlsImages.size(), which holds as long as
            // getItemCount still equals the URL count.
            PicassoLoader.doPicassoLoad(mContext, mUrlsImages.get(position), viewHolderImage.imgViewIcon, false, false, mCallbackLoadedFirstImage);

        }
        // Prefetches the next image only when this slot was not cached and a next URL exists. For
        // example, with 3 URLs, binding position 1 prefetches index 2, while binding position 2
        // starts nothing. A new task starts on every such bind; the task itself skips the download
        // when its slot is already filled.
        if (mBitmaps.size() > position && mBitmaps.get(position) == null && mUrlsImages.size() > position + 1) {
            Log.d("AdapterImages", "starting preload task for image #" + (position+1) + " for salon " + mSalon.getName() );
            TaskPicassoFetchOne mTaskPicassoFetchOne = new TaskPicassoFetchOne(mContext,this, position+1) ;
            mTaskPicassoFetchOne.execute(mUrlsImages.get(position + 1));
        }
    }
    
    @Override
    public void onViewRecycled(ViewHolderImage holder){
    	super.onViewRecycled(holder);
    	// When the adapter's salon differs from the one the holder was made for, the cache is
    	// reset.
    	if (mSalon.getId() != holder.mIdSalon){
    		Log.d("AdapterImages", "Old salon:" + holder.mIdSalon + ", new salon:" +  mSalon.getId());
    		setData(mContext, mSalon);
    		
    	}
    }
    
    @Override 
    public void onDetachedFromRecyclerView(RecyclerView recyclerView){
    	super.onDetachedFromRecyclerView(recyclerView);
    	Log.d("AdapterImages", "adapter detached, cancelling loading task ");
    	// Stops any bulk task still running when the strip loses this adapter, e.g. when
    	// SalonAdapter swaps adapters for a new salon.
    	if (mTaskPicassoFetchAll != null) {
    		mTaskPicassoFetchAll.cancel(true);
    	}
    }

    @Override
    public int getItemCount() {
        // Equals the URL count from the last setData, unless setBitmaps later set it to 0.
        return mNumImages;
    }

    /**
     * Fetches images 1 to 3 with high priority, using Picasso's blocking get() on the background
     * thread; index 0 is left to the direct load in onBindViewHolder.
     */
    private static class TaskPicassoFetchAll extends AsyncTask<Void, Void, Void> {

        List<String>                           mUrlsImages;
        AdapterRecyclerViewImages              mCaller;
        int                                    mNumImages;
        ArrayList<Bitmap>                      mBitmapsLoaded;
        Context                                mContext;
        long                                   mIdSalonCaller = -1;


        public TaskPicassoFetchAll(Context aContext, List<String> aUrlsImages, AdapterRecyclerViewImages aCaller) {
            mContext = aContext;
            mUrlsImages = aUrlsImages;
            mCaller = aCaller;
            mNumImages = mUrlsImages.size();
            mBitmapsLoaded = new ArrayList<Bitmap>();
   
            // Starts with one null per URL, so the list already matches the URL count before any
            // download.
            for (int iBitmap = 0; iBitmap < aUrlsImages.size(); iBitmap++) {
                mBitmapsLoaded.add(iBitmap, null);
            }
            
            // The salon id is captured now so that onPostExecute can be matched against the
            // adapter's salon at delivery time.
            mIdSalonCaller = mCaller.mSalon.getId(); ;
            Log.d("AdapterImages", "In task load images for Salon " + mCaller.mSalon.getName()) ;
 
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The upper bound is min(mNumImages, 4), e.g. 6 URLs load indices 1, 2, 3, while 2
            // URLs load only index 1.
            for (int iImage = 1; iImage < (mNumImages > 4 ? 4 : mNumImages); iImage++) {
                Uri uriImage = Uri.parse(mUrlsImages.get(iImage));
                RequestCreator picassoRequest = PicassoLoader.getPicasso(mContext).load(uriImage).priority(Picasso.Priority.HIGH).placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder);
                // When PicassoLoader reports too little free memory, the image is requested at
                // 320x180, the same 16:9 ratio that binding scales to.
                if (! PicassoLoader.isEnoughFreeMemory(50)) {
                    Log.d("AdapterImages", "memory low, shrinking image");
                    picassoRequest = picassoRequest.resize(320, 180);
                }
                try {
                    mBitmapsLoaded.add(iImage, picassoRequest.get());
                } catch (Exception ex) {
                    // A failed download is logged and the loop moves on to the next index.
                    Log.e("AdapterImages", "could not load image, error:" + ex.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void arg0) {
            // Runs on the UI thread; setBitmaps ignores the result if the adapter has moved to
            // another salon.
            mCaller.setBitmaps(mIdSalonCaller, mBitmapsLoaded);
            Log.d("AdapterImages", "Done task load " +  mBitmapsLoaded.size() + " images for Salon " + mCaller.mSalon.getName()) ;
        }

    }
    
    /**
     * Prefetches the single image at index mNImage with low priority, so that a later bind of that
     * position can draw it from the cache.
     */
    private static class TaskPicassoFetchOne extends AsyncTask<String, Void, Void> {

    	
        AdapterRecyclerViewImages              mCaller;
        Bitmap                                 mBitmapLoaded;
        Context                                mContext;
        long                                   mIdSalonCaller = -1;
        int                                    mNImage;


        public TaskPicassoFetchOne(Context aContext, AdapterRecyclerViewImages aCaller, int nImage) {
            mContext = aContext;
            mCaller = aCaller;
            mNImage = nImage;
 
            
            mIdSalonCaller = mCaller.mSalon.getId(); ;
            Log.d("AdapterImages", "In task load images for Salon " + mCaller.mSalon.getName()) ;
 
        }

        @Override
        protected Void doInBackground(String... strings) {
        	// Checks the adapter's cache from the background thread and downloads only when the
        	// slot is still empty.
        	if (mCaller.mBitmaps.get(mNImage) == null){
	            Uri uriImage = Uri.parse(strings[0]);
	            RequestCreator picassoRequest = PicassoLoader.getPicasso(mContext).load(uriImage).priority(Picasso.Priority.LOW).placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder);
	            if (! PicassoLoader.isEnoughFreeMemory(50)) {
	                Log.d("AdapterImages", "memory low, shrinking image");
	                picassoRequest = picassoRequest.resize(320, 180);
	            }
	            try {
	                // get() blocks this worker thread; if it fails, mBitmapLoaded stays null.
	                mBitmapLoaded = picassoRequest.get();
	            } catch (Exception ex) {
	                Log.e("AdapterImages", "could not load image, error:" + ex.getMessage());
	            }
            
        	}
            return null;
        }

        @Override
        protected void onPostExecute(Void arg0) {
            // Delivers the bitmap together with the salon id captured at construction; setBitmap
            // stores it only if that id still matches.
            mCaller.setBitmap(mIdSalonCaller, mBitmapLoaded, mNImage);
            Log.d("AdapterImages", "Done task load image #" + mNImage + " for Salon " + mCaller.mSalon.getName()) ;
        }

    }
    
    /**
     * When the id matches, copies loaded bitmaps index by index, up to the shorter of mNumImages
     * and the loaded list, e.g. 4 images and 2 loaded fill slots 0 and 1 and log the other two.
     * When the id differs, mNumImages becomes 0, so getItemCount reports an empty strip.
     */
    public void setBitmaps(long idSalonCaller, List<Bitmap> bitmapsLoaded){
        if (idSalonCaller == mSalon.getId()){
	    	for (int iImage = 0; iImage < mNumImages; iImage ++){
	    		if (iImage>=mBitmaps.size()){
	    			Log.d("AdapterImages", "resizing to " + Integer.toString(iImage));
	    		}
	    		if (iImage >= bitmapsLoaded.size()){
	    			Log.d("AdapterImages", "no loaded image at " + Integer.toString(iImage));
	    		} else {
	    			mBitmaps.set(iImage, bitmapsLoaded.get(iImage));
	    		}
	    	}
       } else {
        	mNumImages=0;
        }
	}
    
    /**
     * Stores one bitmap for a matching salon id and otherwise does nothing; nImage must be within
     * mBitmaps, or set() throws.
     */
    public void setBitmap(long idSalonCaller, Bitmap bitmapLoaded, int nImage){
    	if (idSalonCaller == mSalon.getId()){
    		if (nImage>=mBitmaps.size()){
    			Log.d("AdapterImages", "resizing to " + Integer.toString(nImage));
    		}
    		mBitmaps.set(nImage, bitmapLoaded);
    	}
    	
    }
}
