/*
 * Binds the views of the activity_liteninputtextscreenvideoedit layout to typed fields. The layout
 * includes a VideoView, a RecyclerView, a Toolbar, many image and text views, and one included
 * layout wrapped in LayoutSaveMenuVideoBinding. The two inflate methods inflate the layout without
 * attaching it, optionally add the root to a parent, and then hand the root to bind. bind looks up
 * every required id in a fixed order and stops at the first missing one. It throws with that id's
 * resource name, or else passes all the found views to the private constructor. The resulting
 * object is read-only, and getRoot returns the same RelativeLayout held in rlMain.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

/**
 * Only bind can create an instance because the constructor is private, so every public field holds
 * a view that was present in the inflated layout.
 */
public final class ActivityLiteninputtextscreenvideoeditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final FrameLayout flAdnativeplaceholder;

  @NonNull
  public final FrameLayout flSharara;

  @NonNull
  public final FrameLayout flVideoview;

  @NonNull
  public final ImageView gifview;

  @NonNull
  public final ImageView idAdMark;

  @NonNull
  public final ImageView idIvPlaypause;

  @NonNull
  public final ImageView idShareFacebook;

  @NonNull
  public final ImageView idShareInsta;

  @NonNull
  public final ImageView idShareMore;

  @NonNull
  public final ImageView idShareSnap;

  @NonNull
  public final ImageView idShareTwitter;

  @NonNull
  public final ImageView idShareWhatsapp;

  /**
   * Typed as plain View, so only View methods such as click listeners and visibility are available
   * without a cast; view1 to view4 are typed the same way.
   */
  @NonNull
  public final View idVidoeclick;

  @NonNull
  public final ImageView imgProcessImage;

  @NonNull
  public final ImageView imgRenderProcess;

  @NonNull
  public final LinearLayout llBottomBar;

  /**
   * Holds a binding, not a layout. bind wraps the view found under ll_bottom_extrabtn in
   * LayoutSaveMenuVideoBinding, so that included layout's children are reached through the
   * binding's fields.
   */
  @NonNull
  public final LayoutSaveMenuVideoBinding llBottomExtrabtn;

  @NonNull
  public final LinearLayout llItemTemplates;

  @NonNull
  public final LinearLayout llRemoveLogo;

  @NonNull
  public final LinearLayout llSocialMedia;

  @NonNull
  public final FrameLayout mainCard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * The root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared with the app's own TextViewCustomRegular type, so the view the layout puts under
   * tv_item_name has to be that class or a subclass.
   */
  @NonNull
  public final TextViewCustomRegular tvItemName;

  @NonNull
  public final TextView txtProcess;

  @NonNull
  public final TextView txtRecreate;

  @NonNull
  public final TextViewCustomBold txtRemoveWmMsg;

  @NonNull
  public final VideoView videoview;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Assigns the arguments one to one in field order. Many parameters share a type, such as
   * ImageView or View, so a swapped argument in the call from bind would still compile but would
   * bind the wrong view.
   */
  private ActivityLiteninputtextscreenvideoeditBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView btnHome,
      @NonNull FrameLayout flAdnativeplaceholder, @NonNull FrameLayout flSharara,
      @NonNull FrameLayout flVideoview, @NonNull ImageView gifview, @NonNull ImageView idAdMark,
      @NonNull ImageView idIvPlaypause, @NonNull ImageView idShareFacebook,
      @NonNull ImageView idShareInsta, @NonNull ImageView idShareMore,
      @NonNull ImageView idShareSnap, @NonNull ImageView idShareTwitter,
      @NonNull ImageView idShareWhatsapp, @NonNull View idVidoeclick,
      @NonNull ImageView imgProcessImage, @NonNull ImageView imgRenderProcess,
      @NonNull LinearLayout llBottomBar, @NonNull LayoutSaveMenuVideoBinding llBottomExtrabtn,
      @NonNull LinearLayout llItemTemplates, @NonNull LinearLayout llRemoveLogo,
      @NonNull LinearLayout llSocialMedia, @NonNull FrameLayout mainCard,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlMain, @NonNull Toolbar toolbar,
      @NonNull TextViewCustomRegular tvItemName, @NonNull TextView txtProcess,
      @NonNull TextView txtRecreate, @NonNull TextViewCustomBold txtRemoveWmMsg,
      @NonNull VideoView videoview, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View view4) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnHome = btnHome;
    this.flAdnativeplaceholder = flAdnativeplaceholder;
    this.flSharara = flSharara;
    this.flVideoview = flVideoview;
    this.gifview = gifview;
    this.idAdMark = idAdMark;
    this.idIvPlaypause = idIvPlaypause;
    this.idShareFacebook = idShareFacebook;
    this.idShareInsta = idShareInsta;
    this.idShareMore = idShareMore;
    this.idShareSnap = idShareSnap;
    this.idShareTwitter = idShareTwitter;
    this.idShareWhatsapp = idShareWhatsapp;
    this.idVidoeclick = idVidoeclick;
    this.imgProcessImage = imgProcessImage;
    this.imgRenderProcess = imgRenderProcess;
    this.llBottomBar = llBottomBar;
    this.llBottomExtrabtn = llBottomExtrabtn;
    this.llItemTemplates = llItemTemplates;
    this.llRemoveLogo = llRemoveLogo;
    this.llSocialMedia = llSocialMedia;
    this.mainCard = mainCard;
    this.recyclerView = recyclerView;
    this.rlHeader = rlHeader;
    this.rlMain = rlMain;
    this.toolbar = toolbar;
    this.tvItemName = tvItemName;
    this.txtProcess = txtProcess;
    this.txtRecreate = txtRecreate;
    this.txtRemoveWmMsg = txtRemoveWmMsg;
    this.videoview = videoview;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiteninputtextscreenvideoeditBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent, leaving the root detached and without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiteninputtextscreenvideoeditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the addView below is the only way the root is attached,
    // while a non-null parent still shapes the root's layout params. With attachToParent true,
    // parent has to be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_liteninputtextscreenvideoedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds after attaching, so a missing view can throw while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLiteninputtextscreenvideoeditBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      // Each lookup searches the root's descendants and returns the view cast to the declared
      // type. A view of the wrong class throws ClassCastException on assignment instead of
      // reaching the null check.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.fl_adnativeplaceholder;
      FrameLayout flAdnativeplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdnativeplaceholder == null) {
        break missingId;
      }

      id = R.id.fl_sharara;
      FrameLayout flSharara = ViewBindings.findChildViewById(rootView, id);
      if (flSharara == null) {
        break missingId;
      }

      id = R.id.fl_videoview;
      FrameLayout flVideoview = ViewBindings.findChildViewById(rootView, id);
      if (flVideoview == null) {
        break missingId;
      }

      id = R.id.gifview;
      ImageView gifview = ViewBindings.findChildViewById(rootView, id);
      if (gifview == null) {
        break missingId;
      }

      id = R.id.id_ad_mark;
      ImageView idAdMark = ViewBindings.findChildViewById(rootView, id);
      if (idAdMark == null) {
        break missingId;
      }

      id = R.id.id_iv_playpause;
      ImageView idIvPlaypause = ViewBindings.findChildViewById(rootView, id);
      if (idIvPlaypause == null) {
        break missingId;
      }

      id = R.id.id_share_facebook;
      ImageView idShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (idShareFacebook == null) {
        break missingId;
      }

      id = R.id.id_share_insta;
      ImageView idShareInsta = ViewBindings.findChildViewById(rootView, id);
      if (idShareInsta == null) {
        break missingId;
      }

      id = R.id.id_share_more;
      ImageView idShareMore = ViewBindings.findChildViewById(rootView, id);
      if (idShareMore == null) {
        break missingId;
      }

      id = R.id.id_share_snap;
      ImageView idShareSnap = ViewBindings.findChildViewById(rootView, id);
      if (idShareSnap == null) {
        break missingId;
      }

      // The id constant keeps the mixed case of the layout id, id_share_Twitter, while the field
      // uses the camel-case name idShareTwitter; lookups go by the constant.
      id = R.id.id_share_Twitter;
      ImageView idShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (idShareTwitter == null) {
        break missingId;
      }

      id = R.id.id_share_whatsapp;
      ImageView idShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (idShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.id_vidoeclick;
      // Any View subclass satisfies this lookup, so only the presence of the id is checked.
      View idVidoeclick = ViewBindings.findChildViewById(rootView, id);
      if (idVidoeclick == null) {
        break missingId;
      }

      id = R.id.img_process_image;
      ImageView imgProcessImage = ViewBindings.findChildViewById(rootView, id);
      if (imgProcessImage == null) {
        break missingId;
      }

      id = R.id.img_render_process;
      ImageView imgRenderProcess = ViewBindings.findChildViewById(rootView, id);
      if (imgRenderProcess == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_bottom_extrabtn;
      View llBottomExtrabtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomExtrabtn == null) {
        break missingId;
      }
      // Bound right after its null check, so the nested bind receives a real view. If that
      // included layout lacks one of its own required views, its bind throws before the remaining
      // ids here are checked.
      LayoutSaveMenuVideoBinding binding_llBottomExtrabtn = LayoutSaveMenuVideoBinding.bind(llBottomExtrabtn);

      id = R.id.ll_item_templates;
      LinearLayout llItemTemplates = ViewBindings.findChildViewById(rootView, id);
      if (llItemTemplates == null) {
        break missingId;
      }

      id = R.id.ll_RemoveLogo;
      LinearLayout llRemoveLogo = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveLogo == null) {
        break missingId;
      }

      id = R.id.llSocialMedia;
      LinearLayout llSocialMedia = ViewBindings.findChildViewById(rootView, id);
      if (llSocialMedia == null) {
        break missingId;
      }

      id = R.id.mainCard;
      FrameLayout mainCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      // The root is taken as rlMain by a cast, since child lookups never return the root itself. A
      // root of another class throws ClassCastException here, after all the earlier lookups have
      // passed.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      // The generic lookup is cast to TextViewCustomRegular on assignment, so a plain TextView
      // under tv_item_name fails here rather than at the null check.
      TextViewCustomRegular tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.txt_process;
      TextView txtProcess = ViewBindings.findChildViewById(rootView, id);
      if (txtProcess == null) {
        break missingId;
      }

      id = R.id.txt_recreate;
      TextView txtRecreate = ViewBindings.findChildViewById(rootView, id);
      if (txtRecreate == null) {
        break missingId;
      }

      id = R.id.txt_remove_wm_msg;
      // Same rule for TextViewCustomBold: the view under txt_remove_wm_msg has to be that custom
      // class.
      TextViewCustomBold txtRemoveWmMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveWmMsg == null) {
        break missingId;
      }

      id = R.id.videoview;
      VideoView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      // view_1 to view_4 are each required, so removing any one of them from the layout makes bind
      // throw a message naming that id.
      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reached only when every lookup passed. rootView is passed twice, once cast for the private
      // root and once as rlMain, and the nested binding takes the place of the raw
      // ll_bottom_extrabtn view.
      return new ActivityLiteninputtextscreenvideoeditBinding((RelativeLayout) rootView,
          adViewContainer, btnHome, flAdnativeplaceholder, flSharara, flVideoview, gifview,
          idAdMark, idIvPlaypause, idShareFacebook, idShareInsta, idShareMore, idShareSnap,
          idShareTwitter, idShareWhatsapp, idVidoeclick, imgProcessImage, imgRenderProcess,
          llBottomBar, binding_llBottomExtrabtn, llItemTemplates, llRemoveLogo, llSocialMedia,
          mainCard, recyclerView, rlHeader, rlMain, toolbar, tvItemName, txtProcess, txtRecreate,
          txtRemoveWmMsg, videoview, view1, view2, view3, view4);
    }
    // If R.id.view_4 were the first missing id, id would still hold it here, and getResourceName
    // would yield a full name ending in id/view_4 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so callers never receive a binding with some fields left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
