/*
 * Wraps the add-event dialog layout so callers can reach its date field, name and description
 * inputs, event-type radio group, submit control and title as typed fields instead of repeated
 * lookups. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated view to bind. Both routes end in bind, which resolves every child by id and is
 * the only place a binding is built. All fields are final and set once by the private constructor,
 * so a binding always reflects the view tree it was built from.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class DialogAddeventBinding implements ViewBinding {
  /**
   * The view bind received; getRoot returns it so the whole dialog content can be handed over as
   * one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idEtDate;

  @NonNull
  public final EditText idEtDesc;

  @NonNull
  public final EditText idEtName;

  @NonNull
  public final TextViewCustomRegular idIvSubmit;

  @NonNull
  public final ImageView imgIcText;

  @NonNull
  public final LinearLayout llCal;

  @NonNull
  public final RadioButton rbAnniversary;

  @NonNull
  public final RadioButton rbBirthday;

  @NonNull
  public final RadioGroup rgEventtype;

  @NonNull
  public final TextView txtContinueYearly;

  @NonNull
  public final TextViewCustomBold txtDialogtitle;

  private DialogAddeventBinding(@NonNull LinearLayout rootView, @NonNull TextView idEtDate,
      @NonNull EditText idEtDesc, @NonNull EditText idEtName,
      @NonNull TextViewCustomRegular idIvSubmit, @NonNull ImageView imgIcText,
      @NonNull LinearLayout llCal, @NonNull RadioButton rbAnniversary,
      @NonNull RadioButton rbBirthday, @NonNull RadioGroup rgEventtype,
      @NonNull TextView txtContinueYearly, @NonNull TextViewCustomBold txtDialogtitle) {
    this.rootView = rootView;
    this.idEtDate = idEtDate;
    this.idEtDesc = idEtDesc;
    this.idEtName = idEtName;
    this.idIvSubmit = idIvSubmit;
    this.imgIcText = imgIcText;
    this.llCal = llCal;
    this.rbAnniversary = rbAnniversary;
    this.rbBirthday = rbBirthday;
    this.rgEventtype = rgEventtype;
    this.txtContinueYearly = txtContinueYearly;
    this.txtDialogtitle = txtDialogtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddeventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the layout root's layout_ attributes are not turned into layout
    // params, and the root comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddeventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here. The manual addView below does the attaching, and bind then always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_addevent, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddeventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id before searching, so on a break id names the view that was not
    // found. For example, if both rb_birthday and txt_dialogtitle are absent, the exception names
    // rb_birthday because it is checked first.
    missingId: {
      id = R.id.id_et_date;
      TextView idEtDate = ViewBindings.findChildViewById(rootView, id);
      if (idEtDate == null) {
        break missingId;
      }

      id = R.id.id_et_desc;
      EditText idEtDesc = ViewBindings.findChildViewById(rootView, id);
      if (idEtDesc == null) {
        break missingId;
      }

      id = R.id.id_et_name;
      EditText idEtName = ViewBindings.findChildViewById(rootView, id);
      if (idEtName == null) {
        break missingId;
      }

      id = R.id.id_iv_submit;
      TextViewCustomRegular idIvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (idIvSubmit == null) {
        break missingId;
      }

      id = R.id.img_ic_text;
      ImageView imgIcText = ViewBindings.findChildViewById(rootView, id);
      if (imgIcText == null) {
        break missingId;
      }

      id = R.id.ll_cal;
      LinearLayout llCal = ViewBindings.findChildViewById(rootView, id);
      if (llCal == null) {
        break missingId;
      }

      id = R.id.rb_anniversary;
      RadioButton rbAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (rbAnniversary == null) {
        break missingId;
      }

      id = R.id.rb_birthday;
      RadioButton rbBirthday = ViewBindings.findChildViewById(rootView, id);
      if (rbBirthday == null) {
        break missingId;
      }

      id = R.id.rg_eventtype;
      RadioGroup rgEventtype = ViewBindings.findChildViewById(rootView, id);
      if (rgEventtype == null) {
        break missingId;
      }

      id = R.id.txt_continue_yearly;
      TextView txtContinueYearly = ViewBindings.findChildViewById(rootView, id);
      if (txtContinueYearly == null) {
        break missingId;
      }

      id = R.id.txt_dialogtitle;
      TextViewCustomBold txtDialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogtitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the bound view to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new DialogAddeventBinding((LinearLayout) rootView, idEtDate, idEtDesc, idEtName,
          idIvSubmit, imgIcText, llCal, rbAnniversary, rbBirthday, rgEventtype, txtContinueYearly,
          txtDialogtitle);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message
    // identifies the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
