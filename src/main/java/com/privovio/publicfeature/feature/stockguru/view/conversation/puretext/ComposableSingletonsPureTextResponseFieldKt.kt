package com.privovio.publicfeature.feature.stockguru.view.conversation.puretext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * Preview content for [PureTextResponseField].
 */
internal object `ComposableSingletons$PureTextResponseFieldKt` {

    // Finished text inside a bubble with a sharp top-start corner
    val `lambda$4187429`: @Composable () -> Unit = {
        PureTextResponseField(
            text = "純文字回覆內容:\n美國\n● 道瓊指數 【12898.83】，上漲【278.57】，漲幅【2.10】%\n● S&P500 【168.49】，上漲【1.82】，漲幅【1.09】%\n● NASDAQ 【13581.45】，上漲【299】，漲幅【2.25】%\n● 道瓊指數 【13362.45】，上漲【80】，漲幅【0.60】%\n\n歐洲\n● 法國指數 【12898.83】，上漲【278.57】，漲幅【2.10】%\n● 英國指數 【12898.83】，上漲【278.57】，漲幅【2.10】%\n● 德國指數 【12898.83】，上漲【278.57】，漲幅【2.10】%\n\n亞洲\n● 恆生指數 【17523.23】，下跌【175.15】，跌幅【0.01】%\n● 韓國指數 【17523.23】，下跌【175.15】，跌幅【0.01】%\n● 日經指數 【17523.23】，下跌【175.15】，跌幅【0.01】%\n● 上海綜合 【17523.23】，下跌【175.15】，跌幅【0.01】%",
            loadingAreaHeightDp = 0L,
            typingStatus = TypingStatus.FINISH,
            onRetryClick = {
            },
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomStart = 8.dp, bottomEnd = 8.dp))
                .background(ColorFF414141)
                .padding(horizontal = 12.dp),
        )
    }
}
