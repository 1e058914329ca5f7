/*
 * Draws a dark, horizontally scrolling tab row with one tab per custom group, and tapping a tab
 * reports its list position. The caller owns the selection: it passes selectedTabIndex in and must
 * update it from onClickTab for the highlight to move. Group names longer than the limit are
 * shortened with an ellipsis before display, and the text view also clips at 200dp. A preview
 * shows one group under a theme.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.content

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * A 25-character name is shown as its first 20 characters plus "…", making 21 in all, while a name
 * of exactly 20 characters is left as is.
 */
private const val MAX_TAB_NAME_LENGTH = 20

@Composable
fun EditCustomGroupContentTabView(
  tabs: List<EditCustomGroupContentTab>,
  selectedTabIndex: Int,
  onClickTab: (Int) -> Unit,
  modifier: Modifier = Modifier
) {
  // Drawing nothing for an empty list also keeps coerceIn(0, lastIndex) below from getting the
  // range 0..-1, which would throw IllegalArgumentException.
  if (tabs.isEmpty()) {
    return
  }

  // The index is clamped both for the row and for the indicator lookup, so with three tabs an
  // index of 5 puts the indicator under tab 2.
  ScrollableTabRow(
    selectedTabIndex = selectedTabIndex.coerceIn(0, tabs.lastIndex),
    edgePadding = 0.dp,
    modifier = modifier.height(45.dp),
    backgroundColor = ColorFF252525,
    indicator = { tabPositions ->
      TabRowDefaults.Indicator(
        modifier = Modifier.tabIndicatorOffset(
          tabPositions[selectedTabIndex.coerceIn(0, tabPositions.lastIndex)]
        ),
        color = ColorFFFFFFFF
      )
    },
    divider = {}
  ) {
    // Clicks pass the tab's position rather than its group id, and the same position builds the
    // test tag, e.g. edit_custom_group_tab_0_textView for the first tab.
    tabs.forEachIndexed { index, tab ->
      Tab(
        selected = selectedTabIndex == index,
        onClick = { onClickTab(index) },
        text = {
          Text(
            text = tab.customGroupName.truncateForTab(),
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            color = if (selectedTabIndex == index) ColorFFFFFFFF else ColorFF808080,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
              .widthIn(max = 200.dp)
              .testTagWithResourceId("edit_custom_group_tab_${index}_textView")
              .padding(
                horizontal = 8.dp,
                vertical = 12.dp
              )
          )
        }
      )
    }
  }
}

/**
 * 標籤名稱超過 [MAX_TAB_NAME_LENGTH] 字元時自動截斷並補上省略號。
 */
private fun String.truncateForTab(): String =
  if (length > MAX_TAB_NAME_LENGTH) take(MAX_TAB_NAME_LENGTH) + "…" else this

/**
 * Renders a single group whose stock items are empty content, selected at index 0.
 */
@Preview
@Composable
private fun EditCustomGroupContentTabViewPreview()
{
  PublicFeatureTheme(themeType = ThemeType.ChipK)
  {
    EditCustomGroupContentTabView(
      tabs = listOf(
        EditCustomGroupContentTab(
          customGroupId = "1",
          customGroupName = "市集",
          stockItemsState = EditCustomGroupContentTab.StockItemsState.Content(emptyList())
        ),
      ),
      selectedTabIndex = 0,
      onClickTab = {}
    )
  }
}
