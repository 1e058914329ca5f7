/*
 * Declares Koin factories that build the search screen's section models, each bound to its
 * Delegate interface so consumers ask for the delegate type rather than the concrete class. Every
 * binding is a factory, so each injection creates a fresh model and no model state is shared
 * between consumers. Constructor dependencies are use cases resolved with `get` from other loaded
 * modules. None of them are declared here, so a factory fails when it runs if a use case it needs
 * is not registered.
 */
package com.privovio.publicfeature.feature.search.di

import com.privovio.forum.core.users.GetMyProfile
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolOpinionPagedByCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.legaltarget.GetBrokerReportsByCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.search.ClearSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.search.DeleteSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.search.GetIntegritySearchQuestionsUseCase
import com.privovio.publicfeature.domain.usecase.search.GetSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.stock.popular.GetPopularStocksUseCase
import com.privovio.publicfeature.feature.search.view.component.brokerreport.SearchCommodityBrokerReportModel
import com.privovio.publicfeature.feature.search.view.component.brokerreport.SearchCommodityBrokerReportModelDelegate
import com.privovio.publicfeature.feature.search.view.component.forum.SearchCommodityForumModel
import com.privovio.publicfeature.feature.search.view.component.forum.SearchCommodityForumModelDelegate
import com.privovio.publicfeature.feature.search.view.component.hotnews.SearchCommodityHotNewsModel
import com.privovio.publicfeature.feature.search.view.component.hotnews.SearchCommodityHotNewsModelDelegate
import com.privovio.publicfeature.feature.search.view.component.kolopinion.SearchCommodityKolOpinionModel
import com.privovio.publicfeature.feature.search.view.component.kolopinion.SearchCommodityKolOpinionModelDelegate
import com.privovio.publicfeature.feature.search.view.component.popularsearch.PopularSearchModel
import com.privovio.publicfeature.feature.search.view.component.popularsearch.PopularSearchModelDelegate
import com.privovio.publicfeature.feature.search.view.component.questions.SearchAiQuestionsModel
import com.privovio.publicfeature.feature.search.view.component.questions.SearchAiQuestionsModelDelegate
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.RecentlySearchModel
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.RecentlySearchModelDelegate
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin looks entries up by the requested delegate type, not by declaration order.
 */
val publicFeatureFeatureSearchModelModule: Module = module {
    factory<PopularSearchModelDelegate> {
        PopularSearchModel(
            getPopularStocksUseCase = get<GetPopularStocksUseCase>()
        )
    }
    // The recently-searched model needs three history use cases resolved together, so if any one
    // is unregistered the whole model cannot be built.
    factory<RecentlySearchModelDelegate> {
        RecentlySearchModel(
            getSearchHistoryUseCase = get<GetSearchHistoryUseCase>(),
            clearSearchHistoryUseCase = get<ClearSearchHistoryUseCase>(),
            deleteSearchHistoryUseCase = get<DeleteSearchHistoryUseCase>()
        )
    }
    factory<SearchAiQuestionsModelDelegate> {
        SearchAiQuestionsModel(
            getIntegritySearchQuestionsUseCase = get<GetIntegritySearchQuestionsUseCase>(),
        )
    }
    factory<SearchCommodityKolOpinionModelDelegate> {
        SearchCommodityKolOpinionModel(
            getTwKolOpinionPagedByCommoditiesUseCase = get<GetTwKolOpinionPagedByCommoditiesUseCase>(),
        )
    }
    factory<SearchCommodityBrokerReportModelDelegate> {
        SearchCommodityBrokerReportModel(
            getBrokerReportsByCommoditiesUseCase = get<GetBrokerReportsByCommoditiesUseCase>(),
        )
    }
    // The hot news and forum models both take GetForumArticleListUseCase. Whether they receive the
    // same instance depends on how that use case is registered elsewhere.
    factory<SearchCommodityHotNewsModelDelegate> {
        SearchCommodityHotNewsModel(
            getForumArticleListUseCase = get<GetForumArticleListUseCase>(),
        )
    }
    // This is the only model here that also needs GetMyProfile and GetForumUserModifyUseCase, so
    // it is the one binding that breaks if either of those is absent from the graph.
    factory<SearchCommodityForumModelDelegate> {
        SearchCommodityForumModel(
            getForumArticleListUseCase = get<GetForumArticleListUseCase>(),
            getMyProfile = get<GetMyProfile>(),
            getForumUserModifyUseCase = get<GetForumUserModifyUseCase>()
        )
    }
}
