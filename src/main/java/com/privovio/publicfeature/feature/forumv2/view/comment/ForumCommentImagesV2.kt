/*
 * Lays out up to three comment images in a 4:3 box: the first two share a top row side by side,
 * and a third one, if present, fills a bottom row of its own. Each image passes its own fixed
 * index (0, 1 or 2) to the click callback, and entries past the third are not drawn. The
 * placeholder drawable depends on how many URLs there are.
 */
package com.privovio.publicfeature.feature.forumv2.view.comment

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.image.ForumImageV2
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 評論圖片列表
 *
 * @param imageUrls 圖片 url
 * @param onClickImage 點擊圖片第幾個回傳
 * @param modifier Modifier
 */
@Composable
internal fun ForumCommentImagesV2(
  imageUrls: List<String>,
  onClickImage: (index: Int) -> Unit,
  modifier: Modifier = Modifier
) {
  // Height follows width at 4:3, so a 360dp-wide box is 270dp tall. The top row always takes
  // weight, so with one or two images it fills the whole box, and with three the two rows split
  // the height around the 4dp spacer.
  Column(
    modifier = modifier
      .fillMaxWidth()
      .aspectRatio(1.3333f)
  ) {
    Row(
      modifier = Modifier.weight(1f),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // An empty list leaves an empty row that still takes up the full box.
      imageUrls.getOrNull(0)?.let { firstImageUrl ->
        ForumImageV2(
          imageUrl = firstImageUrl,
          placeholderId = getImagePlaceholderId(imageUrls),
          modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clickable(onClick = remember(onClickImage) {
              { onClickImage.invoke(0) }
            })
            .testTagWithResourceId("comment_first_image_view")
        )
        // The second image is checked only inside the first one's block, and both images take
        // equal weight, so two images split the width evenly while one image spans it alone.
        imageUrls.getOrNull(1)?.let {
          Spacer(modifier = Modifier.width(4.dp))
          ForumImageV2(
            imageUrl = it,
            placeholderId = getImagePlaceholderId(imageUrls),
            modifier = Modifier
              .weight(1f)
              .fillMaxHeight()
              .clickable(onClick = remember(onClickImage) {
                { onClickImage.invoke(1) }
              })
              .testTagWithResourceId("comment_second_image_view")
          )
        }
      }
    }
    // The third image spans the full width, so it always uses the large placeholder, whatever the
    // list size.
    imageUrls.getOrNull(2)?.let {
      Spacer(modifier = Modifier.height(4.dp))
      ForumImageV2(
        imageUrl = it,
        placeholderId = R.drawable.public_feature_feature_forumv2_image_placeholder_large,
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth()
          .clickable(onClick = remember(onClickImage) {
            { onClickImage.invoke(2) }
          })
          .testTagWithResourceId("comment_third_image_view")
      )
    }
  }
}

/**
 * A list of 0 to 2 URLs gives the large placeholder and 3 or more gives the small one, so with
 * three images the two top tiles show small placeholders.
 */
@DrawableRes
private fun getImagePlaceholderId(imageUrls: List<String>): Int {
  return if (imageUrls.size < 3)
    R.drawable.public_feature_feature_forumv2_image_placeholder_large
  else
    R.drawable.public_feature_feature_forumv2_image_placeholder_small
}

@Composable
@Preview(
  showBackground = true,
  backgroundColor = 0xFFFFFFFF
)
/**
 * Renders the single-image case, where the first image fills the whole box.
 */
private fun ForumCommentImagesV2OneImagePreview() {
  PublicFeatureTheme(themeType = ThemeType.ChipK) {
    ForumCommentImagesV2(
      imageUrls = listOf(
        "https://picsum.photos/300/200"
      ), onClickImage = {}
    )
  }
}

@Composable
@Preview(
  showBackground = true,
  backgroundColor = 0xFFFFFFFF
)
/**
 * Renders the full three-image layout of two top tiles and a wide bottom image.
 */
private fun ForumCommentImagesV2ThreeImagePreview() {
  PublicFeatureTheme(themeType = ThemeType.ChipK) {
    ForumCommentImagesV2(
      imageUrls = listOf(
        "https://picsum.photos/300/200",
        "https://picsum.photos/200/300",
        "https://picsum.photos/400/400",
      ), onClickImage = {}
    )
  }
}
