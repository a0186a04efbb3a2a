/*
 * Collects a name, a type and optional rounds and time for a custom workout, then saves it as a
 * single row through DatabaseHelper.createWorkout. The type comes from the label of the checked
 * radio button and also decides which input rows are shown. After saving, the new id is written
 * under "workout_id" in the "myPreferences" shared preferences. CreateWorkoutExercises then opens
 * and reads that same key to find the workout, so the id must be committed before it starts.
 */
package com.valtedor.kettlebellmaster;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class CreateWorkout extends BaseActivity {

    LinearLayout ll_days,ll_rounds,ll_time;
    RadioGroup radioType;
    EditText et_days,et_rounds,et_name,et_time;
    FloatingActionButton complete;
    /**
     * Holds the text of the checked radio button, which is compared case-insensitively against the
     * string resources to choose rounds and the timed flag.
     */
    String type_workout;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    DatabaseHelper db;

    @Override
    protected int getLayoutResource() {
        return R.layout.create_workout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        db = DatabaseHelper.getInstance(this);

        setTitle(getResources().getString(R.string.create_workout));
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_rounds = (LinearLayout) findViewById(R.id.ll_rounds);
        ll_days = (LinearLayout) findViewById(R.id.ll_days);
        et_days = (EditText) findViewById(R.id.et_days);
        et_rounds = (EditText) findViewById(R.id.et_rounds);
        et_name = (EditText) findViewById(R.id.et_name);
        et_time = (EditText) findViewById(R.id.et_time);
        complete = (FloatingActionButton) findViewById(R.id.complete);
        radioType = (RadioGroup) findViewById(R.id.radioType);

        // The default matches the tabata label, so a workout saved without touching the radio
        // group is stored as timed.
        type_workout = getResources().getString(R.string.tabata);
        radioType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                // The button's visible label, not its id, becomes the stored type.
                type_workout = rb.getText().toString();
                if(rb.getText().toString().equalsIgnoreCase(getResources().getString(R.string.tabata))){
                    ll_days.setVisibility(View.GONE);
                    ll_rounds.setVisibility(View.GONE);
                }else if(rb.getText().toString().equalsIgnoreCase(getResources().getString(R.string.normal))){
                    ll_days.setVisibility(View.GONE);
                    ll_rounds.setVisibility(View.GONE);
                }else{
                    ll_days.setVisibility(View.GONE);
                    ll_rounds.setVisibility(View.VISIBLE);
                }
            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty name stops the save and shows only an error dialog, so no row or
                // preference is written.
                if (et_name.getText().toString().isEmpty()){
                    //Show an error
                    new AlertDialog.Builder(CreateWorkout.this)
                            .setTitle(getResources().getString(R.string.error))
                            .setMessage(getResources().getString(R.string.not_filled))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else{
                    // Custom ids start at 100 and otherwise continue from the highest existing id.
                    // If the last id is 99 or lower, the new id is 100; if it is 104, the new id
                    // is 105.
                    int new_workout = 100; // Custom workouts start at id 100
                    int last_workout = db.getLastIdWorkout();
                    if(last_workout > 99){
                        new_workout = last_workout + 1;
                    }
                    ContentValues values = new ContentValues();
                    values.put("id",new_workout);
                    // Every custom workout is stored with level_number 4, days 1, sorting 0 and
                    // locked 0.
                    values.put("level_number",4);
                    values.put("type",type_workout);
                    values.put("name",et_name.getText().toString());
                    values.put("days",1);
                    // Rounds come from the input only for circuit workouts, and a blank value or
                    // one below 1 becomes 1. For example, "0" is stored as 1 and "3" as 3; other
                    // types always get 1.
                    if(type_workout.equalsIgnoreCase(getResources().getString(R.string.circuit))){
                        if(et_rounds.getText().toString().isEmpty()){
                            values.put("rounds",1);
                        } else if (Integer.parseInt(et_rounds.getText().toString()) < 1){
                            values.put("rounds",1);
                        } else{
                            values.put("rounds",Integer.parseInt(et_rounds.getText().toString()));
                        }
                    } else{
                        values.put("rounds",1);
                    }
                    // Timed is 1 only for tabata. CreateWorkoutExercises reads this flag to choose
                    // between the work/rest dialog and the sets/reps dialog.
                    if(type_workout.equalsIgnoreCase(getResources().getString(R.string.tabata))){
                        values.put("timed",1);
                    } else{
                        values.put("timed",0);
                    }
                    values.put("sorting",0);
                    values.put("locked",0);
                    // A blank time field is stored as length 0.
                    if(et_time.getText().toString().isEmpty()){
                        values.put("length",0);
                    } else{
                        values.put("length",Integer.parseInt(et_time.getText().toString()));
                    }

                    db.createWorkout(values);

                    editor.putInt("workout_id",new_workout);
                    // commit writes synchronously, so the id is already stored when the next
                    // activity reads "workout_id" in onCreate.
                    editor.commit();

                    // No extras are passed; the next screen finds the workout only through the
                    // stored preference.
                    Intent intent = new Intent(CreateWorkout.this,CreateWorkoutExercises.class);
                    startActivity(intent);


                }
            }


        });

    }
}
