/*
 * Builds the comment composer for club forum threads: an optional preview of a picked image, an
 * optional "replying to" row, and a text field whose leading icon asks the caller to pick an
 * image. ForumCommentUserInput owns neither the text nor the image choice. The caller holds the
 * TextFieldValue, the reply nickname and the image Uri, and receives clicks through callbacks.
 * When the Uri changes, a LaunchedEffect decodes it off the main thread into local bitmap state,
 * and a later recomposition shows it through ForumCommentPreviewImageInput. ForumCommentReplyRow
 * and ForumCommentPreviewImageInput can also be used on their own, and the previews at the end
 * render each one inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.ui.BaseTextField
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException

/**
 * 評論使用者輸入元件
 *
 * @param modifier compose modifier
 * @param hintColor hint文字顏色
 * @param value 文字 [TextFieldValue] [protected fun TextField].
 * @param onValueChange 當輸入文字輸入事件 [protected fun TextField].
 * @param replyNickName 回覆的使用者暱稱
 * @param enabled 是否可以輸入
 * @param imageUri 圖片Uri，不為空就顯示，為空就不顯示
 * @param onImageClick 點擊圖片功能按鈕事件
 * @param onImageCancelClick 取消圖片上傳事件
 * @param onReplyCancelClick 取消回覆事件
 * @param onSendClick 發送留言點擊事件
 *
 */
@Composable
fun ForumCommentUserInput(
    modifier: Modifier = Modifier,
    hintColor: Color = LocalExtensionColorScheme.current.borderTertiary,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    replyNickName: String? = null,
    enabled: Boolean = true,
    focused: Boolean = false,
    imageUri: Uri? = null,
    onImageClick: () -> Unit,
    onImageCancelClick: () -> Unit,
    onReplyCancelClick: () -> Unit,
    onSendClick: () -> Unit,
    onInputClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        // Holds the decoded image for the current imageUri. It is remembered without a key, so it
        // survives recomposition. Only the LaunchedEffect below writes it, so it lags behind a new
        // Uri until decoding finishes.
        val imageBitmap = remember {
            mutableStateOf<ImageBitmap?>(null)
        }
        // The preview row is shown only while a decoded bitmap exists. A null Uri, a stream that
        // cannot be opened or data that cannot be decoded all leave the state null and hide the
        // row.
        imageBitmap.value?.let { bitmap ->
            val painter = remember(bitmap) {
                BitmapPainter(bitmap)
            }

            ForumCommentPreviewImageInput(
                image = painter,
                onCancelClick = onImageCancelClick
            )
        }

        // The reply row appears for any non-null nickname, including an empty string; removing it
        // is up to the caller through onReplyCancelClick.
        if (replyNickName != null) {
            ForumCommentReplyRow(
                replyNickName = replyNickName,
                onReplyCancelClick = onReplyCancelClick
            )
        }

        BaseTextField(
            value = value,
            onValueChange = onValueChange,
            hintColor = hintColor,
            enabled = enabled,
            focused = focused,
            onSendClick = onSendClick,
            onInputClick = onInputClick,
            inputStartContent = { alignment ->
                Icon(
                    modifier = Modifier
                        .size(32.dp)
                        .align(alignment)
                        .clickable {
                            // The clickable modifier is always attached, so this check is what
                            // keeps a disabled input from reporting image clicks.
                            if (enabled) {
                                onImageClick()
                            }
                        },
                    painter = painterResource(R.drawable.public_feature_feature_club_ic_image),
                    contentDescription = "select image",
                    tint = LocalExtensionColorScheme.current.textAndIconSecondary
                )
            }
        )

        // 把 Uri 轉成 Bitmap
        LaunchedEffect(key1 = imageUri) {
            // A null Uri yields a null bitmap, which clears a preview left from an earlier image.
            // Because the effect is keyed on imageUri, a new Uri cancels any decode still running
            // for the old one.
            val bitmap = if (imageUri == null) {
                null
            } else {
                // Opening and decoding the stream is blocking I/O, so it runs on Dispatchers.IO.
                // The result returns to the effect's own context before the state is written.
                withContext(Dispatchers.IO) {
                    try {
                        // openInputStream can return null, and BitmapFactory.decodeStream returns
                        // null for data it cannot decode; both cases end as no preview rather than
                        // an error, and use closes the stream either way.
                        context.contentResolver.openInputStream(imageUri)?.use {
                            BitmapFactory.decodeStream(it)
                        }
                    } catch (e: FileNotFoundException) {
                        null
                    } catch (e: SecurityException) {
                        null
                    }
                }
            }
            // Converted to the Compose ImageBitmap type so the preview block above can wrap it in
            // a BitmapPainter.
            imageBitmap.value = bitmap?.asImageBitmap()
        }
    }
}

