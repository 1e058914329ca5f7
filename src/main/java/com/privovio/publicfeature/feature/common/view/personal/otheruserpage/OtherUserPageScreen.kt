/*
 * Hosts the other-user page: it collects the ViewModel's UI state with lifecycle awareness, passes
 * it to OtherUserPageContent, and turns each user action into an OtherUserPageUiRequest sent
 * through setUiRequest. On entering composition it requests LoadProfile. System back is sent as
 * ClickBack instead of being handled here. One-off uiEvent emissions are consumed in a
 * LaunchedEffect, which either calls onBack with the following-count delta or shows a short Toast
 * for a load, block, unblock or follow result.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiEvent
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiRequest
import kotlinx.coroutines.flow.collectLatest

/**
 * 他人頁 UI 入口。
 */
@Composable
fun OtherUserPageScreen(
    onBack: (Int) -> Unit,
    viewModel: OtherUserPageViewModel,
    modifier: Modifier = Modifier,
) {
    // Captured here because the event-collecting coroutine cannot read composition locals itself.
    val context = LocalContext.current
    // Collection pauses below the STARTED lifecycle state, so the page only recomposes from state
    // while visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Toast 文字於 composition 解析
    val loadFailText = stringResource(R.string.public_feature_feature_common_other_user_page_load_fail)
    val blockSuccessToastText = stringResource(R.string.public_feature_feature_common_other_user_page_block_success)
    val unblockSuccessToastText = stringResource(R.string.public_feature_feature_common_other_user_page_unblock_success)
    // Follow and unblock failures use the following-list and block-list strings rather than
    // strings specific to this page.
    val followFailToastText = stringResource(R.string.public_feature_feature_common_following_list_follow_fail)
    val blockFailToastText = stringResource(R.string.public_feature_feature_common_other_user_page_block_fail)
    val unblockFailToastText = stringResource(R.string.public_feature_feature_common_block_list_unblock_fail)

    // Back goes through the ViewModel so that it, not the screen, decides when to emit
    // NavigateBack and with what delta.
    BackHandler {
        viewModel.setUiRequest(OtherUserPageUiRequest.ClickBack)
    }

    // Keyed on Unit, so recomposition does not repeat it; only leaving and re-entering composition
    // triggers another load.
    LaunchedEffect(Unit) {
        viewModel.setUiRequest(OtherUserPageUiRequest.LoadProfile)
    }

    // Keyed on the ViewModel instance, so collection restarts only if a different ViewModel is
    // passed in.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is OtherUserPageUiEvent.NavigateBack ->
                    onBack(event.followingCountDelta)
                OtherUserPageUiEvent.ShowLoadFail ->
                    Toast.makeText(context, loadFailText, Toast.LENGTH_SHORT).show()
                OtherUserPageUiEvent.ShowBlockedToast ->
                    Toast.makeText(context, blockSuccessToastText, Toast.LENGTH_SHORT).show()
                OtherUserPageUiEvent.ShowUnblockedToast ->
                    Toast.makeText(context, unblockSuccessToastText, Toast.LENGTH_SHORT).show()
                OtherUserPageUiEvent.ShowFollowFail ->
                    Toast.makeText(context, followFailToastText, Toast.LENGTH_SHORT).show()
                OtherUserPageUiEvent.ShowBlockFail ->
                    Toast.makeText(context, blockFailToastText, Toast.LENGTH_SHORT).show()
                OtherUserPageUiEvent.ShowUnblockFail ->
                    Toast.makeText(context, unblockFailToastText, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Content holds no logic of its own; each callback maps one-to-one onto a request.
    OtherUserPageContent(
        uiState = state,
        onClickBack = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickBack) },
        onClickMore = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickMore) },
        onDismissMoreBottomSheet = { viewModel.setUiRequest(OtherUserPageUiRequest.DismissMoreBottomSheet) },
        onClickFollowToggle = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickFollowToggle) },
        onClickPrimaryUnblock = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickPrimaryUnblock) },
        onClickBlockFromSheet = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickBlockUser) },
        onClickUnblockFromSheet = { viewModel.setUiRequest(OtherUserPageUiRequest.ClickUnblockFromSheet) },
        onConfirmBlock = { viewModel.setUiRequest(OtherUserPageUiRequest.ConfirmBlock) },
        onDismissBlockConfirmDialog = { viewModel.setUiRequest(OtherUserPageUiRequest.DismissBlockConfirmDialog) },
        modifier = modifier,
    )
}
