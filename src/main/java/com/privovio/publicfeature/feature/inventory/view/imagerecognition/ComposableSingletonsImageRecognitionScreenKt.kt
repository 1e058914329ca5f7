/*
 * Builds preview content for ImageRecognitionScreen in three states: the default state, the upload
 * step, and the result step filled with sample items. Each private composable builds a broker and
 * a UI state, then passes both with a click handler that does nothing. The object at the end wraps
 * each composable in a stored composable lambda, so each preview is reached through a single
 * lambda instance.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResult
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionStep
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUiState
import com.privovio.publicfeature.utils.android.extension.taiwanTime

/**
 * This preview uses a default ImageRecognitionUiState, so the screen renders with whatever step
 * and data the constructor defaults supply.
 */
@Composable
private fun Lambda_emptyImageRecognitionLambda() {
    // All three previews use the same Other broker with the same code string, so only the UI state
    // differs between them.
    val inventoryImageRecognitionBroker: InventoryImageRecognitionBroker =
        InventoryImageRecognitionBroker.Other("CM01")
    val imageRecognitionUiState: ImageRecognitionUiState = ImageRecognitionUiState()
    ImageRecognitionScreen(
        inventoryImageRecognitionBroker = inventoryImageRecognitionBroker,
        imageRecognitionUiState = imageRecognitionUiState,
        onClickEvent = {

        },
    )
}


/**
 * This is the upload-step preview. It also sets useCaptureToCameraLabel to true, so the screen is
 * shown with that flag on.
 */
@Composable
private fun Lambda_uploadImageLambda() {
    val inventoryImageRecognitionBroker: InventoryImageRecognitionBroker =
        InventoryImageRecognitionBroker.Other("CM01")
    val imageRecognitionUiState: ImageRecognitionUiState = ImageRecognitionUiState(
        currentStep = ImageRecognitionStep.UploadImage,
        useCaptureToCameraLabel = true,
    )
    ImageRecognitionScreen(
        inventoryImageRecognitionBroker = inventoryImageRecognitionBroker,
        imageRecognitionUiState = imageRecognitionUiState,
        onClickEvent = {

        },
    )
}


/**
 * This is the result-step preview, with exactly one item in each of the added, duplicate, invalid
 * and exists lists. All four items share the same code, name, cost and quantity, and differ only
 * in afterCorrectionQuantity and currentQuantity.
 */
@Composable
private fun Lambda_recognitionResultLambda() {
    val inventoryImageRecognitionBroker: InventoryImageRecognitionBroker =
        InventoryImageRecognitionBroker.Other("CM01")
    // In every sample item, amount equals holdingCost times holdingQuantity: 10.5 × 1000 =
    // 10500.0. The duplicate item's afterCorrectionQuantity of 2000 equals its currentQuantity of
    // 1000 plus its holdingQuantity of 1000. The exists item's afterCorrectionQuantity of 1000
    // matches its holdingQuantity, and the invalid item uses 900.
    val imageRecognitionUiState: ImageRecognitionUiState = ImageRecognitionUiState(
        currentStep = ImageRecognitionStep.RecognitionResult,
        imageRecognitionResult = ImageRecognitionResult(
            addedList = listOf(
                ImageRecognitionResultItem(
                    code = "2618",
                    stockName = "玉晶光光光",
                    type = InventoryHoldingType.Stock,
                    holdingCost = 10.5,
                    holdingQuantity = 1000,
                    amount = 10500.0,
                    holdingReturnRate = 3.5,
                    lastPriceReturnRate = 3.5,
                    currentPriceDate = taiwanTime,
                    hasStockInventory = true,
                    afterCorrectionQuantity = 0,
                    currentQuantity = 0
                )
            ),
            duplicateList = listOf(
                ImageRecognitionResultItem(
                    code = "2618",
                    stockName = "玉晶光光光",
                    type = InventoryHoldingType.Stock,
                    holdingCost = 10.5,
                    holdingQuantity = 1000,
                    amount = 10500.0,
                    holdingReturnRate = 3.5,
                    lastPriceReturnRate = 3.5,
                    currentPriceDate = taiwanTime,
                    hasStockInventory = true,
                    afterCorrectionQuantity = 2000,
                    currentQuantity = 1000
                )
            ),
            invalidList = listOf(
                ImageRecognitionResultItem(
                    code = "2618",
                    stockName = "玉晶光光光",
                    type = InventoryHoldingType.Stock,
                    holdingCost = 10.5,
                    holdingQuantity = 1000,
                    amount = 10500.0,
                    holdingReturnRate = 3.5,
                    lastPriceReturnRate = 3.5,
                    currentPriceDate = taiwanTime,
                    hasStockInventory = true,
                    afterCorrectionQuantity = 900,
                    currentQuantity = 0
                )
            ),
            existsList = listOf(
                ImageRecognitionResultItem(
                    code = "2618",
                    stockName = "玉晶光光光",
                    type = InventoryHoldingType.Stock,
                    holdingCost = 10.5,
                    holdingQuantity = 1000,
                    amount = 10500.0,
                    holdingReturnRate = 3.5,
                    lastPriceReturnRate = 3.5,
                    currentPriceDate = taiwanTime,
                    hasStockInventory = true,
                    afterCorrectionQuantity = 1000,
                    currentQuantity = 0
                )
            )
        ),
    )
    // Because onClickEvent is empty, clicks in this preview trigger nothing.
    ImageRecognitionScreen(
        inventoryImageRecognitionBroker = inventoryImageRecognitionBroker,
        imageRecognitionUiState = imageRecognitionUiState,
        onClickEvent = {

        },
    )
}


/**
 * Composable preview contents of [ImageRecognitionScreen] in its different steps.
 */
object `ComposableSingletons$ImageRecognitionScreenKt` {
    /**
     * Each property holds a composable lambda that only calls the matching private preview.
     * Because these are vals on an object, each lambda is created once and the same instance is
     * returned on every access.
     */
    internal val `lambda$-494006239`: @Composable () -> Unit = {
        Lambda_emptyImageRecognitionLambda()
    }

    /**
     * Wraps the upload-step preview.
     */
    internal val `lambda$-1894720402`: @Composable () -> Unit = {
        Lambda_uploadImageLambda()
    }

    /**
     * Wraps the recognition-result preview with its four sample lists.
     */
    internal val `lambda$-1618199737`: @Composable () -> Unit = {
        Lambda_recognitionResultLambda()
    }
}
