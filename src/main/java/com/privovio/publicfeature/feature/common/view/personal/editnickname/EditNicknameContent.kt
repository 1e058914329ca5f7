/*
 * Lays out the nickname-editing screen as a stateless composable. A full-size column painted with
 * the theme's primary surface colour stacks a top bar above an input field, 16 dp apart. The text
 * shown comes from uiState.nickname, not local state, and each of the four user actions is passed
 * straight out through its callback, so the caller owns all state changes. Three previews render
 * the content under the ChipK theme with an empty, a filled and an edited nickname.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.view.personal.editnickname.component.EditNicknameTopBar
import com.privovio.publicfeature.feature.common.view.personal.editnickname.component.NicknameInputField
import com.privovio.publicfeature.feature.common.view.personal.editnickname.data.EditNicknameUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 編輯暱稱主畫面內容
 *
 * 由上而下排列：頂部 Top Bar（返回、完成）與暱稱輸入框。
 * 無 ViewModel 依賴、僅接收 UI 狀態與事件回呼。
 *
 * @param uiState 暱稱 UI 狀態（目前輸入值、完成按鈕狀態、提交中狀態）
 * @param focusRequester 暱稱輸入框的焦點請求器，供外部請求鍵盤焦點
 * @param onClickBack 返回鍵點擊事件
 * @param onClickDone 完成鍵點擊事件
 * @param onNicknameChange 暱稱輸入內容變更事件（傳入最新輸入文字）
 * @param onClickClear 清除暱稱按鈕點擊事件
 * @param modifier 套用至最外層 Column 的 [Modifier]
 */
@Composable
fun EditNicknameContent(
    uiState: EditNicknameUiState,
    focusRequester: FocusRequester,
    onClickBack: () -> Unit,
    onClickDone: () -> Unit,
    onNicknameChange: (String) -> Unit,
    onClickClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background colour comes from the extension colour scheme in the composition local, not
    // from a parameter.
    val scheme = LocalExtensionColorScheme.current
    // The caller's modifier comes first, and fillMaxSize and background are chained after it, so
    // padding passed in shrinks the area before the background is painted.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = scheme.surfacePrimary),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Done's enabled state is taken as-is from uiState.isDoneEnabled, and back and done clicks
        // are forwarded unchanged.
        EditNicknameTopBar(
            isDoneEnabled = uiState.isDoneEnabled,
            onClickBack = onClickBack,
            onClickDone = onClickDone
        )
        // The field is disabled while isSubmitting is true, and the shared focusRequester lets the
        // caller move keyboard focus into it.
        NicknameInputField(
            value = uiState.nickname,
            onValueChange = onNicknameChange,
            onClear = onClickClear,
            focusRequester = focusRequester,
            enabled = !uiState.isSubmitting
        )
    }
}

/**
 * Renders an empty nickname with Done disabled, leaving isSubmitting at its default.
 */
@Preview(showBackground = true)
@Composable
private fun EditNicknameContentEmptyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        val uiState = EditNicknameUiState(
            nickname = "",
            isDoneEnabled = false,
        )
        // remember keeps one FocusRequester across recompositions instead of creating a new one
        // each time.
        val focusRequester = remember { FocusRequester() }
        EditNicknameContent(
            uiState = uiState,
            focusRequester = focusRequester,
            onClickBack = {},
            onClickDone = {},
            onNicknameChange = {},
            onClickClear = {}
        )
    }
}

/**
 * Renders a filled field while Done stays disabled.
 */
@Preview(showBackground = true)
@Composable
private fun EditNicknameContentInitialValuePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        val uiState = EditNicknameUiState(
            nickname = "Nickname",
            isDoneEnabled = false,
        )
        val focusRequester = remember { FocusRequester() }
        EditNicknameContent(
            uiState = uiState,
            focusRequester = focusRequester,
            onClickBack = {},
            onClickDone = {},
            onNicknameChange = {},
            onClickClear = {}
        )
    }
}

/**
 * Renders a different nickname with Done enabled, the only preview where the button is active.
 */
@Preview(showBackground = true)
@Composable
private fun EditNicknameContentEditedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        val uiState = EditNicknameUiState(
            nickname = "Nickname2",
            isDoneEnabled = true,
        )
        val focusRequester = remember { FocusRequester() }
        EditNicknameContent(
            uiState = uiState,
            focusRequester = focusRequester,
            onClickBack = {},
            onClickDone = {},
            onNicknameChange = {},
            onClickClear = {}
        )
    }
}
