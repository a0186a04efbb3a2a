/*
 * Holds one element of the sync response: lists of exercises, workouts and workout exercises plus
 * the timestamp that StartActivity stores for its next request. SyncParser fills it and
 * StartActivity reads it; a list stays null when its JSON array was empty, and the timestamp is 0
 * until set.
 */
package com.valtedor.kettlebellmaster;

import java.util.ArrayList;

public class SyncData {

	private ArrayList<ExercisesData> exercises;
	private ArrayList<WorkoutData> workouts;
	private ArrayList<WorkoutExercisesData> workout_exercises;
	
	private int timestamp;
	
	public void setExercises(ArrayList<ExercisesData> exercises) {		
		this.exercises = exercises;		
	}
	
	public ArrayList<ExercisesData> getExercises() {		
		return exercises;		
	}
	
	public void setTimestamp(int timestamp) {		
		this.timestamp = timestamp;		
	}
	
	public void setWorkouts(ArrayList<WorkoutData> workouts) {		
		this.workouts = workouts;		
	}
	
	public ArrayList<WorkoutData> getWorkouts() {		
		return workouts;		
	}
	
	public void setWorkoutExercises(ArrayList<WorkoutExercisesData> workout_exercises) {
		this.workout_exercises = workout_exercises;
	}
	
	public ArrayList<WorkoutExercisesData> getWorkoutExercises() {
		return workout_exercises;
	}
	
	public int getTimestamp(){
		return timestamp;
	}

}
