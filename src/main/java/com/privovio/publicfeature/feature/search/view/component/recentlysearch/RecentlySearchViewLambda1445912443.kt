/*
 * Previews the recently-searched view in the IDE with an empty item list and a no-op callback, so
 * the list renders with nothing in it.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiState

@Preview
@Composable
fun RecentlySearchViewPreview() {
  val uiState = RecentlySearchUiState(emptyList())
  RecentlySearchView(uiState, {})
}
