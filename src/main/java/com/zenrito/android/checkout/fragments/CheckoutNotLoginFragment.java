/*
 * Shows the checkout form for a booking made without being logged in: it reads the product,
 * addons, salon, employee, date and time slot from its arguments, lets the user enter contact
 * details and pick a payment method, and places the order. onCreate prepares the booking data.
 * onCreateView binds the views through setIds and may preset a "voucher" method. onResume prefills
 * the form when a user email is stored. Tapping pay checks the form in checkOrderValues, builds an
 * order request and hands it to CreateOrderAsyncTask, which creates the order, fetches checkout
 * data and then opens either the payment provider's page or the booked screen.
 */
package com.zenrito.android.checkout.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.CheckOutResponse;
import com.zenrito.android.api.models.EmployeeResponse;
import com.zenrito.android.api.models.OrderCalculate;
import com.zenrito.android.api.models.OrderCalculation;
import com.zenrito.android.api.models.OrderCreate;
import com.zenrito.android.api.models.ResponseRetrofitError;
import com.zenrito.android.auth.SaveSharedPreference;
import com.zenrito.android.checkout.CheckoutActivity;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.Salon;
import com.zenrito.android.models.User;
import com.zenrito.android.util.DateParse;
import com.zenrito.android.util.EditTextValidator;
import com.zenrito.android.util.LocationSharedPreference;
import com.zenrito.android.util.NavigationUtils;
import com.zenrito.android.util.ResponseErrorParse;
import com.zenrito.android.util.fonts.CustomTypefaceSpan;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckoutNotLoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Booking data unwrapped from the arguments in onCreate; product and salon are read again when
     * pay builds the request, so a null here fails at that point.
     */
    private Product product;
    private ArrayList<Product> addons;
    private Salon salon;
    private Button loginButton;
    private Button payButton;
    private ImageButton cash, ideal, visa, mastercard, americanExpress;
    private RelativeLayout cashLayout, idealLayout, visaLayout, masterLayout, amexLAyout;
    /**
     * An empty value means no method is chosen yet, and checkOrderValues then blocks paying.
     * Otherwise it holds "cash", "ideal", "visa", "mc", "amex" or "voucher", which is sent in the
     * order request and again as the brandCode of the payment URL.
     */
    private String paymentMethod = "";
    private Long date;
    private String dateString;
    private EditText nameEdit, surNameEdit, emailEdit, phoneEdit;
    private CheckBox newsletterCheck;
    /**
     * Ids of the addons, in the same order as addons; stays empty when no addons were passed, and
     * an empty list is still sent with the order.
     */
    private ArrayList<Long> addonsIdsList;
    /**
     * Price breakdown copied from CheckoutActivity in onCreateView; null until then or when the
     * activity has none, and the cash rule treats null as not available.
     */
    private OrderCalculation orderCalculation;
    private User user;
    /**
     * Order request built on each tap of pay; every tap replaces it and starts a new task with it.
     */
    private OrderCalculate mOrderCalculate;
    private String mTimeSlot;
    private EmployeeResponse employee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            Bundle args = getArguments();

            if (args == null) {
                args = getActivity().getIntent().getExtras();

            }

            // Everything comes from the arguments, or from the activity's intent extras when no
            // arguments were set; a missing "date" reads as 0.
            mTimeSlot = args.getString("timeslot");
            product = Parcels.unwrap(args.getParcelable("product"));
            addons = Parcels.unwrap(args.getParcelable("addons"));
            salon = Parcels.unwrap(args.getParcelable("salon"));
            // Created before the addons are read so it is never null, even when no addons were
            // passed.
            addonsIdsList = new ArrayList<>();
            employee = Parcels.unwrap(args.getParcelable("employeeId"));

            if (addons != null) {
                for (Product p : addons) {
                    addonsIdsList.add(Long.valueOf(p.getId()));
                }
            }
            date = args.getLong("date");
            DateParse parse = new DateParse();


            // The order request carries this string, built from the date and the time slot, rather
            // than the raw date.
            dateString = parse.getCheckOutDateString(date, mTimeSlot);
        } catch (NullPointerException e) {
            // A null met while reading, for example when neither arguments nor intent extras exist
            // so args.getString throws, sends the user home instead of continuing with half-read
            // data.
            NavigationUtils.goToHome(getActivity());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflater.inflate(R.layout.fragment_checkout_not_login, container, false);
        View rootView;
        // matches takes a regular expression that must cover the whole string, so only a country
        // code of exactly "DE" picks the German layout. Both layouts must hold every id that
        // setIds looks up.
        if (LocationSharedPreference.getPrefUserCountryCode(getActivity()).matches("DE")) {
            rootView = inflater.inflate(R.layout.fragment_checkout_not_login_german, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_checkout_not_login, container, false);
        }

        setIds(rootView);

        loginButton.setAllCaps(false);
        // The label is two spaces, the icon string, three spaces, the login text and two spaces;
        // the spans below index into this layout, so changing the padding means moving them too.
        SpannableStringBuilder SS = new SpannableStringBuilder("  " + getActivity().getResources().getString(R.string.icon_person) + "   " + getActivity().getResources().getString(R.string.checkout_login) + "  ");
        Typeface tf_icon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/zenrito_icons.ttf");
        Typeface tf_r = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SansLight.ttf");
        // Index 2 to 3 covers the first character of the icon string, drawn with the icon font;
        // from index 3 to the end the light font is used.
        SS.setSpan(new CustomTypefaceSpan("", tf_icon), 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SS.setSpan(new CustomTypefaceSpan("", tf_r), 3, SS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        loginButton.setText(SS);
        // Every click goes to onClick, keyed by view id; both the icon and its row are registered,
        // so either one selects the same method.
        loginButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cash.setOnClickListener(this);
        ideal.setOnClickListener(this);
        visa.setOnClickListener(this);
        mastercard.setOnClickListener(this);
        americanExpress.setOnClickListener(this);
        cashLayout.setOnClickListener(this);
        idealLayout.setOnClickListener(this);
        visaLayout.setOnClickListener(this);
        masterLayout.setOnClickListener(this);
        amexLAyout.setOnClickListener(this);

        // The cast requires this fragment to live inside CheckoutActivity; the calculation kept
        // here is used by the cash rule and passed on to the booked screen.
        CheckoutActivity checkoutActivity = (CheckoutActivity) getActivity();
        orderCalculation = checkoutActivity.orderCalculation;

        if (checkoutActivity.orderCalculation != null) {
            // With no coupon and a balance discount that brings the price to zero, for example
            // balance discount 25 and discounted price 0, nothing is left to pay: the method
            // picker is hidden and "voucher" is preset so checkOrderValues passes without a
            // choice.
            if (checkoutActivity.coupon.matches("") && checkoutActivity.orderCalculation.getBalanceDiscount() != 0 && checkoutActivity.orderCalculation.getDiscountedPrice() == 0) {
                rootView.findViewById(R.id.checkout_payment_method_layout).setVisibility(View.GONE);
                paymentMethod = "voucher";

            }

        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A stored email is taken as a logged-in user: the login button is hidden and the form is
        // filled from the account.
        if (SaveSharedPreference.getUserEmail(getActivity()).length() != 0) {

            // Looked up through the activity's views rather than the fragment's root view.
            getActivity().findViewById(R.id.button_ckeckout_login).setVisibility(View.GONE);
            // Runs on every resume, so edits the user made are overwritten by the account values
            // when the call succeeds; on failure the fields stay as they are.
            Zenrito.Api(getActivity()).getUserParameters(new Callback<User>() {
                @Override
                public void success(User mUser, Response response) {
                    user = mUser;
                    nameEdit.setText(user.getFirstname());
                    surNameEdit.setText(user.getLastname());
                    emailEdit.setText(user.getEmail());
                    phoneEdit.setText(user.getPhone());
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Opens the login screen with an empty bundle.
            case R.id.button_ckeckout_login:
                Bundle bundle = new Bundle();

                NavigationUtils.goToAuth(getActivity(), bundle);

                break;

            case R.id.cashrelativeLayout:
                // Cash cannot be combined with a coupon or balance discount, nor chosen before the
                // price is known; the current selection stays unchanged and only a toast explains why.
                if (orderCalculation == null || orderCalculation.getCouponDiscount() > 0 || orderCalculation.getBalanceDiscount() > 0) {

                    Toast.makeText(getActivity(), getString(R.string.checkout_cash_payment_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    paymentMethod = "cash";
                    setBackgroundButtonColor();
                }


                break;
            // Same rule as the row case above, so tapping the cash icon or its row behaves alike.
            case R.id.cash_button:

                if (orderCalculation == null || orderCalculation.getCouponDiscount() > 0 || orderCalculation.getBalanceDiscount() > 0) {
                    Toast.makeText(getActivity(), getString(R.string.checkout_cash_payment_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    paymentMethod = "cash";
                    setBackgroundButtonColor();
                }


                break;
            // The other methods have no precondition; each row and its icon set the same code, and
            // that code is what the payment URL sends as brandCode.
            case R.id.idealrelativeLayout:

                paymentMethod = "ideal";
                setBackgroundButtonColor();
                break;
            case R.id.ideal_button:
                paymentMethod = "ideal";
                setBackgroundButtonColor();
                break;
            case R.id.masterrelativeLayout:
                paymentMethod = "mc";
                setBackgroundButtonColor();
                break;

            case R.id.mastercard_button:
                paymentMethod = "mc";
                setBackgroundButtonColor();
                break;

            case R.id.visarelativeLayout:
                paymentMethod = "visa";
                setBackgroundButtonColor();
                break;
            case R.id.visa_button:
                paymentMethod = "visa";
                setBackgroundButtonColor();
                break;
            case R.id.amexrelativeLayout:
                paymentMethod = "amex";
                setBackgroundButtonColor();
                break;
            case R.id.american_express_button:
                paymentMethod = "amex";
                setBackgroundButtonColor();
                break;
            // The form is checked first; then one of four request shapes is built: with or without
            // the employee's id, and with or without the activity's coupon.
            case R.id.pay_button:

                // A false result has already shown a toast, so nothing else happens here.
                if (checkOrderValues()) {

                    CheckoutActivity checkoutActivity = (CheckoutActivity) getActivity();

                    // An employee adds its id as the last request argument; an empty coupon means
                    // the coupon argument is left out.
                    if (employee != null) {
                        if (checkoutActivity.coupon.matches("")) {
                            mOrderCalculate = new OrderCalculate(salon.getId(), product.getId(), addonsIdsList, dateString, nameEdit.getText().toString(), surNameEdit.getText().toString(), emailEdit.getText().toString(), phoneEdit.getText().toString(), "", newsletterCheck.isChecked(), paymentMethod, employee.getId());
                            new CreateOrderAsyncTask(mOrderCalculate).execute();
                        } else {

                            // A coupon cannot be paid in cash: only a toast is shown and no order
                            // is created. For example, cash picked while the calculation showed no
                            // discount, followed by a coupon entered in the activity, ends here.
                            if (paymentMethod.matches("cash")) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.booked_not_discount_cash), Toast.LENGTH_SHORT).show();

                            } else {
                                mOrderCalculate = new OrderCalculate(salon.getId(), product.getId(), addonsIdsList, dateString, nameEdit.getText().toString(), surNameEdit.getText().toString(), emailEdit.getText().toString(), phoneEdit.getText().toString(), "", newsletterCheck.isChecked(), checkoutActivity.coupon, paymentMethod, employee.getId());
                                new CreateOrderAsyncTask(mOrderCalculate).execute();
                            }

                        }

                    } else {
                        if (checkoutActivity.coupon.matches("")) {
                            mOrderCalculate = new OrderCalculate(salon.getId(), product.getId(), addonsIdsList, dateString, nameEdit.getText().toString(), surNameEdit.getText().toString(), emailEdit.getText().toString(), phoneEdit.getText().toString(), "", newsletterCheck.isChecked(), paymentMethod);
                            new CreateOrderAsyncTask(mOrderCalculate).execute();
                        } else {

                            if (paymentMethod.matches("cash")) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.booked_not_discount_cash), Toast.LENGTH_SHORT).show();

                            } else {
                                mOrderCalculate = new OrderCalculate(salon.getId(), product.getId(), addonsIdsList, dateString, nameEdit.getText().toString(), surNameEdit.getText().toString(), emailEdit.getText().toString(), phoneEdit.getText().toString(), "", newsletterCheck.isChecked(), checkoutActivity.coupon, paymentMethod);
                                new CreateOrderAsyncTask(mOrderCalculate).execute();
                            }

                        }
                    }
                }


                break;

        }


    }

    /**
     * Clears the background of all five rows, then highlights only the row matching paymentMethod;
     * "voucher" or an empty value leaves no row highlighted.
     */
    private void setBackgroundButtonColor() {
        cashLayout.setBackgroundResource(0);
        idealLayout.setBackgroundResource(0);
        visaLayout.setBackgroundResource(0);
        masterLayout.setBackgroundResource(0);
        amexLAyout.setBackgroundResource(0);


        int paymentMethodResource;

        // The code is first mapped to an index, then the index to a background, so an unknown code
        // falls to -1 and highlights nothing.
        switch (paymentMethod) {
            case "cash":
                paymentMethodResource = 0;
                break;

            case "ideal":
                paymentMethodResource = 1;
                break;
            case "visa":
                paymentMethodResource = 2;
                break;

            case "mc":
                paymentMethodResource = 3;
                break;
            case "amex":
                paymentMethodResource = 4;
                break;

            default:
                paymentMethodResource = -1;

        }


        switch (paymentMethodResource) {
            case 0:
                cashLayout.setBackground(getResources().getDrawable(R.drawable.leftroundedcorner));
                break;

            case 1:
                idealLayout.setBackground(getResources().getDrawable(R.drawable.rightroundedcorner));
                break;
            case 2:
                visaLayout.setBackground(getResources().getDrawable(R.drawable.leftroundedcorner));
                break;

            // Mastercard gets a flat orange colour instead of a rounded drawable. For example,
            // "mc" maps to 3 and only this row turns orange. Cash and visa take the left-rounded
            // shape, ideal and amex the right-rounded one.
            case 3:
                masterLayout.setBackgroundColor(getResources().getColor(R.color.rb_orange));
                break;
            case 4:
                amexLAyout.setBackground(getResources().getDrawable(R.drawable.rightroundedcorner));
                break;

        }
    }

    /**
     * Must run before any text or listener is set in onCreateView. Each cast assumes the same view
     * type in both layouts, and an id absent from the layout leaves its field null.
     */
    public void setIds(View rootView) {

        loginButton = (Button) rootView.findViewById(R.id.button_ckeckout_login);
        payButton = (Button) rootView.findViewById(R.id.pay_button);
        nameEdit = (EditText) rootView.findViewById(R.id.checkout_name_edittext);
        surNameEdit = (EditText) rootView.findViewById(R.id.checkout_surname_edittext);
        emailEdit = (EditText) rootView.findViewById(R.id.checkout_email_edittext);
        phoneEdit = (EditText) rootView.findViewById(R.id.checkout_phone_edittext);
        newsletterCheck = (CheckBox) rootView.findViewById(R.id.checkbox_checkOut);

        cash = (ImageButton) rootView.findViewById(R.id.cash_button);
        ideal = (ImageButton) rootView.findViewById(R.id.ideal_button);
        visa = (ImageButton) rootView.findViewById(R.id.visa_button);
        mastercard = (ImageButton) rootView.findViewById(R.id.mastercard_button);
        americanExpress = (ImageButton) rootView.findViewById(R.id.american_express_button);
        cashLayout = (RelativeLayout) rootView.findViewById(R.id.cashrelativeLayout);
        idealLayout = (RelativeLayout) rootView.findViewById(R.id.idealrelativeLayout);
        visaLayout = (RelativeLayout) rootView.findViewById(R.id.visarelativeLayout);
        masterLayout = (RelativeLayout) rootView.findViewById(R.id.masterrelativeLayout);
        amexLAyout = (RelativeLayout) rootView.findViewById(R.id.amexrelativeLayout);

    }

    /**
     * Checks name, surname, email, phone and payment method in that order, shows a toast for the
     * first failure only, and returns true only when every check passes. For example, an empty
     * surname together with a bad email shows only the surname message.
     */
    public boolean checkOrderValues() {

        boolean ret = false;

        // matches("") is true only for an empty string, so a name made only of spaces passes.
        if (nameEdit.getText().toString().matches("")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.checkout_insert_name), Toast.LENGTH_SHORT).show();
        } else if (surNameEdit.getText().toString().matches("")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.checkout_insert_surname), Toast.LENGTH_SHORT).show();
        } else if (!EditTextValidator.isEmailValid(emailEdit.getText().toString())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.checkout_insert_email), Toast.LENGTH_SHORT).show();
        } else if (!EditTextValidator.isPhoneValid(phoneEdit.getText().toString())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.checkout_insert_phone), Toast.LENGTH_SHORT).show();
        } else if (paymentMethod.matches("")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.checkout_insert_payment_method), Toast.LENGTH_SHORT).show();
        } else {
            ret = true;
        }

        return ret;

    }

    /**
     * Creates the order off the main thread. Then, on the main thread, it asks for the checkout
     * data and opens the payment page or the booked screen. It is an inner class, so it reads the
     * fragment's paymentMethod, orderCalculation and activity.
     */
    class CreateOrderAsyncTask extends AsyncTask<String, Void, OrderCreate> {
        private Exception exception;
        private OrderCalculate orderCalculate;

        CreateOrderAsyncTask(OrderCalculate orderCalculate) {
            this.orderCalculate = orderCalculate;
        }

        /**
         * execute is called with no arguments, so urls is empty; the request comes from the
         * constructor instead.
         */
        @Override
        protected OrderCreate doInBackground(String... urls) {

            OrderCreate ret;
            try {
                ret = Zenrito.Api(getActivity()).getOrderCreate(orderCalculate);
            } catch (RetrofitError e) {
                e.printStackTrace();
                // A RetrofitError is turned into an OrderCreate holding the parsed status and
                // cause, so onPostExecute handles errors through the same status check as
                // successes.
                ResponseRetrofitError responseRetrofitError = new ResponseErrorParse().getRetrofitErrorResponse(e.getResponse());

                ret = new OrderCreate(responseRetrofitError.getStatus(), responseRetrofitError.getCause());

            }

            return ret;

        }

        @Override
        protected void onPostExecute(final OrderCreate mOrderCreate) {

            // Only the exact status "success" goes on to checkout; any other status, including one
            // built from an error in doInBackground, shows the error toast and closes the
            // activity.
            if ("success".equals(mOrderCreate.getStatus())) {
                // The order id is narrowed to int for the checkout call.
                Zenrito.Api(getActivity()).getCheckout((int) mOrderCreate.getOrder().getId(),
                        new Callback<CheckOutResponse>() {
                            @Override
                            public void success(CheckOutResponse checkOutResponse, Response response) {

                                // A null status leads to the online payment page; any status at
                                // all sends the user straight to the booked screen.
                                if (checkOutResponse.getStatus() == null) {

                                    try {

                                        // Each value is URL-encoded as UTF-8, so a space becomes
                                        // "+" and reserved characters are escaped. The amount is
                                        // sent as the integer's decimal text, and brandCode is the
                                        // method chosen in this form.
                                        String url = checkOutResponse.getPaymentProviderUrl() + "?merchantReference=" + URLEncoder.encode(checkOutResponse.getMerchantReference(), "UTF-8") +
                                                "&paymentAmount=" + URLEncoder.encode(Integer.toString(checkOutResponse.getPaymentAmount()), "UTF-8") +
                                                "&currencyCode=" + URLEncoder.encode(checkOutResponse.getCurrencyCode(), "UTF-8") +
                                                "&shipBeforeDate=" + URLEncoder.encode(checkOutResponse.getShipBeforeDate(), "UTF-8") +
                                                "&merchantAccount=" + URLEncoder.encode(checkOutResponse.getMerchantAccount(), "UTF-8") +
                                                "&sessionValidity=" + URLEncoder.encode(checkOutResponse.getSessionValidity(), "UTF-8") +
                                                "&shopperLocale=" + URLEncoder.encode(checkOutResponse.getShopperLocale(), "UTF-8") +
                                                "&countryCode=" + URLEncoder.encode(checkOutResponse.getCountryCode(), "UTF-8") +
                                                "&skinCode=" + URLEncoder.encode(checkOutResponse.getSkinCode(), "UTF-8") +
                                                "&merchantSig=" + URLEncoder.encode(checkOutResponse.getMerchantSig(), "UTF-8") +
                                                "&brandCode=" + URLEncoder.encode(paymentMethod, "UTF-8");


                                        // Opens the URL in whatever app handles it, then closes
                                        // the checkout activity. Any exception while building or
                                        // starting it is only printed, and the screen stays open.
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);
                                        getActivity().finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    // The fragment's own arguments are passed on, with the created
                                    // order and the calculation added under their own keys.
                                    Bundle bundle = getArguments();
                                    bundle.putParcelable("OrderCreate", Parcels.wrap(mOrderCreate));
                                    bundle.putParcelable("OrderCalculation", Parcels.wrap(orderCalculation));

                                    NavigationUtils.goToBooked(getActivity(), bundle);


                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {

                                error.printStackTrace();
                                // The order exists already, so the form closes rather than
                                // letting another tap create a second one.
                                if (getActivity() == null) return;
                                Toast.makeText(getActivity(), getResources().getString(R.string.booked_error_creating_order), Toast.LENGTH_LONG).show();
                                getActivity().finish();
                            }
                        });
            } else {
                // Also reached when doInBackground turned a RetrofitError into a non-success
                // status; the activity closes, so the form cannot be sent again.
                Toast.makeText(getActivity(), getResources().getString(R.string.booked_error_creating_order), Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }
    }
}
