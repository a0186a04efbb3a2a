/*
 * Checks what WorkoutDetailActivity shows once its loading finishes, and which screen its start
 * button opens along with the preferences it writes for that screen. Each test opens the activity
 * from an id and title intent. Except where loading is held back, it polls until the workout type
 * text appears before reading views. start clicks the button and returns the started class name,
 * so it throws when nothing starts.
 */
package com.valtedor.kettlebellmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class WorkoutDetailActivityTest extends TestApp {

    /** Opens the detail as WorkoutListAdapter does and waits for its LoadingTask. */
    private static WorkoutDetailActivity open(String id, String title) throws InterruptedException {
        return open(intent(id, title));
    }

    private static Intent intent(String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutDetailActivity.class);
        intent.putExtra(WorkoutDetailActivity.EXTRA_ID, id);
        intent.putExtra(WorkoutDetailActivity.EXTRA_TITLE, title);
        return intent;
    }

    static WorkoutDetailActivity open(Intent intent) throws InterruptedException {
        WorkoutDetailActivity detail = Robolectric.buildActivity(WorkoutDetailActivity.class, intent).setup().get();
        TextView type = (TextView) detail.findViewById(R.id.type_workout);
        // Runs up to 500 rounds of a 10 ms sleep plus a looper idle, about five seconds. The loop
        // stops as soon as the type text is set, and it returns the activity even if the text
        // never is.
        for (int i = 0; i < 500 && type.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    private String start(WorkoutDetailActivity detail) {
        detail.findViewById(R.id.do_workout).performClick();
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheWorkoutAndStartsTheTimedScreenForATimedWorkout() throws Exception {
        WorkoutDetailActivity detail = open("1", "Swing Tabata");

        assertEquals("Tabata", text(detail, R.id.type_workout));
        assertEquals("4 minutes", text(detail, R.id.duration));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertShownBelowToolbar(detail, R.id.my_recycler_view);
        assertEquals(DoWorkout.class.getName(), start(detail));
        // The chosen workout id is left in the preferences for the started screen.
        assertEquals(1, preferences.getInt("workout_id", 0));
    }

    @Test
    public void theStartButtonStartsNothingBeforeTheWorkoutIsLoaded() {
        // The executor drops every AsyncTask, so the workout never loads and the button must do
        // nothing.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        WorkoutDetailActivity detail = Robolectric.buildActivity(WorkoutDetailActivity.class, intent("1", "Swing Tabata")).setup().get();

        detail.findViewById(R.id.do_workout).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aCustomWorkoutWithNoExercisesYetShowsItsEmptyListAndStartsNothing() throws Exception {
        ContentValues custom = new ContentValues();
        custom.put("id", 100);
        custom.put("level_number", 4);
        custom.put("type", "Tabata");
        custom.put("days", 1);
        custom.put("timed", 1);
        // Workout 100 gets no workout_exercises rows, so its list is empty. Its type text still
        // fills, which ends the wait in open.
        db.createWorkout(custom);
        WorkoutDetailActivity detail = open("100", "Mine");

        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        detail.findViewById(R.id.do_workout).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void startsTheSetsAndRepsScreenOnDayOneOfAFirstNormalWorkout() throws Exception {
        WorkoutDetailActivity detail = open("2", "Strength Split");

        assertEquals(NormalWorkout.class.getName(), start(detail));
        assertEquals(2, preferences.getInt("workout_id", 0));
        // With no saved session, the run starts on day 1 with rounds 1.
        assertEquals(1, preferences.getInt("day", 0));
        assertEquals(1, preferences.getInt("rounds", 0));
    }

    @Test
    public void theNextDayFollowsTheLastDoneDayAndWrapsBackToDayOne() throws Exception {
        ContentValues session = new ContentValues();
        session.put("workout_id", 2);
        session.put("day_number", 1);
        // After a saved session on day 1, the next run is day 2; after one on day 2, it wraps back
        // to day 1. By the test's account, this workout has two days.
        db.saveWorkout(session);
        start(open("2", "Strength Split"));
        assertEquals(2, preferences.getInt("day", 0));

        // The same values are saved again with only day_number changed, which adds a second, later
        // session.
        session.put("day_number", 2);
        db.saveWorkout(session);
        start(open("2", "Strength Split"));
        assertEquals(1, preferences.getInt("day", 0));
    }
}
