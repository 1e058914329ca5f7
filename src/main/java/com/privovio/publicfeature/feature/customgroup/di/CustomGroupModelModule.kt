/*
 * Registers Koin factories that bind three delegate interfaces to concrete models, each given one
 * use case resolved from the container. Because they are factories, each injection gets a new
 * model instance.
 */
package com.privovio.publicfeature.feature.customgroup.di

import com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.GetCustomGroupImageRecognitionSettingsUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.update.UpdateCustomGroupCommodityUseCase
import com.privovio.publicfeature.domain.usecase.quickorder.GetQuickOrderSettingsUseCase
import com.privovio.publicfeature.feature.customgroup.screen.edit.delegate.ImageRecognitionModel
import com.privovio.publicfeature.feature.customgroup.screen.edit.delegate.ImageRecognitionModelDelegate
import com.privovio.publicfeature.feature.customgroup.screen.edit.delegate.StockEditingModel
import com.privovio.publicfeature.feature.customgroup.screen.edit.delegate.StockEditingModelDelegate
import com.privovio.publicfeature.feature.customgroup.view.quickorder.CustomGroupQuickOrderModel
import com.privovio.publicfeature.feature.customgroup.view.quickorder.CustomGroupQuickOrderModelDelegate
import org.koin.dsl.module

/**
 * Unlike the getter-based modules beside it, this module is a plain val and is created once.
 */
val publicFeatureFeatureCustomGroupModelModule = module {
    /**
     * 自選股 編輯動作
     */
    factory<StockEditingModelDelegate> {
        // get() fails when resolved unless an UpdateCustomGroupCommodityUseCase definition is
        // loaded in the same Koin application.
        StockEditingModel(
            updateCustomGroupCommodityUseCase = get<UpdateCustomGroupCommodityUseCase>()
        )
    }

    /**
     * 自選股 圖像辨識編輯動作
     */
    factory<ImageRecognitionModelDelegate> {
        // Named argument keeps the injected settings use case bound to the right constructor
        // parameter.
        ImageRecognitionModel(
            getCustomGroupImageRecognitionSettingsUseCase = get<GetCustomGroupImageRecognitionSettingsUseCase>()
        )
    }

    /**
     * 自選股 快速下單檢視 動作
     */
    factory<CustomGroupQuickOrderModelDelegate> {
        // The quick order settings use case comes from the container, so tests can swap it by
        // overriding that definition.
        CustomGroupQuickOrderModel(
            getQuickOrderSettingsUseCase = get<GetQuickOrderSettingsUseCase>()
        )
    }
}
