/*
 * Shows a plain-text answer as a dark chat bubble whose text is revealed by the typewriter
 * composable, and adds a design preview for it. The caller's typing status, per-character delay
 * and full-content callback go straight through to TypewriterText. The bubble itself only adds
 * shape, colour, padding and the white text style.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.puretext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.typewriter.TypewriterText
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun SinglePureTextView(
    responseText: String,
    typewriterDelayInMillis: Long,
    typingStatus: TypingStatus,
    onShowFullContent: () -> Unit,
    modifier: Modifier
) {
    // Modifier order matters here. The clip comes before the background so the fill follows the
    // rounded shape, and the padding comes after the background so the inner gap is filled too.
    // The shape's arguments run top-start, top-end, bottom-end, bottom-start. So only the
    // top-start corner is square: 0 dp there and 8 dp on the other three.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
            .background(color = ColorFF333333)
            .padding(vertical = 8.dp, horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TypewriterText(
            modifier = Modifier.fillMaxWidth(),
            content = buildAnnotatedString {
                // The whole response sits in one white span, so no part of the text gets a style
                // of its own.
                withStyle(
                    SpanStyle(
                        color = ColorFFFFFFFF
                    )
                ) {
                    append(responseText)
                }
            },
            delayTimeInMillis = typewriterDelayInMillis,
            typingStatus = typingStatus,
            onShowFullContent = onShowFullContent
        )
    }
}

/**
 * Renders a long sample paragraph at full width, with status FINISH and a 0 ms delay.
 */
@Preview
@Composable
private fun SinglePureTextViewPreview() {
    val responseText = "美股大型科技股領跌，拖累台股18日重挫371點，然台積電（2330）下午法說會釋利多，且針對美國前總統川普「保護費」說詞也以地緣政治風險不影響海外布局回應，美股費半、那斯達克指數18日開盤止穩上漲，但隨後漲點急速收斂，導致台指期夜盤持續走弱，盤中下挫124點，暫報23,263點。"
    val typingStatus = TypingStatus.FINISH
    SinglePureTextView(
        responseText = responseText,
        typewriterDelayInMillis = 0,
        typingStatus = typingStatus,
        onShowFullContent = {},
        modifier = Modifier.fillMaxWidth()
    )
}
