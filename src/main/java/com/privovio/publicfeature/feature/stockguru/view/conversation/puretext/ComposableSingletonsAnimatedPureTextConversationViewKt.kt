package com.privovio.publicfeature.feature.stockguru.view.conversation.puretext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import kotlin.random.Random

/**
 * Preview content for [AnimatedPureTextConversationView].
 */
internal object AnimatedPureTextConversationViewPreviewContent {

    // Finished response with the remained topics
    val `lambda$684865996`: @Composable () -> Unit = {
        AnimatedPureTextConversationView(
            response = pureTextResponse,
            shuffledTopics = remainedType,
            typingStatus = TypingStatus.FINISH,
            imageResource = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
            workingState = WorkingState.Loaded,
            loadingAreaHeightDp = 0L,
            onRemainedTopicClick = {
            },
            onUiAction = {
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF333333)
                .padding(horizontal = 12.dp),
        )
    }

    // Finished response with the recommended stocks
    val `lambda$2046089668`: @Composable () -> Unit = {
        AnimatedPureTextConversationView(
            response = ResponseType.PureTextResponse(
                answer = listOf("外資買很多的個股\n6191 精誠科/8104 錸寶/2425 承啟/3592 瑞鼎/3323 加百裕\n(2024.11.21盤後資料)\n外資大買。有可能是ㄧ些題材開始發酵了，但也要注意是否為隔日沖喔!"),
            ),
            shuffledTopics = recommendStock,
            typingStatus = TypingStatus.FINISH,
            imageResource = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
            workingState = WorkingState.Loaded,
            loadingAreaHeightDp = 0L,
            onRemainedTopicClick = {
            },
            onUiAction = {
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF333333)
                .padding(horizontal = 12.dp),
        )
    }
}
