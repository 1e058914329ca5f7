/*
 * Shows a checklist of commodities inside a dialog that looks like a bottom sheet, and lets the
 * user toggle items and add them to a named watch list. The public composable reads UI state from
 * its view model and turns every user action into a CustomGroupCheckBottomSheetUiRequest sent back
 * through setUiRequest. Taps on the list and on the add button are also logged as analytics
 * events. While the screen is started, realtime data is subscribed for the given commodity ids.
 * The private composables only lay out the title, the checkbox list and the cancel/add button row.
 */
package com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlDLinkPopupChooseClicked
import com.privovio.publicfeature.feature.analytics.extension.logSwlDLinkPopupClicked
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet.data.CustomGroupCheckBottomSheetUiRequest
import com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.CustomGroupCheckBoxColumn
import com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.data.CommodityInfo
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * 選取個股 BottomSheet
 *
 * @param onDismissRequest 隱藏 BottomSheet 時, 觸發
 * @param modifier modifier
 * @param viewModel viewModel
 */
@Composable
fun CustomGroupCheckBottomSheet(
    onDismissRequest: () -> Unit,
    titleName: String,
    watchListName: String,
    onAllSuccess: (Int) -> Unit,
    commodityIds: List<String>,
    modifier: Modifier = Modifier,
    viewModel: CustomGroupCheckBottomSheetViewModel = koinViewModel()
) {
    // Collection follows the lifecycle, so the sheet recomposes only from view model states
    // emitted while the owner is at least started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The state starts fully expanded and skips the half-expanded step. Its confirmValueChange
    // rejects any move to Hidden, so a drag cannot hide the sheet through this state.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded, // 初始状态
        confirmValueChange = {
            // 设置不能够隐藏
            it != ModalBottomSheetValue.Hidden
        },
        skipHalfExpanded = true
    )

    //呈現畫面
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The dialog drops the platform default width, so this full-size Box spans the window. It
        // then pins the column to the bottom center, which gives the sheet-like look.
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Checkbox taps, cancel and add are wired here. Cancel reuses the same
            // onDismissRequest that the dialog calls on its own dismissal.
            CustomGroupCheckBottomSheetColumn(titleName = titleName,
                                              commodities = state.commodities,
                                              onClickCheck = { index ->
                                                  state.commodities.forEach { commodityInfo ->
                                                      if (index == commodityInfo.index) {
                                                          // The event name comes from the check flag before
                                                          // the toggle request is sent. For example, tapping
                                                          // index "3" while that item has check = true logs
                                                          // "cancel", and an unchecked item logs "select". If
                                                          // no item matches the index, nothing is logged but
                                                          // SetChecks is still sent. Every matching item logs
                                                          // once.
                                                          val event = if (commodityInfo.check) "cancel" else "select"
                                                          analyticsAdapter.logSwlDLinkPopupChooseClicked(event)
                                                      }
                                                  }
                                                  viewModel.setUiRequest(CustomGroupCheckBottomSheetUiRequest.SetChecks(index))
                                              },
                                              onClickCancel = onDismissRequest,
                                              onClickAdd = {
                                                  analyticsAdapter.logSwlDLinkPopupClicked("add")
                                                  viewModel.setUiRequest(CustomGroupCheckBottomSheetUiRequest.AddToCustomGroup(
                                                      name = watchListName,
                                                      onAllSuccess = onAllSuccess
                                                  ))
                                              },
                                              enabled = state.enabled)
        }
    }

    // The effect is keyed on commodityIds. When the list changes, the old effect's onStopOrDispose
    // sends UnsubscribeRealtimeJob before the new ids are subscribed. The same pair also runs on
    // each lifecycle stop and start.
    LifecycleStartEffect(commodityIds) {
        viewModel.setUiRequest(CustomGroupCheckBottomSheetUiRequest.SubscribeRealtimeJob(commodityIds))
        onStopOrDispose {
            viewModel.setUiRequest(CustomGroupCheckBottomSheetUiRequest.UnsubscribeRealtimeJob)
        }
    }

    // The effect restarts each time the sheet value changes, and calls onDismissRequest only when
    // the new value is Hidden.
    LaunchedEffect(sheetState.currentValue) {
        // BottomSheet 隱藏時, 關閉
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            onDismissRequest()
        }
    }
}

/**
 * Renders the sheet column in light and dark themes, with an empty commodity list and an enabled
 * add button.
 */
@Composable
@PreviewLightDark
private fun CustomGroupCheckBottomSheetColumnPreview() {
    CustomGroupCheckBottomSheetColumn(titleName = "titleName",
                                      commodities = listOf(),
                                      onClickCheck = {},
                                      onClickCancel = {},
                                      onClickAdd = {},
                                      enabled = true)
}

