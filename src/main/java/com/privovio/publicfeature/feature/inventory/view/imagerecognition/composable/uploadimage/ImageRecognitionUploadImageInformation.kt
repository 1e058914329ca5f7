/*
 * Builds a composable information panel for image upload. getUploadImageInformationContent
 * assembles a resource-based title and three AnnotatedString entries; the first entry gets its
 * highlighted spans from withOtherBrokerUploadImageExampleStyle.
 * ImageRecognitionUploadImageInformation then lays out the optional title and passes each entry to
 * ImageRecognitionUploadImageInformationContentItem, which draws a dot bullet beside it. All
 * colours are read from LocalExtensionColorScheme, so these composables are rendered inside
 * PublicFeatureTheme, as in the preview.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionUploadImageInformation
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 匯入影像資訊
 */
@Composable
internal fun ImageRecognitionUploadImageInformation(
    modifier: Modifier = Modifier
) {
    // The content reads composition locals and string resources, so it is rebuilt on every
    // recomposition and can only be called from a composable scope.
    val uploadImageInformationContent = getUploadImageInformationContent()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is nullable. When it is null, both the title text and its 16dp spacer are
        // skipped, so the first entry starts right under the 16dp outer padding.
        uploadImageInformationContent.title?.let {
            Text(
                text = it,
                style = LocalTextStyle.current.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = true)
                ),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                color = LocalExtensionColorScheme.current.textAndIconTheme1
            )

            Spacer(
                modifier = Modifier.height(16.dp)
            )
        }

        // spacedBy inserts 12dp only between entries, not before the first or after the last. An
        // empty contents list renders an empty column.
        Column(
            verticalArrangement = Arrangement.spacedBy(space = 12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            uploadImageInformationContent.contents.forEach {
                ImageRecognitionUploadImageInformationContentItem(content = it)
            }
        }
    }
}

@Composable
private fun ImageRecognitionUploadImageInformationContentItem(
    content: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Padding is applied before size, so the 4dp circle sits inside a 16dp slot (6 + 4 + 6).
        // This puts the text 16dp from the row start and places the dot 6dp below the row top.
        Box(
            modifier = Modifier
                .padding(6.dp)
                .size(size = 4.dp)
                .clip(shape = CircleShape)
                .background(color = LocalExtensionColorScheme.current.textAndIconSecondary)
        )

        Text(
            text = content,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            ),
            fontSize = 14.textDp,
            color = LocalExtensionColorScheme.current.textAndIconSecondary
        )
    }
}

@Composable
private fun getUploadImageInformationContent(): ImageRecognitionUploadImageInformation {
    // The colour is read once here and passed to every highlighted segment, so all four segments
    // share the same colour.
    val highlightColor = LocalExtensionColorScheme.current.textAndIconTheme3

    return ImageRecognitionUploadImageInformation(
        title = stringResource(R.string.public_feature_feature_inventory_image_recognition_upload_top_title),
        contents = listOf(
            AnnotatedString.Builder().apply {
                // The order of the append and highlight calls sets the final text order. It runs
                // plain lead-in, then four highlighted terms separated by plain separators, then a
                // plain closing clause.
                append("截圖範圍須包含")

                withOtherBrokerUploadImageExampleStyle(
                    content = "股票類型",
                    highlightColor = highlightColor
                )
                append("、")

                withOtherBrokerUploadImageExampleStyle(
                    content = "股票名稱",
                    highlightColor = highlightColor
                )
                append("、")

                withOtherBrokerUploadImageExampleStyle(
                    content = "股數",
                    highlightColor = highlightColor
                )
                append("、")

                withOtherBrokerUploadImageExampleStyle(
                    content = "持有成本欄位",
                    highlightColor = highlightColor
                )
                append("，以利辨識與分析")
            }.toAnnotatedString(),
            AnnotatedString(stringResource(R.string.public_feature_feature_inventory_image_recognition_upload_note_image_limit)),
            AnnotatedString(stringResource(R.string.public_feature_feature_inventory_image_recognition_upload_note_accuracy))
        )
    )
}

/**
 * 將 [content] 字串樣式設定成匯入影像範例樣式標註
 */
private fun AnnotatedString.Builder.withOtherBrokerUploadImageExampleStyle(
    content: String,
    highlightColor: Color
) {
    // pushStyle returns the index of the style it opened. pop(index) closes that style along with
    // any styles pushed after it.
    val pushStringAnnotationTag = pushStyle(
        SpanStyle(
            color = highlightColor,
            fontWeight = FontWeight.Medium
        )
    )

    // The finally block pops the style even if append throws, so the highlight never stays open
    // over text the caller appends afterwards.
    try {
        append(text = content)
    } finally {
        pop(pushStringAnnotationTag)
    }
}

@Preview
@Composable
private fun ImageRecognitionUploadImageInformationPreview() {
    // The preview renders the panel with its default modifier inside PublicFeatureTheme, which
    // gives the colour-scheme lookups a theme context.
    PublicFeatureTheme {
        ImageRecognitionUploadImageInformation()
    }
}
