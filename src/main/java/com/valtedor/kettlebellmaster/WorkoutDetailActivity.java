/*
 * Shows one workout's header and exercise list and starts the workout. onCreate writes the workout
 * id and title from the launching Intent to the "myPreferences" preferences, then LoadingTask
 * reads the workout and its exercises from DatabaseHelper in the background, and onPostExecute
 * fills the views and the list adapter. The start button reads the loaded lists. A timed workout
 * opens DoWorkout. Otherwise the rounds and the next day number are written to the same
 * preferences and NormalWorkout is opened. Leaving by back or up may show an interstitial ad,
 * limited by an "ads_shown" counter kept in those preferences.
 */
package com.valtedor.kettlebellmaster;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class WorkoutDetailActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    public final static String EXTRA_ID    = "DetailActivity:id";
    public final static String EXTRA_TITLE = "DetailActivity:title";
    public final static String EXTRA_DESC  = "DetailActivity:desc";
    public final static String EXTRA_IMAGE = "DetailActivity:image";

    ImageView image;
    TextView text;
    TextView type_workout;
    TextView duration;
    TextView tv_rounds;
    DatabaseHelper db;
    ArrayList<WorkoutData> workout;
    ArrayList<WorkoutExercisesData> workout_exercises;
    private SharedPreferences sharedPreferences;
    /**
     * A single editor is taken once and reused for every write in this activity; each group of
     * writes ends with commit.
     */
    private SharedPreferences.Editor editor;
    InterstitialAd interstitial;
    AdRequest adRequest;
    private FloatingActionButton do_workout;
    FloatingActionButton edit_workout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
        // With either purchase the native ad is hidden and interstitial is never created.
        // onBackPressed checks the same two purchases before calling displayInterstitial, so
        // displayInterstitial runs only when interstitial exists.
        if(HomeActivity.bp.isPurchased("ads") || HomeActivity.bp.isPurchased("full_bundle_pack")){
            adView.setVisibility(View.GONE);
        }
        else {
            // One request object is shared by the interstitial and the native ad.
            adRequest = new AdRequest.Builder().build();
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitial.loadAd(adRequest);
            try {
                adView.loadAd(adRequest);
            } catch (Exception e) {}
        }

        image = (ImageView)findViewById( R.id.image );
        text = (TextView)findViewById( R.id.text );
        type_workout = (TextView)findViewById( R.id.type_workout );
        duration = (TextView)findViewById( R.id.duration );
        tv_rounds = (TextView)findViewById( R.id.tv_rounds );
        edit_workout = (FloatingActionButton)findViewById( R.id.edit_workout );

        // The title is cleared here and text is filled with the workout title once loading is
        // done.
        getSupportActionBar().setTitle( "" );

        mRecyclerView = (RecyclerView)findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        do_workout = (FloatingActionButton)findViewById( R.id.do_workout );

        do_workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads workout loaded by LoadingTask; a tap before loading finishes, or after it
                // failed, finds workout null and starts nothing, as does a workout with no exercises.
                if(workout == null || workout_exercises == null || workout_exercises.isEmpty()){
                    return;
                }
                if(workout.get(0).getTimed() == 1){
                    // No extras are passed; the workout id and name are already committed to
                    // preferences in onCreate.
                    Intent intent = new Intent(WorkoutDetailActivity.this, DoWorkout.class);
                    startActivity(intent);
                }
                else {
                    // This value is committed by whichever branch below runs.
                    editor.putInt("rounds", workout.get(0).getRounds());

                    if(workout.get(0).getDays() > 1){ // calculate which day to do
                        // get last done day
                        int last_day = db.getLatestWorkout(workout.get(0).getId());

                        // For example, with 3 days, a last day of 1 gives day 2, a last day of 3
                        // wraps to day 1, and a last day of 0 (none recorded) gives day 1.
                        if(last_day > 0){ // next day, after the last day start again at day 1
                            if(last_day == workout.get(0).getDays()){
                                editor.putInt("day", 1);
                            }
                            else {
                                editor.putInt("day", last_day + 1);
                            }
                        }
                        else { // first workout = day 1
                            editor.putInt("day", 1);
                        }
                        // The commit runs before startActivity, so the day and rounds are stored
                        // by the time the next screen opens.
                        editor.commit();

                        Intent intent = new Intent(WorkoutDetailActivity.this, NormalWorkout.class);
                        startActivity(intent);
                    } else {
                        editor.putInt("day", 1);
                        editor.commit();

                        Intent intent = new Intent(WorkoutDetailActivity.this, NormalWorkout.class);
                        startActivity(intent);
                    }
                }
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // This requires EXTRA_ID to be a decimal string, as launch supplies it. LoadingTask parses
        // the same extra again for both queries.
        editor.putInt("workout_id", Integer.parseInt(getIntent().getStringExtra(EXTRA_ID)));
        editor.putString("workout_name", getIntent().getStringExtra(EXTRA_TITLE));
        editor.commit();

        // The argument is not read by doInBackground.
        new LoadingTask().execute("");
    }

    @Override
    public void onBackPressed() {
        if(HomeActivity.bp.isPurchased("ads") || HomeActivity.bp.isPurchased("full_bundle_pack")){
        }
        else {
            // Only reached without a purchase, so interstitial was created in onCreate.
            displayInterstitial();
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.workout_detail;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        if (id == android.R.id.home) {
            // The up arrow goes through onBackPressed so it gets the same interstitial handling as
            // the back key.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the activity fields db, workout and workout_exercises off the main thread.
     * onPostExecute then reads them on the main thread to fill the screen.
     */
    private class LoadingTask extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                db = DatabaseHelper.getInstance(WorkoutDetailActivity.this);

                workout = db.getWorkout(Integer.parseInt(getIntent().getStringExtra(EXTRA_ID)));
                workout_exercises = db.getWorkoutExercises(Integer.parseInt(getIntent().getStringExtra(EXTRA_ID)));
            }
            catch (Exception e) {
                // The result is "" on success and an exception description on failure;
                // onPostExecute only passes it on to super.
                response = "exception ; " + e;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Any exception while filling the views, such as an empty workout list after a failed
            // load, is swallowed and the screen stays partly blank.
            try{
                super.onPostExecute(result);

                text.setText(getIntent().getStringExtra(EXTRA_TITLE));
                // Only the first row of the list is used for the header.
                type_workout.setText(workout.get(0).getType());
                duration.setText(workout.get(0).getLength() + " " + getResources().getString(R.string.minutes));

                if(workout.get(0).getRounds() > 1){
                    tv_rounds.setText(workout.get(0).getRounds() + " " + getResources().getString(R.string.rounds));
                    tv_rounds.setVisibility(View.VISIBLE);
                }
                else {
                    tv_rounds.setVisibility(View.GONE);
                }

                // Only this level gets the edit button, which opens CreateWorkoutExercises with no
                // extras.
                if(workout.get(0).getLevelNumber() == 4){
                    edit_workout.setVisibility(View.VISIBLE);
                    edit_workout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(WorkoutDetailActivity.this, CreateWorkoutExercises.class);
                            startActivity(intent);
                        }
                    });
                }

                // The stored file name minus ".jpg" is looked up as a drawable name; if nothing
                // matches, getIdentifier returns 0. A custom workout has no image before its first
                // exercise.
                if(workout.get(0).getImageGeneral() != null){
                    int resID = getResources().getIdentifier(workout.get(0).getImageGeneral().replace(".jpg", ""), "drawable", getPackageName());
                    image.setImageResource(resID);
                }

                // days and timed let the adapter choose between seconds and reps and decide
                // whether to show day headers.
                mAdapter = new WorkoutExercisesAdapter(WorkoutDetailActivity.this, workout_exercises, workout.get(0).getDays(), workout.get(0).getTimed());
                mRecyclerView.setAdapter(mAdapter);

            }
            catch (Exception e){}
        }

    }

    /**
     * Starts this activity with the id and title as string extras and the image url under
     * EXTRA_IMAGE. EXTRA_DESC carries the title as well. The Activity is started with no options
     * bundle.
     */
    public static void launch(
            FragmentActivity activity,
            View transitionView1, View transitionView2, View transitionView3, String ID, String title, String url ){

        Pair<View, String> p1 = Pair.create( transitionView1, EXTRA_IMAGE );
        Pair<View, String> p2 = Pair.create( transitionView2, EXTRA_TITLE );
        Pair<View, String> p3 = Pair.create( transitionView3, EXTRA_DESC );

        Pair[] pairs = new Pair[3];
        pairs[0] = p1;
        pairs[1] = p2;
        pairs[2] = p3;

        Intent i = new Intent( activity, WorkoutDetailActivity.class );
        i.putExtra( EXTRA_IMAGE, url );
        i.putExtra( EXTRA_ID, ID );
        i.putExtra( EXTRA_TITLE, title );
        i.putExtra( EXTRA_DESC, title );
        ActivityCompat.startActivity( activity, i, null);

    }

    /**
     * The counter changes only when an ad is loaded. Counts 0, 2 and 4 show the ad and add one;
     * counts 1 and 3 add one without showing; any count above 4 resets to 0 without showing.
     * Starting from 0, six loaded back presses show the ad three times and return the counter to
     * 0.
     */
    public void displayInterstitial() {
        System.out.println("ADS SHOWN = " + sharedPreferences.getInt("ads_shown", 0));

        if (interstitial.isLoaded()) {
            // ad_frequency control
            if(sharedPreferences.getInt("ads_shown", 0) == 0 || sharedPreferences.getInt("ads_shown", 0) == 2 || sharedPreferences.getInt("ads_shown", 0) == 4){
                editor.putInt("ads_shown", sharedPreferences.getInt("ads_shown", 0) + 1);
                editor.commit();
                interstitial.show();
            }
            else if(sharedPreferences.getInt("ads_shown", 0) > 4){
                editor.putInt("ads_shown", 0);
                editor.commit();
            }
            else {
                editor.putInt("ads_shown", sharedPreferences.getInt("ads_shown", 0) + 1);
                editor.commit();
            }
        }
    }

}
