/*
 * Lays out the body of an alert dialog as a column with two parts: a scrollable area that stacks
 * an optional image, title and body text, and below it an optional row of up to two buttons.
 * imagePosition puts the image above the title, between title and text, or below the text. The
 * image is drawn only when image is non-null and imageRatio holds a positive value. Because
 * imageRatio is a MutableState read during composition, writing a new ratio recomposes this
 * content. Fixed 16dp spacers separate the stacked pieces, and each button forwards its click to
 * the matching callback.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.extension.testTagNegativeButton
import com.privovio.publicfeature.ui.foundation.extension.testTagPositiveButton
import com.skydoves.landscapist.glide.GlideImage

/**
 * 自訂內容
 *
 * @param negativeText 左邊按鈕文案
 * @param confirmText 右邊按鈕文案
 * @param image 圖片
 * @param imagePosition 放置位置
 * @param title 標題, AnnotateString用法: buildAnnotatedString { append("description") }
 * @param text [title]下的文案, AnnotateString用法: buildAnnotatedString { append("description") }
 * @param textInlineContent [text]內inline內容
 * @param imageRatio 圖片長寬比
 * @param onNegativeClick 左邊按鈕事件
 * @param onConfirmClick 右邊按鈕事件
 * */
@Suppress("FunctionName")
@Composable
internal fun CommonAlertDialogContent(
    negativeText: String?,
    confirmText: String?,
    image: Any?,
    imagePosition: ImagePosition,
    title: AnnotatedString?,
    text: AnnotatedString?,
    textInlineContent: Map<String, InlineTextContent>,
    imageRatio: MutableState<Float>,
    onNegativeClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // The outer column pads 20dp above and 12dp below. The Start alignment only affects children
    // that do not fill the width, such as the body text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //(標題或描述) 可以根據描述撐大，但是不超過確認取消按鈕的高度
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            //Top image
            if (image != null && imageRatio.value > 0f && imagePosition == ImagePosition.Top) {
                // aspectRatio sets the height from the full width divided by the ratio. For
                // example, a ratio of 2f on a 300dp width gives a 150dp-tall image. The ratio > 0
                // guard matters because aspectRatio rejects non-positive ratios.
                GlideImage(
                    imageModel = image,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(imageRatio.value),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null,
                    previewPlaceholder = android.R.drawable.ic_menu_my_calendar,
                )
            }

            //title
            title?.let { annotatedString ->
                //上方需要間隔
                if (image != null && imagePosition == ImagePosition.Top) {
                    // This gap is keyed on a non-null image in the Top position, not on
                    // imageRatio.
                    Spacer(
                        modifier = Modifier.height(16.dp),
                    )
                }

                // The title spans the full width, so TextAlign.Center centers it inside the 24dp
                // side padding.
                Text(
                    text = annotatedString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }

            //Middle image
            if (image != null && imageRatio.value > 0f && imagePosition == ImagePosition.Middle) {
                //上方需要間隔
                title?.let {
                    // With no title, the middle image sits directly at the top of the scroll area
                    // with no leading gap.
                    Spacer(
                        modifier = Modifier.height(16.dp),
                    )
                }

                // This image is sized the same way as the top image: full width, with height
                // derived from imageRatio.value.
                GlideImage(
                    imageModel = image,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(imageRatio.value),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null,
                    previewPlaceholder = android.R.drawable.ic_menu_my_calendar,
                )
            }

            //文章描述
            text?.let { annotatedString ->
                //只要上方有顯示，都需要間隔
                if (title != null || image != null && imagePosition != ImagePosition.Bottom) {
                    // Because && binds tighter than ||, the condition reads title != null ||
                    // (image != null && position != Bottom). For example, with no title and an
                    // image in the Middle position, the gap is still added. With a Bottom image
                    // and no title, the text starts at the top.
                    Spacer(
                        modifier = Modifier.height(16.dp),
                    )
                }

                // Unlike the title, this Text does not fill the width and sets no alignment, so it
                // starts at the column's Start edge. Entries in textInlineContent replace
                // inline-content placeholders found in the annotated text.
                Text(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    text = annotatedString,
                    color = Color(0xFFD9D9D9),
                    fontSize = 16.sp,
                    inlineContent = textInlineContent,
                )
            }

            //Bottom image
            if (image != null && imageRatio.value > 0f && imagePosition == ImagePosition.Bottom) {
                //只要上方有顯示，都需要間隔
                if (text != null || title != null) {
                    // Either the text or the title above a bottom image gets a gap.
                    Spacer(
                        modifier = Modifier.height(16.dp),
                    )
                }

                // The bottom image closes the scroll area. It is preceded by a gap only when a
                // title or text was placed above it.
                GlideImage(
                    imageModel = image,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(imageRatio.value),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null,
                    previewPlaceholder = android.R.drawable.ic_menu_my_calendar,
                )
            }
        }
        // The button row is skipped entirely when both labels are null, leaving just the scroll
        // area.
        if (negativeText != null || confirmText != null) {
            // The row is laid out after the weighted scroll area is measured, so long content
            // scrolls instead of pushing the buttons out of the dialog. The 32dp top padding
            // separates the buttons from that content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                //取消
                negativeText?.let {
                    // weight(1f) splits the row evenly when both buttons show. When only one label
                    // is given, that button takes the whole padded width. remember keyed on the
                    // callback keeps the same click lambda across recompositions until the
                    // callback changes.
                    Button(
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFF252525),
                        ),
                        border = BorderStroke(
                            width = 1.dp,
                            color = Color(0xFF414141),
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .testTagNegativeButton(),
                        onClick = remember(onNegativeClick) {
                            { onNegativeClick() }
                        },
                    ) {
                        // negativeText is smart-cast to non-null inside this let block.
                        Text(text = negativeText)
                    }
                }

                //確認
                if (negativeText != null && confirmText != null) {
                    // The 12dp gap is only added between two buttons, never beside a single one.
                    Spacer(modifier = Modifier.width(12.dp))
                }
                confirmText?.let {
                    // The confirm button has no border, unlike the negative button.
                    Button(
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFFFF7800),
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .testTagPositiveButton(),
                        onClick = remember(onConfirmClick) {
                            { onConfirmClick() }
                        },
                    ) {
                        // confirmText is non-null here because of the enclosing let.
                        Text(text = confirmText)
                    }
                }
            }
        }
    }
}
