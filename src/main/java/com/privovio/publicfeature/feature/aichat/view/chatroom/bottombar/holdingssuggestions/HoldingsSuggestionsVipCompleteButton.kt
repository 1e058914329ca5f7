/*
 * Draws a tappable vertical button: a 36dp dark circle holding a 20dp clock icon, a 2dp gap, then
 * one line of white 12-size semibold label text from string resources. The whole column carries a
 * test tag and passes taps to the caller's onClick, with the caller's modifier applied ahead of
 * both. A preview renders it under the ChipK theme.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom.bottombar.holdingssuggestions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * VIP 等待結果完成按鈕
 *
 * @param onClick 點擊完成按鈕時的 callback
 * @param modifier Modifier
 */
@Composable
fun HoldingsSuggestionsVipCompleteButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The test tag and clickable sit on the Column rather than the Box, so the icon, the gap and
    // the label together form one tap target.
    Column(
        modifier = modifier
            .testTagWithResourceId("holdings_suggestions_vip_complete_button")
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clip and background use the same CircleShape: the background fills a 36dp disc with
        // ColorFF333333, and the clip keeps child drawing inside that disc.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(ColorFF333333, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The 20dp icon centered in the 36dp disc leaves 8dp on each side; a null
            // contentDescription means accessibility services do not announce the icon itself.
            Image(
                painter = painterResource(R.drawable.public_feature_feature_ai_chat_holdings_suggestions_clock),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        // maxLines = 1 cuts off a long label instead of wrapping it, and lineHeight 1.2.em is 1.2
        // times the font size, so 12 gives 14.4.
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

/**
 * The preview passes an empty onClick, so tapping it does nothing.
 */
@Preview
@Composable
private fun HoldingsSuggestionsVipCompleteButtonPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        HoldingsSuggestionsVipCompleteButton(onClick = {})
    }
}
