/*
 * Holds reusable composable lambdas for the edit custom group bottom sheet: the add and delete
 * button contents, the edit icon, and four panels that render EditCustomGroupPanel under fixed
 * states. Each panel lambda builds the same modifier: full width, height wrapped to content, and a
 * colorFF333333 background whose top corners only are rounded by 16 dp. It then builds its own
 * EditCustomGroupUiState and passes it with an empty callback, so nothing the panel reports back
 * changes that state. The panels differ only in working state and item list, covering the error,
 * loading, empty and filled cases. The lambdas are independent vars with no shared state and no
 * required call order.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupItem
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.colorFF333333
import com.privovio.publicfeature.ui.foundation.theme.colorFFC0C0C0

/**
 * Shared composable contents of the edit custom group bottom sheet and its preview panels.
 */
internal object `ComposableSingletons$EditCustomGroupBottomSheetKt` {
  // Content of the "add" button: plus icon followed by the label.
  internal var `lambda$_878725961`: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier =
        Modifier.size(20.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_add),
        fontSize = 16.textDp, fontWeight = FontWeight.Medium, lineHeight =
        1.4.em)
  }

  /**
   * Error case: the state carries WorkingState.Error wrapping a RuntimeException with no message.
   * Every other field keeps the EditCustomGroupUiState default, so the panel draws a failure with
   * no list supplied.
   */
  internal var `lambda$_964801550`: @Composable () -> Unit = {
    val modifier = Modifier.fillMaxWidth().wrapContentHeight().background(colorFF333333,
        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    val loading = WorkingState.Error(RuntimeException())
    val currentEditGroup = EditCustomGroupUiState(workingState = loading)
    EditCustomGroupPanel(currentEditGroup, {}, modifier)
  }

  /**
   * Loading case: only workingState is set, to WorkingState.Loading, and the item list and other
   * fields stay at their defaults.
   */
  internal var `lambda$_1347498114`: @Composable () -> Unit = {
    val modifier = Modifier.fillMaxWidth().wrapContentHeight().background(colorFF333333,
        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    val loading = WorkingState.Loading
    val currentEditGroup = EditCustomGroupUiState(workingState = loading)
    EditCustomGroupPanel(currentEditGroup, {}, modifier)
  }

  // Content of the "delete" button.
  internal var `lambda$1749628167`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete),
        fontSize = 16.textDp, fontWeight = FontWeight.Medium, lineHeight =
        1.2.em)
  }

  // Edit icon shown next to each group name.
  internal var `lambda$_1908237644`: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.public_feature_feature_custom_group_ic_edit),
        contentDescription = null, modifier = Modifier.size(24.dp), tint = colorFFC0C0C0)
  }

  /**
   * Empty case: the state is Loaded, but the list is passed explicitly as emptyList(). This shows
   * how the panel renders zero groups, separate from the loading and error cases.
   */
  internal var `lambda$469395277`: @Composable () -> Unit = {
    val modifier = Modifier.fillMaxWidth().wrapContentHeight().background(colorFF333333,
        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    val loading = WorkingState.Loaded
    val currentEditGroup = EditCustomGroupUiState(emptyList(), workingState = loading)
    EditCustomGroupPanel(currentEditGroup, {}, modifier)
  }

  /**
   * Filled case: eight items with ids "1" to "8", where only items "1" and "3" have their third
   * argument set to true, and the state's second positional argument is false. This gives the
   * panel a mix of true and false flags and names of different lengths to lay out, against the
   * same Loaded state as the empty case.
   */
  internal var `lambda$_1349419465`: @Composable () -> Unit = {
    val modifier = Modifier.fillMaxWidth().wrapContentHeight().background(colorFF333333,
        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    val loaded = WorkingState.Loaded
    val currentEditGroup = EditCustomGroupUiState(listOf(EditCustomGroupItem("1",
    "自選股清單 1", true), EditCustomGroupItem("2", "自選股清單 2", false),
    EditCustomGroupItem("3", "自選股清單 3", true), EditCustomGroupItem("4",
    "自選股清單 4", false), EditCustomGroupItem("5", "我看像塊綠豆糕", false),
    EditCustomGroupItem("6", "九月必漲股", false), EditCustomGroupItem("7",
    "權證小哥股票清單", false), EditCustomGroupItem("8", "測試測試測試", false)), false,
    workingState = loaded)
    EditCustomGroupPanel(currentEditGroup, {}, modifier)
  }
}
