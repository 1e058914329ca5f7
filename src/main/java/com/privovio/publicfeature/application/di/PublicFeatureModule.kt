/*
 * Gathers the public-feature Koin modules into one module, publicFeatureModule, so the app can
 * load them all through one reference. The data-center module is listed first, then the feature
 * modules, and the application module last. Some entries are module values. Others come from
 * get...Module() calls, which run once, when this top-level property is initialized.
 */
package com.privovio.publicfeature.application.di

import com.privovio.publicfeature.datacenter.di.publicFeatureDataCenterModule
import com.privovio.publicfeature.domain.di.publicFeatureDomainModule
import com.privovio.publicfeature.feature.aichat.di.publicFeatureAiChatModule
import com.privovio.publicfeature.feature.analytics.di.publicFeatureAnalyticsModule
import com.privovio.publicfeature.feature.club.di.publicFeatureFeatureClubModule
import com.privovio.publicfeature.feature.cmreach.di.getPublicFeatureFeatureCmReachModule
import com.privovio.publicfeature.feature.common.di.getPublicFeatureFeatureCommonModule
import com.privovio.publicfeature.feature.crm.di.getPublicFeatureFeatureCrmModule
import com.privovio.publicfeature.feature.customgroup.di.publicFeatureFeatureCustomGroupModule
import com.privovio.publicfeature.feature.forum.di.getPublicFeatureFeatureForumModule
import com.privovio.publicfeature.feature.forumv2.di.getPublicFeatureFeatureForumV2Module
import com.privovio.publicfeature.feature.imagebrowser.di.getPublicFeatureFeatureImageBrowserModule
import com.privovio.publicfeature.feature.inventory.di.getPublicFeatureInventoryModule
import com.privovio.publicfeature.feature.login.di.publicFeatureLoginModule
import com.privovio.publicfeature.feature.marketingvideo.di.publicFeatureFeatureMarketingVideoModule
import com.privovio.publicfeature.feature.media.di.getPublicFeatureMediaModule
import com.privovio.publicfeature.feature.newsfeed.di.getPublicFeatureFeatureNewsFeedModule
import com.privovio.publicfeature.feature.notification.di.publicFeatureNotificationModule
import com.privovio.publicfeature.feature.ppoint.application.di.getPublicFeaturePPointModule
import com.privovio.publicfeature.feature.purchase.application.di.publicFeaturePurchaseModule
import com.privovio.publicfeature.feature.satisfactionsurvey.di.publicFeatureSatisfactionSurveyModule
import com.privovio.publicfeature.feature.search.di.publicFeatureSearchModule
import com.privovio.publicfeature.feature.stockguru.di.publicFeatureStockGuruModule
import com.privovio.publicfeature.feature.trialmechanism.di.publicFeatureTrialMechanismModule
import org.koin.dsl.module

val publicFeatureModule = module {
    // includes pulls every listed module's definitions into this module. A new feature module is
    // loaded with the rest only once it is added to this call.
    includes(
        // DataCenter Dependency:
        publicFeatureDataCenterModule,

        // Fs common PublicFeatures:
        publicFeatureDomainModule,
        publicFeatureAnalyticsModule,
        publicFeatureFeatureClubModule,
        getPublicFeatureFeatureCmReachModule(),
        publicFeatureFeatureMarketingVideoModule,
        getPublicFeatureFeatureCommonModule(),
        publicFeatureFeatureCustomGroupModule,
        getPublicFeatureFeatureForumModule(),
        getPublicFeatureFeatureForumV2Module(),
        publicFeaturePurchaseModule,
        getPublicFeaturePPointModule(),
        publicFeatureStockGuruModule,
        publicFeatureTrialMechanismModule,
        publicFeatureLoginModule,
        getPublicFeatureFeatureImageBrowserModule(),
        getPublicFeatureInventoryModule(),
        getPublicFeatureFeatureCrmModule(),
        publicFeatureSatisfactionSurveyModule,
        getPublicFeatureMediaModule(),
        publicFeatureSearchModule,
        getPublicFeatureFeatureNewsFeedModule(),
        publicFeatureNotificationModule,
        publicFeatureAiChatModule,

        publicFeatureApplicationModule
    )
}
