package com.valtedor.kettlebellmaster;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Adapter for the exercise tabs; positions 0 and 1 map to sections 1 and 2, any higher position to
 * section 3.
 */
public class ExerciseViewPager extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // Titles of the tabs, passed in when the pager adapter is created
    int NumbOfTabs; // Number of tabs, passed in when the pager adapter is created


    // Assign the passed values to the fields of the class
    public ExerciseViewPager(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        Fragment tabFragment;

        if (position == 0) {
            tabFragment = ExerciseTab.newInstance(1);
        } else if (position == 1) // second tab
        {
            tabFragment = ExerciseTab.newInstance(2);
        } else             // any other position gets the third tab
        {
            tabFragment = ExerciseTab.newInstance(3);
        }

        return tabFragment;
    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must hold at least NumbOfTabs entries, or this throws for the later positions.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
