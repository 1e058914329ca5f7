/*
 * Renders a member's authorized media list as a Compose screen driven by a view model's state
 * flow, and sends user actions back to that view model as UI requests.
 * MemberAuthorizedMediaListScreen collects the state and passes its list data, scroll flag and
 * working state to InternalScreen, which picks an error, loading, empty or list view. The list
 * view asks for the next page once it can no longer scroll forward while the fetch status reports
 * a next page. When state asks, it scrolls to the top and then reports that it has done so.
 * One-off events such as a media click or a load error arrive on a separate event flow and are
 * handled in HandleEvent, which opens a custom tab or a detail page, or shows a toast.
 */
package com.privovio.publicfeature.feature.media.view.member.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.extension.createDefaultCustomTabsIntent
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.extension.logVideoPurchasedOpened
import com.privovio.publicfeature.feature.media.model.fetch.MediaFetchStatus
import com.privovio.publicfeature.feature.media.model.manager.media.data.PaidMediaDetailPageContractInputData
import com.privovio.publicfeature.feature.media.view.member.common.MemberAuthorizedMediaItem
import com.privovio.publicfeature.feature.media.view.member.list.composable.LiveItemNotReadyDialog
import com.privovio.publicfeature.feature.media.view.member.list.composable.MemberAuthorizedMediaDateTimeView
import com.privovio.publicfeature.feature.media.view.member.list.composable.MemberAuthorizedMediaPreviewImage
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListData
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListUiRequest
import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListUiEvent
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF292929
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun MemberAuthorizedMediaListScreen(
    modifier: Modifier = Modifier,
    viewModel: MemberAuthorizedMediaListViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // changes made while the screen is in the background show up on return.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val mediaListData = state.mediaListData
    val needScrollToLatest = state.isNeedScrollToLatest
    val workingState = state.workingState
    // Logs the opened-video analytics event for the item's mediaId, then forwards the click as a
    // request. Navigation happens only when the view model emits a ClickMedia event, which
    // HandleEvent receives.
    val onClickItem = { item: MemberAuthorizedMediaItem ->
        analyticsAdapter.logVideoPurchasedOpened(item.mediaId)
        viewModel.setUiRequest(MemberAuthorizedMediaListUiRequest.ClickMediaItem(item))
    }
    val onLoadMore = {
        viewModel.setUiRequest(MemberAuthorizedMediaListUiRequest.LoadMoreMedia)
    }
    // LiveListLoadedView calls this only after it has scrolled to the first item, so the view
    // model learns that the isNeedScrollToLatest request has been served.
    val onCompleteScroll = {
        viewModel.setUiRequest(MemberAuthorizedMediaListUiRequest.OnCompleteScroll)
    }
    InternalScreen(
        mediaListData = mediaListData,
        isNeedScrollToLatest = needScrollToLatest,
        workingState = workingState,
        onClickItem = onClickItem,
        onLoadMore = onLoadMore,
        onCompleteScroll = onCompleteScroll,
        modifier = modifier
    )

    // The dialog is composed beside the list whatever the working state is; whether anything shows
    // depends on LiveItemNotReadyDialog and the dialogInfo passed in. Dismissing it sends
    // CloseLiveNotReadyDialog.
    val liveNotReadyDialogInfo = state.liveNotReadyDialogInfo
    LiveItemNotReadyDialog(
        dialogInfo = liveNotReadyDialogInfo,
        onDismissRequest = {
            viewModel.setUiRequest(MemberAuthorizedMediaListUiRequest.CloseLiveNotReadyDialog)
        }
    )

    // Handle UI event
    HandleEvent(viewModel = viewModel)
}

@Composable
internal fun InternalScreen(
    mediaListData: MemberAuthorizedMediaListData,
    isNeedScrollToLatest: Boolean,
    workingState: WorkingState,
    onClickItem: (MemberAuthorizedMediaItem) -> Unit,
    onLoadMore: () -> Unit,
    onCompleteScroll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Idle draws nothing, so the area stays blank until the state moves on. Error shows ErrorView
    // without using the error's contents.
    when (workingState) {
        is WorkingState.Error -> ErrorView(modifier = modifier)

        WorkingState.Idle -> {
            // No-op
        }

        WorkingState.Loading -> LoadingScreen(modifier = modifier)

        WorkingState.Loaded -> {
            // An empty list in the Loaded state shows the empty message instead, so
            // LiveListLoadedView only runs with at least one item.
            if (mediaListData.mediaList.isNotEmpty()) {
                LiveListLoadedView(
                    mediaListData = mediaListData,
                    isNeedScrollToLatest = isNeedScrollToLatest,
                    onClickItem = onClickItem,
                    onLoadMore = onLoadMore,
                    onCompleteScroll = onCompleteScroll,
                    modifier = modifier
                )
            } else {
                MediaListLoadedEmptyView(modifier = modifier)
            }
        }
    }
}

