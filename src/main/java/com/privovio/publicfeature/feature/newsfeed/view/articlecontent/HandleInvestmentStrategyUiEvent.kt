/*
 * Handles one investment-strategy article UI event. Stock navigation and sharing first log an
 * analytics event under the same screen label. VIP upgrade calls its callback directly, and an
 * error shows a toast. Navigation goes through the caller's callbacks, while sharing and toasts
 * use the passed Context.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

import android.content.Context
import android.content.Intent

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedArticleShared
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedStockEntered
import com.privovio.publicfeature.feature.newsfeed.view.articlecontent.data.InvestmentStrategyContentUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast

internal suspend fun handleInvestmentStrategyUiEvent(
    event: InvestmentStrategyContentUiEvent,
    onNavigateToStock: (InvestmentStrategyArticleItem.StockTag) -> Unit,
    context: Context,
    shareChooserTitle: String,
    onNavigateToVipUpgrade: () -> Unit
) {
    when (event) {
        is InvestmentStrategyContentUiEvent.NavigateToStock -> {
            analyticsAdapter.logNewsfeedStockEntered("NWS_InvestmentJournalArticle")
            onNavigateToStock(event.stockTag)
        }

        is InvestmentStrategyContentUiEvent.ShareArticle -> {
            analyticsAdapter.logNewsfeedArticleShared("NWS_InvestmentJournalArticle")
            // Builds a plain-text send intent whose subject is the title and whose body is the
            // title, a newline, then the URL; for example, title T and url U give "T", a line
            // break, then "U".
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, event.title)
                putExtra(Intent.EXTRA_TEXT, "${event.title}\n${event.url}")
            }
            // Wrapping the intent in a chooser shows the share-app picker, titled with
            // shareChooserTitle, on every share instead of going straight to a default app.
            context.startActivity(Intent.createChooser(shareIntent, shareChooserTitle))
        }

        InvestmentStrategyContentUiEvent.NavigateToVipUpgrade -> onNavigateToVipUpgrade()
        is InvestmentStrategyContentUiEvent.ShowError -> {
            context.toast(event.message)
        }
    }
}
