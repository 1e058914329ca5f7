/*
 * Builds a Koin module that registers the recommend-stock-guru use cases, each as a factory, so
 * every get() or injection creates a new instance whose constructor arguments are resolved by type
 * from the running Koin container. Repositories and GetAllStockGuruTopicsUseCase have no
 * definitions here, so a module providing them must be loaded into the same Koin application
 * before any of these factories is resolved. Several use cases are assembled from others defined
 * in this module, forming a small dependency chain. Koin resolves definitions lazily, so the order
 * of the factory blocks does not matter.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.RecommendStockGuruHistoryConversationRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.newuser.RecommendStockGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.RecommendStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readtime.RecommendStockGuruReadTimeRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.RecommendStockGuruResponseRepository
import com.privovio.publicfeature.datacenter.repository.stock.image.StockImageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetRecommendStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.GetRecommendStockGuruResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.expert.GetRecommendStockGuruExpertResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.foreign.GetRecommendStockGuruForeignInvestorResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation.GetRecommendStockGuruHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.historyconversation.UpdateRecommendStockGuruHistoryConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.investmenttrust.GetRecommendStockGuruInvestmentTrustResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.mainforce.GetRecommendStockGuruMainForceResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.newuserguide.GetRecommendStockGuruNewUserGuideStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.newuserguide.UpdateRecommendStockGuruNewUserGuideStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.GetRecommendStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.SubscribeRecommendStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.UpdateRecommendStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.readtime.GetRecommendStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.readtime.UpdateRecommendStockGuruReadTimeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 推薦股市老司機相關的 Koin Module，提供 UseCase 的註冊。
 */
fun getPublicFeatureRecommendStockGuruModule(): Module = module {
    // Each block is a factory rather than a single, so this use case holds no state across
    // injections; any shared state lives in the repositories, whose scope is set by the modules
    // that define them.
    factory {
        GetRecommendStockGuruInvestmentTrustResponseUseCase(
            userRepository = get<UserRepository>(),
            recommendStockGuruRepository = get<RecommendStockGuruResponseRepository>()
        )
    }
    factory {
        GetRecommendStockGuruForeignInvestorResponseUseCase(
            userRepository = get<UserRepository>(),
            recommendStockGuruRepository = get<RecommendStockGuruResponseRepository>()
        )
    }
    factory {
        GetRecommendStockGuruMainForceResponseUseCase(
            userRepository = get<UserRepository>(),
            recommendStockGuruRepository = get<RecommendStockGuruResponseRepository>()
        )
    }
    // The expert variant is the only response use case here that also needs StockImageRepository.
    // It is not one of the parts of the combined response use case below, so callers must inject
    // it directly.
    factory {
        GetRecommendStockGuruExpertResponseUseCase(
            userRepository = get<UserRepository>(),
            recommendStockGuruRepository = get<RecommendStockGuruResponseRepository>(),
            stockImageRepository = get<StockImageRepository>()
        )
    }

    // Combines only the main-force, foreign-investor and investment-trust use cases. Because they
    // are factories, each resolution of this use case builds three fresh inner instances.
    factory {
        GetRecommendStockGuruResponseUseCase(
            getRecommendStockGuruMainForceResponseUseCase = get<GetRecommendStockGuruMainForceResponseUseCase>(),
            getRecommendStockGuruForeignInvestorResponseUseCase = get<GetRecommendStockGuruForeignInvestorResponseUseCase>(),
            getRecommendStockGuruInvestmentTrustResponseUseCase = get<GetRecommendStockGuruInvestmentTrustResponseUseCase>()
        )
    }

    // Sits at the top of the chain. Resolving it builds the combined response use case and its
    // three parts, and also fetches the topics use case, which must be provided by another loaded
    // module.
    factory {
        GetRecommendStockGuruConversationUseCase(
            getRecommendStockGuruResponseUseCase = get<GetRecommendStockGuruResponseUseCase>(),
            getAllStockGuruTopicsUseCase = get<GetAllStockGuruTopicsUseCase>()
        )
    }

    // Both read-time use cases take only the read-time repository. The read-status use cases below
    // depend on them instead of reaching the repository directly.
    factory {
        GetRecommendStockGuruReadTimeUseCase(
            recommendStockGuruReadTimeRepository = get<RecommendStockGuruReadTimeRepository>()
        )
    }
    factory {
        UpdateRecommendStockGuruReadTimeUseCase(
            recommendStockGuruReadTimeRepository = get<RecommendStockGuruReadTimeRepository>()
        )
    }
    factory {
        GetRecommendStockGuruReadStatusUseCase(
            userRepository = get<UserRepository>(),
            recommendStockGuruReadStatusRepository = get<RecommendStockGuruReadStatusRepository>()
        )
    }
    // Besides its two repositories, this use case receives the read-time updater under the
    // parameter name updateRecommendStockGuruReadingTimeUseCase. That parameter name must match
    // the constructor exactly, because named arguments are checked at compile time.
    factory {
        UpdateRecommendStockGuruReadStatusUseCase(
            userRepository = get<UserRepository>(),
            recommendStockGuruReadStatusRepository = get<RecommendStockGuruReadStatusRepository>(),
            updateRecommendStockGuruReadingTimeUseCase = get<UpdateRecommendStockGuruReadTimeUseCase>()
        )
    }
    // Unlike the plain getter above, the subscribe use case also receives the read-time getter, so
    // read time is available to whatever it emits.
    factory {
        SubscribeRecommendStockGuruReadStatusUseCase(
            getRecommendStockGuruReadTimeUseCase = get<GetRecommendStockGuruReadTimeUseCase>(),
            userRepository = get<UserRepository>(),
            recommendStockGuruReadStatusRepository = get<RecommendStockGuruReadStatusRepository>()
        )
    }

    // The new-user guide use cases depend on their status repository alone and need no
    // UserRepository.
    factory {
        GetRecommendStockGuruNewUserGuideStatusUseCase(
            recommendStockGuruNewUserGuideStatusRepository = get<RecommendStockGuruNewUserGuideStatusRepository>()
        )
    }
    factory {
        UpdateRecommendStockGuruNewUserGuideStatusUseCase(
            recommendStockGuruNewUserGuideStatusRepository = get<RecommendStockGuruNewUserGuideStatusRepository>()
        )
    }

    // The history get and update use cases take the same two repositories. Any change to one
    // constructor's arguments must be mirrored in its block here, or Koin resolution fails at
    // runtime when that use case is first requested.
    factory {
        GetRecommendStockGuruHistoryConversationUseCase(
            recommendStockGuruHistoryConversationRepository = get<RecommendStockGuruHistoryConversationRepository>(),
            userRepository = get<UserRepository>()
        )
    }
    factory {
        UpdateRecommendStockGuruHistoryConversationUseCase(
            recommendStockGuruHistoryConversationRepository = get<RecommendStockGuruHistoryConversationRepository>(),
            userRepository = get<UserRepository>()
        )
    }
}
