/*
 * Turns the sync service's JSON text into a list of SyncData, one per element of the top-level
 * array. Every element must carry timestamp, exercises, workouts and workout_exercises, since
 * getInt and getJSONArray throw when one is missing or of the wrong type, while fields inside the
 * entries are read with opt calls that default to 0 or an empty string. Failures never surface as
 * null: text that is not a JSON array is caught by the outer handler, errors while reading
 * elements by the inner one, and in both cases the caller receives an empty list.
 */
package com.valtedor.kettlebellmaster;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncParser {
	

	
	public ArrayList<SyncData> getData(String response) {
	
		// Starts empty and is returned as is on failure; an input of "[]" also gives an empty
		// list.
		ArrayList<SyncData> alleSyncData=new ArrayList<SyncData>();
		
		try {
			JSONArray jArray = new JSONArray(response);
			if (jArray!=null){
				try{				
					if(jArray.length() > 0){
				
										
						for(int i=0; i < jArray.length(); i++) {			
						
							SyncData syncData=new SyncData();					
							
			        		JSONObject jobject = jArray.getJSONObject(i);
						
			        		// getInt throws if timestamp is absent or not numeric, which empties
			        		// the whole result through the inner catch; a numeric string such as
			        		// "1500" is accepted as 1500.
			        		syncData.setTimestamp(jobject.getInt("timestamp"));
			        		
				        	JSONArray jsonExercises=jobject.getJSONArray("exercises");
				        	if(jsonExercises!=null){
				        		// An empty array leaves the list in SyncData null, not empty, and
				        		// StartActivity then skips its insert.
				        		if(jsonExercises.length() > 0){
			        			
				        			ArrayList<ExercisesData> alleOefeningen=new ArrayList<ExercisesData>();
		
				        			for(int j=0; j < jsonExercises.length(); j++) {
				      
				        				JSONObject jsonObject= jsonExercises.getJSONObject(j);
				        				
				        				ExercisesData exercisesData=new ExercisesData();
				        				
				        				// The opt calls never throw for a missing key, so a sparse
				        				// entry still yields an ExercisesData with zeros and empty
				        				// text.
				        				exercisesData.setId(jsonObject.optInt("id"));
				        				exercisesData.setLevelNumber(jsonObject.optInt("level_number"));
				        				exercisesData.setName(jsonObject.optString("name"));
				        				exercisesData.setMuscles(jsonObject.optString("muscles"));
				        				exercisesData.setLevel(jsonObject.optString("level"));
				        				exercisesData.setImageGeneral(jsonObject.optString("image_general"));
				        				exercisesData.setImageSteps(jsonObject.optString("image_steps"));
				        				exercisesData.setYoutube(jsonObject.optString("youtube"));
				        				exercisesData.setGuide(jsonObject.optString("guide"));
				        				exercisesData.setPrep1(jsonObject.optInt("prep1"));
				        				exercisesData.setPrep2(jsonObject.optInt("prep2"));
				        				exercisesData.setVariation1(jsonObject.optInt("variation1"));
				        				exercisesData.setVariation2(jsonObject.optInt("variation2"));
				        				exercisesData.setStrength(jsonObject.optInt("strength"));
				        				// The JSON key here is conditie, not the setter's name.
				        				exercisesData.setCondition(jsonObject.optInt("conditie"));
				        				exercisesData.setFlexibility(jsonObject.optInt("flexibility"));
				        				exercisesData.setHidden(jsonObject.optInt("hidden"));
		
				        				alleOefeningen.add(exercisesData);						
				        			}		
				        			
				        			syncData.setExercises(alleOefeningen);
				        			
				        		}
				        	}	
				        	
				        	
				        	
				        	JSONArray jsonWorkouts=jobject.getJSONArray("workouts");
				        	if(jsonWorkouts!=null){
				        		if(jsonWorkouts.length() > 0){
			        			
				        			ArrayList<WorkoutData> alleWorkouts=new ArrayList<WorkoutData>();
		
				        			for(int j=0; j < jsonWorkouts.length(); j++) {
				      
				        				JSONObject jsonObjectWorkouts= jsonWorkouts.getJSONObject(j);
				        				
				        				WorkoutData workoutData=new WorkoutData();
				        				
				        				workoutData.setId(jsonObjectWorkouts.optInt("id"));
				        				workoutData.setLevelNumber(jsonObjectWorkouts.optInt("level_number"));
				        				workoutData.setName(jsonObjectWorkouts.optString("name"));
				        				// The workout image comes from the key image, unlike
				        				// image_general for exercises.
				        				workoutData.setImageGeneral(jsonObjectWorkouts.optString("image"));
				        				workoutData.setType(jsonObjectWorkouts.optString("type"));
				        				workoutData.setLength(jsonObjectWorkouts.optInt("length"));
				        				workoutData.setLocked(jsonObjectWorkouts.optInt("locked"));
				        				workoutData.setDays(jsonObjectWorkouts.optInt("days"));
				        				workoutData.setTimed(jsonObjectWorkouts.optInt("timed"));
				        				workoutData.setRounds(jsonObjectWorkouts.optInt("rounds"));
				        				workoutData.setSorting(jsonObjectWorkouts.optInt("sorting"));														
				        				alleWorkouts.add(workoutData);						
				        			}		
				        			
				        			syncData.setWorkouts(alleWorkouts);
				        			
				        		}
				        	}
				        	
				        	JSONArray jsonWorkoutExercises=jobject.getJSONArray("workout_exercises");
				        	if(jsonWorkoutExercises!=null){
				        		if(jsonWorkoutExercises.length() > 0){
			        			
				        			ArrayList<WorkoutExercisesData> alleWorkoutsE=new ArrayList<WorkoutExercisesData>();
		
				        			for(int j=0; j < jsonWorkoutExercises.length(); j++) {
				      
				        				JSONObject jsonObjectWorkoutExercises= jsonWorkoutExercises.getJSONObject(j);
				        				
				        				WorkoutExercisesData workoutExercisesData=new WorkoutExercisesData();
				        				
				        				workoutExercisesData.setId(jsonObjectWorkoutExercises.optInt("id"));
				        				workoutExercisesData.setWorktime(jsonObjectWorkoutExercises.optInt("worktime"));
				        				// The raw workout_id and exercise_id numbers are kept;
				        				// nothing here checks that they match a parsed workout or
				        				// exercise.
				        				workoutExercisesData.setWorkoutId(jsonObjectWorkoutExercises.optInt("workout_id"));
				        				workoutExercisesData.setExerciseId(jsonObjectWorkoutExercises.optInt("exercise_id"));
				        				workoutExercisesData.setName(jsonObjectWorkoutExercises.optString("name"));
				        				workoutExercisesData.setRest(jsonObjectWorkoutExercises.optInt("rest"));
				        				workoutExercisesData.setSets(jsonObjectWorkoutExercises.optInt("sets"));
				        				workoutExercisesData.setReps(jsonObjectWorkoutExercises.optInt("reps"));
				        				workoutExercisesData.setDay(jsonObjectWorkoutExercises.optInt("day"));
				        				workoutExercisesData.setImageGeneral(jsonObjectWorkoutExercises.optString("image_general"));
				        				workoutExercisesData.setImageSteps(jsonObjectWorkoutExercises.optString("image_steps"));													
				        				alleWorkoutsE.add(workoutExercisesData);						
				        			}		
				        			
				        			syncData.setWorkoutExercises(alleWorkoutsE);
				        			
				        		}
				        	}
				        	
				        	alleSyncData.add(syncData);
						}				
					}				
				}catch(Exception ex){
					System.out.println(ex);
					// Clearing also drops entries built from earlier elements, so one bad element
					// makes the whole result empty rather than partial.
					alleSyncData.clear();
				}
			}
			
	        }catch (JSONException e) {		        		        	
				// Reached when the text does not parse as a JSON array, such as an HTML error
				// page; the list is still empty here.
				System.out.println(e);
			}
		
		
		return alleSyncData;
	}
}
