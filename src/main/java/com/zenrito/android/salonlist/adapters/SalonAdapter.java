/*
 * Binds the salon list. Each row shows the name, the rating split into integer and decimal text,
 * the distance from the user, the main category, and a nested horizontal recycler of photos driven
 * by its own AdapterRecyclerViewImages. A row starts with the placeholder image visible and the
 * photo strip hidden; the first successful Picasso load in the strip calls onImageLoaded, which
 * swaps the two. SalonHolder.salonId remembers which salon a row was last filled with, so binding
 * the same salon again skips reloadView.
 */
package com.zenrito.android.salonlist.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zenrito.android.R;
import com.zenrito.android.models.Salon;
import com.zenrito.android.util.LocationUtils;
import com.zenrito.android.util.RateConverter;
import com.zenrito.android.util.SnappingLinearLayoutManager;
import com.zenrito.android.util.SnappingRecyclerView;

import java.util.List;

public class SalonAdapter extends RecyclerView.Adapter<SalonAdapter.SalonHolder> {

    private Context                        context;
    private List<Salon>                    salons;
    private Location                       location;
    private int                            layoutResourceId;
    private static int                     nImagesLoaded    = 0;
    /**
     * Replaced on every reloadView, so it only ever refers to the layout manager created most
     * recently.
     */
    SnappingLinearLayoutManager            mLayoutManagerImages;
    Picasso                                mPicassoLoadUrlFirst;
    Picasso                                mPicassoLoadUrlSecond;
    /**
     * True for the large and xlarge screen size buckets, read from the masked screenLayout bits.
     */
    boolean                  	           mBLargeScreen    = false;

    public SalonAdapter(Context aContext, int resource, List<Salon> objects, Location aLocation) {
        // Keeps the application context, so this adapter and the image adapters it creates hold no
        // reference to the calling activity.
        this.context = aContext.getApplicationContext();
        this.salons = objects;
        this.location = aLocation;
        this.layoutResourceId = resource;
        
        int screenLayoutMasked = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if(screenLayoutMasked== Configuration.SCREENLAYOUT_SIZE_LARGE || screenLayoutMasked==Configuration.SCREENLAYOUT_SIZE_XLARGE){
        	mBLargeScreen = true;
        }
          
    }

    @Override
    public void onViewRecycled(SalonHolder holder) {
        // Returns a recycled row to the placeholder state and clears the photo strip's active item
        // and child views.
        holder.placeholderImage.setVisibility(View.VISIBLE);
        holder.scrollView.setVisibility(View.GONE);
        holder.scrollView.resetActiveItem();
        holder.scrollView.removeAllViewsInLayout();
        // The strip is emptied, so the next bind must load it again even for the same salon.
        holder.salonId = -1;

    }
    /** {@inheritDoc} */

