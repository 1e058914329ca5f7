/*
 * Supplies a sample NewsItemView as a composable lambda on a singleton object, using one fixed
 * headline with an empty source and click and UI-action handlers that do nothing.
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

/**
 * [NewsItemView] 的示範內容。
 */
object ComposableSingletonsNewsResponseField {
    /**
     * RoundedCornerShape takes top-start, top-end, bottom-end and bottom-start in that order, so
     * only the top-start corner stays square while the others round by 8dp. Clip runs before
     * background so the fill follows that shape, and padding comes last so the 12dp side inset
     * sits inside the painted panel.
     */
    internal var lambda1: @Composable () -> Unit = {
        NewsItemView(
            newsContent = NewsContent(
                desc = "中鋼累計前八月稅前盈餘43.1億元 年增226%",
                source = "",
            ),
            onItemClick = {
            },
            onUiAction = {
            },
            modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
                    .background(color = ColorFF414141)
                    .padding(horizontal = 12.dp),
        )
    }
}
