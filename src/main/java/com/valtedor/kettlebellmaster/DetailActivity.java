package com.valtedor.kettlebellmaster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Shows one exercise: its name as the title, its image from the url extra, its level, muscles and
 * guide.
 */
public class DetailActivity extends BaseActivity {

    /**
     * The id travels as a decimal string, not as an int extra.
     */
    public final static String EXTRA_ID    = "DetailActivity:id";
    public final static String EXTRA_TITLE = "DetailActivity:title";
    public final static String EXTRA_IMAGE = "DetailActivity:image";

    @Override
    protected int getLayoutResource() {
        return R.layout.detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or non-numeric id makes parseInt throw. The id must also name a stored
        // exercise, because the first row is taken without a check.
        ExercisesData exercise = DatabaseHelper.getInstance(this).getExercise(Integer.parseInt(getIntent().getStringExtra(EXTRA_ID))).get(0);
        // The title comes from the database, so EXTRA_TITLE is not read here.
        getSupportActionBar().setTitle(exercise.getName());

        // The image comes from the url extra, not from the exercise's own file names.
        Picasso.with(this).load(getIntent().getStringExtra(EXTRA_IMAGE)).into((ImageView) findViewById(R.id.image));

        TextView text = (TextView) findViewById(R.id.text);
        text.setText(exercise.getLevel() + "\n" + exercise.getMuscles() + "\n\n" + exercise.getGuide());
    }

    /**
     * Packs id, title and image url into extras, as WorkoutDetailActivity.launch does; the views
     * are not used for a transition.
     */
    public static void launch(FragmentActivity activity, View transitionView1, View transitionView2, String ID, String title, String url) {
        Intent i = new Intent(activity, DetailActivity.class);
        i.putExtra(EXTRA_IMAGE, url);
        i.putExtra(EXTRA_ID, ID);
        i.putExtra(EXTRA_TITLE, title);
        ActivityCompat.startActivity(activity, i, null);
    }
}
