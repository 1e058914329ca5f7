/*
 * Bundles the dialog body inputs into a composable function object that draws
 * PublicFeatureCommonDialogContent in a full-width, vertically scrollable area. The image ratio is
 * kept as a MutableFloatState and read only inside invoke. A later write, such as the one
 * ImageRatioTarget makes when the bitmap arrives, therefore recomposes the body with the real
 * ratio.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

/**
 * Implementing the composable function type lets an instance be passed anywhere a composable
 * content lambda is expected.
 */
internal class PublicFeatureCommonDialogBody(
    private val title: AnnotatedString?,
    private val text: AnnotatedString,
    private val textInlineContent: Map<String, InlineTextContent>,
    private val image: Any?,
    private val imagePosition: ImagePosition,
    private val imageRatio: MutableFloatState,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The title is not drawn here; only whether one exists reaches the content, as hasTitle.
        PublicFeatureCommonDialogContent(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            text = text,
            textInlineContent = textInlineContent,
            image = image,
            imageRatio = imageRatio.floatValue,
            imagePosition = imagePosition,
            hasTitle = title != null,
        )
    }
}
