/*
 * Renders a full-screen dimmed overlay with a bottom sheet: a header with a close button, a title,
 * a multi-select option list, a free-text field that appears once any option is checked, and a
 * submit button. PocketLoginExitSurveyDialog gets a PocketLoginExitSurveyViewModel from Koin,
 * seeded with the options, and collects its uiState. It hands that state to the stateless
 * PocketLoginExitSurveyDialogContent, which every private composable below draws from. Each user
 * action goes back to the view model as a PocketLoginExitSurveyUiRequest through setUiRequest.
 * Analytics events are logged when the dialog is first composed, on submit and on close. The
 * previews drive the content directly with fixed states.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.view

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.PocketLoginExitSurveyViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyOption
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyUiState
import com.privovio.publicfeature.order.ext.logPocketUserSurveyClosed
import com.privovio.publicfeature.order.ext.logPocketUserSurveyFinished
import com.privovio.publicfeature.order.ext.logPocketUserSurveyViewed
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Stateful entry point that wires the view model and analytics to the stateless content; the
 * options list reaches the view model only as a Koin constructor parameter, so the list drawn on
 * screen is whatever uiState.options holds.
 */
@Composable
fun PocketLoginExitSurveyDialog(
    options: List<PocketLoginExitSurveyOption>,
    viewModel: PocketLoginExitSurveyViewModel = koinViewModel {
        parametersOf(options)
    }
) {
    // Collects the view model state in a lifecycle-aware way, and each new emission recomposes the
    // content with the latest selection and text.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the viewed event is logged once each time this dialog enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsAdapter.logPocketUserSurveyViewed()
    }

    PocketLoginExitSurveyDialogContent(
        uiState = uiState,
        onOptionToggled = {
            viewModel.setUiRequest(PocketLoginExitSurveyUiRequest.ToggleOption(it))
        },
        onTextChanged = {
            viewModel.setUiRequest(PocketLoginExitSurveyUiRequest.UpdateText(it))
        },
        onSubmit = {
            analyticsAdapter.logPocketUserSurveyFinished()
            viewModel.setUiRequest(PocketLoginExitSurveyUiRequest.Submit)
        },
        onClose = {
            analyticsAdapter.logPocketUserSurveyClosed()
            viewModel.setUiRequest(PocketLoginExitSurveyUiRequest.Dismiss)
        }
    )
}

/**
 * Stateless body of the dialog that only reads uiState and reports actions through the callbacks,
 * which lets previews render it without a view model.
 */
@Composable
internal fun PocketLoginExitSurveyDialogContent(
    uiState: PocketLoginExitSurveyUiState,
    onOptionToggled: (PocketLoginExitSurveyOption) -> Unit,
    onTextChanged: (String) -> Unit,
    onSubmit: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    // Each clickable gets its own interaction source, and both pass indication = null, so tapping
    // the overlay or the sheet shows no ripple.
    val overlayInteraction = remember { MutableInteractionSource() }
    val sheetInteraction = remember { MutableInteractionSource() }
    val scrollState = rememberScrollState()

    // The overlay fills the screen with the surface colour at 70% alpha and closes on any tap that
    // the sheet does not consume; imePadding shrinks the area above the keyboard, and BottomCenter
    // keeps the sheet pinned to its bottom edge.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(extColors.surfacePrimary.copy(alpha = 0.7f))
            .clickable(
                interactionSource = overlayInteraction,
                indication = null,
                onClick = onClose
            )
            .imePadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Clip comes before background so the fill follows the 16dp top corners; verticalScroll is
        // last so the whole sheet scrolls when it is taller than the space left above the
        // keyboard.
        Column(
            modifier = Modifier
                .testTagWithResourceId("pocket_login_exit_survey_dialog_view")
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(extColors.surfacePrimary)
                // Consumes taps on the sheet so they don't reach the dismissing overlay
                .clickable(
                    interactionSource = sheetInteraction,
                    indication = null,
                    onClick = { }
                )
                .verticalScroll(scrollState)
        ) {
            PocketLoginExitSurveyHeaderBar(onClose = onClose)
            PocketLoginExitSurveyTitle()
            PocketLoginExitSurveyMultiSelectSection(
                options = uiState.options,
                selectedOptions = uiState.selectedOptions,
                onOptionToggled = onOptionToggled
            )
            // The text field is shown only while at least one option is selected; removing it here
            // does not touch uiState.additionalText, so any typed text comes back if an option is
            // checked again.
            if (uiState.selectedOptions.isNotEmpty()) {
                PocketLoginExitSurveyAdditionalTextField(
                    text = uiState.additionalText,
                    isWantOtherBrokerSelected = uiState.isWantOtherBrokerSelected,
                    onTextChanged = onTextChanged,
                    scrollState = scrollState
                )
            }
            // Whether submit is enabled comes entirely from uiState, and this composable adds no
            // check of its own.
            PocketLoginExitSurveySubmitArea(
                isEnabled = uiState.isSubmitEnabled,
                onClick = onSubmit
            )
        }
    }
}

