/*
 * Wraps the inflated article web view layout in typed references: a ConstraintLayout root, three
 * ComposeViews and one FragmentContainerView. Both inflate overloads inflate the layout detached,
 * add it to a parent only when asked, and hand the layout root to bind. bind can also be called on
 * a view inflated elsewhere. It resolves each child by id in a fixed order and throws as soon as
 * one is absent, so any instance that exists holds all four views.
 */
package com.privovio.publicfeature.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.feature.common.R;

public final class PublicFeatureFeatureCommonActivityArticleWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView articleWebviewFontZoomComposeView;

  @NonNull
  public final FragmentContainerView articleWebviewFragmentContainer;

  @NonNull
  public final ComposeView articleWebviewHeaderComposeView;

  @NonNull
  public final ComposeView articleWebviewTagRowComposeView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private PublicFeatureFeatureCommonActivityArticleWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView articleWebviewFontZoomComposeView,
      @NonNull FragmentContainerView articleWebviewFragmentContainer,
      @NonNull ComposeView articleWebviewHeaderComposeView,
      @NonNull ComposeView articleWebviewTagRowComposeView) {
    this.rootView = rootView;
    this.articleWebviewFontZoomComposeView = articleWebviewFontZoomComposeView;
    this.articleWebviewFragmentContainer = articleWebviewFragmentContainer;
    this.articleWebviewHeaderComposeView = articleWebviewHeaderComposeView;
    this.articleWebviewTagRowComposeView = articleWebviewTagRowComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicFeatureFeatureCommonActivityArticleWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is returned unattached and without layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicFeatureFeatureCommonActivityArticleWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root rather than the parent, which is what bind needs; a given parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.public_feature_feature_common_activity_article_webview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicFeatureFeatureCommonActivityArticleWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.article_webview_font_zoom_compose_view;
      ComposeView articleWebviewFontZoomComposeView = ViewBindings.findChildViewById(rootView, id);
      if (articleWebviewFontZoomComposeView == null) {
        break missingId;
      }

      id = R.id.article_webview_fragment_container;
      FragmentContainerView articleWebviewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleWebviewFragmentContainer == null) {
        break missingId;
      }

      id = R.id.article_webview_header_compose_view;
      ComposeView articleWebviewHeaderComposeView = ViewBindings.findChildViewById(rootView, id);
      if (articleWebviewHeaderComposeView == null) {
        break missingId;
      }

      id = R.id.article_webview_tag_row_compose_view;
      ComposeView articleWebviewTagRowComposeView = ViewBindings.findChildViewById(rootView, id);
      if (articleWebviewTagRowComposeView == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; passing any other view type to
      // bind fails here with a ClassCastException.
      return new PublicFeatureFeatureCommonActivityArticleWebviewBinding((ConstraintLayout) rootView,
          articleWebviewFontZoomComposeView, articleWebviewFragmentContainer,
          articleWebviewHeaderComposeView, articleWebviewTagRowComposeView);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns it into a package:type/entry name, for example one ending in
    // id/article_webview_tag_row_compose_view when that view is the only one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
