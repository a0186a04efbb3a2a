/*
 * Drives three screens in Robolectric on top of the database TestApp fills before each test: the
 * saved-sessions list, the exercise detail and the Tabata timer. Each test sets up the activity
 * and reads its views. The timer test moves the paused main looper's clock forward to step through
 * the phases, so its timings are virtual seconds.
 */
package com.valtedor.kettlebellmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class ScreensTest extends TestApp {

    @Test
    public void myWorkoutListsTheSessionsNewestFirstWithTheCountsByType() {
        // Saves workout 1 once and workout 2 twice; the day text carries the id so each entry can
        // be told apart.
        for (int workout : new int[] {1, 2, 2}) {
            ContentValues session = new ContentValues();
            session.put("workout_id", workout);
            session.put("day", "Monday 0" + workout + " March");
            db.saveWorkout(session);
        }
        MyWorkout screen = Robolectric.setupActivity(MyWorkout.class);

        ListView sessions = (ListView) screen.findViewById(R.id.lv_my_workouts);
        assertEquals(3, sessions.getAdapter().getCount());
        // Item 0 is the last session saved, so the list runs newest first; item 2 is the first one
        // saved.
        assertEquals("Strength Split - Monday 02 March", sessions.getAdapter().getItem(0));
        assertEquals("Swing Tabata - Monday 01 March", sessions.getAdapter().getItem(2));
        // The counts follow each session's workout type: workout 1 adds one Tabata, and both
        // workout 2 sessions add to Normal.
        assertEquals("Tabata: 1, Normal: 2, Circuit: 0", text(screen, R.id.tv_counts));
    }

    @Test
    public void exerciseDetailShowsTheExerciseReadFromTheDatabase() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        // Only the id extra picks the exercise; the title and text below come from the database
        // row for exercise 5.
        intent.putExtra(DetailActivity.EXTRA_ID, "5");
        intent.putExtra(DetailActivity.EXTRA_IMAGE, "http://assets.example/assets/images/general/small_turkish_get_up.jpg");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        assertEquals("Turkish Get Up", detail.getSupportActionBar().getTitle());
        assertTrue(text(detail, R.id.text).contains("Keep the bell locked out overhead"));
    }

    @Test
    public void tabataTimerCountsItsRoundsThroughWorkAndRestAndEndsOnTheLastWork() {
        TabataTimer tabata = Robolectric.setupActivity(TabataTimer.class);
        assertShownBelowToolbar(tabata, R.id.start_timer);
        ((EditText) tabata.findViewById(R.id.tv_rest)).setText("");
        tabata.findViewById(R.id.start_timer).performClick();
        assertEquals(View.GONE, tabata.findViewById(R.id.rl_play).getVisibility());
        ((EditText) tabata.findViewById(R.id.tv_prepare)).setText("2");
        ((EditText) tabata.findViewById(R.id.tv_work)).setText("3");
        ((EditText) tabata.findViewById(R.id.tv_rest)).setText("1");
        ((EditText) tabata.findViewById(R.id.tv_rounds)).setText("2");

        // With prepare 2 s, work 3 s, rest 1 s and 2 rounds: at 2.5 s prepare is over and round
        // 1's work runs; at 5.5 s the rest runs; at 6.5 s round 2's work runs, with start hidden.
        tabata.findViewById(R.id.start_timer).performClick();
        assertEquals(View.VISIBLE, tabata.findViewById(R.id.rl_play).getVisibility());
        assertEquals("Prepare", text(tabata, R.id.status));
        assertShownBelowToolbar(tabata, R.id.stop_timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("Work", text(tabata, R.id.status));
        assertEquals("1 of 2", text(tabata, R.id.what_round));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Rest", text(tabata, R.id.status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2 of 2", text(tabata, R.id.what_round));
        assertEquals(View.GONE, tabata.findViewById(R.id.start_timer).getVisibility());
        // At 9.5 s round 2's work (6–9 s) has ended. The run finishes there with no rest after the
        // last work, so status stays Work and start shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.GONE, tabata.findViewById(R.id.rl_play).getVisibility());
        assertEquals(View.VISIBLE, tabata.findViewById(R.id.start_timer).getVisibility());
        assertEquals("Work", text(tabata, R.id.status));

        // A second timer is started and then destroyed; 30 s later it must still show Prepare, so
        // it did not advance.
        ActivityController<TabataTimer> closed = Robolectric.buildActivity(TabataTimer.class).setup();
        closed.get().findViewById(R.id.start_timer).performClick();
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Prepare", text(closed.get(), R.id.status));

        // Marks the ads product bought and checks that the start button still lays out below the
        // toolbar for a paying user.
        HomeActivity.bp.markPurchasedForTest("ads");
        assertShownBelowToolbar(Robolectric.setupActivity(TabataTimer.class), R.id.start_timer);
    }
}
