/*
 * Maps the fragment_all_fragments layout onto ten typed child fields under a RelativeLayout root.
 * They include an app bar, a search card, a tab strip, a ViewPager, a Lottie animation view, a
 * progress bar and a retry button. The inflate overloads create the view tree and delegate to
 * bind. bind resolves the ten IDs in the order of the fields below and stops at the first absent
 * one. Callers get either a binding with every field non-null or a NullPointerException naming the
 * missing ID. The binding attaches no listeners and keeps no other state.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import video.videoly.R;

public final class FragmentAllFragmentsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CardView cvSearch;

    @NonNull
    public final Button idBtnRetry;

    @NonNull
    public final LinearLayout idLlMainlayout;

    /**
     * Declared and looked up as a LinearLayout; the view carrying this ID must be a LinearLayout
     * or subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout idRlNoInternet;

    @NonNull
    public final ImageView imgLang;

    /**
     * Typed as a LottieAnimationView, so the view with this ID has to be a Lottie view even though
     * the field is named like an image.
     */
    @NonNull
    public final LottieAnimationView imgLypro;

    @NonNull
    public final ProgressBar prgressBar;

    /**
     * tabsCategories and viewpager are bound separately; nothing here connects the tabs to the
     * pager, so any linking is done by the code that uses the binding.
     */
    @NonNull
    public final TabLayout tabsCategories;

    @NonNull
    public final ViewPager viewpager;

    private FragmentAllFragmentsBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull CardView cvSearch, @NonNull Button idBtnRetry,
            @NonNull LinearLayout idLlMainlayout, @NonNull LinearLayout idRlNoInternet,
            @NonNull ImageView imgLang, @NonNull LottieAnimationView imgLypro,
            @NonNull ProgressBar prgressBar, @NonNull TabLayout tabsCategories,
            @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.cvSearch = cvSearch;
        this.idBtnRetry = idBtnRetry;
        this.idLlMainlayout = idLlMainlayout;
        this.idRlNoInternet = idRlNoInternet;
        this.imgLang = imgLang;
        this.imgLypro = imgLypro;
        this.prgressBar = prgressBar;
        this.tabsCategories = tabsCategories;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout root that bind received, not a copy or a wrapper.
        return rootView;
    }

    @NonNull
    public static FragmentAllFragmentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllFragmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching; the parent, if any, only shapes layout
        // params. Attaching is done explicitly afterward, so attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_all_fragments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllFragmentsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by ID.
        int id;
        // The ten checks run in declaration order, app_bar first and viewpager last. When several
        // children are missing, only the earliest in this order is reported.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.cv_search;
            CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
            if (cvSearch == null) {
                break missingId;
            }

            id = R.id.id_btn_retry;
            // Typed as Button; a view with this ID of an unrelated class fails with
            // ClassCastException on assignment, not with the missing-view message.
            Button idBtnRetry = ViewBindings.findChildViewById(rootView, id);
            if (idBtnRetry == null) {
                break missingId;
            }

            id = R.id.id_ll_mainlayout;
            LinearLayout idLlMainlayout = ViewBindings.findChildViewById(rootView, id);
            if (idLlMainlayout == null) {
                break missingId;
            }

            id = R.id.id_rl_no_internet;
            LinearLayout idRlNoInternet = ViewBindings.findChildViewById(rootView, id);
            if (idRlNoInternet == null) {
                break missingId;
            }

            id = R.id.img_lang;
            ImageView imgLang = ViewBindings.findChildViewById(rootView, id);
            if (imgLang == null) {
                break missingId;
            }

            id = R.id.img_lypro;
            LottieAnimationView imgLypro = ViewBindings.findChildViewById(rootView, id);
            if (imgLypro == null) {
                break missingId;
            }

            id = R.id.prgressBar;
            ProgressBar prgressBar = ViewBindings.findChildViewById(rootView, id);
            if (prgressBar == null) {
                break missingId;
            }

            id = R.id.tabs_categories;
            TabLayout tabsCategories = ViewBindings.findChildViewById(rootView, id);
            if (tabsCategories == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The root is cast only after all ten children are found, so a non-RelativeLayout root
            // surfaces as ClassCastException, never as a missing ID.
            return new FragmentAllFragmentsBinding((RelativeLayout) rootView, appBar, cvSearch,
                    idBtnRetry, idLlMainlayout, idRlNoInternet, imgLang, imgLypro, prgressBar,
                    tabsCategories, viewpager);
        }
        // Example: if id_rl_no_internet is absent, the first four lookups succeed, the fifth
        // breaks, and id is R.id.id_rl_no_internet. The message then ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
