/*
 * Registers the Koin factories that build the view models for shared screens, so each screen gets
 * its model by type instead of building it. Each `get()` is resolved when the model is created:
 * Koin looks up a definition for the type of that constructor parameter, so every dependency must
 * be declared in a loaded module or creation fails at runtime. Definitions with a destructured
 * lambda parameter expect the caller to pass those values when it asks for the view model. This
 * module must be loaded into Koin before any of these screens requests its model.
 */
package com.privovio.publicfeature.feature.common.di

import com.privovio.publicfeature.domain.usecase.customnotification.data.CustomNotificationType
import com.privovio.publicfeature.feature.common.view.customnotification.inventorystock.InventoryStockCustomNotificationViewModel
import com.privovio.publicfeature.feature.common.view.customnotification.mix.MixCustomNotificationViewModel
import com.privovio.publicfeature.feature.common.view.customnotification.stock.StockCustomNotificationViewModel
import com.privovio.publicfeature.feature.common.view.fontsize.AppFontSizeSettingViewModel
import com.privovio.publicfeature.feature.common.view.image.StockQuarterTrendImageViewModel
import com.privovio.publicfeature.feature.common.view.industrialchain.IndustrialChainDetailInfoViewModel
import com.privovio.publicfeature.feature.common.view.internationalmarket.futures.InternationalFuturesViewModel
import com.privovio.publicfeature.feature.common.view.internationalmarket.index.InternationalIndexViewModel
import com.privovio.publicfeature.feature.common.view.personal.blocklist.BlockListViewModel
import com.privovio.publicfeature.feature.common.view.personal.editnickname.EditNicknameViewModel
import com.privovio.publicfeature.feature.common.view.personal.followinglist.FollowingListViewModel
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.OtherUserPageViewModel
import com.privovio.publicfeature.feature.common.view.personal.personalpage.PersonalPageViewModel
import com.privovio.publicfeature.feature.common.view.personal.profiledetail.ProfileViewModel
import com.privovio.publicfeature.feature.common.view.quotationboard.common.IndexCommodityCommonQuotationBoardViewModel
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.StockKolOpinionDetailViewModel
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.StockKolOpinionViewModel
import com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.StockKolOpinionSentimentStatisticViewModel
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.TrendComparisonChartViewModel
import com.privovio.publicfeature.feature.common.view.usaindex.UsaIndexMarketEventViewModel
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingViewModel
import com.privovio.publicfeature.feature.common.view.web.CMoneyWebViewModel
import com.privovio.publicfeature.feature.common.view.web.article.ArticleWebViewViewModel
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewSharedViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Feature common module for view model
 */
val publicFeatureFeatureCommonViewModelModule = module {
    // Each `get()` takes its type from the constructor parameter in the same position, so the
    // calls fill the three arguments in declaration order.
    viewModel { com.privovio.publicfeature.feature.common.view.web.CMoneyWebViewModel(get(), get(), get()) }
    viewModel { com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewSharedViewModel(get(), get(), get(), get()) }
    viewModel { com.privovio.publicfeature.feature.common.view.internationalmarket.index.InternationalIndexViewModel(get(), get()) }
    viewModel { com.privovio.publicfeature.feature.common.view.internationalmarket.futures.InternationalFuturesViewModel(get(), get(), get(), get()) }
    viewModel { UsaIndexMarketEventViewModel(get(), get()) }
    // The notification type is not taken from the graph. The caller must pass it as the first
    // parameter when requesting this view model, and it is handed to the constructor ahead of the
    // four resolved dependencies.
    viewModel { (type: CustomNotificationType) ->
        com.privovio.publicfeature.feature.common.view.customnotification.stock.StockCustomNotificationViewModel(
            type,
            get(),
            get(),
            get(),
            get()
        )
    }
    // Unlike the stock variant above, this one takes no caller parameters, so all four arguments
    // come from the graph.
    viewModel { com.privovio.publicfeature.feature.common.view.customnotification.inventorystock.InventoryStockCustomNotificationViewModel(get(), get(), get(), get()) }
    // The category ID is a caller-supplied String placed first. Four graph dependencies follow it.
    viewModel { (categoryId: String) ->
      IndustrialChainDetailInfoViewModel(
        categoryId,
        get(), get(), get(), get()
      )
    }
    // All six arguments come from the graph, so callers request this model with no parameters.
    viewModel {
      IndexCommodityCommonQuotationBoardViewModel(
        get(), get(), get(), get(), get(), get()
      )
    }
    viewModel {
      TrendComparisonChartViewModel(
        get(),
        get()
      )
    }
    // The three dependencies are resolved per creation, and Koin's `viewModel` scoping keeps one
    // instance per owning screen.
    viewModel {
      ProfileViewModel(
        get(),
        get(),
        get()
      )
    }
    viewModel {
      com.privovio.publicfeature.feature.common.view.personal.personalpage.PersonalPageViewModel(
        get(),
        get(),
        get(),
        get()
      )
    }
    viewModel {
      com.privovio.publicfeature.feature.common.view.personal.blocklist.BlockListViewModel(
        get(),
        get()
      )
    }
    viewModel {
      com.privovio.publicfeature.feature.common.view.personal.followinglist.FollowingListViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
      )
    }
    // The user ID must be passed by the caller as a Long in first position. The two graph
    // dependencies follow, and the trailing commas in this argument list have no effect.
    viewModel { (userId: Long) ->
      com.privovio.publicfeature.feature.common.view.personal.otheruserpage.OtherUserPageViewModel(
        userId,
        get(),
        get(),
      )
    }
    viewModel {
      EditNicknameViewModel(
        get(),
        get(),
      )
    }
    // The String passed by the caller is forwarded unchanged as the first constructor argument.
    // Its single dependency comes from the graph.
    viewModel { (monikerQuarter: String) ->
      StockQuarterTrendImageViewModel(
        monikerQuarter,
        get()
      )
    }
    // Takes six graph dependencies and no caller parameters, unlike the stock notification model,
    // which needs a type passed in.
    viewModel {
      MixCustomNotificationViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
      )
    }
    // The remaining definitions take no caller parameters. Each `get()` count must match its
    // constructor's parameter count.
    viewModel { StockKolOpinionSentimentStatisticViewModel(get(), get()) }
    viewModel { StockKolOpinionViewModel(get(), get(), get()) }
    viewModel { StockKolOpinionDetailViewModel(get(), get(), get(), get()) }
    viewModel { ArticleWebViewViewModel(get(), get(), get(), get()) }
    viewModel { CMoneyVibingViewModel(get()) }
    // The font-size setting model resolves three dependencies. It is the last definition, and
    // nothing in this module depends on the order of registration.
    viewModel { AppFontSizeSettingViewModel(get(), get(), get()) }
}
