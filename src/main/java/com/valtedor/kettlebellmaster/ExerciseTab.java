/*
 * Shows one tab of the exercise catalogue as a grid: the section number given to newInstance picks
 * which exercises are loaded from DatabaseHelper. For sections 2 and 3 the query changes with
 * whether HomeActivity.bp.isPurchased reports the section's pack or the full bundle.
 * GridViewAdapter fills each cell with the name, an image loaded with Picasso and hidden id and
 * lock fields. The click listener reads those fields back from the cell, calling
 * HomeActivity.bp.purchase for a locked exercise and opening DetailActivity for the others.
 */
package com.valtedor.kettlebellmaster;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExerciseTab extends Fragment {


    /**
     * The fragment argument representing the section number for the
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    ArrayList<ExercisesData> exercises;
    DatabaseHelper db;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static ExerciseTab newInstance(int sectionNumber) {
        ExerciseTab fragment = new ExerciseTab();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.exercise_tab, container, false);

        db = DatabaseHelper.getInstance(getActivity());

        // Section 1 always queries with a second argument of 0; sections 2 and 3 pass 1 unless
        // their own pack or the full bundle is reported as purchased. Any other section number
        // leaves exercises unset.
        switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
            case 1:
                exercises = db.getExercises(getArguments().getInt(ARG_SECTION_NUMBER), 0);
                break;
            case 2:
                if (!HomeActivity.bp.isPurchased("exercises_medium") && !HomeActivity.bp.isPurchased("full_bundle_pack")) {
                    exercises = db.getExercises(getArguments().getInt(ARG_SECTION_NUMBER), 1);
                } else {
                    exercises = db.getExercises(getArguments().getInt(ARG_SECTION_NUMBER), 0);
                }
                break;
            case 3:
                if (!HomeActivity.bp.isPurchased("exercises_master") && !HomeActivity.bp.isPurchased("full_bundle_pack")) {
                    exercises = db.getExercises(getArguments().getInt(ARG_SECTION_NUMBER), 1);
                } else {
                    exercises = db.getExercises(getArguments().getInt(ARG_SECTION_NUMBER), 0);
                }
                break;
        }

        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        gridView.setAdapter(new GridViewAdapter(exercises));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                                                    long id) {
                                                // Cell data is read back from the clicked view
                                                // rather than from the list: the tag holds the image
                                                // URL and the hidden text views hold the id and lock
                                                // flag written by getView.
                                                String url = (String) view.getTag();
                                                TextView exercise_id_textview = (TextView) view.findViewById(R.id.exercise_id);
                                                String exerciseID = exercise_id_textview.getText().toString();

                                                TextView is_lock = (TextView) view.findViewById(R.id.is_lock);
                                                TextView textView = (TextView) view.findViewById(R.id.text);
                                                String exerciseName = textView.getText().toString();
                                                // The lock text is the getLock() value written as
                                                // text, so only a value of 1 counts as locked.
                                                if (Integer.parseInt(is_lock.getText().toString()) == 1) {

                                                    if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {
                                                        HomeActivity.bp.purchase(getActivity(), "exercises_medium");
                                                    } else if (getArguments().getInt(ARG_SECTION_NUMBER) == 3) {
                                                        HomeActivity.bp.purchase(getActivity(), "exercises_master");
                                                    } else {
                                                        // Section 1 and any other section offer the full
                                                        // bundle.
                                                        HomeActivity.bp.purchase(getActivity(), "full_bundle_pack");
                                                    }


                                                } else {
                                                    // Passes the image and name views of the cell along
                                                    // with the id, name and image URL of the exercise.
                                                    DetailActivity.launch(getActivity(), view.findViewById(R.id.image),
                                                            view.findViewById(R.id.text), exerciseID, exerciseName, url);
                                                }
                                            }
                                        }
        );
        return v;
    }

    /**
     * Adapter over the list handed in at construction; item ids are simply the positions, and
     * getCount needs the list to be non-null.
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

        /**
         * The GridView reuses cells, so every field, including the lock overlay's visibility in
         * both branches, is set on each call to clear values left from another position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.grid_item, viewGroup, false);
            }

            // The URL is a fixed base address plus the general image file name, and is kept as the
            // view tag for the click listener.
            String imageUrl = "http://assets.example/assets/images/general/" + exercises.get(position).getImageGeneral();
            view.setTag(imageUrl);

            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            Picasso.with(view.getContext())
                    .load(imageUrl)
                    .into(imageView);

            LinearLayout ll_lock = (LinearLayout) view.findViewById(R.id.ll_lock);

            TextView textView = (TextView) view.findViewById(R.id.text);

            TextView exercise_id_textview = (TextView) view.findViewById(R.id.exercise_id);

            TextView is_lock = (TextView) view.findViewById(R.id.is_lock);
            // Stored as text because the click listener reads the flag back by parsing this view.
            is_lock.setText(exercises.get(position).getLock() + "");

            textView.setText(exercises.get(position).getName());
            exercise_id_textview.setText(String.valueOf(exercises.get(position).getId()));
            if (exercises.get(position).getLock() == 1) {

                ll_lock.setVisibility(View.VISIBLE);
            } else {
                ll_lock.setVisibility(View.GONE);
            }

            return view;
        }
    }
}
