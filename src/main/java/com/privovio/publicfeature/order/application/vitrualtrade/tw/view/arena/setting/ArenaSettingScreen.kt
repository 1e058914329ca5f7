/*
 * Builds the arena competition settings screen: a scaffold with a titled top bar and a tabbed
 * pager whose page content is chosen per tab. The public composable wires the view model and the
 * tab pages into a private layout composable, which the preview also renders with empty callbacks.
 * Tapping the top bar's right button only asks the view model for a CRM link. A separate handler
 * collects the view model's events and opens that link in an external activity when a redirect
 * event arrives.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.setting

import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.ArenaCompetitionPager
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.ArenaCompetitionTab
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.ArenaInformationScreen
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.reward.ArenaCompetitionRewardScreen
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.setting.data.ArenaSettingEvent
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.publicfeature.order.ext.isWebUrlValid

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ArenaSettingScreen(
    onBack: () -> Unit,
    viewModel: ArenaSettingViewModel = koinViewModel(),
) {
    // Built from every enum entry in declaration order; the pager's page index is looked up in
    // this same array, so page i always shows tabs[i].
    val tabs = ArenaCompetitionTab.entries.toTypedArray()
    ArenaSettingScreen(
        tabs = tabs,
        onBack = onBack,
        onContactCrm = {
            viewModel.getCrmLink()
        },
        pageContent = { index ->
            when (tabs[index]) {
                // The when has a branch per tab, so any new tab entry needs its own branch here.
                ArenaCompetitionTab.Information -> {
                    ArenaInformationScreen(
                        false,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                ArenaCompetitionTab.Reward -> {
                    ArenaCompetitionRewardScreen(
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    )
    // Runs beside the layout so redirect events answering getCrmLink are acted on; without it the
    // CRM button would have no visible effect.
    HandleEvent(eventFlow = viewModel.event)
}


@Composable
private fun ArenaSettingScreen(
    tabs: Array<ArenaCompetitionTab>,
    onBack: () -> Unit,
    onContactCrm: () -> Unit,
    modifier: Modifier = Modifier,
    pageContent: @Composable PagerScope.(pageIndex: Int) -> Unit,
) {
    // The content padding is passed on to the pager so pages start below the top bar.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            CenterTextAppBar(
                text = stringResource(id = R.string.order_virtual_trade_competition),
                onDismiss = onBack,
                modifier = modifier.fillMaxWidth(),
                rightButtonPainter = painterResource(id = R.drawable.order_ic_crm),
                onClickRightButton = onContactCrm,
            )
        },
        backgroundColor = colorResource(id = R.color.order_color_252525)
    ) { paddingValues ->
        ArenaCompetitionPager(
            tabs = tabs,
            modifier = Modifier.padding(paddingValues),
            pageContent = pageContent
        )
    }
}

@Composable
private fun HandleEvent(eventFlow: SharedFlow<ArenaSettingEvent>) {
    val context = LocalContext.current
    // The Unit key starts the collector once when this composable enters composition and cancels
    // it when it leaves; a later eventFlow instance would not be picked up, and only events
    // emitted or replayed while collecting arrive.
    LaunchedEffect(Unit) {
        launch {
            // Keeps redirect events only, maps each to its URL, drops URLs failing isWebUrlValid
            // and starts an ACTION_VIEW intent for the rest; collect() suspends until the effect
            // is cancelled.
            eventFlow.filterIsInstance<ArenaSettingEvent.RedirectCrm>()
                .map { it.url }
                .filter { it.isWebUrlValid() }
                .onEach { url ->
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                .collect()
        }
    }
}

@Preview
@Composable
private fun ArenaSettingScreenPreview() {
    // Renders the layout alone, so no view model, page content or events are involved.
    val tabs = ArenaCompetitionTab.entries.toTypedArray()
    ArenaSettingScreen(
        tabs = tabs,
        onBack = {
        },
        onContactCrm = {
        },
        pageContent = {
        }
    )
}
