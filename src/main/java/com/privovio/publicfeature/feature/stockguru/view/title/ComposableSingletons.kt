/*
 * Holds composable lambdas as values of a single object, each built once and then reused instead
 * of being recreated per call. Three draw a test-tagged Material icon at a fixed size and tint.
 * Three render StockGuruTitleView at full width on a ColorFF252525 background, one per left-slot
 * type, with empty lambdas so interaction has no effect.
 */
package com.privovio.publicfeature.feature.stockguru.view.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.title.StockGuruTitleLeftSlotType
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

internal object `ComposableSingletons$StockGuruTitleViewKt` {
    /**
     * A 32dp list icon with a null contentDescription, so accessibility services treat it as
     * decorative; tests find it by the "option_menu_icon" tag.
     */
    internal val `lambda$501864307`: @Composable () -> Unit = {
        Icon(modifier = testTagWithResourceId(Modifier.size(32.dp), "option_menu_icon"), imageVector = Icons.AutoMirrored.Filled.List, tint = Color(0x99EBEBF5), contentDescription = null)
    }
    /**
     * At 18dp and tinted ColorFFFFFFFF, this info icon is smaller and drawn in a different colour
     * from the two 32dp icons.
     */
    internal val `lambda$1885880859`: @Composable () -> Unit = {
        Icon(modifier = testTagWithResourceId(Modifier.size(18.dp), "notice_info_imageView"), imageVector = Icons.Outlined.Info, tint = ColorFFFFFFFF, contentDescription = null)
    }
    /**
     * Uses the same size and tint as the list icon, so the two controls match visually.
     */
    internal val `lambda$1738614991`: @Composable () -> Unit = {
        Icon(modifier = testTagWithResourceId(Modifier.size(32.dp), "close_button"), imageVector = Icons.Default.Close, tint = Color(0x99EBEBF5), contentDescription = null)
    }
    /**
     * Passes three empty lambdas in positional order, so any call StockGuruTitleView makes through
     * them does nothing.
     */
    internal val `lambda$-2104725368`: @Composable () -> Unit = {
        StockGuruTitleView(
            StockGuruTitleLeftSlotType.SwitchBottomBar,
            {},
            {},
            {},
            Modifier.fillMaxWidth().background(ColorFF252525)
        )
    }
    /**
     * With StockGuruTitleLeftSlotType.None, the title renders with no left-slot variant selected.
     */
    internal val `lambda$1744625247`: @Composable () -> Unit = {
        StockGuruTitleView(
            StockGuruTitleLeftSlotType.None,
            {},
            {},
            {},
            Modifier.fillMaxWidth().background(ColorFF252525)
        )
    }
    /**
     * Its modifier chain is the same as the other two title lambdas, so only the left-slot type
     * differs.
     */
    internal val `lambda$-1495076790`: @Composable () -> Unit = {
        StockGuruTitleView(
            StockGuruTitleLeftSlotType.ExtraQuestionButton,
            {},
            {},
            {},
            Modifier.fillMaxWidth().background(ColorFF252525)
        )
    }
}
