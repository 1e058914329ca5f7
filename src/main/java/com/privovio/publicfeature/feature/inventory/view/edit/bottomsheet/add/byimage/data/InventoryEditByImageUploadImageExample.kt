/*
 * Describes an upload-image example as three optional parts: a title block, one of two secondary
 * text layouts, and a pair of image resource ids; each defaults to null, so callers set only the
 * parts they have.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

/**
 * InventoryEditByImageBottomSheet 上方範例說明 模組
 */
data class InventoryEditByImageUploadImageExample(
    val mainFieldData: MainFieldData? = null,
    val subFieldData: SubFieldData? = null,
    val imageExamples: ImageExamples? = null
) {
    data class MainFieldData(
        val title: String,
        val content: String? = null
    )

    /**
     * Sealed, so a when over it covers exactly BulletPoints and TextDescription.
     */
    sealed class SubFieldData {
        data class BulletPoints(
            val subTitle: String,
            val bulletPointList: List<String>,
            val subContent: String
        ): SubFieldData()

        data class TextDescription(
            val subTitle: String,
            val subContents: List<AnnotatedString>
        ): SubFieldData()
    }

    data class ImageExamples(
        val exampleImageResId1: Int,
        val exampleImageResId2: Int,
        val fixedSize: Dp? = null
    )
}
