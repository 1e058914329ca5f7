package com.privovio.publicfeature.feature.inventory.model.manager.imagebrowser

import androidx.activity.result.contract.ActivityResultContract

/**
 * Image Browser Activity
 */
abstract class PublicFeatureImageBrowserActivityContract : ActivityResultContract<PublicFeatureImageBrowserActivityContract.ExtraData, Unit>() {

    /**
     * Image Browser Page Extra Data
     *
     * @property images Paths of the images to browse
     * @property index Index of the image to show
     * @property showOptions Whether the Image Browser options are shown
     */
    data class ExtraData(
        val images: List<String>,
        val index: Int,
        val showOptions: Boolean
    )
}
