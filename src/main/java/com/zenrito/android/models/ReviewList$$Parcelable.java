/*
 * Converts a ReviewList, holding its rating figures, count and reviews, to and from an Android
 * Parcel. writeToParcel writes priceQuality, total, the reviews list, ambience, service, count and
 * comeBackPercentage, and the Parcel constructor reads them back in that same order. Each review
 * is written inline by a private helper that is paired with a reader.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class ReviewList$$Parcelable
    implements Parcelable, ParcelWrapper<ReviewList>
{

    public static final Creator CREATOR = new Creator();
    private ReviewList reviewList;

    /**
     * Fields are read in writeToParcel's order, not the order ReviewList declares them; swapping
     * any two reads would shift every later value.
     */
    public ReviewList$$Parcelable(Parcel parcel)
    {
        reviewList = new ReviewList();
        reviewList.priceQuality = parcel.readFloat();
        reviewList.total = parcel.readFloat();
        // A negative length leaves reviews null; otherwise each element is preceded by -1 for null
        // or any other value for a Review body.
        int i = parcel.readInt();
        ArrayList<Review> arraylist;
        int index;
        if(i < 0)
        {
            arraylist = null;
        } else
        {
            arraylist = new ArrayList<Review>();
            index = 0;
            while(index < i)
            {
                if(parcel.readInt() == -1)
                    arraylist.add(null);
                else
                    arraylist.add(readcom_zenrito_android_models_Review(parcel));
                index++;
            }
        }
        reviewList.reviews = arraylist;
        reviewList.ambience = parcel.readFloat();
        reviewList.service = parcel.readFloat();
        reviewList.count = parcel.readInt();
        reviewList.comeBackPercentage = parcel.readFloat();
    }

    public ReviewList$$Parcelable(ReviewList reviewlist)
    {
        reviewList = reviewlist;
    }

    public int describeContents()
    {
        return 0;
    }

    public ReviewList getParcel()
    {
        return reviewList;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeFloat(reviewList.priceQuality);
        parcel.writeFloat(reviewList.total);
        // For example the reviews [r, null] write 2, then 1 and r's date, score, name, description
        // and id, then -1.
        if(reviewList.reviews == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(reviewList.reviews.size());
            Iterator<Review> iterator = reviewList.reviews.iterator();
            while(iterator.hasNext()) 
            {
                Review review = iterator.next();
                if(review == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_zenrito_android_models_Review(review, parcel, flags);
                }
            }
        }
        parcel.writeFloat(reviewList.ambience);
        parcel.writeFloat(reviewList.service);
        parcel.writeInt(reviewList.count);
        parcel.writeFloat(reviewList.comeBackPercentage);
    }

    /**
     * Review fields are read as date, score, name, description, id. This must match
     * writecom_zenrito_android_models_Review.
     */
    private Review readcom_zenrito_android_models_Review(Parcel parcel)
    {
        Review review = new Review();
        review.date = parcel.readString();
        review.score = parcel.readDouble();
        review.name = parcel.readString();
        review.description = parcel.readString();
        review.id = parcel.readLong();
        return review;
    }

    private void writecom_zenrito_android_models_Review(Review review, Parcel parcel, int flags)
    {
        // The field order here must match the reader exactly, since the two strings at the start
        // and the long at the end have no tags to realign them.
        parcel.writeString(review.date);
        parcel.writeDouble(review.score);
        parcel.writeString(review.name);
        parcel.writeString(review.description);
        parcel.writeLong(review.id);
    }

    /**
     * The private constructor means CREATOR is the only instance; Android calls it to rebuild
     * wrappers and to allocate typed arrays.
     */
    private static final class Creator
        implements Parcelable.Creator<ReviewList$$Parcelable>
    {

        public ReviewList$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ReviewList$$Parcelable(parcel);
        }

        public ReviewList$$Parcelable[] newArray(int size)
        {
            return new ReviewList$$Parcelable[size];
        }

        private Creator()
        {
        }
    }

}
