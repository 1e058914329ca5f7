/*
 * Declares the Koin factory definitions for the TwStockGuru use cases. Asking Koin for one of them
 * yields a new instance whose constructor arguments are each resolved by get() from the same
 * container. Requests flow from GetTwStockGuruConversationUseCase into
 * GetTwStockGuruResponseUseCase, which takes seven topic use cases, and each topic use case is
 * built on repositories. The read-status, read-time and initial-topic use cases form a separate
 * group that shares the local-storage, read-status and user repositories. Nothing is built when
 * the module loads, so a missing dependency surfaces only when the use case that needs it is first
 * requested.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetTwStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic.GetTwStockGuruInitialTopicWithInvestmentTypeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.GetTwStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.SubscribeTwStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.UpdateTwStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.readtime.UpdateTwStockGuruReadTimeByStockUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.GetTwStockGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruBullBearKeyPointsAnalysisUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruCompanyIndustryIntroductionUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruMarketInterpretationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruMarketPerspectiveUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruOperationSuggestionsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruRelatedStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruSimilarStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.GetTwStockGuruStockPriceSuggestionsUseCase

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Because this is a property getter, each read returns a new Module object holding the same
 * definitions, so read it once when assembling the module list.
 */
val publicFeatureTwStockGuruModule: Module
    get() =
        module {
            // getAllStockGuruTopicsUseCase is not declared in this module, so another module
            // loaded into the same Koin application must provide it, or this factory throws when
            // it runs.
            factory {
                GetTwStockGuruConversationUseCase(
                    getAllStockGuruTopicsUseCase = get(),
                    getTwStockGuruResponseUseCase = get()
                )
            }

            factory {
                // All seven arguments are registered further down. Declaration order does not
                // matter, because get() resolves when the factory runs, not when the module is
                // built.
                GetTwStockGuruResponseUseCase(
                    getTwStockGuruMarketInterpretationUseCase = get(),
                    getTwStockGuruBullBearKeyPointsAnalysisUseCase = get(),
                    getTwStockGuruOperationSuggestionsUseCase = get(),
                    getTwStockGuruMarketPerspectiveUseCase = get(),
                    getTwStockGuruStockPriceSuggestionsUseCase = get(),
                    getTwStockGuruCompanyIndustryIntroductionUseCase = get(),
                    getTwStockGuruRelatedStocksUseCase = get()
                )
            }

            factory {
                // None of these four repositories is defined here. userRepository is also injected
                // into the read-status, read-time and initial-topic use cases below.
                GetTwStockGuruMarketInterpretationUseCase(
                    aiStockInformationRepository = get(),
                    aiStockSummariesRepository = get(),
                    twStockGuruGuideRepository = get(),
                    userRepository = get(),
                )
            }

            factory {
                // dtno90177960Repository is shared with
                // GetTwStockGuruCompanyIndustryIntroductionUseCase. With factory, each use case
                // still gets whatever instance the repository's own definition supplies.
                GetTwStockGuruMarketPerspectiveUseCase(
                    aiStockInformationRepository = get(),
                    dtno90177960Repository = get()
                )
            }

            factory {
                GetTwStockGuruBullBearKeyPointsAnalysisUseCase(aiStockInformationRepository = get())
            }

            factory {
                GetTwStockGuruOperationSuggestionsUseCase(aiStockInformationRepository = get())
            }

            factory {
                GetTwStockGuruStockPriceSuggestionsUseCase(aiStockInformationRepository = get())
            }

            factory {
                GetTwStockGuruCompanyIndustryIntroductionUseCase(
                    aiStockInformationRepository = get(),
                    dtno90177960Repository = get(),
                    dtno88524546Repository = get()
                )
            }

            factory {
                GetTwStockGuruRelatedStocksUseCase(aiStockInformationRepository = get())
            }

            factory {
                // All three dependencies are use cases declared outside this module. This use case
                // is not an argument of GetTwStockGuruResponseUseCase, so callers obtain it by
                // requesting it directly.
                GetTwStockGuruSimilarStocksUseCase(
                    getSimilarStockUseCase = get(),
                    getAppCommoditiesUseCase = get(),
                    getStockCalculationRealtimeUseCase = get()
                )
            }

            factory {
                // Each factory call returns a separate instance, so any read-time state that
                // callers need to share must live in the repositories rather than in the use case
                // object.
                UpdateTwStockGuruReadTimeByStockUseCase(
                    twStockGuruLocalStorageRepository = get(),
                    userRepository = get()
                )
            }

            factory {
                GetTwStockGuruReadStatusUseCase(
                    twStockGuruReadStatusRepository = get(),
                    userRepository = get()
                )
            }

            factory {
                UpdateTwStockGuruReadStatusUseCase(
                    twStockGuruLocalStorageRepository = get(),
                    twStockGuruReadStatusRepository = get(),
                    userRepository = get()
                )
            }

            factory {
                // Of the status use cases, only this one also takes aiStockSummariesRepository,
                // which it shares with GetTwStockGuruMarketInterpretationUseCase.
                SubscribeTwStockGuruReadStatusUseCase(
                    aiStockSummariesRepository = get(),
                    twStockGuruLocalStorageRepository = get(),
                    twStockGuruReadStatusRepository = get(),
                    userRepository = get()
                )
            }
            factory {
                // getPersonalUserStatisticsWeeklyInvestmentTypeUseCase must come from another
                // loaded module, as with the other use cases not declared here.
                GetTwStockGuruInitialTopicWithInvestmentTypeUseCase(
                    getPersonalUserStatisticsWeeklyInvestmentTypeUseCase = get(),
                    twStockGuruLocalStorageRepository = get(),
                    userRepository = get()
                )
            }
        }
