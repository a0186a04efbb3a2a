package com.valtedor.kettlebellmaster;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter for the exercises of a custom workout. Rows are made and filled by
 * WorkoutExercisesAdapter, and each row keeps its database id in tv_id for the item click.
 */
public class ExercisesAdapterWorkout extends BaseAdapter {

    public ArrayList<WorkoutExercisesData> workoutExercises;
    WorkoutExercisesAdapter rows;

    /**
     * Keeps the list object it is given, so a list refilled in place shows after
     * notifyDataSetChanged.
     */
    public ExercisesAdapterWorkout(FragmentActivity activity, ArrayList<WorkoutExercisesData> workoutExercises, int days, int timed) {
        this.workoutExercises = workoutExercises;
        // Both adapters hold the same list object, so a change made through either one shows in
        // both.
        this.rows = new WorkoutExercisesAdapter(activity, workoutExercises, days, timed);
    }

    @Override
    public int getCount() {
        return workoutExercises.size();
    }

    @Override
    public Object getItem(int position) {
        return workoutExercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row's database id, not its position.
        return workoutExercises.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkoutExercisesAdapter.ViewHolder holder;
        // A recycled row keeps its holder in its tag. So convertView must be a row this adapter
        // made.
        if (convertView == null) {
            holder = rows.onCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (WorkoutExercisesAdapter.ViewHolder) convertView.getTag();
        }
        rows.onBindViewHolder(holder, position);

        // tv_id is set after binding, so the value written here is the one an item click reads
        // back.
        TextView tv_id = (TextView) holder.itemView.findViewById(R.id.tv_id);
        tv_id.setText(String.valueOf(workoutExercises.get(position).getId()));

        return holder.itemView;
    }
}