/**
 * Header row 64dp tall; the subtitle gets 32dp padding on both sides so it stays centred and does
 * not run under the 32dp close button aligned at the end.
 */
@Composable
private fun PocketLoginExitSurveyHeaderBar(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.pocket_login_exit_survey_header_subtitle),
            modifier = Modifier
                .testTagWithResourceId("pocket_login_exit_survey_header_subtitle_textView")
                .padding(horizontal = 32.dp),
            color = extColors.textAndIconSecondary,
            fontSize = 16.textDp,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em
        )
        // Close target is 32dp square around a 24dp icon; its clickable has no custom indication,
        // so unlike the overlay it shows the default ripple.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .testTagWithResourceId("pocket_login_exit_survey_close_button")
                .size(32.dp)
                .clickable(onClick = onClose),
            contentAlignment = Alignment.Center
        ) {
            Image(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(R.string.pocket_login_exit_survey_close_content_description),
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(extColors.textAndIconSecondary)
            )
        }
    }
}

@Composable
private fun PocketLoginExitSurveyTitle(
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    // Centred title with no top padding, since it sits directly under the 64dp header, and 10dp
    // below to separate it from the option hint.
    Text(
        text = stringResource(R.string.pocket_login_exit_survey_title),
        modifier = modifier
            .testTagWithResourceId("pocket_login_exit_survey_title_textView")
            .fillMaxWidth()
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 10.dp),
        color = extColors.textAndIconPrimary,
        fontSize = 18.textDp,
        textAlign = TextAlign.Center,
        lineHeight = 1.2.em
    )
}

/**
 * Draws the hint and then one row per entry of options, in list order; a row is checked when its
 * option is in selectedOptions, so a duplicate entry would draw two rows with the same checked
 * state and test tag.
 */
@Composable
private fun PocketLoginExitSurveyMultiSelectSection(
    options: List<PocketLoginExitSurveyOption>,
    selectedOptions: Set<PocketLoginExitSurveyOption>,
    onOptionToggled: (PocketLoginExitSurveyOption) -> Unit,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    ) {
        Text(
            text = stringResource(R.string.pocket_login_exit_survey_multi_select_hint),
            modifier = Modifier
                .testTagWithResourceId("pocket_login_exit_survey_multi_select_hint_textView")
                .fillMaxWidth()
                .padding(top = 13.dp),
            color = extColors.textAndIconTertiary,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
        options.forEach { option ->
            val optionChecked = option in selectedOptions
            // The lambda captures the current option, so each row reports which option was
            // toggled, and the set update is left to the caller.
            PocketLoginExitSurveyOptionRow(
                option = option,
                isChecked = optionChecked,
                onClick = { onOptionToggled(option) }
            )
        }
    }
}

