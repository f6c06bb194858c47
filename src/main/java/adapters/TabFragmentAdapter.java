/*
 * Feeds a ViewPager2 with one fragment per string key, each built by TabFragmentFactory from its
 * key; a null key list is treated as empty.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.preview.TabFragmentFactory;

public class TabFragmentAdapter extends FragmentStateAdapter {

    private final List<String> fragmentKeys;

    public TabFragmentAdapter(@NonNull Fragment fragment, ArrayList<String> fragmentKeys) {
        super(fragment);
        this.fragmentKeys = fragmentKeys != null ? fragmentKeys : new ArrayList<>();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return TabFragmentFactory.newInstance(fragmentKeys.get(position));
    }

    @Override
    public int getItemCount() {
        return fragmentKeys.size();
    }

    /**
     * Ids come from each key's hashCode, and containsItemId checks the same hashes. This lets
     * FragmentStateAdapter tell whether a saved fragment's key is still in the list after the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return fragmentKeys.get(position).hashCode();
    }

    @Override
    public boolean containsItemId(long itemId) {
        for (String key : fragmentKeys) {
            if (key.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
