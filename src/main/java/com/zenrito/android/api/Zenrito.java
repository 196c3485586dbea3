/*
 * Builds and caches the Retrofit proxy for the salon API and chooses its base URL. Api and
 * ApiSecond share one cached proxy and one mode flag. Each rebuilds the proxy when the flag is not
 * in its own mode, sets the flag to its own mode, and then calls getUrl, which reads the flag to
 * pick an "api" or "mapi" path. Switching between the two therefore rebuilds the adapter each
 * time. The endpoint also depends on the stored country code, the device region and the phone
 * language, and a system property can replace the scheme and host.
 */
package com.zenrito.android.api;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrito.android.api.models.CheckOutResponse;
import com.zenrito.android.api.models.EmployeeResponse;
import com.zenrito.android.api.models.FacebookToken;
import com.zenrito.android.api.models.OrderCalculate;
import com.zenrito.android.api.models.OrderCalculation;
import com.zenrito.android.api.models.OrderCreate;
import com.zenrito.android.api.models.RegisterUserCallbackParameters;
import com.zenrito.android.api.models.RegisterUserParameters;
import com.zenrito.android.api.models.SortOptionsResponse;
import com.zenrito.android.api.models.UserLoginCallbackParameters;
import com.zenrito.android.api.models.UserLoginParameters;
import com.zenrito.android.models.Categories;
import com.zenrito.android.models.City;
import com.zenrito.android.models.CountResult;
import com.zenrito.android.models.Order;
import com.zenrito.android.models.ProductList;
import com.zenrito.android.models.ReviewList;
import com.zenrito.android.models.Salon;
import com.zenrito.android.models.SalonSearchResults;
import com.zenrito.android.models.TimeSlot;
import com.zenrito.android.models.User;
import com.zenrito.android.util.LocationSharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Main Zenrito class
 * Usage: Zenrito.Api(Context).method()
 */
public class Zenrito extends Application {
    /**
     * Shared by Api and ApiSecond; whichever of them last rebuilt it decides which base URL it
     * targets.
     */
    private static volatile ZenritoApi api;

    private final static boolean server = true;
    private static String language = Locale.getDefault().getLanguage();
    /**
     * Read once when the class loads, so getUrl does not see later locale changes.
     */
    private static String region=Locale.getDefault().getCountry();
    /**
     * Set to true by Api and to false by ApiSecond; getUrl reads it to choose between the api and
     * mapi paths.
     */
    private static volatile boolean mApiValue;


    /**
     * In Retrofit 1, methods that return a value run synchronously on the calling thread, so
     * Android forbids calling them on the main thread. Methods that take a Callback run
     * asynchronously.
     */
    public interface ZenritoApi {
        @POST("/token")
        Token createToken(@Header("X-Auth-Token") String header, @Body TokenRequest body);

        @POST("/user/login/userpass")
        UserLoginCallbackParameters getLogIn(@Body UserLoginParameters body);

        @POST("/user/register/")
        RegisterUserCallbackParameters getRegisterIn(@Body RegisterUserParameters body);


        @GET("/user")
        void getUserParameters(Callback<User> callback);

        @GET("/cities")
        void getCities(Callback<List<City>> callback);

        @GET("/categories")
        void getCategories(Callback<List<Categories>> callback);

        @GET("/salons.count/{searchPath}")
        void getSalonsCount( @Path(value = "searchPath", encode = false) String searchPath, Callback<CountResult> callback);

        @GET("/salons/{searchPath}")
        void getSalons(@Path(value = "searchPath", encode = false) String searchPath, Callback<SalonSearchResults> callback);

        @GET("/salons.name/{searchPath}")
        void getSalonNames(@Path(value = "searchPath", encode = false) String searchPath, Callback<SalonSearchResults> callback);

        @GET("/salon/{id}")
        void getSalon(@Path("id") long id , Callback<Salon> callback);

        @GET("/salons.sortoptions")
        void getSortOptions(Callback<SortOptionsResponse> callback);

        @GET("/salon.availability/{searchPath}")
        void getTimesSlots(@Path(value = "searchPath", encode = false)String searchPath, Callback<List<TimeSlot>> callback);

        @GET("/salon/{id}/products")
        void getSalonProducts(@Path("id") int id, Callback<ProductList> callback);

        @GET("/salon.reviews/{id}")
        void getSalonReviews(@Path("id") int id, Callback<ReviewList> callback);

        @GET("/salon/{id}/availability.month/{year}/{month}")
        void getMonthAvailability(@Path("id") int id, @Path("year") int year, @Path("month") int month, Callback<ArrayList<Boolean>> callback);

        @POST("/user/login/facebook")
        UserLoginCallbackParameters getfacebookLogIn(@Body FacebookToken facebookToken);

        @GET("/order.checkout/{id}")
        void getCheckout(@Path("id") int id, Callback<CheckOutResponse> callback);

        @POST("/order.calculate")
        OrderCalculation getPriceTotal(@Body OrderCalculate orderCalculate);

        @POST("/order")
        OrderCreate getOrderCreate(@Body OrderCalculate orderCalculate);

