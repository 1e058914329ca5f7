package com.privovio.publicfeature.feature.imagebrowser.view.browser

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.imagebrowser.view.common.ZoomableCoilImage

@Composable
@Preview
fun DefaultPreview() {
    // Three entries give the pager three pages; only the count matters in this preview.
    val images = listOf("", "", "")
    // The page count is read through a lambda, so it follows the list size.
    val state = rememberPagerState {
        images.size
    }
    var zoomable by rememberSaveable {
        mutableStateOf(true)
    }

    HorizontalPager(
        state = state,
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black)
            .clickable(
                interactionSource = remember {
                    // Remembered so the same source survives recomposition; with no indication, a
                    // tap toggles zoomable without a ripple.
                    MutableInteractionSource()
                },
                indication = null,
                onClick = { zoomable = !zoomable }
            )
    ) { page ->
        ZoomableCoilImage(images[page])
    }
}
