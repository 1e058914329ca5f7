/*
 * Holds typed references to the views of the layout_hover_log layout under a ConstraintLayout
 * root: seven CheckBoxes, four ImageViews, a LinearLayout, a RecyclerView and a plain View.
 * inflate always inflates the tree unattached, adds it to the parent only when asked, and hands it
 * to bind. bind resolves all thirteen children by ID in a fixed order. It either returns a binding
 * whose fields are all non-null, or throws an exception naming the first missing ID. Callers reach
 * every view through the public fields.
 */
package com.privovio.hoverlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.hoverlog.R;

public final class LayoutHoverLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox minevelEnableCheckbox;

  @NonNull
  public final CheckBox appsFlyerEnableCheckbox;

  @NonNull
  public final ImageView down;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final CheckBox firebaseEnableCheckbox;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CheckBox mixpanelEnableCheckbox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView setting;

  /**
   * This field is typed only as View, so a view of any class with this ID passes the lookup.
   */
  @NonNull
  public final View touch;

  @NonNull
  public final ImageView trash;

  @NonNull
  public final CheckBox trialCheckEnableCheckbox;

  @NonNull
  public final CheckBox userBehaviorEnableCheckbox;

  /**
   * The constructor is private, so every instance comes from bind. bind has already checked all
   * thirteen views for null before calling it.
   */
  private LayoutHoverLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox minevelEnableCheckbox, @NonNull CheckBox appsFlyerEnableCheckbox,
      @NonNull ImageView down, @NonNull ImageView exit, @NonNull CheckBox firebaseEnableCheckbox,
      @NonNull LinearLayout linearLayout, @NonNull CheckBox mixpanelEnableCheckbox,
      @NonNull RecyclerView recyclerView, @NonNull ImageView setting, @NonNull View touch,
      @NonNull ImageView trash, @NonNull CheckBox trialCheckEnableCheckbox,
      @NonNull CheckBox userBehaviorEnableCheckbox) {
    this.rootView = rootView;
    this.minevelEnableCheckbox = minevelEnableCheckbox;
    this.appsFlyerEnableCheckbox = appsFlyerEnableCheckbox;
    this.down = down;
    this.exit = exit;
    this.firebaseEnableCheckbox = firebaseEnableCheckbox;
    this.linearLayout = linearLayout;
    this.mixpanelEnableCheckbox = mixpanelEnableCheckbox;
    this.recyclerView = recyclerView;
    this.setting = setting;
    this.touch = touch;
    this.trash = trash;
    this.trialCheckEnableCheckbox = trialCheckEnableCheckbox;
    this.userBehaviorEnableCheckbox = userBehaviorEnableCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHoverLogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the caller gets a detached root that it
    // must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHoverLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at inflate time, and the addView below does the attaching. A
    // caller passing true must therefore also pass a non-null parent.
    View root = inflater.inflate(R.layout.layout_hover_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHoverLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks to the throw after this block, and id still holds the ID being
    // searched. The checks run in the order written, so only the first gap is reported. For
    // example, if both setting and trash are absent, setting is checked first, and the message
    // names setting.
    missingId: {
      id = R.id.minevel_enable_checkbox;
      CheckBox minevelEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (minevelEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.apps_flyer_enable_checkbox;
      CheckBox appsFlyerEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (appsFlyerEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.down;
      ImageView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.firebase_enable_checkbox;
      CheckBox firebaseEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (firebaseEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mixpanel_enable_checkbox;
      CheckBox mixpanelEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (mixpanelEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // This lookup needs no narrower type. It still fails when no child carries the touch ID.
      id = R.id.touch;
      View touch = ViewBindings.findChildViewById(rootView, id);
      if (touch == null) {
        break missingId;
      }

      id = R.id.trash;
      ImageView trash = ViewBindings.findChildViewById(rootView, id);
      if (trash == null) {
        break missingId;
      }

      id = R.id.trial_check_enable_checkbox;
      CheckBox trialCheckEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (trialCheckEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.user_behavior_enable_checkbox;
      CheckBox userBehaviorEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (userBehaviorEnableCheckbox == null) {
        break missingId;
      }

      // This is reached only after all thirteen lookups succeed. The cast makes a root that is not
      // a ConstraintLayout fail with a ClassCastException.
      return new LayoutHoverLogBinding((ConstraintLayout) rootView, minevelEnableCheckbox,
          appsFlyerEnableCheckbox, down, exit, firebaseEnableCheckbox, linearLayout,
          mixpanelEnableCheckbox, recyclerView, setting, touch, trash, trialCheckEnableCheckbox,
          userBehaviorEnableCheckbox);
    }
    // The numeric id from the failed step is turned into its resource name for the message. A
    // missing child always ends bind with this exception, so a partly filled binding is never
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
