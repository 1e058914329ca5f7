/*
 * Binds one result item to the value-changed callback. The result is a function that takes only
 * the new value and the field.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionRecognitionResultField
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem

/**
 * Handle value changed.
 */
private class ItemValueChangedHandler(
    private val onItemValueChanged: (ImageRecognitionResultItem, ImageRecognitionRecognitionResultField, String) -> Unit,
    private val item: ImageRecognitionResultItem
) : (String, ImageRecognitionRecognitionResultField) -> Unit{

    /**
     * Arguments arrive as value then field, but the callback takes item, field and value, so the
     * order is swapped here.
     */
    override fun invoke(value: String, field: ImageRecognitionRecognitionResultField) {
        onItemValueChanged(item, field, value)
    }
}
