/*
 * Shows a row-wrapped set of suggested AI questions, each in a bordered chip under a gradient
 * title. The public view collects the model delegate's UI state with lifecycle awareness and
 * passes it to a stateless internal view. The view writes to the model only through setUiRequest,
 * which it calls on each resume and whenever param changes. The internal view draws nothing for an
 * empty list, logs a shown event per distinct list, and on a click logs and reports a package
 * built from the current state.
 */
package com.privovio.publicfeature.feature.search.view.component.questions

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSchForecastClicked
import com.privovio.publicfeature.feature.analytics.extension.logSchForecastShowed
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.data.SearchAiQuestionsPackage
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsParam
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsUiRequest
import com.privovio.publicfeature.feature.search.view.component.questions.data.SearchAiQuestionsUiState
import com.privovio.publicfeature.ui.foundation.component.text.HighlightedText
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF99A1FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD599FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * AI 問題列表元件，對外唯一進入點。
 *
 * 功能：
 * - 依 [param] 於畫面恢復時請求推薦問題並顯示。
 * - 問題為空時完全不佔位。
 * - 進入可見時記分析事件 [logSchForecastShowed]；點擊時記 [logSchForecastClicked] 並透過 [onQuestionClick] 通知 host。
 *
 * @param param 元件初始化參數，見 [SearchAiQuestionsParam]。
 * @param model 狀態管理實例。
 * @param onQuestionClick 使用者點選某個問題時觸發，帶入 [SearchAiQuestionsPackage]。
 * @param modifier 外觀修飾。
 */
@Composable
fun SearchAiQuestionsView(
    param: SearchAiQuestionsParam,
    model: SearchAiQuestionsModelDelegate,
    onQuestionClick: (SearchAiQuestionsPackage) -> Unit,
    modifier: Modifier = Modifier
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // emitted in the background is picked up on return and no collection runs off-screen.
    val state: SearchAiQuestionsUiState by model.searchAiQuestionsUiState.collectAsStateWithLifecycle()

    SearchAiQuestionsInternalView(
        uiState = state,
        modifier = modifier,
        onQuestionClick = onQuestionClick
    )

    // The block runs on every ON_RESUME and re-runs when param changes, so coming back from
    // another screen or passing a new param issues a fresh GetQuestions request.
    LifecycleResumeEffect(param) {
        model.setUiRequest(SearchAiQuestionsUiRequest.GetQuestions(param))

        // onPauseOrDispose must be returned; it is empty because the request has nothing to cancel
        // or undo.
        onPauseOrDispose {}
    }
}

@Composable
internal fun SearchAiQuestionsInternalView(
    uiState: SearchAiQuestionsUiState,
    onQuestionClick: (SearchAiQuestionsPackage) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning here skips the Column and its padding entirely, and it also skips the
    // LaunchedEffect below, so no shown event is logged while the list is empty.
    if (uiState.questions.isEmpty()) {
        return
    }

    // Keyed on the list, the effect logs once when questions first appear and again only when a
    // list that is not equal replaces it. Recomposing with equal content does not log again.
    LaunchedEffect(uiState.questions) {
        analyticsAdapter.logSchForecastShowed()
    }

    Column(
        modifier = modifier.padding(
            horizontal = 16.dp,
            vertical = 8.dp
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        TitleView(Modifier.fillMaxWidth())

        // maxItemsInEachRow = 2 caps each row at two chips, so four questions fill at most two
        // rows. The chips carry no weight, so each chip's width follows its own text.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 2
        ) {
            // Each click lambda captures this composition's uiState, so the package reflects the
            // state shown when the chip was drawn. A null commodity gives empty strings for both
            // the id and the name, as in the preview. The whole list is sent along with the
            // clicked question.
            uiState.questions.forEach { question ->
                QuestionItemView(
                    question = question,
                    highlightText = uiState.searchText,
                    onQuestionClick = {
                        analyticsAdapter.logSchForecastClicked()
                        val stockId = uiState.commodity?.stockId.orEmpty()
                        val stockName = uiState.commodity?.stockName.orEmpty()

                        onQuestionClick(
                            SearchAiQuestionsPackage(
                                commodityId = stockId,
                                commodityName = stockName,
                                targetQuestion = question,
                                questions = uiState.questions
                            )
                        )
                    }
                )
            }
        }
    }
}

@Composable
private fun TitleView(
    modifier: Modifier = Modifier
) {
    // This vertical padding adds to the Column's 8.dp spacing, giving the title more room than the
    // gap between chips.
    Row(
        modifier = modifier.padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.size(16.dp),
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_common_ic_search_questions_star),
            contentDescription = null
        )

        // The brush paints the glyphs with the same two-colour gradient as the chip borders.
        // maxLines = 1 keeps the title to a single line.
        Text(
            text = stringResource(id = R.string.public_feature_feature_search_commodity_questions_title),
            style = TextStyle(
                brush = Brush.verticalGradient(
                    colors = listOf(ColorFFD599FF, ColorFF99A1FF)
                ),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            ),
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

@Composable
private fun QuestionItemView(
    question: String,
    highlightText: String,
    onQuestionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The border is drawn at the outer edge, the clickable area
    // covers the whole chip, and the padding then insets only the text.
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(colors = listOf(ColorFFD599FF, ColorFF99A1FF)),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable {
                onQuestionClick()
            }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // Each occurrence of highlightText inside the question is drawn in the highlight colour.
        // Every chip shares the same test tag, so tests locate them as a group.
        HighlightedText(
            text = question,
            searchText = highlightText,
            textColor = ColorFFD9D9D9,
            highlightTextColor = ColorFFFF7800,
            modifier = Modifier.testTagWithResourceId("search_ai_question_textView"),
            textDp = 14.sp,
            fontWeight = FontWeight.W500,
            lineHeightEm = 1.2.em
        )
    }
}

/**
 * The preview feeds the internal view directly with a null commodity and a search text, so it
 * needs no model or lifecycle owner.
 */
@Preview
@Composable
private fun SearchAiQuestionsInternalViewPreview() {
    PublicFeatureTheme {
        SearchAiQuestionsInternalView(
            uiState = SearchAiQuestionsUiState(
                commodity = null,
                questions = listOf(
                    "最近的營收狀況如何？",
                    "未來的展望為何？",
                    "股價的支撐壓力位置？預測目標合理價格是多少？",
                    "法人近期的動向為何？"
                ),
                searchText = "營收"
            ),
            onQuestionClick = {}
        )
    }
}
