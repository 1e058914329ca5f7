/*
 * Shows a themed modal dialog with an optional title, body text, image and up to two buttons,
 * placed in the title, content and footer slots of PublicFeatureDialog. The main overload first
 * measures the image's width-to-height ratio with Glide and composes the dialog only once that
 * ratio is positive. The ratio is then passed to the title and content composables, so the image
 * takes the right height from its first frame. The String-based overloads wrap their strings in
 * AnnotatedString and delegate to the main overload. A Top image goes in the title slot, while
 * Middle and Bottom images go in the scrollable content, and 16dp gaps are added only between
 * parts that are actually shown.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagNegativeButton
import com.privovio.publicfeature.ui.foundation.extension.testTagPositiveButton
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.skydoves.landscapist.glide.GlideImage

/**
 * Main overload, which the others delegate to. Every part but onDismissRequest is optional: a null
 * title, text or button label leaves that part out.
 */
@Composable
fun PublicFeatureCommonDialog(
    onDismissRequest: () -> Unit,
    title: AnnotatedString? = null,
    text: AnnotatedString? = null,
    textInlineContent: Map<String, InlineTextContent> = emptyMap(),
    image: Any? = null,
    imagePosition: ImagePosition = ImagePosition.Middle,
    negativeText: String? = null,
    onNegativeClick: (() -> Unit)? = null,
    confirmText: String? = null,
    onConfirmClick: (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
) {
    // Read during composition because Glide.with needs a Context, and the effect below cannot read
    // composition locals.
    val context = LocalContext.current
    // A ratio of 0f means "not measured yet" and keeps the whole dialog hidden. Any positive value
    // lets it show. remember keeps the measured value across recompositions.
    val imageRatio = remember { mutableFloatStateOf(0f) }
    // This is keyed on the image, so a different image passed later measures its own ratio.
    LaunchedEffect(image) {
        // With no image there is nothing to measure, so the else branch sets the ratio to 1f right
        // away and a text-only dialog shows on the first effect run.
        if (image != null) {
            // Glide loads the bitmap asynchronously, only to read its size. If the load fails,
            // the ratio is set to 1f so that the dialog is still shown.
            Glide.with(context).asBitmap().load(image).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Width divided by height, for example a 800x400 bitmap gives 2.0f, so
                    // aspectRatio later makes the image half as tall as the dialog is wide.
                    imageRatio.floatValue = resource.width.toFloat() / resource.height
                }

                // Left empty because only the bitmap's size was copied into state, so nothing here
                // holds the bitmap.
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Falls back only when no positive ratio is stored yet. A ratio already
                    // measured, such as one for an earlier image, is kept.
                    if (imageRatio.floatValue <= 0f) imageRatio.floatValue = 1f
                }
            })
        } else {
            // The children ignore this value when image is null, because each one checks image !=
            // null before drawing.
            imageRatio.floatValue = 1f
        }
    }

    // The dialog is shown only once the image ratio is known
    if (imageRatio.floatValue > 0f) {
        // A Top image is drawn in the title slot, so that slot is needed even when there is no
        // title text.
        val hasImageOnTop = (image != null && imagePosition == ImagePosition.Top)
        // The content is vertically scrollable, so long text or a tall image scrolls inside the
        // dialog. The footer holds the buttons.
        PublicFeatureDialog(
            onDismissRequest = onDismissRequest,
            content = {
                PublicFeatureCommonDialogContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    text = text,
                    textInlineContent = textInlineContent,
                    image = image,
                    imageRatio = imageRatio.floatValue,
                    imagePosition = imagePosition,
                    hasTitle = title != null,
                )
            },
            footer = {
                PublicFeatureCommonDialogButtons(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, top = 32.dp, bottom = 12.dp),
                    confirmText = confirmText,
                    onConfirmClick = onConfirmClick,
                    negativeText = negativeText,
                    onNegativeClick = onNegativeClick
                )
            },
            title = if (title != null || hasImageOnTop) {
                {
                    // The image is passed only for Top, so Middle and Bottom images never appear
                    // twice, once here and once in the content.
                    PublicFeatureCommonDialogTitle(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        image = if (hasImageOnTop) image else null,
                        imageRatio = imageRatio.floatValue,
                        title = title,
                    )
                }
            } else {
                // A null title slot when there is neither a title nor a Top image.
                null
            },
            properties = properties,
            backgroundColor = LocalExtensionColorScheme.current.surfacePrimary,
        )
    }
}

