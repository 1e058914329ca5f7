/*
 * Renders a clickable broker card from a BrokerCard value and reports user actions to the caller
 * through three callbacks. BrokerCardView stacks a name row, a description row and a promotion
 * row, passing each the fields it needs. The card keeps no state of its own. The switch and the
 * enabled look both come from brokerCard.isEnable, so the caller must supply an updated BrokerCard
 * after onSwitchToggle fires. A preview renders one enabled and one disabled card.
 */
package com.privovio.publicfeature.ui.foundation.component.broker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.android.extension.isUrlValid

/**
 * Broker card: name row with tag and switch, description, and promotion banner.
 * The whole card opens the broker inventory page when the broker is enabled.
 */
@Suppress("FunctionName")
@Composable
internal fun BrokerCardView(
    brokerCard: BrokerCard,
    onClickPromotion: (String) -> Unit,
    onSwitchToggle: (Boolean) -> Unit,
    onOpenBrokerInventoryPage: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background and clickable, so the ripple stays inside the 12dp corners.
    // Padding comes after clickable, so the padded edge still counts as part of the touch area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = LocalExtensionColorScheme.current.surfaceSecondary,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(
                enabled = brokerCard.isEnable,
                onClick = onOpenBrokerInventoryPage
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The switch in this row calls onSwitchToggle whether or not the card is enabled. Only the
        // card-wide click is gated by isEnable.
        BrokerNameRowView(
            modifier = Modifier.fillMaxWidth(),
            brokerCard = brokerCard,
            onSwitchToggle = onSwitchToggle
        )
        BrokerDescriptionView(
            modifier = Modifier.fillMaxWidth(),
            description = brokerCard.description
        )
        // The lambda reads promotionNavigationUrl only when the banner is tapped and passes that
        // string upward. Navigating to it is left to the caller.
        BrokerPromotionView(
            modifier = Modifier.fillMaxWidth(),
            promotionImageUrl = brokerCard.promotionImageUrl,
            onClickPromotion = {
                onClickPromotion.invoke(brokerCard.promotionNavigationUrl)
            }
        )
    }
}

/**
 * Lays out the name and optional tag on the left and the toggle switch on the right.
 */
@Suppress("FunctionName")
@Composable
private fun BrokerNameRowView(
    brokerCard: BrokerCard,
    onSwitchToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the switch level with the first line when the name group is taller than
    // the switch.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // With weight(1f), this group is measured after the switch and takes only the width left
        // over. A long name or tag is squeezed, and the switch keeps its full size.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // broker name
            Text(
                modifier = Modifier.testTagWithResourceId("broker_name_textView"),
                text = brokerCard.brokerName,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                maxLines = 1
            )
            // broker tag
            if (brokerCard.tagImageUrl.isUrlValid()) {
                // 設定 placeholder & error
                AsyncImage(
                    modifier = Modifier
                        .height(21.dp)
                        .testTagWithResourceId("broker_tag_imageView"),
                    model = brokerCard.tagImageUrl,
                    contentDescription = null,
                    placeholder = ColorPainter(
                        LocalExtensionColorScheme.current.surfaceSecondary
                    ),
                    error = ColorPainter(LocalExtensionColorScheme.current.surfaceSecondary),
                    contentScale = ContentScale.Fit
                )
            }
        }
        // broker toggle
        Switch(
            modifier = Modifier
                .height(24.dp)
                .testTagWithResourceId("broker_switch"),
            checked = brokerCard.isEnable,
            onCheckedChange = onSwitchToggle,
            colors = SwitchDefaults.colors(
                checkedThumbColor = ColorFFFFFFFF,
                checkedTrackColor = LocalExtensionColorScheme.current.buttonPrimary,
                checkedTrackAlpha = 1f,
                uncheckedThumbColor = ColorFFFFFFFF,
                uncheckedTrackColor = LocalExtensionColorScheme.current.textAndIconDisable,
                uncheckedTrackAlpha = 1f
            )
        )
    }

}

/**
 * Shows the description in the disabled text colour, cut to a single line. The longer text in the
 * second preview shows this clipping.
 */
@Suppress("FunctionName")
@Composable
private fun BrokerDescriptionView(
    description: String,
    modifier: Modifier = Modifier
) {
    // A Row wraps the Text so this row lines up with the name and promotion rows, which use the
    // same Top alignment.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // 描述文字
        Text(
            text = description,
            color = LocalExtensionColorScheme.current.textAndIconDisable,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * Shows the promotion banner only when isUrlValid accepts the URL. Otherwise the row stays empty
 * and adds no height.
 */
@Suppress("FunctionName")
@Composable
private fun BrokerPromotionView(
    promotionImageUrl: String,
    onClickPromotion: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When the banner is absent, the parent Column still places its 8dp spacing around this empty
    // row.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // 廣告banner
        if (promotionImageUrl.isUrlValid()) {
            // The banner has its own clickable, which takes the tap before the card does. Tapping
            // it runs onClickPromotion rather than opening the inventory page, even when the card
            // is enabled. The placeholder and error painters use the card surface colour, so
            // loading or failure shows as blank space. ContentScale.Fit scales the image into the
            // fixed 21dp height without cropping.
            AsyncImage(
                modifier = Modifier
                    .height(21.dp)
                    .clickable(onClick = onClickPromotion),
                model = promotionImageUrl,
                contentDescription = null,
                placeholder = ColorPainter(
                    LocalExtensionColorScheme.current.surfaceSecondary
                ),
                error = ColorPainter(LocalExtensionColorScheme.current.surfaceSecondary),
                contentScale = ContentScale.Fit
            )
        }
    }
}


/**
 * showBackground draws a plain backdrop behind the preview, so the rounded card edges are visible.
 */
@Preview(
    name = "BrokerCardView",
    showBackground = true
)
/**
 * Preview-only entry point that is never called from app code.
 */
@Suppress("FunctionName")
@Composable
private fun InventoryBrokerCardViewPreview() {
    // The preview runs under PublicFeatureTheme so that LocalExtensionColorScheme provides the
    // colours the card reads.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            Column(modifier = Modifier.background(LocalExtensionColorScheme.current.surfaceSecondary)) {
                // First sample, isEnable = true: the switch is checked and the whole card is
                // clickable.
                BrokerCardView(
                    brokerCard = BrokerCard(
                        brokerId = "1",
                        brokerName = "範例一號",
                        description = "範例一號提供全方位服務",
                        promotionImageUrl = "",
                        promotionNavigationUrl = "",
                        tagImageUrl = "",
                        isEnable = true
                    ),
                    onClickPromotion = {},
                    onSwitchToggle = {},
                    onOpenBrokerInventoryPage = {}
                )
                // Second sample, isEnable = false: the switch is unchecked with the disabled track
                // colour and the card ignores taps. Its longer description shows the one-line
                // limit.
                BrokerCardView(
                    brokerCard = BrokerCard(
                        brokerId = "2",
                        brokerName = "範例二號",
                        description = "範例二號提供全方位服務，是您值得信賴的選擇",
                        promotionImageUrl = "",
                        promotionNavigationUrl = "",
                        tagImageUrl = "",
                        isEnable = false
                    ),
                    onClickPromotion = {},
                    onSwitchToggle = {},
                    onOpenBrokerInventoryPage = {}
                )
            }

        }
    )
}
