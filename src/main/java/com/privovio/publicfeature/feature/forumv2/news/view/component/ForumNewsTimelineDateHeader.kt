/*
 * Renders the date label that heads one day's section of the forum news timeline as a full-width,
 * themed text row. A preview shows it with a sample label. The caller supplies the text, and the
 * composable only reads theme colors and draws.
 */
package com.privovio.publicfeature.feature.forumv2.news.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 一天區段的日期標題：
 *  - padding：horizontal 16dp、vertical 8dp
 *  - 底色：[ExtensionColorScheme.surfaceBackground1_0d7]
 *  - 文字：16sp / Medium / lineHeight 1.2em / [ExtensionColorScheme.textAndIconTheme2_0d7]
 *
 * 日期文字由呼叫端傳入，元件只負責顯示。
 *
 * @param label 已格式化的日期文字
 * @param modifier 外部 Modifier
 */
@Composable
fun ForumNewsTimelineDateHeader(
    label: String,
    modifier: Modifier = Modifier
) {
    // Colors come from the composition local, so the header follows whatever extension color
    // scheme the enclosing theme provides.
    val colorScheme = LocalExtensionColorScheme.current
    // Modifier order matters here. The caller's modifier comes first, and background is applied
    // before padding, so the fill also covers the 16dp and 8dp insets rather than only the text
    // box.
    Text(
        text = label,
        modifier = modifier
            .fillMaxWidth()
            .background(color = colorScheme.surfaceBackground1_0d7)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTagWithResourceId("forumNewsTimeline_date_textView"),
        color = colorScheme.textAndIconTheme2_0d7,
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )
}

@Preview
@Composable
private fun ForumNewsTimelineDateHeaderPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // This is a sample label only, and the text is shown exactly as passed, with no date
        // parsing.
        ForumNewsTimelineDateHeader(label = "4/20（一）")
    }
}
