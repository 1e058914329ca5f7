/*
 * Connects a following-list view model to its content composable. User actions become
 * FollowingListUiRequest values sent through setUiRequest. UI state is collected with lifecycle
 * awareness, and one-off uiEvent values become navigation callbacks or short toasts. Both the
 * system back press and the toolbar back button go through the view model, and the NavigateBack
 * event carries the following-count delta to onBack.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListTab
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListUiEvent
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListUiRequest
import kotlinx.coroutines.flow.collectLatest

@Composable
fun FollowingListScreen(
    initialTab: FollowingListTab,
    onBack: (deltaFollowingCount: Int) -> Unit,
    onNavigateToUserPage: (memberId: Long) -> Unit,
    viewModel: FollowingListViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // These are resolved during composition because stringResource is composable and cannot be
    // called inside the LaunchedEffect coroutine below.
    val displayLoadFail = stringResource(R.string.public_feature_feature_common_following_list_load_fail)
    val displayFollowFail = stringResource(R.string.public_feature_feature_common_following_list_follow_fail)

    BackHandler {
        viewModel.setUiRequest(FollowingListUiRequest.ClickBack)
    }

    // The Unit key makes this run once each time the screen enters composition, not on
    // recomposition, so LoadInitial with initialTab is sent once per entry.
    LaunchedEffect(Unit) {
        viewModel.setUiRequest(FollowingListUiRequest.LoadInitial(initialTab))
    }

    // Keyed on viewModel, so a different view model instance restarts collection. The handlers
    // below do not suspend, so collectLatest does not cut any of them short.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is FollowingListUiEvent.NavigateBack -> onBack(event.followingCountDelta)
                is FollowingListUiEvent.NavigateToUserPage -> onNavigateToUserPage(event.memberId)
                FollowingListUiEvent.ShowLoadFail -> {
                    Toast.makeText(context, displayLoadFail, Toast.LENGTH_SHORT).show()
                }

                FollowingListUiEvent.ShowFollowActionFail -> {
                    Toast.makeText(context, displayFollowFail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    FollowingListContent(
        uiState = state.value,
        onClickBack = {
            viewModel.setUiRequest(FollowingListUiRequest.ClickBack)
        },
        onSelectTab = {
            viewModel.setUiRequest(FollowingListUiRequest.SelectTab(it))
        },
        onClickFollowToggle = {
            viewModel.setUiRequest(FollowingListUiRequest.ClickFollowToggle(it))
        },
        onClickUser = {
            viewModel.setUiRequest(FollowingListUiRequest.ClickUser(it))
        },
        onLoadMore = {
            viewModel.setUiRequest(FollowingListUiRequest.LoadMoreCurrentTab)
        },
        modifier = modifier
    )
}
