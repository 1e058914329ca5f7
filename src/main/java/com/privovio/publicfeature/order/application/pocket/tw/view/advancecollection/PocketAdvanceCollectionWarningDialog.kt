/*
 * Shows a modal warning about advance collection with a title, an introductory line, a body text
 * that embeds a single-order limit and a multiple-order limit, and a confirm button. The public
 * dialog wraps the content composable in a Compose Dialog and handles dismissal, while the content
 * only receives the confirm callback, so it can be rendered on its own in previews. Both limits
 * are turned into strings on each composition and substituted into one formatted string resource,
 * single limit first, then multiple.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.advancecollection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.orDefault

/**
 * 預收警語 Dialog
 *
 * 顯示標題、兩段警語文字與確認按鈕。
 *
 * @param singleOrderLimit 單筆委託上限；null 時以預設值顯示
 * @param multipleOrderLimit 多筆委託上限；null 時以預設值顯示
 * @param onConfirm 點確認按鈕回呼
 * @param onDismiss 點外部或系統返回鍵回呼
 */
@Composable
fun PocketAdvanceCollectionWarningDialog(
    singleOrderLimit: Int?,
    multipleOrderLimit: Int?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Dialog calls onDismissRequest for a tap outside or the system back press; the confirm button
    // does not close the dialog itself, so the caller must stop showing it in onConfirm as well as
    // in onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        PocketAdvanceCollectionWarningDialogContent(
            singleOrderLimit = singleOrderLimit,
            multipleOrderLimit = multipleOrderLimit,
            onConfirm = onConfirm
        )
    }
}

/**
 * Stateless body of the dialog; the caller's modifier is applied before the width, background and
 * padding set here, so anything it adds sits outside the rounded dark card.
 */
@Composable
internal fun PocketAdvanceCollectionWarningDialogContent(
    singleOrderLimit: Int?,
    multipleOrderLimit: Int?,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null limit becomes a null String through the safe call and orDefault supplies the fallback
    // text; a value such as 20000 becomes "20000" with no grouping separators.
    val singleLimitText = singleOrderLimit?.toString().orDefault()
    val multipleLimitText = multipleOrderLimit?.toString().orDefault()

    // The Column has only vertical padding; every child adds its own 24dp horizontal padding, so
    // the text and the button share the same inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.order_color_252525),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(top = 28.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 標題
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .testTagWithResourceId("advance_collection_warning_title_textView"),
            text = stringResource(R.string.pocket_advance_collection_warning_title),
            fontSize = 18.textDp,
            color = colorResource(id = R.color.order_color_ffffff),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 1.4.em
        )

        Spacer(modifier = Modifier.height(16.dp))

        // 警語前言
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .testTagWithResourceId("advance_collection_warning_body_pretext_textView"),
            text = stringResource(R.string.pocket_advance_collection_warning_body_pretext),
            fontSize = 16.textDp,
            color = colorResource(id = R.color.order_color_d9d9d9),
            textAlign = TextAlign.Center,
            lineHeight = 1.4.em
        )

        // 警語內容（帶入委託上限）
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .testTagWithResourceId("advance_collection_warning_body_content_textView"),
            text = stringResource(
                R.string.pocket_advance_collection_warning_body_content,
                singleLimitText,
                multipleLimitText
            ),
            fontSize = 16.textDp,
            color = colorResource(id = R.color.order_color_d9d9d9),
            textAlign = TextAlign.Center,
            lineHeight = 1.4.em
        )

        // The confirm button is a clickable Text: padding comes before background, so the red fill
        // is inset 24dp from the card edges, and clickable comes before the 12dp vertical padding,
        // so that padding lies inside the filled, tappable area and enlarges it.
        Spacer(modifier = Modifier.height(28.dp))

        // 確認按鈕
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .background(
                    color = colorResource(id = R.color.order_color_f95868),
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable(onClick = onConfirm)
                .padding(vertical = 12.dp)
                .testTagWithResourceId("advance_collection_warning_confirm_button"),
            text = stringResource(R.string.pocket_advance_collection_warning_confirm),
            fontSize = 17.textDp,
            color = colorResource(id = R.color.order_color_ffffff),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Preview with both limits set, so the body string receives 20000 and 50000 as its two format
 * arguments.
 */
@Preview(widthDp = 360, heightDp = 600)
@Composable
private fun PocketAdvanceCollectionWarningDialogPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketAdvanceCollectionWarningDialogContent(
            singleOrderLimit = 20_000,
            multipleOrderLimit = 50_000,
            onConfirm = {}
        )
    }
}

/**
 * Preview with both limits null, showing the orDefault fallback in the body text; unlike the other
 * preview it also draws a background.
 */
@Preview(widthDp = 360, heightDp = 600, showBackground = true, name = "Null Limits")
@Composable
private fun PocketAdvanceCollectionWarningDialogNullLimitPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketAdvanceCollectionWarningDialogContent(
            singleOrderLimit = null,
            multipleOrderLimit = null,
            onConfirm = {}
        )
    }
}
