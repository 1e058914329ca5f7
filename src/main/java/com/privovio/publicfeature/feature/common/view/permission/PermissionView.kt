/*
 * Shows a notification-permission prompt: a stretched background illustration fills the given
 * bounds, and a card built with PublicFeatureDialogView sits on top inside a padded column with a
 * blurred glow drawn behind it. The card holds a title, a message and two buttons. An optional
 * highlight, either a vector image or a looping Lottie animation, is pinned to the card's
 * bottom-end corner. Each button first logs a permission-click analytics event with a From
 * parameter, then calls the caller's onDismiss or onConfirm. The view keeps no state except the
 * remembered Lottie composition, so showing and hiding it is left to the caller.
 */
package com.privovio.publicfeature.feature.common.view.permission

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPnfPermissionClicked
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureDialogView
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 通知權限引導頁
 * @param imageResId 人物背景圖（作為畫面背景）
 * @param highlightResId 右下角的 Lottie 動畫
 * @param title 標題
 * @param message 說明文字
 * @param onConfirm 「開啟通知」
 * @param onDismiss 「稍後再說」
 */
@Composable
fun PermissionView(
    imageResId: Int,
    highlightResId: Int,
    title: String,
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    highlightSizeDp: Int = 160,
    highlightOffsetXDp: Int = 0,
    highlightOffsetYDp: Int = 0,
    highlightDrawableResId: Int = 0,
    shadowColor: Color = LocalExtensionColorScheme.current.buttonPrimary.copy(alpha = 0.15f)
) {
    // The Box stacks its children in order, so the background image is drawn first and the column
    // holding the card lies on top of it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        // FillBounds stretches the image to the Box's width and height independently, so its
        // aspect ratio is not kept.
        Image(
            painter = painterResource(imageResId),
            contentDescription = "permission illustration",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // The 38dp side padding keeps the card off the screen edges, and Alignment.End pushes
        // narrower children to the right.
        Column(
            modifier = Modifier.padding(start = 38.dp, end = 38.dp),
            horizontalAlignment = Alignment.End
        ) {
            // This spacer and the matching weighted spacer at the bottom split the leftover height
            // evenly, which places the card midway vertically.
            Spacer(modifier = Modifier.weight(1f))

            // This inner Box wraps the card and is the frame the highlight is aligned against, so
            // BottomEnd later means the card's bottom-right corner.
            Box(
                contentAlignment = Alignment.TopStart,
            ) {

                PublicFeatureDialogView(
                    content = {
                        Column(
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(modifier = Modifier.size(12.dp))
                            // The message spans the card width with 16dp side padding and is
                            // left-aligned. The spacers above and below it set its gap from the
                            // title and the footer.
                            Text(
                                text = message,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                                fontSize = 16.sp
                            )
                            Spacer(modifier = Modifier.size(24.dp))
                        }
                    },
                    title = {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The title column fills the width so that CenterHorizontally can
                            // actually center the title text.
                            Spacer(modifier = Modifier.size(12.dp))
                            Text(
                                text = title,
                                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    },
                    footer = {
                        Column() {
                            // SpaceAround gives equal space around both buttons, with dismiss on
                            // the left and confirm on the right.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceAround,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The dismiss button is only outlined with the secondary border
                                // color, while the confirm button below gets a filled primary
                                // background.
                                Text(
                                    text = "稍後再說",
                                    modifier = Modifier
                                        .border(1.dp, LocalExtensionColorScheme.current.borderSecondary, RoundedCornerShape(12.dp))
                                        .padding(horizontal = 32.dp, vertical = 10.dp)
                                        .clickable {
                                            // The click is logged with the opt-out label before
                                            // control passes to onDismiss. The view does not close
                                            // itself.
                                            analyticsAdapter.logPnfPermissionClicked(EventParam.From("不想收到通知"))
                                            onDismiss()
                                        },
                                    color = LocalExtensionColorScheme.current.textAndIconTheme1
                                )
                                Text(
                                    text = "開啟通知",
                                    modifier = Modifier
                                        .background(LocalExtensionColorScheme.current.buttonPrimary, RoundedCornerShape(12.dp))
                                        .padding(horizontal = 32.dp, vertical = 10.dp)
                                        .clickable {
                                            // This follows the same order as the dismiss button:
                                            // it logs with the opt-in label, then calls onConfirm.
                                            // Any actual permission request has to happen in that
                                            // callback, because this view makes none.
                                            analyticsAdapter.logPnfPermissionClicked(EventParam.From("想收到通知"))
                                            onConfirm()
                                        },
                                    color = LocalExtensionColorScheme.current.textAndIconButtonActive
                                )
                            }
                            Spacer(modifier = Modifier.size(20.dp))
                        }
                    },
                    modifier = Modifier
                        .drawBehind {
                            // This draws a rounded rectangle the size of the card behind the
                            // card's content. The blur spreads it past the edges into a soft glow
                            // in shadowColor, which defaults to buttonPrimary at 15% alpha.
                            drawIntoCanvas { canvas ->
                                val paint = Paint()
                                // Compose's Paint has no mask-filter setting, so the underlying
                                // android.graphics.Paint is used to attach the BlurMaskFilter.
                                val frameworkPaint = paint.asFrameworkPaint()
                                frameworkPaint.isAntiAlias = true
                                // The blur radius is 10dp converted to pixels, for example 30px on
                                // a screen with density 3.
                                frameworkPaint.maskFilter = BlurMaskFilter(10.dp.toPx(), BlurMaskFilter.Blur.NORMAL)
                                frameworkPaint.color = shadowColor.toArgb()

                                // The rectangle starts at the card's own origin and uses an 8dp
                                // corner radius on both axes.
                                canvas.drawRoundRect(
                                    left = 0f,
                                    top = 0f,
                                    right = size.width,
                                    bottom = size.height,
                                    radiusX = 8.dp.toPx(),
                                    radiusY = 8.dp.toPx(),
                                    paint = paint
                                )
                            }
                        },

                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground2
                )

                // highlight（Lottie 或 Vector/Image）
                val baseMod = Modifier
                    .align(Alignment.BottomEnd)
                    .size(highlightSizeDp.dp)
                    .offset(highlightOffsetXDp.dp, highlightOffsetYDp.dp)


                // A value of 0 means unset: a vector resource takes precedence over the Lottie
                // resource, and when both are 0 no highlight is drawn. In baseMod the offset comes
                // after the size, so highlightOffsetXDp = 20 moves the 160dp square 20dp to the
                // right without resizing it.
                if (highlightDrawableResId != 0) {
                    // 向量圖
                    Image(
                        imageVector = ImageVector.vectorResource(id = highlightDrawableResId),
                        contentDescription = "highlight",
                        modifier = baseMod
                    )
                } else if (highlightResId != 0) {
                    // Lottie
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(highlightResId))
                    // The animation loops forever. Until the raw resource has been parsed, the
                    // composition is null and nothing is drawn.
                    LottieAnimation(
                        composition = composition,
                        iterations = LottieConstants.IterateForever,
                        modifier = baseMod
                    )
                }
            }

            // This is the bottom counterpart of the weighted top spacer, and it keeps the card
            // vertically centered.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * 0xFF000000 is opaque black in ARGB, used as the preview's background behind the theme.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun PermissionViewPreview() {
    PublicFeatureTheme {
    }
}