        @GET("/order/{id}")
        void getOrderById(@Path("id") int id, Callback<Order> callback);

        @GET("/order.practitioners/{id}")
        void getEmployee(@Path("id") int id, Callback<ArrayList<EmployeeResponse>> callback);

    }

    /**
     * Builds the proxy for mapi mode. The flag is cleared before getUrl runs, so the base URL uses
     * a mapi path. Repeated ApiSecond calls reuse the proxy, but a call right after Api rebuilds
     * it.
     */
    public static synchronized ZenritoApi ApiSecond(Context context) {
        if (api == null || mApiValue) {
            synchronized (Zenrito.class) {
                if (api == null || mApiValue) {
                    mApiValue = false;
                    // Dates are parsed and written with a numeric zone offset at the end, such as
                    // +0100.
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                            .create();

                    RestAdapter adapter = new RestAdapter.Builder()
                            .setEndpoint(getUrl(context))
                            .setClient(new TokenClient(context))
                            .setConverter(new GsonConverter(gson))
                            .setLogLevel(RestAdapter.LogLevel.BASIC)
                            .build();

                    api = adapter.create(ZenritoApi.class);
                }
            }
        }

        return api;
    }

    /**
     * Builds the proxy for api mode. The flag is set before getUrl runs, so the base URL uses an
     * api path. Repeated Api calls reuse the proxy, but a call right after ApiSecond rebuilds it.
     */
    public static synchronized ZenritoApi Api(Context context) {
        if (api == null || !mApiValue) {
            synchronized (Zenrito.class) {
                if (api == null || !mApiValue) {
                    mApiValue = true;
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                            .create();

                    RestAdapter adapter = new RestAdapter.Builder()
                            .setEndpoint(getUrl(context))
                            .setClient(new TokenClient(context))
                            .setConverter(new GsonConverter(gson))
                            .setLogLevel(RestAdapter.LogLevel.BASIC)
                            .build();

                    api = adapter.create(ZenritoApi.class);
                }
            }
        }

        return api;
    }


    /**
     * Returns a constant, so no path in this class turns test mode on.
     */
    public static boolean isTestmode() {
        return false;
    }

    /**
     * Country en or EN selects the en path on the nl host, and de or DE selects the de host. Any
     * other country uses the be host when the device region is BE, with an fr path if the phone
     * language is fr, and the nl host otherwise. In each case, mApiValue true gives the api path
     * and false gives the mapi path.
     */
    public static String getUrl(Context context){
        String mUrl= "";

        // Only the exact lower- and upper-case codes match, so a stored "En" falls through to the
        // region branch.
        String country= LocationSharedPreference.getPrefUserCountryCode(context);
        String phoneLanguage = Locale.getDefault().getLanguage();

            if((!country.matches("en") && !country.matches("EN")) || mApiValue) {
                if ((country.matches("en") || country.matches("EN")) && mApiValue) {
                    mUrl = "https://www.salons-nl.example/en/api/v1/";

                } else {
                    if ((!country.matches("de") && !country.matches("DE")) || mApiValue) {
                        if ((country.matches("de") || country.matches("DE")) && mApiValue) {
                            mUrl = "https://www.salons-de.example/api/v1/";
                        } else {
                            // Uses the device region read at class load, not the stored country
                            // code.
                            if (region.matches("BE")) {
                                if ((phoneLanguage.matches("fr") || phoneLanguage.matches("FR"))){
                                    if (!mApiValue) {
                                        mUrl = "https://www.salons-be.example/fr/mapi/v1/";
                                    } else {
                                        if (mApiValue) {
                                            mUrl = "https://www.salons-be.example/fr/api/v1/";
                                        }
                                    }
                                }else {
                                    if (!mApiValue) {
                                        mUrl = "https://www.salons-be.example/mapi/v1/";
                                    } else {
                                        if (mApiValue) {
                                            mUrl = "https://www.salons-be.example/api/v1/";
                                        }
                                    }
                                }
                            } else {
                                if (!mApiValue) {
                                    mUrl = "https://www.salons-nl.example/mapi/v1/";
                                } else {
                                    mUrl = "https://www.salons-nl.example/api/v1/";
                                }
                            }

                        }
                    } else {
                        // Reached only for country de or DE while mApiValue is false.
                        mUrl = "https://www.salons-de.example/mapi/v1/";
                    }
                }
            }else{

               // Reached only for country en or EN while mApiValue is false.
               mUrl = "https://www.salons-nl.example/en/mapi/v1/";
            }

        // The "zenrito.server" system property (e.g. http://127.0.0.1:8080) replaces scheme and host.
        String serverUrl = System.getProperty("zenrito.server");
        if (serverUrl != null && serverUrl.length() > 0) {
            // The slash search starts after the https scheme, so it finds the first slash after
            // the host, dropping the host and keeping the path. A base ending in "/fr/api/v1/"
            // becomes the property value followed by "/fr/api/v1/".
            mUrl = serverUrl + mUrl.substring(mUrl.indexOf('/', "https://".length()));
        }
        return mUrl;
    }

}
