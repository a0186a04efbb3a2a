/*
 * Shows the exercises of the workout whose id is stored under "workout_id", lets each one be
 * edited or deleted in a dialog, opens SelectExercise to add more and finally opens
 * WorkoutDetailActivity. The workout row is loaded once in onCreate, and its timed flag picks the
 * dialog layout. The exercise list is one ArrayList shared with the adapter. After every update,
 * every delete and each onResume, that list is refilled in place through clear, addAll and
 * notifyDataSetChanged, so exercises added in SelectExercise appear on return.
 */
package com.valtedor.kettlebellmaster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class CreateWorkoutExercises extends BaseActivity {

    DatabaseHelper db;
    TextView add_exercise;
    FloatingActionButton complete;
    Dialog dialog;
    /**
     * db.getWorkout returns a list, but only element 0 is read, so the stored id is expected to
     * match at least one row.
     */
    ArrayList<WorkoutData> workout;
    /**
     * This same instance is handed to the adapter, so reloads must clear and refill it rather than
     * assign a new list, or the adapter keeps showing stale rows.
     */
    ArrayList<WorkoutExercisesData> workoutExercises;
    ListView lv_exercises;
    ExercisesAdapterWorkout mAdapter;
    /**
     * These keys carry the extras on the intent to WorkoutDetailActivity; image and description
     * are always sent as empty strings.
     */
    public static final String EXTRA_TITLE = "DetailActivity:title";
    public static final String EXTRA_IMAGE = "DetailActivity:image";
    public static final String EXTRA_ID = "DetailActivity:id";
    public static final String EXTRA_DESC = "DetailActivity:desc";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected int getLayoutResource() {
        return R.layout.create_workout_exercises;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        db = DatabaseHelper.getInstance(this);
        // A missing "workout_id" key reads as 0.
        workout = db.getWorkout(sharedPreferences.getInt("workout_id",0));
        workoutExercises = db.getWorkoutExercises(sharedPreferences.getInt("workout_id",0));
        lv_exercises = (ListView) findViewById(R.id.lv_exercises);
        complete = (FloatingActionButton) findViewById(R.id.complete);
        add_exercise = (TextView) findViewById(R.id.add_exercise);
        setTitle(workout.get(0).getName());

        // The adapter also receives the workout's days and timed flag along with the shared
        // exercise list.
        mAdapter = new ExercisesAdapterWorkout(CreateWorkoutExercises.this, workoutExercises,workout.get(0).getDays(),workout.get(0).getTimed());
        lv_exercises.setAdapter(mAdapter);

        lv_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                // The row's hidden tv_id text, not the list position, supplies the
                // workout-exercise id used for the lookup, the update and the delete.
                final TextView tv_id = (TextView) view.findViewById(R.id.tv_id);

                final ArrayList<WorkoutExercisesData> this_exercise = db.getWorkoutExercise(Integer.parseInt(tv_id.getText().toString()));

                LayoutInflater inflater = LayoutInflater.from(CreateWorkoutExercises.this);

                // A new Dialog is created on each click and stored in the field; the nested update
                // and delete listeners dismiss whichever dialog the field holds at that moment.
                dialog = new Dialog(CreateWorkoutExercises.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.getWindow().setGravity(Gravity.CENTER);

                dialog.getWindow().setDimAmount(0.7f);

                // A timed flag of 1 edits work and rest times; any other value edits sets, reps
                // and rest.
                if(workout.get(0).getTimed() == 1){
                    //Timed exercise
                    View dialoglayout = inflater.inflate(R.layout.timed_exercise, null);
                    dialog.setContentView(dialoglayout);

                    TextView add_exercise = (TextView) dialoglayout.findViewById(R.id.add_exercise);
                    // The add button of the shared layout is hidden and the update/delete row is
                    // shown, so the dialog works in edit mode.
                    add_exercise.setVisibility(View.GONE);

                    LinearLayout ll_update = (LinearLayout) dialoglayout.findViewById(R.id.ll_update);
                    ll_update.setVisibility(View.VISIBLE);

                    final EditText et_worktime = (EditText) dialoglayout.findViewById(R.id.et_worktime);
                    final EditText et_resttime = (EditText) dialoglayout.findViewById(R.id.et_resttime);

                    // Concatenating with "" passes a String; setText(int) would instead treat the
                    // number as a resource id.
                    et_worktime.setText(""+this_exercise.get(0).getWorktime());
                    et_resttime.setText(""+this_exercise.get(0).getRest());

                    TextView edit_exercise = (TextView) dialoglayout.findViewById(R.id.update_exercise);
                    TextView delete_exercise = (TextView) dialoglayout.findViewById(R.id.delete_exercise);

                    edit_exercise.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int worktime;
                            // A blank field keeps the stored value. For example, a blank work time
                            // with rest "15" updates only the rest to 15.
                            if(et_worktime.getText().toString().isEmpty()){
                                worktime = this_exercise.get(0).getWorktime();
                            } else{
                                worktime = Integer.parseInt(et_worktime.getText().toString());
                            }
                            int resttime;
                            if(et_resttime.getText().toString().isEmpty()){
                                resttime = this_exercise.get(0).getRest();
                            } else{
                                resttime = Integer.parseInt(et_resttime.getText().toString());
                            }
                            // After the timed update, the edit dialog closes and the list is
                            // reloaded from the database so the row shows the new times.
                            db.updateWorkoutExerciseTimed(Integer.parseInt(tv_id.getText().toString()),worktime,resttime);
                            dialog.dismiss();
                            workoutExercises.clear();
                            ArrayList<WorkoutExercisesData> newExercises = db.getWorkoutExercises(sharedPreferences.getInt("workout_id",0));
                            workoutExercises.addAll(newExercises);
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    delete_exercise.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new AlertDialog.Builder(CreateWorkoutExercises.this)
                                    .setTitle(getResources().getString(R.string.delete_exercise))
                                    .setMessage(getResources().getString(R.string.are_you_sure))
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        // dialog2 is the confirmation box, and the outer dialog
                                        // field is the edit dialog; both are closed before the row
                                        // is removed.
                                        public void onClick(DialogInterface dialog2, int which) {
                                            // continue with delete
                                            dialog.dismiss();
                                            dialog2.dismiss();
                                            //Remove exercise from database
                                            db.removeWorkoutExercise(Integer.parseInt(tv_id.getText().toString()));
                                            // The list is reloaded after the removal so the
                                            // deleted row disappears from the adapter.
                                            workoutExercises.clear();
                                            ArrayList<WorkoutExercisesData> newExercises = db.getWorkoutExercises(sharedPreferences.getInt("workout_id",0));
                                            workoutExercises.addAll(newExercises);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog2, int which) {
                                            dialog.dismiss();
                                            dialog2.dismiss();
                                        }
                                    })
                                    .show();

                        }
                    });


                } else{
                    //Non timed exercise
                    View dialoglayout = inflater.inflate(R.layout.non_timed_exercise, null);
                    dialog.setContentView(dialoglayout);

                    TextView add_exercise = (TextView) dialoglayout.findViewById(R.id.add_exercise);
                    add_exercise.setVisibility(View.GONE);

                    LinearLayout ll_update = (LinearLayout) dialoglayout.findViewById(R.id.ll_update);
                    ll_update.setVisibility(View.VISIBLE);

                    final EditText et_sets = (EditText) dialoglayout.findViewById(R.id.et_sets);
                    final EditText et_reps = (EditText) dialoglayout.findViewById(R.id.et_reps);
                    // In the non-timed layout the time field edits the rest value, and that value
                    // is passed as the last argument to updateWorkoutExercise.
                    final EditText et_time = (EditText) dialoglayout.findViewById(R.id.et_time);

                    et_sets.setText(""+this_exercise.get(0).getSets());
                    et_reps.setText(""+this_exercise.get(0).getReps());
                    et_time.setText(""+this_exercise.get(0).getRest());

                    TextView edit_exercise = (TextView) dialoglayout.findViewById(R.id.update_exercise);
                    TextView delete_exercise = (TextView) dialoglayout.findViewById(R.id.delete_exercise);

                    edit_exercise.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int sets;
                            // Each blank field falls back to the current stored value, so only the
                            // fields with text change.
                            if(et_sets.getText().toString().isEmpty()){
                                sets = this_exercise.get(0).getSets();
                            } else{
                                sets = Integer.parseInt(et_sets.getText().toString());
                            }
                            int reps;
                            if(et_reps.getText().toString().isEmpty()){
                                reps = this_exercise.get(0).getReps();
                            } else{
                                reps = Integer.parseInt(et_reps.getText().toString());
                            }
                            int time;
                            if(et_time.getText().toString().isEmpty()){
                                time = this_exercise.get(0).getRest();
                            } else{
                                time = Integer.parseInt(et_time.getText().toString());
                            }
                            db.updateWorkoutExercise(Integer.parseInt(tv_id.getText().toString()),sets,reps,time);
                            dialog.dismiss();
                            workoutExercises.clear();
                            ArrayList<WorkoutExercisesData> newExercises = db.getWorkoutExercises(sharedPreferences.getInt("workout_id",0));
                            workoutExercises.addAll(newExercises);
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    delete_exercise.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new AlertDialog.Builder(CreateWorkoutExercises.this)
                                    .setTitle(getResources().getString(R.string.delete_exercise))
                                    .setMessage(getResources().getString(R.string.are_you_sure))
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        // Same confirm-then-remove flow as the timed branch, with
                                        // both dialogs closed first.
                                        public void onClick(DialogInterface dialog2, int which) {
                                            // continue with delete
                                            dialog.dismiss();
                                            dialog2.dismiss();
                                            //Remove exercise from database
                                            db.removeWorkoutExercise(Integer.parseInt(tv_id.getText().toString()));
                                            workoutExercises.clear();
                                            ArrayList<WorkoutExercisesData> newExercises = db.getWorkoutExercises(sharedPreferences.getInt("workout_id",0));
                                            workoutExercises.addAll(newExercises);
                                            mAdapter.notifyDataSetChanged();

                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog2, int which) {
                                            dialog.dismiss();
                                            dialog2.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    });


                }



                // The width and height are set after setContentView so the dialog spans the screen
                // width and wraps its content.
                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                dialog.show();

            }
        });

        // This uses the activity's add button; the dialogs hide their own local buttons of the
        // same name. SelectExercise gets no extras, and what it adds appears through the onResume
        // reload.
        add_exercise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Show select exercise activity
                Intent intent = new Intent(CreateWorkoutExercises.this,SelectExercise.class);
                startActivity(intent);
            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CreateWorkoutExercises.this, WorkoutDetailActivity.class);
                intent.putExtra(EXTRA_IMAGE, "");
                // The workout id is sent as a string, read from the same preference key.
                intent.putExtra(EXTRA_ID, String.valueOf(sharedPreferences.getInt("workout_id",0)));
                intent.putExtra(EXTRA_TITLE, workout.get(0).getName());
                intent.putExtra(EXTRA_DESC,"");

                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume(){
        // onResume also runs right after onCreate, so db and mAdapter already exist here. It
        // re-reads the preferences and refills the shared list, which brings in any exercises
        // added while SelectExercise was open.
        super.onResume();
        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        workoutExercises.clear();
        ArrayList<WorkoutExercisesData> newExercises = db.getWorkoutExercises(sharedPreferences.getInt("workout_id",0));
        workoutExercises.addAll(newExercises);
        mAdapter.notifyDataSetChanged();
    }

}
