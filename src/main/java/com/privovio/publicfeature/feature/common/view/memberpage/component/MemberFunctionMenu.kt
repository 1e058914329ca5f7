/*
 * Draws a list of member function items as one rounded card with a shadow. Each item is a
 * MemberFunctionRow, and thin dividers separate neighbouring rows. The caller passes a single
 * click callback, which the menu wraps per item so that each row reports its own item. An empty
 * list draws nothing, and the preview shows three sample items under one theme.
 */
package com.privovio.publicfeature.feature.common.view.memberpage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.view.memberpage.data.MemberFunctionItem
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun MemberFunctionMenu(
    items: List<MemberFunctionItem>,
    onItemClick: (MemberFunctionItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // With no items the composable emits nothing, so no empty shadowed card takes up space.
    if (items.isEmpty()) {
        return
    }

    val colorScheme = LocalExtensionColorScheme.current
    val shape = RoundedCornerShape(8.dp)

    // Shadow comes before clip so the shadow is drawn outside the rounded shape instead of being
    // cut off, and background follows clip so its corners are rounded too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .shadow(2.dp, shape = shape)
            .clip(shape = shape)
            .background(color = colorScheme.surfaceBackground2)
            .testTagWithResourceId("member_function_menu"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // remember is keyed on item and onItemClick, so each row keeps the same lambda across
        // recompositions until one of them changes and is not handed a new onClick every time.
        items.forEachIndexed { index, item ->
            val onItemClickProxy = remember(item, onItemClick) {
                {
                    onItemClick.invoke(item)
                }
            }
            MemberFunctionRow(
                item = item,
                onClick = onItemClickProxy
            )
            // Dividers go only between rows: with three items, indices 0 and 1 get one after them,
            // while index 2 (lastIndex) does not.
            if (index < items.lastIndex) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorScheme.borderPrimary
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xff000000)
private fun MemberFunctionMenuPreview() {
    // The preview renders under the ChipK theme on a black background, with two items that have
    // icons and one item with only a title.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        MemberFunctionMenu(
            modifier = Modifier.padding(16.dp),
            items = listOf(
                MemberFunctionItem(
                    title = "小學堂",
                    icon = R.drawable.public_feature_ui_foundation_ic_chevron_right
                ),
                MemberFunctionItem(
                    title = "線上客服",
                    icon = R.drawable.public_feature_ui_foundation_ic_chevron_right
                ),
                MemberFunctionItem(title = "系統設定")
            ),
            onItemClick = {}
        )
    }
}
