/*
 * Parcels a City, writing its name, an optional CityLocation and the popular flag in that order.
 * The constructor reads them back in the same order. CityLocation belongs to another package, so
 * its lon and lat fields are read and written through CityLocation$$PackageHelper. Each coordinate
 * is a nullable Double written as a marker followed by the value when one is present.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrito.android.api.models.CityLocation;
import com.zenrito.android.api.models.CityLocation$$PackageHelper;

import org.parceler.ParcelWrapper;

public class City$$Parcelable implements Parcelable, ParcelWrapper<City> {

    private City city;

    public City$$Parcelable(Parcel source) {
        City city = new City();
        city.name = source.readString();
        // A -1 marker restores a null location; any other value means readCityLocation has data to
        // consume.
        city.location = source.readInt() == -1 ? null : readCityLocation(source);
        // Only 1 reads back as true for popular.
        city.popular = source.readInt() == 1;
        this.city = city;
    }

    public City$$Parcelable(City city) {
        this.city = city;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city.name);
        if (city.location == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeCityLocation(city.location, dest, flags);

        }
        dest.writeInt(city.popular ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public City getParcel() {
        return city;
    }

    public static final Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<City$$Parcelable> {
        @Override
        public City$$Parcelable createFromParcel(Parcel source) {
            return new City$$Parcelable(source);
        }

        @Override
        public City$$Parcelable[] newArray(int size) {
            return new City$$Parcelable[size];
        }
    }

    /**
     * Reads lon before lat, matching writeCityLocation. A negative marker sets the coordinate to
     * null; otherwise a double follows.
     */
    private CityLocation readCityLocation(Parcel source) {
        CityLocation cityLocation = new CityLocation();
        CityLocation$$PackageHelper.accessCityLocation$FS$lon(cityLocation, source.readInt() < 0 ? null : source.readDouble());
        CityLocation$$PackageHelper.accessCityLocation$FS$lat(cityLocation, source.readInt() < 0 ? null : source.readDouble());
        return cityLocation;
    }

    private void writeCityLocation(CityLocation cityLocation, Parcel dest, int flags) {
        // A null coordinate is written as -1 with no double. For example, lon 13.4 with lat null
        // is written as 1, 13.4, -1.
        if (CityLocation$$PackageHelper.accessCityLocation$FG$lon(cityLocation) == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeDouble(CityLocation$$PackageHelper.accessCityLocation$FG$lon(cityLocation));
        }
        if (CityLocation$$PackageHelper.accessCityLocation$FG$lat(cityLocation) == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeDouble(CityLocation$$PackageHelper.accessCityLocation$FG$lat(cityLocation));
        }
    }

}
