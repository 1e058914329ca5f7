/*
 * Holds an optional title and a list of styled AnnotatedString lines, defaulting to null and
 * empty.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

import androidx.compose.ui.text.AnnotatedString

data class ImageRecognitionUploadImageInformation(
    val title: String? = null,
    val contents: List<AnnotatedString> = listOf()
)
