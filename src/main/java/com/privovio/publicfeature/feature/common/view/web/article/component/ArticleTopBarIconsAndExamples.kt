/*
 * Top-level composable lambdas give three 24 dp article top bar icons and sample top bar and font
 * zoom menus with no-op callbacks. Each icon reads its tint from LocalExtensionColorScheme where
 * it is composed. Each val is created once and can fill any @Composable () -> Unit slot.
 */
package com.privovio.publicfeature.feature.common.view.web.article.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The imported R belongs to the ui foundation module, so the back icon comes from there. The other
 * two icons name the feature common R in full.
 */
internal val articleTopBarBackIcon: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.public_feature_ui_ic_back),
        contentDescription = "返回",
        modifier = Modifier.size(24.dp),
        tint = LocalExtensionColorScheme.current.textAndIconPrimary
    )
}

internal val articleTopBarTextSizeIcon: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(id = com.privovio.publicfeature.feature.common.R.drawable.public_feature_feature_common_ic_text_size),
        contentDescription = "文字縮放",
        modifier = Modifier.size(24.dp),
        tint = LocalExtensionColorScheme.current.textAndIconPrimary
    )
}

internal val articleTopBarShareIcon: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(id = com.privovio.publicfeature.feature.common.R.drawable.public_feature_feature_common_ic_article_webview_share),
        contentDescription = "分享",
        modifier = Modifier.size(24.dp),
        tint = LocalExtensionColorScheme.current.textAndIconPrimary
    )
}

/**
 * Uses a placeholder title, and tapping back, font zoom or share does nothing.
 */
internal val articleTopBarExample: @Composable () -> Unit = @Composable {
    ArticleTopBar(
        title = "文章標題預覽",
        onClickBack = {},
        onClickFontZoom = {},
        onClickShare = {}
    )
}

/**
 * Uses fixed values with both zoom buttons switched on.
 */
internal val articleFontZoomMenuExample: @Composable () -> Unit = @Composable {
    // The zoom stays at 100 because both callbacks ignore taps.
    ArticleFontZoomMenu(
        fontZoom = 100,
        zoomInEnabled = true,
        zoomOutEnabled = true,
        onZoomIn = {},
        onZoomOut = {}
    )
}
