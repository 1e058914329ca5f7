/*
 * Koin module that gathers the domain-layer modules into one. The app loads only
 * publicFeatureDomainModule to get the shared PKCE bindings and the use cases for each feature
 * area. The two unimported modules come from this same package.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.di.aichat.publicFeatureAiChatUseCaseModule
import com.privovio.publicfeature.domain.di.commodityinformation.publicFeatureCommodityInformationUseCaseModule
import com.privovio.publicfeature.domain.di.customgroup.publicFeatureCustomGroupDomainModule
import com.privovio.publicfeature.domain.di.fee.publicFeatureFeeUseCaseModule
import com.privovio.publicfeature.domain.di.forum.publicFeatureForumDomainModule
import com.privovio.publicfeature.domain.di.imagebrowser.publicFeatureImageBrowserUseCaseModule
import com.privovio.publicfeature.domain.di.inventory.publicFeatureInventoryUseCaseModule
import com.privovio.publicfeature.domain.di.marketingvideo.publicFeatureMarketingVideoUseCaseModule
import com.privovio.publicfeature.domain.di.pocket.publicFeaturePocketUseCaseModule
import com.privovio.publicfeature.domain.di.stockguru.publicFeatureStockGuruDomainModule
import com.privovio.publicfeature.domain.di.winstreakchallenge.publicFeatureWinStreakChallengeDomainModule
import org.koin.dsl.module

/**
 * Domain layer 的 Module
 */
val publicFeatureDomainModule = module {
    // includes merges the definitions of the listed modules into this one. Each type should be
    // bound in only one listed module, because a duplicate binding for the same type would collide
    // or silently override another. A new feature module must be added here, or its use cases
    // cannot be resolved.
    includes(
        publicFeatureDomainCommonModule,
        publicFeatureDomainUseCaseModule,
        publicFeatureDomainAdditionalInformationUseCaseModule,
        publicFeatureForumDomainModule,
        publicFeatureCommodityInformationUseCaseModule,
        publicFeatureStockGuruDomainModule,
        publicFeatureWinStreakChallengeDomainModule,
        publicFeatureImageBrowserUseCaseModule,
        publicFeatureInventoryUseCaseModule,
        publicFeatureMarketingVideoUseCaseModule,
        publicFeaturePocketUseCaseModule,
        publicFeatureCustomGroupDomainModule,
        publicFeatureFeeUseCaseModule,
        publicFeatureAiChatUseCaseModule,
    )
}
