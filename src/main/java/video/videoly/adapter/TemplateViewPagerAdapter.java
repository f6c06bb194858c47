/*
 * Supplies ViewPager2 with one page per media item and picks each page's fragment from its item.
 * Ad items become either a banner page or a full ad page, depending on an app setting. Other items
 * are routed by their type string to a photo, extra-item or standard template fragment.
 * createFragment records each fragment it builds in listFragments by position. getFragment reads
 * that map first, then falls back to a fragment manager lookup, so callers can reach pages this
 * adapter did not build itself. The page count is the list size, taken once in the constructor.
 */
package video.videoly.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lib.json.JSONAppSetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import video.videoly.downloder.ModelVideoItems;
import video.videoly.fragments.TemplateAdFragment;
import video.videoly.fragments.TemplateExtraItemFragment;
import video.videoly.fragments.TemplateFragment;
import video.videoly.fragments.TemplateInAppBanner;
import video.videoly.fragments.TemplatePhotoFragment;

public class TemplateViewPagerAdapter extends FragmentStateAdapter {

    /**
     * Fixed at construction, so items later added to or removed from the list do not change the
     * page count unless a new adapter is made.
     */
    int mNumOfTabs;
    AppCompatActivity activity;
    ArrayList<ModelVideoItems> modelVideoItems = new ArrayList<>();

    /**
     * Maps each position to the last fragment built for it. An entry is overwritten when its
     * position is rebuilt, and nothing here removes it when the page is destroyed.
     */
    LinkedHashMap<Integer, Fragment> listFragments = new LinkedHashMap<>();

    public TemplateViewPagerAdapter(AppCompatActivity activity, ArrayList<ModelVideoItems> mediaData) {
        super(activity);
        this.activity = activity;
        this.modelVideoItems = mediaData;
        this.mNumOfTabs = mediaData.size();
        this.listFragments.clear();
    }

    /**
     * Returns the fragment most recently created for pos, or the page restored after the screen
     * was made again, found by the tag "f" + itemId that FragmentStateAdapter gives it; null if
     * neither exists yet.
     */
    public Fragment getFragment(int pos) {
        try {
            if (listFragments.get(pos) != null) {
                return listFragments.get(pos);
            }
            // Reached when this adapter has not built the page in this run, for example after the
            // activity is recreated. Any exception thrown here or above makes the method return
            // null.
            return activity.getSupportFragmentManager().findFragmentByTag("f" + getItemId(pos));
        } catch (Exception e) {
        }
        return null;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        Fragment myFragment;
        // The ad check runs before the type checks, so an ad item always gets an ad page whatever
        // its type string holds.
        if (modelVideoItems.get(position).isAdItem()) {

            try {
                // A false setting gives the banner page and true gives the full ad page. If
                // reading the setting throws, the catch below falls back to the full ad page.
                if (!JSONAppSetting.getInstance(activity).getIsFullScreenNative()) {
                    myFragment = TemplateInAppBanner.newInstance(modelVideoItems.get(position), position);
                } else {
                    myFragment = TemplateAdFragment.newInstance(modelVideoItems.get(position), position);
                }
            } catch (Exception e) {
                e.printStackTrace();
                myFragment = TemplateAdFragment.newInstance(modelVideoItems.get(position), position);
            }
        } else if (modelVideoItems.get(position).getType().equals("-2")) {
            myFragment = TemplatePhotoFragment.newInstance(activity, modelVideoItems.get(position), position);
        } else if (modelVideoItems.get(position).getType().equals("10")) {
            myFragment = TemplatePhotoFragment.newInstance(activity, modelVideoItems.get(position), position);
        } else if (modelVideoItems.get(position).getType().equals("-3") || modelVideoItems.get(position).getType().equals("-4")) {
            myFragment = TemplateExtraItemFragment.newInstance(activity, modelVideoItems.get(position), position);
        } else {
            myFragment = TemplateFragment.newInstance(activity, modelVideoItems.get(position), position);
        }
        // Stored before returning so that getFragment can find this page by position without a tag
        // lookup.
        listFragments.put(position, myFragment);
        return myFragment;
    }

    @Override
    public int getItemCount() {
        return mNumOfTabs;
    }
}
