/*
 * Fills each row of a workout list from a list of WorkoutData, reusing inflated rows through a
 * ViewHolder stored as the view's tag. getView copies the name, id, lock flag, level number and a
 * "type - length minutes" line into the row's text views. It also picks a drawable from the
 * workout's image file name and builds a matching remote image URL. Clicking a row reads the id,
 * level and lock back out of the row's own text views, then either calls purchase on
 * HomeActivity.bp or opens WorkoutDetailActivity with the row's image, text views and URL.
 */
package com.valtedor.kettlebellmaster;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class WorkoutListAdapter extends BaseAdapter {

    public FragmentActivity mActivity;
    /**
     * The constructor keeps this reference as passed, so getCount and getView always see the
     * caller's current list.
     */
    public ArrayList<WorkoutData> workouts;
    int position;


    public WorkoutListAdapter(FragmentActivity activity, ArrayList<WorkoutData> my_workouts) {
        this.mActivity = activity;
        this.workouts = my_workouts;
    }

    /**
     * Caches the row's child views once at inflation, so later binds of a recycled row skip the
     * findViewById lookups.
     */
    class ViewHolder {
        public ImageView img;
        public TextView txtHeader;
        public TextView workoutID;
        public TextView txtFooter;
        public TextView is_lock;
        public TextView level_number;
        public RelativeLayout rl_workout;
    }

    @Override
    public int getCount() {
        return workouts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder built; otherwise the holder saved by setTag is reused.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) mActivity.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = mInflater.inflate(R.layout.workout_list_item, null);
            holder = new ViewHolder();
            holder.txtHeader = (TextView) vi.findViewById(R.id.name);
            holder.workoutID = (TextView) vi.findViewById(R.id.workout_id);
            holder.txtFooter = (TextView) vi.findViewById(R.id.desc);

            holder.is_lock = (TextView) vi.findViewById(R.id.is_lock);
            holder.level_number = (TextView) vi.findViewById(R.id.level_number);
            holder.img = (ImageView) vi.findViewById(R.id.icon);
            holder.rl_workout = (RelativeLayout) vi.findViewById(R.id.rl_workout);

            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();
        }
        String name = workouts.get(position).getName();
        System.out.println("afb workout = "+ workouts.get(position).getImageGeneral());

        holder.txtHeader.setText(name);

        // Id, lock and level are kept as text in the row so the click listener can parse them back
        // from the clicked view.
        holder.workoutID.setText(""+workouts.get(position).getId());

        holder.is_lock.setText(""+ workouts.get(position).getLock());
        holder.level_number.setText(""+ workouts.get(position).getLevelNumber());

        holder.txtFooter.setText( workouts.get(position).getType() + " - " + workouts.get(position).getLength() + " " + mActivity.getApplicationContext().getResources().getString(R.string.minutes));


        String url;
        if(workouts.get(position).getImageGeneral() != null){
            // Maps the file name to a drawable by dropping ".jpg", e.g. "kettle_row.jpg" looks up
            // the drawable "kettle_row"; getIdentifier returns 0 when no drawable has that name.
            int resID = mActivity.getResources().getIdentifier(workouts.get(position).getImageGeneral().replace(".jpg", ""), "drawable", mActivity.getPackageName());
            holder.img.setImageResource(resID);
            url = "http://images.example/assets/images/general/big/"+workouts.get(position).getImageGeneral();
        } else {
            // With no image name the row falls back to the small_two_hand_swing drawable and the
            // matching URL.
            int resID = mActivity.getResources().getIdentifier("small_two_hand_swing", "drawable", mActivity.getPackageName());
            holder.img.setImageResource(resID);
            url = "http://images.example/assets/images/general/big/small_two_hand_swing.jpg";
        }

        // Copied into final locals so the anonymous listener can capture them.
        final ImageView myImage = holder.img;
        final String post_url = url;

        holder.rl_workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's current text back from the clicked view; Integer.parseInt below
                // throws NumberFormatException if the level or lock text is not a whole number.
                TextView workout_name = (TextView) v.findViewById(R.id.name);
                String workoutName = workout_name.getText().toString();

                TextView workoutDesc = (TextView) v.findViewById(R.id.desc);

                TextView workout_id_textview = (TextView) v.findViewById(R.id.workout_id);
                String workout_id = workout_id_textview.getText().toString();

                TextView workout_level = (TextView) v.findViewById(R.id.level_number);
                TextView workout_lock = (TextView) v.findViewById(R.id.is_lock);
                int level_number = Integer.parseInt(workout_level.getText().toString());

                int locked = Integer.parseInt(workout_lock.getText().toString());

                // A purchase is requested only when the level is above 1 and the lock equals 1,
                // e.g. level 2 with lock 1 starts the purchase, while level 1 with lock 1 or level
                // 3 with lock 0 opens the detail screen; the single & evaluates both sides but
                // gives the same result as && here.
                boolean level_lock_ok = level_number > 1;
                boolean lock_ok = locked == 1;

                if(level_lock_ok & lock_ok){
                    HomeActivity.bp.purchase(mActivity, "workouts");
                }else{
                    WorkoutDetailActivity.launch(mActivity, myImage, workout_name, workoutDesc, workout_id, workoutName, post_url);
                }

            }
        });

        return vi;
    }
}
