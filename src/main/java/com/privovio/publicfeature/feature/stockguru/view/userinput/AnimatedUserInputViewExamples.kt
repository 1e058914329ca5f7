/*
 * Two design-time previews render AnimatedUserInputView inside PublicFeatureTheme with the same
 * flag, number and 12.dp horizontal padding. They differ only in the length of the sample text.
 */
package com.privovio.publicfeature.feature.stockguru.view.userinput

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Preview(showBackground = true)
@Composable
private fun AnimatedUserInputViewPreview() {
    PublicFeatureTheme {
        AnimatedUserInputView(
            true,
            0,
            "使用者輸入文字...",
            Modifier.padding(horizontal = 12.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AnimatedUserInputViewLongTextPreview() {
    PublicFeatureTheme {
        // The longer sample text is meant to exceed the bubble width, so this preview shows how
        // the text wraps onto a second line.
        AnimatedUserInputView(
            true,
            0,
            "使用者輸入文字.....超過對話框寬度限制增加第二行",
            Modifier.padding(horizontal = 12.dp)
        )
    }
}
