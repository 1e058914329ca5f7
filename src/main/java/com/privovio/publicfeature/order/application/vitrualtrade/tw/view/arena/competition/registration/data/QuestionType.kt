/*
 * Fixed set of three registration questions, each pairing a title with whether it is required,
 * whether an answer can be typed, an optional placeholder resource and a keyboard type.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.privovio.publicfeature.order.R

enum class QuestionType(
    /**
     * 題目標題
     */
    val title: String,
    /**
     * 是否必填
     */
    val isRequired: Boolean,
    /**
     * 是否需要填入答案
     */
    val answerEnabled: Boolean,
    @StringRes private val answerPlaceholderResId: Int?,
    /**
     * 答案鍵盤指定類型
     */
    val keyboardType: KeyboardType,
) {
    /**
     * Nickname is neither required nor answerable, so it has no placeholder resource.
     */
    Nickname(
        title = "暱稱",
        isRequired = false,
        answerEnabled = false,
        answerPlaceholderResId = null,
        keyboardType = KeyboardType.Text
    ),
    Email(
        title = "信箱",
        isRequired = true,
        answerEnabled = true,
        answerPlaceholderResId = R.string.pocket_email_answer_placeholder,
        keyboardType = KeyboardType.Email
    ),
    Cellphone(
        title = "手機",
        isRequired = true,
        answerEnabled = true,
        answerPlaceholderResId = R.string.pocket_cellphone_answer_placeholder,
        keyboardType = KeyboardType.Phone
    )
    ;

    /**
     * Resolves the placeholder during composition; a null resource id, as for Nickname, gives an
     * empty string with no resource lookup.
     */
    val answerPlaceholder: String
        @Composable
        get() = answerPlaceholderResId?.run { stringResource(this) }.orEmpty()
}
