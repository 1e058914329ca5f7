/*
 * Renders one NewsItemView for a fixed NewsContent title, shaped as a rounded dark bubble, with
 * click and action handlers that do nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.response.data.NewsContent
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

internal val NewsResponseFieldLambda = @Composable {
    // Clip comes before background, so the colour is cut to the shape: three corners round at 8dp
    // while the top-start corner stays square at 0dp. Padding is applied last, so it insets only
    // the content by 12dp on each side.
    NewsItemView(
        newsContent = NewsContent(
            title = "中鋼累計前八月稅前盈餘43.1億元 年增226%",
            articleId = ""
        ),
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp))
            .background(ColorFF414141)
            .padding(horizontal = 12.dp),
        onClick = {},
        onAction = {},
    )
}
