package com.privovio.publicfeature.feature.search.view.component.textfield

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

// 空白輸入
@Preview
@Composable
private fun SearchCommodityTextFieldPreview() {
    // MaterialTheme supplies the theme colors and typography the field reads in preview.
    MaterialTheme {
        SearchCommodityTextField(TextFieldState())
    }
}

// 已有輸入文字
@Preview
@Composable
private fun SearchCommodityTextFieldWithTextPreview() {
    MaterialTheme {
        // Prefilled text shows the non-empty state.
        SearchCommodityTextField(TextFieldState("2330"))
    }
}
