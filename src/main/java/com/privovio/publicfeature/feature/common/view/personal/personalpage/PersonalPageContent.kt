/*
 * Renders a personal page screen from one PersonalPageUiState plus callback lambdas, and holds no
 * state of its own. Data flows one way: fields of the state feed the top bar, avatar, nickname row
 * and stats, while every user action is passed up through a callback. The caller must answer those
 * callbacks with a new uiState. For example, the more sheet hides only once
 * isMoreBottomSheetVisible turns false after onDismissMoreBottomSheet.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageAvatar
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageMoreBottomSheet
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageNickname
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageStats
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.PersonalPageTopBar
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 個人-個人頁
 * @param uiState 個人頁面狀態
 * @param onClickBack 點擊返回按鈕
 * @param onClickMore 點擊更多
 * @param onClickCamera 點選相機
 * @param onClickEditNickname 點選編輯暱稱
 * @param onDismissMoreBottomSheet 點選外部隱藏其他資訊 bottom sheet
 * @param onClickViewBlockList 點選查看黑名單
 * @param onClickFollowerCount 點選粉絲數
 * @param onClickFollowingCount 點選追蹤數
 * @param modifier Modifier
 */
@Composable
fun PersonalPageContent(
    uiState: PersonalPageUiState,
    onClickBack: () -> Unit,
    onClickMore: () -> Unit,
    onClickCamera: () -> Unit,
    onClickEditNickname: () -> Unit,
    onDismissMoreBottomSheet: () -> Unit,
    onClickViewBlockList: () -> Unit,
    onClickFollowerCount: () -> Unit,
    onClickFollowingCount: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once, so the background and the divider both take their colors from the same extension
    // color scheme of the surrounding theme.
    val scheme = LocalExtensionColorScheme.current
    // Fills all available space and stacks children from the top, so whatever space is left below
    // the divider shows the surfaceBackground1 color.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(scheme.surfaceBackground1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PersonalPageTopBar(onClickBack = onClickBack, onClickMore = onClickMore)

        // Avatar and nickname sit side by side, 16dp apart and centered vertically. The bottom
        // padding is 12dp instead of 16dp, which shortens the gap before the stats.
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PersonalPageAvatar(avatarUrl = uiState.avatarUrl, onClickCamera = onClickCamera)

            PersonalPageNickname(
                level = uiState.level,
                nickname = uiState.nickname,
                isVerified = uiState.isVerified,
                onClickEdit = onClickEditNickname,
            )
        }

        // The stats object is passed through unchanged, and both count taps go straight to the
        // caller.
        PersonalPageStats(
            stats = uiState.stats,
            onClickFollowerCount = onClickFollowerCount,
            onClickFollowingCount = onClickFollowingCount,
        )

        // A full-width 1dp line in borderPrimary separates the header block from the empty space
        // below it.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(scheme.borderPrimary),
        )
    }

    // Emitted outside the Column, so it is not laid out as one of the stacked children. It is
    // shown or hidden only from uiState, and a dismiss just notifies the caller.
    PersonalPageMoreBottomSheet(
        isVisible = uiState.isMoreBottomSheetVisible,
        onDismiss = onDismissMoreBottomSheet,
        onClickViewBlockList = onClickViewBlockList,
    )
}

@Composable
private fun PersonalPageContentPreview() =
    PublicFeatureTheme(ThemeType.ChipK) {
        // Only nickname and avatarUrl are set, so every other state field takes its constructor
        // default, and all callbacks do nothing.
        PersonalPageContent(
            uiState = PersonalPageUiState(
                nickname = "test",
                avatarUrl = "https://images.unsplash.com/photo-1589791917581-ba98e251d1d4?ixlib=rb-4.0.3&ixid=MnwxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=500&q=60",
            ),
            onClickBack = {},
            onClickMore = {},
            onClickCamera = {},
            onClickEditNickname = {},
            onDismissMoreBottomSheet = {},
            onClickViewBlockList = {},
            onClickFollowerCount = {},
            onClickFollowingCount = {},
        )
    }
