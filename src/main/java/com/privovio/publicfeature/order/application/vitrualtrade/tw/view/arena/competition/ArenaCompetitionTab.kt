/*
 * Lists the arena competition screen's pages in tab order. Each page holds a string resource id
 * that becomes its title only inside composition.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.R

/**
 * 擂台賽標籤頁面
 *
 * 定義擂台賽畫面的兩個主要分頁：
 * - [Information]: 比賽基本資訊頁
 * - [Reward]: 比賽獎勵頁
 */
internal enum class ArenaCompetitionTab(
    @param:StringRes private val titleResId: Int
) {

    /**
     * 比賽基本資訊標籤頁
     */
    Information(
        titleResId = R.string.pocket_basic_information
    ),

    /**
     * 比賽獎勵標籤頁
     */
    Reward(
        titleResId = R.string.pocket_competition_reward
    );

    val title: String
        @Composable
        get() = stringResource(titleResId)
}
