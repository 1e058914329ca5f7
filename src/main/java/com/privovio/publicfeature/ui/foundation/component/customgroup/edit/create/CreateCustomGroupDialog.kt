/*
 * Shows a modal dialog for naming a new custom group: a title, one text field capped at 50
 * characters, and a cancel/create button row. The caller owns all state. It controls visibility
 * through isShow and holds the typed text in textFieldState, so it reads the name from that same
 * state inside onConfirm. The public composable stacks the title, the text field helper and the
 * button row helper in a rounded column. The two previews render it once empty and once with text.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 自選股群組名稱的字數上限
 */
private const val CREATE_GROUP_LIMIT = 50

/**
 * 建立自選股群組的dialog
 */
@Composable
fun CreateCustomGroupDialog(
    isShow: Boolean,
    textFieldState: TextFieldState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When isShow is false nothing is composed, so the Dialog leaves composition and closes; back
    // press or an outside tap only calls onDismiss, and the dialog stays until the caller flips
    // isShow to false.
    if (!isShow) {
        return
    }
    Dialog(
        onDismissRequest = onDismiss
    ) {
        // One shape is shared by clip and background so the content and the dark background are
        // cut to the same 8dp corners.
        val shape = RoundedCornerShape(8.dp)
        // The caller's modifier is applied to this column inside the dialog window, not to the
        // Dialog itself.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(shape = shape)
                .background(
                    color = ColorFF252525,
                    shape = shape
                )
                .padding(
                    top = 20.dp,
                    bottom = 12.dp,
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title text is fixed by a string resource; the test tag lets UI tests find it by
            // resource id.
            Text(
                text = stringResource(id = R.string.public_feature_ui_create_custom_group_dialog_title),
                modifier = Modifier.testTagWithResourceId("create_group_title_textView"),
                color = ColorFFFFFFFF,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
            // Fixed gaps of 16dp above the field and 32dp above the buttons set the vertical
            // layout.
            Spacer(modifier = Modifier.height(16.dp))
            // The field fills the width here, then insets itself by 24dp on each side in its own
            // modifier chain.
            CreateDialogTextFieldView(
                modifier = Modifier.fillMaxWidth(),
                textFieldState = textFieldState
            )
            Spacer(modifier = Modifier.height(32.dp))
            CreateDialogButtonRowView(
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}


@Composable
private fun CreateDialogTextFieldView(
    textFieldState: TextFieldState,
    modifier: Modifier = Modifier
) {
    // An edit that would make the text longer than 50 characters is reverted as a whole, so
    // pasting 10 characters into a 45-character name leaves the 45 characters unchanged rather
    // than truncating to 50.
    val maxLengthFilter = InputTransformation.maxLength(CREATE_GROUP_LIMIT)
    BasicTextField(
        state = textFieldState,
        modifier = modifier
            .testTagWithResourceId("create_group_editText")
            .padding(horizontal = 24.dp),
        inputTransformation = maxLengthFilter,
        textStyle = TextStyle(
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
        ),
        decorator = object : TextFieldDecorator {
            // Draws a grey 4dp-rounded box around the editable text, with a larger start inset
            // (12dp) than the other sides (6dp).
            @Composable
            override fun Decoration(innerTextField: @Composable () -> Unit) {
                val shape = RoundedCornerShape(4.dp)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = ColorFF333333,
                            shape = shape
                        )
                        .padding(
                            start = 12.dp,
                            top = 6.dp,
                            end = 6.dp,
                            bottom = 6.dp,
                        ),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Reading textFieldState.text here makes the decoration recompose on every
                    // edit, so the hint disappears with the first typed character and returns when
                    // the field is cleared.
                    if (textFieldState.text.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.public_feature_ui_create_custom_group_dialog_hint),
                            color = ColorFF808080,
                            fontSize = 16.textDp,
                            lineHeight = 1.2.em,
                        )
                    }
                    // The inner field is placed after the hint, so it draws over it; both share
                    // the CenterStart alignment, which keeps the cursor where the hint text
                    // begins.
                    innerTextField()
                }
            }
        },
    )
}

@Composable
private fun CreateDialogButtonRowView(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both buttons use weight 1f, so they split the row width left after the 20dp side padding and
    // the 12dp gap equally.
    Row(
        modifier = modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cancel button is outlined, with a transparent background and a 1dp grey border, and
        // calls onDismiss just like a back press.
        TextButton(
            onClick = onDismiss,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("create_group_dismiss_button"),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(
                1.dp,
                ColorFF414141
            ),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = ColorFFFFFFFF
            ),
            contentPadding = PaddingValues(
                horizontal = 12.dp,
                vertical = 8.dp,
            )
        ) {
            Text(
                text = stringResource(id = R.string.public_feature_ui_dismiss),
                fontSize = 16.textDp,
                lineHeight = 1.2.em,
            )
        }
        // The click is forwarded with no check on the text, so an empty name still reaches
        // onConfirm and the caller decides how to handle it.
        TextButton(
            onClick = { onConfirm() },
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("create_group_confirm_button"),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ColorFFFF7800,
                contentColor = ColorFFFFFFFF,
                disabledBackgroundColor = ColorFF414141,
                disabledContentColor = ColorFF808080,
            ),
            contentPadding = PaddingValues(
                horizontal = 12.dp,
                vertical = 8.dp,
            )
        ) {
            Text(
                text = stringResource(id = R.string.public_feature_ui_create),
                fontSize = 16.textDp,
                lineHeight = 1.2.em,
            )
        }
    }
}

/**
 * Empty state, which shows the grey hint in the field.
 */
@Preview
@Composable
private fun CreateCustomGroupDialogEmptyPreview() {
    PublicFeatureTheme {
        CreateCustomGroupDialog(
            isShow = true,
            textFieldState = TextFieldState(),
            onDismiss = { },
            onConfirm = { },
        )
    }
}

/**
 * Prefilled state, where the typed text hides the hint.
 */
@Preview
@Composable
private fun CreateCustomGroupDialogWithTextPreview() {
    PublicFeatureTheme {
        CreateCustomGroupDialog(
            isShow = true,
            textFieldState = TextFieldState("我的自選股群組"),
            onDismiss = { },
            onConfirm = { },
        )
    }
}
