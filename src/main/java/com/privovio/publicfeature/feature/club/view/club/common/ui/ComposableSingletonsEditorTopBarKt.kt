/*
 * Holds two composable lambdas for the editor top bar. One draws a close icon, and the other
 * places a 44 dp EditorTopBar at the top of a full-height column. Both take their text from string
 * resources, and the bar's back and publish callbacks are empty.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object `ComposableSingletons$EditorTopBarKt` {

    /**
     * The tint comes from textAndIconPrimary in LocalExtensionColorScheme, so it follows the
     * scheme provided higher up, and the content description gives screen readers the close label.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    internal val `lambda$682739690`: @Composable () -> Unit = {
        androidx.compose.material.Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_club_ic_close),
            contentDescription = stringResource(
                id = R.string.public_feature_feature_club_forum_post_publisher_close
            ),
            tint = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }

    /**
     * The column fills the available height and uses top and start placement, so the bar stays
     * pinned to the upper left.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    internal val `lambda$2113554890`: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The publish label is passed as iconAfter with shouldHideIconAfter set to true, and
            // the empty click handlers leave taps with no effect.
            EditorTopBar(
                modifier = Modifier.height(44.dp),
                title = stringResource(id = R.string.public_feature_feature_club_forum_post_publisher_build_post),
                iconAfter = stringResource(id = R.string.public_feature_feature_club_forum_post_publisher_publish),
                shouldHideIconAfter = true,
                onBackClick = { },
                onPublishClick = { }
            )
        }
    }
}
