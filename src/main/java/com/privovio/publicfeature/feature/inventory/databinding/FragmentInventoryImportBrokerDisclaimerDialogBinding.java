/*
 * Wraps the root of the fragment_inventory_import_broker_disclaimer_dialog layout and its six
 * required child views in typed, non-null fields. Both inflate overloads load the layout and pass
 * its root to bind. bind looks up each child by id and either builds the holder or throws with the
 * name of the first id it could not find. Callers read the views through the public final fields
 * and the root through getRoot, and the root must be a ConstraintLayout.
 */
package com.privovio.publicfeature.feature.inventory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.feature.inventory.R;

public final class FragmentInventoryImportBrokerDisclaimerDialogBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; it is always the view that was handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final ConstraintLayout dialogContentContainerConstraintLayout;

  @NonNull
  public final WebView importDisclaimerWebView;

  @NonNull
  public final CheckBox importPermissionCheckBox;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final View view20;

  /**
   * Private, so an instance exists only after bind has found every view non-null.
   */
  private FragmentInventoryImportBrokerDisclaimerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTextView, @NonNull ConstraintLayout dialogContentContainerConstraintLayout,
      @NonNull WebView importDisclaimerWebView, @NonNull CheckBox importPermissionCheckBox,
      @NonNull TextView textView18, @NonNull View view20) {
    this.rootView = rootView;
    this.confirmTextView = confirmTextView;
    this.dialogContentContainerConstraintLayout = dialogContentContainerConstraintLayout;
    this.importDisclaimerWebView = importDisclaimerWebView;
    this.importPermissionCheckBox = importPermissionCheckBox;
    this.textView18 = textView18;
    this.view20 = view20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryImportBrokerDisclaimerDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and is not added
    // to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryImportBrokerDisclaimerDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent supply layout params while inflate
    // still returns the layout's own root and not the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_inventory_import_broker_disclaimer_dialog, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryImportBrokerDisclaimerDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If confirm_textView is found but
      // dialog_content_container_constraintLayout is not, id still holds the second id when the
      // block is left, and the lookups after it are never tried.
      id = R.id.confirm_textView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.dialog_content_container_constraintLayout;
      ConstraintLayout dialogContentContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.import_disclaimer_webView;
      WebView importDisclaimerWebView = ViewBindings.findChildViewById(rootView, id);
      if (importDisclaimerWebView == null) {
        break missingId;
      }

      id = R.id.import_permission_checkBox;
      CheckBox importPermissionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (importPermissionCheckBox == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.view20;
      View view20 = ViewBindings.findChildViewById(rootView, id);
      if (view20 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentInventoryImportBrokerDisclaimerDialogBinding((ConstraintLayout) rootView,
          confirmTextView, dialogContentContainerConstraintLayout, importDisclaimerWebView,
          importPermissionCheckBox, textView18, view20);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
