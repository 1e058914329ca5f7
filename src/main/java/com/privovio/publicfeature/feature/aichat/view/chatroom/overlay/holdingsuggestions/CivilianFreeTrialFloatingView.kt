/*
 * Draws a one-line, pill-shaped button with a gold gradient, a crown icon and a localized label,
 * and passes taps to the caller's onClick. The composable keeps no state of its own. The modifier
 * chain is applied in a set order so that clipping, painting, touch handling and inner spacing
 * each cover the right area. A preview renders it inside the feature theme with a click that does
 * nothing.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom.overlay.holdingsuggestions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD79F45
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE5B45E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5CB79
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEBCB

/**
 * A floating button component shown to Civilian users to invite them to try Holdings Suggestions.
 * * Layout Specs:
 * - Container: Pill shape (CornerRadius 100dp).
 * - Gradient: Horizontal stops (Deep Gold -> Gold -> Peach -> Gold -> Yellow).
 * - Content: VIP Icon (24dp) + Text with 4dp gap.
 * - Padding: Horizontal 16dp, Vertical 8dp.
 */
@Composable
internal fun CivilianFreeTrialFloatingView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier runs first, so its size or offset applies to the whole pill. Clip
    // comes before clickable to keep the ripple inside the rounded outline. Padding comes after
    // clickable, so the 16 dp and 8 dp insets still respond to taps. A 100 dp corner is clamped to
    // half the row height, which gives fully round ends. The gradient stops are fractions of the
    // row width: 0.5 puts the light colour at the centre.
    Row(
        modifier = modifier
            .testTagWithResourceId("holdings_suggestions_civilian_free_trial_button")
            .clip(RoundedCornerShape(100.dp))
            .background(
                brush = Brush.horizontalGradient(
                    0.0f to ColorFFD79F45,
                    0.1f to ColorFFE5B45E,
                    0.5f to ColorFFFFEBCB,
                    0.8f to ColorFFE5B45E,
                    1.0f to ColorFFF5CB79
                ),
                shape = RoundedCornerShape(100.dp)
            )
            .clickable(
                onClick = onClick
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description keeps this decorative icon from being read aloud, so the
        // label carries the meaning.
        Image(
            painter = painterResource(R.drawable.public_feature_feature_ai_chat_vip_crown),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )

        // With maxLines = 1 the pill stays one line tall, and longer translations are cut off
        // instead of wrapping. A line height of 1.2em at 16 gives 19.2.
        Text(
            text = stringResource(id = R.string.public_feature_feature_aichat_holdings_suggestions_civilian_free_trial_button_text),
            color = ColorFF1E1E1E,
            fontSize = 16.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * A width of 360 dp shows how the pill sits in a typical phone-width space.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun CivilianFreeTrialFloatingViewPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        CivilianFreeTrialFloatingView(onClick = {})
    }
}
