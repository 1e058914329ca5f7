/*
 * Draws the top bar shared by the forum post editors: a close icon on the left, a centered title
 * with an optional help icon, and a publish label on the right. The outer Box stacks a 44dp bar
 * and a bottom divider. Inside the bar, the three children are placed by alignment within one Box
 * rather than laid out in sequence, so each is positioned on its own. The caller owns all state:
 * this function only reads canPost and showHelpIcon and forwards taps to the given lambdas. Two
 * previews render the disabled and enabled publish states.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 貼文編輯+新主題編輯都有的上方導覽列
 *
 * @param title 導覽列的標題
 * @param onClickPost 點發佈要做的事情
 * @param onClickBack 點返回要做的事情
 * @param canPost 是否可以發佈
 * @param modifier Modifier
 * @param showHelpIcon 是否顯示幫助圖示
 * @param onClickHelp 點幫助要做的事
 */
@Composable
fun ForumPostTopBarV2(
    title: String,
    canPost: Boolean,
    onClickPost: () -> Unit,
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier,
    showHelpIcon: Boolean = false,
    onClickHelp: () -> Unit = {},
) {
    // All colors are read from this one scheme, so a theme switch recomposes the whole bar
    // consistently.
    val scheme = LocalExtensionColorScheme.current
    // No height is set here, so the Box takes its height from its tallest child, the 44dp bar. The
    // Divider is then drawn over that bar's bottom edge rather than below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(scheme.surfaceBackground1),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The tap target is exactly the 24dp icon, and the null contentDescription leaves it
            // without a spoken label. The test tag lets UI tests find the back action.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_close),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClickBack)
                    .testTagWithResourceId("back_image_view"),
            )
            // This Row is centered on the full bar width, independent of the icon and publish
            // label beside it.
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = scheme.textAndIconPrimary,
                    fontSize = 18.textDp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.4.sp,
                )
                // onClickHelp defaults to a no-op, so showing the icon without passing a handler
                // gives a tappable icon that does nothing.
                if (showHelpIcon) {
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_help_circle),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .clickable(onClick = onClickHelp),
                        colorFilter = ColorFilter.tint(scheme.textAndIconDisable)
                    )
                }
            }
            // The canPost flag drives both the click's enabled state and the color. When it is
            // false, taps never reach onClickPost and the label is drawn in the disabled color.
            Text(
                text = stringResource(id = R.string.public_feature_feature_forumv2_publish),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(enabled = canPost, onClick = onClickPost)
                    .testTagWithResourceId("post_article_textView"),
                color = if (canPost) scheme.textAndIconTheme1 else scheme.textAndIconDisable,
                fontSize = 18.textDp,
                letterSpacing = 0.4.sp,
            )
        }
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = scheme.borderPrimary,
        )
    }
}

/**
 * This preview shows the disabled publish label with the help icon hidden by default.
 */
@Composable
@Preview
private fun ForumPostTopBarV2CannotPostPreview() {
    PublicFeatureTheme {
        ForumPostTopBarV2(
            title = "新主題",
            canPost = false,
            onClickBack = { },
            onClickPost = { }
        )
    }
}

/**
 * This preview shows the enabled publish label with the help icon visible.
 */
@Composable
@Preview
private fun ForumPostTopBarV2CanPostPreview() {
    PublicFeatureTheme {
        ForumPostTopBarV2(
            title = "新主題",
            canPost = true,
            onClickBack = { },
            onClickPost = { },
            showHelpIcon = true
        )
    }
}
