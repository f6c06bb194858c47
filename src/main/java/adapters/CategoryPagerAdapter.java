/*
 * Supplies the category pager with one page per TabItem in the given list. A Home-kind tab gets a
 * HomeFragment and any other tab a CategoryFragment, both built with the tab's position and the
 * parent CategoriesFragment. Each page's title is the tab's name.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.model.TabItem;
import app.preview.CategoriesFragment;
import app.preview.CategoryFragment;
import app.preview.HomeFragment;

/**
 * One page per category tab. The Home tab gets HomeFragment and every other tab a CategoryFragment.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held as passed, not copied, so the page count and titles follow changes to this list once
     * the pager is notified.
     */
    ArrayList<TabItem> tabs;
    CategoriesFragment parent;

    public CategoryPagerAdapter(FragmentManager fm, ArrayList<TabItem> tabs, CategoriesFragment parent) {
        super(fm);
        this.tabs = tabs;
        this.parent = parent;
    }

    @Override
    public Fragment getItem(int position) {
        if (tabs.get(position).getKind() == TabItem.TabKind.Home) {
            return HomeFragment.newInstance(position, parent);
        }
        // A tab whose kind is null also lands here, since only an exact Home match takes the
        // branch above.
        return CategoryFragment.newInstance(position, parent, parent);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
