/*
 * Lists the saved sessions as name-and-day lines and, below them, how many Tabata, Normal and
 * Circuit sessions DatabaseHelper counts; everything is read once in onCreate, so the screen does
 * not change while it stays open.
 */
package com.valtedor.kettlebellmaster;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The saved sessions, newest first, with the number of Tabata, Normal and Circuit sessions.
 */
public class MyWorkout extends BaseActivity {

    DatabaseHelper db;

    @Override
    protected int getLayoutResource() {
        return R.layout.my_workout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.my_workouts));
        db = DatabaseHelper.getInstance(this);

        ArrayList<String> sessions = new ArrayList<String>();
        for (WorkoutData session : db.getMyWorkouts()) {
            // Each line joins the name and the day with a dash, such as "Swing Tabata - 1", in the
            // order getMyWorkouts returns.
            sessions.add(session.getName() + " - " + session.getDay());
        }
        ListView lv_my_workouts = (ListView) findViewById(R.id.lv_my_workouts);
        lv_my_workouts.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sessions));

        TextView tv_counts = (TextView) findViewById(R.id.tv_counts);
        tv_counts.setText(getResources().getString(R.string.counts, db.countTabata(), db.countNormal(), db.countCircuit()));
    }
}
