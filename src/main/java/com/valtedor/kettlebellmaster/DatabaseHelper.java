/*
 * Keeps the app's kettlebell data in one local SQLite database with four tables: exercises,
 * workouts, the exercises assigned to each workout by day, and a my_workouts log that points at
 * workouts through workout_id. The bulk loaders write whole lists of exercises, workouts and
 * workout exercises, each list in one transaction, using INSERT OR REPLACE keyed on id, so loading
 * the same ids again overwrites rows instead of duplicating them. Readers run one query, walk the
 * cursor once and copy each row into a fresh data object, returning a list that is empty when
 * nothing matches. Callers can share one instance through getInstance, and every schema version
 * change drops and rebuilds all four tables.
 */
package com.valtedor.kettlebellmaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

/**
 * Every method fetches the database through getReadableDatabase or getWritableDatabase on each
 * call and none of them closes it, so the connection the helper opened stays cached for the next
 * call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 12;
    // Database Name
    private static final String DATABASE_NAME = "kettlebell";

    /**
     * Shared helper handed out by getInstance; created on the first call and reused after that.
     */
    private static DatabaseHelper sInstance;

    /**
     * Builds the shared helper lazily from the application context, so the helper keeps no
     * reference to the Activity or other component passed in.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Public, so code can also build separate helpers; each one opens its own connection to the
     * same kettlebell file.
     */
    public DatabaseHelper(Context context) {
       super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the file has no tables yet; the CREATE statements use IF NOT EXISTS, so
        // running them again from onUpgrade after the drops, or against a database that already
        // has some tables, leaves existing tables alone.
        db.execSQL(CREATE_TABLE_EXERCISES);
        db.execSQL(CREATE_TABLE_WORKOUTS);
        db.execSQL(CREATE_TABLE_WORKOUT_EXERCISES);
        db.execSQL(CREATE_TABLE_MY_WORKOUTS);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS exercises");
        db.execSQL("DROP TABLE IF EXISTS workouts");
        db.execSQL("DROP TABLE IF EXISTS workout_exercises");
        // my_workouts is dropped too, so any version bump discards the rows saved through
        // saveWorkout along with the loaded content.
        db.execSQL("DROP TABLE IF EXISTS my_workouts");
        // Create tables again
        onCreate(db);
    }

    /**
     * Writes every item of the list into exercises with one compiled statement that is reused for
     * each row. Because id is the INTEGER PRIMARY KEY, INSERT OR REPLACE deletes any row with the
     * same id and writes the new one, so loading a list of 50 exercises twice still leaves 50
     * rows.
     */
    public void insertExercises(ArrayList<ExercisesData> exercises) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Placeholders follow the order of this column list, not the table's column order, and the
        // bind indexes in the loop must match it: index 16 is conditie, filled from getCondition.
        String insertSql = "INSERT OR REPLACE INTO exercises (id, level_number, name, muscles, level, image_general, image_steps, youtube, guide, prep1, prep2, variation1, variation2, hidden, strength, conditie, flexibility) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement statement = db.compileStatement(insertSql);

        try {
            // All rows go into one transaction, so they are committed together when endTransaction
            // runs after setTransactionSuccessful.
            db.beginTransaction();
            for(int i = 0; i < exercises.size(); i++) {
                // Every placeholder is bound again below, so this only wipes the previous row's
                // values before the new ones are bound.
                statement.clearBindings();

                statement.bindLong(1, exercises.get(i).getId());
                statement.bindLong(2, exercises.get(i).getLevelNumber());
                // bindString rejects null, so an exercise with a null text field throws
                // IllegalArgumentException. That is not an SQLException, so it leaves the method
                // after the finally block rolls back the transaction and closes the statement.
                statement.bindString(3, exercises.get(i).getName());
                statement.bindString(4, exercises.get(i).getMuscles());
                statement.bindString(5, exercises.get(i).getLevel());
                statement.bindString(6, exercises.get(i).getImageGeneral());
                statement.bindString(7, exercises.get(i).getImageSteps());
                statement.bindString(8, exercises.get(i).getYoutube());
                statement.bindString(9, exercises.get(i).getGuide());
                statement.bindLong(10, exercises.get(i).getPrep1());
                statement.bindLong(11, exercises.get(i).getPrep2());
                statement.bindLong(12, exercises.get(i).getVariation1());
                statement.bindLong(13, exercises.get(i).getVariation2());
                statement.bindLong(14, exercises.get(i).getHidden());
                statement.bindLong(15, exercises.get(i).getStrength());
                statement.bindLong(16, exercises.get(i).getCondition());
                statement.bindLong(17, exercises.get(i).getFlexibility());

                statement.execute();
            }

            // Reached only when every row has executed. An SQLException from any row skips this
            // line and the catch swallows it, so endTransaction rolls back every row written by
            // this call.
            db.setTransactionSuccessful();
        } catch(SQLException e){

        } finally {
            db.endTransaction();
            // The statement is closed after the transaction ends, on success and on failure alike.
            statement.close();
        }
    }

    /**
     * Returns the exercises of one level that are not hidden, sorted by name, with only id, name,
     * image_general, level and level_number filled in. lock_this filters nothing; it only sets the
     * lock flag on every returned item, 1 when it is 1 and 0 for any other value. Example:
     * getExercises(2, 1) lists every level-2 exercise with hidden = 0, each marked with lock 1.
     */
    public ArrayList<ExercisesData> getExercises(int level_number, int lock_this) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
        // Rows whose hidden is anything other than 0, including NULL, are left out, because NULL =
        // 0 is not true in SQL.
        String selectQuery = "SELECT id, name, image_general, level, level_number FROM exercises WHERE level_number = " + level_number + " AND hidden = 0 ORDER BY level_number, name";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // getCount runs the query; an empty result skips the loop and the method returns an empty
        // list, never null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ExercisesData exercisesData = new ExercisesData();
                // Columns are found by name, so each name read here must appear in the SELECT list
                // above.
                exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("image_general")));
                exercisesData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                exercisesData.setLevelNumber(cursor.getInt(cursor.getColumnIndex("level_number")));

                if(lock_this == 1){
                    exercisesData.setLock(1);
                } else {
                    exercisesData.setLock(0);
                }

                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }
        }

        // The cursor is closed once the list is built; the returned objects hold copied values and
        // do not depend on it.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return alleExercises;
    }


    /**
     * Lists every exercise, hidden ones included, sorted by name across all levels, with the same
     * five fields as getExercises and no lock flag set.
     */
    public ArrayList<ExercisesData> getAllExercises() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
        String selectQuery = "SELECT id, name, image_general, level, level_number FROM exercises ORDER BY name";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ExercisesData exercisesData = new ExercisesData();
                exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("image_general")));
                exercisesData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                exercisesData.setLevelNumber(cursor.getInt(cursor.getColumnIndex("level_number")));

                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return alleExercises;
    }

    /**
     * Same bulk pattern as insertExercises, applied to the workouts table: one compiled statement,
     * one transaction, INSERT OR REPLACE on the id key, and a full rollback if any row raises an
     * SQLException.
     */
    public void insertWorkouts(ArrayList<WorkoutData> workouts) {
        SQLiteDatabase db = this.getWritableDatabase();
        String insertSql = "INSERT OR REPLACE INTO workouts (id, level_number, name, image, type, length, locked, days, timed, rounds, sorting) VALUES (?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement statement = db.compileStatement(insertSql);

        try {
            db.beginTransaction();
            for(int i = 0; i < workouts.size(); i++) {
                statement.clearBindings();

                statement.bindLong(1, workouts.get(i).getId());
                statement.bindLong(2, workouts.get(i).getLevelNumber());
                statement.bindString(3, workouts.get(i).getName());
                // The image column is filled from getImageGeneral; getWorkouts and getWorkout read
                // it back into setImageGeneral.
                statement.bindString(4, workouts.get(i).getImageGeneral());
                statement.bindString(5, workouts.get(i).getType());
                statement.bindLong(6, workouts.get(i).getLength());
                statement.bindLong(7, workouts.get(i).getLocked());
                statement.bindLong(8, workouts.get(i).getDays());
                statement.bindLong(9, workouts.get(i).getTimed());
                statement.bindLong(10, workouts.get(i).getRounds());
                statement.bindLong(11, workouts.get(i).getSorting());

                statement.execute();
            }

            db.setTransactionSuccessful();
        } catch(SQLException e){

        } finally {
            db.endTransaction();
            statement.close();
        }
    }

        /**
         * Loads workout exercise rows. Each row ties a workout_id, an exercise_id and a day to its
         * sets, reps, worktime and rest, and copies the exercise's name and images in, so the
         * readers need no join with exercises.
         */
        public void insertWorkoutExercises(ArrayList<WorkoutExercisesData> workout_exercises) {
        SQLiteDatabase db = this.getWritableDatabase();

        String insertSql = "INSERT OR REPLACE INTO workout_exercises (id, worktime, workout_id, exercise_id, name, image, rest, sets, image_steps, day, reps) VALUES (?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement statement = db.compileStatement(insertSql);

            try {
            db.beginTransaction();
            for(int i = 0; i < workout_exercises.size(); i++) {
                statement.clearBindings();

                // Prints each id to standard output before binding it, one line per row.
                System.out.println("INSERTING ID = " + workout_exercises.get(i).getId());

                statement.bindLong(1, workout_exercises.get(i).getId());
                statement.bindLong(2, workout_exercises.get(i).getWorktime());
                statement.bindLong(3, workout_exercises.get(i).getWorkoutId());
                statement.bindLong(4, workout_exercises.get(i).getExerciseId());
                statement.bindString(5, workout_exercises.get(i).getName());
                // The general image goes into the image column, which the readers load back
                // through setImageGeneral.
                statement.bindString(6, workout_exercises.get(i).getImageGeneral());
                statement.bindLong(7, workout_exercises.get(i).getRest());
                statement.bindLong(8, workout_exercises.get(i).getSets());
                statement.bindString(9, workout_exercises.get(i).getImageSteps());
                statement.bindLong(10, workout_exercises.get(i).getDay());
                statement.bindLong(11, workout_exercises.get(i).getReps());

                statement.execute();
            }

            db.setTransactionSuccessful();
        } catch(SQLException e){

        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    /**
     * Loads one exercise by id with every detail column, including the guide, the prep and
     * variation ids, and the strength, conditie and flexibility values. Because id is the primary
     * key, the list holds at most one item and is empty for an unknown id. hidden is not checked,
     * so hidden exercises are found too.
     */
    public ArrayList<ExercisesData> getExercise(int exercise_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
        String selectQuery = "SELECT * FROM exercises WHERE id = " + exercise_id;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ExercisesData exercisesData = new ExercisesData();
                exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("image_general")));
                exercisesData.setImageSteps(cursor.getString(cursor.getColumnIndex("image_steps")));
                exercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
                exercisesData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                exercisesData.setMuscles(cursor.getString(cursor.getColumnIndex("muscles")));
                exercisesData.setGuide(cursor.getString(cursor.getColumnIndex("guide")));
                exercisesData.setLevelNumber(cursor.getInt(cursor.getColumnIndex("level_number")));
                exercisesData.setPrep1(cursor.getInt(cursor.getColumnIndex("prep1")));
                exercisesData.setPrep2(cursor.getInt(cursor.getColumnIndex("prep2")));
                exercisesData.setStrength(cursor.getInt(cursor.getColumnIndex("strength")));
                // The column is named conditie while the setter is setCondition; renaming either
                // side means updating this pair together.
                exercisesData.setCondition(cursor.getInt(cursor.getColumnIndex("conditie")));
                exercisesData.setFlexibility(cursor.getInt(cursor.getColumnIndex("flexibility")));
                exercisesData.setVariation1(cursor.getInt(cursor.getColumnIndex("variation1")));
                exercisesData.setVariation2(cursor.getInt(cursor.getColumnIndex("variation2")));

                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return alleExercises;
    }

    /**
     * Returns one level's workouts ordered by their sorting column, with id, level_number, name,
     * image, type and length filled in. As in getExercises, lock_this filters nothing; it sets
     * lock 1 on every item when it is 1 and lock 0 otherwise. The stored locked column is not
     * read.
     */
    public ArrayList<WorkoutData> getWorkouts(int level_number, int lock_this) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutData> alleWorkouts = new ArrayList<WorkoutData>();

        // Workouts whose sorting is NULL come first, because SQLite places NULL before any number
        // in ascending order.
        String selectQuery = "SELECT * FROM workouts WHERE level_number = " + level_number + " ORDER BY sorting";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                WorkoutData workoutData = new WorkoutData();
                workoutData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutData.setLevelNumber(cursor.getInt(cursor.getColumnIndex("level_number")));
                workoutData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutData.setImageGeneral(cursor.getString(cursor.getColumnIndex("image")));
                workoutData.setType(cursor.getString(cursor.getColumnIndex("type")));
                workoutData.setLength(cursor.getInt(cursor.getColumnIndex("length")));

                if(lock_this == 1){
                    workoutData.setLock(1);
                } else {
                    workoutData.setLock(0);
                }

                alleWorkouts.add(workoutData);
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return alleWorkouts;
    }

    /**
     * Loads one workout by primary key with the fields needed to run it, including days, timed and
     * rounds. The list is empty for an unknown id and never holds more than one item.
     */
    public ArrayList<WorkoutData> getWorkout(int workout_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutData> alleWorkouts = new ArrayList<WorkoutData>();

        String selectQuery = "SELECT * FROM workouts WHERE id = " + workout_id;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                WorkoutData workoutData = new WorkoutData();
                workoutData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutData.setImageGeneral(cursor.getString(cursor.getColumnIndex("image")));
                workoutData.setType(cursor.getString(cursor.getColumnIndex("type")));
                workoutData.setLength(cursor.getInt(cursor.getColumnIndex("length")));
                workoutData.setLevelNumber(cursor.getInt(cursor.getColumnIndex("level_number")));
                workoutData.setDays(cursor.getInt(cursor.getColumnIndex("days")));
                workoutData.setTimed(cursor.getInt(cursor.getColumnIndex("timed")));
                workoutData.setRounds(cursor.getInt(cursor.getColumnIndex("rounds")));

                alleWorkouts.add(workoutData);
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return alleWorkouts;
    }

    /**
     * Sets the image column of the workout with this id and returns how many rows changed: 1 when
     * the id exists and 0 when it does not.
     */
    public long updateWorkoutWithImage(int id, String image) {
        ContentValues con = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        con.put("image", image);

        return db.update("workouts", con, "id = " + id, null);
    }

    /**
     * Deletes by the workout_exercises row id, not by workout_id, so only that single assignment
     * is removed; an id that matches no row deletes nothing.
     */
    public void removeWorkoutExercise(int workout_exercise) {
        SQLiteDatabase db = this.getWritableDatabase();
        String strFilter = "id = " + workout_exercise;
        db.delete("workout_exercises", strFilter, null);

    }

    /**
     * Sets worktime and rest of one workout exercise and returns the number of rows changed.
     */
    public long updateWorkoutExerciseTimed(int id, int worktime, int resttime) {
        ContentValues con = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        con.put("worktime", worktime);
        con.put("rest", resttime);

        return db.update("workout_exercises", con, "id = " + id, null);
    }

    /**
     * Writes sets and reps and stores the time argument in the rest column, the same column that
     * updateWorkoutExerciseTimed writes; worktime is left unchanged.
     */
    public long updateWorkoutExercise(int id, int sets, int reps, int time) {
        ContentValues con = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        con.put("sets", sets);
        con.put("reps", reps);
        con.put("rest", time);

        return db.update("workout_exercises", con, "id = " + id, null);
    }

    /**
     * Returns every exercise assigned to a workout across all of its days. The query has no ORDER
     * BY, so the items come in whatever order SQLite returns them; getWorkoutExercisesNormal
     * narrows this to one day.
     */
    public ArrayList<WorkoutExercisesData> getWorkoutExercises(int workout_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutExercisesData> alleWorkouts = new ArrayList<WorkoutExercisesData>();
        String selectQuery = "SELECT * FROM workout_exercises WHERE workout_id = " + workout_id;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                WorkoutExercisesData workoutData = new WorkoutExercisesData();
                workoutData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutData.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
                workoutData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                workoutData.setWorktime(cursor.getInt(cursor.getColumnIndex("worktime")));
                workoutData.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
                workoutData.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
                workoutData.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
                workoutData.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                workoutData.setName(cursor.getString(cursor.getColumnIndex("name")));
                // The table's image column feeds setImageGeneral, the reverse of the binding in
                // insertWorkoutExercises.
                workoutData.setImageGeneral(cursor.getString(cursor.getColumnIndex("image")));
                workoutData.setImageSteps(cursor.getString(cursor.getColumnIndex("image_steps")));

                alleWorkouts.add(workoutData);
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return alleWorkouts;
    }

    /**
     * Looks up one workout exercise by its own row id, the same id that updateWorkoutExercise and
     * removeWorkoutExercise take. The list holds at most one item.
     */
    public ArrayList<WorkoutExercisesData> getWorkoutExercise(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutExercisesData> alleWorkouts = new ArrayList<WorkoutExercisesData>();
        String selectQuery = "SELECT * FROM workout_exercises WHERE id = " + id;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                WorkoutExercisesData workoutData = new WorkoutExercisesData();
                workoutData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutData.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
                workoutData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                workoutData.setWorktime(cursor.getInt(cursor.getColumnIndex("worktime")));
                workoutData.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
                workoutData.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
                workoutData.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
                workoutData.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                workoutData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutData.setImageGeneral(cursor.getString(cursor.getColumnIndex("image")));
                workoutData.setImageSteps(cursor.getString(cursor.getColumnIndex("image_steps")));

                alleWorkouts.add(workoutData);
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return alleWorkouts;
    }

    /**
     * Returns the exercises of one day of a workout. Example: (7, 2) gives the rows with
     * workout_id 7 and day 2, and an empty list if that day has none.
     */
    public ArrayList<WorkoutExercisesData> getWorkoutExercisesNormal(int workout_id, int day) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutExercisesData> alleWorkouts = new ArrayList<WorkoutExercisesData>();
        String selectQuery = "SELECT * FROM workout_exercises WHERE workout_id = " + workout_id + " AND day = " + day;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                WorkoutExercisesData workoutData = new WorkoutExercisesData();
                workoutData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutData.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
                workoutData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                workoutData.setWorktime(cursor.getInt(cursor.getColumnIndex("worktime")));
                workoutData.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
                workoutData.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
                workoutData.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
                workoutData.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                workoutData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutData.setImageGeneral(cursor.getString(cursor.getColumnIndex("image")));
                workoutData.setImageSteps(cursor.getString(cursor.getColumnIndex("image_steps")));

                alleWorkouts.add(workoutData);
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return alleWorkouts;
    }

    /**
     * Adds a row to my_workouts from values built by the caller and returns the new row id, or -1
     * if the insert fails. The keys in values must be my_workouts column names (workout_id,
     * day_number, day); when id is left out, SQLite assigns it.
     */
    public long saveWorkout(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();

        // insert row
        long id = db.insert("my_workouts", null, values);

        return id;
    }

    /**
     * Inserts a workout built by the caller and returns its row id, or -1 on failure. Without an
     * id key, SQLite usually picks one above the current largest id, which getLastIdWorkout then
     * reports.
     */
    public long createWorkout(ContentValues values) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        long id = db.insert("workouts", null, values);

        return id;
    }

    /**
     * Inserts one workout exercise row. Unlike insertWorkoutExercises it uses a plain insert, so
     * values carrying an existing id make the insert fail and return -1 instead of replacing the
     * row.
     */
    public long createWorkoutExercise(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();

        long id = db.insert("workout_exercises", null, values);

        return id;
    }


    /**
     * count(*) is aliased as id so it can be read through the "id" column name. An aggregate
     * always yields exactly one row, so the loop reads one value, 0 for an empty table.
     */
    public int countExercises() {
        SQLiteDatabase db = this.getReadableDatabase();
        int id = 0;
        String selectQuery = "SELECT count(*) as id FROM exercises";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("id"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return id;
    }

    /**
     * Returns the largest id in workouts, reading max(id) back through the alias id.
     */
    public int getLastIdWorkout() {
        SQLiteDatabase db = this.getReadableDatabase();
        int id = 0;
        String selectQuery = "SELECT max(id) as id FROM workouts";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("id"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return id;
    }

    /**
     * Counts my_workouts entries whose linked workout has type 'Tabata'. The WHERE on w.type drops
     * entries with no matching workout, so this LEFT JOIN counts like an inner join. Example:
     * three logged sessions of one Tabata workout count as 3. The text match is exact and
     * case-sensitive, so a type of 'tabata' is not counted.
     */
    public int countTabata() {
        SQLiteDatabase db = this.getReadableDatabase();
        int amount = 0;
        String selectQuery = "SELECT count(w.id) as amount FROM my_workouts AS mw LEFT JOIN workouts AS w ON w.id = mw.workout_id WHERE w.type = 'Tabata'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                amount = cursor.getInt(cursor.getColumnIndex("amount"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return amount;
    }


    /**
     * Same count as countTabata, for workouts of type 'Normal'.
     */
    public int countNormal() {
        SQLiteDatabase db = this.getReadableDatabase();
        int amount = 0;
        String selectQuery = "SELECT count(w.id) as amount FROM my_workouts AS mw LEFT JOIN workouts AS w ON w.id = mw.workout_id WHERE w.type = 'Normal'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                amount = cursor.getInt(cursor.getColumnIndex("amount"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return amount;
    }

    /**
     * Same count as countTabata, for workouts of type 'Circuit'.
     */
    public int countCircuit() {
        SQLiteDatabase db = this.getReadableDatabase();
        int amount = 0;
        String selectQuery = "SELECT count(w.id) as amount FROM my_workouts AS mw LEFT JOIN workouts AS w ON w.id = mw.workout_id WHERE w.type = 'Circuit'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                amount = cursor.getInt(cursor.getColumnIndex("amount"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return amount;
    }

    /**
     * Walks every my_workouts row for this workout and keeps the day_number of the last row read,
     * returning 0 when there are none. The query has no ORDER BY, so the last row is whichever one
     * SQLite returns last.
     */
    public int getLatestWorkout(int workout_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        int id = 0;
        String selectQuery = "SELECT day_number FROM my_workouts WHERE workout_id = " + workout_id;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("day_number"));
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return id;
    }

    /**
     * Lists my_workouts entries newest id first, each with its day and the linked workout's name.
     * The LEFT JOIN keeps entries whose workout_id matches no workout; those items get a null
     * name.
     */
    public ArrayList<WorkoutData> getMyWorkouts() {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<WorkoutData> alleWorkouts = new ArrayList<WorkoutData>();

        String selectQuery = "SELECT mw.day, mw.id, w.name FROM my_workouts AS mw LEFT JOIN workouts AS w ON w.id = mw.workout_id ORDER BY mw.id DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                WorkoutData workoutData = new WorkoutData();
                // This id is the my_workouts row id, not the workout's id, since only mw.id is
                // selected.
                workoutData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                // day is read as text, matching its TEXT column in my_workouts; day_number is not
                // loaded here.
                workoutData.setDay(cursor.getString(cursor.getColumnIndex("day")));
                workoutData.setName(cursor.getString(cursor.getColumnIndex("name")));

                alleWorkouts.add(workoutData);
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return alleWorkouts;
    }

    /**
     * The column order here differs from the insert list in insertExercises, which names its
     * columns, so the two need not match. A new column must be added here, in that list and in its
     * bind indexes.
     */
    private static final String CREATE_TABLE_EXERCISES = "CREATE TABLE IF NOT EXISTS exercises ( id INTEGER PRIMARY KEY, level_number INTEGER, name TEXT, muscles TEXT, guide TEXT, level TEXT, image_general TEXT, image_steps TEXT, prep1 INTEGER, prep2 INTEGER, variation1 INTEGER, variation2 INTEGER, strength INTEGER, conditie INTEGER, flexibility INTEGER, hidden INTEGER, youtube TEXT )";

    /**
     * locked is written by insertWorkouts, but no reader in this class reads it back.
     */
    private static final String CREATE_TABLE_WORKOUTS = "CREATE TABLE IF NOT EXISTS workouts ( id INTEGER PRIMARY KEY, level_number INTEGER, name TEXT, image TEXT, type TEXT, days INTEGER, timed INTEGER, rounds INTEGER, sorting INTEGER, locked INTEGER, length INTEGER )";

    /**
     * The day column numbers each workout's days for getWorkoutExercisesNormal; name and the
     * images repeat exercise data so the workout readers need no join with exercises.
     */
    private static final String CREATE_TABLE_WORKOUT_EXERCISES = "CREATE TABLE IF NOT EXISTS workout_exercises ( id INTEGER PRIMARY KEY, worktime INTEGER, workout_id INTEGER, exercise_id INTEGER, rest INTEGER, sets INTEGER, reps INTEGER, day INTEGER, name TEXT, image TEXT, image_steps TEXT)";

    /**
     * workout_id points at workouts.id with no foreign key, so deleting or replacing workouts
     * leaves these rows in place.
     */
    private static final String CREATE_TABLE_MY_WORKOUTS = "CREATE TABLE IF NOT EXISTS my_workouts ( id INTEGER PRIMARY KEY, workout_id INTEGER, day_number INTEGER, day TEXT )";

}
