/*
 * Lets the user pick an exercise from a grid and add it to the workout whose id is stored under
 * "workout_id" in preferences. onCreate loads that workout and all exercises, and the grid adapter
 * writes each exercise's database id into a hidden text view in its cell. A tap reads that id back
 * and opens a dialog that matches the workout's timed flag. The dialog's add button writes a new
 * workout-exercise row from the entered or default values, closes the dialog and leaves the
 * screen. Adding to a workout that has no general image also gives the workout one.
 */
package com.valtedor.kettlebellmaster;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SelectExercise extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.select_exercise;
    }

    DatabaseHelper db;
    ArrayList<ExercisesData> exercises;
    /**
     * Only element 0 is ever read, so the lookup must return at least one row.
     */
    ArrayList<WorkoutData> workout;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        db = DatabaseHelper.getInstance(this);

        workout = db.getWorkout(sharedPreferences.getInt("workout_id", 0));
        System.out.println("Workout ID = "+ sharedPreferences.getInt("workout_id", 0));

        // Throws IndexOutOfBoundsException here when no workout matches the stored id.
        System.out.println("Workout is TIMED ? = "+ workout.get(0).getTimed());

        exercises = db.getAllExercises();

        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new GridViewAdapter(exercises));


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                // Read the id of the tapped exercise.
                TextView exercise_id = (TextView) view.findViewById(R.id.exercise_id);
                // GridViewAdapter.getView wrote this text from ExercisesData.getId(), so it yields
                // the database id, not the grid position.
                final int selected_exercise = Integer.parseInt(exercise_id.getText().toString());

                LayoutInflater inflater = LayoutInflater.from(SelectExercise.this);

                // A fresh dialog is built on each tap, and it stays until add or a touch outside
                // closes it.
                final Dialog dialog = new Dialog(SelectExercise.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().setDimAmount(0.7f);

                // Only the value 1 counts as timed; any other value opens the sets-and-reps form.
                if (workout.get(0).getTimed() == 1) {
                    View dialoglayout = inflater.inflate(R.layout.timed_exercise, null);
                    dialog.setContentView(dialoglayout);

                    final EditText et_worktime = (EditText) dialoglayout.findViewById(R.id.et_worktime);
                    final EditText et_resttime = (EditText) dialoglayout.findViewById(R.id.et_resttime);

                    final TextView add_exercise = (TextView) dialoglayout.findViewById(R.id.add_exercise);


                    // Loaded when the dialog opens so the add handler can copy the exercise's name
                    // and image names into the new row.
                    final ArrayList<ExercisesData> selectedExercise = db.getExercise(selected_exercise);

                    add_exercise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A workout that has no general image gets this exercise's step image
                            // with the "small_" prefix; one that has an image keeps it.
                            if (workout.get(0).getImageGeneral() == null) {
                                db.updateWorkoutWithImage(sharedPreferences.getInt("workout_id", 0), "small_" + selectedExercise.get(0).getImageSteps());
                            }

                            ContentValues values = new ContentValues();
                            values.put("workout_id", sharedPreferences.getInt("workout_id", 0));

                            // Blank fields fall back to 20 work and 10 rest; parseInt throws
                            // NumberFormatException on text that is not a whole number within int
                            // range.
                            if (et_worktime.getText().toString().isEmpty()) {
                                values.put("worktime", 20);
                            } else {
                                values.put("worktime", Integer.parseInt(et_worktime.getText().toString()));
                            }

                            values.put("exercise_id", selected_exercise);

                            if (et_resttime.getText().toString().isEmpty()) {
                                values.put("rest", 10);
                            } else {
                                values.put("rest", Integer.parseInt(et_resttime.getText().toString()));
                            }

                            // Timed entries are stored as one set of 0 reps, and every entry added
                            // here goes to day 1.
                            values.put("sets", 1);
                            values.put("reps", 0);
                            values.put("day", 1);
                            values.put("name", selectedExercise.get(0).getName());
                            values.put("image", selectedExercise.get(0).getImageGeneral());
                            values.put("image_steps", "small_" + selectedExercise.get(0).getImageSteps());

                            db.createWorkoutExercise(values);


                            // Closes the dialog and this screen after saving, returning to the
                            // previous one.
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
                }
                else {
                    View dialoglayout = inflater.inflate(R.layout.non_timed_exercise, null);
                    dialog.setContentView(dialoglayout);

                    final EditText et_sets = (EditText) dialoglayout.findViewById(R.id.et_sets);
                    final EditText et_reps = (EditText) dialoglayout.findViewById(R.id.et_reps);
                    final EditText et_time = (EditText) dialoglayout.findViewById(R.id.et_time);

                    final TextView add_exercise = (TextView) dialoglayout.findViewById(R.id.add_exercise);

                    final ArrayList<ExercisesData> selectedExercise = db.getExercise(selected_exercise);

                    add_exercise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (workout.get(0).getImageGeneral() == null) {
                                db.updateWorkoutWithImage(sharedPreferences.getInt("workout_id", 0), "small_" + selectedExercise.get(0).getImageSteps());
                            }

                            ContentValues values = new ContentValues();
                            values.put("workout_id", sharedPreferences.getInt("workout_id", 0));
                            // Non-timed entries store worktime 0 and take their rest from the time
                            // field, which is 45 when left blank.
                            values.put("worktime", 0);

                            values.put("exercise_id", selected_exercise);

                            if (et_time.getText().toString().isEmpty()) {
                                values.put("rest", 45);
                            } else {
                                values.put("rest", Integer.parseInt(et_time.getText().toString()));
                            }

                            // Blank sets and reps default to 3 and 12; entering only a time of 60
                            // gives 3 sets of 12 reps with rest 60.
                            if (et_sets.getText().toString().isEmpty()) {
                                values.put("sets", 3);
                            } else {
                                values.put("sets", Integer.parseInt(et_sets.getText().toString()));
                            }

                            if (et_reps.getText().toString().isEmpty()) {
                                values.put("reps", 12);
                            } else {
                                values.put("reps", Integer.parseInt(et_reps.getText().toString()));
                            }

                            values.put("day", 1);
                            values.put("name", selectedExercise.get(0).getName());
                            values.put("image", selectedExercise.get(0).getImageGeneral());
                            values.put("image_steps", "small_" + selectedExercise.get(0).getImageSteps());

                            db.createWorkoutExercise(values);


                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
                }


                // Sizes the dialog window to full width and content height once its content view
                // is set.
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                dialog.show();

            }
        });
    }




    /**
     * Fills the grid from the list given at construction. Item ids are positions, while the
     * database id travels in each cell's exercise_id text view.
     */
    private static class GridViewAdapter extends BaseAdapter {
        ArrayList<ExercisesData> exercises;

        public GridViewAdapter(ArrayList<ExercisesData> exercises) {
            this.exercises = exercises;
        }

        @Override
        public int getCount() {
            return exercises.size();
        }

        @Override
        public Object getItem(int position) {
            return exercises.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Reuse the recycled view if there is one; inflate otherwise.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.select_item, viewGroup, false);
            }
            // Joins the server's general image folder with the exercise's file name; the tag set
            // on the view is never read in this class.
            final String imageUrl = RequestUrl.GENERAL + exercises.get(position).getImageGeneral();
            view.setTag(imageUrl);

            ImageView image = (ImageView) view.findViewById(R.id.image);
            // Picasso loads asynchronously and replaces any earlier request for the same
            // ImageView, which matters when a cell is recycled.
            Picasso.with(view.getContext()).load(imageUrl).into(image);

            TextView text = (TextView) view.findViewById(R.id.text);
            TextView exercise_id = (TextView) view.findViewById(R.id.exercise_id);
            text.setText(exercises.get(position).getName());
            // Set on every call, including for recycled views, because onItemClick reads it back
            // as the exercise id.
            exercise_id.setText(String.valueOf(exercises.get(position).getId()));

            return view;
        }
    }
}
