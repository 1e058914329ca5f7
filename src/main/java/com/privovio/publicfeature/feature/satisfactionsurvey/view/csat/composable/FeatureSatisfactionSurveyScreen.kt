/*
 * Shows a satisfaction survey as a sheet anchored to the bottom of the screen, with a title, a
 * star picker, an optional text input and a submit button. The public screen reads the view
 * model's UI state, passes the event type and display status into the view model, and sends each
 * user action back as a UI request. InternalScreen takes only plain values and callbacks, so the
 * preview can draw it without a view model. A separate collector listens for the view model's
 * one-off events and shows a toast for each one. On success it also calls the dismiss callback.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.FeatureSatisfactionSurveyViewModel
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiEvent
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiRequest
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStar
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * 滿意度問卷
 *
 * @param eventType 事件類型
 * @param latestDisplayStatus 問卷狀態
 * @param onDismiss 關閉頁面。
 * @param viewModel [FeatureSatisfactionSurveyViewModel]
 */
@Composable
fun FeatureSatisfactionSurveyScreen(
    eventType: FeatureSatisfactionEventType,
    latestDisplayStatus: FeatureSurveyDisplayStatus,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: FeatureSatisfactionSurveyViewModel = koinViewModel()
) {
    // State collection pauses while the lifecycle is below STARTED. Reading state.value in the
    // arguments below makes this function recompose whenever the state changes.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on eventType, so this runs again only when a different value is passed in. It does not
    // run again on every recomposition.
    LaunchedEffect(key1 = eventType, block = {
        viewModel.initEventType(eventType)
    })

    // This effect has its own key, so a change to the status alone does not send the event type
    // again, and the reverse also holds.
    LaunchedEffect(key1 = latestDisplayStatus, block = {
        viewModel.initDisplayStatus(latestDisplayStatus)
    })

    HandleEvent(
        onDismiss = onDismiss,
        eventFlow = viewModel.uiEvent
    )

    // Each callback wraps its raw value in a request object. The screen never changes survey state
    // itself; every change goes through setUiRequest and comes back through uiState.
    InternalScreen(
        titleText = state.value.titleText,
        targetStar = state.value.targetStar,
        starList = state.value.starList,
        isEnableUserInput = state.value.isEnableUserInput,
        userInput = state.value.userInput,
        userInputCount = state.value.userInputCount,
        isEnableSubmit = state.value.isEnableSubmit,
        onChooseStar = { star ->
            viewModel.setUiRequest(request = FeatureSatisfactionSurveyUiRequest.ChooseStar(star))
        },
        onUserInputChange = { input ->
            viewModel.setUiRequest(request = FeatureSatisfactionSurveyUiRequest.ChangeUserInput(input))
        },
        onClickQuickReply = { item ->
            viewModel.setUiRequest(request = FeatureSatisfactionSurveyUiRequest.ClickQuickReply(item))
        },
        onSubmit = {
            viewModel.setUiRequest(request = FeatureSatisfactionSurveyUiRequest.SubmitAnswer)
        },
        modifier = modifier
    )
}

@Composable
private fun InternalScreen(
    titleText: String,
    targetStar: FeatureSatisfactionStar?,
    starList: List<FeatureSatisfactionStar>,
    isEnableUserInput: Boolean,
    userInput: String,
    userInputCount: Int,
    isEnableSubmit: Boolean,
    onChooseStar: (FeatureSatisfactionStar) -> Unit,
    onUserInputChange: (String) -> Unit,
    onClickQuickReply: (String) -> Unit,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Arrangement.Bottom on the inner Column pushes the sheet to the bottom of whatever height the
    // caller's modifier gives. With no height from the caller, the sheet just wraps its content.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // Clip and background use the same top-rounded shape, so only the top corners are
            // rounded. Padding comes after background, so the dark fill covers the padded area
            // while the content is inset 16dp horizontally and 24dp vertically.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .background(
                        color = ColorFF252525,
                        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                    )
                    .clickable(
                        enabled = false,
                        onClick = {}
                    )
                    .padding(
                        horizontal = 16.dp,
                        vertical = 24.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SurveyContentView(
                    modifier = Modifier.fillMaxWidth(),
                    titleText = titleText,
                    targetStar = targetStar,
                    starList = starList,
                    isEnableUserInput = isEnableUserInput,
                    userInput = userInput,
                    userInputCount = userInputCount,
                    onChooseStar = onChooseStar,
                    onUserInputChange = onUserInputChange,
                    onClickQuickReply = onClickQuickReply
                )

                // This fixed gap separates the survey content from the submit button. It is not
                // part of the 24dp spacing inside SurveyContentView.
                Spacer(modifier = Modifier.height(32.dp))

                SubmitAnswerView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = 40.dp),
                    isEnableSubmit = isEnableSubmit,
                    onSubmit = onSubmit
                )
            }
        }
    }
}

/**
 * 問卷內容
 */
