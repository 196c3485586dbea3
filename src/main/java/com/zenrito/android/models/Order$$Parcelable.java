/*
 * Wraps an Order so Android can flatten it into a Parcel and rebuild it later, implementing both
 * Parcelable and Parceler's ParcelWrapper. writeToParcel walks the Order and its nested
 * OrderLines, Bookings, Product, Salon, SalonAddress, Ranking and SalonLocation objects through
 * the private write helpers. The Parcel constructor rebuilds them through the matching read
 * helpers. Reads and writes share no state beyond the wrapped order field, but they depend on one
 * fixed field sequence: each value must be read in exactly the order and type it was written, or
 * every later field is misread. Nullable objects and lists carry a leading int marker, where -1
 * means null.
 */
package com.zenrito.android.models;

import android.os.Parcelable;

import com.zenrito.android.api.models.SalonLocation;
import com.zenrito.android.api.models.SalonLocation$$PackageHelper;

import org.parceler.ParcelWrapper;

public class Order$$Parcelable implements android.os.Parcelable,
        ParcelWrapper<Order> {

    /**
     * Parcelable requires a public static CREATOR field; the system calls it to rebuild wrappers
     * from a Parcel.
     */
    public static final Creator CREATOR = new Creator();
    /**
     * Holds the Order being wrapped: either the one passed in or the one rebuilt from a Parcel.
     */
    private Order order;

    /**
     * Rebuilds an Order by starting from a no-arg Order and assigning its fields one by one, in
     * the same sequence writeToParcel wrote them.
     */
    public Order$$Parcelable(android.os.Parcel parcel) {
        Order result;
        result = new Order();
        result.discount = parcel.readDouble();
        result.bookingEndDateTime = parcel.readString();
        result.type = parcel.readString();
        result.number = parcel.readString();
        result.createdAt = parcel.readString();
        // A negative count stands for a null list, while 0 gives an empty list. For each entry, a
        // -1 marker yields a null element, and any other marker is followed by that OrderLines'
        // fields.
        int size = parcel.readInt();
        java.util.ArrayList<OrderLines> list;
        OrderLines orderLines;
        int index8;
        if (size < 0) {
            list = null;
        } else {
            list = new java.util.ArrayList<OrderLines>();
            index8 = 0;
            while (index8 < size) {
                if (parcel.readInt() == -1) {
                    orderLines = null;
                } else {
                    orderLines = readOrderLines(parcel);
                }
                list.add(orderLines);
                index8 = index8 + 1;
            }
        }
        result.orderLines = list;
        result.price = parcel.readDouble();
        result.paymentMethod = parcel.readString();
        result.id = parcel.readLong();
        // The size variable is reused for the bookings list, which follows price, paymentMethod
        // and id in the stream.
        size = parcel.readInt();
        java.util.ArrayList<Bookings> list2;
        Bookings bookings;
        int index4;
        if (size < 0) {
            list2 = null;
        } else {
            list2 = new java.util.ArrayList<Bookings>();
            index4 = 0;
            while (index4 < size) {
                if (parcel.readInt() == -1) {
                    bookings = null;
                } else {
                    bookings = readBookings(parcel);
                }
                list2.add(bookings);
                index4 = index4 + 1;
            }
        }
        result.bookings = list2;
        result.couponCode = parcel.readString();
        result.paymentStatus = parcel.readString();
        result.status = parcel.readString();
        result.bookingStartDateTime = parcel.readString();
        Salon salon;
        // The salon comes last in the stream. A -1 marker means null; anything else is followed by
        // the Salon fields that readSalon consumes.
        if (parcel.readInt() == -1) {
            salon = null;
        } else {
            salon = readSalon(parcel);
        }
        result.salon = salon;
        order = result;
    }

    /**
     * Keeps the given reference without copying, so changes made to that Order before
     * writeToParcel runs appear in the parcel.
     */
    public Order$$Parcelable(Order order) {
        this.order = order;
    }

    /**
     * The first line dereferences order, so the wrapper must hold a non-null Order. Example:
     * orderLines holding [a, null] is written as 2, then 1 and a's four fields, then -1. Reading
     * it back gives a two-element list whose second entry is null.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeDouble(order.discount);
        parcel.writeString(order.bookingEndDateTime);
        parcel.writeString(order.type);
        parcel.writeString(order.number);
        parcel.writeString(order.createdAt);
        int index8;
        // A null list writes -1 in place of a size, which the reader turns back into null; an
        // empty list writes 0 and comes back empty.
        if (order.orderLines == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(order.orderLines.size());
            index8 = 0;
            while (index8 < order.orderLines.size()) {
                if (order.orderLines.get(index8) == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeOrderLines(order.orderLines.get(index8), parcel, flags);
                }
                index8 = index8 + 1;
            }
        }
        parcel.writeDouble(order.price);
        parcel.writeString(order.paymentMethod);
        parcel.writeLong(order.id);
        int index4;
        if (order.bookings == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(order.bookings.size());
            index4 = 0;
            while (index4 < order.bookings.size()) {
                if (order.bookings.get(index4) == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeBookings(order.bookings.get(index4), parcel, flags);
                }
                index4 = index4 + 1;
            }
        }
        parcel.writeString(order.couponCode);
        parcel.writeString(order.paymentStatus);
        parcel.writeString(order.status);
        parcel.writeString(order.bookingStartDateTime);
        // Salon gets the same 1 or -1 presence marker as each list element, so the reader knows
        // whether Salon fields follow.
        if (order.salon == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeSalon(order.salon, parcel, flags);
        }
    }

    /**
     * Reads OrderLines fields in writeOrderLines' sequence: amount as an int, totalPrice and
     * pricePerProduct as doubles, then name.
     */
    private OrderLines readOrderLines(android.os.Parcel parcel) {
        OrderLines orderLines;
        orderLines = new OrderLines();
        orderLines.amount = parcel.readInt();
        orderLines.totalPrice = parcel.readDouble();
        orderLines.pricePerProduct = parcel.readDouble();
        orderLines.name = parcel.readString();
        return orderLines;
    }

    /**
     * Reads a booking's product first, behind its own -1 marker, then the scalar fields in the
     * order writeBookings writes them.
     */
    private Bookings readBookings(android.os.Parcel parcel) {
        Bookings bookings;
        boolean isMainProduct;
        bookings = new Bookings();
        Product product;
        if (parcel.readInt() == -1) {
            product = null;
        } else {
            product = readProduct(parcel);
        }
        bookings.product = product;
        bookings.practitioner = parcel.readLong();
        bookings.startTime = parcel.readString();
        bookings.id = parcel.readLong();
        bookings.endTime = parcel.readString();
        bookings.day = parcel.readString();
        // Only the int 1 maps to true. writeBookings writes 1 or 0, and any other value would also
        // read as false.
        if (parcel.readInt() == 1) {
            isMainProduct = true;
        } else {
            isMainProduct = false;
        }
        bookings.isMainProduct = isMainProduct;
        return bookings;
    }

    /**
     * Reads a Product in writeProduct's sequence, including two nullable lists of Long that each
     * start with a count.
     */
    private Product readProduct(android.os.Parcel parcel) {
        Product product;
        product = new Product();
        product.duration = parcel.readInt();
        // Booleans travel as the ints 1 or 0, and only 1 reads back as true.
        product.forMen = parcel.readInt() == 1;
        int size = parcel.readInt();
        java.util.ArrayList<Long> list;
        Long aLong;
        if (size < 0) {
            list = null;
        } else {
            list = new java.util.ArrayList<Long>();
            int index5 = 0;
            while (index5 < size) {
                // The reader treats any negative marker as null, while the writer emits -1 or 1. A
                // null Long therefore round-trips as null, and a non-negative marker is followed
                // by the long value.
                if (parcel.readInt() < 0) {
                    aLong = null;
                } else {
                    aLong = Long.valueOf(parcel.readLong());
                }
                list.add(aLong);
                index5 = index5 + 1;
            }
        }
        product.addons = list;
        int index3;
        product.price = parcel.readDouble();
        product.forWomen = parcel.readInt() == 1;
        product.name = parcel.readString();
        product.description = parcel.readString();
        product.id = parcel.readLong();
        product.sort = parcel.readInt();
        // categories reuses size and has the same count-then-marker layout as addons.
        size = parcel.readInt();
        java.util.ArrayList<Long> list2;
        Long aLong2;
        if (size < 0) {
            list2 = null;
        } else {
            list2 = new java.util.ArrayList<Long>();
            index3 = 0;
            while (index3 < size) {
                if (parcel.readInt() < 0) {
                    aLong2 = null;
                } else {
                    aLong2 = Long.valueOf(parcel.readLong());
                }
                list2.add(aLong2);
                index3 = index3 + 1;
            }
        }
        product.categories = list2;
        product.productType = parcel.readString();
        return product;
    }

    /**
     * Reads a Salon. Address, ranking and location each sit behind their own -1 null marker and
     * are read by their helpers, interleaved with the scalar fields in writeSalon's order.
     */
    private Salon readSalon(android.os.Parcel parcel) {
        Salon salon;
        salon = new Salon();
        salon.longDescription = parcel.readString();
        SalonAddress salonAddress;
        SalonLocation salonLocation;
        if (parcel.readInt() == -1) {
            salonAddress = null;
        } else {
            salonAddress = readSalonAddress(parcel);
        }
        salon.address = salonAddress;
        salon.city = parcel.readString();
        salon.name = parcel.readString();
        salon.mainCategory = parcel.readString();
        Ranking ranking;
        if (parcel.readInt() == -1) {
            ranking = null;
        } else {
            ranking = readRanking(parcel);
        }
        salon.ranking = ranking;
        int index4;
        if (parcel.readInt() == -1) {
            salonLocation = null;
        } else {
            salonLocation = readSalonLocation(parcel);
        }
        salon.location = salonLocation;
        salon.id = parcel.readLong();
        salon.shortDescription = parcel.readString();
        // String lists carry a count but no per-element marker, because Parcel.writeString and
        // readString carry null strings themselves.
        int size = parcel.readInt();
        java.util.ArrayList<String> list;
        if (size < 0) {
            list = null;
        } else {
            list = new java.util.ArrayList<String>();
            int index6 = 0;
            while (index6 < size) {
                list.add(parcel.readString());
                index6 = index6 + 1;
            }
        }
        salon.categories = list;
        size = parcel.readInt();
        java.util.ArrayList<String> list2;
        if (size < 0) {
            list2 = null;
        } else {
            list2 = new java.util.ArrayList<String>();
            index4 = 0;
            while (index4 < size) {
                list2.add(parcel.readString());
                index4 = index4 + 1;
            }
        }
        salon.salonImages = list2;
        return salon;
    }

    /**
     * Reads SalonAddress in writeSalonAddress' order, with housenumber as an int between the
     * strings.
     */
    private SalonAddress readSalonAddress(android.os.Parcel parcel) {
        SalonAddress salonAddress;
        salonAddress = new SalonAddress();
        salonAddress.zipcode = parcel.readString();
        salonAddress.housenumberSuffix = parcel.readString();
        salonAddress.housenumber = parcel.readInt();
        salonAddress.city = parcel.readString();
        salonAddress.street = parcel.readString();
        return salonAddress;
    }

    /**
     * Reads the ranking average, then the count, mirroring writeRanking.
     */
    private Ranking readRanking(android.os.Parcel parcel) {
        Ranking ranking;
        ranking = new Ranking();
        ranking.average = parcel.readDouble();
        ranking.count = parcel.readInt();
        return ranking;
    }

    /**
     * SalonLocation fields are set through SalonLocation$$PackageHelper rather than directly. lon
     * and lat are boxed Doubles, each preceded by a marker whose negative value means null.
     */
    private SalonLocation readSalonLocation(android.os.Parcel parcel) {
        SalonLocation salonLocation;
        salonLocation = new SalonLocation();
        int marker = parcel.readInt();
        Double lon;
        if (marker < 0) {
            lon = null;
        } else {
            lon = Double.valueOf(parcel.readDouble());
        }

        SalonLocation$$PackageHelper.accessSalonLocation$FS$lon(
                salonLocation, lon);
        marker = parcel.readInt();
        Double lat;
        if (marker < 0) {
            lat = null;
        } else {
            lat = Double.valueOf(parcel.readDouble());
        }
        SalonLocation$$PackageHelper.accessSalonLocation$FS$lat(
                salonLocation, lat);
        return salonLocation;
    }

    /**
     * Writes OrderLines as amount, totalPrice, pricePerProduct and name; readOrderLines depends on
     * this exact order.
     */
    private void writeOrderLines(OrderLines orderLines, android.os.Parcel parcel, int flags) {
        parcel.writeInt(orderLines.amount);
        parcel.writeDouble(orderLines.totalPrice);
        parcel.writeDouble(orderLines.pricePerProduct);
        parcel.writeString(orderLines.name);
    }

    /**
     * Writes the product behind a 1 or -1 marker, then the scalar fields, ending with
     * isMainProduct as 1 or 0.
     */
    private void writeBookings(Bookings bookings, android.os.Parcel parcel, int flags) {
        if (bookings.product == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeProduct(bookings.product, parcel, flags);
        }
        parcel.writeLong(bookings.practitioner);
        parcel.writeString(bookings.startTime);
        parcel.writeLong(bookings.id);
        parcel.writeString(bookings.endTime);
        parcel.writeString(bookings.day);
        parcel.writeInt((bookings.isMainProduct ? 1 : 0));
    }

    /**
     * Writes duration and forMen before the addons list, then the remaining scalars and the
     * categories list, matching readProduct step for step.
     */
    private void writeProduct(Product product, android.os.Parcel parcel, int flags) {
        parcel.writeInt(product.duration);
        parcel.writeInt((product.forMen ? 1 : 0));
        if (product.addons == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(product.addons.size());
            int index5 = 0;
            while (index5 < product.addons.size()) {
                if (product.addons.get(index5) == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    // The cast unboxes the element after the null check, so each non-null addon
                    // must be a Long.
                    parcel.writeLong(((Long) product.addons.get(index5)));
                }
                index5 = index5 + 1;
            }
        }
        parcel.writeDouble(product.price);
        parcel.writeInt((product.forWomen ? 1 : 0));
        parcel.writeString(product.name);
        parcel.writeString(product.description);
        parcel.writeLong(product.id);
        parcel.writeInt(product.sort);
        int index3;
        if (product.categories == null) {
            parcel.writeInt(-1);
        } else {
            // The size is written before the elements, and the loop rereads size() on each pass.
            // The list must not change while it is being written, or the count and the entries
            // disagree.
            parcel.writeInt(product.categories.size());
            index3 = 0;
            while (index3 < product.categories.size()) {
                if (product.categories.get(index3) == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(((Long) product.categories.get(index3)));
                }
                index3 = index3 + 1;
            }
        }
        parcel.writeString(product.productType);
    }

    /**
     * Writes a Salon in readSalon's order; each nested object gets a 1 or -1 presence marker
     * before its own fields.
     */
    private void writeSalon(Salon salon, android.os.Parcel parcel, int flags) {
        parcel.writeString(salon.longDescription);
        int index5;
        int index4;
        if (salon.address == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeSalonAddress(salon.address, parcel, flags);
        }
        parcel.writeString(salon.city);
        parcel.writeString(salon.name);
        parcel.writeString(salon.mainCategory);
        if (salon.ranking == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeRanking(salon.ranking, parcel, flags);
        }
        if (salon.location == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeSalonLocation(salon.location, parcel, flags);
        }
        parcel.writeLong(salon.id);
        parcel.writeString(salon.shortDescription);
        if (salon.categories == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(salon.categories.size());
            index5 = 0;
            while (index5 < salon.categories.size()) {
                // Elements are written with writeString and no marker, since the Parcel carries
                // null strings itself; the cast requires each element to be a String.
                parcel.writeString((String) salon.categories.get(index5));
                index5 = index5 + 1;
            }
        }
        if (salon.salonImages == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(salon.salonImages.size());
            index4 = 0;
            while (index4 < salon.salonImages.size()) {
                parcel.writeString((String) salon.salonImages.get(index4));
                index4 = index4 + 1;
            }
        }
    }

    private void writeSalonAddress(SalonAddress salonAddress, android.os.Parcel parcel, int flags) {
        parcel.writeString(salonAddress.zipcode);
        parcel.writeString(salonAddress.housenumberSuffix);
        parcel.writeInt(salonAddress.housenumber);
        parcel.writeString(salonAddress.city);
        parcel.writeString(salonAddress.street);
    }

    private void writeRanking(Ranking ranking, android.os.Parcel parcel, int flags) {
        parcel.writeDouble(ranking.average);
        parcel.writeInt(ranking.count);
    }

    /**
     * lon and lat each get a 1 or -1 marker, followed, when present, by the unboxed double.
     * readSalonLocation reads them in the same order.
     */
    private void writeSalonLocation(SalonLocation salonLocation, android.os.Parcel parcel, int flags) {
        if (SalonLocation$$PackageHelper.accessSalonLocation$FG$lon(salonLocation) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(SalonLocation$$PackageHelper
                    .accessSalonLocation$FG$lon(salonLocation).doubleValue());
        }
        if (SalonLocation$$PackageHelper.accessSalonLocation$FG$lat(salonLocation) == null) {
            parcel.writeInt(-1);
        } else {
            double lat;
            parcel.writeInt(1);
            lat = SalonLocation$$PackageHelper
                    .accessSalonLocation$FG$lat(salonLocation).doubleValue();
            parcel.writeDouble(lat);
        }
    }

    /**
     * Returns 0 because none of the write helpers put file descriptors into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped Order: the instance given to the wrapping constructor, or the one
     * rebuilt from a Parcel.
     */
    public Order getParcel() {
        return order;
    }

    /**
     * Serves the CREATOR field. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    private final static class Creator implements Parcelable.Creator<Order$$Parcelable> {

        public Order$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Order$$Parcelable(parcel);
        }

        public Order$$Parcelable[] newArray(int size) {
            return new Order$$Parcelable[size];
        }
    }
}
