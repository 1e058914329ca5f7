/*
 * Shows the block list screen by joining a view model to a stateless content composable. Each user
 * action in the content becomes a request sent to the view model. The view model sends back state,
 * which is rendered on each change, and one-off events, which this screen turns into navigation or
 * toasts.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.personal.blocklist.data.BlockListUiEvent
import com.privovio.publicfeature.feature.common.view.personal.blocklist.data.BlockListUiRequest
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun BlockListScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BlockListViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so state changes are not drawn while
    // the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // These strings are resolved during composition because stringResource is composable and
    // cannot be called inside the event-collecting coroutine below.
    val displayLoadFail = stringResource(R.string.public_feature_feature_common_block_list_load_fail)
    val displayUnblockSuccess = stringResource(R.string.public_feature_feature_common_block_list_unblock_success)
    val displayUnblockFail = stringResource(R.string.public_feature_feature_common_block_list_unblock_fail)

    // The Unit key runs the initial load once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.setUiRequest(BlockListUiRequest.LoadBlockList)
    }

    // Keyed on the view model, so collection restarts only if a different instance is passed.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collectLatest {
            when (it) {
                BlockListUiEvent.NavigateBack -> onBack()
                BlockListUiEvent.ShowLoadFail -> {
                    Toast.makeText(context, displayLoadFail, Toast.LENGTH_SHORT).show()
                }
                BlockListUiEvent.ShowUnblockSuccess -> {
                    Toast.makeText(context, displayUnblockSuccess, Toast.LENGTH_SHORT).show()
                }
                BlockListUiEvent.ShowUnblockFail -> {
                    Toast.makeText(context, displayUnblockFail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    BlockListContent(
        uiState = state,
        onClickBack = { viewModel.setUiRequest(BlockListUiRequest.ClickBack) },
        onClickUnblock = { id -> viewModel.setUiRequest(BlockListUiRequest.ClickUnblock(id)) },
        onLoadMore = { viewModel.setUiRequest(BlockListUiRequest.LoadMoreBlockList) },
        modifier = modifier
    )
}
