package com.valtedor.kettlebellmaster;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * Home screen: the workout tabs, or the exercise tabs, in one ViewPager; the menu reaches the
 * purchases, the Tabata timer, the workout creator and the saved sessions.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Read by the tabs, adapters and screens that check or start purchases.
     */
    public static BillingProcessor bp;

    /**
     * Its adapter is replaced whenever the menu switches between workouts and exercises.
     */
    ViewPager pager;
    CharSequence Titles[];

    @Override
    protected int getLayoutResource() {
        return R.layout.home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, which may already restore the tabs.
        bp = new BillingProcessor(this);
        super.onCreate(savedInstanceState);

        // Both pagers take the same titles. The exercise pager uses only the first 3 of them.
        Titles = getResources().getTextArray(R.array.levels);
        pager = (ViewPager) findViewById(R.id.pager);
        // 4 workout tabs, because the fourth one holds custom workouts, which are stored at level
        // 4.
        pager.setAdapter(new WorkoutViewPager(getSupportFragmentManager(), Titles, 4));

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.workouts:
                // Removes a purchases fragment left open before the pages are swapped.
                getSupportFragmentManager().popBackStack();
                // A new adapter rebuilds the pages, so purchase locks are checked again.
                pager.setAdapter(new WorkoutViewPager(getSupportFragmentManager(), Titles, 4));
                return true;
            case R.id.exercises:
                getSupportFragmentManager().popBackStack();
                pager.setAdapter(new ExerciseViewPager(getSupportFragmentManager(), Titles, 3));
                return true;
            case R.id.purchases:
                // Shown over the pager; back removes it again.
                getSupportFragmentManager().beginTransaction().add(R.id.content, new PurchaseFragment()).addToBackStack(null).commit();
                return true;
            case R.id.tabata_timer:
                startActivity(new Intent(this, TabataTimer.class));
                return true;
            case R.id.create_workout:
                // The creator is sold on its own or in the full bundle; otherwise ask for it.
                if (bp.isPurchased("workout_creator") || bp.isPurchased("full_bundle_pack")) {
                    startActivity(new Intent(this, CreateWorkout.class));
                } else {
                    // Only starts the purchase, and nothing opens now. A later menu click opens
                    // the creator once the product is owned.
                    bp.purchase(this, "workout_creator");
                }
                return true;
            case R.id.my_workouts:
                startActivity(new Intent(this, MyWorkout.class));
                return true;
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
