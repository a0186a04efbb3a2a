/*
 * Drives the workout creator through Robolectric. CreateWorkout stores a new workout and opens
 * CreateWorkoutExercises, which adds exercises picked in SelectExercise, edits or deletes them
 * through dialogs, then opens the finished workout in WorkoutDetailActivity. The helpers fill the
 * form, read a freshly built list row and click it the way a user would. Each test checks the
 * database rows and the started intents that result. New workout ids start at 100, while the last
 * workout id before anything is created is 3.
 */
package com.valtedor.kettlebellmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class CreateWorkoutTest extends TestApp {

    /**
     * Fills and submits the CreateWorkout form with a fixed time of 12 and returns the activity it
     * started, or null when it started none.
     */
    private Intent create(String name, int type, String rounds) {
        CreateWorkout screen = Robolectric.setupActivity(CreateWorkout.class);
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((RadioGroup) screen.findViewById(R.id.radioType)).check(type);
        ((EditText) screen.findViewById(R.id.et_rounds)).setText(rounds);
        ((EditText) screen.findViewById(R.id.et_time)).setText("12");
        screen.findViewById(R.id.complete).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void set(Dialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    private static String rowText(ListView list, int position, int id) {
        // A new row is built on each call, so the text follows the adapter's current list without
        // any layout pass.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void clickRow(ListView list, int position) {
        // A built row, not null, is passed so the click handler has the row's views, such as the
        // tv_id that ExercisesAdapterWorkout fills; the id argument is just the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aNamedWorkoutIsStoredFromId100AndOpensItsExercises() {
        Intent next = create("Morning Swings", R.id.rb_tabata, "");

        assertEquals(CreateWorkoutExercises.class.getName(), next.getComponent().getClassName());
        // The first created workout gets id 100 and level_number 4, takes its length from the time
        // field and gets timed 1 because it is Tabata; its id is saved under workout_id in
        // myPreferences.
        WorkoutData workout = db.getWorkout(100).get(0);
        assertEquals("Morning Swings", workout.getName());
        assertEquals("Tabata", workout.getType());
        assertEquals(1, workout.getTimed());
        assertEquals(4, workout.getLevelNumber());
        assertEquals(12, workout.getLength());
        assertEquals(100, RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", 0).getInt("workout_id", 0));
    }

    @Test
    public void anEmptyNameShowsTheErrorAndStoresNothing() {
        Intent next = create("", R.id.rb_tabata, "");

        assertEquals(null, next);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Still 3, the last BackupJSON workout, so nothing was inserted.
        assertEquals(3, db.getLastIdWorkout());
    }

    @Test
    public void onlyCircuitWorkoutsKeepTheirRoundsAndOnlyTabataIsTimed() {
        create("Circuit", R.id.rb_circuit, "0");
        create("Circuit", R.id.rb_circuit, "5");
        create("Normal", R.id.rb_normal, "5");

        // Rounds "0" is stored as 1, and a Normal workout keeps 1 even when 5 is typed; only the
        // Circuit workout kept 5.
        assertEquals(1, db.getWorkout(100).get(0).getRounds());
        assertEquals(5, db.getWorkout(101).get(0).getRounds());
        assertEquals(1, db.getWorkout(102).get(0).getRounds());
        assertEquals(0, db.getWorkout(102).get(0).getTimed());
        assertEquals("Normal", db.getWorkout(102).get(0).getType());
    }

    @Test
    public void exercisesAreAddedChangedAndDeletedAndTheWorkoutOpens() throws Exception {
        ActivityController<CreateWorkoutExercises> controller =
                Robolectric.buildActivity(CreateWorkoutExercises.class, create("Mine", R.id.rb_normal, "")).setup();
        CreateWorkoutExercises exercises = controller.get();
        ListView list = (ListView) exercises.findViewById(R.id.lv_exercises);
        assertEquals(0, list.getAdapter().getCount());

        exercises.findViewById(R.id.add_exercise).performClick();
        Activity select = Robolectric.buildActivity(SelectExercise.class, shadowOf(exercises).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        // Position 1 of the six-exercise grid is Deadlift; the add dialog then takes 4 sets and
        // closes the picker.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        set(ShadowDialog.getLatestDialog(), R.id.et_sets, "4");
        ShadowDialog.getLatestDialog().findViewById(R.id.add_exercise).performClick();
        assertTrue(select.isFinishing());

        // The added row is expected only after a pause and resume of the exercises screen.
        controller.pause().resume();
        assertEquals("Deadlift", rowText(list, 0, R.id.name));
        // Reps shows 12, a value the test never types, beside the 4 sets it did type.
        assertEquals("12 reps - 4 sets", rowText(list, 0, R.id.desc));

        clickRow(list, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_update).getVisibility());
        set(edit, R.id.et_reps, "6");
        edit.findViewById(R.id.update_exercise).performClick();
        assertEquals("6 reps - 4 sets", rowText(list, 0, R.id.desc));

        exercises.findViewById(R.id.complete).performClick();
        Intent detail = shadowOf(exercises).getNextStartedActivity();
        assertEquals(WorkoutDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100", detail.getStringExtra(WorkoutDetailActivity.EXTRA_ID));
        WorkoutDetailActivity shown = WorkoutDetailActivityTest.open(detail);
        // The detail screen of a created workout shows edit_workout, and clicking it leads back to
        // CreateWorkoutExercises.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.edit_workout).getVisibility());
        shown.findViewById(R.id.edit_workout).performClick();
        assertEquals(CreateWorkoutExercises.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        clickRow(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_exercise).performClick();
        // Deleting needs a confirmation; the row count is read only after the main looper has run
        // its pending work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
    }
}
