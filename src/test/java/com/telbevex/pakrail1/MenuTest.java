/*
 * Drives the home screen after a full App.start: each menu button, both share actions, the Urdu
 * and English switch, the splash title and the stubbed location feed. Taps go through click, which
 * idles the main looper so the fragment transaction lands before the screen is read.
 */
package com.telbevex.pakrail1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fare.ClassFragment;
import app.fare.FaqFragment;
import app.fare.FareFragment;
import app.fare.FeedbackFragment;
import app.fare.GuideFragment;
import app.fare.MenuFragment;
import app.fare.StationFragment;
import app.fare.StationInfoFragment;
import app.fare.TimingFragment;
import app.fare.TrackFragment;
import app.fare.TrainInfoFragment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Order matters: index i has to open screens[i] in the first test.
     */
    static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
            R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10};
    HomeActivity home;

    @Before
    public void start() throws Exception {
        home = App.start();
    }

    View click(int id) {
        home.findViewById(id).performClick();
        App.idle(1);
        // The container is read after the idle, so this is the screen the tap opened, not the one
        // before it.
        return App.screen(home).getView();
    }


    @Test
    public void eachMenuButtonOpensItsScreenAndBackReturnsToTheMenu() {
        Class<?>[] screens = {TimingFragment.class, StationFragment.class, TrainInfoFragment.class,
                StationInfoFragment.class, TrackFragment.class, FareFragment.class, ClassFragment.class,
                GuideFragment.class, FeedbackFragment.class, FaqFragment.class};
        for (int i = 0; i < BUTTONS.length; i++) {
            click(BUTTONS[i]);
            assertEquals(screens[i], App.screen(home).getClass());
            // Indexes 8 and 9 (feedback and FAQ) are left through their own back button. The other
            // screens return by showing a default FragmentState, which HomeActivity maps to the
            // menu.
            if (i >= 8) {
                click(R.id.button_back);
            } else {
                home.showFragment(new app.model.FragmentState());
                App.idle(1);
            }
            assertEquals(MenuFragment.class, App.screen(home).getClass());
        }
    }

    @Test
    public void shareButtonAndTopImageShareTheApp() {
        click(R.id.button_share);
        // Each share starts a chooser, and sharedText takes the next started activity, so each
        // share is checked before the next tap.
        assertTrue(App.sharedText(home).startsWith("Let me recommend you this Wonderful application"));
        click(R.id.image_initial_top);
        assertTrue(App.sharedText(home).contains("details?id=com.telbevex.pakrail1"));
    }

    @Test
    public void urduSwitchesTheMenuAndTheNamesInTheLists() {
        click(R.id.text_urdu);
        assertEquals("\u0631\u06cc\u0644 \u0627\u0648\u0642\u0627\u062a", ((Button) home.findViewById(R.id.button1)).getText().toString());
        click(R.id.button_share);
        assertTrue(App.sharedText(home).startsWith("\u0645\u06cc\u06ba"));

        // button3 opens TrainInfoFragment, and its row 0 has to show the first train's Urdu names
        // from the stubs.
        RecyclerView trains = click(R.id.button3).findViewById(R.id.recyclerviewTiming);
        View row = App.row(trains, 0);
        assertEquals("خیبر میل", App.text(row, R.id.textView_train_name));
        assertEquals("کراچی کینٹ", App.text(row, R.id.textView_train_from));

        home.findViewById(R.id.text_english).performClick();
        App.idle(1);
        // The list is looked up again because the language change replaces the screen and its
        // views.
        row = App.row(App.screen(home).getView().findViewById(R.id.recyclerviewTiming), 0);
        assertEquals("Khyber Mail", App.text(row, R.id.textView_train_name));
    }

    @Test
    public void splashTitleShowsItsLabelHighlighted() {
        // Built directly and read at once, before the splash timer has run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView title = splash.findViewById(R.id.textView);
        Spanned label = (Spanned) title.getText();
        BackgroundColorSpan[] spans = label.getSpans(0, label.length(), BackgroundColorSpan.class);

        assertEquals(splash.getString(R.string.app_name), label.toString());
        assertEquals(1, spans.length);
        assertEquals(0xFFFF0021, spans[0].getBackgroundColor());
        assertEquals(label.length(), label.getSpanEnd(spans[0]));
    }

    @Test
    public void trainLocationsReachThePoints() {
        ShowLocation locations = Robolectric.buildActivity(ShowLocation.class).setup().get();
        // One idle lets the database listener deliver the two location entries from the stubs
        // before points is read.
        App.idle(1);

        assertEquals(2, locations.points.size());
        assertEquals("1UP Khyber Mail", locations.points.get(0).name);
        assertEquals(71.5249, locations.points.get(1).longitude, 1e-9);
    }
}
