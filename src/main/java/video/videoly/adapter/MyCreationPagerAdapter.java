/*
 * Gives a ViewPager2 one preview fragment per file. Each page is built from its file and the
 * photo-edit flag.
 */
package video.videoly.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.io.File;
import java.util.ArrayList;

import app.preview.CreationPreviewFragment;

public class MyCreationPagerAdapter extends FragmentStateAdapter {

    ArrayList<File> videoFiles=new ArrayList<File>();
    AppCompatActivity activity;
    int mNumOfTabs;
    Fragment fragment;
    Boolean isFromPhotoEdit;

    public MyCreationPagerAdapter(@NonNull AppCompatActivity activity, ArrayList<File> videoFiles, boolean isFromPhotoEdit) {
        super(activity);
        this.activity = activity;
        this.videoFiles=videoFiles;
        // The page count is fixed here. Files added to or removed from the list later do not
        // change it.
        this.mNumOfTabs=videoFiles.size();
        this.isFromPhotoEdit=isFromPhotoEdit;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The switch has only a default case, so every position gets the same kind of fragment.
        switch (position) {
            default:
                fragment = CreationPreviewFragment.newInstance(activity, videoFiles.get(position),isFromPhotoEdit);
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return mNumOfTabs;
    }
}
