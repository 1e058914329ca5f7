/*
 * Holds three fixed composable lambdas that call LiveTitleView with a title, a list of
 * LiveItem.LiveTag values and a full-width modifier on the ColorFF292929 background. The lambdas
 * differ only in title text and tag count, so the same view is called with an empty list and with
 * lists of two and three tags.
 */
package com.privovio.publicfeature.feature.media.view.live.list.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.media.view.live.common.LiveItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929

object ComposableSingletonsLiveTitleView {
    /**
     * listOf and emptyList run inside each lambda body, so every invocation builds its tag list
     * again.
     */
    @JvmField
    val emptyTagsTitle: @Composable () -> Unit = {
        LiveTitleView(
            title = "籌碼k線形象影片",
            tags = emptyList(),
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929)
        )
    }

    /**
     * Both tags carry id = 0, so within this list only name tells them apart.
     */
    @JvmField
    val hostTitle: @Composable () -> Unit = {
        LiveTitleView(
            title = "主持人",
            tags = listOf(
                LiveItem.LiveTag(
                    id = 0,
                    name = "理財"
                ),
                LiveItem.LiveTag(
                    id = 0,
                    name = "基金"
                )
            ),
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929)
        )
    }

    /**
     * This is the longest tag list among these lambdas, with three tags that again all share id 0.
     */
    @JvmField
    val presenterTitle: @Composable () -> Unit = {
        LiveTitleView(
            title = "主講者(作者)",
            tags = listOf(
                LiveItem.LiveTag(
                    id = 0,
                    name = "股票"
                ),
                LiveItem.LiveTag(
                    id = 0,
                    name = "選股"
                ),
                LiveItem.LiveTag(
                    id = 0,
                    name = "當沖"
                )
            ),
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF292929)
        )
    }
}
