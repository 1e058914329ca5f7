/*
 * Draws the top bar of the forum post screen, with a back icon at the start, a centered title and
 * a post button at the end, layered in one fixed-height dark Box. The caller owns all state:
 * canPost decides whether the post button is active, and taps only go out through onClickBack and
 * onClickPost. Two previews show the bar in each canPost state.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

/**
 * The caller's modifier is chained ahead of the Box's own full width, 50 dp height and background.
 */
@Composable
fun ForumPostTopBar(
    canPost: Boolean,
    onClickPost: () -> Unit,
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // CenterStart is the default placement for children, so the back image sits at the start,
    // while the title and the button place themselves with align.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(ColorFF333333),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Because clickable comes after padding, only the icon reacts to taps, not the 12 dp gap
        // before it. The test tag lets UI tests find this icon.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forum_back),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 12.dp)
                .clickable(onClick = onClickBack)
                .testTagWithResourceId("back_image_view")
        )
        Text(
            text = stringResource(id = R.string.public_feature_feature_forum_post_article),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.textDp
        )
        // While canPost is false the button ignores taps, so onClickPost is never called, and its
        // label is drawn in ColorFF808080 instead of ColorFFFF7800.
        TextButton(
            onClick = onClickPost,
            modifier = Modifier.align(Alignment.CenterEnd),
            enabled = canPost,
            colors = ButtonDefaults.textButtonColors(
                contentColor = ColorFFFF7800,
                disabledContentColor = ColorFF808080
            )
        ) {
            // This label sets no color, so it takes the button's content color, which changes with
            // canPost.
            Text(text = stringResource(id = R.string.public_feature_feature_forum_post))
        }
    }
}

/**
 * Renders the bar with canPost false, so the post label is grey. The empty lambdas do nothing.
 */
@Preview
@Composable
private fun ForumPostTopBarCannotPostPreview() {
    PublicFeatureTheme {
        ForumPostTopBar(
            canPost = false,
            onClickPost = {

            },
            onClickBack = {

            }
        )
    }
}

/**
 * Renders the same bar with canPost true, so the post label uses the active content color.
 */
@Preview
@Composable
private fun ForumPostTopBarCanPostPreview() {
    PublicFeatureTheme {
        ForumPostTopBar(
            canPost = true,
            onClickPost = {

            },
            onClickBack = {

            }
        )
    }
}
