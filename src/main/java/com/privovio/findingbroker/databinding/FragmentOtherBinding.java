/*
 * Turns the fragment_other layout into a typed holder of its views. inflate builds the view tree
 * without attaching it, adds the root to the parent afterwards when asked, and hands the root to
 * bind. bind finds four TextViews by id beneath the root and stores them in final fields, along
 * with the root cast to LinearLayout. The first id it cannot find stops the lookup with a
 * NullPointerException that names that id.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.findingbroker.R;

/**
 * View binding of fragment_other, written the way the build's other bindings are (the layout's views by id).
 */
public final class FragmentOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView accountTextView;

  @NonNull
  public final TextView changeProfilePictureTextView;

  @NonNull
  public final TextView appSettingTextView;

  /**
   * Private, so bind is the only way to get an instance, and every field has been checked for null
   * first.
   */
  private FragmentOtherBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTextView, @NonNull TextView accountTextView, @NonNull TextView changeProfilePictureTextView, @NonNull TextView appSettingTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.accountTextView = accountTextView;
    this.changeProfilePictureTextView = changeProfilePictureTextView;
    this.appSettingTextView = appSettingTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent;
    // a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent true must also pass a parent, since a null parent fails
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.account_textView;
      TextView accountTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountTextView == null) {
        break missingId;
      }

      id = R.id.change_profile_picture_textView;
      TextView changeProfilePictureTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeProfilePictureTextView == null) {
        break missingId;
      }

      id = R.id.app_setting_textView;
      TextView appSettingTextView = ViewBindings.findChildViewById(rootView, id);
      if (appSettingTextView == null) {
        break missingId;
      }

      return new FragmentOtherBinding((LinearLayout) rootView, nameTextView, accountTextView, changeProfilePictureTextView, appSettingTextView);
    }
    // Example: with account_textView absent, id is R.id.account_textView and the message ends in
    // that resource's name, in the package:id/account_textView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
