/*
 * Base image-browser contract that takes a list of image strings plus an index and returns Unit.
 */
package com.privovio.publicfeature.feature.forum.view.contract.imagebrowser

import androidx.activity.result.contract.ActivityResultContract

/**
 * 圖片瀏覽頁合約
 */
abstract class PublicFeatureForumImageBrowserActivityContract :
    ActivityResultContract<PublicFeatureForumImageBrowserActivityContract.ExtraData, Unit>() {
    /**
     * Input passed to createIntent when the contract is launched.
     */
    data class ExtraData(
        val images: List<String>,
        val index: Int,
    )
}
