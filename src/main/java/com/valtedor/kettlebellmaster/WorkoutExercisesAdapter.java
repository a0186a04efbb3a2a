/*
 * Binds a list of exercise rows to workout_exercise_list views, giving each row a name, a footer,
 * an image and an optional day header. The footer shows seconds when timed is 1 and reps
 * otherwise, and adds the set count when it is above 1. For multi-day workouts the day header
 * appears on the first row and on each row whose day is greater than the one before it, so the
 * list is expected to be ordered by day. The list is kept by reference, and getItemCount reads its
 * current size.
 */
package com.valtedor.kettlebellmaster;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class WorkoutExercisesAdapter extends RecyclerView.Adapter<WorkoutExercisesAdapter.ViewHolder>
{
    /**
     * This is the workout's day count; 1 hides every day header.
     */
    public int mDays;
    /**
     * The value 1 selects seconds in the footer; any other value selects reps.
     */
    public int mTimed;
    /**
     * Holds only the view most recently inflated and is overwritten on each onCreateViewHolder.
     */
    public View v;
    public FragmentActivity mActivity;
    public ArrayList<WorkoutExercisesData> workouts;
    public WorkoutExercisesAdapter(FragmentActivity activity, ArrayList<WorkoutExercisesData> workouts, int days, int timed){
        this.workouts = workouts;
        this.mActivity = activity;
        this.mDays = days;
        this.mTimed = timed;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtHeader;
        public TextView txtFooter;
        public TextView workoutID;
        public TextView day;
        public ImageView img;
        public ImageView img2;
        public ViewHolder(View v) {
            super(v);
            txtHeader = (TextView) v.findViewById(R.id.name);
            txtFooter = (TextView) v.findViewById(R.id.desc);
            img = (ImageView)v.findViewById(R.id.iv1);
            day = (TextView)v.findViewById(R.id.day);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return workouts.size();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workout_exercise_list, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtHeader.setText(workouts.get(position).getName());
        if(mTimed == 1){
            // For example, a work time of 30 and 3 sets gives "30 seconds - 3 sets", with the
            // words taken from string resources; with 1 set the footer reads "30 seconds".
            if(workouts.get(position).getSets() > 1){
                holder.txtFooter.setText(workouts.get(position).getWorktime() + " " + mActivity.getApplicationContext().getString(R.string.seconds) + " - " + workouts.get(position).getSets() + " " + mActivity.getApplicationContext().getString(R.string.sets));
            } else {
                holder.txtFooter.setText(workouts.get(position).getWorktime() + " " + mActivity.getApplicationContext().getString(R.string.seconds));
            }
        }
        else {
            if(workouts.get(position).getSets() > 1){
                holder.txtFooter.setText(workouts.get(position).getReps() + " " + mActivity.getApplicationContext().getString(R.string.reps) + " - " + workouts.get(position).getSets() + " " + mActivity.getApplicationContext().getString(R.string.sets));
            } else {
                holder.txtFooter.setText(workouts.get(position).getReps() + " " + mActivity.getApplicationContext().getString(R.string.reps));
            }
        }

        // Rows are recycled, so each branch must set the header's visibility; otherwise a header
        // left visible on a reused row would show on the wrong row.
        if(mDays == 1){
            holder.day.setVisibility(View.GONE);
        } else { // for day indicator
            if(position == 0){
                holder.day.setVisibility(View.VISIBLE);
                holder.day.setText(mActivity.getResources().getString(R.string.day) + " " + workouts.get(position).getDay());
            }
            else if(workouts.get(position).getDay() > workouts.get(position-1).getDay()){
                holder.day.setVisibility(View.VISIBLE);
                holder.day.setText(mActivity.getResources().getString(R.string.day) + " " + workouts.get(position).getDay());
            }
            else {
                holder.day.setVisibility(View.GONE);
            }
        }

        // Every exercise is expected to have an image name here. If no drawable matches the name,
        // getIdentifier returns 0.
        int resID = mActivity.getResources().getIdentifier(workouts.get(position).getImageGeneral().replace(".jpg", ""), "drawable", mActivity.getPackageName());
        holder.img.setImageResource(resID);
    }
}
