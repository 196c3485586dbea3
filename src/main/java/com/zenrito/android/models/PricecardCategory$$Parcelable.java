/*
 * Serializes a PricecardCategory and its whole tree of subcategories to and from an Android
 * Parcel. writeToParcel writes the top category and hands each non-null child to
 * writePricecardCategory, which recurses the same way. The Parcel constructor reads the top level
 * inline and hands each child to readPricecardCategory, which mirrors the writer. Writers and
 * readers must agree field by field on the layout salonId, productIds, name, sort,
 * pricecardCategoryId, subCategories, because the parcel stores only values in sequence; getParcel
 * returns the wrapped or rebuilt category.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PricecardCategory$$Parcelable implements Parcelable, ParcelWrapper<PricecardCategory> {

	private PricecardCategory pricecardCategory$$0;

	public PricecardCategory$$Parcelable(PricecardCategory pricecardCategory$$2) {
		this.pricecardCategory$$0 = pricecardCategory$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$3, int flags) {
		// This root layout must stay identical to writePricecardCategory, because children are
		// read with the same steps as the root.
		parcel$$3.writeLong(pricecardCategory$$0.salonId);
		// A list is written as its count followed by its elements, or as -1 alone when the list is
		// null, so null and empty lists stay distinct. Each Long gets a marker first: 1 then the
		// value, or -1 for a null element. For example, productIds [5, null] writes 2, 1, 5L, -1.
		if (pricecardCategory$$0.productIds == null) {
			parcel$$3.writeInt(-1);
		} else {
			parcel$$3.writeInt(pricecardCategory$$0.productIds.size());
			java.util.Iterator<Long> iterator$$4 = pricecardCategory$$0.productIds.iterator();
			while (iterator$$4.hasNext()) {
				Long element =  iterator$$4.next();
				if (element == null) {
					parcel$$3.writeInt(-1);
				} else {
					parcel$$3.writeInt(1);
					parcel$$3.writeLong(element);
				}
			}
		}
		parcel$$3.writeString(pricecardCategory$$0.name);
		parcel$$3.writeInt(pricecardCategory$$0.sort);
		parcel$$3.writeLong(pricecardCategory$$0.pricecardCategoryId);
		// Children use the same count-or-minus-one scheme, but a non-null child is written as
		// marker 1 followed by its complete recursive encoding.
		if (pricecardCategory$$0.subCategories == null) {
			parcel$$3.writeInt(-1);
		} else {
			parcel$$3.writeInt(pricecardCategory$$0.subCategories.size());
			java.util.Iterator<PricecardCategory> iterator$$5 = pricecardCategory$$0.subCategories.iterator();
			while (iterator$$5.hasNext()) {
				PricecardCategory element$$1 =  iterator$$5.next();
				if (element$$1 == null) {
					parcel$$3.writeInt(-1);
				} else {
					parcel$$3.writeInt(1);
					writePricecardCategory(element$$1, parcel$$3, flags);
				}
			}
		}
	}

	/**
	 * Reads one category in the layout produced by writePricecardCategory, calling itself for each
	 * non-null child, so call depth grows with the nesting depth of the tree.
	 */
	private PricecardCategory readPricecardCategory(Parcel parcel$$6) {
		PricecardCategory pricecardCategory$$1;
		pricecardCategory$$1 = new PricecardCategory();
		pricecardCategory$$1.salonId = parcel$$6.readLong();
		java.util.ArrayList<Long> list$$11;
		int int$$8;
		int$$8 = parcel$$6.readInt();
		// Any negative count means the list was null; a count of zero yields an empty list. Lists
		// always come back as ArrayList, whatever List type was written.
		if (int$$8 < 0) {
			list$$11 = null;
		} else {
			list$$11 = new java.util.ArrayList<Long>();
			int int$$10;
			int$$10 = 0;
			for ( ; int$$10<int$$8; int$$10++) {
				Long long$$19;
				int int$$9;
				int$$9 = parcel$$6.readInt();
				if (int$$9 < 0) {
					long$$19 = null;
				} else {
					long$$19 = parcel$$6.readLong();
				}
				list$$11.add(long$$19);
			}
		}
		pricecardCategory$$1.productIds = list$$11;
		pricecardCategory$$1.name = parcel$$6.readString();
		pricecardCategory$$1.sort = parcel$$6.readInt();
		pricecardCategory$$1.pricecardCategoryId = parcel$$6.readLong();
		java.util.ArrayList<PricecardCategory> list$$14;
		int int$$12;
		int$$12 = parcel$$6.readInt();
		if (int$$12 < 0) {
			list$$14 = null;
		} else {
			list$$14 = new java.util.ArrayList<PricecardCategory>();
			int int$$14;
			int$$14 = 0;
			for ( ; int$$14<int$$12; int$$14++) {
				PricecardCategory pricecardCategory$$2;
				int int$$13;
				int$$13 = parcel$$6.readInt();
				// The child marker is compared with -1 exactly, while the element markers above
				// treat any negative value as null; the writer only emits -1 or 1, so both readers
				// handle its output the same way.
				if (int$$13 == -1) {
					pricecardCategory$$2 = null;
				} else {
					pricecardCategory$$2 = readPricecardCategory(parcel$$6);
				}
				list$$14.add(pricecardCategory$$2);
			}
		}
		pricecardCategory$$1.subCategories = list$$14;
		return pricecardCategory$$1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public PricecardCategory getParcel() {
		return pricecardCategory$$0;
	}

	/**
	 * Android finds this public static field by name when unparceling; createFromParcel delegates
	 * to the Parcel constructor.
	 */
	public static final Creator$$13 CREATOR = new Creator$$13();

	private static final class Creator$$13 implements Parcelable.Creator<PricecardCategory$$Parcelable> {
		@Override
		public PricecardCategory$$Parcelable createFromParcel(Parcel in) {
			return new PricecardCategory$$Parcelable(in);
		}

		@Override
		public PricecardCategory$$Parcelable[] newArray(int size) {
			return new PricecardCategory$$Parcelable[size];
		}
	}

	/**
	 * Reads the root category with the same steps as readPricecardCategory, written inline, and
	 * stores the result as the wrapped object.
	 */
	public PricecardCategory$$Parcelable(Parcel parcel$$15) {
		PricecardCategory pricecardCategory$$4;
		pricecardCategory$$4 = new PricecardCategory();
		pricecardCategory$$4.salonId = parcel$$15.readLong();
		java.util.ArrayList<Long> list$$34;
		int int$$19;
		int$$19 = parcel$$15.readInt();
		if (int$$19 < 0) {
			list$$34 = null;
		} else {
			list$$34 = new java.util.ArrayList<Long>();
			int int$$21;
			int$$21 = 0;
			for ( ; int$$21<int$$19; int$$21++) {
				Long long$$38;
				int int$$20;
				int$$20 = parcel$$15.readInt();
				if (int$$20 < 0) {
					long$$38 = null;
				} else {
					long$$38 = parcel$$15.readLong();
				}
				list$$34.add(long$$38);
			}
		}
		pricecardCategory$$4.productIds = list$$34;
		pricecardCategory$$4.name = parcel$$15.readString();
		pricecardCategory$$4.sort = parcel$$15.readInt();
		pricecardCategory$$4.pricecardCategoryId = parcel$$15.readLong();
		java.util.ArrayList<PricecardCategory> list$$37;
		int int$$23;
		int$$23 = parcel$$15.readInt();
		if (int$$23 < 0) {
			list$$37 = null;
		} else {
			list$$37 = new java.util.ArrayList<PricecardCategory>();
			int int$$25;
			int$$25 = 0;
			for ( ; int$$25<int$$23; int$$25++) {
				PricecardCategory pricecardCategory$$5;
				int int$$24;
				int$$24 = parcel$$15.readInt();
				if (int$$24 == -1) {
					pricecardCategory$$5 = null;
				} else {
					pricecardCategory$$5 = readPricecardCategory(parcel$$15);
				}
				list$$37.add(pricecardCategory$$5);
			}
		}
		pricecardCategory$$4.subCategories = list$$37;
		pricecardCategory$$0 = pricecardCategory$$4;
	}

	/**
	 * Writes one category in the same layout as writeToParcel, calling itself for each non-null
	 * subcategory so the whole subtree lands in the parcel depth-first; flags is only passed
	 * along.
	 */
	private void writePricecardCategory(PricecardCategory pricecardCategory$$7, Parcel parcel$$9, int flags$$10) {
		parcel$$9.writeLong(pricecardCategory$$7.salonId);
		if (pricecardCategory$$7.productIds == null) {
			parcel$$9.writeInt(-1);
		} else {
			parcel$$9.writeInt(pricecardCategory$$7.productIds.size());
			java.util.Iterator<Long> iterator$$11 = pricecardCategory$$7.productIds.iterator();
			while (iterator$$11.hasNext()) {
				Long element$$2 =  iterator$$11.next();
				if (element$$2 == null) {
					parcel$$9.writeInt(-1);
				} else {
					parcel$$9.writeInt(1);
					parcel$$9.writeLong(element$$2);
				}
			}
		}
		parcel$$9.writeString(pricecardCategory$$7.name);
		parcel$$9.writeInt(pricecardCategory$$7.sort);
		parcel$$9.writeLong(pricecardCategory$$7.pricecardCategoryId);
		if (pricecardCategory$$7.subCategories == null) {
			parcel$$9.writeInt(-1);
		} else {
			parcel$$9.writeInt(pricecardCategory$$7.subCategories.size());
			java.util.Iterator<PricecardCategory> iterator$$12 = pricecardCategory$$7.subCategories.iterator();
			while (iterator$$12.hasNext()) {
				PricecardCategory element$$3 =  iterator$$12.next();
				if (element$$3 == null) {
					parcel$$9.writeInt(-1);
				} else {
					parcel$$9.writeInt(1);
					writePricecardCategory(element$$3, parcel$$9, flags$$10);
				}
			}
		}
	}
}
