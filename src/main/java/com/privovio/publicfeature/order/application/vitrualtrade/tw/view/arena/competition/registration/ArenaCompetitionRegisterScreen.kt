/*
 * Builds the arena competition registration form as Jetpack Compose UI on top of
 * ArenaCompetitionRegisterViewModel. ArenaCompetitionRegisterScreen collects the view model's UI
 * state and passes it down to the stateless InternalScreen. User actions travel back up as
 * callbacks: typed answers, the agreement checkbox, submit and cancel, each mapped to a view model
 * call, an analytics log or the caller's navigation lambda. In parallel, HandleUiEvent listens to
 * the view model's one-shot event flow so that a successful submit logs the entered contact data
 * and then calls onSubmitSuccess.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition.ArenaCompetitionRegister
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.ArenaCompetitionRegisterUiEvent
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.ArenaCompetitionRegisterUiState
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.FormatErrorState
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data.QuestionType
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.publicfeature.order.ext.logArenaCompetitionRegisterBackClicked
import com.privovio.publicfeature.order.ext.logArenaCompetitionRegisterCancelClicked
import com.privovio.publicfeature.order.ext.logArenaCompetitionRegisterInformationSubmitted
import com.privovio.publicfeature.order.ext.logArenaCompetitionRegisterRegisterClicked
import com.privovio.publicfeature.order.R
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point that wires the view model, analytics and navigation callbacks into the stateless
 * form; back and cancel both log their own analytics event and then call the same onBack.
 */
@Composable
fun ArenaCompetitionRegisterScreen(
    onBack: () -> Unit,
    onSubmitSuccess: () -> Unit,
    viewModel: ArenaCompetitionRegisterViewModel = koinViewModel()
) {
    // Recomposes the whole form each time the view model publishes a new
    // ArenaCompetitionRegisterUiState.
    val state by viewModel.uiState.collectAsState()
    
    InternalScreen(
        state = state,
        onBack = {
            analyticsAdapter.logArenaCompetitionRegisterBackClicked()
            onBack()
        },
        onAnswer = { question, answer ->
            when (question) {
                // Input for the nickname question is discarded, so that field keeps showing
                // state.name whatever is typed into it.
                QuestionType.Nickname -> Unit
                QuestionType.Email -> viewModel.updateEmail(answer)
                QuestionType.Cellphone -> viewModel.updateCellphone(answer)
            }
        },
        onChangeAgreeState = {
            viewModel.updateIsAgree(it)
        },
        onSubmit = {
            analyticsAdapter.logArenaCompetitionRegisterRegisterClicked()
            viewModel.submit()
        },
        onCancel = {
            analyticsAdapter.logArenaCompetitionRegisterCancelClicked()
            onBack()
        }
    )
    // Because state is a delegated property, the lambda reads the email and cellphone current at
    // the moment the success callback runs, not the values from the composition that created it.
    HandleUiEvent(
        flow = viewModel.uiEvent,
        onSubmitSuccess = {
            analyticsAdapter.logArenaCompetitionRegisterInformationSubmitted(
                ArenaCompetitionRegister.Param.RegisterSubmitMessage(
                    state.email,
                    state.cellphone
                )
            )
            onSubmitSuccess()
        }
    )
}

/**
 * Bridges the view model's SharedFlow of one-shot events into side effects that need an Android
 * Context, which is why LocalContext is read here.
 */
@Composable
private fun HandleUiEvent(
    flow: SharedFlow<ArenaCompetitionRegisterUiEvent>,
    onSubmitSuccess: () -> Unit
) {
    val ctx = LocalContext.current
    // Keyed on Unit, so both collectors start once when this enters composition and are not
    // restarted on recomposition; they are cancelled when it leaves.
    LaunchedEffect(Unit) {
        // Success and error handling run as two sibling coroutines, and each subscribes to the
        // SharedFlow separately, so every emitted event reaches both of them.
        launch { handleSubmitSuccess(flow, ctx, onSubmitSuccess) }
        launch { handleSubmitError(flow, ctx) }
    }
}

/**
 * Stateless layout of the form, driven only by its arguments, so the preview can render it without
 * a view model.
 */
