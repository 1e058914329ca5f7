/*
 * Registers Koin factory definitions for the custom-group feature's view models. Each request
 * builds a fresh instance, and every get() resolves a constructor dependency from the loaded Koin
 * definitions by the parameter's type. Only the content editor takes values from the caller; all
 * the others are built entirely from the container. The module has to be loaded together with the
 * modules that define these use cases, the provider and the manager, or resolution throws when a
 * view model is first requested.
 */
package com.privovio.publicfeature.feature.customgroup.di

import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.create.CreateCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.delete.DeleteCustomGroupUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.get.GetCustomGroupFlowUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.GetCustomGroupImageRecognitionResultUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupCommodityUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupNameUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupOrderUseCase
import com.privovio.publicfeature.domain.usecase.stock.popular.GetPopularStocksUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.customgroup.model.manager.PublicFeatureCustomGroupManager
import com.privovio.publicfeature.feature.customgroup.screen.edit.EditCustomGroupContentEmptyViewModel
import com.privovio.publicfeature.feature.customgroup.screen.edit.EditCustomGroupContentViewModel
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupInitialAction
import com.privovio.publicfeature.feature.customgroup.screen.edit.delegate.ImageRecognitionModelDelegate
import com.privovio.publicfeature.feature.customgroup.screen.edit.delegate.StockEditingModelDelegate
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.CustomGroupImageRecognitionViewModel
import com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet.CustomGroupCheckBottomSheetViewModel
import com.privovio.publicfeature.feature.customgroup.view.edit.group.EditCustomGroupViewModel
import com.privovio.publicfeature.feature.customgroup.view.edit.save.SaveToCustomGroupViewModel
import org.koin.dsl.module

/**
 * Holds only definitions; nothing is created until this module is handed to Koin at startup or
 * through loadModules.
 */
val publicFeatureFeatureCustomGroupViewModelModule = module {
    // Because this is factory rather than single, a reopened bottom sheet gets a new view model
    // instead of keeping state from the previous one.
    factory {
        CustomGroupCheckBottomSheetViewModel(
            customGroupProvider = get(),
            getStockCommodityUseCase = get(),
            getStockCalculationRealtimeUseCase = get()
        )
    }

    // The manager is resolved by type, so it is shared with the other view models only if its own
    // definition is a singleton.
    factory {
        SaveToCustomGroupViewModel(
            getCustomGroupFlowUseCase = get(),
            updateCustomGroupCommodityUseCase = get(),
            createCustomGroupUseCase = get(),
            getUserInformationUseCase = get(),
            manager = get(),
        )
    }

    // Uses the same manager type and app-commodity use case as the content editor below.
    factory {
        CustomGroupImageRecognitionViewModel(
            manager = get(),
            getCustomGroupImageRecognitionResultUseCase = get(),
            getAppCommoditiesUseCase = get()
        )
    }

    // Needs only container dependencies, so callers can request it without parametersOf.
    factory {
        EditCustomGroupViewModel(
            getCustomGroupFlowUseCase = get(),
            createCustomGroupUseCase = get(),
            deleteCustomGroupUseCase = get(),
            updateCustomGroupNameUseCase = get(),
            updateCustomGroupOrderUseCase = get(),
            getUserInformationUseCase = get(),
            manager = get(),
        )
    }

    // The parameters are positional, so callers must pass parametersOf(groupId, action) in this
    // order, a String and then an EditCustomGroupInitialAction. Swapping or omitting them makes
    // the factory fail when it runs. The two delegates also come from the container, so their own
    // definitions decide whether each editor gets its own instances.
    factory { (initialSelectedGroupId: String, initialAction: EditCustomGroupInitialAction) ->
        EditCustomGroupContentViewModel(
            initialCustomGroupId = initialSelectedGroupId,
            initialAction = initialAction,
            manager = get(),
            getCustomGroupFlowUseCase = get(),
            updateCustomGroupCommodityUseCase = get(),
            getAppCommoditiesUseCase = get(),
            stockEditingModel = get(),
            imageRecognitionModel = get(),
        )
    }

    // Unlike the content editor it takes no parameters and is built only from the popular-stock,
    // calculation and commodity use cases.
    factory {
        EditCustomGroupContentEmptyViewModel(
            getPopularStocksUseCase = get(),
            getStockCalculationUseCase = get(),
            getStockCommodityUseCase = get()
        )
    }
}
