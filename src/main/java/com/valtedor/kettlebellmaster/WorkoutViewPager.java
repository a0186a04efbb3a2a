package com.valtedor.kettlebellmaster;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter creating one WorkoutTab per page; the state adapter may destroy and re-create
 * off-screen tabs.
 */
public class WorkoutViewPager extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public WorkoutViewPager(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }


    @Override
    public Fragment getItem(int position) {


        // Page positions start at 0 while section numbers start at 1, so position 0 maps to
        // section 1.
        if (position == 0) // if the position is 0 we are returning the First tab
        {
            return WorkoutTab.newInstance(1);
        }
        else if (position == 1)
        {
            return WorkoutTab.newInstance(2);
        }
        else if (position == 2)
        {
            return WorkoutTab.newInstance(3);
        }
        else
        {
            return WorkoutTab.newInstance(4);
        }

    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must hold at least NumbOfTabs entries or this throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
