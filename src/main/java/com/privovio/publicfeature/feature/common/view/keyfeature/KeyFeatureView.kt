/*
 * Renders a row of equal-width tappable cards, one per KeyFeatureInfo, each with a 32dp icon above
 * a one-line name. Colors come from the extension color scheme in the current composition. The
 * view keeps no state: each tap is passed to the caller's callback with the tapped item. A private
 * preview renders the same row with three sample entries across several locales, font scales and
 * night mode.
 */
package com.privovio.publicfeature.feature.common.view.keyfeature

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.keyfeature.data.KeyFeatureInfo
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Places the items left to right with 8dp gaps and no scrolling, so every extra item narrows each
 * card. An empty list gives an empty padded row.
 */
@Composable
fun KeyFeatureView(
    items: List<KeyFeatureInfo>,
    onItemClick: (KeyFeatureInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read from a CompositionLocal, so an enclosing theme provider such as PublicFeatureTheme must
    // supply it, as the preview below does.
    val colorScheme = LocalExtensionColorScheme.current

    // The caller's modifier comes first, so its settings apply before the fixed width, padding and
    // test tag. The lambda parameter shadows the outer name, and the Row receives the full chain.
    modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 20.dp, end = 16.dp)
        .testTagWithResourceId("keyFeature_view")
        .let { modifier ->
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) on each card splits the remaining width evenly. On a 360dp screen
                // with three items: 360 minus 32 padding is 328, minus 16 for the two gaps is 312,
                // so each card is 104dp wide.
                items.forEach { item ->
                    Card(
                        modifier = Modifier
                            .weight(1f)
                            .testTagWithResourceId("keyFeature_item_view"),
                        shape = RoundedCornerShape(8.dp),
                        backgroundColor = colorScheme.surfaceBackground1,
                        border = BorderStroke(
                            width = 1.dp,
                            color = colorScheme.borderPrimary,
                        ),
                        elevation = 1.dp
                    ) {
                        // clickable comes before padding, so taps and the ripple cover the whole
                        // card, including the 16dp horizontal and 12dp vertical inset.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    onItemClick(item)
                                }
                                .padding(16.dp, 12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // item.image must be a drawable resource id for painterResource.
                            // item.name doubles as the accessibility description.
                            Image(
                                painter = painterResource(item.image),
                                contentDescription = item.name,
                                modifier = Modifier
                                    .size(32.dp)
                                    .testTagWithResourceId("keyFeature_item_icon_view")
                            )
                            // Sets the gap between the icon and the label.
                            Spacer(modifier = Modifier.height(6.dp))
                            // maxLines = 1 keeps each card to a single text line, even at the 3x
                            // font scale previewed below.
                            Text(
                                text = item.name,
                                modifier = Modifier
                                    .testTagWithResourceId("keyFeature_item_name_textView"),
                                color = colorScheme.textAndIconPrimary,
                                fontSize = 16.textDp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 1.5.em,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
}

/**
 * Each annotation renders its own preview. Entries that share a name differ by locale, font scale
 * or ui mode.
 */
@Preview(name = "light")
@Preview(name = "light", locale = "ja", fontScale = 3f)
@Preview(name = "light", locale = "en", fontScale = 1.5f)
@Preview(name = "dark", locale = "zh-rTW", uiMode = UI_MODE_NIGHT_YES)
@Preview(name = "dark", locale = "ja", fontScale = 3f, uiMode = UI_MODE_NIGHT_YES)
@Preview(name = "dark", locale = "en", fontScale = 1.5f, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun KeyFeatureViewPreview() {
    // Supplies the theme whose color scheme KeyFeatureView reads. Without it, the CompositionLocal
    // would have no provided value.
    PublicFeatureTheme(
        themeType = ThemeType.ETFChoice
    ) {
        // The sample entries are anonymous KeyFeatureInfo objects. The empty click callback does
        // nothing, since the preview needs no behavior.
        KeyFeatureView(
            items = listOf(
                object : KeyFeatureInfo {
                    override val name = "通知"
                    override val image = R.drawable.key_feature_notification
                },
                object : KeyFeatureInfo {
                    override val name = "排行"
                    override val image = R.drawable.key_feature_market
                },
                object : KeyFeatureInfo {
                    override val name = "轉贈"
                    override val image = R.drawable.key_feature_transfer
                }
            ),
            onItemClick = {}
        )
    }
}
