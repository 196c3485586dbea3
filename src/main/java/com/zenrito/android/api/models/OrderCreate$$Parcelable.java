/*
 * Flattens an OrderCreate and the object graph under it (Order, its OrderLines and Bookings, each
 * Booking's Product, and the Salon with its SalonAddress, Ranking and SalonLocation) into an
 * Android Parcel, and rebuilds it from one. Each write method has a matching read method that
 * takes the same values in the same order, because a Parcel carries no field names and one
 * out-of-step read shifts every later value. Nullable objects, boxed numbers and lists are
 * preceded by an int: -1 for null, 1 for a present object or number, or the element count for a
 * list. Booleans travel as the ints 1 or 0. CREATOR passes incoming parcels to the parcel
 * constructor, while writeToParcel walks the wrapped instance from the top down.
 */
package com.zenrito.android.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrito.android.models.Bookings;
import com.zenrito.android.models.Bookings$$PackageHelper;
import com.zenrito.android.models.Order;
import com.zenrito.android.models.Order$$PackageHelper;
import com.zenrito.android.models.OrderLines;
import com.zenrito.android.models.OrderLines$$PackageHelper;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.Product$$PackageHelper;
import com.zenrito.android.models.Ranking;
import com.zenrito.android.models.Ranking$$PackageHelper;
import com.zenrito.android.models.Salon;
import com.zenrito.android.models.Salon$$PackageHelper;
import com.zenrito.android.models.SalonAddress;
import com.zenrito.android.models.SalonAddress$$PackageHelper;

import org.parceler.ParcelWrapper;

