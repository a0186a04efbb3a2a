/*
 * Runs whole workouts in the two run screens: DoWorkout, driven by its timer, and NormalWorkout,
 * driven by taps on the complete button with a rest dialog between sets. TestApp fills the
 * database before each test, and each test sets the preferences these screens read. wait moves the
 * paused main looper's clock forward, so every duration is virtual. A finished run must open
 * MyWorkout and save one session; a run left early must save nothing.
 */
package com.valtedor.kettlebellmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class WorkoutRunTest extends TestApp {

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void timedWorkoutRunsEverySetOfEveryExerciseThenSavesAndOpensMyWorkout() {
        // Swing Tabata: two exercises of two 20 s sets, 10 s rest, after a 4 s lead-in.
        preferences.edit().putInt("workout_id", 1).commit();
        DoWorkout run = Robolectric.setupActivity(DoWorkout.class);
        assertEquals("Two Hand Swing", text(run, R.id.tv_name));

        run.findViewById(R.id.start_timer).performClick();
        // At 69 s: the 4 s lead-in plus the first exercise's two 20 s sets and two 10 s rests take
        // 64 s, so this is 5 s into Deadlift's first set.
        wait(4 + 20 + 10 + 20 + 10 + 5);
        assertEquals("Deadlift", text(run, R.id.tv_name));
        // At 104 s: Deadlift's first set and its rest end at 94 s, so its second set has 10 s left
        // and the run is not over yet.
        wait(15 + 10 + 10);
        assertEquals("2 / 2 sets", text(run, R.id.support_text));
        assertNull(shadowOf(run).getNextStartedActivity());
        // At 124 s the last set has ended (at 114 s), so the run is saved and MyWorkout opens.
        wait(20);

        assertEquals(MyWorkout.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, db.getMyWorkouts().size());
        assertEquals(1, db.countTabata());
    }

    @Test
    public void timedWorkoutPausedInAWorkSetOrARestGoesOnOnlyWhenStartedAgainAndStopsWhenLeft() {
        preferences.edit().putInt("workout_id", 1).commit();
        ActivityController<DoWorkout> screen = Robolectric.buildActivity(DoWorkout.class).setup();
        DoWorkout run = screen.get();
        View start = run.findViewById(R.id.start_timer);
        View stop = run.findViewById(R.id.stop_timer);

        start.performClick();
        // Stopped 10 s into the first set; the 30 s spent stopped must not count.
        wait(4 + 10);
        stop.performClick();
        wait(30);
        start.performClick();
        assertEquals(View.GONE, start.getVisibility());
        // After the restart, the set's last 10 s run, then 5 s of the rest after it; the timer is
        // stopped again there for 60 s.
        wait(10 + 5);
        stop.performClick();
        wait(60);
        assertEquals("Two Hand Swing", text(run, R.id.tv_name));
        start.performClick();
        // Counting only running time, 54 s have passed, short of the 64 s at which Deadlift begins
        // in the full run; 10 s more reaches it.
        wait(10 + 15);
        assertEquals("Two Hand Swing", text(run, R.id.tv_name));
        wait(10);
        assertEquals("Deadlift", text(run, R.id.tv_name));

        // Leaving the screen mid-run must stop the timer: two minutes later nothing has opened and
        // no session is saved.
        screen.pause().stop().destroy();
        wait(120);
        assertNull(shadowOf(run).getNextStartedActivity());
        assertEquals(0, db.getMyWorkouts().size());
    }

    @Test
    public void setsAndRepsWorkoutIsTappedThroughEverySetAndSavesItsDay() {
        // Strength Split day 2: two exercises of three sets.
        preferences.edit().putInt("workout_id", 2).putInt("day", 2).putInt("rounds", 1).commit();
        NormalWorkout run = Robolectric.setupActivity(NormalWorkout.class);
        assertEquals("1/3 sets", text(run, R.id.tv_sets));

        // Taps 1 to 5 each finish a set and skip the rest dialog. After tap 3 the first exercise's
        // three sets are done, so Deadlift starts at set 1.
        for (int tap = 1; tap < 6; tap++) {
            run.findViewById(R.id.complete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.skip_timer).performClick();
            if (tap == 3) {
                assertEquals("Deadlift", text(run, R.id.tv_name));
                assertEquals("1/3 sets", text(run, R.id.tv_sets));
            }
        }
        assertNull(shadowOf(run).getNextStartedActivity());
        // The sixth tap finishes the last set, which saves the session and opens MyWorkout.
        run.findViewById(R.id.complete).performClick();

        assertEquals(MyWorkout.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
        // The latest session recorded for workout 2 is day 2, the day that was run.
        assertEquals(2, db.getLatestWorkout(2));
    }

    @Test
    public void aRestCountdownEndsWhenTheNextRestStartsOrTheScreenIsLeft() {
        preferences.edit().putInt("workout_id", 2).putInt("day", 2).putInt("rounds", 1).commit();
        ActivityController<NormalWorkout> screen = Robolectric.buildActivity(NormalWorkout.class).setup();
        NormalWorkout run = screen.get();

        run.findViewById(R.id.complete).performClick();
        // The first rest dialog is cancelled; its countdown is the one the next rest must end.
        ShadowDialog.getLatestDialog().cancel();
        wait(30);
        run.findViewById(R.id.complete).performClick();
        wait(20);
        // 50 s after the first rest began, the second dialog is still up, so the first countdown
        // did not close it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        screen.pause().stop().destroy();
        wait(60);
        // The label still reads 1/3: neither the cancelled dialog nor the countdown left running
        // after the screen is gone moves the set on.
        assertEquals("1/3 sets", text(run, R.id.tv_sets));
    }

    @Test
    public void setsAndRepsWorkoutOfSeveralRoundsGoesBackToTheFirstExerciseEachRound() {
        // Master Circuit, three rounds, with its last exercise given two sets as a custom one has.
        db.updateWorkoutExercise(9, 2, 20, 60);
        preferences.edit().putInt("workout_id", 3).putInt("day", 1).putInt("rounds", 3).commit();
        NormalWorkout run = Robolectric.setupActivity(NormalWorkout.class);

        // Each tap finishes a set, and the 60 s wait lets its rest run out. Tap 4 closes round one
        // and returns to the first exercise, so three rounds take twelve taps: eleven in this loop
        // and the last one below.
        for (int tap = 1; tap < 12; tap++) {
            run.findViewById(R.id.complete).performClick();
            wait(60);
            if (tap == 3) {
                assertEquals("Two Hand Swing", text(run, R.id.tv_name));
                assertEquals("1/3 rounds", text(run, R.id.tv_reps));
            }
            if (tap == 4) {
                assertEquals("Turkish Get Up", text(run, R.id.tv_name));
                assertEquals("2/3 rounds", text(run, R.id.tv_reps));
            }
        }
        assertNull(shadowOf(run).getNextStartedActivity());
        run.findViewById(R.id.complete).performClick();

        assertEquals(MyWorkout.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
        // The finished session counts as one Circuit.
        assertEquals(1, db.countCircuit());
    }
}