/**
 * @param textInlineContent <a>{"TagName" : InlineTextContent}</a>
 */
@Composable
fun PublicFeatureCommonDialog(
    onDismissRequest: () -> Unit,
    title: String? = null,
    text: String? = null,
    textInlineContent: Map<String, InlineTextContent> = emptyMap(),
    image: Any? = null,
    imagePosition: ImagePosition = ImagePosition.Middle,
    negativeText: String? = null,
    onNegativeClick: (() -> Unit)? = null,
    confirmText: String? = null,
    onConfirmClick: (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
) {
    // Converts each non-null String to a plain AnnotatedString with no styles. A null stays null,
    // so that part is left out just as in the main overload.
    PublicFeatureCommonDialog(
        onDismissRequest = onDismissRequest,
        title = title?.let { AnnotatedString.Builder().apply { append(it) }.toAnnotatedString() },
        text = text?.let { AnnotatedString.Builder().apply { append(it) }.toAnnotatedString() },
        textInlineContent = textInlineContent,
        image = image,
        imagePosition = imagePosition,
        negativeText = negativeText,
        onNegativeClick = onNegativeClick,
        confirmText = confirmText,
        onConfirmClick = onConfirmClick,
        properties = properties,
    )
}

/**
 * Overload for a plain String title with a styled body, for example body text with inline content
 * tags that textInlineContent fills.
 */
@Composable
fun PublicFeatureCommonDialog(
    onDismissRequest: () -> Unit,
    title: String? = null,
    annotatedText: AnnotatedString? = null,
    textInlineContent: Map<String, InlineTextContent> = emptyMap(),
    image: Any? = null,
    imagePosition: ImagePosition = ImagePosition.Middle,
    negativeText: String? = null,
    onNegativeClick: (() -> Unit)? = null,
    confirmText: String? = null,
    onConfirmClick: (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
) {
    // Only the title is wrapped, and annotatedText is passed through unchanged as the body text.
    PublicFeatureCommonDialog(
        onDismissRequest = onDismissRequest,
        title = title?.let { AnnotatedString.Builder().apply { append(it) }.toAnnotatedString() },
        text = annotatedText,
        textInlineContent = textInlineContent,
        image = image,
        imagePosition = imagePosition,
        negativeText = negativeText,
        onNegativeClick = onNegativeClick,
        confirmText = confirmText,
        onConfirmClick = onConfirmClick,
        properties = properties,
    )
}

/**
 * Draws the title slot: an optional image above an optional centred title.
 */
@Composable
private fun PublicFeatureCommonDialogTitle(
    modifier: Modifier = Modifier,
    image: Any? = null,
    imageRatio: Float = 0f,
    title: AnnotatedString? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image needs a positive ratio, because aspectRatio is given imageRatio directly.
        if (image != null && imageRatio > 0f) {
            GlideImage(
                imageModel = image,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(imageRatio),   // 保證圖片比例
                contentScale = ContentScale.FillWidth,
                contentDescription = null,
                previewPlaceholder = android.R.drawable.ic_menu_my_calendar,
            )
        }

        if (title != null) {
            // The 16dp gap separates the title from an image above it. Without an image, the title
            // starts at the slot's top padding.
            if (image != null) {
                Spacer(modifier = Modifier.height(16.dp))
            }

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Draws the content slot in a fixed order: Middle image, then text, then Bottom image. The 16dp
 * spacers depend on which earlier parts exist, including parts in the title slot, as hasTitle
 * tells it.
 */
@Composable
internal fun PublicFeatureCommonDialogContent(
    modifier: Modifier = Modifier,
    text: AnnotatedString? = null,
    textInlineContent: Map<String, InlineTextContent> = emptyMap(),
    image: Any? = null,
    imageRatio: Float = 0f,
    imagePosition: ImagePosition = ImagePosition.Middle,
    hasTitle: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only Middle images are drawn here, so a Top image is left to the title slot and a Bottom
        // image to the block after the text.
        if (image != null && imageRatio > 0f && imagePosition == ImagePosition.Middle) {
            if (hasTitle) {
                // This gap is only needed when a title sits above in the title slot, because
                // otherwise the image starts the content.
                Spacer(modifier = Modifier.height(16.dp))
            }

            GlideImage(
                imageModel = image,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(imageRatio),   // 保證圖片比例
                contentScale = ContentScale.FillWidth,
                contentDescription = null,
                previewPlaceholder = android.R.drawable.ic_menu_my_calendar,
            )
        }

        // Checks identity against null, which acts the same as != null here.
        if (text !== null) {
            // Adds a gap when something sits above the text: a title, or a Top or Middle image.
            // For example, a Top image with no title is still in the title slot, so the text gets
            // 16dp below it. With a Bottom image and no title, the text starts the content with no
            // gap.
            if (hasTitle || (image != null && imagePosition != ImagePosition.Bottom)) {
                Spacer(modifier = Modifier.height(16.dp))
            }

            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = text,
                fontSize = 16.sp,
                color = LocalExtensionColorScheme.current.textAndIconSecondary,
                inlineContent = textInlineContent,
            )
        }

        // The Bottom image follows the text, so its gap depends only on whether text was drawn.
        if (image != null && imageRatio > 0f && imagePosition == ImagePosition.Bottom) {
            if (text !== null) {
                Spacer(modifier = Modifier.height(16.dp))
            }
            GlideImage(
                imageModel = image,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(imageRatio),   // 保證圖片比例
                contentScale = ContentScale.FillWidth,
                contentDescription = null,
                previewPlaceholder = android.R.drawable.ic_menu_my_calendar,
            )
        }
    }
}

/**
 * Builds the footer: an outlined negative button and a filled confirm button, each shown only when
 * its label is non-null.
 */
@Composable
private fun PublicFeatureCommonDialogButtons(
    modifier: Modifier = Modifier,
    confirmText: String? = null,
    onConfirmClick: (() -> Unit)? = null,
    negativeText: String? = null,
    onNegativeClick: (() -> Unit)? = null,
) {
    // When both labels are null, no Row is composed, so the footer stays empty and its padding is
    // not applied.
    if (negativeText != null || confirmText != null) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            modifier = modifier,
        ) {
            // weight(1f) on each button splits the row evenly when both are shown. A single button
            // takes the whole width.
            if (negativeText != null) {
                Button(
                    modifier = Modifier
                        .weight(1f)
                        .testTagNegativeButton(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.surfacePrimary,
                    ),
                    border = BorderStroke(
                        1.dp,
                        LocalExtensionColorScheme.current.borderSecondary,
                    ),
                    onClick = remember(onNegativeClick) { { onNegativeClick?.invoke() } },
                ) {
                    Text(
                        text = negativeText,
                        fontSize = 16.textDp,
                        color = LocalExtensionColorScheme.current.textAndIconPrimary,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // The confirm button uses the filled buttonPrimary background and no border, which
            // sets it apart from the outlined negative button.
            if (confirmText != null) {
                Button(
                    modifier = Modifier
                        .weight(1f)
                        .testTagPositiveButton(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                    ),
                    onClick = remember(onConfirmClick) { { onConfirmClick?.invoke() } },
                ) {
                    Text(
                        text = confirmText,
                        fontSize = 16.textDp,
                        color = LocalExtensionColorScheme.current.textAndIconButtonActive,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * Preview of text only with two buttons. Since image is null, the ratio is set to 1f at once and
 * no Glide load is needed.
 */
@DefaultPreviews
@Composable
private fun Preview1() {
    PublicFeatureTheme {
        // The semi-transparent black Box stands in for the screen behind the dialog in the
        // preview.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x7F000000))
        ) {
            PublicFeatureCommonDialog(
                onDismissRequest = {},
                text = AnnotatedString.Builder().apply { append("請選擇圖文排版") }.toAnnotatedString(),
                negativeText = "選項1",
                onNegativeClick = {},
                confirmText = "選項2",
                onConfirmClick = {},
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun Preview2() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x7F000000))
        ) {
            // Title, text and a Middle image, so the image gets a 16dp gap under the title, and
            // the text gets another under the image.
            PublicFeatureCommonDialog(
                onDismissRequest = {},
                title = AnnotatedString("請選擇圖文排版"),
                text = AnnotatedString.Builder().apply { append("以下排版作為部分教學內容測試") }.toAnnotatedString(),
                image = com.privovio.publicfeature.ui.foundation.R.drawable.demo_gif,
                negativeText = "選項1",
                onNegativeClick = {},
                confirmText = "選項2",
                onConfirmClick = {},
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun Preview3() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x7F000000))
        ) {
            // Text with a Middle image and no title, so the image starts the content and the text
            // follows after a 16dp gap.
            PublicFeatureCommonDialog(
                onDismissRequest = {},
                text = AnnotatedString.Builder()
                    .apply { append("以下排版作為部分教學內容測試") }
                    .toAnnotatedString(),
                image = com.privovio.publicfeature.ui.foundation.R.drawable.demo_gif,
                negativeText = "選項1",
                onNegativeClick = {},
                confirmText = "選項2",
                onConfirmClick = {},
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun Preview4() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x7F000000))
        ) {
            // A Bottom image under the text. The text gets no leading gap, and the image gets one
            // above it.
            PublicFeatureCommonDialog(
                onDismissRequest = {},
                text = AnnotatedString.Builder().apply { append("請選擇圖文排版") }.toAnnotatedString(),
                image = com.privovio.publicfeature.ui.foundation.R.drawable.demo_gif,
                imagePosition = ImagePosition.Bottom,
                negativeText = "選項1",
                onNegativeClick = {},
                confirmText = "選項2",
                onConfirmClick = {},
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun Preview5() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x7F000000))
        ) {
            // A Top image with a title, so both go in the title slot, and the text gets a gap
            // because hasTitle is true.
            PublicFeatureCommonDialog(
                onDismissRequest = {},
                title = AnnotatedString("請選擇圖文排版"),
                text = AnnotatedString.Builder().apply { append("以下排版作為部分教學內容測試") }.toAnnotatedString(),
                image = com.privovio.publicfeature.ui.foundation.R.drawable.demo_gif,
                imagePosition = ImagePosition.Top,
                negativeText = "選項1",
                onNegativeClick = {},
                confirmText = "選項2",
                onConfirmClick = {},
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun Preview6() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x7F000000))
        ) {
            // The cast to String? makes the null match the String overload, because a bare null
            // for text would fit both the String and AnnotatedString overloads. With no text, the
            // Bottom image gets no gap above it.
            PublicFeatureCommonDialog(
                onDismissRequest = {},
                text = null as String?,
                image = com.privovio.publicfeature.ui.foundation.R.drawable.demo_gif,
                imagePosition = ImagePosition.Bottom,
                negativeText = "選項1",
                onNegativeClick = {},
                confirmText = "選項2",
                onConfirmClick = {},
            )
        }
    }
}

@DefaultPreviews
@Composable
private fun Preview7() {
    PublicFeatureTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x7F000000))
        ) {
            // The String title selects the String overload. With text null, the Bottom image
            // follows the title with no spacer, because its gap depends only on text.
            PublicFeatureCommonDialog(
                onDismissRequest = {},
                title = "請選擇圖文排版",
                text = null,
                image = com.privovio.publicfeature.ui.foundation.R.drawable.demo_gif,
                imagePosition = ImagePosition.Bottom,
                negativeText = "選項1",
                onNegativeClick = {},
                confirmText = "選項2",
                onConfirmClick = {},
            )
        }
    }
}
