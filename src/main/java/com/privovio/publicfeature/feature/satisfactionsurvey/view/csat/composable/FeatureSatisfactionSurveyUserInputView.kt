/*
 * Renders the optional free-text reason area of a satisfaction survey. A dark rounded panel holds
 * a scrollable text field with a placeholder and a horizontally scrolling row of quick-reply
 * chips, and a character counter sits below the panel. The view holds no text state of its own:
 * the text, the count and the chips all come from the caller. Edits and chip taps go back through
 * the two callbacks, so the caller must pass the new value back in for the field to change. The
 * counter turns red once the count passed in goes above 50. The view itself neither computes nor
 * caps that count.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5E5E5E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF4F4F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * User input view of satisfaction survey
 */
@Composable
internal fun FeatureSatisfactionSurveyUserInputView(
    userInput: String,
    userInputCount: Int,
    onUserInputChange: (String) -> Unit,
    quickReplies: List<String>,
    onClickQuickReply: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "請輸入選擇此分數的原因 (選填)"
) {
    // Remembered so the field's vertical scroll offset survives the recomposition that each
    // keystroke causes.
    val scrollState = rememberScrollState()
    // The controller can be null, which is why the Done action hides the keyboard through a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the panel take all height left after the 8.dp gap and the 20.dp counter.
        // Clipping before the background keeps the field and chips inside the rounded corners.
        // Padding comes after the background, so the colour also fills the padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(color = ColorFF363636, shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The raw new value goes straight to the caller with no filtering, so any length limit
            // has to be enforced there. weight(1f) gives the field the panel height not used by
            // the chip row.
            BasicTextField(
                value = userInput,
                onValueChange = onUserInputChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState),
                textStyle = TextStyle(color = ColorFFFFFFFF, fontSize = 16.sp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done // Set IME action to "Done"
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide() // Hide the keyboard when "Done" is pressed
                        focusManager.clearFocus() // Clear the focus from the text field
                    }
                ),
                cursorBrush = SolidColor(ColorFFFF7800),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The placeholder is drawn under the inner field in the same Box, so the
                        // cursor still shows over it. It disappears only after the caller passes
                        // back a non-empty value.
                        if (userInput.isEmpty()) {
                            Text(
                                text = placeholder,
                                color = ColorFF999999,
                                fontSize = 16.sp,
                                lineHeight = 1.2.em
                            )
                        }
                        // The decoration box must call this exactly once; without it neither text
                        // nor cursor would render.
                        innerTextField()
                    }
                }
            )

            // The chips sit inside the panel under the field, so they share its background and
            // padding.
            QuickReplyRowView(
                quickReplies = quickReplies,
                onClickQuickReply = onClickQuickReply,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // The counter sits outside the panel at a fixed 20.dp height, which is what leaves the
        // panel's weighted height for the field and chips.
        UserInputCountView(
            userInputCount = userInputCount,
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
    }
}

@Composable
private fun QuickReplyRowView(
    quickReplies: List<String>,
    onClickQuickReply: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the horizontal scroll position of the chips survives recomposition.
    val lazyListState = rememberLazyListState()
    LazyRow(
        modifier = modifier,
        state = lazyListState,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // One chip per list entry, in list order. An empty list gives an empty row.
        items(quickReplies) { quickReply ->
            QuickReplyButtonView(
                quickReply = quickReply,
                onClickQuickReply = onClickQuickReply,
                modifier = Modifier.height(30.dp)
            )
        }
    }
}

@Composable
private fun QuickReplyButtonView(
    quickReply: String,
    onClickQuickReply: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A 100.dp corner radius on a 30.dp-high box gives a pill shape. clickable comes after clip so
    // the ripple stays inside the pill, and before padding so the padded area is tappable too. A
    // tap sends the chip's own text unchanged.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(100.dp))
            .background(color = ColorFF5E5E5E, shape = RoundedCornerShape(100.dp))
            .clickable { onClickQuickReply(quickReply) }
            .padding(horizontal = 12.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // With one line allowed, step-based auto-sizing picks a font size between 14.sp and 6.sp
        // for the label within the width it is given.
        BasicText(
            text = quickReply,
            style = TextStyle(
                fontWeight = FontWeight.W400,
                lineHeight = 1.2.em,
            ),
            maxLines = 1,
            color = ColorProducer { ColorFFFFFFFF },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp,
            ),
        )
    }
}

@Composable
private fun UserInputCountView(
    userInputCount: Int,
    modifier: Modifier = Modifier,
) {
    // The limit is inclusive: a count of 50 shows "50/50" in grey, and 51 shows "51/50" in red.
    val textColor = if (userInputCount <= 50) ColorFF808080 else ColorFFFF4F4F
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The "/50" part is fixed text, so the count can be shown above the limit.
        BasicText(
            text = "$userInputCount/50",
            style = TextStyle(
                fontWeight = FontWeight.W400,
                lineHeight = 1.2.em,
            ),
            maxLines = 1,
            color = ColorProducer { textColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp,
            ),
        )
    }
}

/**
 * Uses empty input, so the placeholder and "0/50" show. The long labels exercise chip auto-sizing
 * and horizontal scrolling.
 */
@Composable
@Preview
private fun FeatureSatisfactionSurveyUserInputViewPreview() {
    PublicFeatureTheme {
        FeatureSatisfactionSurveyUserInputView(
            userInput = "",
            userInputCount = 0,
            onUserInputChange = {},
            quickReplies = listOf("脈絡與我的學習需求完全契合", "這個功能對我的進步很有幫助", "內容難度的易懂，結構的邏輯性和系統性，讓我能更容易理解和吸收知識", "課程"),
            onClickQuickReply = {}
        )
    }
}

/**
 * Same empty state as the first preview, but with two short labels so the chip row does not
 * overflow.
 */
@Composable
@Preview
private fun FeatureSatisfactionSurveyUserEmptyInputViewPreview() {
    PublicFeatureTheme {
        FeatureSatisfactionSurveyUserInputView(
            userInput = "",
            userInputCount = 0,
            onUserInputChange = {},
            quickReplies = listOf("很好用", "課程"),
            onClickQuickReply = {}
        )
    }
}
