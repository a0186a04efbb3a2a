/*
 * Carries one exercise placed in a workout, linked to both through workout_id and exercise_id,
 * with getters and setters that store values unchecked.
 */
package com.valtedor.kettlebellmaster;

/**
 * Plain holder for one workout_exercises row; worktime and rest are in seconds.
 */
public class WorkoutExercisesData
{
    private int id;
    /**
     * In BackupJSON only the Tabata rows set it, with worktime 20 and reps 0; the other rows have
     * worktime 0 and a rep count.
     */
    private int worktime;
    private int workout_id;
    private int exercise_id;
    private int rest;
    private int sets;
    private int reps;
    /**
     * The day of a multi-day workout the row belongs to, from 1 up to the workout's days; Strength
     * Split has rows on day 1 and day 2.
     */
    private int day;

    /**
     * Name and both images are copied into each row.
     */
    private String name;
    private String image_general;
    private String image_steps;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getWorktime() { return worktime; }
    public void setWorktime(int worktime) { this.worktime = worktime; }

    public int getWorkoutId() { return workout_id; }
    public void setWorkoutId(int workout_id) { this.workout_id = workout_id; }

    public int getExerciseId() { return exercise_id; }
    public void setExerciseId(int exercise_id) { this.exercise_id = exercise_id; }

    public int getRest() { return rest; }
    public void setRest(int rest) { this.rest = rest; }

    public int getSets() { return sets; }
    public void setSets(int sets) { this.sets = sets; }

    public int getReps() { return reps; }
    public void setReps(int reps) { this.reps = reps; }

    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getImageGeneral() { return image_general; }
    public void setImageGeneral(String image_general) { this.image_general = image_general; }

    public String getImageSteps() { return image_steps; }
    public void setImageSteps(String image_steps) { this.image_steps = image_steps; }
}
