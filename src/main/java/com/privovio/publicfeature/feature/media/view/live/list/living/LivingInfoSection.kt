/*
 * Renders the info block for a live stream that is currently broadcasting. It shows the author and
 * tags above a row holding a live badge, the title, and, for viewers without access, the price.
 * Price text is built by formatPrice and remembered per price value. The previews render the block
 * with access, without access, and with no tags.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.feature.media.view.live.list.composable.LiveTitleView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * The price appears only when hasAuth is false and price is non-null, so a null price hides it as
 * well.
 */
@Composable
fun LivingInfoSection(
    authorName: String,
    title: String,
    hasAuth: Boolean,
    modifier: Modifier = Modifier,
    tags: List<LiveItem.LiveTag> = emptyList(),
    price: Int? = null
) {
    // The 5.dp padding surrounds both rows, with a 4.dp gap between the author line and the badge
    // row.
    Column(
        modifier = modifier.padding(5.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        LiveTitleView(authorName, Modifier.fillMaxWidth(), tags)
        // Within this row, only the title has weight 1f. The badge and price keep their natural
        // widths, and the title takes the space left over, wrapping to two lines and then ending
        // with an ellipsis.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 直播中 Badge
            LivingStatusBadgeView()
            // 直播標題
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = ColorFFFFFFFF,
                lineHeight = 1.2.em,
                fontSize = 15.textDp,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Left,
                maxLines = 2
            )
            // 內容價格
            if (!hasAuth && price != null) {
                // Keyed on price, so the string is rebuilt only when the price changes; 1200 gives
                // "1200 元".
                val priceText = remember(price) {
                    formatPrice(price)
                }
                Text(
                    text = priceText,
                    color = ColorFFFFD98A,
                    lineHeight = 1.2.em,
                    fontSize = 15.textDp,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * 格式化價格
 * @param price 價格
 * @return 格式化後的價格
 */
private fun formatPrice(price: Int?): String {
    // A null price gives "-". Any other value is printed as is, with no grouping separators,
    // followed by a space and 元.
    return if (price == null) {
        "-"
    } else {
        "$price 元"
    }
}

//region Preview
@Preview
@Composable
private fun LivingInfoSectionPreviewWithAuth() {
    PublicFeatureTheme {
        // With hasAuth true, the price of 1200 is not shown.
        LivingInfoSection(
            authorName = "SampleAuthor1",
            title = "盤後開講",
            hasAuth = true,
            modifier = Modifier.fillMaxWidth(),
            tags = listOf(
                LiveItem.LiveTag(
                    id = 1,
                    name = "vip"
                )
            ),
            price = 1200
        )
    }
}

@Preview
@Composable
private fun LivingInfoSectionPreviewWithoutAuth() {
    PublicFeatureTheme {
        // With hasAuth false, the price shows next to a title long enough to test the two-line
        // limit, plus a long tag name.
        LivingInfoSection(
            authorName = "SampleAuthor2",
            title = "盤前三巨頭再次亮相！獨家獲利動能指標的精準操作方法。",
            hasAuth = false,
            modifier = Modifier.fillMaxWidth(),
            tags = listOf(
                LiveItem.LiveTag(
                    id = 1,
                    name = "vip"
                ),
                LiveItem.LiveTag(
                    id = 2,
                    name = "vip退退退退退退退"
                )
            ),
            price = 1200
        )
    }
}

@Preview
@Composable
private fun LivingInfoSectionPreviewEmptyTags() {
    PublicFeatureTheme {
        // Passes an empty tag list so the author line renders without tags.
        LivingInfoSection(
            authorName = "SampleAuthor3",
            title = "盤中激烈搏殺！",
            hasAuth = false,
            modifier = Modifier.fillMaxWidth(),
            tags = emptyList(),
            price = 1200
        )
    }
}
//endregion
