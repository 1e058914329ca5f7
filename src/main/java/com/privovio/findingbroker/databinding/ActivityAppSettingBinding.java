/*
 * Binds the app-settings layout. inflate builds the view tree and hands its root to bind. bind
 * finds each required view by id in a fixed order inside a labeled block. The first view not found
 * stops the search, and its resource name goes into a NullPointerException, so a holder exists
 * only when all seven views were found. The two included sections are wrapped in their own
 * bindings rather than kept as plain views.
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
 * View binding of activity_app_setting, written the way the build's other bindings are (the layout's views by id).
 */
public final class ActivityAppSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included title bar, not the include's root view, so its inner views
   * are reached through this object.
   */
  @NonNull
  public final IncludeTitleBarBinding titleInclude;

  @NonNull
  public final IncludeSwitchBinding forumPhoneAuthFilterSwitch;

  @NonNull
  public final TextView communityRulesTextView;

  @NonNull
  public final TextView termsOfServiceTextView;

  @NonNull
  public final TextView privacyPolicyTextView;

  @NonNull
  public final TextView copyrightPolicyTextView;

  @NonNull
  public final TextView disclaimerTextView;

  /**
   * Private, so instances come only from bind after every view has been found, and no field is
   * ever null.
   */
  private ActivityAppSettingBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBarBinding titleInclude, @NonNull IncludeSwitchBinding forumPhoneAuthFilterSwitch, @NonNull TextView communityRulesTextView, @NonNull TextView termsOfServiceTextView, @NonNull TextView privacyPolicyTextView, @NonNull TextView copyrightPolicyTextView, @NonNull TextView disclaimerTextView) {
    this.rootView = rootView;
    this.titleInclude = titleInclude;
    this.forumPhoneAuthFilterSwitch = forumPhoneAuthFilterSwitch;
    this.communityRulesTextView = communityRulesTextView;
    this.termsOfServiceTextView = termsOfServiceTextView;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.copyrightPolicyTextView = copyrightPolicyTextView;
    this.disclaimerTextView = disclaimerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs. Attaching then happens by hand below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing.
    // With both the title bar and the switch absent, only the title bar's id is reported because
    // it is checked first.
    missingId: {
      id = R.id.title_include;
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      IncludeTitleBarBinding binding_titleInclude = IncludeTitleBarBinding.bind(titleInclude);

      id = R.id.forum_phone_auth_filter_switch;
      View forumPhoneAuthFilterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (forumPhoneAuthFilterSwitch == null) {
        break missingId;
      }
      IncludeSwitchBinding binding_forumPhoneAuthFilterSwitch = IncludeSwitchBinding.bind(forumPhoneAuthFilterSwitch);

      id = R.id.community_rules_textView;
      TextView communityRulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityRulesTextView == null) {
        break missingId;
      }

      id = R.id.terms_of_service_textView;
      TextView termsOfServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceTextView == null) {
        break missingId;
      }

      id = R.id.privacy_policy_textView;
      TextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.copyright_policy_textView;
      TextView copyrightPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyrightPolicyTextView == null) {
        break missingId;
      }

      id = R.id.disclaimer_textView;
      TextView disclaimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityAppSettingBinding((LinearLayout) rootView, binding_titleInclude, binding_forumPhoneAuthFilterSwitch, communityRulesTextView, termsOfServiceTextView, privacyPolicyTextView, copyrightPolicyTextView, disclaimerTextView);
    }
    // Reached only by a break, and the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
