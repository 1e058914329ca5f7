/*
 * Each slot lambda draws one centred line of text in ColorFF3D3D3D across the full width. A fixed
 * height sets the row, and wrapContentHeight then centres the text vertically inside it. dialogA
 * passes its slots to PublicFeatureDialog by position, after a remembered empty lambda. dialogB
 * does the same with its own slots and adds true as a fifth argument. The B slots repeat the A
 * slots value for value, so a change to one set does not reach the other.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.ColorFF3D3D3D

/**
 * Shared sample content for [PublicFeatureDialog]: a title, a body and a footer slot,
 * plus two dialogs built from them (one with the flag off, one with it on).
 */
internal object PublicFeatureDialogSamples {

    /**
     * The row is 48 dp tall, with text at 16 sp and W400 weight; the footer and title rows are 52
     * dp.
     */
    internal val contentA: @Composable () -> Unit = {
        Text(
            "\u5167\u5bb9",
            Modifier.fillMaxWidth().height(48.dp).wrapContentHeight(),
            color = ColorFF3D3D3D,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    /**
     * The row is 52 dp tall, with the same 16 sp W400 text as contentA.
     */
    internal val footerA: @Composable () -> Unit = {
        Text(
            "\u5e95\u90e8\u529f\u80fd",
            Modifier.fillMaxWidth().height(52.dp).wrapContentHeight(),
            color = ColorFF3D3D3D,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    /**
     * This text is larger and heavier than the content and footer text: 18 sp at W500, in a 52 dp
     * row.
     */
    internal val titleA: @Composable () -> Unit = {
        Text(
            "\u6a19\u984c",
            Modifier.fillMaxWidth().height(52.dp).wrapContentHeight(),
            color = ColorFF3D3D3D,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    /**
     * remember keeps one empty-lambda instance across recompositions, so PublicFeatureDialog
     * receives the same first argument each time rather than a new lambda.
     */
    internal val dialogA: @Composable () -> Unit = {
        PublicFeatureDialog(remember { {} }, contentA, footerA, titleA)
    }

    /**
     * Identical to contentA.
     */
    internal val contentB: @Composable () -> Unit = {
        Text(
            "\u5167\u5bb9",
            Modifier.fillMaxWidth().height(48.dp).wrapContentHeight(),
            color = ColorFF3D3D3D,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    /**
     * Identical to footerA.
     */
    internal val footerB: @Composable () -> Unit = {
        Text(
            "\u5e95\u90e8\u529f\u80fd",
            Modifier.fillMaxWidth().height(52.dp).wrapContentHeight(),
            color = ColorFF3D3D3D,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    /**
     * Identical to titleA.
     */
    internal val titleB: @Composable () -> Unit = {
        Text(
            "\u6a19\u984c",
            Modifier.fillMaxWidth().height(52.dp).wrapContentHeight(),
            color = ColorFF3D3D3D,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    /**
     * This differs from dialogA only by using the B slots and passing the trailing true.
     */
    internal val dialogB: @Composable () -> Unit = {
        PublicFeatureDialog(remember { {} }, contentB, footerB, titleB, true)
    }
}
