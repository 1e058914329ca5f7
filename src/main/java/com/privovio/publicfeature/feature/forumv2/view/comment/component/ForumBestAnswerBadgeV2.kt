/*
 * Draws a small pill-shaped best-answer label whose text and translucent fill both come from one
 * theme color, plus a preview rendering it under a single theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.comment.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 最佳解答徽章元件：textAndIconTheme2 字色，底色為同色 15% 透明度的圓角背景。
 */
@Composable
fun ForumBestAnswerBadgeV2(
    modifier: Modifier = Modifier
) {
    // Both the fill and the text read this one scheme entry, so a theme change recolors them
    // together.
    val colorScheme = LocalExtensionColorScheme.current
    // Background comes before padding so the fill spans the padded area. A 40.dp radius exceeds
    // half this short badge's height, so the corners are clamped into round ends.
    Box(
        modifier = modifier
            .background(
                color = colorScheme.textAndIconTheme2.copy(alpha = 0.15f),
                shape = RoundedCornerShape(40.dp),
            )
            .padding(horizontal = 8.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_forumv2_best_answer_label),
            color = colorScheme.textAndIconTheme2,
            fontSize = 10.textDp,
            fontWeight = FontWeight(500)
        )
    }
}

@Composable
@Preview
private fun ForumBestAnswerBadgeV2Preview() {
    // The theme wrapper supplies the color scheme that the badge reads.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumBestAnswerBadgeV2()
    }
}