@Composable
private fun PocketLoginExitSurveyOptionRow(
    option: PocketLoginExitSurveyOption,
    isChecked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    // The test tag is built from testTagSuffix, for example WantOtherBroker gives
    // pocket_login_exit_survey_option_want_other_broker_view. Clickable comes before padding, so
    // the padded edges of the row are tappable too.
    Row(
        modifier = modifier
            .testTagWithResourceId("pocket_login_exit_survey_option_${option.testTagSuffix()}_view")
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox has no click handler of its own; it only mirrors isChecked, and the
        // surrounding row handles taps.
        PocketLoginExitSurveyCheckbox(isChecked = isChecked)
        Text(
            text = stringResource(option.labelResId()),
            modifier = Modifier.fillMaxWidth(),
            color = extColors.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * A checked box is filled and bordered with buttonPrimary and shows a check mark; an unchecked box
 * is transparent with a tertiary border.
 */
@Composable
private fun PocketLoginExitSurveyCheckbox(
    isChecked: Boolean,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    Box(
        modifier = modifier
            .size(24.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(if (isChecked) extColors.buttonPrimary else Color.Transparent)
            .border(
                width = 1.dp,
                color = if (isChecked) extColors.buttonPrimary else extColors.textAndIconTertiary,
                shape = RoundedCornerShape(4.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        if (isChecked) {
            // contentDescription is null because the row's text already labels the option.
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = extColors.textAndIconButtonActive
            )
        }
    }
}

/**
 * Free-text input whose placeholder depends on whether WantOtherBroker is selected; it also
 * scrolls the sheet so that it stays in view while focused.
 */
@Composable
private fun PocketLoginExitSurveyAdditionalTextField(
    text: String,
    isWantOtherBrokerSelected: Boolean,
    onTextChanged: (String) -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    // Only the placeholder changes between the two cases; the stored text and the callback are the
    // same.
    val placeholderResId = if (isWantOtherBrokerSelected) {
        R.string.pocket_login_exit_survey_text_placeholder_want_other_broker
    } else {
        R.string.pocket_login_exit_survey_text_placeholder_default
    }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Keeps the focused field visible by scrolling the sheet to its end
    LaunchedEffect(isFocused, scrollState.maxValue) {
        if (isFocused && scrollState.maxValue > 0) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }
    // The outer 20dp/10dp padding is applied first, so the clip, border and 68dp height belong to
    // the bordered box alone, 88dp tall in total. The inner 18dp/13dp padding then leaves 68 - 2 ×
    // 13 = 42dp of height for text.
    Box(
        modifier = modifier
            .testTagWithResourceId("pocket_login_exit_survey_additional_editText")
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                color = extColors.textAndIconTertiary,
                shape = RoundedCornerShape(8.dp)
            )
            .height(68.dp)
            .padding(horizontal = 18.dp, vertical = 13.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The field fills the padded box, and the interaction source passed in here is what
        // collectIsFocusedAsState above observes.
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            modifier = Modifier.fillMaxSize(),
            textStyle = TextStyle(
                color = extColors.textAndIconPrimary,
                fontSize = 14.textDp,
                lineHeight = 1.2.em
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default
            ),
            interactionSource = interactionSource,
            cursorBrush = SolidColor(extColors.buttonPrimary),
            decorationBox = { innerTextField ->
                if (text.isEmpty()) {
                    Text(
                        text = stringResource(placeholderResId),
                        color = extColors.textAndIconTertiary,
                        fontSize = 16.textDp,
                        lineHeight = 1.2.em
                    )
                }
                innerTextField()
            }
        )
    }
}

/**
 * The area is 65dp tall with 12dp of vertical padding, leaving exactly the 41dp the button asks
 * for.
 */
@Composable
private fun PocketLoginExitSurveySubmitArea(
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(65.dp)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        PocketLoginExitSurveySubmitButton(
            isEnabled = isEnabled,
            onClick = onClick
        )
    }
}

/**
 * Flat button with zero elevation in every state; when enabled it is filled with buttonPrimary and
 * has no border, and when disabled it is transparent with a 1dp textAndIconDisable outline and
 * text in the same colour.
 */
@Composable
private fun PocketLoginExitSurveySubmitButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    Button(
        onClick = onClick,
        modifier = modifier
            .testTagWithResourceId("pocket_login_exit_survey_submit_button")
            .fillMaxWidth()
            .height(41.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(4.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        border = if (isEnabled) {
            null
        } else {
            BorderStroke(1.dp, extColors.textAndIconDisable)
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = extColors.buttonPrimary,
            contentColor = extColors.textAndIconButtonActive,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = extColors.textAndIconDisable
        ),
        contentPadding = PaddingValues(
            start = 12.dp,
            top = 8.dp,
            end = 12.dp,
            bottom = 8.dp
        )
    ) {
        Text(text = stringResource(R.string.pocket_login_exit_survey_submit))
    }
}

/**
 * Maps each option to its label string; the when is an expression without else, so adding an
 * option will not compile until it has a branch here and in testTagSuffix.
 */
@StringRes
private fun PocketLoginExitSurveyOption.labelResId(): Int = when (this) {
    PocketLoginExitSurveyOption.BusyLater -> R.string.pocket_login_exit_survey_option_busy_later
    PocketLoginExitSurveyOption.FeatureNotUnderstood -> R.string.pocket_login_exit_survey_option_feature_not_understood
    PocketLoginExitSurveyOption.BrokerNotUnderstood -> R.string.pocket_login_exit_survey_option_broker_not_understood
    PocketLoginExitSurveyOption.PromotionNotAttractive -> R.string.pocket_login_exit_survey_option_promotion_not_attractive
    PocketLoginExitSurveyOption.WantOtherBroker -> R.string.pocket_login_exit_survey_option_want_other_broker
    PocketLoginExitSurveyOption.Other -> R.string.pocket_login_exit_survey_option_other
}

/**
 * Suffix used to build each option row's test tag, so every option gets a distinct, stable tag.
 */
private fun PocketLoginExitSurveyOption.testTagSuffix(): String = when (this) {
    PocketLoginExitSurveyOption.BusyLater -> "busy_later"
    PocketLoginExitSurveyOption.FeatureNotUnderstood -> "feature_not_understood"
    PocketLoginExitSurveyOption.BrokerNotUnderstood -> "broker_not_understood"
    PocketLoginExitSurveyOption.PromotionNotAttractive -> "promotion_not_attractive"
    PocketLoginExitSurveyOption.WantOtherBroker -> "want_other_broker"
    PocketLoginExitSurveyOption.Other -> "other"
}

/**
 * All six options in the order the previews show them; internal so other code in this module can
 * reuse the list.
 */
internal val PreviewOptions = listOf(
    PocketLoginExitSurveyOption.BrokerNotUnderstood,
    PocketLoginExitSurveyOption.FeatureNotUnderstood,
    PocketLoginExitSurveyOption.WantOtherBroker,
    PocketLoginExitSurveyOption.PromotionNotAttractive,
    PocketLoginExitSurveyOption.BusyLater,
    PocketLoginExitSurveyOption.Other
)

/**
 * Preview with nothing selected, so the text field is absent and the sheet shows only the header,
 * title, options and submit button.
 */
@Preview
@Composable
private fun PocketLoginExitSurveyDialogContentEmptyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OrderTheme(brokerage = Brokerage.Pocket) {
            PocketLoginExitSurveyDialogContent(
                uiState = PocketLoginExitSurveyUiState(
                    options = PreviewOptions,
                    selectedOptions = emptySet(),
                    additionalText = ""
                ),
                onOptionToggled = {},
                onTextChanged = {},
                onSubmit = {},
                onClose = {}
            )
        }
    }
}

/**
 * The remembered string lets typing in an interactive preview update the text. Toggling is a
 * no-op, so the selection stays fixed at WantOtherBroker plus Other.
 */
@Preview
@Composable
private fun PocketLoginExitSurveyDialogContentWantOtherBrokerPlaceholderPreview() {
    val state = remember { mutableStateOf("") }
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OrderTheme(brokerage = Brokerage.Pocket) {
            PocketLoginExitSurveyDialogContent(
                uiState = PocketLoginExitSurveyUiState(
                    options = PreviewOptions,
                    selectedOptions = setOf(
                        PocketLoginExitSurveyOption.WantOtherBroker,
                        PocketLoginExitSurveyOption.Other
                    ),
                    additionalText = state.value
                ),
                onOptionToggled = {},
                onTextChanged = { state.value = it },
                onSubmit = {},
                onClose = {}
            )
        }
    }
}

/**
 * Same setup with only Other selected, to show the sheet and text field with that selection;
 * typing still updates the remembered text.
 */
@Preview
@Composable
private fun PocketLoginExitSurveyDialogContentDefaultPlaceholderPreview() {
    val state = remember { mutableStateOf("") }
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OrderTheme(brokerage = Brokerage.Pocket) {
            PocketLoginExitSurveyDialogContent(
                uiState = PocketLoginExitSurveyUiState(
                    options = PreviewOptions,
                    selectedOptions = setOf(PocketLoginExitSurveyOption.Other),
                    additionalText = state.value
                ),
                onOptionToggled = {},
                onTextChanged = { state.value = it },
                onSubmit = {},
                onClose = {}
            )
        }
    }
}
