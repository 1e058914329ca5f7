/*
 * Draws one dot of a page indicator for a carousel. The class holds the shared PagerState and the
 * carousel list. Each call for an index paints an 8dp circle, using the secondary colour when that
 * index is the pager's current page and the disabled colour otherwise.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Carousel indicator Item
 */
@Suppress("UNUSED_EXPRESSION")
internal class CarouselIndicatorItem(
    private val pagerState: PagerState,
    private val carouselList: List<String>
) {

    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        val backgroundColor = if (pagerState.currentPage == index) {
            LocalExtensionColorScheme.current.textAndIconSecondary
        } else {
            LocalExtensionColorScheme.current.textAndIconDisable
        }
        Row {
        Box(
            modifier = Modifier
                .size(size = 8.dp)
                .background(color = backgroundColor, shape = CircleShape)
        )
        // A 4dp gap goes only between dots. With three items, indices 0 and 1 get a spacer and
        // index 2 does not.
        if (index != carouselList.size - 1) {
            Spacer(modifier = Modifier.width(width = 4.dp))
        }
        }
    }
}
