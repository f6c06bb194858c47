package video.videoly.invitation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.videoly.invitation.fragment.TemplatePageFragment;

/**
 * One TemplatePageFragment per page of an invitation template; getFragment gives the page's
 * fragment once the pager has made it, or restored it after the screen was made again.
 */
public class PagerAdapter extends FragmentStateAdapter {
    private final List<String> pages;
    private final String templateFolder;
    private final Map<Integer, Fragment> fragments = new HashMap<>();
    private final FragmentManager fragmentManager;

    public PagerAdapter(FragmentActivity activity, List<String> pages, String templateFolder, String templateType) {
        super(activity);
        this.pages = pages;
        this.templateFolder = templateFolder;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = TemplatePageFragment.newInstance(pages.get(position), templateFolder);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /** Null until the page has been made; a restored page is found by the tag the pager gives it. */
    public Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        return fragment != null ? fragment : fragmentManager.findFragmentByTag("f" + getItemId(position));
    }
}
