/*
 * Draws a tappable upgrade prompt: a lock icon above a one-line white label, stacked and centred
 * in a column. The caller supplies the click action and any outer modifier. A view event is sent
 * to analytics when the button enters composition. A preview shows it inside the app theme on a
 * background colour.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom.bottombar.holdingssuggestions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonViewed
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 查看庫存建議 - Civilian 升級按鈕
 */
@Composable
fun HoldingsSuggestionsCivilianCompleteButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The key is Unit, so recomposition does not log again; the event fires once each time the
    // button enters composition.
    LaunchedEffect(Unit) {
        analyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonViewed()
    }

    // The caller's modifier comes before clickable, so any padding the caller adds sits outside
    // the tap area. The icon and label together form one click target.
    Column(
        modifier = modifier
            .testTagWithResourceId("holdings_suggestions_civilian_complete_button")
            .clickable(
                onClick = onClick
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription, accessibility services skip the icon and rely on the
        // text label.
        Image(
            painter = painterResource(R.drawable.public_feature_feature_ai_chat_holdings_suggestions_lock),
            contentDescription = null,
            modifier = Modifier.size(36.dp)
        )

        Spacer(modifier = Modifier.height(2.dp))

        // The white text needs a dark background from the caller. maxLines = 1 cuts off longer
        // translations instead of wrapping them.
        Text(
            text = stringResource(R.string.public_feature_feature_aichat_holdings_suggestions_civilian_complete_button_text),
            color = ColorFFFFFFFF,
            fontSize = 12.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * Preview only: it gives the button a background colour so the white label shows.
 */
@Preview
@Composable
private fun HoldingsSuggestionsCivilianCompleteButtonPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // Clicks do nothing here because onClick is empty.
        HoldingsSuggestionsCivilianCompleteButton(
            onClick = {},
            modifier = Modifier
                .background(ColorFF252525)
        )
    }
}
