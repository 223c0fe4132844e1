/*
 * Robolectric tests that open each screen of the app by its fragment tag, act on it as a user
 * would (spinner choices, clicks, typed text), and check the rows, dialogs, shared text, toasts
 * and stored data that result. Before each test, start launches a fresh HomeActivity through
 * App.start. The helpers open, select, list and dialog all work on that activity, so each test
 * relies on start having run first. The expected strings come from one set of trains and stations,
 * so values in one test agree with another: the 1700 km in the train info dialog is also the last
 * running km on the track screen.
 */
package com.telbevex.pakrail1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telbevex.pakrail1.App.row;
import static com.telbevex.pakrail1.App.text;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.TimingDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The activity started for the current test; every helper finds its fragments and views
     * through it.
     */
    HomeActivity home;

    /**
     * Runs before each test, so no screen state or dialog carries over from one test to the next.
     */
    @Before
    public void start() throws Exception {
        home = App.start();
    }

    /**
     * Shows the screen with the given fragment tag on home and returns the view that App.open
     * gives back.
     */
    View open(String tag) {
        return App.open(home, tag);
    }

    /**
     * Picks a spinner item by position, starting at 0. It then calls App.idle(1) so that the
     * screen's response to the new choice can run before the caller reads the screen.
     */
    void select(View screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        App.idle(1);
    }

    /**
     * The generic findViewById infers RecyclerView from the return type, so a view of another
     * class under that id fails with a ClassCastException here.
     */
    static RecyclerView list(View screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Takes the last fragment held by the activity's support fragment manager as the dialog just
     * opened. That fragment must be a DialogFragment with a live dialog, or the cast or the
     * getDialog chain fails. Views are looked up in the dialog window's decor view, because the
     * dialog's content is not inside the screen view.
     */
    View dialog() {
        java.util.List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        return ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog().getWindow().getDecorView();
    }


    @Test
    public void trainTimingListsTheStopsSharesAndOpensAStop() {
        View screen = open("train_timing_fragment");
        // Spinner position 1 is Khyber Mail starting at Peshawar Cantt, as the shared heading and
        // the first row confirm.
        select(screen, R.id.spinnerTiming, 1);
        RecyclerView stops = list(screen, R.id.recyclerviewTiming);

        assertEquals(5, stops.getAdapter().getItemCount());
        assertEquals("Peshawar Cantt", text(row(stops, 0), R.id.title_station));
        assertEquals("08:00", text(row(stops, 0), R.id.dep));
        assertEquals("Lahore", text(row(stops, 1), R.id.title_station));
        assertEquals("16:00", text(row(stops, 1), R.id.arr));
        // The 15 min stay is arrival 16:00 to departure 16:15 (see the shared line below). The 8
        // hrs 15min in the next check matches 08:00 at Peshawar Cantt to 16:15.
        assertEquals("15 min", text(row(stops, 1), R.id.stay));
        assertEquals("8 hrs 15min", text(row(stops, 1), R.id.nmin));

        screen.findViewById(R.id.button_share_contents).performClick();
        // Each stop appears in the shared text as arrival, departure and station name, as the
        // second check shows for Lahore.
        String shared = App.sharedText(home);
        assertTrue(shared, shared.contains("Time Table\nKhyber Mail"));
        assertTrue(shared, shared.contains("16:00 16:15 Lahore"));

        row(stops, 1).performClick();
        App.idle(1);
        // The dialog for Lahore gives Peshawar Cantt as the previous stop and Multan as the next,
        // matching rows 0 and 2 of the same route on the track screen.
        View dialog = dialog();
        assertEquals("Khyber Mail", text(dialog, R.id.textView_train_name));
        assertEquals("Lahore", text(dialog, R.id.textView_station));
        assertEquals("Peshawar Cantt", text(dialog, R.id.textView_moving_var));
        assertEquals("Karachi Cantt", text(dialog, R.id.textView_staying_var));
        assertEquals("Peshawar Cantt", text(dialog, R.id.textView_prev_station_var));
        assertEquals("Multan", text(dialog, R.id.textView_next_station_var));
        assertEquals("5", text(dialog, R.id.textView_distance_var));
        assertEquals("8 hrs 15min", text(dialog, R.id.textView_next_journey_var));
    }

    @Test
    public void stationTimingListsTheTrainsSharesAndOpensATiming() {
        View screen = open("station_timing_fragment");
        // Position 0 is Karachi Cantt, as the shared heading checks; the timing list there holds
        // four trains.
        select(screen, R.id.spinnerTiming, 0);
        RecyclerView trains = list(screen, R.id.recyclerviewTiming);

        assertEquals(4, trains.getAdapter().getItemCount());
        assertEquals("Khyber Mail – (1UP)", text(row(trains, 0), R.id.title_station));
        assertEquals("22:00", text(row(trains, 0), R.id.dep));
        assertEquals("Tezgam – (4DN)", text(row(trains, 3), R.id.title_station));
        assertEquals("23:20", text(row(trains, 3), R.id.arr));

        screen.findViewById(R.id.image_share_contents).performClick();
        String shared = App.sharedText(home);
        assertTrue(shared, shared.contains("Time Table\nKarachi Cantt"));
        // Khyber Mail starts at Karachi Cantt (see the train info test), so it has no arrival
        // there, and its shared line shows _____ in the arrival place.
        assertTrue(shared, shared.contains("_____ 22:00 Khyber Mail – (1UP)"));

        row(trains, 3).performClick();
        App.idle(1);
        // dialog() is called twice; both calls reach the same last fragment, because nothing else
        // opens in between.
        assertEquals("Tezgam", text(dialog(), R.id.textView_train_name));
        assertEquals("Karachi Cantt", text(dialog(), R.id.textView_station));
    }

    @Test
    public void trainInfoListsTheTrainsAndOpensTheirDetails() {
        // No spinner choice is made: the train list is expected to be filled as soon as the screen
        // opens.
        View screen = open("train_info_fragment");
        RecyclerView trains = list(screen, R.id.recyclerviewTiming);

        assertEquals(4, trains.getAdapter().getItemCount());
        View first = row(trains, 0);
        assertEquals("Khyber Mail", text(first, R.id.textView_train_name));
        assertEquals("1UP", text(first, R.id.textView_train_number));
        assertEquals("Karachi Cantt", text(first, R.id.textView_train_from));
        assertEquals("Peshawar Cantt", text(first, R.id.textView_train_to));
        assertEquals("4", text(first, R.id.textView_train_stops));

        first.performClick();
        App.idle(1);
        View dialog = dialog();
        assertEquals("1UP", text(dialog, R.id.textView_train_no));
        assertEquals("Karachi Cantt", text(dialog, R.id.textView_first_var));
        assertEquals("22:00", text(dialog, R.id.textView_dep_var));
        assertEquals("Peshawar Cantt", text(dialog, R.id.textView_last_var));
        assertEquals("5", text(dialog, R.id.textView_total_stops_var));
        // The journey time is the sum of the next two lines: 25 hrs 45min moving plus 35 min
        // staying is 1545 + 35 = 1580 minutes, or 26 hrs 20min.
        assertEquals("26 hrs 20min", text(dialog, R.id.textView_journey_time_var));
        assertEquals("25 hrs 45min", text(dialog, R.id.textView_moving_var));
        assertEquals("35 min", text(dialog, R.id.textView_staying_var));
        assertEquals("1700 km", text(dialog, R.id.textView_distance_var));
    }

    @Test
    public void stationInfoListsTheStationsWithTrainCountsAndLongestStop() {
        RecyclerView stations = list(open("station_info_fragment"), R.id.recyclerviewTiming);

        assertEquals(5, stations.getAdapter().getItemCount());
        assertEquals("Hyderabad", text(row(stations, 1), R.id.textView_train_name));
        assertEquals("4 trains", text(row(stations, 1), R.id.textView_train_from));
        // The expected text has two spaces before min, so the check pins that exact spacing.
        assertEquals("10  min", text(row(stations, 1), R.id.textView_train_to));
        assertEquals("Peshawar Cantt", text(row(stations, 4), R.id.textView_train_name));
        assertEquals("2 trains", text(row(stations, 4), R.id.textView_train_from));
    }

    @Test
    public void trainTrackListsTheRouteWithRunningKm() {
        View screen = open("train_track_fragment");
        select(screen, R.id.spinnerTiming, 1);
        RecyclerView track = list(screen, R.id.recyclerviewTiming);

        assertEquals(5, track.getAdapter().getItemCount());
        // Running km grow from 0 at the first stop to 1700 at the last, the same total the train
        // info dialog shows.
        String[][] expected = {{"Peshawar Cantt", "0"}, {"Lahore", "500"}, {"Multan", "800"}, {"Hyderabad", "1520"}, {"Karachi Cantt", "1700"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], text(row(track, i), R.id.textView_track_station));
            assertEquals(expected[i][1], text(row(track, i), R.id.textView_track_distance));
        }
    }

    @Test
    public void faresListTheTrainsFromOneStationToTheOtherAndSort() {
        View screen = open("fare_fragment");
        select(screen, R.id.spinnerFareFrom, 1);
        select(screen, R.id.spinnerFareTo, 0);
        RecyclerView fares = list(screen, R.id.recyclerviewTiming);

        // Hyderabad to Karachi: both down trains, Tezgam too, though its lead into Hyderabad
        // (165 min) is longer than its lead into Karachi (120 min)
        assertEquals(2, fares.getAdapter().getItemCount());
        View khyber = row(fares, 0);
        assertEquals("Khyber Mail", text(khyber, R.id.textView_train_name));
        assertEquals("2DN", text(khyber, R.id.textView_train_number));
        assertEquals("180", text(khyber, R.id.textView_train_from));
        assertEquals("2h 40m", text(khyber, R.id.textView_train_to));
        assertEquals("Economy Seat: 301", text(khyber, R.id.textView_train_fare_es));
        assertEquals("Economy Berth: 351", text(khyber, R.id.textView_train_fare_eb));
        assertEquals("AC Business: 751", text(khyber, R.id.textView_train_fare_b));
        assertEquals("AC Sleeper: 901", text(khyber, R.id.textView_train_fare_s));
        // A class the train does not carry is hidden with GONE, not left blank: Khyber Mail has no
        // fare_p cell and Tezgam no AC Business.
        assertEquals(View.GONE, khyber.findViewById(R.id.textView_train_fare_p).getVisibility());
        View tezgam = row(fares, 1);
        assertEquals("4DN", text(tezgam, R.id.textView_train_number));
        assertEquals("AC Standard: 603", text(tezgam, R.id.textView_train_fare_a));
        assertEquals(View.GONE, tezgam.findViewById(R.id.textView_train_fare_b).getVisibility());
        // Tezgam's row recycled for Khyber Mail shows the cell it hid again
        RecyclerView.ViewHolder recycled = fares.findViewHolderForAdapterPosition(1);
        // The holder that showed Tezgam is bound to position 0, so the cell Tezgam hid has to be
        // set back to VISIBLE by the bind itself.
        fares.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.textView_train_fare_b).getVisibility());

        // Sorting by duration puts Tezgam first, so its time from Hyderabad to Karachi is expected
        // to be no longer than Khyber Mail's 2h 40m. Sorting by name brings Khyber Mail back to
        // the top (K before T).
        screen.findViewById(R.id.textView_sort_duration).performClick();
        App.idle(1);
        // The list is looked up again after each sort, so the check holds whether the screen
        // updates its adapter or sets a new one.
        assertEquals("Tezgam", text(row(list(screen, R.id.recyclerviewTiming), 0), R.id.textView_train_name));
        screen.findViewById(R.id.textView_sort_name).performClick();
        App.idle(1);
        assertEquals("Khyber Mail", text(row(list(screen, R.id.recyclerviewTiming), 0), R.id.textView_train_name));
    }

    @Test
    public void classesShowTheClassFaresAndTrains() {
        View screen = open("classes_fragment");
        select(screen, R.id.spinnerTiming, 1);

        assertEquals("AC Business", text(screen, R.id.text_guide_title));
        assertEquals("Yes", text(screen, R.id.textView_class_ac));
        assertEquals("6 compartments", text(screen, R.id.textView_class_compartment));
        assertEquals("2 compartments & 40 seats", text(screen, R.id.textView_class_seats));
        assertEquals("Rs. 2251", text(screen, R.id.textView_class_min_fare));
        assertEquals("Rs. 3751", text(screen, R.id.textView_class_kclhr_fare));
        android.widget.ListView trains = screen.findViewById(R.id.listView_class_trains);
        // Only Khyber Mail is expected to carry AC Business, which agrees with the fare rows
        // above, where Tezgam's AC Business cell is hidden.
        assertEquals(1, trains.getAdapter().getCount());
        assertEquals("Khyber Mail", trains.getAdapter().getItem(0));
    }

    @Test
    public void bookingGuideStepsThroughASectionAndStopsAtItsEnds() {
        View screen = open("guide_fragment");
        assertEquals("Online booking", text(screen, R.id.text_guide_title));
        assertTrue(text(screen, R.id.text_guide_description).startsWith("Open the booking site"));
        assertTrue(((android.widget.ImageView) screen.findViewById(R.id.image_guide_depiction)).getDrawable() != null);

        // Two clicks on next move to the step that starts with "Choose the train", and two on
        // previous come back to the first step. No App.idle runs between clicks, so each click
        // must change the text at once.
        screen.findViewById(R.id.button_guide_next).performClick();
        screen.findViewById(R.id.button_guide_next).performClick();
        assertTrue(text(screen, R.id.text_guide_description).startsWith("Choose the train"));
        screen.findViewById(R.id.button_guide_previous).performClick();
        screen.findViewById(R.id.button_guide_previous).performClick();
        assertTrue(text(screen, R.id.text_guide_description).startsWith("Open the booking site"));

        // Spinner position 1 switches to the other section, with its own title and description.
        select(screen, R.id.spinnerTiming, 1);
        assertEquals("At the station", text(screen, R.id.text_guide_title));
        assertTrue(text(screen, R.id.text_guide_description).startsWith("Buy the ticket"));
    }

    /**
     * Sets the text directly, with no key events, as though the user had typed it.
     */
    void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackIsStoredUnderANewChildAndTheFormCleared() {
        View screen = open("feedback_fragment");
        type(screen, R.id.et_feed_title, "Late trains");
        type(screen, R.id.et_feed_message, "Tezgam was two hours late");
        type(screen, R.id.et_feed_contact, "me@example.com");
        screen.findViewById(R.id.button_add_feedback).performClick();
        App.idle(1);

        // App.read returns what is stored at that path. It must hold exactly one child under a
        // generated key, whose label field is the typed title.
        java.util.Map<?, ?> stored = (java.util.Map<?, ?>) App.read("pakrail/feedback");
        assertEquals(1, stored.size());
        assertEquals("Late trains", ((java.util.Map<?, ?>) stored.values().iterator().next()).get("label"));
        // The title field reads empty after a successful add, which shows the form was cleared.
        assertEquals("", text(screen, R.id.et_feed_title));
        assertEquals("Feedback Added Successfully!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackWarnsAndStoresNothing() {
        View screen = open("feedback_fragment");
        type(screen, R.id.et_feed_message, "No title given");
        screen.findViewById(R.id.button_add_feedback).performClick();
        App.idle(1);

        assertEquals("The field Title is Empty!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, App.read("pakrail/feedback"));
    }

    @Test
    public void onATargetOfAndroid11TheWarningIsAPlainToast() {
        // The target SDK is set to 30 before the screen opens. The toast is read right after the
        // click, with no App.idle, so it must be shown during the click itself.
        home.getApplicationInfo().targetSdkVersion = 30;
        View screen = open("feedback_fragment");
        screen.findViewById(R.id.button_add_feedback).performClick();

        assertEquals("The field Title is Empty!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faqShowsTheTableAndRemoteQuestionsAndTogglesAnswers() {
        RecyclerView faqs = list(open("faq_fragment"), R.id.recycler_faq);

        assertEquals(3, faqs.getAdapter().getItemCount());
        View first = row(faqs, 0);
        assertEquals("How early can I book?", text(first, R.id.faq_question));
        assertEquals(View.GONE, first.findViewById(R.id.faq_answer).getVisibility());
        // Each click on the question flips the answer between GONE and VISIBLE. The topic is also
        // shown while the answer is open.
        first.findViewById(R.id.faq_question).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.faq_answer).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.faq_topic).getVisibility());
        first.findViewById(R.id.faq_question).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.faq_answer).getVisibility());
        assertEquals("Is there a discount for students?", text(row(faqs, 2), R.id.faq_question));

        // Opening the screen again still gives three rows, so reopening does not add the questions
        // a second time.
        faqs = list(open("faq_fragment"), R.id.recycler_faq);
        assertEquals(3, faqs.getAdapter().getItemCount());

        // a screen that is closed no longer listens for new questions
        open("initial_fragment");
        java.util.Map<String, String> faq = new java.util.HashMap<>();
        faq.put("q", "Can I change my seat?");
        // push() makes a new key under pakrail/faq. The database posts each change to the
        // listeners whose paths overlap it on the main looper, and App.idle(1) lets them run.
        // LocalData.faqs staying at 3 shows the closed FAQ screen no longer adds what arrives.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("pakrail/faq").push().setValue(faq);
        App.idle(1);
        assertEquals(3, app.data.LocalData.faqs.size());
    }
}
