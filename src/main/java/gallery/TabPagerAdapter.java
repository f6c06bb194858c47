/*
 * Pager adapter that supplies the fragment for each tab position, with the tab count fixed at
 * construction.
 */
package gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.status.ui.StatusDownloadsFragment;
import app.status.ui.StatusListFragment;
import com.solririo.fragment.VideoFragment;

public class TabPagerAdapter extends  FragmentPagerAdapter {

  private final int tabCount; // Number of tabs

  public TabPagerAdapter(FragmentManager fragmentManager, int tabCount) {
    super(fragmentManager); // Initialize FragmentPagerAdapter with FragmentManager
    this.tabCount = tabCount;
  }

  @Override
  public int getCount() {
    return tabCount; // Return number of tabs
  }

  @Override
  public Fragment getItem(int position) {
    // Position 0 gives the status list and position 1 the video tab; every other position gets the
    // downloads fragment. Each call builds a new instance.
    switch (position) {
      case 0:
        return new StatusListFragment();

      case 1:
        return new VideoFragment();

      default:
        return new StatusDownloadsFragment();
    }

  }

}
