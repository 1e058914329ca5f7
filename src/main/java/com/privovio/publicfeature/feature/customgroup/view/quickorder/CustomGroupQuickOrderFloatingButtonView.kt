/*
 * Shows the custom group quick order floating button, whose order button visibility follows the
 * model's state. On entering composition it asks the model to load settings, then renders the
 * collected state through the shared button; clicks go straight to the caller's callbacks.
 */
package com.privovio.publicfeature.feature.customgroup.view.quickorder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.customgroup.view.quickorder.data.CustomGroupQuickOrderUiRequest
import com.privovio.publicfeature.ui.foundation.component.quickorder.QuickOrderFloatingButtonView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Custom group quick order floating button view
 *
 * 自選股下單 Floating Button
 */
@Composable
fun CustomGroupQuickOrderFloatingButtonView(
    model: CustomGroupQuickOrderModelDelegate,
    onOrderClick: () -> Unit,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Collected only while the lifecycle is at least started; each new state recomposes the
    // button.
    val uiState by model.quickOrderUiState.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once per entry into composition, not on recomposition; leaving and
    // re-entering composition sends another load request.
    LaunchedEffect(Unit) {
        model.setUiRequest(CustomGroupQuickOrderUiRequest.LoadSettings)
    }

    QuickOrderFloatingButtonView(
        isOrderButtonVisible = uiState.isQuickOrderButtonVisible,
        onOrderClick = onOrderClick,
        onEditClick = onEditClick,
        modifier = modifier
    )
}

/**
 * Previews build the shared component with fixed visibility, so no model is needed.
 */
@Preview(name = "自選股下單按鈕 - 下單與編輯", showBackground = true)
@Composable
private fun CustomGroupQuickOrderFloatingButtonOrderAndEditPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderFloatingButtonView(
            isOrderButtonVisible = true,
            onOrderClick = {},
            onEditClick = {}
        )
    }
}

@Preview(name = "自選股下單按鈕 - 編輯", showBackground = true)
@Composable
private fun CustomGroupQuickOrderFloatingButtonEditOnlyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        QuickOrderFloatingButtonView(
            isOrderButtonVisible = false,
            onOrderClick = {},
            onEditClick = {}
        )
    }
}
