/*
 * Base image-browser contract whose input pairs a list of image strings with an index and whose
 * output is Unit, leaving subclasses to build the Intent.
 */
package com.privovio.publicfeature.feature.forumv2.view.contract.imagebrowser

import androidx.activity.result.contract.ActivityResultContract

/**
 * 圖片瀏覽頁 contract
 */
abstract class PublicFeatureForumImageBrowserActivityContractV2 :
    ActivityResultContract<PublicFeatureForumImageBrowserActivityContractV2.ExtraData, Unit>() {

    data class ExtraData(
        val images: List<String>,
        val index: Int
    )
}