    @Override
    public SalonHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
         final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutResourceId, viewGroup, false);
        SalonHolder salonHolderNew = new SalonHolder(itemView);
        // New rows start in the placeholder state; INVISIBLE keeps the strip's space in the
        // layout, unlike GONE.
        salonHolderNew.placeholderImage.setVisibility(View.VISIBLE);
        salonHolderNew.scrollView.setVisibility(View.INVISIBLE);
        return salonHolderNew;
    }

    /**
     * Called from the Picasso success callback built in reloadView for this holder.
     */
    public void onImageLoaded(SalonHolder salonHolder) {
        salonHolder.placeholderImage.setVisibility(View.INVISIBLE);
        salonHolder.scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Item in Object List {@inheritDoc}
     */
    @Override
    public void onBindViewHolder(SalonHolder salonHolder, int position) {
        Salon salon = getItem(position);
        // Every bind hides the strip again until a photo load reports success through
        // onImageLoaded.
        salonHolder.placeholderImage.setVisibility(View.VISIBLE);
        salonHolder.scrollView.setVisibility(View.INVISIBLE);

        // salonId starts at -1, so the first bind of a holder always reloads.
        if (salonHolder.salonId != salon.getId()) {
            reloadView(salonHolder, salon);
        }
    }

    @Override
    public void onViewDetachedFromWindow(SalonHolder holder) {
        holder.scrollView.removeAllViews();
    }

    void reloadView(final SalonHolder viewHolder, final Salon salon) {
    
        viewHolder.name.setText(salon.getName());
        
        // getAverage() must not return null, or unboxing throws; values of zero or below hide the
        // rating block.
        Double avg = salon.getRanking().getAverage();
        
        String avgstr = Double.toString(avg);
        
        if(avg > 0){
        	viewHolder.ranking.setVisibility(View.VISIBLE);
        	if ( RateConverter.isMaxRate(avgstr))
        	{
        		 viewHolder.rankingInt.setText("10");
                 viewHolder.rankingDec.setText("");
        	}
        	else{
        
        	// Assumes one digit before the point. For example, 8.0 gives "8.0", whose tail "0"
        	// matches, so the text is "8 " with an empty decimal; 7.25 gives "7" and "25". A
        	// maximum rating is handled above and shown as "10".
        	if(avgstr.substring(2).matches("0")){
        		viewHolder.rankingInt.setText(avgstr.substring(0, 1) + " " );
	            viewHolder.rankingDec.setText("");
        	}
	        else {
	        	viewHolder.rankingInt.setText(avgstr.substring(0, 1));
	            viewHolder.rankingDec.setText(avgstr.substring(2));
	        }
        	}
        }
        else{
        	viewHolder.ranking.setVisibility(View.GONE);
        
        }

        // The provider name is only a label; only the salon's coordinates matter for the distance.
        Location mLocation = new Location("Provider");
        mLocation.setLatitude(salon.getLocation().getLat());
        mLocation.setLongitude(salon.getLocation().getLon());

        // Distance between the user location passed to the constructor and the salon, formatted by
        // LocationUtils.
        viewHolder.distance.setText(LocationUtils.getDistance(location, mLocation));
        viewHolder.mainCategory.setText(salon.getMainCategory());
             
            if (viewHolder.scrollView != null) {
                    
            			
						viewHolder.scrollView.setHasFixedSize(true);

                        viewHolder.scrollView.setHorizontalScrollBarEnabled(false);

                        // Each row gets its own horizontal snapping layout manager.
                        mLayoutManagerImages = new SnappingLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
                       
                        viewHolder.scrollView.setLayoutManager(mLayoutManagerImages);

                        // getHeight() is 0 if the strip has not been laid out yet, and that is the
                        // value the image adapter receives.
                        int height = viewHolder.scrollView.getHeight();

                        // Setting a null adapter detaches the previous image adapter, whose
                        // onDetachedFromRecyclerView cancels its bulk task.
                        if (viewHolder.scrollView.getAdapter() != null)
                                viewHolder.scrollView.setAdapter(null);
                        
            			// Bound to this specific holder; onError does nothing, so a failed load
            			// leaves the placeholder visible.
            			Callback callbackLoadedFirstImage = new Callback() {
            				public void onSuccess() {
            					onImageLoaded(viewHolder);
            				}
            				public void onError() {
            				}
            			};

                        AdapterRecyclerViewImages adapterImagesHorizontal = new AdapterRecyclerViewImages(context, salon, height, callbackLoadedFirstImage);
      
                        viewHolder.scrollView.setAdapter(adapterImagesHorizontal);
                      
            }

            // Recorded only after the row is filled, so the check in onBindViewHolder skips later
            // binds of the same salon.
            viewHolder.salonId = salon.getId();

    }

    /**
     * Get Length {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return salons != null ? salons.size() : 0;
    }

     public Salon getItem(int position) {
        return salons.get(position);
    }

    /**
     * Replaces the salons and refreshes the list.
     *
     * @param salons
     *            the salons
     */
    public void setSalons(List<Salon> salons) {
        this.salons = salons;
        // Rebinds every visible row; the rows are recycled first, so each one reloads.
        notifyDataSetChanged();
    }

    /**
     * Salon holder.
     */
    public static final class SalonHolder extends RecyclerView.ViewHolder {

        /**
         * -1 is the marker for "not yet filled" and never equals a real salon id in the comparison
         * in onBindViewHolder.
         */
        long                          salonId            = -1;
        TextView                      rankingInt;
        TextView                      rankingDec;
        TextView                      mainCategory;
        TextView                      distance;
        TextView                      name;
        ImageView                     placeholderImage;
        SnappingRecyclerView          scrollView;
        RelativeLayout			   	  ranking;
        
   

        /**
         * Instantiates a new salon holder.
         *
         * @param itemView
         *            the view
         */
        public SalonHolder(View itemView) {
        	
            super(itemView);
            salonId = -1;
            name = (TextView) itemView.findViewById(R.id.salon_name);
            rankingInt = (TextView) itemView.findViewById(R.id.salon_ranking_int);
            rankingDec = (TextView) itemView.findViewById(R.id.salon_ranking_dec);
            distance = (TextView) itemView.findViewById(R.id.salon_distance);
            mainCategory = (TextView) itemView.findViewById(R.id.salon_main_category);
            placeholderImage = (ImageView) itemView.findViewById(R.id.salon_list_item_placeholder);
            scrollView = (SnappingRecyclerView) itemView
                            .findViewById(R.id.salon_list_item_hsv_images);
            ranking = (RelativeLayout)itemView.findViewById(R.id.salon_ranking);
   
        }

    }

}
