/*
 * Shows a fee-feature bubble hint popup at most once. When fee settings are enabled, it reads a
 * stored one-off status on first composition. If that status is not already displayed, it shows
 * the popup and records it as displayed. Tapping the popup or its own dismiss callback hides it
 * again.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data.OneOffDialogType
import org.koin.compose.koinInject

@Composable
fun InventoryFeeFeatureBubbleHint(
    modifier: Modifier = Modifier,
    isFeeSettingsEnabled: Boolean = false,
    arrowOffsetXFromStart: Dp? = null,
    onArrowPositioned: (LayoutCoordinates) -> Unit = {},
    getOneOffDialogStatusUseCase: GetOneOffDialogStatusUseCase = koinInject(),
    updateOneOffDialogStatusUseCase: UpdateOneOffDialogStatusUseCase = koinInject(),
) {
    // Plain remember, so the flag resets when composition is recreated; the effect then finds
    // HasDisplayed already stored and keeps the hint hidden.
    var isVisible by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once per entry into composition and reads isFeeSettingsEnabled
    // only at that moment; later changes to it are not seen.
    LaunchedEffect(Unit) {
        if (!isFeeSettingsEnabled) return@LaunchedEffect

        val type = OneOffDialogType.InventoryIncomeStatementFeeFeatureBubbleHint
        val requestCheck = GetOneOffDialogStatusUseCase.Request(type)
        val response = getOneOffDialogStatusUseCase.invoke(requestCheck).getOrNull()
        // A failed lookup makes getOrNull return null, so null != HasDisplayed gives true and the
        // hint is shown.
        val shouldShow = response?.status != OneOffDialogStatus.HasDisplayed

        if (shouldShow) {
            // The status is stored as soon as the popup appears, not on dismissal, so leaving the
            // screen without tapping still counts as seen.
            isVisible = true
            val requestUpdate = UpdateOneOffDialogStatusUseCase.Request(
                dialogType = type,
                status = OneOffDialogStatus.HasDisplayed
            )
            updateOneOffDialogStatusUseCase.invoke(requestUpdate)
        }
    }

    // Both the popup's onDismiss and a click on the popup itself clear the same flag.
    if (isVisible) {
        InventoryIncomeStatementFeeFeatureBubbleHintPopup(
            onDismiss = { isVisible = false },
            modifier = modifier
                .clickable { isVisible = false }
                .widthIn(max = 320.dp),
            arrowOffsetXFromStart = arrowOffsetXFromStart,
            onArrowPositioned = onArrowPositioned
        )
    }
}
