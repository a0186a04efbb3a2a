/*
 * Builds one tab of the workout list: it inflates the tab layout, reads its section number from
 * the arguments, loads that section's workouts from DatabaseHelper and gives them to a
 * WorkoutListAdapter on the ListView. For sections 2 and 3, the second argument to getWorkouts
 * depends on whether HomeActivity.bp reports "workouts" or "full_bundle_pack" as purchased.
 */
package com.valtedor.kettlebellmaster;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class WorkoutTab extends Fragment {


    private static final String ARG_SECTION_NUMBER = "section_number";
    WorkoutListAdapter adapter;
    ArrayList<WorkoutData> workouts;
    DatabaseHelper db;
    private ListView lv_workouts;

    public WorkoutTab() {

    }

    /**
     * Stores the section number in the argument Bundle, which the framework keeps when it
     * re-creates the fragment, so onCreateView can read it back.
     */
    public static WorkoutTab newInstance(int sectionNumber) {
        WorkoutTab fragment = new WorkoutTab();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.workout_tab, container, false);
        lv_workouts = (ListView) v.findViewById(R.id.lv_workouts);
        db = DatabaseHelper.getInstance(getActivity());


        // getArguments() is null unless the fragment was built through newInstance.
        switch(getArguments().getInt(ARG_SECTION_NUMBER)) {
            // Section 1, and any number other than 2 or 3, always passes 0 as the second argument.
            case 1:
                workouts = db.getWorkouts(getArguments().getInt(ARG_SECTION_NUMBER),0);
                break;
            case 2:

                // If either product is purchased the section loads with 0, otherwise with 1;
                // section 3 repeats the same rule.
                if (HomeActivity.bp.isPurchased("workouts") || HomeActivity.bp.isPurchased("full_bundle_pack")) {
                    workouts = db.getWorkouts(getArguments().getInt(ARG_SECTION_NUMBER),0);
                } else {
                    workouts = db.getWorkouts(getArguments().getInt(ARG_SECTION_NUMBER),1);
                }
                break;
            case 3:

                if (HomeActivity.bp.isPurchased("workouts") || HomeActivity.bp.isPurchased("full_bundle_pack")) {
                    workouts = db.getWorkouts(getArguments().getInt(ARG_SECTION_NUMBER),0);
                } else {
                    workouts = db.getWorkouts(getArguments().getInt(ARG_SECTION_NUMBER),1);
                }
                break;
            default:
                workouts = db.getWorkouts(getArguments().getInt(ARG_SECTION_NUMBER),0);
        }




        // The adapter holds this same list reference, so the tab shows exactly what getWorkouts
        // returned.
        adapter = new WorkoutListAdapter(getActivity(), workouts);
        lv_workouts.setAdapter(adapter);




        return v;
    }





}
