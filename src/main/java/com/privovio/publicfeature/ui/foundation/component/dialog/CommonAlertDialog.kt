/*
 * Shows a dark, rounded alert dialog whose window appears only after the optional image's
 * width-to-height ratio is known. The main overload takes AnnotatedString title and text. The two
 * other overloads turn plain String values into AnnotatedString and delegate to it. When an image
 * is given, a LaunchedEffect loads it as a bitmap through Glide and writes the ratio into
 * remembered state. Until that state turns positive nothing is composed; once it does, a Dialog
 * wraps a Surface that hosts CommonAlertDialogContent, which receives the state object itself. The
 * preview functions at the end render the main layout variants.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 通用警告框
 *
 * @param onDismissRequest Executes when the user tries to dismiss the dialog.
 * @param modifier 設定整體佈局的 modifier
 * @param title 警告框標題
 * @param text 警告框內文
 * @param textInlineContent 配合內文使用，替代字串用的 [textInlineContent]
 * @param image 警告框圖片
 * @param imagePosition 圖片的位置
 * @param negativeText 負向選項按鈕的文字
 * @param onNegativeClick 點擊負向選項按鈕事件
 * @param confirmText 正向選項按鈕的文字
 * @param onConfirmClick 點擊正向選項按鈕事件
 * @param properties Typically platform specific properties to further configure the dialog.
 */
@Composable
fun CommonAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: AnnotatedString? = null,
    text: AnnotatedString? = null,
    textInlineContent:Map<String, InlineTextContent> = emptyMap(),
    image: Any? = null,
    imagePosition: ImagePosition = ImagePosition.Middle,
    negativeText: String? = null,
    onNegativeClick: (() -> Unit)? = null,
    confirmText: String? = null,
    onConfirmClick: (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
) {
    // The context is read here, during composition, because the LaunchedEffect body is not
    // composable and cannot read LocalContext, yet Glide.with needs a context.
    val context = LocalContext.current
    // 0f means the ratio has not been measured yet. Because this is MutableState, writes from the
    // Glide callbacks recompose the dialog. Nothing here resets it to 0, so if the image changes
    // later, the dialog stays visible with the old ratio until the new one arrives.
    val imageRatio = remember { mutableStateOf(0f) }
    // Keyed on the image, so a different image passed later measures its own ratio.
    LaunchedEffect(image) {
        if (image != null) {
            // 圖片載入後記錄寬高比，之後才顯示警告框
            Glide.with(context)
                .asBitmap()
                .load(image)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The width is converted to Float first so the division is not integer
                        // division; a 1200×600 bitmap gives 2.0, and a 600×1200 bitmap gives 0.5.
                        imageRatio.value = resource.width.toFloat() / resource.height
                    }

                    // Nothing to release here, because only the size is read from the bitmap and
                    // it is not kept. If loading fails, a ratio of 1 is set so the dialog still shows.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        imageRatio.value = 1f
                    }
                })
        } else {
            // With no image there is nothing to measure, so the neutral ratio 1 is set at once,
            // and the dialog appears after the effect's first run.
            imageRatio.value = 1f
        }

    }
    // This gate keeps the dialog window itself out of composition, so while a load is pending the
    // user sees nothing and there is nothing to dismiss.
    if(imageRatio.value > 0f) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = properties,
        ) {
            // The same colour is passed to contentColorFor, so text and icons inside get the
            // content colour paired with that dark background.
            Surface(
                modifier = modifier,
                shape = RoundedCornerShape(8.dp),
                color = Color(0xFF252525),
                contentColor = contentColorFor(Color(0xFF252525)),
                border = null,
            ) {
                // The arguments are positional, so their order must match
                // CommonAlertDialogContent's parameter order. The state object is passed rather
                // than its value. Missing click handlers become no-op lambdas, so the callee
                // always receives non-null callbacks.
                CommonAlertDialogContent(
                    negativeText,
                    confirmText,
                    image,
                    imagePosition,
                    title,
                    text,
                    textInlineContent,
                    imageRatio,
                    onNegativeClick ?: {},
                    onConfirmClick ?: {}
                )
            }
        }
    }
}
/**
 * This overload takes plain String title and text. Each non-null value is wrapped in an
 * AnnotatedString with no styles, null stays null, and every other argument is forwarded unchanged
 * to the AnnotatedString overload.
 */
