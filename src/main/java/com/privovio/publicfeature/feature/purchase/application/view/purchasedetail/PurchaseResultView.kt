/*
 * Turns a WorkingState into purchase-result UI. Loaded shows a confirmation dialog, Loading lays a
 * full-size transparent box over the screen, and Error and Idle draw nothing. SuccessView builds
 * the dialog with an empty title and body and one full-width confirm button. Because the dialog
 * ignores dismiss requests, onSuccessConfirmClick is the only way out. The caller must then move
 * workingState away from Loaded, or recomposition keeps showing the dialog.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureDialog
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun PurchaseResultView(
    workingState: WorkingState,
    onSuccessConfirmClick: () -> Unit
) {
    // Error and Idle emit no UI, so whatever sits beneath this view stays visible and can still be
    // tapped.
    when (workingState) {
        is WorkingState.Error -> {
            // do nothing
        }

        WorkingState.Loaded -> {
            SuccessView(onSuccessConfirmClick)
        }

        WorkingState.Idle -> {
            // do nothing
        }

        // The no-op clickable is what makes the box consume taps. Without it the transparent box
        // would let them pass to the content underneath. Its empty content means it draws nothing
        // visible.
        WorkingState.Loading -> {
            // Transparent overlay that swallows touches while loading
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Transparent)
                    .clickable(onClick = {}),
                contentAlignment = Alignment.TopStart,
                content = {}
            )
        }
    }
}

@Composable
private fun SuccessView(
    onConfirmClick: () -> Unit
) {
    // onDismissRequest does nothing, and back press and outside clicks are turned off below, so
    // only the footer button can close the dialog. That button has empty content, so it shows no
    // label. It is tagged "positive_button" for UI tests and is at least 44dp tall.
    PublicFeatureDialog(
        onDismissRequest = {},
        title = {},
        footer = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.TopStart,
                content = {
                    val buttonColors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive
                    )
                    TextButton(
                        onClick = onConfirmClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .testTag("positive_button"),
                        shape = RoundedCornerShape(8.dp),
                        colors = buttonColors,
                        contentPadding = PaddingValues(10.dp),
                        content = {},
                    )
                }
            )
        },
        content = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    )
}

/**
 * The preview wraps SuccessView in PublicFeatureTheme, so the button colors read from
 * LocalExtensionColorScheme come from the theme.
 */
@Preview
@Composable
private fun SuccessViewPreview() {
    PublicFeatureTheme {
        SuccessView(onConfirmClick = {})
    }
}
