/*
 * Renders a purchase prompt as a full-width remote image that starts a purchase when tapped, with
 * a transparent close hot zone laid over its right edge. Both tap targets share one Box, and the
 * zone declared later sits on top for hit-testing.
 */
package com.privovio.publicfeature.feature.common.view.purchase.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

// 關閉熱區佔整條寬度的比例（右側 hit area）。
private const val CLOSE_HIT_AREA_WIDTH_FRACTION = 0.15f

/**
 * 購買提示 CTA bar。
 *
 * - **整條圖片**為點擊區：點擊觸發 [onClickCta]。
 * - **右側固定比例寬度**疊一個透明關閉鈕：點擊觸發 [onClickClose]。
 * - 關閉鈕區域疊在圖片 hit-test 上方，故點關閉時不會連帶觸發購買（圖片的 clickable 不收到事件）。
 *
 * 不做圖片載入失敗 fallback。
 *
 * Accessibility / Testing（外部以 resource id 語意操作，勿靠圖片偵測）：
 * - 整條圖片（點擊購買）：容器 tag `purchase_cta_view`、圖片 tag `purchase_cta_imageView`
 * - 右側關閉按鈕：`purchase_cta_close_button`
 */
@Composable
fun PurchaseCtaBar(
    imageUrl: String,
    onClickCta: () -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the AsyncImage sets this Box's size, because matchParentSize children are measured
    // after the parent's size is known. With ContentScale.FillWidth, the bar's height follows the
    // image's aspect ratio.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .testTagWithResourceId("purchase_cta_view"),
    ) {
        // 底圖：整條為點擊購買區（onClickCta）。
        AsyncImage(
            model = imageUrl,
            contentDescription = stringResource(id = R.string.public_feature_feature_common_purchase_cta_image_description),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClickCta)
                .testTagWithResourceId("purchase_cta_imageView"),
            contentScale = ContentScale.FillWidth,
        )

        // 關閉熱區：疊在圖片上方、僅佔右側一小段。用獨立 Box 承接關閉點擊，
        // 避免與底下圖片購買熱區衝突（事件由最上層 hit-test 攔截）。
        Box(modifier = Modifier.matchParentSize()) {
            // Its width is taken from the overlay, which matches the image's bounds. For example,
            // a 360dp-wide bar gives a 0.15 × 360 = 54dp close zone spanning the image's full
            // height. It is declared after the image, so it receives taps first, and its clickable
            // consumes them.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxWidth(CLOSE_HIT_AREA_WIDTH_FRACTION)
                    .fillMaxHeight()
                    .clickable(
                        onClickLabel = stringResource(
                            id = R.string.public_feature_feature_common_purchase_cta_close
                        ),
                        onClick = onClickClose,
                    )
                    .testTagWithResourceId("purchase_cta_close_button"),
            )
        }
    }
}

/**
 * Renders the bar on a background in the IDE preview, with no runtime data.
 */
@Preview(showBackground = true)
@Composable
private fun PurchaseCtaBarPreview() {
    // The bar is wrapped in PublicFeatureTheme, as a themed screen would host it.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Both callbacks are no-ops, so taps in the preview have no effect.
        PurchaseCtaBar(
            imageUrl = "",
            onClickCta = {},
            onClickClose = {},
        )
    }
}
