/*
 * Wraps a plain reply string in one color span and passes it unchanged to TypewriterText inside a
 * Column, along with the caller's delay, typing status and full-content callback. Unlike the
 * bubble view in this package, it adds no background, clip or padding, so the caller's modifier
 * sets the surrounding look.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.puretext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.typewriter.TypewriterText
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Draws one reply's text. typewriterDelayInMillis and typingStatus are not read here, only
 * forwarded, so how and when the text is revealed is up to TypewriterText.
 */
@Composable
fun PureTextResponseField(
    responseText: String,
    typewriterDelayInMillis: Long,
    typingStatus: TypingStatus,
    onShowFullContent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole reply is one ColorFFFFFFFF span with no other styling. Any line breaks in
    // responseText are kept as they are.
    val responseAnnotatedString: AnnotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = ColorFFFFFFFF)) {
            append(responseText)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            space = 10.dp
        )
    ) {
        // The caller's modifier sizes the Column, while the text itself always takes the Column's
        // full width.
        TypewriterText(
            content = responseAnnotatedString,
            delayTimeInMillis = typewriterDelayInMillis,
            onShowFullContent = onShowFullContent,
            typingStatus = typingStatus,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Preview in the FINISH state with a 30 ms delay and a two-line sample reply.
 */
@Preview
@Composable
private fun PreTextResponseFieldPreview() {
    PublicFeatureTheme {
        PureTextResponseField(
            responseText = "回應內容回應內容回應內容\n回應內容回應內容回應內容回應內容回應內容",
            typewriterDelayInMillis = 30,
            typingStatus = TypingStatus.FINISH,
            onShowFullContent = {}
        )
    }
}
