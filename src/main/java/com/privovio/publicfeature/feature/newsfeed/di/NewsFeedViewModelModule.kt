/*
 * Registers Koin definitions for the news feed screens: a factory for the share URL use case and
 * two view models that take values supplied when they are requested. The content view model's
 * definition gets the share URL use case from the factory declared here. All other use cases and
 * the common manager are looked up by type, so they must be registered in modules loaded alongside
 * this one.
 */
package com.privovio.publicfeature.feature.newsfeed.di

import com.privovio.publicfeature.domain.usecase.channelredirectlink.CreateChannelRedirectLinkUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleListUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleRawUrlUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyConfigUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetNextInvestmentStrategyArticlesByAuthorUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetReadMoreQuestionsUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.MarkInvestmentStrategyArticleAsReadUseCase
import com.privovio.publicfeature.domain.usecase.websetting.GetWebSettingFontZoomUseCase
import com.privovio.publicfeature.domain.usecase.websetting.UpdateWebSettingFontZoomUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.newsfeed.share.GetInvestmentStrategyArticleShareUrlUseCase
import com.privovio.publicfeature.feature.newsfeed.view.articlecontent.InvestmentStrategyContentViewModel
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.InvestmentStrategyListViewModel
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.NewsfeedListStyle
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.NewsfeedPageType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each call builds a new Module instance, so callers do not share one definition set.
 */
fun getPublicFeatureFeatureNewsFeedViewModelModule() = module {

    // A factory creates a new use case each time it is resolved, so the content view models do not
    // share an instance.
    factory {
        GetInvestmentStrategyArticleShareUrlUseCase(
            getInvestmentStrategyArticleRawUrlUseCase = get(),
            publicFeatureCommonManager = get(),
            createChannelRedirectLinkUseCase = get()
        )
    }
    // The destructuring reads the requested parameters in order, so the caller must pass the page
    // type first and the list style second; a missing value makes resolution fail.
    viewModel { (newsfeedPageType: NewsfeedPageType, newsfeedListStyle: NewsfeedListStyle) ->
        InvestmentStrategyListViewModel(
            pageType = newsfeedPageType,
            listStyle = newsfeedListStyle,
            getInvestmentStrategyConfigUseCase = get(),
            getInvestmentStrategyArticleListUseCase = get(),
            markInvestmentStrategyArticleAsReadUseCase = get()
        )
    }

    // Both parameters are Strings, so they are taken by position
    viewModel { (articleId: String, authorId: String) ->
        InvestmentStrategyContentViewModel(
            articleId = articleId,
            authorId = authorId,
            getInvestmentStrategyArticleUseCase = get(),
            getNextInvestmentStrategyArticlesByAuthorUseCase = get(),
            getInvestmentStrategyArticleShareUrlUseCase = get(),
            getInvestmentStrategyArticleRawUrlUseCase = get(),
            getReadMoreQuestionsUseCase = get(),
            getWebSettingFontZoomUseCase = get(),
            updateWebSettingFontZoomUseCase = get()
        )
    }
}
