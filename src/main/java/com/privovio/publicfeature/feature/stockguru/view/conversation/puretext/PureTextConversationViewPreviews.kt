/*
 * Builds two preview composables that each render PureTextConversationView with fixed sample data,
 * a loaded working state, finished typing and createTime 0, inside a full-width dark row with 12dp
 * horizontal padding. The click callbacks are empty, so tapping a message or the avatar does
 * nothing. The avatar is drawn anew from StockGuruImage.General.stockGuruList on every composition
 * by Random.nextInt(until = size), which picks an index from 0 to size − 1. With an empty list it
 * throws instead.
 */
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
 * Takes its response and remained type from getPureTextResponse and getRemainedType, so what it
 * shows depends on those helpers.
 */
internal val conversationLambda1: @Composable () -> Unit = {
    PureTextConversationView(
        response = getPureTextResponse(),
        remainedType = getRemainedType(),
        type = TypingStatus.FINISH,
        avatar = StockGuruImage.General.stockGuruList[Random.nextInt(
            until = StockGuruImage.General.stockGuruList.size
        )],
        workingState = WorkingState.Loaded,
        createTime = 0,
        needCommandDraw = true,
        generalMessageClickCallback = {

        },
        onAvatarClick = {

        },
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ColorFF333333)
            .padding(horizontal = 12.dp)
    )
}

/**
 * Builds the response inline as a PureTextResponse holding one string. trimIndent strips the
 * shared leading indentation and the blank first and last lines of the raw literal, so the text
 * starts at its first real line. Remained type comes from getRecommendStock instead.
 */
internal val conversationLambda2: @Composable () -> Unit = {
    PureTextConversationView(
        response = ResponseType.PureTextResponse(
            listOf(
                """
                    外資買很多的個股
                    6191 精誠科/8104 錸寶/2425 承啟/3592 瑞鼎/3323 加百裕
                    (2024.11.21盤後資料)
                    外資大買。有可能是ㄧ些題材開始發酵了，但也要注意是否為隔日沖喔!
                """.trimIndent()
            )
        ),
        remainedType = getRecommendStock(),
        type = TypingStatus.FINISH,
        avatar = StockGuruImage.General.stockGuruList[Random.nextInt(
            until = StockGuruImage.General.stockGuruList.size
        )],
        workingState = WorkingState.Loaded,
        createTime = 0,
        needCommandDraw = true,
        generalMessageClickCallback = {

        },
        onAvatarClick = {

        },
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ColorFF333333)
            .padding(horizontal = 12.dp)
    )
}
