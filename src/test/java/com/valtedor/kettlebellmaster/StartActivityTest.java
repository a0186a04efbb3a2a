/*
 * Runs StartActivity on an empty database and checks what it stores before it opens HomeActivity.
 * With no server it stores starter data; when storing fails it shows a toast; with a local
 * SyncServer it stores the rows that changed. The class does not extend TestApp, so nothing is
 * preloaded. tearDown stops any server and clears the DatabaseHelper singleton, so the next test
 * builds a new one.
 */
package com.valtedor.kettlebellmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import example.workoutsync.SyncServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    SyncServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        TestApp.resetDatabase();
    }

    /**
     * Launches StartActivity, waits until it starts another activity, and fails unless that
     * activity is HomeActivity.
     */
    private static StartActivity start() throws InterruptedException {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        Intent next = TestApp.waitForNextActivity(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return activity;
    }

    @Test
    public void withNoServerStoresTheStarterDataAndOpensHome() throws Exception {
        StartActivity activity = start();

        DatabaseHelper db = DatabaseHelper.getInstance(activity);
        assertEquals(6, db.countExercises());
        assertEquals("Strength Split", db.getWorkout(2).get(0).getName());
        assertEquals(2, db.getWorkoutExercisesNormal(2, 2).size());
        // A timestamp of 0 shows that no sync was recorded.
        assertEquals(0, activity.getSharedPreferences("myPreferences", 0).getInt("timestamp", 0));
    }

    @Test
    public void whenTheStarterDataCantBeStoredEitherItSaysSoAndOpensHome() throws Exception {
        // Every write attempt throws as a full disk would, so storing the starter data fails.
        TestApp.useDatabase(new DatabaseHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                throw new SQLiteFullException("database or disk is full");
            }
        });

        start();
        // Home still opens, which start checks, and the failure is reported in a toast.
        assertEquals("The workouts could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncStoresWhatTheServerSentAndThenAsksOnlyForWhatChangedSince() throws Exception {
        // The run edits its data file, so it works on a temporary copy and leaves the shared file
        // as it was.
        Path data = Files.createTempFile("sync-data", ".json");
        Files.copy(new File("stubs/server/sync-data.json").toPath(), data, StandardCopyOption.REPLACE_EXISTING);
        server = new SyncServer(data.toFile(), 80);

        StartActivity activity = start();
        DatabaseHelper db = DatabaseHelper.getInstance(activity);
        SharedPreferences preferences = activity.getSharedPreferences("myPreferences", 0);
        assertEquals(3, db.countExercises());
        assertEquals("Clean Ladder", db.getWorkout(4).get(0).getName());
        assertEquals(2, db.getWorkoutExercises(4).size());
        // The newest row timestamp in the file is kept as the point to sync from next time.
        assertEquals(1700000500, preferences.getInt("timestamp", 0));

        JSONObject rows = new JSONObject(new String(Files.readAllBytes(data), "UTF-8"));
        // Only this row gets a timestamp past 1700000500. The server answers only rows changed
        // after the stored timestamp, so the second sync receives just this one.
        rows.getJSONArray("exercises").getJSONObject(0).put("name", "Two Hand Swing Renamed").put("timestamp", 1700000900);
        Files.write(data, rows.toString().getBytes("UTF-8"));
        // Workout 4 is deleted locally. Its row is not newer than the stored timestamp, so the
        // second sync does not bring it back, which shows the request asked only for changes.
        db.getWritableDatabase().delete("workouts", "id = ?", new String[] {"4"});
        start();

        assertEquals("Two Hand Swing Renamed", db.getExercise(1).get(0).getName());
        assertTrue(db.getWorkout(4).isEmpty());
        assertEquals(1700000900, preferences.getInt("timestamp", 0));
    }
}
