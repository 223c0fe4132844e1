/*
 * Checks the app's derived numbers on small tables written straight into the preferences, after
 * App.newProcess clears the static caches. Each expected value traces back to the rows written in
 * newProcess. band builds fare rows whose numbers show which column was read.
 */
package com.telbevex.pakrail1;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.data.TrainHelper;
import app.model.Schedule;
import app.model.Timing;
import app.model.Track;

/**
 * The rules the screens rest on, on small tables saved as the sync saves them.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void newProcess() throws Exception {
        App.newProcess();
        table("tr", "[{t:7,r:'UP',u:'u7',e:'A L1 C',n:'Seven',c:'e'},{t:8,r:'DN',u:'u8',e:'C L1 B',n:'Eight',c:'e'}]");
        table("tm", "[{t:7,u:1,a:0,d:600,s:'A'},{t:7,u:2,a:615,d:620,s:'B'},{t:7,u:3,a:700,d:0,s:'C'},"
                + "{t:8,u:4,a:0,d:100,s:'C'},{t:8,u:5,a:160,d:0,s:'B'}]");
        table("tk", "[{c:'A',l:'L1',d:0},{c:'B',l:'L1',d:40},{c:'C',l:'L1',d:100},{c:'C',l:'L2',d:0},{c:'D',l:'L2',d:30}]");
        table("fr", "[" + band("1-100", 1, 100, 1000) + "," + band("101-500", 101, 500, 2000) + "]");
    }

    static void table(String key, String json) {
        // commit writes synchronously, so the tables are in place before any test reads them.
        TrainHelper.getPrefs().edit().putString("database@#" + key, json).commit();
    }

    /** A fare band whose column named xN holds base + the class's place in "eabsfp" * 100 + N. */
    static String band(String range, int min, int max, int base) {
        StringBuilder row = new StringBuilder("{range:'" + range + "',min:" + min + ",max:" + max + ",pax:" + (base + 999));
        String columns = "a3 e3 p29 b29 a29 e29 b25 a25 e25 s1 b1 a1 e1 s7 b7 a7 e7 b45 a45 e45 s15 b15 a15 e15 "
                + "s39 b39 a39 f39 e39 b41 e41 b5 e5 b31 s35 b35 e35";
        for (String column : columns.split(" ")) {
            // For b29 with base 1000, b sits at index 2 of "eabsfp", giving 1000 + 200 + 29 =
            // 1229. pax is base + 999, here 1999.
            int value = base + "eabsfp".indexOf(column.charAt(0)) * 100 + Integer.parseInt(column.substring(1));
            row.append(',').append(column).append(':').append(value);
        }
        return row.append('}').toString();
    }

    @Test
    public void stopsGetStayLeadTransitAndRunningMinutesPerRun() {
        ArrayList<Timing> stops = TrainHelper.getStops();
        Timing b = stops.get(1), c = stops.get(2), nextRunFirst = stops.get(3), nextRunB = stops.get(4);

        // 5 is 620 - 615, 15 is 615 - 600 and 80 is 700 - 620; 20 is 620 - 600 and C's 100 is 700
        // - 600. Train 8's B gets 160 - 100 = 60, and train 8's first stop gets 0.
        assertEquals(5, b.stayMinutes);
        assertEquals(15, b.leadMinutes);
        assertEquals(80, b.transitMinutes);
        assertEquals(20, b.runningMinutes);
        assertEquals(0, c.stayMinutes);
        assertEquals(0, c.transitMinutes);
        assertEquals(100, c.runningMinutes);
        assertEquals(0, nextRunFirst.leadMinutes);
        assertEquals(0, nextRunFirst.runningMinutes);
        assertEquals(60, nextRunB.runningMinutes);
    }

    @Test
    public void scheduleDurationRunsFromTheFirstStopToTheLastLessItsStay() {
        ArrayList<Timing> stops = TrainHelper.getStopsBetween(7, "B", "C");
        Schedule schedule = new Schedule(7, "B", "C", "e", "A L1 C", 60, new ArrayList<>(), stops);

        // 80 runs from B's 620 to C's 700, and lastIndex 1 is C's place in the two stops.
        assertEquals(80, schedule.duration);
        assertEquals(1, schedule.lastIndex);
        assertEquals("UP", schedule.direction);
    }

    static String route(ArrayList<Track> tracks) {
        StringBuilder text = new StringBuilder();
        for (Track track : tracks) {
            text.append(track.station).append(track.distance).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void routesRunFromTheFirstStationWithRunningKmAcrossLines() {
        assertEquals("A0 B40 C100", route(TrainHelper.buildRoute("A L1 C")));
        // Reversed, the km count from C: B is 100 - 40 = 60 and A is 100. Across lines C's 100
        // carries on, so D is 100 + 30. filterSegment keeps B's 40 rather than restarting at 0.
        assertEquals("C0 B60 A100", route(TrainHelper.buildRoute("C L1 A")));
        assertEquals("A0 B40 C100 D130", route(TrainHelper.buildRoute("A L1 C L2 D")));
        assertEquals("B40 C100", route(TrainHelper.filterSegment(TrainHelper.buildRoute("A L1 C"), "B", "C")));
    }

    static Schedule fare(int trainId, int km) {
        Schedule schedule = new Schedule();
        schedule.trainId = trainId;
        schedule.distance = km;
        return TrainHelper.computeFare(schedule);
    }

    @Test
    public void fareTakesTheFirstBandHoldingTheKmAndTheTrainsColumns() {
        Schedule all = fare(0, 100);
        // Train 0 at 100 km reads the 1-100 band: 1001 is e1, 1201 is b1, 1139 is f39 and 1529 is
        // p29.
        assertEquals(1001, all.getFare("e"));
        assertEquals(1201, all.getFare("b"));
        assertEquals(1101, all.getFare("a"));
        assertEquals(1301, all.getFare("s"));
        assertEquals(1139, all.getFare("f"));
        assertEquals(1529, all.getFare("p"));

        Schedule tezgam = fare(3, 101);
        // Train 3 at 101 km reads columns ending in 3 (e3 2003, a3 2103), and with no b3 column it
        // gets 0. Train 999 gets pax 2999, and 501 km lies beyond every band.
        assertEquals(2003, tezgam.getFare("e"));
        assertEquals(2103, tezgam.getFare("a"));
        assertEquals(0, tezgam.getFare("b"));

        Schedule other = fare(999, 300);
        assertEquals(2999, other.getFare("e"));
        assertEquals(0, other.getFare("a"));

        assertEquals(0, fare(1, 501).getFare("e"));
    }

    @Test
    public void timesShowAsClockTimesWithinTheDay() {
        Timing timing = new Timing();
        assertEquals("_____", timing.formatTime(0));
        assertEquals("01:15", timing.formatTime(75));
        // 1530 runs past a day and shows as 90 minutes, 01:30. 2.05 hours is 2 h 3 min 0 s.
        assertEquals("01:30", timing.formatTime(1530));
        assertEquals("23:59", timing.formatTime(1439));
        assertEquals("020300", app.util.TimeFormat.formatDecimalTime(2.05));
    }

    @Test
    public void tablesNeverStoredGiveEmptyLists() {
        // Only tk is removed. Classes and guides were never written, and each read still gives an
        // empty list.
        TrainHelper.getPrefs().edit().remove("database@#tk").commit();
        assertEquals(0, app.data.LocalData.getClasses().size());
        assertEquals(0, app.data.LocalData.getGuides().size());
        assertEquals(0, app.data.LocalData.getTracks().size());
    }
}
