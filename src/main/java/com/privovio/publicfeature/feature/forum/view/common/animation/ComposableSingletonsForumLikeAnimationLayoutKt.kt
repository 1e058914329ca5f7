/*
 * Shows a 300dp-tall box with a clickable icon and a ForumLikeAnimation that stays composed while
 * taps are pending. Each tap raises a counter, and the icon's window position is recorded after
 * every layout. The animation gets both values and lowers the counter when it completes.
 */
package com.privovio.publicfeature.feature.forum.view.common.animation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.R

internal object ComposableSingletonsForumLikeAnimationLayoutKt {

    // Tapping the icon starts a like animation from the icon's position.
    var lambda_2: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Counts taps not yet matched by a completion callback. For example, three quick taps
            // give 3, and three completions bring it back to 0.
            var count by remember { mutableIntStateOf(0) }
            // Stays Offset.Zero until the first layout pass reports the icon's position.
            var offset by remember { mutableStateOf(Offset.Zero) }
            val imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forum_dislike)
            Image(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier
                    .offset(300.dp, 200.dp)
                    .clickable {
                        count += 1
                    }
                    .onGloballyPositioned {
                        // The icon's top-left corner, converted to window coordinates, so it
                        // includes the 300dp/200dp shift and the box's own position.
                        offset = it.localToWindow(Offset.Zero)
                    }
            )
            // When count returns to 0, the animation leaves composition.
            if (count > 0) {
                ForumLikeAnimation(
                    startCount = count,
                    uri = "",
                    startOffset = offset,
                    onAnimationComplete = {
                        count -= 1
                    }
                )
            }
        }
    }
}
