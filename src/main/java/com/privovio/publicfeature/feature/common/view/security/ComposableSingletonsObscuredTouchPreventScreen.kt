/*
 * Holds the text pieces of the obscured-touch dialog (body, confirm label, title) and two ways to
 * show ObscuredTouchPreventScreen with an empty callback. Each is built once and stored in an
 * internal val, so every caller reuses the same lambda instance. Strings come from resources and
 * colors from the current LocalExtensionColorScheme.
 */
package com.privovio.publicfeature.feature.common.view.security

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * ObscuredTouchPreventScreen 的 Compose 單例快取容器。
 *
 * 所有 lambda 在此以 `internal val` 形式快取，避免每次 recomposition 都建立新實例。
 */
internal object `ComposableSingletons$ObscuredTouchPreventScreenKt` {
  // 對話框內容文字
  internal val `lambda$-313510166`: @Composable () -> Unit = @Composable {
    // Centered and full width, with 12dp of space above and below the body text.
    Text(
        text = stringResource(R.string.public_feature_feature_common_obscured_dialog_content),
        fontSize = 16.sp,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center,
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
    )
     }

  // 確認按鈕文字
  internal val `lambda$48277806`: @Composable RowScope.() -> Unit = @Composable {
    // Takes a RowScope receiver so it can fill a row-based slot. It sets no color, so Material
    // Text falls back to the surrounding content color.
    Text(
        text = stringResource(R.string.public_feature_feature_common_obscured_dialog_positive_button),
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
    )
     }

  // 對話框標題
  internal val `lambda$2058206700`: @Composable () -> Unit = @Composable {
    // With maxLines = 1, a long title stays on one line. It has 14dp of space above and below.
    Text(
        text = stringResource(R.string.public_feature_feature_common_obscured_dialog_title),
        fontSize = 18.sp,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center,
        maxLines = 1,
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        modifier = Modifier.fillMaxWidth().padding(top = 14.dp, bottom = 14.dp)
    )
     }

  // 以空的回呼顯示畫面
  internal val `lambda$300000367`: @Composable () -> Unit = @Composable {
    // The empty trailing lambda makes the screen's callback do nothing when it is invoked.
    ObscuredTouchPreventScreen {}
     }

  // 以空的回呼顯示畫面
  internal val `lambda$1676613997`: @Composable () -> Unit = @Composable {
    // Renders the same screen as the lambda above, but as a separate instance.
    ObscuredTouchPreventScreen {}
     }

}
