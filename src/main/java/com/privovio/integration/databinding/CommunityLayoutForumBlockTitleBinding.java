/*
 * Binds the community_layout_forum_block_title layout, a LinearLayout root holding a showLayout
 * container and an included head section. bind finds showLayout, then finds the include's root
 * view and hands it to CommunityLayoutForumBlockTitleHeadBinding.bind. The returned binding
 * therefore nests a fully bound head binding.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_forum_block_title. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutForumBlockTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout showLayout;

  /**
   * Nested binding over the included layout, built by
   * CommunityLayoutForumBlockTitleHeadBinding.bind rather than held as a plain view reference.
   */
  @NonNull
  public final CommunityLayoutForumBlockTitleHeadBinding textHeadInclude;

  private CommunityLayoutForumBlockTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout showLayout, @NonNull CommunityLayoutForumBlockTitleHeadBinding textHeadInclude) {
    this.rootView = rootView;
    this.showLayout = showLayout;
    this.textHeadInclude = textHeadInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumBlockTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumBlockTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. Attaching is left to the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_layout_forum_block_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumBlockTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showLayout;
      LinearLayout showLayout = ViewBindings.findChildViewById(rootView, id);
      if (showLayout == null) {
        break missingId;
      }

      id = R.id.textHeadInclude;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // checked by the nested bind.
      View textHeadInclude = ViewBindings.findChildViewById(rootView, id);
      if (textHeadInclude == null) {
        break missingId;
      }
      // This call can throw its own missing-view NullPointerException, naming an id from the head
      // layout such as folderClickView, and it does so before this binding is built.
      CommunityLayoutForumBlockTitleHeadBinding binding_textHeadInclude = CommunityLayoutForumBlockTitleHeadBinding.bind(textHeadInclude);

      return new CommunityLayoutForumBlockTitleBinding((LinearLayout) rootView, showLayout, binding_textHeadInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
