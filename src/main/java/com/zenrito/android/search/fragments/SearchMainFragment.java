/*
 * Drives the search start screen. The user picks a city, a treatment category, a day and
 * optionally a part of the day. Each choice is written as a filter onto the shared SalonSearcher
 * and followed by a new count request, whose result is shown on the search button. City and
 * category come back from other activities through onActivityResult, while day and part of day are
 * set directly in onClick, which also swaps highlight backgrounds and text colours. The static
 * flags record which of city, category and day were chosen; onResume clears every filter and label
 * whose flag is unset, and pressing search resets all three flags and opens the salon list.
 */
package com.zenrito.android.search.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.models.Categories;
import com.zenrito.android.models.City;
import com.zenrito.android.models.CountResult;
import com.zenrito.android.models.Date;
import com.zenrito.android.salonlist.SalonListActivity;
import com.zenrito.android.search.DatePickerActivity;
import com.zenrito.android.search.MainActivity;
import com.zenrito.android.search.SearchCategoriesActivity;
import com.zenrito.android.search.SearchLocationActivity;
import com.zenrito.android.util.MainApplication;

import java.util.Calendar;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchMainFragment extends Fragment implements View.OnClickListener {

	private SalonSearcher searcher;

	/**
	 * Set by the today and tomorrow buttons and read right after by updateResultButtonByDate.
	 */
	private Date date;
	/**
	 * Category name passed to the salon list as the "category" extra; clearViews nulls it when no
	 * category flag is set.
	 */
	private String categorySelected;

	/**
	 * Static, so the flags outlive this fragment instance and are shared by every instance; each
	 * is set when its choice is made and all three are reset when search is pressed.
	 */
	private static boolean FLAG_DATE = false;
	private static boolean FLAG_CATEGORY = false;
	private static boolean FLAG_CITY = false;

	private TextView todayTV;
	private TextView tomorrowTV;
	private TextView dateTV;

	private TextView morningTV;
	private TextView afternoonTV;
	private TextView eveningTV;

	/**
	 * Last choices and count kept as strings only for the analytics event in tagManagerDataSend;
	 * empty strings until set.
	 */
	private String resultsLocation = "";
	private String resultsCount = "";
	private String selectedDay = "";
	private String selectedDayPart = "";
	private String selectedCategory = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hooks the system UI listener on the host activity's window, which is already attached by
		// the time onCreate runs.
		UiChangeListener();
		searcher = SalonSearcher.getInstance(getActivity());
		// Drops any filter on the singleton searcher that no flag protects, before the first count
		// request.
		clearSalonSearcher();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_main, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		todayTV = (TextView) getView().findViewById(R.id.search_select_date_button_today);
		tomorrowTV = (TextView) getView().findViewById(R.id.search_select_date_button_tomorrow);
		dateTV = (TextView) getView().findViewById(R.id.search_select_date_button);

		morningTV = (TextView) getView().findViewById(R.id.search_select_time_button_morning);
		afternoonTV = (TextView) getView().findViewById(R.id.search_select_time_button_afternoon);
		eveningTV = (TextView) getView().findViewById(R.id.search_select_time_button_evening);

		// First count request; onResume sends another right after, so a new screen asks twice.
		updateResultCount();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this screen: after the salon list all flags are reset, so
		// everything is cleared, while a return from a picker keeps the flagged choices because
		// onActivityResult runs first.
		clearSalonSearcher();
		clearViews();
		getView().findViewById(R.id.search_button).setOnClickListener(this);
		getView().findViewById(R.id.search_salons_location).setOnClickListener(this);
		getView().findViewById(R.id.search_salons_location_icon).setOnClickListener(this);
		getView().findViewById(R.id.search_salons_category).setOnClickListener(this);
		getView().findViewById(R.id.search_salons_category_icon).setOnClickListener(this);
		getView().findViewById(R.id.search_select_date_button_today).setOnClickListener(this);
		getView().findViewById(R.id.search_select_date_button_tomorrow).setOnClickListener(this);
		getView().findViewById(R.id.search_select_date_button).setOnClickListener(this);
		getView().findViewById(R.id.search_select_time_button_morning).setOnClickListener(this);
		getView().findViewById(R.id.search_select_time_button_evening).setOnClickListener(this);
		getView().findViewById(R.id.search_select_time_button_afternoon).setOnClickListener(this);
		// The count now reflects only the filters left after clearing.
		updateResultCount();
	}

	@Override
	public void onClick(View v) {
		Calendar c;
		switch (v.getId()) {
			case R.id.search_salons_category:
			case R.id.search_salons_category_icon: {
				treatmentButtonHandle();
				break;
			}
			case R.id.search_salons_location:
			case R.id.search_salons_location_icon: {
				locationButtonHandle();
				break;
			}
			case R.id.search_button: {
				// Analytics failures are caught so the search still opens.
				try {
					tagManagerDataSend();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Flags are reset before leaving, so the next onResume clears every filter and
				// label and the screen starts fresh.
				FLAG_DATE = false;
				FLAG_CATEGORY = false;
				FLAG_CITY = false;
				Intent searchIntent = new Intent(getActivity(), SalonListActivity.class);
				searchIntent.putExtra("location", ((MainActivity) getActivity()).getLocation());
				searchIntent.putExtra("category", categorySelected);
				startActivity(searchIntent);

				// The checkbox may be absent from the layout, hence the null check; its state sets
				// the app-wide debug switch on each search.
				CheckBox buttonDebug = (CheckBox) getView().findViewById(R.id.search_debug_checkbox);
				if (buttonDebug != null && buttonDebug.isChecked()) {
					MainApplication.debugApplication = true;
				} else {
					MainApplication.debugApplication = false;
				}
				break;
			}
			case R.id.search_select_date_button_today: {
				// A new day drops the part-of-day filter, and setBackgroundAllButtonColor below
				// removes the part-of-day highlight to match.
				SalonSearcher.getInstance(getActivity()).daypartFilter = null;
				c = Calendar.getInstance();
				// Date takes the day, the zero-based month and the year in the form Calendar
				// returns them.
				date = new Date(c.get(Calendar.DATE), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
				FLAG_DATE = true;
				setBackgroundAllButtonColor();
				getView().findViewById(R.id.search_select_date_button_today).setBackground(getResources().getDrawable(R.drawable.leftroundedcorner));
				clearTextColours();
				todayTV.setTextColor(getResources().getColor(R.color.white));
				updateResultButtonByDate(date);
				break;
			}
			case R.id.search_select_date_button_tomorrow: {
				SalonSearcher.getInstance(getActivity()).daypartFilter = null;
				c = Calendar.getInstance();
				// Writes the next day into the date field, which is read a few lines below.
				setDateTomorrow(c);
				FLAG_DATE = true;
				setBackgroundAllButtonColor();
				clearTextColours();
				tomorrowTV.setTextColor(getResources().getColor(R.color.white));
				getView().findViewById(R.id.search_select_date_button_tomorrow).setBackgroundColor(getResources().getColor(R.color.rb_orange));
				updateResultButtonByDate(date);
				break;
			}
			case R.id.search_select_date_button: {
				SalonSearcher.getInstance(getActivity()).daypartFilter = null;
				clearTextColours();
				dateTV.setTextColor(getResources().getColor(R.color.white));
				setBackgroundAllButtonColor();
				getView().findViewById(R.id.search_select_date_button).setBackground(getResources().getDrawable(R.drawable.rightroundedcorner));
				Intent DatePickerIntent = new Intent(getActivity(), DatePickerActivity.class);
				// Request code 1 is the one onActivityResult treats as the date picker reply.
				startActivityForResult(DatePickerIntent, 1);
				break;
			}
			case R.id.search_select_time_button_morning: {
				// Stored as a path-style segment on the searcher; morning spans 0:00 to 12:00,
				// afternoon 12:00 to 18:00 and evening 18:00 to 24:00.
				SalonSearcher.getInstance(getActivity()).daypartFilter = "/start-time=0:00/end-time=12:00";
				// Only the part-of-day buttons lose their highlight, so the chosen day stays
				// marked.
				setBackgroundPartButtonColor();
				clearPartDayTextColours();
				morningTV.setTextColor(getResources().getColor(R.color.white));
				getView().findViewById(R.id.search_select_time_button_morning).setBackground(getResources().getDrawable(R.drawable.leftroundedcorner));
				selectedDayPart = "morning";
				updateResultCount();
				break;
			}
			case R.id.search_select_time_button_afternoon: {
				SalonSearcher.getInstance(getActivity()).daypartFilter = "/start-time=12:00/end-time=18:00";
				setBackgroundPartButtonColor();
				clearPartDayTextColours();
				afternoonTV.setTextColor(getResources().getColor(R.color.white));
				getView().findViewById(R.id.search_select_time_button_afternoon).setBackgroundColor(getResources().getColor(R.color.rb_orange));
				selectedDayPart = "afternoon";
				updateResultCount();
				break;
			}
			case R.id.search_select_time_button_evening: {
				SalonSearcher.getInstance(getActivity()).daypartFilter = "/start-time=18:00/end-time=24:00";
				setBackgroundPartButtonColor();
				clearPartDayTextColours();
				eveningTV.setTextColor(getResources().getColor(R.color.white));
				getView().findViewById(R.id.search_select_time_button_evening).setBackground(getResources().getDrawable(R.drawable.rightroundedcorner));
				selectedDayPart = "evening";
				updateResultCount();
				break;
			}
		}
	}

	private void locationButtonHandle() {
		Intent searchLocationIntent = new Intent(getActivity(), SearchLocationActivity.class);
		searchLocationIntent.putExtra("location", ((MainActivity) getActivity()).getLocation());
		startActivityForResult(searchLocationIntent, SearchLocationActivity.PICK_LOCATION_REQUEST);
	}

	private void treatmentButtonHandle() {
		Intent searchCategoryIntent = new Intent(getActivity(), SearchCategoriesActivity.class);
		startActivityForResult(searchCategoryIntent, SearchCategoriesActivity.PICK_CATEGORY_REQUEST);
	}

	/**
	 * Removes the background from all six day and part-of-day buttons; setBackgroundResource(0)
	 * leaves none.
	 */
	private void setBackgroundAllButtonColor() {
		getView().findViewById(R.id.search_select_date_button_today).setBackgroundResource(0);
		getView().findViewById(R.id.search_select_date_button_tomorrow).setBackgroundResource(0);
		getView().findViewById(R.id.search_select_date_button).setBackgroundResource(0);

		getView().findViewById(R.id.search_select_time_button_morning).setBackgroundResource(0);
		getView().findViewById(R.id.search_select_time_button_evening).setBackgroundResource(0);
		getView().findViewById(R.id.search_select_time_button_afternoon).setBackgroundResource(0);
	}

	private void setBackgroundPartButtonColor() {
		getView().findViewById(R.id.search_select_time_button_morning).setBackgroundResource(0);
		getView().findViewById(R.id.search_select_time_button_evening).setBackgroundResource(0);
		getView().findViewById(R.id.search_select_time_button_afternoon).setBackgroundResource(0);
	}

	/**
	 * Resets all six labels to gray before the caller sets one of them to white.
	 */
	private void clearTextColours() {
		todayTV.setTextColor(getResources().getColor(R.color.rb_gray_darknest));
		tomorrowTV.setTextColor(getResources().getColor(R.color.rb_gray_darknest));
		dateTV.setTextColor(getResources().getColor(R.color.rb_gray_darknest));

		morningTV.setTextColor(getResources().getColor(R.color.rb_gray_darknest));
		afternoonTV.setTextColor(getResources().getColor(R.color.rb_gray_darknest));
		eveningTV.setTextColor(getResources().getColor(R.color.rb_gray_darknest));
	}

	private void clearPartDayTextColours() {
		morningTV.setTextColor(getResources().getColor(R.color.rb_gray_darknest));
		afternoonTV.setTextColor(getResources().getColor(R.color.rb_gray_darknest));
		eveningTV.setTextColor(getResources().getColor(R.color.rb_gray_darknest));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SearchLocationActivity.PICK_LOCATION_REQUEST) {
			City city = null;
			// data is null when the picker closes without a choice; the exception this raises is
			// swallowed, city stays null and nothing changes.
			try {
				city = Parcels.unwrap(data.getParcelableExtra("city"));
			} catch (Exception e) {
			}
			if (city != null) {
				Button button = (Button) getView().findViewById(R.id.search_salons_location);
				button.setText(city.getName());
				// The city's name becomes the location filter, and the flag lets it survive the
				// next onResume.
				SalonSearcher.getInstance(getActivity()).locationFilter = city.getName();
				resultsLocation = city.getName();
				FLAG_CITY = true;
				updateResultCount();
			}
		} else if (requestCode == 1) {
			Date date = null;
			try {
				date = (Date) data.getSerializableExtra("date");
				// Set whenever data is non-null, even if the extra holds no date.
				FLAG_DATE = true;
			} catch (Exception e) {
			}
			if (date != null) {
				// Shows the chosen day, makes the part-of-day row visible and sets the date
				// filter.
				updateResultButtonByDate(date);
			}
		} else if (requestCode == SearchCategoriesActivity.PICK_CATEGORY_REQUEST) {
			Categories category = null;
			try {
				category = Parcels.unwrap(data.getParcelableExtra("category"));
			} catch (Exception e) {
			}
			if (category != null) {
				categorySelected = category.getCategoryName();
				Button button = (Button) getView().findViewById(R.id.search_salons_category);
				button.setText(category.getCategoryName());
				SalonSearcher.getInstance(getActivity()).categoryFilter = category;
				// Choosing a category empties the latitude and longitude filters on the searcher.
				SalonSearcher.getInstance(getActivity()).latitudeFilter = "";
				SalonSearcher.getInstance(getActivity()).longitudeFilter = "";
				selectedCategory = categorySelected;
				FLAG_CATEGORY = true;
				updateResultCount();
			}
		}
	}

	/**
	 * Shows the plain label while the count loads, then asynchronously replaces it with a label
	 * formatted with the amount.
	 */
	private void updateResultCount() {
		((Button) getView().findViewById(R.id.search_button)).setText(getActivity().getString(R.string.search_button));

		searcher.getResultCount(new Callback<CountResult>() {
			@Override
			public void success(CountResult result, Response response) {
				// The view is gone if the fragment was destroyed before the reply; the result is
				// then dropped.
				View v = getView();
				if (v != null) {
					((Button) v.findViewById(R.id.search_button)).setText(getActivity().getString(R.string.search_button_count, result.getAmount()));
					// Kept as text for the analytics event.
					resultsCount = Integer.toString(result.getAmount());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// On failure the button keeps the plain label.
				error.printStackTrace();
			}
		});
	}

	private void setDateTomorrow(Calendar c) {
		// If today is the month's last day (for example day 30, where getActualMaximum gives 30),
		// tomorrow is day 1 of the next month; getActualMaximum(MONTH) is 11, the zero-based last
		// month, so that case rolls over the year as well.
		if (c.getActualMaximum(Calendar.DATE) == c.get(Calendar.DATE)) {
			if (c.getActualMaximum(Calendar.MONTH) == c.get(Calendar.MONTH)) {
				// last day of the year: tomorrow is January 1st of the next year
				date = new Date(1, 0, c.get(Calendar.YEAR) + 1);
			} else {
				date = new Date(1, c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
			}
		} else {
			date = new Date(c.get(Calendar.DATE) + 1, c.get(Calendar.MONTH), c.get(Calendar.YEAR));
		}
	}

	/**
	 * Also shows the part-of-day row and the date label, which clearViews hides when no day is
	 * flagged; needs the view to exist.
	 */
	public void updateResultButtonByDate(Date date) {
		getView().findViewById(R.id.search_select_time_buttons).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.tv_date).setVisibility(View.VISIBLE);
		TextView tv_date = (TextView) getView().findViewById(R.id.tv_date);
		tv_date.setText(date.getDateStringFormat());
		selectedDay = date.getDateStringFormat();

		SalonSearcher.getInstance(getActivity()).dateFilter = date;
		updateResultCount();
	}

	/**
	 * City, category and day filters are kept only when their flag is set; part of day, name,
	 * subcategory, sort, distance, price and men-only are always reset.
	 */
	private void clearSalonSearcher() {
		if (!FLAG_CITY) searcher.locationFilter = null;
		if (!FLAG_CATEGORY) searcher.categoryFilter = null;
		if (!FLAG_DATE) searcher.dateFilter = null;
		searcher.subcategoryFilter = null;
		searcher.daypartFilter = null;
		searcher.nameFilter = null;
		searcher.sortOption = null;
		searcher.distanceFilter = null;
		searcher.priceFilter = null;
		searcher.menOnlyFilter = false;
	}

	/**
	 * Mirrors clearSalonSearcher for labels and highlights: unflagged city and category buttons
	 * get their default text back, and with no day flagged the day highlights go and the
	 * part-of-day row and date label are hidden.
	 */
	private void clearViews() {
		if (!FLAG_CITY) {
			Button clearCityButton = ((Button) getView().findViewById(R.id.search_salons_location));
			clearCityButton.setText(getString(R.string.search_salons_location));
		}

		if (!FLAG_CATEGORY) {
			categorySelected = null;
			Button clearCategoryButton = ((Button) getView().findViewById(R.id.search_salons_category));
			clearCategoryButton.setText(getString(R.string.search_salons_category));
		}

		// The part-of-day filter is always cleared, so its highlight goes too.
		setBackgroundPartButtonColor();
		clearPartDayTextColours();
		selectedDayPart = "";
		if (!FLAG_DATE) {
			setBackgroundAllButtonColor();
			clearTextColours();
			// INVISIBLE keeps the row's space in the layout, so the screen does not shift when the
			// row reappears.
			getView().findViewById(R.id.search_select_time_buttons).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.tv_date).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Whenever the system reports the fullscreen flag cleared, for example when the bars are
	 * shown, the listener reapplies sticky immersive mode, hiding the status and navigation bars
	 * again while the layout stays stable.
	 */
	public void UiChangeListener() {
		final View decorView = getActivity().getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				}
			}
		});
	}

	/**
	 * Pushes an openScreen event whose nested map carries the last chosen location, count, day,
	 * part of day and category.
	 */
	private void tagManagerDataSend() {
		DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
		dataLayer.pushEvent("openScreen", DataLayer.mapOf("screenName", "Home Screen", "selectionResults", DataLayer.mapOf("resultsLocation", resultsLocation, "resultsCount", resultsCount, "selectedDay", selectedDay, "selectedDayPart", selectedDayPart, "selectedCategory", selectedCategory)));
	}

}
