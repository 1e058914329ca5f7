/*
 * Draws an image browser's bottom panel, anchored to the bottom of a full-screen box. The panel
 * shows a divider at its top and, when showOptions is true, a row with download and share buttons.
 * Both buttons receive the same image string and view model.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserViewModel
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
internal fun BottomImageOverlay(
    image: String,
    showOptions: Boolean,
    viewModel: ImageBrowserViewModel
) {
    // The panel background and the divider color both come from this extension color scheme, read
    // from the current composition.
    val extColors = LocalExtensionColorScheme.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // remember keeps one interaction source across recompositions. Passing it to clickable
        // with a null indication lets the panel take taps without showing any ripple.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(extColors.surfaceBackground1)
                // 攔截點擊，避免穿透到下層
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Divider(color = extColors.borderPrimary)
            // When showOptions is false, only the divider is left, so the panel shrinks to the
            // divider's height.
            if (showOptions) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // 下載
                    DownloadButton(
                        image = image,
                        viewModel = viewModel,
                        modifier = Modifier.weight(1f)
                    )
                    // Both buttons use weight(1f), so they split the remaining width equally. For
                    // example, a 360dp row minus 32dp of padding and this 12dp gap leaves 316dp,
                    // which gives each button 158dp.
                    Spacer(modifier = Modifier.width(12.dp))
                    // 分享
                    ShareButton(
                        image = image,
                        viewModel = viewModel,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
