/*
 * Registers Koin singletons for the analytics layer: a module manager, one adapter per SDK
 * (Firebase, the user-behavior agent, QG, Mixpanel, AppsFlyer) and an aggregate AnalyticsAdapter.
 * Each single is built lazily on first resolution and then reused for the life of the Koin
 * application. Constructor arguments passed as get() are looked up by type in the loaded graph, so
 * requesting AnalyticsAdapter also builds the definitions it depends on.
 */
package com.privovio.publicfeature.feature.analytics.di

import com.privovio.application_user_behavior.AnalyticsAgent
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapterImpl
import com.privovio.publicfeature.feature.analytics.model.minevel.MinevelAdapter
import com.privovio.publicfeature.feature.analytics.model.minevel.MinevelAdapterImpl
import com.privovio.publicfeature.feature.analytics.model.firebase.FirebaseAnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.firebase.FirebaseAnalyticsAdapterImpl
import com.privovio.publicfeature.feature.analytics.model.manager.PublicFeatureAnalyticsModuleManager
import com.privovio.publicfeature.feature.analytics.model.manager.PublicFeatureAnalyticsModuleManagerImpl
import com.privovio.publicfeature.feature.analytics.model.usebehavior.UserBehaviorAdapter
import com.privovio.publicfeature.feature.analytics.model.usebehavior.UserBehaviorAdapterImpl
import com.privovio.publicfeature.feature.analytics.model.appsflyer.AppsFlyerAdapter
import com.privovio.publicfeature.feature.analytics.model.appsflyer.AppsFlyerAdapterImpl
import com.privovio.publicfeature.feature.analytics.model.mixpanel.MixpanelAdapter
import com.privovio.publicfeature.feature.analytics.model.mixpanel.MixpanelAdapterImpl
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.quantumgraph.sdk.QG
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Common 層的 [PublicFeatureAnalyticsModuleManager] koin 注入實作
 */
val publicFeatureAnalyticsCommonModule: Module = module {
    // The manager is produced through its Builder, which takes one dependency resolved from the
    // graph.
    single<PublicFeatureAnalyticsModuleManager> {
        PublicFeatureAnalyticsModuleManagerImpl.Builder(
            get()
        ).build()
    }
    // androidContext() fails unless Koin was started with an Android context; the same applies to
    // the Minevel entry.
    single<FirebaseAnalyticsAdapter> {
        FirebaseAnalyticsAdapterImpl(FirebaseAnalytics.getInstance(androidContext()), get())
    }
    single<UserBehaviorAdapter> {
        // AnalyticsAgent.instance is read when this single is first requested, not when the module
        // is declared.
        UserBehaviorAdapterImpl(AnalyticsAgent.instance)
    }
    single<MinevelAdapter> {
        MinevelAdapterImpl(QG.getInstance(androidContext()), get())
    }
    // The first commit holds no Mixpanel project token; events go to an empty one.
    single<MixpanelAPI> {
        // MixpanelAPI is registered as its own single so the get() calls in the Mixpanel adapter
        // below can resolve it by type.
        MixpanelAPI.getInstance(androidContext(), "", false)
    }
    single<MixpanelAdapter> {
        MixpanelAdapterImpl(get(), get())
    }
    single<AppsFlyerAdapter> {
        AppsFlyerAdapterImpl(AppsFlyerLib.getInstance(), get(), androidContext())
    }
    // The arguments are resolved by type from the definitions in the loaded modules.
    single<AnalyticsAdapter> {
        // If any argument's definition cannot be built, such as one that needs an Android context
        // Koin lacks, the failure surfaces when this single is first requested.
        AnalyticsAdapterImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