@Composable
private fun InternalScreen(
    state: ArenaCompetitionRegisterUiState,
    onBack: () -> Unit,
    onAnswer: (questionType: QuestionType, input: String) -> Unit,
    onChangeAgreeState: (Boolean) -> Unit,
    onSubmit: () -> Unit,
    onCancel: () -> Unit
) {
    // Handed to the Scaffold as contentWindowInsets so the body's paddingValues keep content out
    // of system bars and cutouts.
    val safeDrawingWidth = WindowInsets.safeDrawing
    val bgColor = colorResource(R.color.order_color_252525)
    
    // The top bar is padded by the top safe-drawing inset on its own, so its title sits below the
    // status bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenterTextAppBar(
                stringResource(R.string.pocket_registration_data),
                onBack,
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = WindowInsets.safeDrawing
                            .asPaddingValues()
                            .calculateTopPadding()
                    )
            )
        },
        backgroundColor = bgColor,
        contentWindowInsets = safeDrawingWidth
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Layout order from top: questions, declaration text, agreement checkbox, optional
            // error line, then the cancel and submit buttons.
            Spacer(modifier = Modifier.height(8.dp))
            QuestionField(
                name = state.name,
                email = state.email,
                cellphone = state.cellphone,
                onAnswer = onAnswer
            )
            Declaration()
            Spacer(modifier = Modifier.height(12.dp))
            Agreement(
                isAgree = state.isAgree,
                onChangeAgreeState = onChangeAgreeState
            )
            Spacer(modifier = Modifier.height(16.dp))
            FormatErrorState(
                formatErrorState = state.formatErrorState,
                modifier = Modifier.padding(vertical = 8.dp)
            )
            ButtonField(
                modifier = Modifier.padding(vertical = 8.dp),
                submitEnabled = state.submitEnabled,
                onSubmit = onSubmit,
                onCancel = onCancel
            )
        }
    }
}

/**
 * Renders one Question per QuestionType entry, in the enum's declaration order, pairing each with
 * its matching state value.
 */
@Composable
private fun QuestionField(
    modifier: Modifier = Modifier,
    name: String,
    email: String,
    cellphone: String,
    onAnswer: (questionType: QuestionType, input: String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        QuestionType
            .entries
            .forEach {
                // Exhaustive over QuestionType, so adding an enum entry fails compilation here
                // until it is mapped to a state field.
                val answer = when (it) {
                    QuestionType.Nickname -> name
                    QuestionType.Email -> email
                    QuestionType.Cellphone -> cellphone
                }
                // The lambda captures the current entry, tagging raw text with its question type
                // before it reaches the screen's onAnswer.
                Question(
                    type = it,
                    answer = answer,
                    onAnswer = { input ->
                        onAnswer(it, input)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                )
                // Follows every question, including the last one, so the declaration below also
                // starts 12 dp lower.
                Spacer(modifier = Modifier.height(12.dp))
            }
    }
}

/**
 * Stacks a question's title above its input field.
 */
@Composable
private fun Question(
    modifier: Modifier = Modifier,
    type: QuestionType,
    answer: String,
    onAnswer: (String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        QuestionTitle(
            type = type,
            modifier = Modifier.padding(vertical = 4.dp)
        )
        AnswerField(
            modifier = Modifier.fillMaxWidth(),
            type = type,
            answer = answer,
            onAnswer = onAnswer
        )
    }
}

/**
 * Shows the question title and, for required questions, a red asterisk after a 4 dp gap.
 */
@Composable
private fun QuestionTitle(
    modifier: Modifier = Modifier,
    type: QuestionType
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = type.title,
            color = Color.White,
            fontSize = 16.sp
        )
        if (type.isRequired) {
            val gareaColor = colorResource(R.color.order_color_ea272d)

            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = "*",
                color = gareaColor,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Single-line outlined input whose look and editability depend on the question type.
 */
@Composable
private fun AnswerField(
    modifier: Modifier = Modifier,
    type: QuestionType,
    answer: String,
    onAnswer: (String) -> Unit
) {
    // Disabled fields get a solid gray fill and a transparent border (see disabledBorderColor), so
    // they read as fixed values rather than inputs.
    val bgColor = if (type.answerEnabled) {
        Color.Transparent
    } else {
        colorResource(R.color.order_color_333333)
    }
    val fm = LocalFocusManager.current
    val isEnable = type.answerEnabled
    val textStyle = TextStyle(fontSize = 16.sp)
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = Color.White,
        disabledTextColor = colorResource(R.color.order_color_999999),
        backgroundColor = bgColor,
        cursorColor = Color.White,
        placeholderColor = colorResource(R.color.order_color_808080),
        focusedBorderColor = colorResource(R.color.order_color_c0c0c0),
        unfocusedBorderColor = colorResource(R.color.order_color_c0c0c0),
        disabledBorderColor = Color.Transparent
    )
    val shape = RoundedCornerShape(8.dp)
    
    // onValueChange forwards each edit straight to onAnswer; the shown value only changes once the
    // new state comes back down as answer.
    OutlinedTextField(
        modifier = modifier,
        value = answer,
        onValueChange = onAnswer,
        enabled = isEnable,
        textStyle = textStyle,
        placeholder = {
            Text(
                text = type.answerPlaceholder,
                fontSize = 16.sp
            )
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = type.keyboardType,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions {
            // The Done key clears focus, which removes the cursor from the field instead of moving
            // to the next question.
            fm.clearFocus()
        },
        singleLine = true,
        shape = shape,
        colors = colors
    )
}

/**
 * Static gray declaration text drawn between the questions and the agreement checkbox.
 */
@Composable
private fun Declaration(
    modifier: Modifier = Modifier
) {
    val color = colorResource(R.color.order_color_999999)
    
    Text(
        modifier = modifier,
        text = stringResource(R.string.pocket_registration_data_declaration),
        color = color,
        fontSize = 14.sp
    )
}

/**
 * Checkbox plus agreement text; the checked state is controlled entirely by isAgree from the
 * caller.
 */
@Composable
private fun Agreement(
    modifier: Modifier = Modifier,
    isAgree: Boolean,
    onChangeAgreeState: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Turning off minimum interactive size enforcement stops Material from padding the
        // checkbox out to its minimum touch target, so it stays tight next to and top-aligned with
        // the text.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            val checkBoxColor = CheckboxDefaults.colors(
                checkedColor = colorResource(R.color.pocket_color_ff7800),
                uncheckedColor = Color.White,
                checkmarkColor = Color.White
            )
            
            Checkbox(
                checked = isAgree,
                onCheckedChange = onChangeAgreeState,
                colors = checkBoxColor
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.pocket_registration_data_agreement),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}

/**
 * Draws nothing at all, not even the trailing spacer, when formatErrorState is null.
 */
@Composable
private fun FormatErrorState(
    modifier: Modifier = Modifier,
    formatErrorState: FormatErrorState?
) {
    if (formatErrorState != null) {
        val color = colorResource(R.color.order_color_ea272d)

        // The message is the generic submit-error string, a full-width comma, and then the state's
        // own detail text, so "X" and "Y" show as "X，Y".
        Text(
            modifier = modifier,
            text = stringResource(R.string.pocket_submit_error) + "，" +
                    formatErrorState.text,
            color = color,
            fontSize = 16.sp
        )
        // Adds spacing below the error line only while an error is visible.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Cancel and submit side by side; weight 1f on both splits the width left after the 8 dp spacer
 * equally.
 */
@Composable
private fun ButtonField(
    modifier: Modifier = Modifier,
    submitEnabled: Boolean,
    onSubmit: () -> Unit,
    onCancel: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CancelButton(
            modifier = Modifier.weight(1f),
            onClick = onCancel
        )
        Spacer(modifier = Modifier.width(8.dp))
        SubmitButton(
            modifier = Modifier.weight(1f),
            onClick = onSubmit,
            enabled = submitEnabled
        )
    }
}

/**
 * Outlined transparent button that only invokes onClick.
 */
@Composable
private fun CancelButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val stroke = BorderStroke(
        1.dp,
        colorResource(R.color.order_color_414141)
    )
    val colors = ButtonDefaults.textButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = Color.White
    )
    
    TextButton(
        onClick = onClick,
        modifier = modifier,
        border = stroke,
        colors = colors,
        content = {
            Text(
                text = stringResource(R.string.pocket_cancel),
                fontSize = 16.sp
            )
        }
    )
}

