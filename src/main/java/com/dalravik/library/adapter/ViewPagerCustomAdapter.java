/*
 * Supplies the fragments and tab titles for a category pager. Position 0 is phone storage, and
 * every later position is a CustomCategoryFragment for that index. In MP3-cutter mode only the
 * storage page exists.
 */
package com.dalravik.library.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalravik.library.fragment.CustomCategoryFragment;
import com.dalravik.library.fragment.FragmentPhoneStorage;

import java.util.ArrayList;

import video.videoly.model.CategoryModel;

public class ViewPagerCustomAdapter extends FragmentStatePagerAdapter {

    ArrayList<CategoryModel> jsonAudioCategoryDetails;
    int mNumOfTabs;
    boolean IsFromMp3Cutter;
    /**
     * Holds the last fragment that getItem created.
     */
    public Fragment fragment = null;

    public ViewPagerCustomAdapter(FragmentManager fm, ArrayList<CategoryModel> jsonAudioCategoryDetails, boolean _IsFromMp3Cutter) {
        super(fm);
        this.jsonAudioCategoryDetails = jsonAudioCategoryDetails;
        this.mNumOfTabs = jsonAudioCategoryDetails.size();
        IsFromMp3Cutter = _IsFromMp3Cutter;
    }

    @Override
    public Fragment getItem(int position) {
        if (IsFromMp3Cutter) {
            if (position == 0) {
                fragment = FragmentPhoneStorage.newInstance();
            }
        } else {
            if (position == 0) {
                fragment = FragmentPhoneStorage.newInstance();
            } else {
                fragment = CustomCategoryFragment.newInstance(position);
            }
        }
        // A fragment that is already added is not returned again; getItem returns null in that
        // case.
        if (null != fragment && fragment.isAdded()) {
            return null;
        }
        return fragment;
    }

    public void updateDataSet(ArrayList<CategoryModel> categoryList) {
        jsonAudioCategoryDetails = categoryList;
        // The tab count follows the new list, and notifyDataSetChanged makes the pager read
        // getCount again.
        this.mNumOfTabs = categoryList.size();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (IsFromMp3Cutter) {
            return 1;
        } else {
            return mNumOfTabs;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the category at the same index, so entry 0 names the phone storage tab.
        return jsonAudioCategoryDetails.get(position).getCategoryName();
    }

}
