/*
 * Fixed composable lambdas show InvestmentStrategyContentBody in a loading state and in an error
 * state, plus a lone VipUpgradeButton. Every callback is a no-op. Because they are vals of an
 * object, each lambda is built once and the same instance is reused on every access.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleLoadException
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.newsfeed.view.articlecontent.data.InvestmentStrategyContentUiState

object ComposableSingletons {
    /**
     * Only workingState is passed, so every other state field comes from the constructor. All
     * eleven callbacks do nothing.
     */
    internal val lambda1844061597: @Composable () -> Unit = { InvestmentStrategyContentBody(
        state = InvestmentStrategyContentUiState(
            workingState = WorkingState.Loading
        ),
        onClickBack = { },
        onClickRetry = { },
        onClickDeeplink = { },
        onNavigateToStock = { },
        onCMoneyWebOpenUrl = { },
        onOutsideLinkIntercepted = { },
        onClickVipUpgrade = { },
        onVipUpgradeImpression = { },
        onShowGlobalMessage = { },
        onVipUpgradeDialogShow = { },
        onVipUpgradeGlobalMessageThrottleShow = { }
    ) }
    /**
     * This is the same body driven by WorkingState.Error, which carries an Unavailable load
     * exception. Retry, back and the other callbacks stay empty, so clicks have no effect.
     */
    internal val lambda315278071: @Composable () -> Unit = { InvestmentStrategyContentBody(
        state = InvestmentStrategyContentUiState(
            workingState = WorkingState.Error(InvestmentStrategyArticleLoadException.Unavailable())
        ),
        onClickBack = { },
        onClickRetry = { },
        onClickDeeplink = { },
        onNavigateToStock = { },
        onCMoneyWebOpenUrl = { },
        onOutsideLinkIntercepted = { },
        onClickVipUpgrade = { },
        onVipUpgradeImpression = { },
        onShowGlobalMessage = { },
        onVipUpgradeDialogShow = { },
        onVipUpgradeGlobalMessageThrottleShow = { }
    ) }
    /**
     * The upgrade button is rendered alone, and its click handler does nothing.
     */
    internal val lambda2076960403: @Composable () -> Unit = { VipUpgradeButton(onClickVipUpgrade = { }) }
}
