/*
 * Lays out the first few of a forum post's photo URIs inside a single fixed-height row and picks
 * one of three arrangements by how many photos remain after trimming to maxCount. Every tile is
 * drawn by ForumImage, which gets the shared loadImage loader, the scale and a placeholder bound
 * to that tile's index. Clicks go back through one remembered index callback, so the caller
 * receives the photo's position in the list it passed in.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Shows up to three forum photos: a single photo fills the whole area, two photos share a row,
// and with three the first photo takes the left half while the others are stacked in a column.
@Composable
internal fun ForumImageUriContent(
    modifier: Modifier = Modifier,
    height: Dp = 280.dp,
    placeholder: @Composable (Int) -> Unit = {
        Box(
            Modifier
                .background(StockColor.Input_Bg)
        )
    },
    spacing: Dp = 4.dp,
    photos: List<Uri>,
    maxCount: Int = 3,
    scale: ContentScale = ContentScale.Crop,
    loadImage: suspend (Uri) -> Drawable?,
    onPhotoClick: ((Int) -> Unit)? = null
) {
    // The branches below handle only one, two or three tiles, so a larger maxCount is rejected
    // with an IllegalArgumentException before anything is drawn.
    require(maxCount <= 3) {
        "目前Layout僅能顯示最多3張圖，但目前設定為$maxCount"
    }
    // With no photos nothing is emitted, not even the fixed-height row, so this takes no space in
    // the caller's layout.
    if (photos.isEmpty()) {
        return
    }

    // Keeps only the first maxCount entries. For example, five photos with maxCount 3 leave
    // indices 0 to 2, while two photos stay as they are.
    val thisPhotos = remember(photos, photos.size) {
        photos.subList(0, photos.size.coerceAtMost(maxCount))
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        // Wraps the caller's handler so each tile can build its own index-bound lambda from it.
        // Without a handler every tile gets a null onClick.
        val onImageClick = if (onPhotoClick != null) {
            remember(photos) {
                { index: Int -> onPhotoClick(index) }
            }
        } else {
            null
        }
        // The branch is chosen by the trimmed count, not by photos.size.
        when (thisPhotos.size) {
            1 -> {
                // Inside the fixed-height row, fillMaxSize lets the single photo take the full
                // width and the given height.
                ForumImage(
                    modifier = Modifier.fillMaxSize(),
                    content = thisPhotos.first(),
                    loadImage = loadImage,
                    placeholder = { placeholder(0) },
                    scale = scale,
                    onClick = if (onImageClick == null) {
                        null
                    } else {
                        // Remembered so that recomposition reuses the same lambda while
                        // onImageClick stays the same.
                        remember(onImageClick) {
                            {
                                onImageClick(0)
                            }
                        }
                    }
                )
            }

            2 -> {
                // Equal weights split the row's width. With a 364dp row and 4dp spacing, each
                // photo is 180dp wide.
                thisPhotos.forEachIndexed { index, photo ->
                    ForumImage(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        content = photo,
                        loadImage = loadImage,
                        placeholder = { placeholder(index) },
                        scale = scale,
                        contentDescription = "forum photo $index",
                        onClick = if (onImageClick == null) {
                            null
                        } else {
                            // Also keyed on index, so each tile keeps a lambda that reports its
                            // own position.
                            remember(onImageClick, index) {
                                {
                                    onImageClick(index)
                                }
                            }
                        }
                    )
                }
            }
            // 3
            else -> {
                // This left tile and the column below have the same weight, so each gets half of
                // the row's width once the spacing is taken out.
                ForumImage(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    content = thisPhotos.first(),
                    loadImage = loadImage,
                    placeholder = { placeholder(0) },
                    scale = scale,
                    contentDescription = "forum photo 0",
                    onClick = if (onImageClick == null) {
                        null
                    } else {
                        remember(onImageClick) {
                            {
                                onImageClick(0)
                            }
                        }
                    }
                )
                // The two remaining photos share the column's height equally. With the default
                // 280dp height and 4dp spacing, each is 138dp tall.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Index 0 is skipped because it is already drawn on the left. The loop keeps
                    // the original indices 1 and 2, so placeholders, descriptions and clicks refer
                    // to the right photos.
                    thisPhotos.forEachIndexed { index, photo ->
                        if (index == 0) return@forEachIndexed
                        ForumImage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            content = photo,
                            loadImage = loadImage,
                            placeholder = { placeholder(index) },
                            scale = scale,
                            contentDescription = "forum photo $index",
                            onClick = if (onImageClick == null) {
                                null
                            } else {
                                remember(onImageClick, index) {
                                    {
                                        onImageClick(index)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
