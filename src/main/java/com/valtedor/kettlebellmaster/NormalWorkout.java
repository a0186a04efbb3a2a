/*
 * Steps the user through a saved workout one set at a time, with a rest countdown between sets.
 * onCreate reads the workout id, round count and day from the "myPreferences" store, loads that
 * day's exercises from DatabaseHelper and shows the first one. Each press of the complete button
 * moves the set, exercise and round counters forward and calls restTimer. The countdown dialog
 * calls updateWorkout when it ends or is skipped, so the new position appears only after the rest.
 * Finishing the last set of the last exercise in the last round saves a completion record and
 * opens MyWorkout.
 */
package com.valtedor.kettlebellmaster;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NormalWorkout extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.normal_workout;
    }

    DatabaseHelper db;
    TextView tv_sets, tv_reps, tv_name, support_text;
    FloatingActionButton complete;
    ImageView iv1;
    long currTime;
    int minutes;
    String myTime;
    /**
     * Replaced on each restTimer call; the running timer's onFinish dismisses whichever dialog
     * this field holds at that moment.
     */
    Dialog dialog;
    CountDownTimer cdTimer;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private int current_rep = 1;
    /**
     * 1-based set in progress for the current exercise, running up to that exercise's getSets().
     */
    private int current_set = 1;
    /**
     * 0-based index into workout_exercises; every list read uses it, so it must stay below the
     * list size.
     */
    private int current_exercise = 0;
    private int current_round = 1;
    long current_time = 0;
    ArrayList<WorkoutExercisesData> workout_exercises;
    int workout_id;
    /**
     * How many times the whole exercise list is repeated; it also changes which counters
     * updateWorkout shows.
     */
    int rounds = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        db = DatabaseHelper.getInstance(this);

        workout_id = sharedPreferences.getInt("workout_id", 0);
        rounds = sharedPreferences.getInt("rounds", 1);

        // The day falls back to 0 when missing; updateWorkout reads this list at once, so it must
        // hold at least one exercise or get throws IndexOutOfBoundsException.
        workout_exercises =  db.getWorkoutExercisesNormal(workout_id, sharedPreferences.getInt("day", 0));

        tv_sets = (TextView)findViewById(R.id.tv_sets);
        tv_reps = (TextView)findViewById(R.id.tv_reps);
        support_text = (TextView)findViewById(R.id.support_text);
        iv1 = (ImageView)findViewById(R.id.iv1);
        tv_name = (TextView)findViewById(R.id.tv_name);
        complete = (FloatingActionButton)findViewById(R.id.complete);


        updateWorkout();

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finish test: last exercise, last set and last round together. With rounds at 1,
                // current_round never leaves 1, so only the first two checks matter.
                if ((current_exercise +1) == workout_exercises.size() && current_set == workout_exercises.get(current_exercise).getSets() && rounds == current_round) {

                    // Weekday name, two-digit day of month and month name, formatted in the
                    // device's default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM");
                    Date d = new Date();
                    String dayOfTheWeek = sdf.format(d);

                    ContentValues values = new ContentValues();
                    values.put("workout_id", sharedPreferences.getInt("workout_id", 0));
                    values.put("day_number", sharedPreferences.getInt("day", 0));
                    values.put("day", dayOfTheWeek);

                    db.saveWorkout(values);

                    Intent intent = new Intent(NormalWorkout.this, MyWorkout.class);
                    startActivity(intent);
                } else {
                    // Once the last set of the last exercise of a multi-round workout is done, this
                    // wraps back to the first exercise of the next round.
                    if((current_exercise +1 ) == workout_exercises.size() && rounds > 1 && current_set == workout_exercises.get(current_exercise).getSets()) {
                        current_round += 1;
                        current_rep = 1;
                        current_set = 1;
                        current_exercise = 0;
                    } else if (current_set == workout_exercises.get(current_exercise).getSets()) {
                        current_rep = 1;
                        current_set = 1;
                        current_exercise += 1;
                    }
                    else {
                        current_set += 1;
                    }
                    // The rest comes from the exercise that is current after the counters moved,
                    // multiplied by 1000 to get the milliseconds CountDownTimer expects.
                    restTimer(workout_exercises.get(current_exercise).getRest() * 1000);
                }
            }
        });


    }



    /**
     * Builds a new rest dialog and a countdown of rest milliseconds that ticks every 100 ms. Both
     * the natural end and the skip button lead to updateWorkout.
     */
    public void restTimer(int rest) {
        LayoutInflater inflater = LayoutInflater.from(this);



        // A countdown left running by the last rest ends here, so that its onFinish can't close
        // this rest's dialog.
        if (cdTimer != null) {
            cdTimer.cancel();
        }
        dialog = new Dialog(this);
        // Touching outside only closes the dialog. The countdown keeps running, and its onFinish
        // still refreshes the workout, unless the next rest starts first.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.7f);

        View dialoglayout = inflater.inflate(R.layout.rest_timer, null);
        dialog.setContentView(dialoglayout);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView skip_timer = (TextView) dialog.findViewById(R.id.skip_timer);
        final TextView tv_minutes = (TextView) dialog.findViewById(R.id.tv_minutes);
        final TextView tv_seconds = (TextView) dialog.findViewById(R.id.tv_seconds);
        final TextView tv_miliseconds = (TextView) dialog.findViewById(R.id.tv_miliseconds);

        cdTimer = new CountDownTimer(rest, 100) {
            public void onTick(long millisUntilFinished) {
                int busytime = Integer.parseInt(String.valueOf(millisUntilFinished));

                if (busytime < 60000) {
                    minutes = 0;
                } else {
                    minutes = busytime / 60000;
                }
                // currTime counts hundredths of a second left within the current minute
                if (minutes > 0) {
                    tv_minutes.setVisibility(View.VISIBLE);
                    if (minutes < 10) {
                        tv_minutes.setText("0" + minutes + ":");
                    } else {
                        tv_minutes.setText(minutes + ":");
                    }
                    // Example: 75,430 ms left gives minutes 1, the label "01:" and currTime (75430
                    // - 60000) / 10 = 1543.
                    currTime = (millisUntilFinished - minutes * 60000) / 10;
                } else {
                    tv_minutes.setVisibility(View.GONE);
                    currTime = millisUntilFinished / 10;
                }
                current_time = millisUntilFinished / 10;
                myTime = String.valueOf(currTime);
                // The last two digits are hundredths and the digits before them are seconds:
                // "1543" shows 15 and 43, "543" shows 05 and 43, "43" shows 00 and 43. Below 100
                // ms the string has one digit and the labels keep their old text.
                if (myTime != null && myTime.length() >= 2) {
                    tv_miliseconds.setText(myTime.substring(myTime.length() - 2));
                    if (myTime.length() == 2) {
                        tv_seconds.setText("00");
                    } else if (myTime.length() == 3) {
                        tv_seconds.setText("0" + myTime.substring(0, myTime.length() - 2));
                    } else {
                        tv_seconds.setText(myTime.substring(myTime.length() - 4, myTime.length() - 2));
                    }
                }

            }

            public void onFinish() {
                // This is the dialog of this rest, because a newer restTimer call would have
                // cancelled this timer first.
                dialog.dismiss();
                updateWorkout();
            }
        }.start();

        skip_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdTimer.cancel();
                updateWorkout();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void updateWorkout() {
        // With one round the labels show set progress and reps. With several rounds no set counter
        // is shown: tv_sets holds the reps and tv_reps holds the round progress, such as "2/3".
        if (rounds == 1) {
            tv_sets.setText(current_set + "/" + workout_exercises.get(current_exercise).getSets() + " " + getResources().getString(R.string.sets));
            tv_reps.setText(workout_exercises.get(current_exercise).getReps() + " " + getResources().getString(R.string.reps));
        }
        else {
            tv_sets.setText(workout_exercises.get(current_exercise).getReps() + " " + getResources().getString(R.string.reps));
            tv_reps.setText(current_round + "/" + rounds + " " + getResources().getString(R.string.rounds));
        }


        tv_name.setText(workout_exercises.get(current_exercise).getName());
        // Strips ".jpg" from the stored file name and looks the rest up as a drawable in this
        // package; getIdentifier returns 0 when no such drawable exists.
        int resID = getResources().getIdentifier(workout_exercises.get(current_exercise).getImageSteps().replace(".jpg", ""), "drawable", getPackageName());
        iv1.setImageResource(resID);

        if ((current_exercise + 1) == workout_exercises.size()) {
            support_text.setText((current_exercise+1)+" / "+workout_exercises.size() + " - " + getResources().getString(R.string.last_exercise));
        }
        else {
            support_text.setText((current_exercise+1)+" / "+workout_exercises.size() + " - " + "next exercise is " + workout_exercises.get(current_exercise+1).getName());
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rest countdown of a workout that is left.
        if (cdTimer != null) {
            cdTimer.cancel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
}