/**
 * Filled orange when enabled; when disabled it becomes transparent with a gray outline and gray
 * label, and TextButton ignores clicks.
 */
@Composable
private fun SubmitButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean
) {
    val bgColor = if (enabled) {
        colorResource(R.color.pocket_color_ff7800)
    } else {
        Color.Transparent
    }
    // The border is null while enabled because the filled background already outlines the button.
    val border = if (enabled) {
        null
    } else {
        BorderStroke(
            1.dp,
            colorResource(R.color.order_color_414141)
        )
    }
    val disabledColor = colorResource(R.color.order_color_808080)
    val colors = ButtonDefaults.textButtonColors(
        backgroundColor = bgColor,
        contentColor = Color.White,
        disabledContentColor = disabledColor
    )
    
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        border = border,
        colors = colors,
        content = {
            Text(
                text = stringResource(R.string.pocket_registration_data_submit),
                fontSize = 16.sp
            )
        }
    )
}

/**
 * Renders InternalScreen with fixed sample data and no-op callbacks, so the preview needs no view
 * model or Koin.
 */
@Preview
@Composable
private fun ArenaCompetitionRegisterScreenPreview() {
    val state = ArenaCompetitionRegisterUiState(
        name = "小資女孩向錢衝",
        email = "preview_user@mail.example",
        cellphone = "0912345678",
        isAgree = true,
        submitEnabled = true,
        formatErrorState = null
    )
    
    InternalScreen(
        state = state,
        onBack = {},
        onAnswer = { _, _ -> },
        onChangeAgreeState = { _ -> },
        onSubmit = {},
        onCancel = {}
    )
}
