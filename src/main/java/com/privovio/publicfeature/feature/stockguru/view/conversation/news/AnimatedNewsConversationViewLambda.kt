/*
 * Renders NewsConversationView with this package's newsResponse and remainedType, a random guru
 * image, a full-width dark background and click and action handlers that do nothing.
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

internal val AnimatedNewsConversationViewLambda = @Composable {
    // Random.nextInt(size) picks an index in 0 until size and throws on an empty stockGuruList;
    // the pick is not remembered, so each run of this body may choose a different image.
    NewsConversationView(
        newsResponse,
        remainedType,
        StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333)
            .padding(horizontal = 12.dp),
        onClick = {},
        onAction = {}
    )
}
