/*
 * Robolectric tests of the app's start. The splash downloads the tables from the database, saves
 * each one as a string with its version in TrainHelper's preferences, and opens HomeActivity on
 * the menu screen. Further tests cover a later start that fetches only the tables whose version
 * changed, tables missing on the server, and a device without network.
 */
package com.telbevex.pakrail1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.TrainHelper;
import app.fare.MenuFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashDownloadsEveryTableThenOpensTheMenu() throws Exception {
        HomeActivity home = App.start();

        // Each of the nine tables must be saved under database@# plus its name, with its version
        // under version@# plus its name, equal to 1765000000000L.
        for (String table : new String[]{"tm", "tr", "st", "ln", "tk", "fr", "cl", "gd", "fq"}) {
            assertNotNull(table, App.prefs("database@#" + table));
            assertEquals(1765000000000L, TrainHelper.getPrefs().getLong("version@#" + table, 0));
        }
        assertTrue(App.prefs("database@#st").contains("Karachi Cantt"));
        assertTrue(App.screen(home) instanceof MenuFragment);
    }

    @Test
    public void nextStartDownloadsOnlyTheTablesWhoseVersionChanged() throws Exception {
        App.start();
        // mark the saved copies, to see which ones a new download replaces
        TrainHelper.getPrefs().edit().putString("database@#tr", "[]").putString("database@#st", "[]").commit();
        // After a new process starts, raising the server version of st alone makes st the only
        // table that differs from the saved versions.
        App.newProcess();
        FirebaseDatabase.getInstance().getReference().child("pakral/version/st").setValue(1765000999000L);

        Intent home = App.runSplash();

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // tr keeps the [] marker and st loses it, so only the changed table was downloaded again,
        // and its new version was saved.
        assertEquals("[]", App.prefs("database@#tr"));
        assertNotEquals("[]", App.prefs("database@#st"));
        assertEquals(1765000999000L, TrainHelper.getPrefs().getLong("version@#st", 0));
    }

    @Test
    public void emptyTablesOnTheServerStillOpenTheMenuAndTheirScreens() throws Exception {
        App.newProcess();
        App.newServer();
        for (String table : new String[]{"fq", "ln", "fr"}) {
            // Writing null removes the node, so fq, ln and fr no longer exist on the server.
            FirebaseDatabase.getInstance().getReference().child("pakral/" + table).setValue(null);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, App.runSplash()).setup().get();

        for (String tag : new String[]{"faq_fragment", "classes_fragment", "fare_fragment"}) {
            App.open(home, tag);
            assertEquals(tag, App.screen(home).getTag());
        }
        // A table missing on the server is still saved, as the string null.
        assertEquals("null", App.prefs("database@#fq"));
    }

    @Test
    public void withoutNetworkTheSplashOnlyOffersToExit() throws Exception {
        App.newProcess();
        App.newServer();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash starts no activity and shows an alert instead.
        shadowOf(manager).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        App.idle(4);

        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is expected to finish the splash, and the check below shows no table
        // was saved before that.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(1);
        assertTrue(splash.isFinishing());
        assertNull(App.prefs("database@#tm"));
    }
}
