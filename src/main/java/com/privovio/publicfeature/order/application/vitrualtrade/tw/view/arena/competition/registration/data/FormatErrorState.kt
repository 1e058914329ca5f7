/*
 * Lists the two input-format errors the form can show, each tied to a string resource that is
 * turned into localized text only during composition.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.data

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.order.R

enum class FormatErrorState(@StringRes private val textResId: Int) {
    Email(R.string.pocket_email_format_error),
    Cellphone(R.string.pocket_cellphone_format_error)
    ;

    val text: String
        @Composable
        get() = stringResource(textResId)
}
