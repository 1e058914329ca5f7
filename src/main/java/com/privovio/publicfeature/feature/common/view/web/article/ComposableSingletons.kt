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
import com.privovio.publicfeature.feature.common.view.web.data.WebTag
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object ComposableSingletons {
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
                onBack = {},
                onTextSize = {},
                onShare = {}
            )
        }

    val fontZoomMenuLambda =
        @Composable {
            // This is fixed sample state with both directions allowed. Because the callbacks
            // ignore the taps, the value stays at 100.
            FontZoomMenu(
                current = 100,
                canDecrease = true,
                canIncrease = true,
                onDecrease = {},
                onIncrease = {}
            )
        }

    val webTagRowLambda =
        @Composable {
            // The list is not remembered, so these sample tags are rebuilt on every recomposition
            // of this lambda.
            val previewTags = listOf(
                WebTag(id = "2330", name = "台積電"),
                WebTag(id = "2472", name = "立隆電"),
                WebTag(id = "2327", name = "國巨"),
                WebTag(id = "2006", name = "東鋼"),
                WebTag(id = "2015", name = "豐興")
            )
            ArticleWebTagRow(tags = previewTags, onTagClick = {})
        }
}
