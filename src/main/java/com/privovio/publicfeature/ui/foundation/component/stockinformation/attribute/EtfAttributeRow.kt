/*
 * Draws one horizontal row of ETF attributes: a fixed label, the attribute name in its own color,
 * an optional leverage chip, and a dividend-type chip. The row calls the EtfAttribute extension
 * functions further down for the attribute text, the text color, and the dividend chip's border
 * and background colors. Those functions pick colors from the attribute and fall back to gray
 * tones when the dividend type is None. EtfAttributeChip is the shared pill shape used by both
 * chips.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfAttribute
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfDividendType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF154662
import com.privovio.publicfeature.ui.foundation.theme.ColorFF174950
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF36A9EA
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4A4717
import com.privovio.publicfeature.ui.foundation.theme.ColorFF62ECFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFF673D17
import com.privovio.publicfeature.ui.foundation.theme.ColorFF6B4B14
import com.privovio.publicfeature.ui.foundation.theme.ColorFF7A181B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFEF769
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF4F4F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF6A88
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516

/**
 * 顯示 ETF 屬性列
 * 包含：屬性（主題型、高股息型、國際型等）、槓桿商品（可選）、配息類型
 *
 * @param attribute ETF 屬性
 * @param isLeveragedCommodity 是否為槓桿商品
 * @param dividendType 配息類型
 * @param modifier Modifier
 */
@Composable
fun EtfAttributeRow(
    attribute: EtfAttribute,
    isLeveragedCommodity: Boolean,
    dividendType: EtfDividendType,
    modifier: Modifier = Modifier
) {
    // Children appear left to right in source order with 4dp gaps. The dividend chip is always
    // shown, even for EtfDividendType.None; in that case the helpers return gray colors. For
    // example, with attribute Topic and a non-None dividend type, the chip gets a ColorFFFF4F4F
    // border at 50% alpha and a ColorFF7A181B background.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 屬性標籤
        Text(
            text = "屬性",
            color = Color.White,
            fontSize = 15.textDp
        )

        // 屬性值
        Text(
            text = attribute.getText(),
            color = attribute.getColor(),
            fontSize = 15.textDp
        )

        // 槓桿商品（只在是槓桿商品時顯示）
        if (isLeveragedCommodity) {
            // The leverage chip uses fixed colors, so its look does not depend on the attribute or
            // the dividend type.
            EtfAttributeChip(
                text = "槓桿商品",
                textColor = Color.White,
                borderColor = ColorFFFEF769,
                backgroundColor = ColorFF4A4717
            )
        }

        // 配息類型
        EtfAttributeChip(
            text = dividendType.typeName,
            textColor = dividendType.textColor,
            borderColor = attribute.getDividendBorderColor(dividendType),
            backgroundColor = attribute.getDividendBackgroundColor(dividendType)
        )
    }
}

/**
 * ETF 屬性標籤晶片元件
 */
@Composable
private fun EtfAttributeChip(
    text: String,
    textColor: Color,
    borderColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    // The clip and the border use the same 40dp shape, so the background and the outline follow
    // one rounded outline. Compose limits corner radius to half the smaller side, so a chip
    // shorter than 80dp gets fully rounded ends. Padding comes last, so it insets only the text,
    // inside the border.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(40.dp))
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(40.dp)
            )
            .background(backgroundColor)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The ColorProducer is keyed on textColor, so the same instance is reused across
        // recompositions. A new one is created only when the color changes.
        val color = remember(textColor) {
            ColorProducer { textColor }
        }

        // With maxLines 1, step-based auto-size shrinks the font from 12 toward 6 until the text
        // fits on one line. Text that is still too wide at 6 is not shrunk any further.
        BasicText(
            text = text,
            maxLines = 1,
            color = color,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 12.textDp
            )
        )
    }
}

/**
 * EtfAttribute 的文字顯示
 */
@Composable
fun EtfAttribute.getText(): String {
    // This when has no else branch, so it must cover every EtfAttribute case. Adding a case breaks
    // compilation here until a label is given for it.
    return when (this) {
        EtfAttribute.MarketCapitalization -> "市值型"
        EtfAttribute.Topic -> "主題型"
        EtfAttribute.HighDividend -> "高股息型"
        EtfAttribute.International -> "國際型"
        EtfAttribute.Bond -> "債券型"
        EtfAttribute.None -> "-"
    }
}

/**
 * EtfAttribute 的文字顏色
 */
fun EtfAttribute.getColor(): Color {
    // None maps to ColorFFFFFFFF, matching the white "屬性" label beside it.
    return when (this) {
        EtfAttribute.MarketCapitalization -> ColorFFFFD98A
        EtfAttribute.Topic -> ColorFFFF6A88
        EtfAttribute.HighDividend -> ColorFF36A9EA
        EtfAttribute.International -> ColorFFFF7800
        EtfAttribute.Bond -> ColorFF62ECFF
        EtfAttribute.None -> ColorFFFFFFFF
    }
}

/**
 * EtfDividendType 邊框顏色
 */
fun EtfAttribute.getDividendBorderColor(dividendType: EtfDividendType): Color {
    // A None dividend type returns early with an opaque gray, whatever the attribute, so no alpha
    // is applied on this path.
    if (dividendType == EtfDividendType.None) {
        return ColorFF333333
    }
    // For HighDividend, International and Bond the base matches the text color from getColor.
    // MarketCapitalization and Topic use different colors here.
    val baseColor = when (this) {
        EtfAttribute.MarketCapitalization -> ColorFFF9A516
        EtfAttribute.Topic -> ColorFFFF4F4F
        EtfAttribute.HighDividend -> ColorFF36A9EA
        EtfAttribute.International -> ColorFFFF7800
        EtfAttribute.Bond -> ColorFF62ECFF
        EtfAttribute.None -> ColorFF333333
    }
    // copy keeps the RGB channels and sets alpha to 0.5, so the border blends with the chip
    // background drawn under it.
    return baseColor.copy(alpha = 0.5f)
}

/**
 * EtfDividendType 背景顏色
 */
fun EtfAttribute.getDividendBackgroundColor(dividendType: EtfDividendType): Color {
    // A None dividend type gives ColorFF414141 for every attribute, the same value used by the
    // EtfAttribute.None branch. Unlike the border, every background returned here is used without
    // alpha changes.
    if (dividendType == EtfDividendType.None) {
        return ColorFF414141
    }
    return when (this) {
        EtfAttribute.MarketCapitalization -> ColorFF6B4B14
        EtfAttribute.Topic -> ColorFF7A181B
        EtfAttribute.HighDividend -> ColorFF154662
        EtfAttribute.International -> ColorFF673D17
        EtfAttribute.Bond -> ColorFF174950
        EtfAttribute.None -> ColorFF414141
    }
}

@Preview(
    name = "EtfAttributeRow - 有槓桿商品",
    showBackground = true,
    backgroundColor = 0xFF333333
)
@Composable
private fun EtfAttributeRowWithLeveragedPreview() {
    PublicFeatureTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

        }
    }
}

@Preview(
    name = "EtfAttributeRow - 無槓桿商品",
    showBackground = true,
    backgroundColor = 0xFF333333
)
@Composable
private fun EtfAttributeRowWithoutLeveragedPreview() {
    PublicFeatureTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

        }
    }
}
