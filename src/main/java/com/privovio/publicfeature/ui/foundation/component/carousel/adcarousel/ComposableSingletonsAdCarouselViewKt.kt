/*
 * Holds two composable lambdas that each build a fixed list of CarouselItem values and render
 * AdCarouselView with it, using do-nothing click, long-click and clear callbacks. The first passes
 * four items and a 100 dp height. The second passes a single item and a bare Modifier, so it
 * covers the one-entry case.
 */
package com.privovio.publicfeature.ui.foundation.component.carousel.adcarousel

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem

object `ComposableSingletons$AdCarouselViewKt` {
  internal val `lambda$325377673`: @Composable () -> Unit = @Composable {
    val imageLink1 = "https://picsum.photos/800/300?random=1"

    val imageLink2 = "https://picsum.photos/800/300?random=2"

    val imageLink3 = "https://picsum.photos/800/300?random=3"

    // The fourth item reuses imageLink3, so the list holds four entries but only three distinct
    // image addresses. Both duplicates are passed as separate list entries.
    val data = listOf(
      CarouselItem(
        imageUrl = imageLink1,
        redirectUrl = "https://www.sample-site.example",
      ),
      CarouselItem(
        imageUrl = imageLink2,
        redirectUrl = "https://www.sample-site.example"
      ),
      CarouselItem(
        imageUrl = imageLink3,
        redirectUrl = "https://www.sample-site.example"
      ),
      CarouselItem(
        imageUrl = imageLink3,
        redirectUrl = "https://www.sample-site.example"
      ),
    )
    // remember keeps the same empty lambda instance across recompositions, so AdCarouselView
    // receives an unchanged callback reference each time.
    val onClick : (CarouselItem) -> Unit = remember {
      {

      }
    }
    val onLongClick : (CarouselItem) -> Unit = remember {
      {

      }
    }
    val onClearCarouselData : () -> Unit = remember {
      {

      }
    }
    // The caller fixes the height at 100 dp and leaves the width to AdCarouselView.
    AdCarouselView(
      modifier = Modifier
        .height(100.dp),
      data = data,
      onClick = onClick,
      onLongClick = onLongClick,
      onClearCarouselData = onClearCarouselData
    )
  }

  internal val `lambda$661055374`: @Composable () -> Unit = @Composable {
    val imageLink1 = "https://picsum.photos/800/300?random=1"

    val data = listOf(
      CarouselItem(
        imageUrl = imageLink1,
        redirectUrl = "https://www.sample-site.example",
      )
    )
    val onClick : (CarouselItem) -> Unit = remember {
      {

      }
    }
    val onLongClick : (CarouselItem) -> Unit = remember {
      {

      }
    }
    val onClearCarouselData : () -> Unit = remember {
      {

      }
    }
    // Unlike the first lambda, no size is applied here, so any sizing comes from AdCarouselView
    // itself.
    AdCarouselView(
      modifier = Modifier,
      data = data,
      onClick = onClick,
      onLongClick = onLongClick,
      onClearCarouselData = onClearCarouselData
    )
  }
}
