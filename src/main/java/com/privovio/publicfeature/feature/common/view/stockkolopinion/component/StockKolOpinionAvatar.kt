/*
 * Shows a 16dp circular avatar for an opinion author. It first loads the thumbnail URL with Coil;
 * if that load reports an error, a remembered flag switches the same slot to a tinted circle
 * showing the name's first letter. The flag only ever moves from true to false, so once the
 * fallback appears it stays for that composition.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 迷你頭像圖元件：以 Coil [AsyncImage] 載入縮略圖（中圖）。
 * 圖片載入失敗時，改顯示手動繪製的 [kolName] 首字母替代圖示。
 */
@Composable
fun StockKolOpinionAvatar(
    thumbnailMediumUrl: String,
    kolName: String,
    modifier: Modifier = Modifier,
) {
    // Starts true so the image is tried first; it is remembered without a key, so a new
    // thumbnailMediumUrl does not reset it after a failure.
    var isRetryLoading by remember { mutableStateOf(true) }

    if (isRetryLoading) {
        // The placeholder shows while loading; onSuccess writes true and leaves the state
        // unchanged, while onError triggers recomposition into the else branch.
        AsyncImage(
            model = thumbnailMediumUrl,
            contentDescription = null,
            modifier = modifier
                .size(16.dp)
                .clip(CircleShape),
            placeholder = painterResource(R.drawable.public_feature_feature_common_ic_account_circle),
            onSuccess = { isRetryLoading = true },
            onError = { isRetryLoading = false },
            contentScale = ContentScale.FillBounds
        )
    } else {
        // 手動繪製圓形色塊與名字首字母替代用戶大頭貼
        val colorScheme = LocalExtensionColorScheme.current
        val avatarTextColor = colorScheme.textAndIconButtonActive
        
        // Same 16dp circle as the image branch, so swapping branches does not shift the
        // surrounding layout.
        Box(
            modifier = modifier
                .size(16.dp)
                .clip(CircleShape)
                .background(colorScheme.textAndIconTertiary),
            contentAlignment = Alignment.Center
        ) {
            // For example "alice" gives "A"; an empty name gives an empty string, leaving a plain
            // colored circle.
            val char = kolName.firstOrNull()?.uppercaseChar()?.toString().orEmpty()
            
            // BasicText 以 ColorProducer 取得文字顏色
            val textColorProducer = remember(avatarTextColor) {
                // Keyed on the color, so a new producer is created only when the theme color
                // changes.
                object : ColorProducer {
                    override fun invoke(): Color = avatarTextColor
                }
            }

            // Step-based auto sizing picks a font size between 6sp and 10sp that fits the 16dp
            // box.
            BasicText(
                text = char,
                style = TextStyle(
                    fontWeight = FontWeight.W600,
                    lineHeight = 10.sp
                ),
                color = textColorProducer,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 10.sp
                )
            )
        }
    }
}

/**
 * Takes no parameters, so it is a separate overload from the public composable even though it
 * shares its name.
 */
@Composable
@Preview
private fun StockKolOpinionAvatar() {
    PublicFeatureTheme {
        StockKolOpinionAvatar(
            thumbnailMediumUrl = "",
            kolName = "Preview"
        )
    }
}
