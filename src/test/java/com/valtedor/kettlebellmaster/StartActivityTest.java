package com.valtedor.kettlebellmaster;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void tearDown() throws Exception {
        TestApp.resetDatabase();
    }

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
        assertEquals(0, activity.getSharedPreferences("myPreferences", 0).getInt("timestamp", 0));
    }
}
