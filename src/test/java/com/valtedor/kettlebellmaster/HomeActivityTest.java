/*
 * Tests the home screen's tabs, lock checks and purchase menu against the BackupJSON rows, with
 * HomeActivity.bp swapped for a recording BillingProcessor. The page helper switches the pager and
 * returns the view of the fragment it shows. The clickRow helper builds a row, clicks it and
 * returns the activity it started, or null. Locked rows and the creator are expected to call
 * purchase with their product id and start nothing. After markPurchasedForTest, the same click is
 * expected to open the screen.
 */
package com.valtedor.kettlebellmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityTest extends TestApp {

    /** Records what the app asks the billing stand-in for. */
    static class AskedBilling extends BillingProcessor {
        /**
         * Product ids in the order purchase was called, repeats included.
         */
        final List<String> asked = new ArrayList<String>();

        AskedBilling() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public boolean purchase(Activity activity, String productId) {
            asked.add(productId);
            // Calls through to the base purchase, and the last test expects the product to stay
            // unbought afterwards.
            return super.purchase(activity, productId);
        }
    }

    HomeActivity home;
    AskedBilling billing;

    @Before
    public void setUp() {
        home = Robolectric.setupActivity(HomeActivity.class);
        billing = new AskedBilling();
        // Replaced after setupActivity, because HomeActivity.onCreate assigns a new
        // BillingProcessor to bp and would overwrite an earlier swap.
        HomeActivity.bp = billing;
    }

    private View page(int position) {
        // Idling before and after the page change lets the pending fragment work run, so the
        // returned fragment has a view.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private Intent clickRow(View page, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) page.findViewById(listId);
        View row = list.getAdapter().getView(position, null, list);
        // Workout rows are clicked on the row view itself, while the other lists are clicked
        // through performItemClick.
        if (listId == R.id.lv_workouts) {
            row.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
        return shadowOf(home).getNextStartedActivity();
    }

    private int rows(View page, int listId) {
        return ((AdapterView<?>) page.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void workoutTabsListEachLevelAndAnUnlockedRowOpensItsDetail() {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Beginner", tabs.getTabAt(0).getText());
        assertEquals(1, rows(page(0), R.id.lv_workouts));
        assertEquals(1, rows(page(2), R.id.lv_workouts));
        // Page 3 is the fourth level, which BackupJSON leaves empty; created workouts get
        // level_number 4.
        assertEquals(0, rows(page(3), R.id.lv_workouts));

        Intent detail = clickRow(page(0), R.id.lv_workouts, 0);

        assertEquals(WorkoutDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra(WorkoutDetailActivity.EXTRA_ID));
        assertEquals("Swing Tabata", detail.getStringExtra(WorkoutDetailActivity.EXTRA_TITLE));
    }

    @Test
    public void exerciseTabsShowEachLevelAndAnUnlockedCellOpensItsDetail() {
        shadowOf(home).clickMenuItem(R.id.exercises);

        assertEquals(3, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
        assertEquals(2, rows(page(1), R.id.gridView));
        Intent detail = clickRow(page(0), R.id.gridView, 0);

        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first level-1 cell is Deadlift, id 2, ahead of Two Hand Swing.
        assertEquals("2", detail.getStringExtra(DetailActivity.EXTRA_ID));
        assertEquals("http://assets.example/assets/images/general/small_two_hand_swing.jpg", detail.getStringExtra(DetailActivity.EXTRA_IMAGE));
    }

    @Test
    public void lockedRowsAskForTheirProductAndOpenNothingUntilBought() {
        assertNull(clickRow(page(1), R.id.lv_workouts, 0));
        shadowOf(home).clickMenuItem(R.id.exercises);
        assertNull(clickRow(page(1), R.id.gridView, 0));
        assertNull(clickRow(page(2), R.id.gridView, 0));
        // Only the locked rows ask for a product: the level-2 workout asks for workouts, and the
        // level-2 and level-3 cells ask for their exercise products, in click order.
        assertEquals(List.of("workouts", "exercises_medium", "exercises_master"), billing.asked);

        billing.markPurchasedForTest("workouts");
        billing.markPurchasedForTest("exercises_master");
        // The menu item sets a new pager adapter, so the tabs see the new purchases.
        shadowOf(home).clickMenuItem(R.id.exercises);
        assertEquals(DetailActivity.class.getName(), clickRow(page(2), R.id.gridView, 0).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.workouts);
        assertEquals("2", clickRow(page(1), R.id.lv_workouts, 0).getStringExtra(WorkoutDetailActivity.EXTRA_ID));
    }

    @Test
    public void createWorkoutAsksForTheCreatorAndOpensOnlyOnceItIsBought() {
        shadowOf(home).clickMenuItem(R.id.create_workout);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(List.of("workout_creator"), billing.asked);

        billing.markPurchasedForTest("workout_creator");
        shadowOf(home).clickMenuItem(R.id.create_workout);
        assertEquals(CreateWorkout.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchasesShowTheBoughtMarkerAndAskForTheOthers() {
        billing.markPurchasedForTest("ads");
        shadowOf(home).clickMenuItem(R.id.purchases);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_product5).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_product1).getVisibility());
        home.findViewById(R.id.product1).performClick();
        home.findViewById(R.id.product5).performClick();

        assertEquals(List.of("exercises_medium"), billing.asked);
        // Product5 is already bought and asks for nothing, and calling purchase alone does not
        // mark exercises_medium as bought.
        assertFalse(billing.isPurchased("exercises_medium"));
    }
}
