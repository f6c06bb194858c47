/*
 * Supplies pager fragments for a list of tabs, or a single page when singleFragment is set. Page 0
 * is always a new audio clip fragment and other pages come from FragmentFactory by position. The
 * last built fragment is kept in currentFragment, and titles come from the tab list.
 */
package app.ringtone;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.tabs.TabItem;

import app.audioclip.AudioClipFragment;
import app.audioclip.FragmentFactory;

public class PlayerPagerAdapter extends FragmentStatePagerAdapter {
    int count;
    boolean singleFragment;
    public Fragment currentFragment = null;
    ArrayList tabs;

    public PlayerPagerAdapter(FragmentManager fm, ArrayList tabItem, boolean singleFragment) {
        super(fm);
        this.tabs = tabItem;
        // The tab count is read once here, so tabs added to the list later do not add pages.
        this.count = tabItem.size();
        this.singleFragment = singleFragment;
    }

    @Override
    public int getCount() {
        // In single mode exactly one page is shown, whatever the tab count.
        if (singleFragment) {
            return 1;
        } else {
            return this.count;
        }


    }


    @Override
    public CharSequence getPageTitle(int position) {
        return ((TabItem) this.tabs.get(position)).getTitle();
    }

    @Override
    public Fragment getItem(int pos) {

        if (singleFragment) {
            if (pos == 0) {
                currentFragment = AudioClipFragment.newInstance();
            }

        } else {
            if (pos == 0) {
                currentFragment = AudioClipFragment.newInstance();
            } else {
                currentFragment = FragmentFactory.create(pos);
            }

        }


        // a fragment that is already added must not be returned again
        if (null != currentFragment && currentFragment.isAdded()) {
            return null;
        } else {
            return currentFragment;
        }
    }
}
