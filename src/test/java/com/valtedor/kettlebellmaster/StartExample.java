/*
 * Starts a local SyncServer on port 80 with the shared data file, then launches the app as Android
 * would. The package manager's launch intent names the launcher, Robolectric builds it, and the
 * helper waits until it starts the next activity, which is then built from its own intent. It
 * prints the tab titles and each row of the first page's workout list. The finally block stops the
 * server even when a step throws.
 */
package com.valtedor.kettlebellmaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import example.workoutsync.SyncServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Starts the app, not a test: does the host's part only. Starts the sync server stand-in,
 * launches the manifest's launcher as Android does, waits for the sync, follows the activity that
 * it starts and prints what the home screen shows. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        SyncServer server = new SyncServer(new File("stubs/server/sync-data.json"), 80);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class comes from the launch intent rather than being named here, so it follows
            // whatever the manifest declares.
            Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            Intent next = TestApp.waitForNextActivity(launcher);
            Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

            TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab: " + tabs.getTabAt(i).getText());
            }
            ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
            // Asks the pager's adapter for the page-0 fragment to reach its list view.
            ListView workouts = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.lv_workouts);
            ListAdapter rows = workouts.getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                // A null convertView makes the adapter inflate each row, so every row can be read
                // straight from the adapter.
                View row = rows.getView(i, null, workouts);
                System.out.println("Workout: " + ((TextView) row.findViewById(R.id.name)).getText()
                        + " (" + ((TextView) row.findViewById(R.id.desc)).getText() + ")");
            }
        } finally {
            server.stop();
        }
    }
}
