/*
 * Feeds a tabbed ViewPager with one fragment per category. The tab whose page type is Home gets
 * HomeItemFragment, and every other tab gets CustomCategoryItemFragment. Each fragment receives
 * its position and the shared FragmentAll. Tab titles come from the category names, and the page
 * count is the list size taken at construction.
 */
package video.videoly.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import video.videoly.fragments.CustomCategoryItemFragment;
import video.videoly.fragments.FragmentAll;
import video.videoly.fragments.HomeItemFragment;
import video.videoly.model.CategoryModel;

public class ViewPagerCustomAdapter extends FragmentStatePagerAdapter {


    /**
     * Holds the fragment from the latest getItem call. That may be a neighbouring page being built
     * ahead of time rather than the visible one.
     */
    public Fragment fragment = null;
    private Fragment currentFragment = null;
    FragmentAll fragmentAll;
    CustomCategoryItemFragment.MainFragmentInterface mainFragmentInterface;
    ArrayList<CategoryModel> tabs = new ArrayList<>();
    int mNumOfTabs;

    public ViewPagerCustomAdapter(FragmentManager fm, ArrayList<CategoryModel> tabs, FragmentAll fragmentAll) {
        super(fm);
        this.tabs = tabs;
        this.mNumOfTabs = tabs.size();
        this.fragmentAll = fragmentAll;
        // Fetched once here and handed to every category page built later.
        this.mainFragmentInterface = fragmentAll.getMainFrgmentInterFaceInstantce();

    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this for the page it currently shows, so getCurrentFragment tracks the
        // visible page. It stays null until the first call.
        currentFragment = (Fragment) object;
    }


    @Override
    public Fragment getItem(int position) {

        if (tabs.get(position).getPageType() == CategoryModel.PageType.Home) {
            fragment = HomeItemFragment.newInstance(position, fragmentAll);
        } else {
            fragment = CustomCategoryItemFragment.newInstance(position, mainFragmentInterface, fragmentAll);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Supplies the text shown on each tab; position must be within the list taken at
        // construction.
        return tabs.get(position).getCategoryName();
    }
}
