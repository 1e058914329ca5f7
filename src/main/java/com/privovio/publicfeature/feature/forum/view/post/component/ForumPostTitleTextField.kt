/*
 * Renders the editable title field of a forum post, whose text is held by the caller and passed in
 * as value. Each edit goes back through onValueChange, and a grey hint shows only while the title
 * is empty. Pressing the keyboard action moves focus onward instead of staying here. Two previews
 * show the empty and filled states inside the app theme.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

/**
 * The caller must store each string from onValueChange and pass it back as value, or typed
 * characters never appear.
 */
@Composable
fun ForumPostTitleTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read during composition so the keyboard action lambda below can move focus when it runs.
    val focusManager = LocalFocusManager.current
    BasicTextField(
        modifier = modifier.testTagWithResourceId("article_title_editText"),
        value = value,
        onValueChange = onValueChange,
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        // Any IME action moves focus to the next field
        keyboardActions = KeyboardActions(onAny = {
            focusManager.moveFocus(FocusDirection.Next)
        }),
        cursorBrush = SolidColor(ColorFFFF7800),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
            ) {
                // The hint uses the same size and weight as the input text so both line up at
                // TopStart. One typed character, such as "a", makes value non-empty and removes
                // the hint.
                if (value.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.public_feature_feature_forum_title_optional_write),
                        color = ColorFF808080,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // Called after the hint so the editable text and cursor draw over it; leaving this
                // call out would show no editable text.
                innerTextField()
            }
        })


}

@Preview
@Composable
private fun ForumPostTitleTextFieldHintPreview() {
    PublicFeatureTheme {
        // An empty value makes this preview show the hint.
        ForumPostTitleTextField(value = "", onValueChange = {})
    }
}

@Preview
@Composable
private fun ForumPostTitleTextFieldContentPreview() {
    PublicFeatureTheme {
        // A non-empty value hides the hint, so this preview shows the entered title style.
        ForumPostTitleTextField(value = "我是標題", onValueChange = {})
    }
}
