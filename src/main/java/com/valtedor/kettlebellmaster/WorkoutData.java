/*
 * Holds one workout as plain int and String fields, each with its own getter and setter, and has
 * no logic or checks of its own. WorkoutDetailActivity reads the first WorkoutData of a loaded
 * list to decide how to start the workout and what to show.
 */
package com.valtedor.kettlebellmaster;

public class WorkoutData
{
    private int id;
    /**
     * This is separate from is_lock below: getLocked and getLock read two different fields.
     */
    private int locked;
    /**
     * WorkoutDetailActivity treats a value above 1 as a multi-day program and picks the next day
     * to do from it.
     */
    private int days;
    /**
     * The value 1 marks a timed workout, which WorkoutDetailActivity opens in DoWorkout; any other
     * value opens NormalWorkout.
     */
    private int timed;
    private int rounds;
    private int sorting;
    private int workout_id;
    /**
     * WorkoutDetailActivity shows its edit button only when this value is 4.
     */
    private int level_number;
    private int length;
    private int is_lock;

    private String day;
    private String name;
    /**
     * This is a file name ending in ".jpg"; WorkoutDetailActivity strips that suffix to find a
     * drawable. It may be null.
     */
    private String image;
    private String type;

    public int getId() {return id;}
    public void setId(int id) {
        this.id = id;
    }

    public int getLocked() { return locked; }
    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getDays() { return days; }
    public void setDays(int days) {
        this.days = days;
    }

    public int getTimed() { return timed; }
    public void setTimed(int timed) {
        this.timed = timed;
    }

    public int getRounds() { return rounds; }
    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getSorting() { return sorting; }
    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    public int getWorkoutId(){ return workout_id; }
    public void setWorkoutId(int workout_id) { this.workout_id = workout_id; }

    public int getLevelNumber(){ return level_number; }
    public void setLevelNumber(int level_number){ this.level_number = level_number; }

    public int getLength(){ return length; }
    public void setLength(int length){ this.length = length; }

    public int getLock(){ return is_lock; }
    public void setLock(int is_lock){ this.is_lock = is_lock; }

    public String getName() { return name; }
    public void setName(String name) {
        this.name = name;
    }

    public String getImageGeneral() { return image; }
    public void setImageGeneral(String image) {
        this.image = image;
    }

    public String getType() { return type; }
    public void setType(String type) {
        this.type = type;
    }

    public String getDay() { return day; }
    public void setDay(String day) {
        this.day = day;
    }
}