@Composable
fun ForumCommentReplyRow(
    modifier: Modifier = Modifier,
    replyNickName: String,
    onReplyCancelClick: () -> Unit
) {
    // defaultMinSize keeps the row at least 36dp high while still letting it grow if the text
    // needs more height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 36.dp)
            .background(color = LocalExtensionColorScheme.current.borderPrimary)
        ,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = stringResource(id = R.string.public_feature_feature_club_is_replying),
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.width(4.dp))

        // weight with fill = false lets the nickname take at most the width left after the other
        // items and ellipsize on one line without stretching. The following text and the cancel
        // label therefore sit right after the name instead of being pushed to the end of the row.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = replyNickName,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(modifier = Modifier.width(4.dp))

        Text(
            text = stringResource(R.string.public_feature_feature_club_node),
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 12.sp
        )

        Spacer(modifier = Modifier.width(4.dp))

        // Only this text is clickable; tapping elsewhere in the row does nothing.
        Text(
            modifier = Modifier.clickable {
                onReplyCancelClick()
            },
            text = stringResource(id = R.string.public_feature_feature_club_cancel),
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Composable
fun ForumCommentPreviewImageInput(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(start = 16.dp, end = 14.dp, top = 12.dp, bottom = 12.dp),
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    image: Painter,
    imageMaxHeight: Dp = 200.dp,
    imageCornerSize: Dp = 8.dp,
    imageBackgroundColor: Color = ColorFFE4E6EA,
    imageBorderWidth: Dp = 1.dp,
    imageBorderColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    cancelIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_delete),
    cancelIconTint: Color = LocalExtensionColorScheme.current.borderTertiary,
    onCancelClick: () -> Unit
) {
    // BoxWithConstraints exposes the width left inside the padding, so the image can be capped
    // relative to the space actually available.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(paddingValues)
    ) {
        // Keeps 34dp beside the image for the 10dp spacer and the cancel icon, so a wide image
        // cannot push the icon out of the row. For example, a 360dp-wide box minus 16dp start and
        // 14dp end padding gives a maxWidth of 330dp, and the image is capped at 296dp.
        val rowMaxWidth = maxWidth - 34.dp

        Row(verticalAlignment = Alignment.Top) {
            val shape = RoundedCornerShape(imageCornerSize)

            // sizeIn only sets upper limits, so an image smaller than the caps keeps its own size.
            // The border, background and clip all use the same rounded shape so their corners line
            // up.
            Image(
                modifier = Modifier
                    .sizeIn(maxWidth = rowMaxWidth, maxHeight = imageMaxHeight)
                    .border(width = imageBorderWidth, color = imageBorderColor, shape = shape)
                    .background(color = imageBackgroundColor, shape = shape)
                    .clip(shape),
                painter = image,
                contentDescription = "want upload image"
            )

            Spacer(modifier = Modifier.width(10.dp))

            Icon(
                modifier = Modifier.clickable { onCancelClick() },
                painter = cancelIcon,
                contentDescription = "cancel upload",
                tint = cancelIconTint
            )
        }
    }
}

@Preview
@Composable
private fun ForumCommentUserInputPreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        // One text state is shared by all three previewed inputs, so in interactive preview,
        // typing into any of them updates every one.
        var input by remember {
            mutableStateOf(TextFieldValue())
        }
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The three inputs show, in order, a reply in progress, a plain input and a disabled
            // input. All of them pass a null imageUri, so no image preview appears in this
            // preview.
            ForumCommentUserInput(
                modifier = Modifier.fillMaxWidth(),
                value = input,
                onValueChange = {
                    input = it
                },
                onImageClick = {},
                onReplyCancelClick = {},
                onImageCancelClick = {},
                imageUri = null,
                replyNickName = "nick name",
                enabled = true,
                onSendClick = {}
            )

            Spacer(modifier = Modifier.height(16.dp))

            ForumCommentUserInput(
                modifier = Modifier.fillMaxWidth(),
                value = input,
                onValueChange = {
                    input = it
                },
                onImageClick = {},
                onReplyCancelClick = {},
                onImageCancelClick = {},
                imageUri = null,
                replyNickName = null,
                enabled = true,
                onSendClick = {}
            )

            Spacer(modifier = Modifier.height(16.dp))

            ForumCommentUserInput(
                modifier = Modifier.fillMaxWidth(),
                value = input,
                onValueChange = {
                    input = it
                },
                onImageClick = {},
                onReplyCancelClick = {},
                onImageCancelClick = {},
                imageUri = null,
                replyNickName = null,
                enabled = false,
                onSendClick = {}
            )
        }
    }
}

@Preview
@Composable
private fun ForumCommentReplyRowPreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        ForumCommentReplyRow(
            replyNickName = "青年團最棒",
            onReplyCancelClick = {}
        )
    }
}

@Preview
@Composable
private fun ForumCommentPreviewImageInputPreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType,
        content = {
            val image = painterResource(id = com.privovio.publicfeature.feature.club.R.drawable.public_feature_feature_club_bg_apply_button)
            ForumCommentPreviewImageInput(
                modifier = Modifier
                    .fillMaxWidth(),
                image = image,
                onCancelClick = {}
            )
        }
    )
}
