/*
 * Wraps a Product as an Android Parcelable. writeToParcel writes its fields in one fixed sequence:
 * duration, forMen, addons, price, forWomen, name, description, id, sort, categories, productType.
 * The Parcel constructor, reached through CREATOR, reads them back in exactly that order into a
 * new Product. Any change to one side must be matched on the other, since a parcel holds bare
 * values with no names.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Product$$Parcelable implements Parcelable, ParcelWrapper<Product> {

	private Product product$$0;

	public Product$$Parcelable(Product product$$2) {
		this.product$$0 = product$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$3, int flags) {
		parcel$$3.writeInt(product$$0.duration);
		// Booleans travel as ints, 1 for true and 0 for false; the reader treats only 1 as true.
		parcel$$3.writeInt(product$$0.forMen ? 1 : 0);
		// A null list becomes a single -1; otherwise the size is written, then for each element a
		// 1 followed by the long, or -1 for a null element. An empty list writes just 0 and reads
		// back as an empty list, not null.
		if (product$$0.addons == null) {
			parcel$$3.writeInt(-1);
		} else {
			parcel$$3.writeInt(product$$0.addons.size());
			java.util.Iterator<Long> iterator$$4 = product$$0.addons.iterator();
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
		parcel$$3.writeDouble(product$$0.price);
		parcel$$3.writeInt(product$$0.forWomen ? 1 : 0);
		parcel$$3.writeString(product$$0.name);
		parcel$$3.writeString(product$$0.description);
		parcel$$3.writeLong(product$$0.id);
		parcel$$3.writeInt(product$$0.sort);
		if (product$$0.categories == null) {
			parcel$$3.writeInt(-1);
		} else {
			parcel$$3.writeInt(product$$0.categories.size());
			java.util.Iterator<Long> iterator$$5 = product$$0.categories.iterator();
			while (iterator$$5.hasNext()) {
				Long element$$1 =  iterator$$5.next();
				if (element$$1 == null) {
					parcel$$3.writeInt(-1);
				} else {
					parcel$$3.writeInt(1);
					parcel$$3.writeLong(element$$1);
				}
			}
		}
		parcel$$3.writeString(product$$0.productType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Product getParcel() {
		return product$$0;
	}

	/**
	 * Android locates this public static field by name to unparcel Product$$Parcelable instances.
	 */
	public static final Creator$$14 CREATOR = new Creator$$14();

	private static final class Creator$$14 implements Parcelable.Creator<Product$$Parcelable> {
		@Override
		public Product$$Parcelable createFromParcel(Parcel in) {
			return new Product$$Parcelable(in);
		}

		@Override
		public Product$$Parcelable[] newArray(int size) {
			return new Product$$Parcelable[size];
		}
	}

	/**
	 * Lists are restored as ArrayList whatever type was parcelled; a negative count gives null and
	 * a negative element marker gives a null entry.
	 */
	public Product$$Parcelable(Parcel parcel$$6) {
		Product product$$1;
		product$$1 = new Product();
		product$$1.duration = parcel$$6.readInt();
		product$$1.forMen = parcel$$6.readInt() == 1;
		java.util.ArrayList<Long> list$$21;
		int int$$16;
		int$$16 = parcel$$6.readInt();
		if (int$$16 < 0) {
			list$$21 = null;
		} else {
			list$$21 = new java.util.ArrayList<Long>();
			int int$$18;
			int$$18 = 0;
			for ( ; int$$18<int$$16; int$$18++) {
				Long long$$27;
				int int$$17;
				int$$17 = parcel$$6.readInt();
				if (int$$17 < 0) {
					long$$27 = null;
				} else {
					long$$27 = parcel$$6.readLong();
				}
				list$$21.add(long$$27);
			}
		}
		product$$1.addons = list$$21;
		product$$1.price = parcel$$6.readDouble();
		product$$1.forWomen = parcel$$6.readInt() == 1;
		product$$1.name = parcel$$6.readString();
		product$$1.description = parcel$$6.readString();
		product$$1.id = parcel$$6.readLong();
		product$$1.sort = parcel$$6.readInt();
		java.util.ArrayList<Long> list$$24;
		int int$$20;
		int$$20 = parcel$$6.readInt();
		if (int$$20 < 0) {
			list$$24 = null;
		} else {
			list$$24 = new java.util.ArrayList<Long>();
			int int$$22;
			int$$22 = 0;
			for ( ; int$$22<int$$20; int$$22++) {
				Long long$$30;
				int int$$21;
				int$$21 = parcel$$6.readInt();
				if (int$$21 < 0) {
					long$$30 = null;
				} else {
					long$$30 = parcel$$6.readLong();
				}
				list$$24.add(long$$30);
			}
		}
		product$$1.categories = list$$24;
		product$$1.productType = parcel$$6.readString();
		// The rebuilt Product becomes the wrapped object returned by getParcel only after every
		// field has been read.
		product$$0 = product$$1;
	}
}
