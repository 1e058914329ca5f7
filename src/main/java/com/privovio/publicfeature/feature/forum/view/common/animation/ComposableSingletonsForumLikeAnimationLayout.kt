/*
 * Shows two composable lambdas that each draw a clickable icon and play the forum like animation
 * from where that icon sits. The first keeps a state map of LikeAnimationProperty entries, one per
 * row of a two-row LazyColumn, and passes it to ForumLikeAnimationLayout, whose completion
 * callback removes entries from the map. The second keeps one click count and one position and
 * composes ForumLikeAnimation only while the count is positive. In both, every layout pass records
 * the icon's position in the root, so a click reads the latest recorded position.
 */
package com.privovio.publicfeature.feature.forum.view.common.animation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.model.animation.LikeAnimationProperty

object ComposableSingletonsForumLikeAnimationLayout {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = @Composable {
        // Animation properties keyed by the clicked item's index
        val likeAnimationProperties = remember { mutableStateMapOf<String, LikeAnimationProperty>() }
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .background(
                            color = Color.Black,
                        )
                )

                LazyColumn {
                    // Each of the two rows remembers its own icon position, so the rows never
                    // share an offset.
                    items(2) { index ->
                        var itemPositionOffset by remember { mutableStateOf(Offset.Zero) }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp)
                        ) {

                            Image(
                                imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forum_dislike),
                                contentDescription = null,
                                modifier = Modifier
                                    .offset(
                                        x = 300.dp,
                                        y = 100.dp
                                    )
                                    .clickable {
                                        // The row index as a string is the map key, so repeated
                                        // clicks on one row update one entry instead of adding new
                                        // ones.
                                        val id = index.toString()
                                        val prop = likeAnimationProperties[id]
                                        // Example: the first click on row 1 finds no entry, so the
                                        // count starts at 0 and 1 is stored. A second click before
                                        // removal finds 1 and stores 2. Each click replaces the
                                        // whole entry and takes the latest recorded position.
                                        val initialCount = prop?.likeCount ?: 0
                                        likeAnimationProperties[id] = LikeAnimationProperty(
                                            likeCount = initialCount + 1,
                                            initialOffset = itemPositionOffset,
                                            likeTypeIconUrl = "",
                                        )
                                    }
                                    .onGloballyPositioned { coordinates ->
                                        itemPositionOffset = coordinates.positionInRoot()
                                    }
                            )
                        }

                    }
                }
            }
            // It is placed after the Column, so the Box draws it above the header and the list.
            // The callback removes the entry under the id it receives.
            ForumLikeAnimationLayout(
                likeAnimationProperties = likeAnimationProperties,
                onCompleteAnimation = { animationId ->
                    likeAnimationProperties.remove(animationId)
                }
            )
        }
    }
    /**
     * A single-icon version with no map: one count and one position stand in for the per-row
     * entries.
     */
    @JvmField
    val `lambda-2`: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
        ) {
            var likeCount by remember { mutableIntStateOf(0) }
            // This stays Offset.Zero until the icon's first layout pass reports its position in
            // the root.
            var likeAnimationInitialOffset by remember { mutableStateOf(Offset.Zero) }
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forum_dislike),
                contentDescription = null,
                modifier = Modifier
                    .offset(
                        x = 300.dp,
                        y = 200.dp
                    )
                    .clickable {
                        // A click during a running animation raises the count passed to it instead
                        // of starting a second animation.
                        likeCount++
                    }
                    .onGloballyPositioned { coordinates ->
                        likeAnimationInitialOffset = coordinates.positionInRoot()
                    }
            )

            // ForumLikeAnimation stays in the composition only while the count is positive.
            // Resetting the count to 0 on completion removes it, and the next click starts again
            // at 1.
            if (likeCount > 0) {
                ForumLikeAnimation(
                    likeCount = likeCount,
                    likeTypeIconUrl = "",
                    initialOffset = likeAnimationInitialOffset,
                    onCompleteAnimation = {
                        likeCount = 0
                    }
                )
            }
        }
    }
}
