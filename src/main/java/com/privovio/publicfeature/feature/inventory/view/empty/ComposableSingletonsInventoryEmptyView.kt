/*
 * Holds fixed composable lambdas for the empty inventory screen: two text labels and two preview
 * renderings of InventoryEmptyView with no-op callbacks. The labels take a RowScope receiver, so
 * they are composed inside a Row-scoped content slot. Each lambda is built once as a field of the
 * object and reused. Colours are read from LocalExtensionColorScheme each time a label composes.
 */
package com.privovio.publicfeature.feature.inventory.view.empty

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 單例Lambdas
 */
internal object ComposableSingletonsInventoryEmptyView {
    /**
     * Secondary label: 14 text-dp, medium weight, underlined and in the tertiary text colour, so
     * it reads as a link beside the larger label below.
     */
    internal val lambda1472120573: @Composable RowScope.() -> Unit = {
        Text(
            text = "匯入合作券商庫存",
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline
        )
    }

    /**
     * Primary label, larger at 16 text-dp, with no underline and in the active-button colour.
     */
    internal val lambda1627004202: @Composable RowScope.() -> Unit = {
        Text(
            text = "庫存截圖AI辨識",
            color = LocalExtensionColorScheme.current.textAndIconButtonActive,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium
        )
    }

    // Preview content using a framework placeholder drawable id
    internal val lambda1925936589: @Composable () -> Unit = {
        InventoryEmptyView(
            stockImage = listOf(
                17301567,
                17301567,
                17301567
            ),
            onClickTopNotice = {},
            onClickImport = {},
            onClickOCR = {},
            modifier = Modifier
                .fillMaxSize()
        )
    }

    /**
     * Same preview as the one above, but stockImage holds one entry instead of three, so the view
     * can be checked with a single image.
     */
    internal val lambda1697165745: @Composable () -> Unit = {
        InventoryEmptyView(
            stockImage = listOf(17301567),
            onClickTopNotice = {},
            onClickImport = {},
            onClickOCR = {},
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