/**
 * Stateless layout, so every change comes in through its parameters. onClickCheck receives the
 * String index of the tapped commodity, as passed up by CustomGroupCheckBoxColumn.
 */
@Composable
private fun CustomGroupCheckBottomSheetColumn(
    titleName: String,
    commodities: List<CommodityInfo>,
    onClickCheck: (index: String) -> Unit,
    onClickCancel: () -> Unit,
    onClickAdd: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Only the top corners are rounded, so the column meets the bottom of the window flush. End
    // padding is 0 here because the add button supplies its own 16dp end padding.
    Column(modifier = modifier
        .background(
            color = LocalExtensionColorScheme.current.surfaceBackground1,
            shape = RoundedCornerShape(
                topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp
            )
        )
        .padding(
            start = 16.dp, top = 24.dp, end = 0.dp, bottom = 16.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // 標題
        Text(modifier = Modifier.padding(bottom = 8.dp),
             text = titleName,
             color = LocalExtensionColorScheme.current.textAndIconTheme1,
             fontSize = 18.sp,
             fontWeight = FontWeight.W600)

        // 勾選列表
        CustomGroupCheckBoxColumn(commodities = commodities,
                                  onClickCheck = onClickCheck)

        // 取消 新增
        ButtonRow(onClickCancel = onClickCancel, onClickAdd = onClickAdd, enabled = enabled)
    }
}

/**
 * Each button gets weight 1f, so the row splits its width evenly between cancel on the left and
 * add on the right. Top alignment keeps both buttons level even though their bottom padding
 * differs.
 */
@Composable
private fun ButtonRow(onClickCancel: () -> Unit,
                      onClickAdd: () -> Unit,
                      enabled: Boolean,
                      modifier: Modifier = Modifier) {
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        CancelButton(onClickCancel = onClickCancel, modifier = Modifier.weight(1f))
        AddButton(onClickAdd = onClickAdd, enabled = enabled, modifier = Modifier.weight(1f))
    }
}

/**
 * Previews the add button in its enabled colors.
 */
@Composable
@Preview
private fun AddButtonPreview() {
    AddButton(onClickAdd = {}, enabled = true)
}

/**
 * When enabled, the theme text color is used as the background and the surface color as the
 * content, the reverse of the cancel button. When disabled, the fixed ColorFFE4E6EA background and
 * the theme's disabled text color are used. Whether it is enabled comes only from state.enabled.
 */
@Composable
private fun AddButton(onClickAdd: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier) {
    TextButton(onClick = onClickAdd,
               modifier = modifier
                   .padding(
                       start = 4.dp, top = 16.dp, end = 16.dp
                   )
                   .fillMaxWidth(),
               enabled = enabled,
               shape = RoundedCornerShape(8.dp),
               colors = ButtonDefaults.buttonColors(
                   backgroundColor = LocalExtensionColorScheme.current.textAndIconTheme1,
                   contentColor = LocalExtensionColorScheme.current.surfaceBackground1,
                   disabledBackgroundColor = ColorFFE4E6EA,
                   disabledContentColor = LocalExtensionColorScheme.current.textAndIconDisable
               )) {
        // The label comes from a string resource. The 14dp horizontal padding widens the text's
        // own hit area inside the button.
        Text(text = stringResource(R.string.public_feature_add),
             fontSize = 16.sp,
             fontWeight = FontWeight.W600, modifier = Modifier.padding(horizontal = 14.dp))
    }
}

/**
 * Previews the cancel button, which has no enabled parameter.
 */
@Composable
@Preview
private fun CancelButtonPreview() {
    CancelButton(onClickCancel = {})
}

/**
 * Always enabled. It is outlined with a 1dp border instead of being filled with an accent color.
 */
@Composable
private fun CancelButton(onClickCancel: () -> Unit, modifier: Modifier = Modifier) {
    // One shape instance serves both the border and the button shape, so the outline follows the
    // same 8dp corners as the clipped background.
    val roundedCornerShape = RoundedCornerShape(8.dp)
    TextButton(onClick = onClickCancel,
               modifier = modifier
                   .padding(
                       start = 0.dp, top = 16.dp, end = 4.dp, bottom = 16.dp
                   )
                   .fillMaxWidth()
                   .border(width = 1.dp, color = ColorFFE4E6EA, shape = roundedCornerShape),
               shape = roundedCornerShape,
               colors = ButtonDefaults.buttonColors(
                   backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
                   contentColor = LocalExtensionColorScheme.current.textAndIconTheme1
               )) {
        // Uses the same text size, weight and padding as the add label, so both buttons keep
        // matching heights.
        Text(text = stringResource(R.string.public_feature_cancel),
             fontSize = 16.sp,
             fontWeight = FontWeight.W600, modifier = Modifier.padding(horizontal = 14.dp))
    }
}
