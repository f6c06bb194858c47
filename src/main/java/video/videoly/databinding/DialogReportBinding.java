/*
 * Binds the dialog_report layout to typed fields: a spinner, two EditTexts, and one view each of
 * the TextViewCustomRegular and TextViewCustomBold types, under a LinearLayout root. inflate
 * creates the tree and passes it to bind, which resolves the five IDs in sequence and constructs
 * the instance only when all are present.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner idAsIssuetype;

  @NonNull
  public final EditText idEtEmail;

  @NonNull
  public final EditText idEtMessage;

  @NonNull
  public final TextViewCustomRegular idIvSubmit;

  @NonNull
  public final TextViewCustomBold txtDialogtitle;

  /**
   * Private; the only caller is bind, after every argument has been checked against null.
   */
  private DialogReportBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner idAsIssuetype, @NonNull EditText idEtEmail,
      @NonNull EditText idEtMessage, @NonNull TextViewCustomRegular idIvSubmit,
      @NonNull TextViewCustomBold txtDialogtitle) {
    this.rootView = rootView;
    this.idAsIssuetype = idAsIssuetype;
    this.idEtEmail = idEtEmail;
    this.idEtMessage = idEtMessage;
    this.idIvSubmit = idIvSubmit;
    this.txtDialogtitle = txtDialogtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the inflated root itself;
    // attaching is then done separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById is generic, so its result is cast to each local's declared type at
    // assignment; a view that has the right ID but another class throws ClassCastException there
    // instead of reaching the null check.
    missingId: {
      id = R.id.id_as_issuetype;
      AppCompatSpinner idAsIssuetype = ViewBindings.findChildViewById(rootView, id);
      if (idAsIssuetype == null) {
        break missingId;
      }

      id = R.id.id_et_email;
      EditText idEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (idEtEmail == null) {
        break missingId;
      }

      id = R.id.id_et_message;
      EditText idEtMessage = ViewBindings.findChildViewById(rootView, id);
      if (idEtMessage == null) {
        break missingId;
      }

      id = R.id.id_iv_submit;
      TextViewCustomRegular idIvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (idIvSubmit == null) {
        break missingId;
      }

      id = R.id.txt_dialogtitle;
      TextViewCustomBold txtDialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogtitle == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout runs only after all five lookups pass, so a wrong
      // root type surfaces as ClassCastException, not as a missing-ID message.
      return new DialogReportBinding((LinearLayout) rootView, idAsIssuetype, idEtEmail, idEtMessage,
          idIvSubmit, txtDialogtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