@SuppressWarnings({"unchecked", "deprecation"})
public class OrderCreate$$Parcelable
    implements Parcelable, ParcelWrapper<OrderCreate>
{

  // The one wrapped instance shared by both constructors, writeToParcel and getParcel; it is the
  // root of everything that is written or read.
  private OrderCreate orderCreate$1719;

  // Android looks up this static field by reflection to rebuild the wrapper on the receiving side,
  // so it must stay public, static and named CREATOR.
  public static final Parcelable.Creator<OrderCreate$$Parcelable> CREATOR = new Parcelable.Creator<OrderCreate$$Parcelable>() {

    @Override public com.zenrito.android.api.models.OrderCreate$$Parcelable createFromParcel(Parcel parcel) {
      // All decoding happens in the parcel constructor, which reads the fields in the order
      // writeToParcel wrote them.
      return new com.zenrito.android.api.models.OrderCreate$$Parcelable(parcel);
    }

    @Override public com.zenrito.android.api.models.OrderCreate$$Parcelable[] newArray(int size) {
      // Only allocates the array; its slots stay null until the framework fills them.
      return new com.zenrito.android.api.models.OrderCreate$$Parcelable[size];
    }

  }
  ;

  // Reads cause, status and then the order marker, exactly mirroring writeToParcel; swapping the
  // two readString calls would silently swap cause and status. The OrderCreate fields are set
  // directly, which works because they are package-private in the same package.
  public OrderCreate$$Parcelable(Parcel parcel$1720) {
    orderCreate$1719 = new OrderCreate();
    orderCreate$1719.cause = parcel$1720 .readString();
    orderCreate$1719.status = parcel$1720 .readString();
    // The marker is -1 for a null order and 1 otherwise. Only on 1 is the whole Order subtree
    // read, which consumes every value writeOrder produced.
    orderCreate$1719 .order = parcel$1720 .readInt() == -1 ? null : readcom_zenrito_android_models_Order(parcel$1720);
  }

  public OrderCreate$$Parcelable(OrderCreate orderCreate$1722) {
    // Keeps the caller's reference rather than a copy, so changes made to that object before
    // writeToParcel runs are what get written.
    orderCreate$1719 = orderCreate$1722;
  }

  // Writes cause, status, then the order behind a presence marker. Null strings need no marker
  // because Parcel.writeString accepts null and readString returns it.
  @Override public void writeToParcel(Parcel parcel$1723, int flags) {
    parcel$1723 .writeString(orderCreate$1719 .cause);
    parcel$1723 .writeString(orderCreate$1719 .status);
    // A null order writes only -1 and nothing else, so the reader must not try to read any Order
    // fields after it.
    if (orderCreate$1719 .order == null) {
      parcel$1723 .writeInt(-1);
    } else {
      parcel$1723 .writeInt(1);
      writecom_zenrito_android_models_Order(orderCreate$1719 .order, parcel$1723, flags);
    }
  }

  @Override public int describeContents() {
    // Returns 0 because nothing in this graph is a file descriptor that would need special
    // handling.
    return 0;
  }

  @Override public OrderCreate getParcel() {
    // When built from a parcel this is a freshly built object tree. When built from an OrderCreate
    // it is the same reference that was passed in.
    return orderCreate$1719;
  }

  // The write order here (amount, totalPrice, pricePerProduct, name) must match
  // readcom_zenrito_android_models_OrderLines exactly.
  private void writecom_zenrito_android_models_OrderLines(OrderLines orderLines$1702, Parcel parcel$1703, int flags) {
    parcel$1703 .writeInt(OrderLines$$PackageHelper.accessOrderLines$FG$amount(orderLines$1702));
    parcel$1703 .writeDouble(OrderLines$$PackageHelper.accessOrderLines$FG$totalPrice(orderLines$1702));
    parcel$1703 .writeDouble(OrderLines$$PackageHelper.accessOrderLines$FG$pricePerProduct(orderLines$1702));
    parcel$1703 .writeString(OrderLines$$PackageHelper.accessOrderLines$FG$name(orderLines$1702));
  }

  // lon and lat are boxed and may be null, so each one gets its own marker. For example, lon 4.9
  // with lat null writes 1, 4.9, -1, and the reader restores lon as 4.9 and lat as null.
  private void writecom_zenrito_android_api_models_SalonLocation(SalonLocation salonLocation$1708, Parcel parcel$1709, int flags) {
    if (salonLocation$1708.lon == null) {
      parcel$1709 .writeInt(-1);
    } else {
      parcel$1709 .writeInt(1);
      parcel$1709 .writeDouble(salonLocation$1708.lon);
    }
    if (salonLocation$1708.lat == null) {
      parcel$1709 .writeInt(-1);
    } else {
      parcel$1709 .writeInt(1);
      parcel$1709 .writeDouble(salonLocation$1708.lat);
    }
  }

  // Writes fifteen or more values in a fixed order (duration, forMen, addons, price, forWomen,
  // name, description, id, sort, categories, productType) that readProduct must consume in the
  // same sequence.
  private void writecom_zenrito_android_models_Product(Product product$1664, Parcel parcel$1665, int flags) {
    parcel$1665 .writeInt(Product$$PackageHelper.accessProduct$FG$duration(product$1664));
    // A boolean becomes 1 or 0. The reader treats only 1 as true.
    parcel$1665 .writeInt((Product$$PackageHelper.accessProduct$FG$forMen(product$1664)) ? 1 : 0);
    // -1 marks a null list and any other value is the count, so an empty list writes 0 and comes
    // back as an empty ArrayList, not null.
    if (Product$$PackageHelper.accessProduct$FG$addons(product$1664) == null) {
      parcel$1665 .writeInt(-1);
    } else {
      parcel$1665 .writeInt(Product$$PackageHelper.accessProduct$FG$addons(product$1664).size());
      for (java.lang.Long long$1666 : Product$$PackageHelper.accessProduct$FG$addons(product$1664)) {
        // Each Long element can be null and writeLong takes a primitive, so every element carries
        // its own -1 or 1 marker. For example, addons [7, null] writes 2, 1, 7, -1.
        if (long$1666 == null) {
          parcel$1665 .writeInt(-1);
        } else {
          parcel$1665 .writeInt(1);
          parcel$1665 .writeLong(long$1666);
        }
      }
    }
    parcel$1665 .writeDouble(Product$$PackageHelper.accessProduct$FG$price(product$1664));
    parcel$1665 .writeInt((Product$$PackageHelper.accessProduct$FG$forWomen(product$1664)) ? 1 : 0);
    parcel$1665 .writeString(Product$$PackageHelper.accessProduct$FG$name(product$1664));
    parcel$1665 .writeString(Product$$PackageHelper.accessProduct$FG$description(product$1664));
    parcel$1665 .writeLong(Product$$PackageHelper.accessProduct$FG$id(product$1664));
    parcel$1665 .writeInt(Product$$PackageHelper.accessProduct$FG$sort(product$1664));
    if (Product$$PackageHelper.accessProduct$FG$categories(product$1664) == null) {
      parcel$1665 .writeInt(-1);
    } else {
      parcel$1665 .writeInt(Product$$PackageHelper.accessProduct$FG$categories(product$1664).size());
      for (java.lang.Long long$1667 : Product$$PackageHelper.accessProduct$FG$categories(product$1664)) {
        if (long$1667 == null) {
          parcel$1665 .writeInt(-1);
        } else {
          parcel$1665 .writeInt(1);
          parcel$1665 .writeLong(long$1667);
        }
      }
    }
    parcel$1665 .writeString(Product$$PackageHelper.accessProduct$FG$productType(product$1664));
  }

  // The order is longDescription, address, city, name, mainCategory, ranking, location, id,
  // shortDescription, categories, salonImages, and readSalon follows the same order.
  private void writecom_zenrito_android_models_Salon(Salon salon$1678, Parcel parcel$1679, int flags) {
    parcel$1679 .writeString(Salon$$PackageHelper.accessSalon$FG$longDescription(salon$1678));
    if (Salon$$PackageHelper.accessSalon$FG$address(salon$1678) == null) {
      parcel$1679 .writeInt(-1);
    } else {
      parcel$1679 .writeInt(1);
      writecom_zenrito_android_models_SalonAddress(Salon$$PackageHelper.accessSalon$FG$address(salon$1678), parcel$1679, flags);
    }
    parcel$1679 .writeString(Salon$$PackageHelper.accessSalon$FG$city(salon$1678));
    parcel$1679 .writeString(Salon$$PackageHelper.accessSalon$FG$name(salon$1678));
    parcel$1679 .writeString(Salon$$PackageHelper.accessSalon$FG$mainCategory(salon$1678));
    if (Salon$$PackageHelper.accessSalon$FG$ranking(salon$1678) == null) {
      parcel$1679 .writeInt(-1);
    } else {
      parcel$1679 .writeInt(1);
      writecom_zenrito_android_models_Ranking(Salon$$PackageHelper.accessSalon$FG$ranking(salon$1678), parcel$1679, flags);
    }
    if (Salon$$PackageHelper.accessSalon$FG$location(salon$1678) == null) {
      parcel$1679 .writeInt(-1);
    } else {
      parcel$1679 .writeInt(1);
      writecom_zenrito_android_api_models_SalonLocation(Salon$$PackageHelper.accessSalon$FG$location(salon$1678), parcel$1679, flags);
    }
    parcel$1679 .writeLong(Salon$$PackageHelper.accessSalon$FG$id(salon$1678));
    parcel$1679 .writeString(Salon$$PackageHelper.accessSalon$FG$shortDescription(salon$1678));
    // String lists carry only a count and no per-element marker, because writeString already
    // encodes a null element and readString returns it.
    if (Salon$$PackageHelper.accessSalon$FG$categories(salon$1678) == null) {
      parcel$1679 .writeInt(-1);
    } else {
      parcel$1679 .writeInt(Salon$$PackageHelper.accessSalon$FG$categories(salon$1678).size());
      for (java.lang.String string$1680 : Salon$$PackageHelper.accessSalon$FG$categories(salon$1678)) {
        parcel$1679 .writeString(string$1680);
      }
    }
    if (Salon$$PackageHelper.accessSalon$FG$salonImages(salon$1678) == null) {
      parcel$1679 .writeInt(-1);
    } else {
      parcel$1679 .writeInt(Salon$$PackageHelper.accessSalon$FG$salonImages(salon$1678).size());
      for (java.lang.String string$1681 : Salon$$PackageHelper.accessSalon$FG$salonImages(salon$1678)) {
        parcel$1679 .writeString(string$1681);
      }
    }
  }

  // housenumber sits between the two string pairs here, and readSalonAddress must keep that
  // position.
  private void writecom_zenrito_android_models_SalonAddress(SalonAddress salonAddress$1689, Parcel parcel$1690, int flags) {
    parcel$1690 .writeString(SalonAddress$$PackageHelper.accessSalonAddress$FG$zipcode(salonAddress$1689));
    parcel$1690 .writeString(SalonAddress$$PackageHelper.accessSalonAddress$FG$housenumberSuffix(salonAddress$1689));
    parcel$1690 .writeInt(SalonAddress$$PackageHelper.accessSalonAddress$FG$housenumber(salonAddress$1689));
    parcel$1690 .writeString(SalonAddress$$PackageHelper.accessSalonAddress$FG$city(salonAddress$1689));
    parcel$1690 .writeString(SalonAddress$$PackageHelper.accessSalonAddress$FG$street(salonAddress$1689));
  }

  // average is written before count. Swapping the two read calls would misread the bytes, because
  // a double and an int have different widths.
  private void writecom_zenrito_android_models_Ranking(Ranking ranking$1684, Parcel parcel$1685, int flags) {
    parcel$1685 .writeDouble(Ranking$$PackageHelper.accessRanking$FG$average(ranking$1684));
    parcel$1685 .writeInt(Ranking$$PackageHelper.accessRanking$FG$count(ranking$1684));
  }

  // Field order here mirrors readcom_zenrito_android_models_Order one for one. Adding a field to
  // Order means adding it at the same position in both methods.
  private void writecom_zenrito_android_models_Order(Order order$1725, Parcel parcel$1726, int flags) {
    parcel$1726 .writeDouble(Order$$PackageHelper.accessOrder$FG$discount(order$1725));
    parcel$1726 .writeString(Order$$PackageHelper.accessOrder$FG$bookingEndDateTime(order$1725));
    parcel$1726 .writeString(Order$$PackageHelper.accessOrder$FG$type(order$1725));
    parcel$1726 .writeString(Order$$PackageHelper.accessOrder$FG$number(order$1725));
    parcel$1726 .writeString(Order$$PackageHelper.accessOrder$FG$createdAt(order$1725));
    // For example, two order lines where the second is null write 2, then 1 and that line's
    // amount, totalPrice, pricePerProduct and name, then -1.
    if (Order$$PackageHelper.accessOrder$FG$orderLines(order$1725) == null) {
      parcel$1726 .writeInt(-1);
    } else {
      parcel$1726 .writeInt(Order$$PackageHelper.accessOrder$FG$orderLines(order$1725).size());
      for (com.zenrito.android.models.OrderLines orderLines$1727 : Order$$PackageHelper.accessOrder$FG$orderLines(order$1725)) {
        if (orderLines$1727 == null) {
          parcel$1726 .writeInt(-1);
        } else {
          parcel$1726 .writeInt(1);
          writecom_zenrito_android_models_OrderLines(orderLines$1727, parcel$1726, flags);
        }
      }
    }
    parcel$1726 .writeDouble(Order$$PackageHelper.accessOrder$FG$price(order$1725));
    parcel$1726 .writeString(Order$$PackageHelper.accessOrder$FG$paymentMethod(order$1725));
    parcel$1726 .writeLong(Order$$PackageHelper.accessOrder$FG$id(order$1725));
    // Same layout as orderLines: the count, then a 1 and the booking's fields, or -1, for each
    // element.
    if (Order$$PackageHelper.accessOrder$FG$bookings(order$1725) == null) {
      parcel$1726 .writeInt(-1);
    } else {
      parcel$1726 .writeInt(Order$$PackageHelper.accessOrder$FG$bookings(order$1725).size());
      for (com.zenrito.android.models.Bookings bookings$1728 : Order$$PackageHelper.accessOrder$FG$bookings(order$1725)) {
        if (bookings$1728 == null) {
          parcel$1726 .writeInt(-1);
        } else {
          parcel$1726 .writeInt(1);
          writecom_zenrito_android_models_Bookings(bookings$1728, parcel$1726, flags);
        }
      }
    }
    parcel$1726 .writeString(Order$$PackageHelper.accessOrder$FG$couponCode(order$1725));
    parcel$1726 .writeString(Order$$PackageHelper.accessOrder$FG$paymentStatus(order$1725));
    parcel$1726 .writeString(Order$$PackageHelper.accessOrder$FG$status(order$1725));
    parcel$1726 .writeString(Order$$PackageHelper.accessOrder$FG$bookingStartDateTime(order$1725));
    // The salon is written last and may pull in address, ranking and location, each behind its own
    // marker.
    if (Order$$PackageHelper.accessOrder$FG$salon(order$1725) == null) {
      parcel$1726 .writeInt(-1);
    } else {
      parcel$1726 .writeInt(1);
      writecom_zenrito_android_models_Salon(Order$$PackageHelper.accessOrder$FG$salon(order$1725), parcel$1726, flags);
    }
  }

  // The product marker and product fields come first, before practitioner, so readBookings must
  // read the product before the long that follows it.
  private void writecom_zenrito_android_models_Bookings(Bookings bookings$1693, Parcel parcel$1694, int flags) {
    if (Bookings$$PackageHelper.accessBookings$FG$product(bookings$1693) == null) {
      parcel$1694 .writeInt(-1);
    } else {
      parcel$1694 .writeInt(1);
      writecom_zenrito_android_models_Product(Bookings$$PackageHelper.accessBookings$FG$product(bookings$1693), parcel$1694, flags);
    }
    parcel$1694 .writeLong(Bookings$$PackageHelper.accessBookings$FG$practitioner(bookings$1693));
    parcel$1694 .writeString(Bookings$$PackageHelper.accessBookings$FG$startTime(bookings$1693));
    parcel$1694 .writeLong(Bookings$$PackageHelper.accessBookings$FG$id(bookings$1693));
    parcel$1694 .writeString(Bookings$$PackageHelper.accessBookings$FG$endTime(bookings$1693));
    parcel$1694 .writeString(Bookings$$PackageHelper.accessBookings$FG$day(bookings$1693));
    // isMainProduct is written as 1 or 0, and readBookings compares it with 1.
    parcel$1694 .writeInt((Bookings$$PackageHelper.accessBookings$FG$isMainProduct(bookings$1693)) ? 1 : 0);
  }

  private SalonLocation readcom_zenrito_android_api_models_SalonLocation(Parcel parcel$1711) {
    SalonLocation salonLocation$1712 = new SalonLocation();
    // The marker is read first. A negative marker yields null without reading a double, and 1 is
    // followed by the double itself.
    salonLocation$1712.lon = parcel$1711 .readInt() < 0 ? null : parcel$1711 .readDouble();
    salonLocation$1712.lat = parcel$1711 .readInt() < 0 ? null : parcel$1711 .readDouble();
    return salonLocation$1712;
  }

  // Builds a new Salon and fills it through the Salon$$PackageHelper setters in the order
  // writeSalon used.
  private Salon readcom_zenrito_android_models_Salon(Parcel parcel$1682) {
    Salon salon$1683 = new Salon();
    Salon$$PackageHelper.accessSalon$FS$longDescription(salon$1683, parcel$1682 .readString());
    Salon$$PackageHelper.accessSalon$FS$address(salon$1683, parcel$1682 .readInt() == -1 ? null : readcom_zenrito_android_models_SalonAddress(parcel$1682));
    Salon$$PackageHelper.accessSalon$FS$city(salon$1683, parcel$1682 .readString());
    Salon$$PackageHelper.accessSalon$FS$name(salon$1683, parcel$1682 .readString());
    Salon$$PackageHelper.accessSalon$FS$mainCategory(salon$1683, parcel$1682 .readString());
    Salon$$PackageHelper.accessSalon$FS$ranking(salon$1683, parcel$1682 .readInt() == -1 ? null : readcom_zenrito_android_models_Ranking(parcel$1682));
    Salon$$PackageHelper.accessSalon$FS$location(salon$1683, parcel$1682 .readInt() == -1 ? null : readcom_zenrito_android_api_models_SalonLocation(parcel$1682));
    Salon$$PackageHelper.accessSalon$FS$id(salon$1683, parcel$1682 .readLong());
    Salon$$PackageHelper.accessSalon$FS$shortDescription(salon$1683, parcel$1682 .readString());
    java.util.List<java.lang.String> list$1685;
    // A negative count gives a null list. Zero gives an empty ArrayList, and a count n reads n
    // strings.
    int int$1686 = parcel$1682 .readInt();
    if (int$1686 < 0) {
      list$1685 = null;
    } else {
      list$1685 = new java.util.ArrayList<java.lang.String>();
      for (int int$1683 = 0; int$1683 < int$1686; int$1683++) {
        list$1685 .add(parcel$1682 .readString());
      }
    }
    Salon$$PackageHelper.accessSalon$FS$categories(salon$1683, list$1685);
    java.util.List<java.lang.String> list$1687;
    int int$1688 = parcel$1682 .readInt();
    if (int$1688 < 0) {
      list$1687 = null;
    } else {
      list$1687 = new java.util.ArrayList<java.lang.String>();
      for (int int$1684 = 0; int$1684 < int$1688; int$1684++) {
        list$1687 .add(parcel$1682 .readString());
      }
    }
    Salon$$PackageHelper.accessSalon$FS$salonImages(salon$1683, list$1687);
    return salon$1683;
  }

  private SalonAddress readcom_zenrito_android_models_SalonAddress(Parcel parcel$1691) {
    SalonAddress salonAddress$1692 = new SalonAddress();
    SalonAddress$$PackageHelper.accessSalonAddress$FS$zipcode(salonAddress$1692, parcel$1691 .readString());
    SalonAddress$$PackageHelper.accessSalonAddress$FS$housenumberSuffix(salonAddress$1692, parcel$1691 .readString());
    SalonAddress$$PackageHelper.accessSalonAddress$FS$housenumber(salonAddress$1692, parcel$1691 .readInt());
    SalonAddress$$PackageHelper.accessSalonAddress$FS$city(salonAddress$1692, parcel$1691 .readString());
    SalonAddress$$PackageHelper.accessSalonAddress$FS$street(salonAddress$1692, parcel$1691 .readString());
    return salonAddress$1692;
  }

  private Ranking readcom_zenrito_android_models_Ranking(Parcel parcel$1686) {
    Ranking ranking$1687 = new Ranking();
    Ranking$$PackageHelper.accessRanking$FS$average(ranking$1687, parcel$1686 .readDouble());
    Ranking$$PackageHelper.accessRanking$FS$count(ranking$1687, parcel$1686 .readInt());
    return ranking$1687;
  }

  private Bookings readcom_zenrito_android_models_Bookings(Parcel parcel$1695) {
    Bookings bookings$1696 = new Bookings();
    // The product marker is read before any product field, matching writeBookings; -1 leaves
    // product null and reads nothing more for it.
    Bookings$$PackageHelper.accessBookings$FS$product(bookings$1696, parcel$1695 .readInt() == -1 ? null : readcom_zenrito_android_models_Product(parcel$1695));
    Bookings$$PackageHelper.accessBookings$FS$practitioner(bookings$1696, parcel$1695 .readLong());
    Bookings$$PackageHelper.accessBookings$FS$startTime(bookings$1696, parcel$1695 .readString());
    Bookings$$PackageHelper.accessBookings$FS$id(bookings$1696, parcel$1695 .readLong());
    Bookings$$PackageHelper.accessBookings$FS$endTime(bookings$1696, parcel$1695 .readString());
    Bookings$$PackageHelper.accessBookings$FS$day(bookings$1696, parcel$1695 .readString());
    Bookings$$PackageHelper.accessBookings$FS$isMainProduct(bookings$1696, parcel$1695 .readInt() == 1);
    return bookings$1696;
  }

  // Reads amount as an int, then totalPrice and pricePerProduct as doubles, then name, in the
  // order writeOrderLines used.
  private OrderLines readcom_zenrito_android_models_OrderLines(Parcel parcel$1729) {
    OrderLines orderLines$1730 = new OrderLines();
    OrderLines$$PackageHelper.accessOrderLines$FS$amount(orderLines$1730, parcel$1729 .readInt());
    OrderLines$$PackageHelper.accessOrderLines$FS$totalPrice(orderLines$1730, parcel$1729 .readDouble());
    OrderLines$$PackageHelper.accessOrderLines$FS$pricePerProduct(orderLines$1730, parcel$1729 .readDouble());
    OrderLines$$PackageHelper.accessOrderLines$FS$name(orderLines$1730, parcel$1729 .readString());
    return orderLines$1730;
  }

  // Each list is rebuilt as an ArrayList whatever list type was written, and booleans are restored
  // by comparing with 1.
  private Product readcom_zenrito_android_models_Product(Parcel parcel$1668) {
    Product product$1669 = new Product();
    Product$$PackageHelper.accessProduct$FS$duration(product$1669, parcel$1668 .readInt());
    Product$$PackageHelper.accessProduct$FS$forMen(product$1669, parcel$1668 .readInt() == 1);
    java.util.List<java.lang.Long> list$1671;
    int int$1672 = parcel$1668 .readInt();
    if (int$1672 < 0) {
      list$1671 = null;
    } else {
      list$1671 = new java.util.ArrayList<java.lang.Long>();
      for (int int$1669 = 0; int$1669 < int$1672; int$1669++) {
        // Reads the element marker, then a long only when the marker is non-negative, so null
        // elements keep their position in the list.
        list$1671 .add((parcel$1668 .readInt() < 0 ? null : parcel$1668 .readLong()));
      }
    }
    Product$$PackageHelper.accessProduct$FS$addons(product$1669, list$1671);
    Product$$PackageHelper.accessProduct$FS$price(product$1669, parcel$1668 .readDouble());
    Product$$PackageHelper.accessProduct$FS$forWomen(product$1669, parcel$1668 .readInt() == 1);
    Product$$PackageHelper.accessProduct$FS$name(product$1669, parcel$1668 .readString());
    Product$$PackageHelper.accessProduct$FS$description(product$1669, parcel$1668 .readString());
    Product$$PackageHelper.accessProduct$FS$id(product$1669, parcel$1668 .readLong());
    Product$$PackageHelper.accessProduct$FS$sort(product$1669, parcel$1668 .readInt());
    java.util.List<java.lang.Long> list$1673;
    int int$1674 = parcel$1668 .readInt();
    if (int$1674 < 0) {
      list$1673 = null;
    } else {
      list$1673 = new java.util.ArrayList<java.lang.Long>();
      for (int int$1670 = 0; int$1670 < int$1674; int$1670++) {
        list$1673 .add((parcel$1668 .readInt() < 0 ? null : parcel$1668 .readLong()));
      }
    }
    Product$$PackageHelper.accessProduct$FS$categories(product$1669, list$1673);
    Product$$PackageHelper.accessProduct$FS$productType(product$1669, parcel$1668 .readString());
    return product$1669;
  }

  // Mirrors writeOrder value for value. The two lists are read by count and then per-element
  // marker, and the salon comes last.
  private Order readcom_zenrito_android_models_Order(Parcel parcel$1713) {
    Order order$1714 = new Order();
    Order$$PackageHelper.accessOrder$FS$discount(order$1714, parcel$1713 .readDouble());
    Order$$PackageHelper.accessOrder$FS$bookingEndDateTime(order$1714, parcel$1713 .readString());
    Order$$PackageHelper.accessOrder$FS$type(order$1714, parcel$1713 .readString());
    Order$$PackageHelper.accessOrder$FS$number(order$1714, parcel$1713 .readString());
    Order$$PackageHelper.accessOrder$FS$createdAt(order$1714, parcel$1713 .readString());
    java.util.List<com.zenrito.android.models.OrderLines> list$1716;
    int int$1717 = parcel$1713 .readInt();
    if (int$1717 < 0) {
      list$1716 = null;
    } else {
      list$1716 = new java.util.ArrayList<com.zenrito.android.models.OrderLines>();
      for (int int$1715 = 0; int$1715 < int$1717; int$1715++) {
        // For the example of two lines with the second null, this loop runs twice and gives a list
        // holding one OrderLines followed by null.
        list$1716 .add(parcel$1713 .readInt() == -1 ? null : readcom_zenrito_android_models_OrderLines(parcel$1713));
      }
    }
    Order$$PackageHelper.accessOrder$FS$orderLines(order$1714, list$1716);
    Order$$PackageHelper.accessOrder$FS$price(order$1714, parcel$1713 .readDouble());
    Order$$PackageHelper.accessOrder$FS$paymentMethod(order$1714, parcel$1713 .readString());
    Order$$PackageHelper.accessOrder$FS$id(order$1714, parcel$1713 .readLong());
    java.util.List<com.zenrito.android.models.Bookings> list$1718;
    int int$1719 = parcel$1713 .readInt();
    if (int$1719 < 0) {
      list$1718 = null;
    } else {
      list$1718 = new java.util.ArrayList<com.zenrito.android.models.Bookings>();
      for (int int$1716 = 0; int$1716 < int$1719; int$1716++) {
        list$1718 .add(parcel$1713 .readInt() == -1 ? null : readcom_zenrito_android_models_Bookings(parcel$1713));
      }
    }
    Order$$PackageHelper.accessOrder$FS$bookings(order$1714, list$1718);
    Order$$PackageHelper.accessOrder$FS$couponCode(order$1714, parcel$1713 .readString());
    Order$$PackageHelper.accessOrder$FS$paymentStatus(order$1714, parcel$1713 .readString());
    Order$$PackageHelper.accessOrder$FS$status(order$1714, parcel$1713 .readString());
    Order$$PackageHelper.accessOrder$FS$bookingStartDateTime(order$1714, parcel$1713 .readString());
    // This is the last read for the order. After it, the parcel position sits just past everything
    // writeToParcel wrote for this OrderCreate.
    Order$$PackageHelper.accessOrder$FS$salon(order$1714, parcel$1713 .readInt() == -1 ? null : readcom_zenrito_android_models_Salon(parcel$1713));
    return order$1714;
  }

}
