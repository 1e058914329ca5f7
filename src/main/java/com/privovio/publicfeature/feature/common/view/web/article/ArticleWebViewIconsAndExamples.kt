/*
 * Holds ready-made composable lambdas for the article web view: three 24dp toolbar icons and
 * sample renderings of the top bar, font zoom menu and tag row. Each lambda is stored as a value
 * of the object, so every access returns the same instance, which can fill any @Composable () ->
 * Unit slot. The sample lambdas use fixed data and empty callbacks, so interacting with them
 * changes nothing.
 */
package com.privovio.publicfeature.feature.common.view.web.article

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.view.web.article.component.ArticleFontZoomMenu
import com.privovio.publicfeature.feature.common.view.web.article.component.ArticleTopBar
import com.privovio.publicfeature.feature.common.view.web.data.WebTag
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object ArticleWebViewIconsAndExamples {
    /**
     * Each icon reads its tint from LocalExtensionColorScheme.current inside the lambda, so it
     * takes the theme of the place where it is composed, not of the place where it was created.
     */
    val textSizeLambda =
        @Composable {
            Icon(
                painter = painterResource(id = com.privovio.publicfeature.feature.common.R.drawable.public_feature_feature_common_ic_text_size),
                contentDescription = "文字縮放",
                modifier = Modifier.size(24.dp),
                tint = LocalExtensionColorScheme.current.textAndIconPrimary
            )
        }

    val backLambda =
        @Composable {
            Icon(
                painter = painterResource(id = com.privovio.publicfeature.ui.foundation.R.drawable.public_feature_ui_ic_back),
                contentDescription = "返回",
                modifier = Modifier.size(24.dp),
                tint = LocalExtensionColorScheme.current.textAndIconPrimary
            )
        }

    val shareLambda =
        @Composable {
            Icon(
                painter = painterResource(id = com.privovio.publicfeature.feature.common.R.drawable.public_feature_feature_common_ic_article_webview_share),
                contentDescription = "分享",
                modifier = Modifier.size(24.dp),
                tint = LocalExtensionColorScheme.current.textAndIconPrimary

            )
        }

    val topBarLambda =
        @Composable {
            // The placeholder title and no-op handlers mean that tapping back, text size or share
            // does nothing here.
            ArticleTopBar(
                title = "文章標題預覽",
                onClickBack = {},
                onClickFontZoom = {},
                onClickShare = {}
            )
        }

    val fontZoomMenuLambda =
        @Composable {
            // This is fixed sample state with both directions allowed. Because the callbacks
            // ignore the taps, the value stays at 100.
            ArticleFontZoomMenu(
                fontZoom = 100,
                zoomInEnabled = true,
                zoomOutEnabled = true,
                onZoomIn = {},
                onZoomOut = {}
            )
        }

    val webTagRowLambda =
        @Composable {
            // The list is not remembered, so these sample tags are rebuilt on every recomposition
            // of this lambda.
            val previewTags = listOf(
                WebTag(tagId = "2330", displayName = "台積電"),
                WebTag(tagId = "2472", displayName = "立隆電"),
                WebTag(tagId = "2327", displayName = "國巨"),
                WebTag(tagId = "2006", displayName = "東鋼"),
                WebTag(tagId = "2015", displayName = "豐興")
            )
            ArticleWebTagRow(tags = previewTags, onTagClick = {})
        }
}
