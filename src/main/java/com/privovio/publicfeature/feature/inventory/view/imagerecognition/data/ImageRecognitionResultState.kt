/*
 * Defines the three kinds of recognition result sections and gives each one a fixed display label
 * and an ordered column list used as its table header. Add and Update share one five-column header
 * that ends with Store, while Sell replaces the total-share column with original-and-remaining
 * shares and ends with Sold.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

sealed class ImageRecognitionResultState {

    data object Add : ImageRecognitionResultState()
    data object Update : ImageRecognitionResultState()
    data object Sell : ImageRecognitionResultState()
}

/**
 * The when covers every subclass of the sealed class, so adding a state stops compiling until it
 * gets a label here and a header below.
 */
val ImageRecognitionResultState.text: String
    get() = when (this) {
        ImageRecognitionResultState.Add -> "新增股票"
        ImageRecognitionResultState.Update -> "股數增加、成本均價異動"
        ImageRecognitionResultState.Sell -> "股票賣出"
    }

val ImageRecognitionResultState.recognitionResultHeader: List<ImageRecognitionRecognitionResultField>
    get() = when (this) {
        ImageRecognitionResultState.Add, ImageRecognitionResultState.Update -> {
            listOf(
                ImageRecognitionRecognitionResultField.Stock,
                ImageRecognitionRecognitionResultField.AverageCost,
                ImageRecognitionRecognitionResultField.TotalShare,
                ImageRecognitionRecognitionResultField.TotalCost,
                ImageRecognitionRecognitionResultField.Store
            )
        }

        ImageRecognitionResultState.Sell -> {
            listOf(
                ImageRecognitionRecognitionResultField.Stock,
                ImageRecognitionRecognitionResultField.AverageCost,
                ImageRecognitionRecognitionResultField.OriginAndRemainShare,
                ImageRecognitionRecognitionResultField.TotalCost,
                ImageRecognitionRecognitionResultField.Sold
            )
        }
    }
