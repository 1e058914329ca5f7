/*
 * Lays out two drawable images side by side at one shared width, taken from the space the parent
 * offers. BoxWithConstraints exposes the available maximum width, a remembered calculation turns
 * it into a single image width, and a Row places both images with 16.dp between them. The two
 * previews render the flexible variant and the capped variant using the same drawable.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.example

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 並排顯示兩張範例圖片的區塊
 *
 * @param imageResId1 第一張圖片的資源 ID
 * @param imageResId2 第二張圖片的資源 ID
 * @param imageFixedSize 若不為 null,圖片寬度上限為 120.dp;為 null 則依可用寬度計算
 * @param modifier Modifier
 */
@Composable
fun InventoryEditByImageExampleImageField(
    @DrawableRes imageResId1: Int,
    @DrawableRes imageResId2: Int,
    imageFixedSize: Dp? = null,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        val maxWidth = this.maxWidth
        // This is recomputed only when imageFixedSize or the available width changes. Half the
        // width minus 8.dp lets two images plus the 16.dp gap fill the row exactly: at 300.dp each
        // image is 142.dp, and 142 + 142 + 16 = 300. When imageFixedSize is non-null, the result
        // is min(142, 120), which is 120.dp.
        val imageSize = remember(imageFixedSize, maxWidth) {
            val calculatedFillWidth = (maxWidth / 2) - 8.dp
            imageFixedSize?.let {
                minOf(calculatedFillWidth, 120.dp)
            } ?: calculatedFillWidth
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // FillWidth scales the drawable to the computed width and keeps its aspect ratio, so
            // the height follows the image. Top alignment lines up images of unequal height at
            // their tops.
            Image(
                painter = painterResource(id = imageResId1),
                contentDescription = null,
                modifier = Modifier.width(imageSize),
                contentScale = ContentScale.FillWidth
            )
            Image(
                painter = painterResource(id = imageResId2),
                contentDescription = null,
                modifier = Modifier.width(imageSize),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * 範例圖片區塊預覽
 *
 * 顯示使用相同圖片資源的範例效果
 */
@Preview
@Composable
private fun InventoryEditByImageExampleImageFieldPreview() {
    val image = R.drawable.inventory_edit_example_create_icon_1
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // imageFixedSize is left null here, so the images grow with the preview width.
        InventoryEditByImageExampleImageField(
            imageResId1 = image,
            imageResId2 = image
        )
    }
}

/**
 * 固定大小範例圖片區塊預覽
 *
 * 顯示使用相同圖片資源且限制最大尺寸的範例效果
 */
@Preview
@Composable
private fun InventoryEditByImageExampleImageFixedFieldPreview() {
    val image = R.drawable.inventory_edit_example_create_icon_1
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // A non-null imageFixedSize applies the 120.dp cap.
        InventoryEditByImageExampleImageField(
            imageResId1 = image,
            imageResId2 = image,
            imageFixedSize = 120.dp
        )
    }
}
