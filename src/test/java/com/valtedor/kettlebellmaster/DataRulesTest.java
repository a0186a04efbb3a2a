/*
 * Checks storage and parsing rules on the BackupJSON exercises. They are parsed afresh before each
 * test, so changes made by one test do not reach the next.
 */
package com.valtedor.kettlebellmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

public class DataRulesTest extends TestApp {

    ArrayList<ExercisesData> exercises;

    @Before
    public void setUp() {
        exercises = new SyncParser().getData(BackupJSON.my_json).get(0).getExercises();
    }

    @Test
    public void insertingAnExistingIdReplacesTheRow() {
        exercises.get(0).setName("Swing");
        db.insertExercises(exercises);

        assertEquals(6, db.countExercises());
        assertEquals("Swing", db.getExercise(1).get(0).getName());
    }

    @Test
    public void aMissingTextRollsBackTheWholeBatch() {
        exercises.get(0).setName("Swing");
        exercises.get(1).setGuide(null);

        // A null guide makes the insert throw and the first row's new name is not kept, so the
        // batch is stored whole or not at all.
        assertThrows(IllegalArgumentException.class, () -> db.insertExercises(exercises));
        assertEquals("Two Hand Swing", db.getExercise(1).get(0).getName());
    }

    @Test
    public void exerciseListsLeaveOutHiddenRowsAndTakeTheCallersLock() {
        exercises.get(0).setHidden(1);
        db.insertExercises(exercises);

        ArrayList<ExercisesData> level1 = db.getExercises(1, 1);
        assertEquals(1, level1.size());
        assertEquals("Deadlift", level1.get(0).getName());
        // The second argument of getExercises becomes the lock of every returned row: 1 here and 0
        // below.
        assertEquals(1, level1.get(0).getLock());
        assertEquals(0, db.getExercises(1, 0).get(0).getLock());
    }

    @Test
    public void anAnswerThatIsNotTheSyncJsonGivesNoData() {
        assertEquals(0, new SyncParser().getData("<html>502 Bad Gateway</html>").size());
        // Both give an empty list rather than throwing; the first is not JSON, and the second
        // lacks the workouts lists.
        assertEquals(0, new SyncParser().getData("[{\"timestamp\": 5, \"exercises\": []}]").size());
    }
}
