/*
 * Builds one page view from the page name and folder kept in its arguments. pageUrl resolves the
 * address; a ".mp4" ending picks the VideoView branch, anything else goes through Glide into the
 * ImageView. Playback follows the lifecycle: the prepared callback starts only a resumed page,
 * onResume starts a visible video and onPause pauses a playing one, so a created but unresumed
 * page stays still.
 */
package video.videoly.invitation.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.res.LayoutIds;
import app.res.ResourceIds;
import video.videoly.invitation.activity.InvitationTemplateDetailActivity;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * One page of an invitation template. A video page loops and a tap pauses or plays it; a tap on
 * a picture page opens it large in the detail screen's zoomable preview. pageView is the view that
 * takes that tap.
 */
public class TemplatePageFragment extends Fragment {
    private static final String ARG_PAGE = "page";
    private static final String ARG_FOLDER = "folder";

    /**
     * Null until onCreateView has run; afterwards it is either the VideoView or the ImageView,
     * whichever the page type chose.
     */
    public View pageView;
    /**
     * Null before onCreateView, which is why onResume and onPause check it.
     */
    private VideoView videoView;

    public static TemplatePageFragment newInstance(String page, String templateFolder) {
        TemplatePageFragment fragment = new TemplatePageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, page);
        args.putString(ARG_FOLDER, templateFolder);
        fragment.setArguments(args);
        return fragment;
    }

    /** A page without "http" is a file of the template's folder on the content server. */
    public static String pageUrl(String page, String templateFolder) {
        // The check ignores case and looks anywhere in the name; e.g. page "p1.jpg" with folder
        // "t5" gives baseUrl + "t5/p1.jpg".
        if (page != null && !page.toLowerCase().contains("http")) {
            return MyApp.getInstance().baseUrl + templateFolder + "/" + page;
        }
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.itemSamplePreview, container, false);
        ImageView thumbnail = v.findViewById(ResourceIds.thumbnail);
        ImageView playIcon = v.findViewById(ResourceIds.playIcon);
        ProgressBar loadingBar = v.findViewById(ResourceIds.loadingBar);
        videoView = v.findViewById(ResourceIds.videoView);
        // getArguments() is only set when the fragment was made through newInstance.
        String url = pageUrl(getArguments().getString(ARG_PAGE), getArguments().getString(ARG_FOLDER));

        playIcon.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        // The test is case-sensitive, so a name ending ".MP4" takes the picture branch.
        if (url.endsWith(".mp4")) {
            thumbnail.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(url));
            videoView.setOnPreparedListener(mp -> {
                // Looping can only be set here, since the MediaPlayer is first handed over in this
                // callback.
                mp.setLooping(true);
                loadingBar.setVisibility(View.GONE);
                // Without this check a page that is prepared while not resumed would start playing
                // unseen.
                if (isResumed()) {
                    videoView.start();
                }
            });
            pageView = videoView;
            pageView.setOnClickListener(view -> {
                // The play icon is shown only while the user has paused the video, and hidden
                // again on play.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                }
            });
        } else {
            videoView.setVisibility(View.GONE);
            thumbnail.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(thumbnail);
            pageView = thumbnail;
            // The host must be InvitationTemplateDetailActivity; any other host makes this cast
            // throw ClassCastException on tap.
            pageView.setOnClickListener(view -> ((InvitationTemplateDetailActivity) requireActivity()).loadPreviewImage(url));
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a picture page videoView is GONE, so only video pages restart here.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
