package com.zenrito.android.search;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.zenrito.android.R;
import com.zenrito.android.TestBackend;
import com.zenrito.android.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void homeShowsTheCountOnTheSearchButton() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Button button = (Button) activity.findViewById(R.id.search_button);
                return button != null && button.getText().toString().startsWith("Show");
            }
        });
        assertEquals("Show 4 salons", ((Button) activity.findViewById(R.id.search_button)).getText().toString());
    }
}
