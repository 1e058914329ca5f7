/*
 * Renders NewsConversationView from this package's newsResponse and remainedType, with a randomly
 * picked guru image and click and action handlers that do nothing.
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

internal val NewsConversationViewLambda = @Composable {
    // Background comes before padding, so the dark colour spans the full width while the 12dp
    // horizontal padding insets only the content.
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
