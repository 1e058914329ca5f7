/*
 * Draws a section header row for search: a title that takes the remaining width and, when asked, a
 * trailing "更多" label with a right arrow. The same flag that shows the trailing part also turns on
 * the row's click handler, so the row can only be tapped while the button is visible. Two previews
 * wrap the header in the feature theme, one without the button and one with it.
 */
package com.privovio.publicfeature.feature.search.view.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun SearchCommodityTitle(
    text: String,
    modifier: Modifier = Modifier,
    isNeedMoreBtn: Boolean = false,
    onMoreClick: () -> Unit = {},
) {
    // Clickable is chained after the caller's modifier. When isNeedMoreBtn is false the row
    // ignores taps and onMoreClick never runs.
    Row(
        modifier = modifier.clickable(
            enabled = isNeedMoreBtn,
            onClick = onMoreClick,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the trailing button leaves, which pushes the
        // button to the row's end.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("search_title_textView"),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 16.textDp,
            fontWeight = FontWeight.W500,
        )
        if (isNeedMoreBtn) {
            MoreButtonView()
        }
    }
}

@Composable
private fun MoreButtonView(
    modifier: Modifier = Modifier,
) {
    // This row has no click handler of its own, so taps on the label or arrow reach the parent
    // row's clickable.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "更多",
            modifier = Modifier.testTagWithResourceId("search_title_more_textView"),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.W400,
            lineHeight = 1.2.em,
        )
        // A null contentDescription marks the arrow as decorative for accessibility, and the tint
        // keeps it the same color as the label.
        Image(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconTertiary),
        )
    }
}

@Composable
private fun SearchCommodityTitlePreview() {
    PublicFeatureTheme {
        SearchCommodityTitle(text = "歷史紀錄")
    }
}

/**
 * This preview turns on isNeedMoreBtn, so the trailing label and arrow show.
 */
@Composable
private fun SearchCommodityTitleWithBtnPreview() {
    PublicFeatureTheme {
        SearchCommodityTitle(text = "主題題材", isNeedMoreBtn = true)
    }
}
