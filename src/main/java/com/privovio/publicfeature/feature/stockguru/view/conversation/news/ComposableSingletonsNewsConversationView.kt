/*
 * Supplies a ready-made sample of NewsConversationView as a composable lambda kept on a singleton
 * object. The sample animates, ignores clicks and UI actions, and shows a stock guru image drawn
 * at random from the general list.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import kotlin.random.Random

/**
 * [NewsConversationView] 的示範內容，股神圖片隨機選取。
 */
object ComposableSingletonsNewsConversationView {
    /**
     * The image index is drawn each time this lambda body runs, so it can change on recomposition;
     * for a list of 4 images it is 0 to 3, and an empty list would make nextInt throw. Background
     * comes before padding, so the 12dp side inset is also painted.
     */
    internal var lambda1: @Composable () -> Unit = {
        NewsConversationView(
            newsResponse = newsResponse,
            remainedType = remainedType,
            image = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
            isAnimated = true,
            onItemClick = {
            },
            onUiAction = {
            },
            modifier = Modifier
                    .fillMaxWidth()
                    .background(color = ColorFF333333)
                    .padding(horizontal = 12.dp),
        )
    }
}
