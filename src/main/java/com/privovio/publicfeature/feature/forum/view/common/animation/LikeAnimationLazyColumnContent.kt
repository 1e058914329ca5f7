/*
 * Renders two fixed-height rows into a LazyColumn, each holding a clickable icon whose position in
 * the root is kept up to date by a layout callback. A click turns the row index into a key, reads
 * any existing entry in the shared snapshot map, and writes a new entry with the like count plus
 * one and the icon's last recorded position. Entries stay in the map until they are removed by
 * key.
 */
package com.privovio.publicfeature.feature.forum.view.common.animation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.model.animation.LikeAnimationProperty

/**
 * 兩個可點擊的圖示，每次點擊以項目索引為 key，累加讚數並記錄圖示位置到動畫 map
 */
private class LikeAnimationLazyColumnContent(
    private val likeAnimationMap: SnapshotStateMap<String, LikeAnimationProperty>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The click handler below uses this item's index as the map key, so each of the two rows
        // keeps its own count.
        lazyColumn.items(2) {
            // Kept per item across recompositions; it stays Offset.Zero until the first layout
            // reports a position.
            val likeImagePosition = remember {
                mutableStateOf(Offset.Zero)
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forum_dislike),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(300.dp, 100.dp)
                        .clickable {
                            val key = it.toString()

                            val property = likeAnimationMap.get(key)
                            // A missing entry counts as zero, so the first click on a row stores 1
                            // and the second stores 2.
                            val likeCount = property?.likeCount ?: 0


                            // Writing through the map's set operator is a snapshot write, so
                            // composables that read this key recompose.
                            likeAnimationMap[key] = LikeAnimationProperty(
                                likeCount + 1,
                                likeImagePosition.value,
                                ""
                            )
                        }
                        .onGloballyPositioned {
                            // Refreshed after each layout, so a click stores where the icon was
                            // last placed.
                            likeImagePosition.value = it.positionInRoot()
                        }
                )
            }
        }
    }
}
