/*
 * Holds fixed composable lambdas for the edit-custom-group content screen: a white back-arrow
 * icon, a top bar row whose callbacks do nothing, a "group list" label and a sample loaded-content
 * layout. The last three call screen composables with hard-coded arguments, so they show the
 * layout without a view model.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentEmptyUiState
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF

internal object ComposableSingletonsEditCustomGroupContentScreen {
  /**
   * The content description is null, so accessibility services skip the icon. It is drawn at a
   * fixed 24dp with a white tint.
   */
  internal val lambda1216343189: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.ArrowBackIosNew,
        contentDescription = null, modifier = Modifier.size(24.dp), tint =
        colorFFFFFFFF)
  }

  /**
   * Both callbacks are empty lambdas, so tapping back or done here has no effect.
   */
  internal val lambda1075354203: @Composable () -> Unit = {
    TopBarRow(onClickBack = {}, onClickDone = {})
  }

  /**
   * The RowScope receiver means this lambda can only be invoked inside a Row content slot. The
   * font size comes from getTextDp, not a plain sp value.
   */
  internal val lambda1095536948: @Composable RowScope.() -> Unit = {
    Text(text =
        stringResource(R.string.public_feature_feature_custom_group_edit_content_group_list),
        fontSize = 16.textDp, fontWeight = FontWeight.Normal, lineHeight
        = 1.2.em)
  }

  /**
   * Builds four tabs. Tab "1" holds two stocks in the Content state, and mapping over 2..4 adds
   * tabs "2" to "4" in the Empty state, so ids do not repeat. The first tab is selected by index
   * while selectedTab stays null.
   */
  internal val lambda386104578: @Composable () -> Unit = {
    val tabs = listOf(EditCustomGroupContentTab(id = "1", name = "自選股清單1",
        stockItemsState =
        EditCustomGroupContentTab.StockItemsState.Content(stocks =
        listOf(EditCustomGroupContentTab.StockItem(id = "2330",
        name = "台積電"), EditCustomGroupContentTab.StockItem(id = "2317",
        name = "鴻海"))))) + (2..4).map { index ->
        EditCustomGroupContentTab(id = "$index", name = "自選股清單$index",
            stockItemsState = EditCustomGroupContentTab.StockItemsState.Empty())
    }
    EditCustomGroupContentLoadedContent(tabs = tabs, selectedTabIndex = 0,
        selectedTab = null, canEdit = true, uiState =
        EditCustomGroupContentEmptyUiState(), onEvent = {}, modifier =
        Modifier.fillMaxSize())
  }
}
