/*
 * Checks that Salon and OrderCreate, with the objects nested in them, keep their content after
 * being wrapped with Parceler, written to an Android Parcel and read back. roundTrip() does the
 * write and read in one parcel; the fixtures build some nested values from JSON with Gson.
 */
package com.zenrito.android.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.zenrito.android.api.models.OrderCreate;
import com.zenrito.android.api.models.SalonLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {
    /**
     * Builds Ranking and SalonLocation from JSON, so fields not in the text stay unset.
     */
    private static final Gson gson = new Gson();

    private static <T> T roundTrip(T value) {
        // One parcel serves both the write and the read.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(value), 0);
        // Rewinds to the start; without it the read would begin past the written data.
        parcel.setDataPosition(0);
        // The test's class loader lets readParcelable find the wrapper class.
        Parcelable read = parcel.readParcelable(ParcelRoundTripTest.class.getClassLoader());
        // Recycled once read, since the returned object no longer needs the parcel.
        parcel.recycle();
        return Parcels.unwrap(read);
    }

    private static Salon salon() {
        // The location JSON carries lat only, which the null lon check below depends on.
        return new Salon(7, "Salon Noord", "short", "long", "Hair", "Utrecht",
                Arrays.asList("Hair", "Nails"), Arrays.asList("http://x/1.png", "http://x/2.png"),
                gson.fromJson("{\"average\":8.4,\"count\":12}", Ranking.class),
                gson.fromJson("{\"lat\":52.09}", SalonLocation.class),
                new SalonAddress("Oudegracht", 12, "A", "3511", "Utrecht"));
    }

    @Test
    public void salonKeepsRankingLocationAndAddress() {
        Salon read = roundTrip(salon());
        assertEquals("Salon Noord", read.getName());
        assertEquals(8.4, read.getRanking().getAverage(), 0);
        assertEquals(52.09, read.getLocation().getLat(), 0);
        // A field left out of the JSON comes back null rather than 0.
        assertNull(read.getLocation().getLon());
        // The single line joins street, number, suffix and city; the postcode is left out.
        assertEquals("Oudegracht 12 A, Utrecht", read.getAddress().formatSingleLine());
        assertEquals(Arrays.asList("http://x/1.png", "http://x/2.png"), read.getImages());
    }

    @Test
    public void orderCreateKeepsItsOrder() {
        // Add-on ids 4 and 5 are checked after the trip, three levels deep inside the order.
        Product product = new Product(3, "Cut", 1, 25.0, 30, "d", true, true, "Product",
                Arrays.asList(4L, 5L), Collections.singletonList(9L));
        Bookings booking = new Bookings(1, "2026-12-20", "10:00", "10:30", true, 2, product);
        Order order = new Order(11, "Z-11", "order", "new", 2.5, "", "open", "cash", 22.5,
                "2026-12-20T10:00:00+0100", null, null, Collections.singletonList(booking), salon(),
                Collections.singletonList(new OrderLines("Cut", 25.0, 1, 25.0)));

        // The order nests bookings, a product, a salon and order lines, all of which must survive
        // one wrap.
        OrderCreate read = roundTrip(new OrderCreate("success", order));

        Order back = read.getOrder();
        assertEquals("success", read.getStatus());
        assertEquals("Z-11", back.getNumber());
        assertEquals(22.5, back.getPrice(), 0);
        // The salon's ranking, nested inside the order, keeps its average.
        assertEquals(8.4, back.getSalon().getRanking().getAverage(), 0);
        assertEquals(Arrays.asList(4L, 5L), back.getBookings().get(0).getProduct().getAddons());
        assertEquals("Cut", back.getOrderLines().get(0).getName());
    }
}
