/*
 * Shows up to three forum photos in one fixed-height row whose layout depends on how many photos
 * there are. The photo list is first cut to maxCount. One of three branches then places each photo
 * through ForumImage, which receives the shared loadImage, ContentScale and a per-slot
 * placeholder. Every slot reports its position in the original list to the optional onClick. The
 * weights callback sets each photo's share of the available space.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Lays out at most three photos: one fills the row, two sit side by side,
 * three show the first one beside a column holding the rest.
 */
@Composable
fun ForumImageContent(
    modifier: Modifier = Modifier,
    height: Dp = 280.dp,
    placeholder: @Composable (imageIndex: Int) -> Unit = { idx: Int ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    when (idx % 5) {
                        // The placeholder colour cycles by idx % 5, so index 6 uses the same
                        // colour as index 1.
                        0 -> Color(0xff52c9ac)
                        1 -> Color(0xffdaccec)
                        2 -> Color(0xffdad466)
                        3 -> Color(0xff4599be)
                        else -> Color(0xffd6bcbe)
                    }
                ),
        )
    },
    spacing: Dp = 4.dp,
    weights: (index: Int) -> Float = { 1f },
    photos: List<String?>,
    maxCount: Int = 3,
    scale: ContentScale = ContentScale.Crop,
    loadImage: suspend (photo: String?) -> Drawable?,
    onClick: ((index: Int) -> Unit)? = null
) {
    // The branches below only cover one, two or three photos, so a larger limit is rejected here
    // rather than dropping photos silently.
    if (maxCount > 3) {
        throw IllegalArgumentException("目前Layout僅能顯示最多3張圖，但目前設定為${maxCount}")
    }
    // An empty list renders nothing at all, not even the empty row at its fixed height.
    if (photos.isNotEmpty()) {
        val size = photos.size
        // This is a view of the first maxCount entries, remembered while photos and size stay the
        // same; for example, five photos with the default limit become indices 0 to 2.
        val photosNoMoreThan = remember(
            photos, size
        ) { photos.subList(0, size.coerceAtMost(maxCount)) }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(height),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {
            // A null onClick leaves clickedCallback null, so every image below gets no click
            // handler. The wrapper is remembered against photos only.
            val clickedCallback = onClick?.run {
                remember(photos) { { idx: Int -> onClick(idx) } }
            }
            // The else branch handles the three-photo case, because the list can never hold more
            // than three.
            when (photosNoMoreThan.size) {
                1 -> {
                    // A single photo fills the whole row, so weights is never consulted here.
                    ForumImage(
                        modifier = Modifier.fillMaxSize(),
                        photo = photosNoMoreThan.first(),
                        scale = scale,
                        loadImage = loadImage,
                        onClick = if (clickedCallback == null) null else remember(clickedCallback) {
                            {
                                clickedCallback(0)
                            }
                        },
                        placeholder = { placeholder(0) }
                    )
                }

                2 -> {
                    // Both photos share the width by weights(0) and weights(1); with the default
                    // 1f each gets half, minus the spacing.
                    photosNoMoreThan.forEachIndexed { index, s ->
                        ForumImage(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(weight = weights.invoke(index)),
                            photo = s,
                            scale = scale,
                            contentDescription = "forum photo $index",
                            loadImage = loadImage,
                            onClick = if (clickedCallback == null) null else remember(clickedCallback, index) {
                                {
                                    clickedCallback(index)
                                }
                            },
                            placeholder = { placeholder(index) },
                        )
                    }
                }

                else -> {
                    // The first photo's width share is weights(0) against the column's fixed 1f;
                    // for example, weights(0) = 2f gives it two thirds of the width.
                    ForumImage(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(weight = weights.invoke(0)),
                        photo = photosNoMoreThan.first(),
                        scale = scale,
                        contentDescription = "forum photo 0",
                        loadImage = loadImage,
                        onClick = if (clickedCallback == null) null else remember(clickedCallback) {
                            {
                                clickedCallback(0)
                            }
                        },
                        placeholder = { placeholder(0) },
                    )
                    // The column stacks the remaining two photos vertically, using the same
                    // spacing as the row.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(weight = 1f),
                        verticalArrangement = Arrangement.spacedBy(spacing),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The sublist restarts at zero, so realIndex adds one to keep clicks,
                        // weights, placeholders and descriptions aligned with positions 1 and 2 of
                        // the full list.
                        photosNoMoreThan.subList(1, photosNoMoreThan.size).forEachIndexed { idx, s ->
                            val realIndex = idx + 1
                            // Inside the column, weights(1) and weights(2) split the height rather
                            // than the width.
                            ForumImage(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(weight = weights.invoke(realIndex)),
                                photo = s,
                                scale = scale,
                                contentDescription = "forum photo $realIndex",
                                loadImage = loadImage,
                                onClick = if (clickedCallback == null) null else remember(clickedCallback, realIndex) {
                                    {
                                        clickedCallback(realIndex)
                                    }
                                },
                                placeholder = { placeholder(realIndex) },
                            )
                        }
                    }
                }
            }
        }
    }
}