@Composable
private fun MediaListLoadedEmptyView(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_media_authorized_list_empty),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun LiveListLoadedView(
    mediaListData: MemberAuthorizedMediaListData,
    isNeedScrollToLatest: Boolean,
    onClickItem: (MemberAuthorizedMediaItem) -> Unit,
    onLoadMore: () -> Unit,
    onCompleteScroll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // listState is remembered inside this branch. Leaving the loaded-with-items branch, for
    // example to Loading, drops the scroll position, and the list starts again at the top on
    // return.
    val listState = rememberLazyListState()
    // Reading canScrollForward during composition makes this composable recompose when that value
    // changes, which lets it act as a key for the paging effect.
    val canScrollForward = listState.canScrollForward
    // The paging check restarts whenever canScrollForward or fetchStatus changes. For example, if
    // ten items fit on screen, the list cannot scroll forward, so a HasMedia status with
    // hasNextPage set triggers onLoadMore at once. If the next page still leaves the list short, a
    // later change in either key reruns the check.
    LaunchedEffect(canScrollForward, mediaListData.fetchStatus) {
        // Any status other than HasMedia ends the effect without asking for more.
        val fetchStatus = mediaListData.fetchStatus as? MediaFetchStatus.HasMedia ?: return@LaunchedEffect
        // Reads the live listState value rather than the captured key, so the check reflects the
        // position when the effect actually runs.
        if (!listState.canScrollForward && fetchStatus.hasNextPage) {
            onLoadMore()
        }
    }
    // Keying on the list size as well as the flag reruns the scroll when items are added while the
    // flag is still set, not only when the flag flips.
    LaunchedEffect(
        key1 = isNeedScrollToLatest, key2 = mediaListData.mediaList.size
    ) {
        // scrollToItem suspends until the jump is done, so onCompleteScroll only follows a
        // finished scroll. If a key change cancels the effect first, completion is not reported
        // and the restarted effect tries again.
        if (isNeedScrollToLatest && mediaListData.mediaList.isNotEmpty()) {
            listState.scrollToItem(0)
            onCompleteScroll()
        }
    }
    // The nested scroll interop connection passes this list's scrolling to an enclosing View-based
    // nested scrolling parent.
    LazyColumn(
        modifier = modifier
            .nestedScroll(connection = rememberNestedScrollInteropConnection()),
        state = listState,
        contentPadding = PaddingValues(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // No key is given, so rows are identified by their position in mediaList.
        items(mediaListData.mediaList) { mediaItem ->
            MemberAuthorizedMediaItemView(
                item = mediaItem,
                onClickItem = onClickItem,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
internal fun MemberAuthorizedMediaItemView(
    item: MemberAuthorizedMediaItem,
    onClickItem: (MemberAuthorizedMediaItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the click and ripple area covers the whole padded row on
    // its dark background.
    Row(
        modifier = modifier
            .background(color = ColorFF292929)
            .clickable { onClickItem(item) }
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The weights 6 and 4 split the width left after the 8dp spacing between text and preview
        // image in a 60 to 40 ratio.
        Column(
            modifier = Modifier.weight(weight = 6f),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth(),
                color = ColorFFFFFFFF,
                fontSize = 16.textDp,
                lineHeight = 1.2.em,
                fontWeight = FontWeight.Medium,
            )
            MemberAuthorizedMediaDateTimeView(
                sourceType = item.sourceType,
                startTime = item.startTime,
                expireTime = item.expireTime,
                modifier = Modifier.fillMaxWidth()
            )
        }
        MemberAuthorizedMediaPreviewImage(
            previewImageUrl = item.previewImageUrl,
            modifier = Modifier
                .weight(weight = 4f)
        )
    }
}

@Composable
private fun HandleEvent(
    viewModel: MemberAuthorizedMediaListViewModel,
) {
    // This context is used both to start activities and to show toasts for the events below.
    val context = LocalContext.current
    // Keyed on Unit, the collector starts once when HandleEvent enters composition and stops when
    // it leaves. collectLatest would cancel handling of an event if a newer one arrived.
    LaunchedEffect(key1 = Unit) {
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is MemberAuthorizedMediaListUiEvent.ClickMedia -> {
                    val item = event.item
                    // UnitMedia items open mediaPlayUrl in the custom tab activity, using the JWT
                    // exchange mode with login required. Every other source type goes to the paid
                    // media detail page by mediaId.
                    if (item.sourceType == MediaSourceType.UnitMedia) {
                        val intent = CMoneyCustomTabActivity.createIntent(
                            context,
                            item.mediaPlayUrl,
                            WebLaunchMode.CMoney.ExchangeModeWeb.JWT(needLogin = true),
                            context.createDefaultCustomTabsIntent()
                        )
                        context.startActivity(intent)
                    } else {
                        val paidMediaDetailPageContract =
                            viewModel.manager.paidMediaDetailPageContract
                        // When the manager has no detail page contract, a click on a non-UnitMedia
                        // item opens nothing.
                        if (paidMediaDetailPageContract != null) {
                            val intent = paidMediaDetailPageContract.createIntent(
                                context,
                                PaidMediaDetailPageContractInputData(mediaId = item.mediaId),
                            )
                            context.startActivity(intent)
                        }
                    }
                }

                is MemberAuthorizedMediaListUiEvent.LoadMediaError -> {
                    // Load errors are shown only as a toast with the event's message; the screen's
                    // working state is left to the view model.
                    context.toast(event.errorMessage)
                }
            }
        }
    }
}

@Preview(name = "Loading Screen")
@Composable
private fun InternalLoadingScreenPreview() {
    PublicFeatureTheme {

    }
}

@Preview(name = "Error Screen")
@Composable
private fun InternalErrorScreenPreview() {
    PublicFeatureTheme {

    }
}

@Preview(name = "Loaded Screen with empty item")
@Composable
private fun InternalLoadedScreenWithEmptyItemPreview() {
    PublicFeatureTheme {

    }
}

@Preview(name = "Loaded Screen with items")
@Composable
private fun InternalLoadedScreenWithItemsPreview() {
    PublicFeatureTheme {

    }
}
