/*
 * Draws an editor's top toolbar with a close button at the left, a centred title and a submit
 * button at the right. The three pieces are first stored as composable slots in a
 * FiveSlotBarBuilder, then called inside a Box that places each group against its own edge.
 * Enabling the submit button and choosing its colours both depend on submittable alone. The
 * preview renders the bar inside the feature theme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.component.common.FiveSlotBarBuilder
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA

/**
 * 編輯器的最上方工具列
 *
 * @param modifier 外觀
 * @param title 標題文字
 * @param submitButtonText 送出按鈕文字
 * @param doneButtonBackgroundColor 送出按鈕在可以被點的時候，按鈕的背景色
 * @param disabledDoneButtonBackgroundColor 送出按鈕在不能被點的時候，按鈕的背景色
 * @param doneButtonTitleColor 送出按鈕在可以被點的時候，按鈕標題的顏色
 * @param disabledDoneButtonTitleColor 送出按鈕在不能被點的時候，按鈕標題的顏色
 * @param submittable 送出能不能被點
 * @param onCloseClick 使用者點選關閉
 * @param onPublishClick 使用者點選送出
 */
@Composable
fun EditorTopBar(
    modifier: Modifier = Modifier,
    title: String,
    submitButtonText: String,
    doneButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    doneButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    disabledDoneButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
    disabledDoneButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    submittable: Boolean,
    onCloseClick: () -> Unit,
    onPublishClick: () -> Unit
) {
    // The slots are only recorded here and run later inside the Box below, so their content
    // composes at the position that layout gives each slot.
    val toolBar = FiveSlotBarBuilder().apply {
        // The close button fills the bar's height, so its touch area spans the whole bar.
        setLeftFirst {
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier.fillMaxHeight()
            ) {
            }
        }

        // The title uses its own fixed colour, whichever button colours the caller passes.
        setCenter {
            Text(
                text = title,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.W500
            )
        }

        // The submit button's minimum size of 56 by 28 dp keeps short labels from making it too
        // small to tap.
        setRightFirst {
            Button(
                onClick = onPublishClick,
                modifier = Modifier.defaultMinSize(
                    minWidth = 56.dp,
                    minHeight = 28.dp
                ),
                enabled = submittable,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (submittable) {
                        doneButtonBackgroundColor
                    } else {
                        disabledDoneButtonBackgroundColor
                    },
                    contentColor = LocalExtensionColorScheme.current.textAndIconTheme3,
                    disabledBackgroundColor = LocalExtensionColorScheme.current.borderPrimary,
                    disabledContentColor = ColorFFE4E6EA
                ),
                contentPadding = PaddingValues(
                    horizontal = 14.dp,
                    vertical = 4.dp
                )
            ) {
                // This Text sets its own colour, so the label follows doneButtonTitleColor or
                // disabledDoneButtonTitleColor rather than the content colours given to the
                // Button.
                Text(
                    text = submitButtonText,
                    color = if (submittable) {
                        doneButtonTitleColor
                    } else {
                        disabledDoneButtonTitleColor
                    },
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500
                )
            }
        }
    }
    // The outer padding leaves out the start edge. The left slot adds 8 dp itself, so the close
    // button sits 8 dp from the start edge and the submit button sits 8 + 8 = 16 dp from the end
    // edge.
    Box(
        modifier = modifier
            .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
            .padding(
                top = 8.dp,
                end = 8.dp,
                bottom = 8.dp
            )
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The three groups are aligned inside the Box and not placed in one Row, so the title
        // stays centred on the full width however wide the left and right groups are.
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.padding(start = 8.dp)) {
                toolBar.leftFirst()
            }
            // leftSecond is not set in this function, so this Box holds whatever the builder
            // supplies for that slot.
            Box {
                toolBar.leftSecond()
            }
        }
        Box(
            modifier = Modifier.align(alignment = Alignment.Center)
        ) { toolBar.center() }

        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The second right slot comes before rightFirst, so rightFirst is the slot closest to
            // the end edge.
            Box { toolBar.rightSecond() }
            Box(modifier = Modifier.padding(end = 8.dp)) {
                toolBar.rightFirst()
            }
        }
    }
}

/**
 * The preview gives only the required arguments, so all four button colours come from the colour
 * scheme of the PublicFeatureTheme that wraps it.
 */
@Composable
@Preview(showBackground = false, showSystemUi = false)
private fun EditorTopBarPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        EditorTopBar(
            title = "預覽",
            submitButtonText = "發布",
            onCloseClick = { },
            onPublishClick = { },
            submittable = true
        )
    }
}
