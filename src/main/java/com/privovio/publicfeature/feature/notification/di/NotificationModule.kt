package com.privovio.publicfeature.feature.notification.di

import com.privovio.publicfeature.domain.usecase.notification.GetMoreNotificationHistoryUseCase
import com.privovio.publicfeature.domain.usecase.notification.GetNotificationHistoryUseCase
import com.privovio.publicfeature.domain.usecase.notification.PutHistoryClickedUseCase
import com.privovio.publicfeature.domain.usecase.notification.PutHistorySeenUseCase
import com.privovio.publicfeature.feature.notification.view.market.MarketNotificationViewModel
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val publicFeatureNotificationViewModelModule: Module = module {
    // The destructured parameters are positional, so callers must pass parametersOf(sub tabs,
    // initial sub tab) in this order. The use cases are resolved from other modules and fail at
    // creation if none is registered.
    viewModel { (initialSubTabs: List<MarketNotificationSubTab>, initialSubTab: MarketNotificationSubTab?) ->
        MarketNotificationViewModel(
            initialSubTabs = initialSubTabs,
            initialSubTab = initialSubTab,
            getNotificationHistory = get<GetNotificationHistoryUseCase>(),
            getMoreNotificationHistory = get<GetMoreNotificationHistoryUseCase>(),
            putHistoryClicked = get<PutHistoryClickedUseCase>(),
            putHistorySeen = get<PutHistorySeenUseCase>()
        )
    }
}

/**
 * Notification Feature Module
 *
 * 包含通知功能相關的所有依賴項：
 * - ViewModels (透過 viewModelModule)
 */
val publicFeatureNotificationModule: Module = module {
    // Loading this module also loads the view model module, so callers need only this one.
    includes(
        publicFeatureNotificationViewModelModule
    )
}
