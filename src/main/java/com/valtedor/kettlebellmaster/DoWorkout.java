/*
 * Runs a timed workout screen: the workout id saved in shared preferences selects a list of
 * exercises from DatabaseHelper, and the screen counts down each exercise's work time, set by set.
 * Control passes through chained CountDownTimers: preTimer() gives a four-second lead-in before
 * the first set, and rest() counts down the rest between sets and between exercises. Each of them
 * ends by calling myTimer() for the work period, whose onFinish chooses the next rest, the next
 * exercise or the end. The fields current_exercise, current_set, current_time and rest_time carry
 * this position between the timers and the start and stop buttons. When the last set of the last
 * exercise ends, saveWorkout() records the date.
 */
package com.valtedor.kettlebellmaster;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DoWorkout extends BaseActivity {

    /**
     * Exercises of the selected workout in order; current_exercise indexes it, and onCreate reads
     * index 0, so the list must not be empty.
     */
    private ArrayList<WorkoutExercisesData> workout_exercises;
    CountDownTimer cdTimer;
    CountDownTimer preTimer;
    TextView tv_hours;
    TextView tv_minutes;
    TextView tv_seconds;
    TextView tv_miliseconds;
    TextView tv_name;

    ImageView iv1;

    TextView support_text;
    TextView new_record;
    TextView pre_time;
    TextView best_time;

    FloatingActionButton start_timer;
    FloatingActionButton stop_timer;

    Vibrator vibe;

    boolean isRunning = false;

    DatabaseHelper db;


    /**
     * Index of the exercise being done; it is only increased in myTimer's onFinish, which does not
     * go past the last index.
     */
    int current_exercise = 0;

    int workout_id;

    /**
     * Length of the next rest in milliseconds, set from getRest() seconds times 1000 before each
     * call to rest() from onFinish; it keeps its default of 0 until the first set has finished.
     */
    int rest_time;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    double newTime = 1;
    /**
     * Remaining work time of the running set in hundredths of a second, updated on every tick; a
     * value above 0 lets the start button resume a paused set.
     */
    long current_time = 0;

    /**
     * Remaining hundredths below the current whole minute, the part shown as seconds and
     * hundredths.
     */
    long currTime;
    String myTime;

    /**
     * Shared by onCreate, the tick handler and onFinish to build the minutes and seconds labels.
     */
    int minutes;
    int seconds;
    int current_set;

    String dayOfTheWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sharedPreferences = this.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        db = DatabaseHelper.getInstance(this);

        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The workout id defaults to 0 when none has been stored.
        workout_id = sharedPreferences.getInt("workout_id", 0);
        workout_exercises = db.getWorkoutExercises(workout_id);


        tv_hours = (TextView) findViewById(R.id.tv_hours);
        tv_minutes = (TextView) findViewById(R.id.tv_minutes);
        tv_seconds = (TextView) findViewById(R.id.tv_seconds);

        iv1 = (ImageView) findViewById(R.id.iv1);

        tv_name = (TextView) findViewById(R.id.tv_name);

        support_text = (TextView) findViewById(R.id.support_text);


        // The drawable is looked up by the image file name with ".jpg" removed, so image names
        // must match drawable resource names.
        int resID = getResources().getIdentifier(workout_exercises.get(0).getImageSteps().replace(".jpg", ""), "drawable", this.getPackageName());
        iv1.setImageResource(resID);

        tv_name.setText(workout_exercises.get(0).getName());


        /** Set the textfield for minutes **/
        if (workout_exercises.get(current_exercise).getWorktime() < 60) {

            minutes = 0;

            seconds = workout_exercises.get(current_exercise).getWorktime();

        } else {
            // Work time in whole seconds is split into minutes and seconds, e.g. 75 s gives 1
            // minute and 15 seconds, shown as "01:" and "15".
            tv_minutes.setVisibility(View.VISIBLE);
            minutes = workout_exercises.get(current_exercise).getWorktime() / 60;
            seconds = workout_exercises.get(current_exercise).getWorktime() - (minutes * 60);
        }


        // Single digits get a leading zero so each label keeps two digits.
        if (minutes < 10) {
            tv_minutes.setText("0" + minutes + ":");
        } else {
            tv_minutes.setText(minutes + ":");
        }


        if (seconds < 10) {
            tv_seconds.setText("0" + seconds);
        } else {
            tv_seconds.setText(seconds + "");
        }


        tv_miliseconds = (TextView) findViewById(R.id.tv_miliseconds);

        new_record = (TextView) findViewById(R.id.new_record);
        stop_timer = (FloatingActionButton) findViewById(R.id.stop_timer);
        pre_time = (TextView) findViewById(R.id.pre_time);

        stop_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isRunning is set once any timer ticks and never reset; both the work timer and the
                // lead-in or rest countdown are cancelled, as either may be the one running.
                if (isRunning == true) {
                    cdTimer.cancel();
                    preTimer.cancel();
                }

                // Swapping the buttons hands control to the start handler, which decides whether
                // to resume the set, repeat the rest or repeat the lead-in.
                stop_timer.setVisibility(View.GONE);
                start_timer.setVisibility(View.VISIBLE);
            }
        });

        start_timer = (FloatingActionButton) findViewById(R.id.start_timer);

        start_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Resumes from the paused point: current_time is in hundredths, so multiplying by
                // 10 gives milliseconds, e.g. 1234 becomes 12340 ms. A rest stopped after a set
                // is done starts again from its beginning.
                if (current_time > 0) {
                    start_timer.setVisibility(View.GONE);
                    myTimer(Integer.parseInt(String.valueOf(current_time * 10)));

                } else if (current_set > 0 || current_exercise > 0) {
                    rest();
                } else {
                    // Nothing has been done yet, so the lead-in runs again from its start.
                    preTimer();
                }
            }
        });


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.do_workout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a four-second lead-in with 100 ms ticks before the first work period: above 3000 ms
     * remaining it shows a caption, after that a whole-second count rounded up, e.g. 2950 ms gives
     * (2950 + 1000) / 1000 = 3 and 950 ms gives 1.
     */
    public void preTimer() {
        start_timer.setVisibility(View.GONE);
        support_text.setVisibility(View.GONE);
        pre_time.setVisibility(View.VISIBLE);
        preTimer = new CountDownTimer(4000, 100) {

            public void onTick(long millisUntilFinished) {

                if (millisUntilFinished > 3000) {
                    pre_time.setText("Starting in");
                } else {
                    pre_time.setText(String.valueOf((millisUntilFinished + 1000) / 1000));
                }

                isRunning = true;
            }


            public void onFinish() {
                pre_time.setVisibility(View.GONE);
                support_text.setVisibility(View.VISIBLE);


                // With more than one exercise the caption shows the position and the name of the
                // next exercise, e.g. "1 / 3 - ..." for the first of three; a single exercise
                // shows the set counter instead.
                if (workout_exercises.size() > 1) {
                    support_text.setText(current_exercise + 1 + " / " + workout_exercises.size() + " - " + getResources().getString(R.string.next_exercise_is) + " " + workout_exercises.get(current_exercise + 1).getName());
                } else {
                    if (workout_exercises.get(current_exercise).getSets() > current_set) {
                        support_text.setText(current_set + 1 + " / " + workout_exercises.get(current_exercise).getSets() + " " + getResources().getString(R.string.sets));
                    }
                }
                vibe.vibrate(800);
                // Work time is stored in seconds and the timer takes milliseconds.
                myTimer(workout_exercises.get(current_exercise).getWorktime() * 1000);
            }
        }.start();
    }

    /**
     * Counts down rest_time with 100 ms ticks, showing a caption while more than 14000 ms remain
     * and a rounded-up second count after that. It then vibrates and starts the work timer of
     * current_exercise, which onFinish has already advanced when the exercise changes.
     */
    public void rest() {
        start_timer.setVisibility(View.GONE);
        pre_time.setVisibility(View.VISIBLE);
        preTimer = new CountDownTimer(rest_time, 100) {

            public void onTick(long millisUntilFinished) {

                if (millisUntilFinished > 14000) {
                    pre_time.setText("Next exercise in");
                } else {
                    pre_time.setText(String.valueOf((millisUntilFinished + 1000) / 1000));
                }

                isRunning = true;
            }


            public void onFinish() {
                pre_time.setVisibility(View.GONE);
                vibe.vibrate(400);
                myTimer(workout_exercises.get(current_exercise).getWorktime() * 1000);
            }
        }.start();
    }


    /**
     * Counts down one work period of mytime milliseconds with 10 ms ticks, so the display reaches
     * hundredths of a second. Each tick splits the remaining time into whole minutes and a
     * hundredths count, which is cut up as text: its last two digits are the hundredths and the
     * digits before them the seconds.
     */
    public void myTimer(int mytime) {
        stop_timer.setVisibility(View.VISIBLE);

        cdTimer = new CountDownTimer(mytime, 10) {
            public void onTick(long millisUntilFinished) {
                isRunning = true;


                // millisUntilFinished never exceeds mytime, which is an int, so the value fits in
                // an int.
                int busytime = Integer.parseInt(String.valueOf(millisUntilFinished));


                if (busytime < 60000) {

                    minutes = 0;

                } else {
                    // e.g. 75430 ms gives 75430 / 60000 = 1 minute.
                    minutes = busytime / 60000;
                }



                /* the parts to calculate the minutes text */
                if (minutes > 0) {
                    tv_minutes.setVisibility(View.VISIBLE);

                    if (minutes < 10) {
                        tv_minutes.setText("0" + minutes + ":");
                    } else {
                        tv_minutes.setText(minutes + ":");
                    }
                    // Continuing 75430 ms: (75430 - 60000) / 10 = 1543 hundredths, shown as "15"
                    // seconds and "43" hundredths.
                    currTime = (millisUntilFinished - (minutes * 60000)) / 10l;
                } else {
                    tv_minutes.setVisibility(View.GONE);
                    currTime = millisUntilFinished / 10l;
                }
                // Unlike currTime this keeps the whole remainder including minutes, since the
                // start button uses it to resume the set.
                current_time = millisUntilFinished / 10l;

                myTime = String.valueOf(currTime);


                if (myTime != null) {
                    if (myTime.length() >= 2) {
                        tv_miliseconds.setText((myTime.substring(myTime.length() - 2)));
                        // A two-digit count is below one second; a three-digit count such as 843
                        // shows "08" seconds and "43"; a count under 10 leaves the labels
                        // unchanged.
                        if (myTime.length() == 2) {
                            tv_seconds.setText("00");
                        } else if (myTime.length() == 3) {
                            tv_seconds.setText("0" + (myTime.substring(0, myTime.length() - 2)));
                        } else {
                            tv_seconds.setText((myTime.substring(myTime.length() - 4, myTime.length() - 2)));
                        }
                    }
                }


            }

            public void onFinish() {
                tv_seconds.setText("00");
                tv_miliseconds.setText("00");
                // The set is done, so there is no paused work time left to resume.
                current_time = 0;


                // current_set counts sets finished in the current exercise; it is reset when moving
                // to the next exercise.
                current_set++;

                // More sets remain in this exercise, so the next one follows a rest of this
                // exercise's rest length.
                if (workout_exercises.get(current_exercise).getSets() > current_set) {

                    support_text.setText(current_set + 1 + " / " + workout_exercises.get(current_exercise).getSets() + " " + getResources().getString(R.string.sets));

                    rest_time = workout_exercises.get(current_exercise).getRest() * 1000;
                    vibe.vibrate(400);
                    rest();
                } else {
                    if (current_exercise + 1 == workout_exercises.size()) {
                        // saveWorkout() also opens MyWorkout
                        saveWorkout();
                    } else {
                        current_exercise++;
                        current_set = 0;

                        // After the increment, current_exercise + 2 > size holds only for the last
                        // index, e.g. index 2 of 3 exercises; otherwise the caption names the
                        // exercise after it.
                        if (current_exercise + 2 > workout_exercises.size()) {
                            support_text.setText(current_exercise + 1 + " / " + workout_exercises.size() + " - " + getResources().getString(R.string.last_exercise));
                        } else {
                            support_text.setText(current_exercise + 1 + " / " + workout_exercises.size() + " - " + getResources().getString(R.string.next_exercise_is) + " " + workout_exercises.get(current_exercise + 1).getName());
                        }

                        /** Set the textfield for minutes **/
                        if (workout_exercises.get(current_exercise).getWorktime() < 60) {

                            minutes = 0;

                            seconds = workout_exercises.get(current_exercise).getWorktime();

                        } else {
                            // The labels are reset to the new exercise's full work time, split as
                            // in onCreate.
                            tv_minutes.setVisibility(View.VISIBLE);
                            minutes = workout_exercises.get(current_exercise).getWorktime() / 60;
                            seconds = workout_exercises.get(current_exercise).getWorktime() - (minutes * 60);
                        }


                        if (minutes < 10) {
                            tv_minutes.setText("0" + minutes + ":");
                        } else {
                            tv_minutes.setText(minutes + ":");
                        }


                        if (seconds < 10) {
                            tv_seconds.setText("0" + seconds);
                        } else {
                            tv_seconds.setText(seconds + "");
                        }


                        tv_name.setText(workout_exercises.get(current_exercise).getName());

                        int resID = getResources().getIdentifier(workout_exercises.get(current_exercise).getImageSteps().replace(".jpg", ""), "drawable", getPackageName());
                        iv1.setImageResource(resID);

                        // The rest between exercises uses the rest length of the exercise just
                        // finished, read at current_exercise - 1 after the increment.
                        rest_time = workout_exercises.get(current_exercise - 1).getRest() * 1000;
                        vibe.vibrate(400);
                        rest();
                    }
                }


            }

        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdowns of a workout that is left unfinished.
        if (cdTimer != null) {
            cdTimer.cancel();
        }
        if (preTimer != null) {
            preTimer.cancel();
        }
    }

    public void saveWorkout() {
        // The pattern gives the weekday name, day of month and month name in the default locale,
        // stored as the workout's day text.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM");
        Date d = new Date();
        dayOfTheWeek = sdf.format(d);

        ContentValues values = new ContentValues();
        // The saved row uses the same preference value that onCreate read, again with default 0.
        values.put("workout_id", sharedPreferences.getInt("workout_id", 0));
        values.put("day", dayOfTheWeek);

        db.saveWorkout(values);

        Intent intent = new Intent(DoWorkout.this, MyWorkout.class);
        startActivity(intent);
    }

}
