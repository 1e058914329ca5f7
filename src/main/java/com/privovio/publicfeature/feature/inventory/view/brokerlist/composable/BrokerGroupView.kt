/*
 * Shows a titled group of broker cards as a vertical list. BrokerGroupView places a title bar
 * above one BrokerCardView per broker and wraps each card's callbacks so the shared handlers learn
 * which broker was acted on. The private title bar draws an accent bar next to single-line,
 * auto-sized text, with colors taken from LocalExtensionColorScheme. Opening a broker's inventory
 * page always records that broker as the latest viewed first.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.ui.foundation.component.broker.BrokerCardView
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun BrokerGroupView(
    titleText: String,
    brokerDetails: List<BrokerDetail>,
    onClickPromotion: (String) -> Unit,
    onSwitchToggle: (BrokerDetail, Boolean) -> Unit,
    onOpenBrokerInventoryPage: () -> Unit,
    onUpdateLatestViewedBroker: (BrokerDetail) -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer column adds 16dp padding on every side and an 8dp gap between the title bar and
    // the card list.
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        BrokerGroupTitleBarView(
            titleText = titleText,
            modifier = Modifier.fillMaxWidth()
        )
        // The cards are spaced 12dp apart; an empty brokerDetails list leaves only the title bar
        // on screen.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each card's lambdas capture their own brokerDetail, so a toggle or tap on any card
            // passes that card's broker to the group-level handlers.
            brokerDetails.forEach { brokerDetail ->
                BrokerCardView(
                    brokerCard = brokerDetail.brokerCard,
                    onClickPromotion = onClickPromotion,
                    onSwitchToggle = {
                        onSwitchToggle(brokerDetail, it)
                    },
                    onOpenBrokerInventoryPage = {
                        onUpdateLatestViewedBroker(brokerDetail)
                        onOpenBrokerInventoryPage()
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
private fun BrokerGroupTitleBarView(
    titleText: String,
    modifier: Modifier = Modifier
) {
    // The row has a fixed 22dp height, so the 17dp accent bar and the one-line title are centred
    // vertically within it.
    Row(
        modifier = modifier
            .height(22.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Thin rounded accent bar in front of the title
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(17.dp)
                .clip(RoundedCornerShape(100.dp))
                .background(
                    LocalExtensionColorScheme.current.textAndIconTheme1,
                    RoundedCornerShape(100.dp)
                )
        )
        // The color is read here during composition because CompositionLocal values cannot be read
        // inside the color lambda, which runs later.
        val textColor = LocalExtensionColorScheme.current.textAndIconTertiary
        BasicText(
            text = titleText,
            style = TextStyle(
                lineHeight = 1.2.em
            ),
            color = {
                textColor
            },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            ),
            maxLines = 1
        )
    }
}

@Preview
@Composable
private fun BrokerGroupViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {

    }
}
