/*
 * Registers the search feature's Koin view-model factories for the comprehensive search screen,
 * the single-purpose search screen and the save-to-custom-group view. Each constructor argument is
 * resolved with get() from the Koin graph, so each type must be declared in a loaded module or
 * creation fails at runtime.
 */
package com.privovio.publicfeature.feature.search.di

import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.screen.comprehensive.ComprehensiveSearchCommodityViewModel
import com.privovio.publicfeature.feature.search.screen.singlepurpose.SinglePurposeSearchCommodityViewModel
import com.privovio.publicfeature.feature.search.view.savetocustomgroup.SearchSaveToCustomGroupViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * A getter body means each read of this property builds a new Module instance, so read it once
 * when starting Koin.
 */
val publicFeatureFeatureSearchViewModelModule: Module
    get() = module {
        // A Koin viewModel definition hands creation to the owner's ViewModelStore, so one
        // instance survives configuration changes.
        viewModel {
            ComprehensiveSearchCommodityViewModel(
                popularSearchModel = get(),
                recentlySearchModel = get(),
                breakingNewsModel = get(),
                adCarouselComponentModel = get(),
                searchAiQuestionsModel = get(),
                kolOpinionModel = get(),
                brokerReportModel = get(),
                hotNewsModel = get(),
                forumModel = get(),
                searchCommoditiesWithPopularWeightUseCase = get(),
                updateSearchHistoryUseCase = get(),
                manager = get(),
            )
        }

        // The purpose is destructured from parametersOf, so callers must pass a
        // SearchPurposeType.SinglePurpose as the first parameter, or the cast fails.
        viewModel { (purpose: SearchPurposeType.SinglePurpose) ->
            SinglePurposeSearchCommodityViewModel(
                searchPurposeType = purpose,
                recentlySearchModel = get(),
                popularSearchModel = get(),
                searchCommoditiesWithPopularWeightUseCase = get(),
                updateCustomGroupCommodityUseCase = get(),
                manager = get(),
            )
        }

        viewModel {
            SearchSaveToCustomGroupViewModel(
                getCustomGroupFlowUseCase = get(),
                updateCustomGroupCommodityUseCase = get(),
                createCustomGroupUseCase = get(),
                getUserInformationUseCase = get()
            )
        }
    }
