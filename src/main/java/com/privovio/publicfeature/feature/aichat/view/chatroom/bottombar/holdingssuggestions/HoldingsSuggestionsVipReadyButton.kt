/*
 * Draws a tappable button made of a round gold-gradient badge with a crown icon above a one-line
 * white label. It logs an analytics exposure event tagged "VIP" when it first enters composition.
 * The caller supplies the click action and the outer modifier. A private preview shows the button
 * inside the app theme with a no-op click.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom.bottombar.holdingssuggestions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionGetSuggestionsButtonReadyShowed
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD79F45
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE5B45E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF5CB79
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFEBCB
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * VIP user ready button component
 *
 * State description:
 * - VIP user ready button
 * - Display crown icon and text
 *
 * use [logAiChatInventoryHoldingsSuggestionGetSuggestionsButtonReadyShowed] to record analytics
 */
@Composable
fun HoldingsSuggestionsVipReadyButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 紀錄曝光
    LaunchedEffect(Unit) {
        // The Unit key never changes, so this logs once each time the button enters composition.
        // Recompositions do not log again, but leaving and re-entering composition logs once more.
        analyticsAdapter.logAiChatInventoryHoldingsSuggestionGetSuggestionsButtonReadyShowed("VIP")
    }

    // The caller's modifier comes first, so its size and padding wrap the test tag and click area.
    // Because clickable is on the Column, the badge, the gap and the label all form one click
    // target.
    Column(
        modifier = modifier.testTagWithResourceId("holdings_suggestions_vip_ready_button")
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is a 36dp circle whose gradient stops run from darker gold at the edges to the
        // lightest color at 0.5. Both the clip and the background shape are circles, so the
        // gradient never shows square corners.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(
                    brush = Brush.horizontalGradient(
                        0.0f to ColorFFD79F45,
                        0.1f to ColorFFE5B45E,
                        0.5f to ColorFFFFEBCB,
                        0.8f to ColorFFE5B45E,
                        1.0f to ColorFFF5CB79
                    ),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // With a null content description, accessibility services skip the crown, and the
            // label below carries the meaning.
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(R.drawable.public_feature_feature_ai_chat_vip_crown),
                contentDescription = null,
            )
        }

        // Keeps a 2dp gap between the badge and the label.
        Spacer(Modifier.height(2.dp))

        // With maxLines set to 1, a long translated label is cut off rather than wrapped, so the
        // button keeps a fixed height.
        Text(
            text = stringResource(R.string.public_feature_feature_aichat_holdings_suggestions_vip_ready_button_text),
            color = ColorFFFFFFFF,
            fontSize = 12.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF100C2A)
@Composable
private fun HoldingsSuggestionsVipReadyButtonPreview() {
    // The preview needs the theme wrapper so theme-dependent styling resolves, and the empty
    // lambda satisfies the required onClick.
    PublicFeatureTheme(ThemeType.ChipK) {
        HoldingsSuggestionsVipReadyButton(onClick = {})
    }
}
