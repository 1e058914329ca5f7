/*
 * Renders RecommendStockResponseField on its own with a sample answer string, a FINISH typing
 * status, createRemark 0L and no-op animation callbacks.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.expertrecommend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp) leaves only the top-start corner square. Clip comes
 * before background so the color follows that shape, and padding comes last so the 12 dp by 8 dp
 * inset sits inside the colored bubble.
 */
private val recommendStockResponseFieldPreview: @Composable () -> Unit = {
    val status = TypingStatus.FINISH

    val topicGroupId = ""
    RecommendStockResponseField(
        response = "陽明(2609)這一檔股票，聽說~最近投信有在買喔，心動了吧!",
        topicGroupId = topicGroupId,
        createRemark = 0L,
        status = status,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
            .background(ColorFF414141)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        onAnimationLoading = {},
        onAnimationFinish = {}
    )

}
