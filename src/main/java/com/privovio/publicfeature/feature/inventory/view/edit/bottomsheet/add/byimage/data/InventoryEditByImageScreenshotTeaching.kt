/*
 * Plain value of two texts and an image resource id, compared by value.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data

internal data class InventoryEditByImageScreenshotTeaching(
    val title: String,
    val content: String,
    val imageResId: Int
)
