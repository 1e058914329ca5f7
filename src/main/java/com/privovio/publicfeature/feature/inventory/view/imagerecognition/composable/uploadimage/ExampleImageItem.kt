/*
 * Lazy-list item content that draws an example image for the entry at each index.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ExampleImageItem(
    private val items: List<Any?>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Entries must be Numbers, and a value such as 2.7 is truncated to 2.
        val item = (items[index] as Number).toInt()
        ImageRecognitionUploadImageExampleImage(item)
    }
}
