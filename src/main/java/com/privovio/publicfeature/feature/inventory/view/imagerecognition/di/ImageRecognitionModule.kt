package com.privovio.publicfeature.feature.inventory.view.imagerecognition.di

import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.ImageRecognitionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * s16j: the image recognition page's view model, as ImageRecognitionScreen asks for it (the broker first, then
 * whether the close-positions dialog shows). inventory/di's InventoryViewModelModule binds it too, in another
 * constructor form, and is not built yet.
 */
val imageRecognitionModule = module {
    viewModel { (broker: InventoryImageRecognitionBroker, isShowClosePositionsDialog: Boolean) ->
        ImageRecognitionViewModel(
            broker = broker,
            isShowClosePositionsDialog = isShowClosePositionsDialog,
            getInventoryImageRecognitionResultUseCase = get(),
            saveInventoryImageRecognitionResultUseCase = get(),
            getAppCommoditiesUseCase = get(),
            inventoryManager = get(),
        )
    }
}
