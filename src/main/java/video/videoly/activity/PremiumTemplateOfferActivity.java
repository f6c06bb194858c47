/*
 * Shows a two-page offer screen for the template held in MyApp's templateItem. Page 0 previews the
 * template's free sample, and page 1 pages through the extra preview resources listed in its JSON
 * config. A single order button acts on the current page: on page 0 it opens an editor and closes
 * this screen, and on other pages it opens the config's redirect URL or sends an order message to
 * a remotely configured URL. The activity and PremiumFragment each parse their own TemplateConfig
 * from the same JSON. The code reads templateItem without null checks, so it must be set before
 * this screen starts.
 */
package video.videoly.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.settings.RemoteSettings;

import video.videoly.downloder.Utils;
import video.videoly.utils.Utility;
import template.TemplateItem;

import debug.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import app.data.TemplateConfig;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import video.videoly.utils.Constants;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class PremiumTemplateOfferActivity extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar actionBar;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private LinearLayout orderButton;
    private TextView orderLabel;
    /**
     * Set by applyConfig. It stays null when the template has no JSON or parsing throws, and in
     * that case openTemplateUrl always takes the order-message fallback.
     */
    TemplateConfig templateInfo;

    /**
     * Chooses the action by pager index, not by fragment type. Index 0 is FreeFragment because
     * OfferPagerAdapter creates it at position 0.
     */
    private void onOrderClick(View view) {
        int currentTab = viewPager.getCurrentItem();

        if (currentTab == 0) {
            openEditor();
        } else {
            openTemplateUrl();
        }
    }

    /**
     * Has three outcomes: an order message appended to the remote action URL, a custom tab, or a
     * plain ACTION_VIEW intent. The two launch paths are used only when the config supplies a URL.
     */
    private void openTemplateUrl() {
        String url = "";
        boolean urlIsCustomTab = false;
        boolean isUrlValid = false;
        try {
            if (templateInfo != null) {
                url = templateInfo.getAdTemplateRedirectUrl();
                urlIsCustomTab = templateInfo.isAdTemplateWithChromecastIntent();
                isUrlValid = !TextUtils.isEmpty(url) && url.contains("http");
            }
        } catch (Exception ex) {
            // A failure while reading the config leaves isUrlValid false, so the fallback below
            // still runs.
            ex.printStackTrace();
        }

        try {
            // Without a usable template URL, the order message is sent to the configured action URL
            if (!isUrlValid) {
                String shareUrl = buildShareUrl(MyApp.getInstance().templateItem.getResURL(), MyApp.getInstance().templateItem.getType());

                // {{template_id}} is filled with the share link from buildShareUrl, not a raw id.
                // For a template named "Party", "Order {{template_name}} {{template_id}}" becomes
                // "Order Party " followed by the link.
                String orderMessage = RemoteSettings.getInstance(this).getOrderNowMessage().replace("{{template_name}}", MyApp.getInstance().templateItem.getName()).replace("{{template_id}}", shareUrl);
                // Percent-encodes the whole message so it can be appended directly as the tail of
                // the action URL.
                String message = Uri.encode(orderMessage);

                String baseUrl = RemoteSettings.getInstance(this).getOrderNowActionUrl();
                // An empty action URL means the tap does nothing.
                if (baseUrl.equals("")) {
                    return;
                }
                // No separator is added, so the configured base must already end where the encoded
                // message belongs.
                url = baseUrl + message;
                Utility.openPortal(this, "", url);
                return;
            }

            if (urlIsCustomTab) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(this, ColorIds.toolbarColor));
                builder.setShowTitle(true);

                CustomTabsIntent customTabsIntent = builder.build();
                // Pins the tab to one fixed browser package. If that package is missing, launchUrl
                // throws, and the catch below logs the error and leaves the screen as it is.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                customTabsIntent.launchUrl(this, Uri.parse(url));
            } else {
                // Without the custom-tab flag, any app that handles the URL may open it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        } catch (Exception ex) {
            // Any launch failure is only logged, and the user stays on this screen.
            DebugLog.logTag("ex: ", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Base64-encodes the name and type, joins them into a query string, URL-encodes that whole
     * string, and appends it to the link constant. For name "ab", Base64.DEFAULT gives "YWI=" plus
     * a newline. After URLEncoder, the result reads
     * "referrer%3Dsharecamp%26tmpid%3DYWI%3D%0A%26type%3D…", because '=', '&' and the newline are
     * escaped too.
     */
    private String buildShareUrl(String name, String type) {
        try {
            String base64Name = Base64.encodeToString(name.getBytes(), Base64.DEFAULT);
            String base64Type = Base64.encodeToString(type.getBytes(), Base64.DEFAULT);

            String params = "referrer=sharecamp&tmpid=" + base64Name + "&type=" + base64Type;
            String encoded = URLEncoder.encode(params, "utf-8");
            return Constants.LYRICALLY_DYNAMIC_LINK + encoded;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void setTabTitle(TabLayout.Tab tab, int position) {
        // The titles follow OfferPagerAdapter's order: 0 is the free sample and any other position
        // is premium.
        tab.setText(position == 0 ? "Free" : "Premium");
    }

    /**
     * Always has exactly two pages. The fragments take no arguments and read everything from
     * MyApp, so new instances created on recreation rebuild the same content.
     */
    static class OfferPagerAdapter extends FragmentStateAdapter {
        public OfferPagerAdapter(@NonNull FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {
            return (position == 0) ? new FreeFragment() : new PremiumFragment();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    /**
     * Same parsing as PremiumFragment.loadTemplateInfo. On empty JSON or a parse exception,
     * templateInfo keeps its previous value, which is null on first use.
     */
    private void applyConfig(TemplateItem item) {
        if (item != null) {
            String configJson = item.getJson();
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    templateInfo = new TemplateConfig(configJson);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows either sample.jpg or a looping sample.mp4 from the template's resource folder, chosen
     * by template type.
     */
    public static class FreeFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            DebugLog.logTag("FreeFragment", "onCreateView called");

            View v = inflater.inflate(LayoutIds.itemSamplePreview, container, false);

            ImageView thumbnail = v.findViewById(ResourceIds.thumbnail);
            VideoView videoView = v.findViewById(ResourceIds.videoView);
            ImageView playIcon = v.findViewById(ResourceIds.playIcon);
            ProgressBar loadingBar = v.findViewById(ResourceIds.loadingBar);

            // Every view starts hidden, and each branch then turns on only the views it uses.
            thumbnail.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);


            String videoUrl = MyApp.getInstance().baseUrl + MyApp.getInstance().templateItem.getResURL() + "/sample.mp4";
            String templateType = MyApp.getInstance().templateItem.getType();
            // Type "-2" is the same value openEditor routes to PhotoEditActivity, so that type
            // previews a still image instead of a video.
            if (templateType.equals("-2")) {
                String imageUrl = MyApp.getInstance().baseUrl + MyApp.getInstance().templateItem.getResURL() + "/sample.jpg";
                thumbnail.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);

                Glide.with(requireContext())
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                // Returning false lets Glide still apply the image or error
                                // drawable; the listener only hides the spinner.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(thumbnail);
            } else {
                loadingBar.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(videoUrl));
                // The play icon stays hidden until the user pauses. Preparation starts looping
                // playback at once and clears the spinner.
                videoView.setOnPreparedListener(mp -> {
                    mp.setLooping(true);
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                });
                // A tap toggles playback and shows the play icon only while paused.
                videoView.setOnClickListener(view -> {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        playIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoView.start();
                        playIcon.setVisibility(View.GONE);
                    }
                });
            }
            return v;
        }
    }

    /**
     * Shows the config's preview list in an inner pager that moves only through prev/next buttons
     * and tabs with custom icon views.
     */
    public static class PremiumFragment extends Fragment {
        /**
         * Parsed separately from the activity's field by loadTemplateInfo during onCreateView.
         */
        TemplateConfig templateInfo;
        PreviewAdapter adapter;
        LinearLayout prevButton;
        LinearLayout nextButton;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(LayoutIds.fragmentOfferPage, container, false);
            ViewPager2 viewPager = v.findViewById(ResourceIds.previewPager);
            TabLayout tabLayout = v.findViewById(ResourceIds.previewTabs);
            loadTemplateInfo(MyApp.getInstance().templateItem);

            // Swiping is off, so only the prev/next buttons and the tabs change pages.
            viewPager.setUserInputEnabled(false);

            prevButton = v.findViewById(ResourceIds.prevButton);
            prevButton.setVisibility(View.GONE);
            nextButton = v.findViewById(ResourceIds.nextButton);
            // Both buttons stay hidden until onPageSelected reveals them. With a missing or empty
            // list they stay hidden, and the pager has no adapter.
            nextButton.setVisibility(View.GONE);

            if (templateInfo != null) {
                List<String> templates = templateInfo.getAdTemplateResourceUrls();
                if (templates == null || templates.isEmpty()) {
                    return v;
                }

                adapter = new PreviewAdapter(templates);
                viewPager.setAdapter(adapter);

                // Link tabs to the pager
                new TabLayoutMediator(
                        tabLayout,
                        viewPager,
                        (tab, position) -> configureTab(tab, position)
                ).attach();

                // Posted so it runs after the mediator has created the tabs and configureTab has
                // set their custom views.
                tabLayout.post(() -> selectFirstTab(tabLayout));

                // Hide the tab layout when there is only one template
                tabLayout.setVisibility(templates.size() == 1 ? View.GONE : View.VISIBLE);

                viewPager.setClipToPadding(false);
                viewPager.setClipChildren(false);
                // Keeps every preview page alive, so off-screen videos keep their state. The list
                // is non-empty here, so the limit is at least 1, which ViewPager2 requires.
                viewPager.setOffscreenPageLimit(templates.size());

                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                        // With 3 previews, lastPosition is 2: page 0 shows only next, page 1 shows
                        // both, and page 2 shows only prev. With one preview, both buttons stay
                        // hidden.
                        int lastPosition = templates.size() - 1;

                        prevButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                        nextButton.setVisibility(position < lastPosition ? View.VISIBLE : View.GONE);
                    }
                });

                prevButton.setOnClickListener(view -> goToPreviousPage(viewPager, view));
                nextButton.setOnClickListener(view -> goToNextPage(viewPager, view));

                // Swaps the selected and unselected icon backgrounds. This depends on every tab
                // having the custom view from configureTab with a tabIcon inside.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Get ImageView from selected tab
                        ImageView icon = tab.getCustomView().findViewById(ResourceIds.tabIcon);
                        icon.setBackgroundResource(DrawableIds.tabSelectedIcon);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        ImageView icon = tab.getCustomView().findViewById(ResourceIds.tabIcon);
                        icon.setBackgroundResource(DrawableIds.tabUnselectedIcon);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // Nothing to do on reselect
                    }
                });
            }

            return v;
        }

        /**
         * Marks the first tab selected and paints its icon directly, because the selection
         * listener does not fire for a tab that is already selected.
         */
        private static void selectFirstTab(TabLayout tabLayout) {
            if (tabLayout.getTabCount() > 0) {
                TabLayout.Tab firstTab = tabLayout.getTabAt(0);
                tabLayout.selectTab(firstTab);
                // Tab 0 is already selected, so no selection callback fires; mark its icon here.
                ImageView icon = firstTab.getCustomView().findViewById(ResourceIds.tabIcon);
                icon.setBackgroundResource(DrawableIds.tabSelectedIcon);
            }
        }

        /**
         * Runs once per pager position while the mediator builds tabs. Inflating with a null
         * parent leaves layout parameters to the tab.
         */
        private void configureTab(TabLayout.Tab tab, int position) {
            // Inflate custom view
            View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.tabCustomView, null);

            tab.setCustomView(view); // set custom view
        }

        /**
         * Binds one preview per list entry. Entries ending in ".mp4" play as looping video, and
         * any other entry loads as an image through Glide.
         */
        class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {
            List<String> urls;

            PreviewAdapter(List<String> urls) {
                this.urls = urls;
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }

            @NonNull
            @Override
            public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemSamplePreview, parent, false);
                return new PreviewViewHolder(v);
            }

            @Override
            public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
                String url = urls.get(position);
                // Entries without "http" (ignoring case) are resolved against the template folder,
                // so "p1.jpg" becomes baseUrl + resURL + "/p1.jpg". An empty entry stays empty and
                // goes to the image branch.
                if (!TextUtils.isEmpty(url) && !url.toLowerCase().contains("http")) {
                    url = MyApp.getInstance().baseUrl + MyApp.getInstance().templateItem.getResURL() + "/" + url;
                }
                DebugLog.logTag("premium url", url);

                // Holders are reused between positions, so the visibility left by an earlier bind
                // is cleared first.
                holder.thumbnail.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);

                // The extension check is case-sensitive, so "clip.MP4" is loaded as an image.
                if (url.endsWith(".mp4")) {

                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.videoView.setVideoURI(Uri.parse(url));
                    holder.videoView.setOnPreparedListener(mp -> {
                        mp.setLooping(true);
                        holder.videoView.start();
                        holder.playIcon.setVisibility(View.GONE);
                        holder.loadingBar.setVisibility(View.GONE);
                    });

                    // Reset on every bind so the listener controls the video bound to this
                    // holder's current position.
                    holder.videoView.setOnClickListener(v -> {
                        if (holder.videoView.isPlaying()) {
                            holder.videoView.pause();
                            holder.playIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.videoView.start();
                            holder.playIcon.setVisibility(View.GONE);
                        }
                    });

                } else {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.VISIBLE);

                    Glide.with(holder.thumbnail.getContext())
                            .load(url)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Only the spinner is hidden; returning false leaves Glide to
                                    // set the result or the error drawable.
                                    holder.loadingBar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.loadingBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(holder.thumbnail);
                }
            }

            /**
             * Looks up the four views of itemSamplePreview once per holder, not on every bind.
             */
            class PreviewViewHolder extends RecyclerView.ViewHolder {
                ImageView thumbnail;
                VideoView videoView;
                ImageView playIcon;
                ProgressBar loadingBar;

                PreviewViewHolder(@NonNull View itemView) {
                    super(itemView);

                    thumbnail = itemView.findViewById(ResourceIds.thumbnail);
                    videoView = itemView.findViewById(ResourceIds.videoView);
                    playIcon = itemView.findViewById(ResourceIds.playIcon);
                    loadingBar = itemView.findViewById(ResourceIds.loadingBar);
                }
            }
        }

        /**
         * Stays put on page 0, and otherwise moves back one page with ViewPager2's default smooth
         * scroll.
         */
        private static void goToPreviousPage(ViewPager2 viewPager2, View view) {
            try {
                int currentItem = viewPager2.getCurrentItem();
                if (currentItem > 0) {
                    viewPager2.setCurrentItem(currentItem - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * With a null adapter there are no previews, so the method returns. Otherwise it stops at
         * the last index, so with 3 items page 2 does not advance.
         */
        private void goToNextPage(ViewPager2 viewPager2, View view) {
            try {
                if (adapter == null) {
                    return;
                }

                int currentItem = viewPager2.getCurrentItem();
                int maxIndex = adapter.getItemCount() - 1;

                if (currentItem < maxIndex) {
                    viewPager2.setCurrentItem(currentItem + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * On empty JSON or a parse failure, templateInfo stays null, and onCreateView then shows
         * an empty pager with hidden buttons.
         */
        private void loadTemplateInfo(TemplateItem item) {
            if (item != null) {
                String configJson = item.getJson();
                if (!TextUtils.isEmpty(configJson)) {
                    try {
                        templateInfo = new TemplateConfig(configJson);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Chooses the editor by template type: "-2" opens PhotoEditActivity and any other type opens
     * T8NewVideoEditActivity. finish() removes this screen, so Back from the editor skips it.
     */
    public void openEditor() {
        Intent editorIntent = null;
        String templateType = MyApp.getInstance().templateItem.getType();
        if (templateType.equals("-2")) {
            editorIntent = new Intent(this, PhotoEditActivity.class);
        } else {
            editorIntent = new Intent(this, T8NewVideoEditActivity.class);
        }
        startActivity(editorIntent);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, and the inset helpers run only after
        // setContentView, when the views they adjust exist.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityPremiumOffer);
        EdgeToEdgeHelper.apply(this);

        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this, false);
        RelativeLayout root = findViewById(ResourceIds.holder);

        SystemBarHelper.applyTopInset(root);


        toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // getSupportActionBar is non-null only because setSupportActionBar ran on the line above.
        // The up arrow is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(ResourceIds.tab_layout);
        viewPager = findViewById(ResourceIds.viewPager);
        orderButton = findViewById(ResourceIds.orderButton);
        orderLabel = findViewById(ResourceIds.orderLabel);

        // The config is parsed before the order button gets its listener, so openTemplateUrl
        // always sees the final templateInfo.
        applyConfig(MyApp.getInstance().templateItem);
        viewPager.setAdapter(new OfferPagerAdapter(this));
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            setTabTitle(tab, position);
        }).attach();

        orderButton.setOnClickListener(this::onOrderClick);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is labelled by template type: "-2" gives "Make Photo" and any other type
                // gives "Make Video". Every other page reads "Order Now".
                String text = "Order Now";
                if (position == 0) {
                    String templateType = MyApp.getInstance().templateItem.getType();
                    if (templateType.equals("-2")) {
                        text = "Make Photo";
                    } else {
                        text = "Make Video";
                    }
                }
                orderLabel.setText(text);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, but the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
