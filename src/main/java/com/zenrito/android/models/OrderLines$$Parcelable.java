/*
 * Wraps an OrderLines instance as an Android Parcelable. writeToParcel flattens its four fields
 * into a Parcel, and the Parcel constructor, reached through CREATOR, rebuilds a fresh OrderLines
 * from them; getParcel hands back the wrapped object. A Parcel carries no field names, so both
 * sides must list the fields in the same order and with the same types: amount, totalPrice,
 * pricePerProduct, name.
 */
package com.zenrito.android.models;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class OrderLines$$Parcelable implements Parcelable, ParcelWrapper<com.zenrito.android.models.OrderLines> {
  private com.zenrito.android.models.OrderLines orderLines$$0;
  /**
   * Android looks up this public static field by name to create instances when reading the parcel
   * back.
   */
  public static final Creator$$12 CREATOR = new Creator$$12();
  private static final class Creator$$12 implements Parcelable.Creator<OrderLines$$Parcelable> {
    @Override
    public OrderLines$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
      return new OrderLines$$Parcelable(parcel$$1);
    }
    @Override
    public OrderLines$$Parcelable[] newArray(int size) {
      return new OrderLines$$Parcelable[size];
    }
  }
  public OrderLines$$Parcelable(android.os.Parcel parcel$$1) {
    com.zenrito.android.models.OrderLines orderLines$$0;
    orderLines$$0 = new com.zenrito.android.models.OrderLines();
      orderLines$$0.amount = parcel$$1.readInt();
        orderLines$$0.totalPrice = parcel$$1.readDouble();
        orderLines$$0.pricePerProduct = parcel$$1.readDouble();
        orderLines$$0.name = parcel$$1.readString();
    this.orderLines$$0 = orderLines$$0;
  }
  public OrderLines$$Parcelable(com.zenrito.android.models.OrderLines orderLines$$2) {
    this.orderLines$$0 = orderLines$$2;
  }
  @Override
  public void writeToParcel(android.os.Parcel parcel$$3, int flags) {
          parcel$$3.writeInt(orderLines$$0.amount);
              parcel$$3.writeDouble(orderLines$$0.totalPrice);
              parcel$$3.writeDouble(orderLines$$0.pricePerProduct);
              parcel$$3.writeString(orderLines$$0.name);
  }
  @Override
  public int describeContents() { return 0; }

  @Override
  public com.zenrito.android.models.OrderLines getParcel() {
    return orderLines$$0;
  }
}
