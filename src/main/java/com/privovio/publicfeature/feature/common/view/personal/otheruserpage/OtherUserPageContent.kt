/*
 * Draws another member's profile page from one OtherUserPageUiState and passes every tap back to
 * the caller through the lambda parameters, so it keeps no state of its own. A full-height column
 * stacks the top bar, the avatar and action row, the stats, a divider and a feed area that takes
 * the remaining height. The more-actions sheet and the block confirmation dialog are emitted after
 * that column, and their isVisible flags from the state decide whether they appear. The
 * isBlockedByMe flag drives the whole page: it picks the unblock or follow button, is passed to
 * the stats and the sheet, and shows a hint in the feed area. Two previews render the normal and
 * the blocked layouts.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.BlockConfirmDialog
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserFollowButton
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserMoreActionSheet
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserPageAvatar
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserPageNickname
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserPageStats
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserPageTopBar
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.OtherUserUnblockBigButton
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 他人個人頁主要內容區
 * Top bar、頭像/暱稱/動作、stats、feed 區
 */
@Composable
fun OtherUserPageContent(
    uiState: OtherUserPageUiState,
    onClickBack: () -> Unit,
    onClickMore: () -> Unit,
    onDismissMoreBottomSheet: () -> Unit,
    onClickFollowToggle: () -> Unit,
    onClickPrimaryUnblock: () -> Unit,
    onClickBlockFromSheet: () -> Unit,
    onClickUnblockFromSheet: () -> Unit,
    onConfirmBlock: () -> Unit,
    onDismissBlockConfirmDialog: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalExtensionColorScheme.current
    // Because this column fills the whole size and only the feed Box carries weight(1f), the
    // header, stats and divider keep their natural height and the feed area gets whatever height
    // is left.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(scheme.surfaceBackground1),
    ) {
        // The nickname is used twice: here as the top bar title and again in the nickname
        // component in the row below.
        OtherUserPageTopBar(
            title = uiState.nickname,
            onClickBack = onClickBack,
            onClickMore = onClickMore,
        )

        // Avatar + nickname + action row
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp,
                bottom = 12.dp,
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            OtherUserPageAvatar(uiState.avatarUrl)
            // weight(1f) gives this column all the row width left after the avatar and the 16dp
            // spacing, so a long nickname cannot push the row past the screen edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OtherUserPageNickname(
                    level = uiState.level,
                    nickname = uiState.nickname,
                    isVerified = uiState.isVerified,
                )
                // While the user is blocked, the follow button is not shown at all, so isFollowing
                // has no visible effect until isBlockedByMe turns false.
                if (uiState.isBlockedByMe) {
                    OtherUserUnblockBigButton(onClick = onClickPrimaryUnblock)
                } else {
                    OtherUserFollowButton(
                        isFollowing = uiState.isFollowing,
                        onClick = onClickFollowToggle,
                    )
                }
            }
        }

        // The stats take the blocked flag along with the data, so the caller does not need to
        // clear the stats itself when blocking.
        OtherUserPageStats(
            stats = uiState.stats,
            isBlockedByMe = uiState.isBlockedByMe,
        )

        // A Spacer that is 1dp high with a background color serves as the divider line between the
        // stats and the feed area.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(scheme.borderPrimary),
        )

        // Feed 區
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // When the user is not blocked, nothing is drawn inside this box, so the weighted area
            // stays as empty space in the surface color.
            if (uiState.isBlockedByMe) {
                BlockedFeedHint()
            }
        }
    }

    // More bottom sheet
    OtherUserMoreActionSheet(
        isVisible = uiState.isMoreBottomSheetVisible,
        isBlockedByMe = uiState.isBlockedByMe,
        onDismiss = onDismissMoreBottomSheet,
        onClickBlockUser = onClickBlockFromSheet,
        onClickUnblock = onClickUnblockFromSheet,
    )

    // Block confirm dialog
    BlockConfirmDialog(
        isVisible = uiState.isBlockConfirmDialogVisible,
        onDismiss = onDismissBlockConfirmDialog,
        onConfirm = onConfirmBlock,
    )
}

/**
 * Shows the centered blocked-feed message in the tertiary text color. With 14.textDp and a
 * lineHeight of 1.4.em, each line is 14 × 1.4 = 19.6 units tall.
 */
@Composable
private fun BlockedFeedHint(
    modifier: Modifier = Modifier,
) {
    val scheme = LocalExtensionColorScheme.current
    Text(
        text = stringResource(
            R.string.public_feature_feature_common_other_user_page_blocked_hint,
        ),
        modifier = modifier.padding(horizontal = 16.dp),
        color = scheme.textAndIconTertiary,
        fontSize = 14.textDp,
        textAlign = TextAlign.Center,
        lineHeight = 1.4.em,
    )
}

/**
 * Preview of the normal state. Every other field keeps its default, and isFollowing is true, so
 * the follow button shows its following state.
 */
@Preview
@Composable
private fun OtherUserPageContentPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OtherUserPageContent(
            uiState = OtherUserPageUiState(memberId = 1L, nickname = "範例使用者", isFollowing = true),
            onClickBack = {},
            onClickMore = {},
            onDismissMoreBottomSheet = {},
            onClickFollowToggle = {},
            onClickPrimaryUnblock = {},
            onClickBlockFromSheet = {},
            onClickUnblockFromSheet = {},
            onConfirmBlock = {},
            onDismissBlockConfirmDialog = {},
        )
    }
}

@Preview
@Composable
private fun OtherUserPageContentBlockedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The copy sets isFollowing to false and isBlockedByMe to true. As a result, the unblock
        // button replaces the follow button and the feed area shows BlockedFeedHint.
        OtherUserPageContent(
            uiState = OtherUserPageUiState(memberId = 1L, nickname = "範例使用者", isFollowing = true).copy(
                isFollowing = false,
                isBlockedByMe = true,
            ),
            onClickBack = {},
            onClickMore = {},
            onDismissMoreBottomSheet = {},
            onClickFollowToggle = {},
            onClickPrimaryUnblock = {},
            onClickBlockFromSheet = {},
            onClickUnblockFromSheet = {},
            onConfirmBlock = {},
            onDismissBlockConfirmDialog = {},
        )
    }
}
