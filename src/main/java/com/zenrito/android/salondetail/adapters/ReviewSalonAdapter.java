/*
 * Binds a list of salon reviews to RecyclerView rows, with the row layout chosen by the caller.
 * Each row shows the capitalised reviewer name, or a localised anonymous label, the formatted
 * date, the text and the score split into whole and decimal parts. setReviews swaps the list and
 * redraws all rows.
 */
package com.zenrito.android.salondetail.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrito.android.R;
import com.zenrito.android.models.Review;
import com.zenrito.android.util.DateParse;
import com.zenrito.android.util.RateConverter;

import java.util.List;

public class ReviewSalonAdapter extends RecyclerView.Adapter<ReviewSalonAdapter.ReviewHolder>{

	private List<Review> reviews;
	
	private int layoutResourceId;
	
	private Context context;
	
	public ReviewSalonAdapter(Context context, List<Review> data, int rowLayoutId) {
		this.context = context;
		this.reviews = data;
		this.layoutResourceId = rowLayoutId;
	}
	
	@Override
	public ReviewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		 View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResourceId, viewGroup, false);
		 
		return new ReviewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ReviewHolder reviewHolder, int position) {
		 
		 Review review = getItem(position);
		 // An empty name shows the anonymous string. Otherwise only the first letter is
		 // uppercased, so "maria" becomes "Maria".
		 if(review.getName().isEmpty()){
			 reviewHolder.name.setText(context.getString(R.string.anonymous)); 
		 }else{
		 reviewHolder.name.setText(review.getName().substring(0, 1).toUpperCase()+review.getName().substring(1));
		 }
		 reviewHolder.date.setText(new DateParse(review.getDate()).getReviewsDateFormat());
		 reviewHolder.description.setText(review.getDescription());
		 
		 // The score is read from Double.toString: the first character is the whole part and
		 // everything from index 2 on is the decimal part. For example, 8.5 gives "8" and "5", and
		 // 8.0 gives "8" with an empty decimal because "0" matches. A score that RateConverter
		 // treats as the maximum is shown as "10" before this split.
		 if(RateConverter.isMaxRate(Double.toString(review.getScore()))){
			 reviewHolder.scoreInt.setText("10");
			 reviewHolder.scoreDec.setText("");
		 }else{	 
		 if(Double.toString(review.getScore()).substring(2).matches("0")){
			 reviewHolder.scoreInt.setText(Double.toString(review.getScore()).substring(0, 1));
			 reviewHolder.scoreDec.setText("");
		 }else{
			 reviewHolder.scoreInt.setText(Double.toString(review.getScore()).substring(0, 1));
			 reviewHolder.scoreDec.setText(Double.toString(review.getScore()).substring(2));
		 }
		 }	 
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so nothing is bound.
		return reviews != null ? reviews.size() : 0;
	}
	
	public Review getItem(int position) {
		return reviews.get(position);
	}
	
	/**
	 * The list is replaced, not copied, and the adapter redraws all rows.
	 */
	public void setReviews(List<Review> reviews) {
		this.reviews = reviews;
		notifyDataSetChanged();
	}
	
	public static final class ReviewHolder extends RecyclerView.ViewHolder {
		TextView name;
		TextView date;
		TextView scoreInt;
		TextView scoreDec;
		TextView description;
	
		public ReviewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.review_name);
            date = (TextView) itemView.findViewById(R.id.review_date);
            scoreInt = (TextView) itemView.findViewById(R.id.salon_ranking_int);
            scoreDec = (TextView) itemView.findViewById(R.id.salon_ranking_dec);
            description = (TextView) itemView.findViewById(R.id.review_description);
		}
	}
}
