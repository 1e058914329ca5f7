/*
 * Shows the inventory quick-order floating button, driven by the delegate's UI state, with a fixed
 * settings icon and label. On first composition it asks the delegate to load settings. The loaded
 * state then recomposes the button, deciding whether the order button is visible. Both click
 * callbacks pass straight through to the caller, and two previews render the shared button with
 * the order button on and off.
 */
package com.privovio.publicfeature.feature.inventory.view.quickorder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.inventory.view.quickorder.data.InventoryQuickOrderUiRequest
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.quickorder.QuickOrderFloatingButtonView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 庫存快速下單浮動按鈕畫面
 *
 * 根據快速下單功能是否啟用，自動切換顯示模式：
 * - 下單功能開啟：顯示「下單」按鈕 + 「設定」按鈕
 * - 僅設定模式：僅顯示「設定」按鈕
 *
 * 使用方式：
 *
 * ```
 * val quickOrderModel = remember { InventoryQuickOrderModel(...) }
 *
 * InventoryQuickOrderFloatingButtonView(
 *     model = quickOrderModel,
 *     onOrderClick = { /* 開啟下單面板 */ },
 *     onEditClick = { /* 導航至快速下單設定頁 */ },
 *     modifier = Modifier.align(Alignment.BottomEnd),  // 由上層控制定位
 * )
 * ```
 *
 * @param model 快速下單的模型代理
 * @param onOrderClick 點擊「下單」按鈕的回調
 * @param onEditClick 點擊「設定」按鈕的回調，導航至設定頁面
 * @param modifier Compose 修飾符，用於定位控制
 */
@Composable
fun InventoryQuickOrderFloatingButtonView(
    model: InventoryQuickOrderModelDelegate,
    onOrderClick: () -> Unit,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Collected only while the lifecycle is at least STARTED; until the load completes, visibility
    // follows the state's default value.
    val quickOrderUiState by model.quickOrderUiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load request is sent once when this composable enters composition, not
    // on each recomposition; a different model passed in later is not asked to load.
    LaunchedEffect(Unit) {
        model.setUiRequest(InventoryQuickOrderUiRequest.LoadSettings)
    }

    // Only the order-button visibility comes from state; the edit icon and label are fixed
    // resources from the foundation module.
    QuickOrderFloatingButtonView(
        isOrderButtonVisible = quickOrderUiState.isQuickOrderButtonVisible,
        onOrderClick = onOrderClick,
        onEditClick = onEditClick,
        modifier = modifier,
        editIconRes = R.drawable.public_feature_ui_foundation_ic_setting,
        editLabel = stringResource(R.string.public_feature_ui_foundation_quick_order_button_setting)
    )
}

/**
 * Previews skip the model and feed a fixed visibility flag to the shared view, so each mode
 * renders without any settings load.
 */
@Preview(showBackground = true, name = "Order Mode - Order & Setting Buttons")
@Composable
private fun InventoryQuickOrderFloatingButtonOrderAndEditPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        QuickOrderFloatingButtonView(
            isOrderButtonVisible = true,
            onOrderClick = {},
            onEditClick = {}
        )
    }
}

@Preview(showBackground = true, name = "Setting Only Mode - Setting Button Only")
@Composable
private fun InventoryQuickOrderFloatingButtonEditOnlyPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        QuickOrderFloatingButtonView(
            isOrderButtonVisible = false,
            onOrderClick = {},
            onEditClick = {}
        )
    }
}
