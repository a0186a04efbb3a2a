/*
 * Splash screen that stores the device language as a numeric code, then fills the local database
 * with exercises, workouts and their exercise links before it hands over to HomeActivity. onCreate
 * saves the language, opens the database and starts SyncTask, which asks the sync service in the
 * background for changes since the stored timestamp. If the answer is not "OK", the activity
 * counts the stored exercises and, below 50, runs ReSyncTask to import the bundled BackupJSON data
 * instead. Each branch ends by calling the listener with true, which starts HomeActivity and
 * finishes this activity.
 */
package com.valtedor.kettlebellmaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class StartActivity extends Activity implements OnSuccessfulParseListener{
	Locale myLocale;
	
	/**
	 * Scratch fields both tasks overwrite for each SyncData entry from their background threads;
	 * afterwards they hold only the last entry's lists.
	 */
	private ArrayList<ExercisesData> exercises;
	private ArrayList<WorkoutData> workouts;
	private ArrayList<WorkoutExercisesData> workout_exercises;
	
	private ProgressDialog mDialog;
	
	private ArrayList<SyncData> syncData;
	
	/**
	 * Set to this activity in onCreate; the tasks report completion through it.
	 */
	private OnSuccessfulParseListener parsingListener; 
	
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
    DatabaseHelper db;
    Gson gson;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// One preferences file holds language, lang_code, timestamp and sync_day; language and
		// timestamp are read back to build the sync URL.
		sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		// Runs before setContentView below, so the splash layout is inflated with resources for
		// the system language.
		setLocale(Locale.getDefault().getLanguage());
		
		
		//Set correct Language!
		if (Locale.getDefault().getLanguage().equals("nl")){
			editor.putInt("language", 2);
			editor.putString("lang_code", "nl");
		} else if (Locale.getDefault().getLanguage().equals("de")){
			editor.putInt("language", 3);
			editor.putString("lang_code", "de");
		} else if (Locale.getDefault().getLanguage().equals("fr")){
			editor.putInt("language", 4);
			editor.putString("lang_code", "fr");
		} else if (Locale.getDefault().getLanguage().equals("es")){
			editor.putInt("language", 5);
			editor.putString("lang_code", "es");
		} else if (Locale.getDefault().getLanguage().equals("pt")){
			editor.putInt("language", 6);
			editor.putString("lang_code", "pt");
		} else if (Locale.getDefault().getLanguage().equals("it")){
			editor.putInt("language", 7);
			editor.putString("lang_code", "it");
		} else if (Locale.getDefault().getLanguage().equals("tr")){
			editor.putInt("language", 8);
			editor.putString("lang_code", "tr");
		} else if (Locale.getDefault().getLanguage().equals("pl")){
			editor.putInt("language", 10);
			editor.putString("lang_code", "pl");
		} else if (Locale.getDefault().getLanguage().equals("ru")){
			editor.putInt("language", 9);
			editor.putString("lang_code", "ru");
		} else {
			editor.putInt("language", 1);
			editor.putString("lang_code", "en");
		}		
		// The numeric code becomes the last path segment of the sync request; the codes do not
		// follow the branch order (ru is 9, pl is 10), and any unlisted language falls back to 1
		// with en. commit writes synchronously, so the values are stored before SyncTask reads
		// them.
		editor.commit();
		
		setContentView(R.layout.splash);
		
		parsingListener = this;

	    // Opened before the sync starts so both tasks and the exercise count find a ready
	    // database; a failure to open is only logged.
	    initDatabase();
		
		// doInBackground ignores the string argument.
		new SyncTask().execute("");

	}
	
	/**
	 * Changes the locale of this activity's Resources in place, so lookups after this call pick
	 * strings for lang, e.g. "de" resolves German resources where they exist.
	 */
	public void setLocale(String lang) 
	{
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	
	/**
	 * finish takes the splash off the back stack, so Back from HomeActivity does not return here.
	 */
	protected void startHomeActivity(){
		Intent myIntent = new Intent(this, HomeActivity.class);
		startActivity(myIntent);
		finish();
	}

    
    private void initDatabase() {
		db = DatabaseHelper.getInstance(this);
		
		try {
			// Called only so the database is created or opened now; the returned handle is not
			// kept.
			db.getWritableDatabase();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
    
	/**
	 * Fallback import from the bundled BackupJSON text, started by SyncTask when fewer than 50
	 * exercises are stored. It never writes the timestamp, so the next SyncTask still asks the
	 * server for changes since the last stored one.
	 */
	private class ReSyncTask extends AsyncTask<String, Void, String>{
		String response = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... param) {
			response=callResyncService();
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				super.onPostExecute(result);				
				if (mDialog != null) {
					mDialog.dismiss();
				}					
				// Both branches go on to the home screen; only the toast differs.
				if(result!=null && !result.equalsIgnoreCase("ERROR") ){
					parsingListener.OnSuccessfulParseListener(true);
				} else {
					// The starter data could not be stored either: say so, and go on with what is stored.
					Toast.makeText(StartActivity.this, R.string.sync_failed, Toast.LENGTH_LONG).show();
					parsingListener.OnSuccessfulParseListener(true);
				}
			}catch (Exception e) {
			}
		}
		/**
		 * Returns "OK" once at least one parsed entry has been processed, "ERROR" for the timeout
		 * text or any exception, and the input text itself when it parses to an empty list.
		 */
		public String callResyncService(){
			gson=new Gson();
			String response = "";
					try{						
						String serviceResponse= BackupJSON.my_json;
						response = serviceResponse;
						if(serviceResponse!=null){
							if(serviceResponse.equalsIgnoreCase("Connection time out.")){
								response = "ERROR";
							} else{
								SyncParser sp =new SyncParser();
								syncData=sp.getData(serviceResponse);						
								
								DatabaseHelper db = DatabaseHelper.getInstance( getApplicationContext() );
								
								if(syncData!=null){
									// Each entry's lists are inserted as exercises, workouts, then
									// workout exercises; a list is null when its JSON array was
									// empty and is then skipped.
									for(int i=0;i<syncData.size();i++){									
										exercises=syncData.get(i).getExercises();
										if(exercises!=null)
											 db.insertExercises(exercises);
										
										workouts=syncData.get(i).getWorkouts();
										System.out.println("workouts ?? " + (workouts != null ? workouts.size() : 0));
										if(workouts!=null)
											db.insertWorkouts(workouts);
										
										workout_exercises=syncData.get(i).getWorkoutExercises();
										System.out.println("workout_exercises ?? " + (workout_exercises != null ? workout_exercises.size() : 0));
										if(workout_exercises!=null)
											db.insertWorkoutExercises(workout_exercises);
										
										response = "OK";
										System.out.println("response na inserts ; " + response);
									}
								}
							}
						}else{
							response = "";
						}
					}catch (Exception e) {
						response = "ERROR";
					
					}
			return response;		
		}
	}
	
	/**
	 * Main sync against the server; on success it also stores the new timestamp and the weekday of
	 * the sync.
	 */
	private class SyncTask extends AsyncTask<String, Void, String>{
		String response = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... param) {
			response=callService();
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				super.onPostExecute(result);				
				if (mDialog != null) {
					mDialog.dismiss();
				}					
				System.out.println("RESPONSE = "+result);
				if(result!=null){
					if(result.equals("OK")){
						parsingListener.OnSuccessfulParseListener(true);
					} else {
						// A non-"OK" result ("ERROR", an empty string, or a body that parsed to
						// nothing) falls back on stored data: 50 or more exercises are enough to
						// go on, e.g. 49 starts the bundled import.
						int exercisesInDatabase = db.countExercises();
						if (exercisesInDatabase < 50){
							//resync
							System.out.println("I have to RESYNC!");
							new ReSyncTask().execute("");
						} else {
							System.out.println("RESYNC IS NOT NEEDED!");
							parsingListener.OnSuccessfulParseListener(true);
						}
						
							
					}
				}else{
					System.out.println("SERVER ERROR - go on!"); 
					// Same fallback for a null result.
					int exercisesInDatabase = db.countExercises();
					if (exercisesInDatabase < 50){
						//resync
						System.out.println("I have to RESYNC!");
						new ReSyncTask().execute("");
					} else {
						System.out.println("RESYNC IS NOT NEEDED!");
						parsingListener.OnSuccessfulParseListener(true);
					}
				}						
			}catch (Exception e) {
				// If anything above throws, the same count decides between the bundled import and
				// going on.
				int exercisesInDatabase = db.countExercises();
				if (exercisesInDatabase < 50){
					//resync
					System.out.println("I have to RESYNC!");
					new ReSyncTask().execute("");
				} else {
					System.out.println("RESYNC IS NOT NEEDED!");
					parsingListener.OnSuccessfulParseListener(true);
				}
			}
		}
		/**
		 * The URL ends in the stored timestamp and language code, both 0 when unset; e.g.
		 * timestamp 1500 with Dutch gives the path segments 1500/2. Return values follow
		 * callResyncService.
		 */
		public String callService(){
			gson=new Gson();
			String response = "";
					try{						
						ServiceCallMap serviceCall=new ServiceCallMap();
						
						String serviceResponse=serviceCall.getServiceResponse("http://api.workoutsync.example/sync/"+sharedPreferences.getInt("timestamp", 0)+"/"+sharedPreferences.getInt("language", 0));
						response = serviceResponse;
	
						if(serviceResponse!=null){
							// The timeout text from ServiceCallMap is not JSON; it is turned into
							// "ERROR" before parsing.
							if(serviceResponse.equalsIgnoreCase("Connection time out.")){
								System.out.println("Connection time out!");
								response = "ERROR";
							} else{
								syncData=new SyncParser().getData(serviceResponse);						
								
								DatabaseHelper db = DatabaseHelper.getInstance( getApplicationContext() );					
								if(syncData!=null){
									for(int i=0;i<syncData.size();i++){									
					
										
										exercises=syncData.get(i).getExercises();
										if(exercises!=null)
											 db.insertExercises(exercises);
										
										workouts=syncData.get(i).getWorkouts();
										System.out.println("workouts ?? " + (workouts != null ? workouts.size() : 0));
										if(workouts!=null)
											db.insertWorkouts(workouts);
										
										workout_exercises=syncData.get(i).getWorkoutExercises();
										System.out.println("workout_exercises ?? " + (workout_exercises != null ? workout_exercises.size() : 0));
										if(workout_exercises!=null)
											db.insertWorkoutExercises(workout_exercises);
										
										int timestamp=syncData.get(i).getTimestamp();
										System.out.println("timestamp = "+ timestamp);
										// Only a positive timestamp is stored; with 0 the next
										// request asks for the same range again. sync_day holds
										// Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday.
										if (timestamp > 0){
											editor.putInt("timestamp", timestamp);
											
											Calendar calendar = Calendar.getInstance();
											int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
											editor.putInt("sync_day", dayOfWeek);
											editor.commit();
										}
										
										
										response = "OK";
										System.out.println("response na inserts ; " + response);
									}
								}
							}
						}else{
							response = "";
						}
					}catch (Exception e) {
						response = "ERROR";
					}
			System.out.println("RESPONSE ??? " + response);
			return response;		
		}
	}
	
	
	/**
	 * Only true starts the home screen; false leaves the splash shown.
	 */
	@Override
	public void OnSuccessfulParseListener(boolean status) {
		if(status){	
			startHomeActivity();
		}
	}
}
