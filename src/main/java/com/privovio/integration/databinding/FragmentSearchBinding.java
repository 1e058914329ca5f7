/*
 * Binds the search screen: the search box with its clear control, a result area, a history area
 * and a popular-stocks area, each with grouping views. bind looks up the direct views by id. For
 * the three included title layouts, it finds the include's root and passes it to that layout's own
 * bind, storing the nested binding instead of the raw view. Both inflate methods end in bind. A
 * binding is built only when every lookup, nested ones included, has succeeded, and the first
 * missing view stops the search and is reported by name.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import com.privovio.integration.R;

/**
 * Holds the views of fragment_search: the search box, results, history and popular stocks.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind requires the inflated layout's root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchContainerConstraintLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchClearImageView;

  /**
   * Declared as plain View rather than a widget subclass, so bind only checks that something with
   * this id exists, not what type it is.
   */
  @NonNull
  public final View searchClearTouchView;

  /**
   * A ConstraintLayout Group, which applies visibility changes to the views it references. It is
   * found and stored like any other child.
   */
  @NonNull
  public final Group searchGroup;

  /**
   * Held as a nested binding, so the included title's own views are reached through this field
   * instead of being looked up again.
   */
  @NonNull
  public final LayoutSearchResultTitleBinding layoutSearchResultTitleInclude;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final Group searchHistoryGroup;

  @NonNull
  public final FrameLayout searchHistoryTitleContainerFrameLayout;

  @NonNull
  public final LayoutSearchHistoryTitleBinding searchHistoryTitleInclude;

  @NonNull
  public final RecyclerView searchHistoryRecyclerView;

  @NonNull
  public final Group hotSearchHistoryGroup;

  @NonNull
  public final View popularZoneBackgroundView;

  @NonNull
  public final FrameLayout hotSearchTitleContainerFrameLayout;

  @NonNull
  public final LayoutPopularSearchTitleBinding hotSearchTitleInclude;

  @NonNull
  public final FlexboxLayout hotSearchFlexboxLayout;

  /**
   * Parameters follow the order bind finds views in. The two RecyclerViews, the two FrameLayouts
   * and the three Groups share types, so swapping any of them would compile but wire the wrong
   * view.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout searchContainerConstraintLayout, @NonNull EditText searchEditText, @NonNull ImageView searchClearImageView, @NonNull View searchClearTouchView, @NonNull Group searchGroup, @NonNull LayoutSearchResultTitleBinding layoutSearchResultTitleInclude, @NonNull RecyclerView searchRecyclerView, @NonNull Group searchHistoryGroup, @NonNull FrameLayout searchHistoryTitleContainerFrameLayout, @NonNull LayoutSearchHistoryTitleBinding searchHistoryTitleInclude, @NonNull RecyclerView searchHistoryRecyclerView, @NonNull Group hotSearchHistoryGroup, @NonNull View popularZoneBackgroundView, @NonNull FrameLayout hotSearchTitleContainerFrameLayout, @NonNull LayoutPopularSearchTitleBinding hotSearchTitleInclude, @NonNull FlexboxLayout hotSearchFlexboxLayout) {
    this.rootView = rootView;
    this.searchContainerConstraintLayout = searchContainerConstraintLayout;
    this.searchEditText = searchEditText;
    this.searchClearImageView = searchClearImageView;
    this.searchClearTouchView = searchClearTouchView;
    this.searchGroup = searchGroup;
    this.layoutSearchResultTitleInclude = layoutSearchResultTitleInclude;
    this.searchRecyclerView = searchRecyclerView;
    this.searchHistoryGroup = searchHistoryGroup;
    this.searchHistoryTitleContainerFrameLayout = searchHistoryTitleContainerFrameLayout;
    this.searchHistoryTitleInclude = searchHistoryTitleInclude;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
    this.hotSearchHistoryGroup = hotSearchHistoryGroup;
    this.popularZoneBackgroundView = popularZoneBackgroundView;
    this.hotSearchTitleContainerFrameLayout = hotSearchTitleContainerFrameLayout;
    this.hotSearchTitleInclude = hotSearchTitleInclude;
    this.hotSearchFlexboxLayout = hotSearchFlexboxLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; adding happens only in the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view, and
    // nothing after that view is searched.
    missingId: {
      id = R.id.search_container_constraintLayout;
      ConstraintLayout searchContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.search_editText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_clear_imageView;
      ImageView searchClearImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchClearImageView == null) {
        break missingId;
      }

      id = R.id.search_clear_touchView;
      View searchClearTouchView = ViewBindings.findChildViewById(rootView, id);
      if (searchClearTouchView == null) {
        break missingId;
      }

      id = R.id.search_group;
      Group searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.layout_searchResultTitle_include;
      // Only the include's root is checked here. Its contents are handled by the included layout's
      // binding on the next line.
      View layoutSearchResultTitleInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResultTitleInclude == null) {
        break missingId;
      }
      LayoutSearchResultTitleBinding binding_layoutSearchResultTitleInclude = LayoutSearchResultTitleBinding.bind(layoutSearchResultTitleInclude);

      id = R.id.search_recyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchHistory_group;
      Group searchHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.searchHistoryTitle_container_frameLayout;
      FrameLayout searchHistoryTitleContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitleContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.searchHistoryTitle_include;
      View searchHistoryTitleInclude = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitleInclude == null) {
        break missingId;
      }
      // LayoutSearchHistoryTitleBinding.bind checks the four views inside the include and throws,
      // naming the first missing one, before any later lookup here runs. Its cast also needs the
      // include's root to be a ConstraintLayout.
      LayoutSearchHistoryTitleBinding binding_searchHistoryTitleInclude = LayoutSearchHistoryTitleBinding.bind(searchHistoryTitleInclude);

      id = R.id.searchHistory_recyclerView;
      RecyclerView searchHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.hotSearchHistory_group;
      Group hotSearchHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.popularZone_background_view;
      View popularZoneBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (popularZoneBackgroundView == null) {
        break missingId;
      }

      id = R.id.hotSearchTitle_container_frameLayout;
      FrameLayout hotSearchTitleContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTitleContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.hotSearchTitle_include;
      View hotSearchTitleInclude = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTitleInclude == null) {
        break missingId;
      }
      // Same pattern for the popular title. LayoutPopularSearchTitleBinding.bind needs a
      // ConstraintLayout root holding its container and title text, or it throws before
      // hotSearch_flexboxLayout is looked up.
      LayoutPopularSearchTitleBinding binding_hotSearchTitleInclude = LayoutPopularSearchTitleBinding.bind(hotSearchTitleInclude);

      id = R.id.hotSearch_flexboxLayout;
      FlexboxLayout hotSearchFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchFlexboxLayout == null) {
        break missingId;
      }

      // All sixteen children are known here, three of them as nested bindings. The root cast
      // requires a ConstraintLayout.
      return new FragmentSearchBinding((ConstraintLayout) rootView, searchContainerConstraintLayout, searchEditText, searchClearImageView, searchClearTouchView, searchGroup, binding_layoutSearchResultTitleInclude, searchRecyclerView, searchHistoryGroup, searchHistoryTitleContainerFrameLayout, binding_searchHistoryTitleInclude, searchHistoryRecyclerView, hotSearchHistoryGroup, popularZoneBackgroundView, hotSearchTitleContainerFrameLayout, binding_hotSearchTitleInclude, hotSearchFlexboxLayout);
    }
    // id still holds the failing lookup, for example search_clear_touchView if only that view is
    // absent. A failure inside LayoutSearchHistoryTitleBinding.bind or
    // LayoutPopularSearchTitleBinding.bind is thrown from there and never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
