/*
 * Defines the three brokerages and maps each one to the home pages it shows, a color resource, a
 * Compose color and an analytics tab parameter. Each mapping is an exhaustive when, so a new enum
 * entry makes every function handle it.
 */
package com.privovio.publicfeature.order

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.privovio.publicfeature.feature.analytics.model.event.order.home.OrderHome
import com.privovio.publicfeature.order.feature.home.HomePage

/**
 * 券商
 */
enum class Brokerage(val value: Int) {
    Pocket(0),
    VirtualTrade(1),
    ArenaCompetition(2)
}

/**
 * Only ArenaCompetition keeps the Rank page; Pocket and VirtualTrade get every HomePage entry
 * except Rank, in declared order.
 */
fun Brokerage.getHomePages() = when (this) {
    Brokerage.ArenaCompetition -> HomePage.entries
    Brokerage.Pocket, Brokerage.VirtualTrade -> HomePage.entries.filterNot { homePage ->
        homePage == HomePage.Rank
    }
}

fun Brokerage.getColorResId(): Int {
    return when (this) {
        Brokerage.ArenaCompetition -> R.color.order_color_3494d7
        Brokerage.Pocket -> R.color.order_color_f95868
        Brokerage.VirtualTrade -> R.color.order_color_cc6102
    }
}

@Composable
fun Brokerage.getColor() = colorResource(id = getColorResId())

fun Brokerage.toHomeLogEventParam(): OrderHome.Param.BrokerageTab {
    return when (this) {
        Brokerage.ArenaCompetition -> OrderHome.Param.BrokerageTab.ArenaCompetition
        Brokerage.Pocket -> OrderHome.Param.BrokerageTab.Pocket
        Brokerage.VirtualTrade -> OrderHome.Param.BrokerageTab.VirtualTrade
    }
}
