/*
 * Builds a bottom dialog from a layout binding. Its share row sends all the given image uris in
 * one multiple-send chooser and then closes the dialog. Under it, a two-column staggered list of
 * the given templates is built in code and added to the layout.
 */
package feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import adapters.TemplateAdapter;
import app.res.LayoutIds;
import video.videoly.databinding.DialogBottomShareBinding;

/**
 * Compare-and-share of an AI photo: the share row sends the before and after pictures together,
 * and the similar templates found for the screen are listed below it to try next.
 */
public class ShareResultDialog extends Dialog {

    /**
     * Both lists are raw. uris is expected to hold Uri values, because it is copied into a typed
     * ArrayList for the share intent.
     */
    public ShareResultDialog(Activity activity, int themeResId, ArrayList templates, ArrayList uris) {
        super(activity, themeResId);
        DialogBottomShareBinding binding = DialogBottomShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.txtDialogtitle.setText("Share before and after");

        binding.llShare.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uris));
            // Lets the receiving apps read the content uris; without this grant they could not
            // open the shared images.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Share"));
            dismiss();
        });

        RecyclerView similar = new RecyclerView(activity);
        similar.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        similar.setAdapter(new TemplateAdapter(activity, templates, LayoutIds.layoutTemplateItem, "AIPhoto-Compare", new ArrayList<>(), null));
        // The grid fills the container's width and wraps its own height.
        binding.llView.addView(similar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
