/*
 * Builds a tabbed competition screen with a top bar (back and share buttons) above a tab row and a
 * horizontal pager, one page per ArenaCompetitionTab entry. ArenaCompetitionScreen creates one
 * PagerState and hands it to both the page-entry logger and, through InternalScreen, to
 * ArenaCompetitionPager, so the tab row, pager and analytics all follow the same current page.
 * Tapping share logs a toolbar share event and asks the view model to share. Results come back on
 * the view model's event flow, where HandleUiEvent opens a share sheet or shows a toast.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition.ArenaCompetitionInformation
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.data.ArenaCompetitionEvent
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.ArenaInformationScreen
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.reward.ArenaCompetitionRewardScreen
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.publicfeature.order.ext.logArenaCompetitionInformationPageEntered
import com.privovio.publicfeature.order.ext.logArenaCompetitionInformationPageShared
import com.privovio.publicfeature.order.ext.redirectShare
import com.privovio.publicfeature.order.R
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ArenaCompetitionScreen(
    onBack: () -> Unit,
    viewModel: ArenaCompetitionViewModel = koinViewModel()
) {
    // Page index i maps to tabs[i] everywhere below, so the enum's declaration order is the page
    // order.
    val tabs = ArenaCompetitionTab.entries.toTypedArray()
    // The count lambda reads tabs.size, which stays fixed at the number of enum entries.
    val pagerState = rememberPagerState(
        pageCount = { tabs.size }
    )

    // Its effect runs after composition, logging the first page and then every page change.
    EnterPageLogEvent(tabs, pagerState)
    InternalScreen(
        tabs = tabs,
        onBack = onBack,
        onClickRightButton = {
            analyticsAdapter.logArenaCompetitionInformationPageShared(
                tab = ArenaCompetitionInformation.Param.ShareTab.Toolbar
            )
            viewModel.shareCompetition()
        },
        pagerState = pagerState,
        pageContent = { page ->
            when (tabs[page]) {
                ArenaCompetitionTab.Information -> {
                    ArenaInformationScreen(
                        showRegisterState = true,
                        modifier = Modifier
                            .fillMaxSize()
                    )
                }

                ArenaCompetitionTab.Reward -> {
                    ArenaCompetitionRewardScreen(
                        modifier = Modifier
                            .fillMaxSize()
                    )
                }
            }
        }
    )

    // Event collection lasts as long as this screen stays in composition.
    HandleUiEvent(
        viewModel.event
    )
}

@Composable
private fun InternalScreen(
    tabs: Array<ArenaCompetitionTab>,
    onBack: () -> Unit,
    onClickRightButton: () -> Unit,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState(pageCount = { tabs.size }),
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // These insets go to the Scaffold as contentWindowInsets, so the paddingValues given to the
    // content account for them.
    val safeDrawing = WindowInsets.safeDrawing
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            CenterTextAppBar(
                text = stringResource(
                    id = R.string.order_virtual_trade_competition
                ),
                onDismiss = onBack,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = WindowInsets.safeDrawing.asPaddingValues().calculateTopPadding()),
                rightButtonPainter = painterResource(R.drawable.pocket_ic_share),
                onClickRightButton = onClickRightButton
            )
        },
        backgroundColor = colorResource(
            R.color.order_color_252525
        ),
        contentWindowInsets = safeDrawing
    ) { paddingValues ->
        ArenaCompetitionPager(
            tabs = tabs,
            modifier = Modifier
                .padding(paddingValues),
            pagerState = pagerState,
            pageContent = pageContent
        )
    }
}

@Composable
internal fun ArenaCompetitionPager(
    tabs: Array<ArenaCompetitionTab>,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState(pageCount = { tabs.size }),
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // The scope is tied to this composable, so a running tab-click animation is cancelled when the
    // pager leaves composition.
    val scope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .fillMaxSize()
    ) {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .height(40.dp),
            backgroundColor = colorResource(R.color.order_color_252525),
            contentColor = Color.White
        ) {
            tabs.forEachIndexed { index, arenaCompetitionTab ->
                Tab(
                    selected = index == pagerState.currentPage,
                    onClick = {
                        scope.launch {
                            // animateScrollToPage suspends, hence the coroutine. A second tap
                            // starts a new scroll that supersedes the running one.
                            pagerState.animateScrollToPage(
                                page = index
                            )
                        }
                    },
                    unselectedContentColor = colorResource(R.color.order_color_808080)
                ) {
                    Text(
                        text = arenaCompetitionTab.title,
                        fontSize = 18.sp
                    )
                }
            }
        }
        // The pager shares pagerState with the tab row, so taps and swipes stay in sync.
        // pageContent receives the page index.
        HorizontalPager(
            state = pagerState,
            pageContent = pageContent
        )
    }
}

@Composable
private fun HandleUiEvent(
    eventFlow: SharedFlow<ArenaCompetitionEvent>
) {
    val context = LocalContext.current
    // Keyed on Unit, so both collectors start once and are not restarted by recomposition.
    LaunchedEffect(key1 = Unit) {
        // Each event type gets its own collector. A SharedFlow delivers every emission to all
        // collectors, and filterIsInstance drops the other type.
        launch {
            eventFlow
                .filterIsInstance<ArenaCompetitionEvent.ShareCompetition>()
                .collectLatest {
                    // The share text joins content and short link with a newline. For example,
                    // content "Join us" and link "abc" give "Join us\nabc".
                    context.redirectShare(
                        it.competitionName,
                        it.content + "\n" + it.shortLink
                    )
                }
        }
        launch {
            eventFlow
                .filterIsInstance<ArenaCompetitionEvent.ShareError>()
                .collectLatest {
                    // Any ShareError shows the same fixed message briefly.
                    Toast
                        .makeText(context, "\u53d6\u5f97\u5206\u4eab\u9023\u7d50\u932f\u8aa4", Toast.LENGTH_SHORT)
                        .show()
                }
        }
    }
}

@Composable
private fun EnterPageLogEvent(
    tabs: Array<ArenaCompetitionTab>,
    pagerState: PagerState
) {
    // Keyed on currentPage, so it runs on first composition and again whenever the current page
    // changes; returning to a tab logs it again.
    LaunchedEffect(key1 = pagerState.currentPage) {
        val tab = tabs[pagerState.currentPage]
        val param = when (tab) {
            ArenaCompetitionTab.Information -> ArenaCompetitionInformation.Param.PageTab.Information
            // The Reward tab is reported under the Prize page parameter.
            ArenaCompetitionTab.Reward -> ArenaCompetitionInformation.Param.PageTab.Prize
        }
        analyticsAdapter.logArenaCompetitionInformationPageEntered(param)
    }
}

@Preview
@Composable
private fun ArenaCompetitionScreenPreview() {
    // The preview uses the default pager state and empty page content, so only the top bar and tab
    // row render.
    val tabs = ArenaCompetitionTab.entries.toTypedArray()
    InternalScreen(
        tabs = tabs,
        onBack = {},
        onClickRightButton = {},
        pageContent = {}
    )
}
