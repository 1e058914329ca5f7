/*
 * Draws one fixed-height row holding a gray placeholder avatar and a hint text, shown in place of
 * a removed comment. Every size, the padding, the text and its color can be overridden, and each
 * has a default. The default hint is read from a string resource during composition. A private
 * function renders the row with all defaults inside the theme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.PaddingValues
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import androidx.compose.ui.graphics.Color

/**
 * 巢狀留言區中，留言已被移除時顯示的提示列（預設頭像 + 提示文字）
 *
 */
@Composable
fun ForumNestCommentZoneRemoveHint(
    modifier: Modifier = Modifier,
    rowHeight: Dp = 60.dp,
    paddingValues: PaddingValues = PaddingValues(start = 60.dp),
    profileSize: Dp = 36.dp,
    hint: String = stringResource(id = R.string.public_feature_feature_club_nest_comment_zone_has_remove),
    hintFontSize: TextUnit = 16.sp,
    hintColor: Color = ColorFFE4E6EA
) {
    // Height is set before padding, so the padding sits inside the fixed height; with defaults the
    // row is 60dp tall and its content starts 60dp in from the start edge.
    Row(
        modifier = modifier
            .height(rowHeight)
            .padding(paddingValues = paddingValues),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same gray drawable is always shown, drawn as a square of profileSize.
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_club_ic_account_circle_gray),
            contentDescription = "account profile image placeholder",
            modifier = Modifier.size(size = profileSize)
        )
        // This 8dp gap between avatar and text is fixed and not a parameter.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = hint,
            color = hintColor,
            fontSize = hintFontSize
        )
    }
}

/**
 * Calls the hint with no arguments, so every default value is used.
 */
@Composable
private fun ForumNestCommentZoneRemoveHintPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        ForumNestCommentZoneRemoveHint()
    }
}
