/*
 * Builds one preview composable that renders PureTextResponseField with a long multi-line sample
 * text in the finished typing state, createTime 0 and an empty click callback.
 */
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
 * trimIndent removes the literal's common indentation, and the blank separator lines between
 * sections stay. Modifier order matters here: clip comes before background, so the grey fill
 * follows the rounded shape with a square top-start corner and 8dp on the other corners. padding
 * comes last, so only the text is inset while the fill still reaches the edges.
 */
internal val responseFieldLambda1: @Composable () -> Unit = {
    PureTextResponseField(
        content = """
                    純文字回覆內容:
                    美國
                    ● 道瓊指數 【12898.83】，上漲【278.57】，漲幅【2.10】%
                    ● S&P500 【168.49】，上漲【1.82】，漲幅【1.09】%
                    ● NASDAQ 【13581.45】，上漲【299】，漲幅【2.25】%
                    ● 道瓊指數 【13362.45】，上漲【80】，漲幅【0.60】%
                    
                    歐洲
                    ● 法國指數 【12898.83】，上漲【278.57】，漲幅【2.10】%
                    ● 英國指數 【12898.83】，上漲【278.57】，漲幅【2.10】%
                    ● 德國指數 【12898.83】，上漲【278.57】，漲幅【2.10】%
                    
                    亞洲
                    ● 恆生指數 【17523.23】，下跌【175.15】，跌幅【0.01】%
                    ● 韓國指數 【17523.23】，下跌【175.15】，跌幅【0.01】%
                    ● 日經指數 【17523.23】，下跌【175.15】，跌幅【0.01】%
                    ● 上海綜合 【17523.23】，下跌【175.15】，跌幅【0.01】%
                """.trimIndent(),
        createTime = 0,
        typingStatus = TypingStatus.FINISH,
        generalMessageClickCallback = {

        },
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 8.dp,
                    bottomStart = 8.dp,
                    bottomEnd = 8.dp
                )
            )
            .background(color = ColorFF414141)
            .padding(horizontal = 12.dp)
    )
}