@Composable
fun CommonAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    text: String? = null,
    textInlineContent:Map<String, InlineTextContent> = emptyMap(),
    image: Any? = null,
    imagePosition: ImagePosition = ImagePosition.Middle,
    negativeText: String? = null,
    onNegativeClick: (() -> Unit)? = null,
    confirmText: String? = null,
    onConfirmClick: (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
) {
    CommonAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        title = title?.let {
            buildAnnotatedString {
                append(it)
            }
        },
        text = text?.let {
            buildAnnotatedString {
                append(it)
            }
        },
        textInlineContent = textInlineContent,
        image = image,
        imagePosition = imagePosition,
        negativeText = negativeText,
        onNegativeClick = onNegativeClick,
        confirmText = confirmText,
        onConfirmClick = onConfirmClick,
        properties = properties
    )
}

/**
 * This overload takes a plain title with an already styled text, such as text that uses
 * textInlineContent placeholders. Only the title is wrapped before delegating.
 */
@Composable
fun CommonAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    text: AnnotatedString? = null,
    textInlineContent:Map<String, InlineTextContent> = emptyMap(),
    image: Any? = null,
    imagePosition: ImagePosition = ImagePosition.Middle,
    negativeText: String? = null,
    onNegativeClick: (() -> Unit)? = null,
    confirmText: String? = null,
    onConfirmClick: (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
) {
    CommonAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        title = title?.let {
            buildAnnotatedString {
                append(it)
            }
        },
        text = text,
        textInlineContent = textInlineContent,
        image = image,
        imagePosition = imagePosition,
        negativeText = negativeText,
        onNegativeClick = onNegativeClick,
        confirmText = confirmText,
        onConfirmClick = onConfirmClick,
        properties = properties
    )
}

/**
 * The image here is a vector Painter, which is handed to Glide like any other image argument; the
 * dialog appears once either Glide callback sets the ratio. This preview places the image in the
 * middle.
 */
@Preview(showBackground = true)
@Composable
private fun Preview1() {
    CommonAlertDialog(
        onDismissRequest = {},
        title = "標題".repeat(3),
        text = "我是內文".repeat(10),
        image = rememberVectorPainter(image = Icons.Default.Face),
        imagePosition = ImagePosition.Middle,
        confirmText = "我知道了",
        onConfirmClick = {}
    )
}

/**
 * The same content as the first preview, with the image at the top.
 */
@Preview(showBackground = true)
@Composable
private fun Preview2() {
    CommonAlertDialog(
        onDismissRequest = {},
        title = "標題".repeat(3),
        text = "我是內文".repeat(10),
        image = rememberVectorPainter(image = Icons.Default.Face),
        imagePosition = ImagePosition.Top,
        confirmText = "我知道了",
        onConfirmClick = {}
    )
}

/**
 * The same content with the image at the bottom.
 */
@Preview(showBackground = true)
@Composable
private fun Preview3() {
    CommonAlertDialog(
        onDismissRequest = {},
        title = "標題".repeat(3),
        text = "我是內文".repeat(10),
        image = rememberVectorPainter(image = Icons.Default.Face),
        imagePosition = ImagePosition.Bottom,
        confirmText = "我知道了",
        onConfirmClick = {}
    )
}

/**
 * Without an image, the ratio is set to 1 directly and no Glide load starts.
 */
@Preview(showBackground = true)
@Composable
private fun Preview4() {
    CommonAlertDialog(
        onDismissRequest = {},
        title = "標題".repeat(3),
        text = "我是內文".repeat(10),
        confirmText = "我知道了",
        onConfirmClick = {}
    )
}

/**
 * Both button texts and handlers are given, showing the two-button layout.
 */
@Preview(showBackground = true)
@Composable
private fun Preview5() {
    CommonAlertDialog(
        onDismissRequest = {},
        title = "標題".repeat(3),
        text = "我是內文".repeat(10),
        negativeText = "我知道了",
        onNegativeClick = {},
        confirmText = "我知道了",
        onConfirmClick = {},
    )
}

/**
 * Only the negative button is given; the confirm handler falls back to a no-op.
 */
@Preview(showBackground = true)
@Composable
private fun Preview6() {
    CommonAlertDialog(
        onDismissRequest = {},
        title = "標題".repeat(3),
        text = "我是內文".repeat(10),
        negativeText = "我知道了",
        onNegativeClick = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview7() {
    // There is no title, so the title argument reaches the content as null.
    CommonAlertDialog(
        onDismissRequest = {},
        text = "我是內文".repeat(10),
        negativeText = "我知道了",
        onNegativeClick = {}
    )
}
