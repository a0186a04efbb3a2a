package com.valtedor.kettlebellmaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * What the tests share: the database filled from BackupJSON the way StartActivity's ReSyncTask
 * does, the app's preferences, an unpaid billing stand-in, and a wait for AsyncTasks.
 */
@RunWith(RobolectricTestRunner.class)
abstract class TestApp {

    DatabaseHelper db;
    SharedPreferences preferences;

    @Before
    public void loadBackup() {
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // For each parsed batch: exercises, then workouts, then the rows that link them.
        for (SyncData data : new SyncParser().getData(BackupJSON.my_json)) {
            db.insertExercises(data.getExercises());
            db.insertWorkouts(data.getWorkouts());
            db.insertWorkoutExercises(data.getWorkoutExercises());
        }
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", 0);
        // HomeActivity.bp is static. A new unpaid one for each test keeps a markPurchasedForTest
        // call from reaching later tests.
        HomeActivity.bp = new BillingProcessor(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    /** The app keeps one DatabaseHelper in a static field; each test starts with a new one. */
    static void resetDatabase() throws Exception {
        useDatabase(null);
    }

    /** Makes helper the one that DatabaseHelper.getInstance hands out. */
    static void useDatabase(DatabaseHelper helper) throws Exception {
        // The name must match the private field in DatabaseHelper, or getDeclaredField throws
        // NoSuchFieldException.
        Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, helper);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks that the laid-out view has a height and lies in the window below the toolbar. */
    static void assertShownBelowToolbar(Activity activity, int id) {
        // Runs any pending layout first, since before it heights and positions can still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(id);
        View toolbar = activity.findViewById(R.id.toolbar);
        int[] at = new int[2];
        int[] bar = new int[2];
        view.getLocationInWindow(at);
        toolbar.getLocationInWindow(bar);
        String where = "top " + at[1] + ", height " + view.getHeight();
        // For example, a toolbar at top 24 that is 56 tall needs the view's top at 80 or more.
        assertTrue(where, view.getHeight() > 0 && at[1] >= bar[1] + toolbar.getHeight());
        // The view's bottom must lie within the window's decor view.
        assertTrue(where, at[1] + view.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    /** Idles the main looper until the activity has started another one, as after an AsyncTask. */
    static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // The sleep lets an AsyncTask's background thread run, and idle then runs what it posted
        // to the main thread. After 1000 tries of 10 ms, so 10 s or more, it gives up.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }
}
