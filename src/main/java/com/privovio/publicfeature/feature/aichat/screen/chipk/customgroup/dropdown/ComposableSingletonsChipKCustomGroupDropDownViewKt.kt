/*
 * Holds two composable preview lambdas that draw ChipKCustomGroupDropDownView from previewItems(),
 * with the first item selected, a full-width 70dp bar on a ColorFF414141 background and callbacks
 * that do nothing. The two lambdas differ only in the value of isDownFloatingIconFacingDown and in
 * whether a surrounding Box positions the bar.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * 籌碼 K 自訂族群下拉選單列方塊
 */
internal object ComposableSingletonsChipKCustomGroupDropDownViewKt {

    /**
     * Places the bar at the top centre of a full-size Box with the icon flag true. items.first()
     * throws if previewItems() returns an empty list.
     */
    @Suppress("MagicNumber")
    internal val lambda1908160705: @Composable () -> Unit = {
        val items = previewItems()
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
            content = {
                ChipKCustomGroupDropDownView(
                    currentlySelectedItem = items.first(),
                    items = items,
                    isDownFloatingIconFacingDown = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .background(ColorFF414141),
                    onClick = {},
                    onItemClick = {},
                )
            }
        )
    }

    /**
     * Passes false for the icon flag and uses no Box, so the bar is laid out directly in the
     * incoming constraints.
     */
    @Suppress("MagicNumber")
    internal val lambda831668011: @Composable () -> Unit = {
        val items = previewItems()
        ChipKCustomGroupDropDownView(
            currentlySelectedItem = items.first(),
            items = items,
            isDownFloatingIconFacingDown = false,
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(ColorFF414141),
            onClick = {},
            onItemClick = {},
        )
    }
}
