/*
 * Builds a PersonalPageContent with a fixed PersonalPageUiState, including nested stats, and no-op
 * handlers for every callback, so the content renders from constant data with no view model or
 * navigation behind it.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageStatsUiState
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiState

/**
 * Holds the lambda in a top-level value, so the same composable block is reused wherever it is
 * referenced.
 */
internal val personalPageContentLambda: @Composable () -> Unit = {
    PersonalPageContent(
        uiState = PersonalPageUiState(
            "\u7c4cK\u9435\u7c89",
            "",
            222,
            true,
            PersonalPageStatsUiState(
                sales = 88000,
                revenue = 8800000,
                subscriptionCost = 888,
                subscribers = 8
            )
        ),
        onBackClick = {},
        onFreeSubscriptionFaqClick = {},
        onEditMemberProfileClick = {},
        onEditProfileClick = {},
        onBlockClick = {},
        onFollowerClick = {},
        onFollowingClick = {},
        onLogoutClick = {}
    )
}