@Composable
private fun SurveyContentView(
    titleText: String,
    targetStar: FeatureSatisfactionStar?,
    starList: List<FeatureSatisfactionStar>,
    isEnableUserInput: Boolean,
    userInput: String,
    userInputCount: Int,
    onChooseStar: (FeatureSatisfactionStar) -> Unit,
    onUserInputChange: (String) -> Unit,
    onClickQuickReply: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy puts 24dp between visible children only. With the input hidden there are two
    // children and one gap; with it shown there are three children and two gaps.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 46dp height works together with maxLines = 2 and auto-sizing in
        // SurveyTitleView, which shrink the font rather than let the box grow.
        SurveyTitleView(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 46.dp),
            title = titleText,
        )

        FeatureSatisfactionSurveyStarView(
            modifier = Modifier.fillMaxWidth(),
            targetStar = targetStar,
            starList = starList,
            onChooseStar = onChooseStar
        )

        // The input area is composed only while enabled. Hiding it removes 182dp plus one 24dp
        // gap, so the sheet gets shorter.
        if (isEnableUserInput) {
            FeatureSatisfactionSurveyUserInputView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 182.dp),
                userInput = userInput,
                userInputCount = userInputCount,
                onUserInputChange = onUserInputChange,
                quickReplies = targetStar?.quickReplies ?: emptyList(),
                onClickQuickReply = onClickQuickReply
            )
        }
    }
}

/**
 * Title
 *
 * @param title 標題
 * @param modifier [Modifier]
 */
@Composable
private fun SurveyTitleView(
    title: String,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // StepBased auto-size picks the largest font from 6sp to 18sp that fits in two lines
        // inside the box. At 18sp with a font scale of 1, two lines at 1.2em need 43.2, which fits
        // in 46dp.
        BasicText(
            text = title,
            style = TextStyle(
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            maxLines = 2,
            color = { ColorFFFFFFFF },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 18.sp
            )
        )
    }
}

/**
 * 送出按鈕
 *
 * @param isEnableSubmit 是否可以點送出
 * @param onSubmit 點擊送出
 * @param modifier [Modifier]
 */
@Composable
private fun SubmitAnswerView(
    isEnableSubmit: Boolean,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When enabled, the button has an orange fill and no border. When disabled, it has a
    // transparent fill and a 1dp grey border, which keeps its outline visible on the dark sheet.
    Button(
        onClick = onSubmit,
        modifier = modifier,
        enabled = isEnableSubmit,
        shape = RoundedCornerShape(4.dp),
        border = if(isEnableSubmit) {
            null
        } else {
            BorderStroke(1.dp, ColorFF808080)
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ColorFFFF7800,
            disabledBackgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(
            horizontal = 12.dp,
            vertical = 8.dp
        )
    ) {
        // The color lambda reads isEnableSubmit, so the label is white on orange when enabled and
        // grey to match the border when disabled.
        BasicText(
            text = "送出",
            modifier = Modifier.align(Alignment.CenterVertically),
            style = TextStyle(
                fontWeight = FontWeight.W400,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = {
                if(isEnableSubmit) {
                    ColorFFFFFFFF
                } else {
                    ColorFF808080
                }
            },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 18.sp
            )
        )
    }
}

/**
 * 處理[FeatureSatisfactionSurveyViewModel]發出來的事件
 *
 * @param eventFlow [FeatureSatisfactionSurveyUiEvent]
 * @param onDismiss 關閉[FeatureSatisfactionSurveyScreen]
 */
@Composable
private fun HandleEvent(
    onDismiss: () -> Unit,
    eventFlow: SharedFlow<FeatureSatisfactionSurveyUiEvent>
) {
    // The context is taken from the composition so toasts can be shown from inside the collecting
    // coroutine.
    val context = LocalContext.current

    // Keyed on Unit, the effect starts once and runs for as long as HandleEvent stays in the
    // composition. It captures onDismiss and eventFlow from the first composition, so later values
    // passed for them are not used by this collector.
    LaunchedEffect(Unit) {
        // The inner launch is a child of the effect's coroutine, so it is cancelled when the
        // effect leaves the composition.
        launch {
            // collectLatest cancels an unfinished handler when a newer event arrives. Both
            // handlers here finish without suspending, so each event is fully handled.
            eventFlow.collectLatest { event ->
                when (event) {
                    // On failure the sheet stays open and submit is not disabled here, so the user
                    // can press it again.
                    FeatureSatisfactionSurveyUiEvent.SubmitAnswerFail -> {
                        val content = "❌ 送出失敗 請再次點擊送出或稍後再試"
                        context.toast(content)
                    }
                    // The toast is requested before onDismiss, so the success message still
                    // appears as the survey closes.
                    FeatureSatisfactionSurveyUiEvent.SubmitAnswerSuccessful -> {
                        val content = "送出成功 感謝您的回饋"
                        context.toast(content)
                        //關閉問卷
                        onDismiss.invoke()
                    }
                }
            }
        }
    }
}

@Preview(
    name = "InternalScreen",
    device = "spec:parent=pixel_5"
)
@Composable
private fun InternalScreenSelectedPreview() {
    PublicFeatureTheme {
        // The preview passes a count of 70 with the input "good". The count is shown exactly as
        // given and is not worked out from userInput anywhere in this file.
        InternalScreen(
            titleText = "what title test",
            targetStar = null,
            starList = FeatureSatisfactionStar.getDefaultStars(),
            isEnableUserInput = true,
            userInput = "good",
            userInputCount = 70,
            isEnableSubmit = true,
            onChooseStar = {},
            onUserInputChange = {},
            onClickQuickReply = {},
            onSubmit = {}
        )
    }
}
