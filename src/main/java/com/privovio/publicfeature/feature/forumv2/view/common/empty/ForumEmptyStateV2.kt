/*
 * Shows centered placeholder text on forum screens that have nothing to display. The
 * single-message variant fills the space it is given and centers one line of 14-size
 * tertiary-colored text. The subtitle variant stacks a larger, secondary-colored title over a
 * tertiary subtitle, with an 8dp gap between them. The article-list variant delegates to the
 * single-message one and falls back to a string resource when no text is supplied. Each preview
 * renders a variant twice, once by default and once in night mode.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.empty

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 論壇空狀態顯示
 *
 * Compose 版本，支援自訂訊息顯示。
 *
 * @param message 顯示的空狀態訊息
 * @param modifier Modifier
 */
@Composable
fun ForumEmptyStateV2(
    message: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first and fillMaxSize is added after it, so any size or
    // padding the caller sets limits the area in which the text is centered.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The text spans the full width minus 32dp on each side, so TextAlign.Center centers each
        // wrapped line within that margin.
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * 論壇空狀態顯示（可自訂標題與副標題）
 *
 * @param title 空狀態主標題
 * @param subtitle 空狀態副標題
 * @param modifier Modifier
 */
@Composable
fun ForumEmptyStateWithSubtitleV2(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Arrangement.Top keeps the title, spacer and subtitle packed together, and the enclosing
        // Box centers that whole group vertically. The 32dp side padding matches the
        // single-message variant.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A secondary color at 16 size, against the subtitle's tertiary color at 14 size,
            // makes the title the more prominent line.
            Text(
                text = title,
                color = LocalExtensionColorScheme.current.textAndIconSecondary,
                fontSize = 16.textDp,
                textAlign = TextAlign.Center
            )

            // The fixed 8dp gap is always reserved, whatever the subtitle contains.
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = subtitle,
                color = LocalExtensionColorScheme.current.textAndIconTertiary,
                fontSize = 14.textDp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * 文章列表空狀態
 *
 * @param modifier Modifier
 * @param emptyText 自訂文案，未提供則使用資源 public_feature_feature_forumv2_empty_list
 *
 * @see ForumEmptyStateV2
 */
@Composable
fun ForumArticleListEmptyStateV2(
    modifier: Modifier = Modifier,
    emptyText: String? = null
) {
    // Only null triggers the resource fallback, and any non-null emptyText is shown exactly as
    // given.
    ForumEmptyStateV2(
        message = emptyText ?: stringResource(R.string.public_feature_feature_forumv2_empty_list),
        modifier = modifier
    )
}

// ========== Preview ==========

@Preview(name = "空狀態 - 淺色", showBackground = true)
@Preview(name = "空狀態 - 深色", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ForumEmptyStateV2Preview() {
    // Each preview runs inside PublicFeatureTheme, so colors read from LocalExtensionColorScheme
    // come from that theme in both the default and night configurations.
    PublicFeatureTheme {
        ForumEmptyStateV2(message = "目前沒有文章")
    }
}

@Preview(name = "空狀態含副標題 - 淺色", showBackground = true)
@Preview(name = "空狀態含副標題 - 深色", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ForumEmptyStateWithSubtitleV2Preview() {
    PublicFeatureTheme {
        ForumEmptyStateWithSubtitleV2(
            title = "另一個人還沒有任何文章",
            subtitle = "如果針對個股發文，內容也會出現在這裡"
        )
    }
}

@Preview(name = "文章列表空狀態 - 淺色", showBackground = true)
@Preview(name = "文章列表空狀態 - 深色", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ForumArticleListEmptyStateV2Preview() {
    PublicFeatureTheme {
        // No emptyText is passed, so this preview shows the string-resource fallback text.
        ForumArticleListEmptyStateV2()
    }
}
