/*
 * Lays out each tag as a bordered, rounded pill in one row that scrolls sideways when the tags are
 * wider than the screen, and hands the tapped tag back through onTagClick. Colours are read from
 * the current extension colour scheme when the row is composed.
 */
package com.privovio.publicfeature.feature.common.view.web.article

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.view.web.data.WebTag
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 文章的商品標籤列：可橫向捲動，點擊標籤回傳該 [WebTag]
 *
 * @param tags 標籤
 * @param onTagClick 點擊標籤
 */
@Composable
fun ArticleWebTagRow(
    tags: List<WebTag>,
    onTagClick: (WebTag) -> Unit,
) {
    // horizontalScroll sits between fillMaxWidth and padding, so the 16dp side padding scrolls
    // with the tags instead of staying fixed at the edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // An empty list still draws a full-width row with its 8dp top and bottom padding. Two tags
        // with the same name stay distinct, because each click lambda captures its own tag.
        tags.forEach { tag ->
            val shape = RoundedCornerShape(14.dp)
            // clip comes before clickable, so the ripple stays inside the 14dp rounded shape. The
            // padding comes after clickable, so the whole pill, inner padding included, responds
            // to taps.
            Text(
                text = tag.displayName,
                color = LocalExtensionColorScheme.current.textAndIconTheme1,
                fontSize = 14.textDp,
                modifier = Modifier
                    .clip(shape)
                    .border(1.dp, LocalExtensionColorScheme.current.borderTheme, shape)
                    .clickable { onTagClick(tag) }
                    .padding(horizontal = 12.dp, vertical = 4.dp),
            )
        }
    }
}
