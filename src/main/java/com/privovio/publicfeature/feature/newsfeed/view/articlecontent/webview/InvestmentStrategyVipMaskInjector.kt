/*
 * Replaces every vip-content element in an HTML string, including its attributes and inner markup,
 * with one fixed paywall mask block. inject builds the mask once from the title and description,
 * then the regex swaps each match for that same block.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent.webview

import android.text.TextUtils

object InvestmentStrategyVipMaskInjector {

    /**
     * The lazy middle group with DOT_MATCHES_ALL spans line breaks but stops at the nearest
     * closing tag, so two sibling blocks stay two matches.
     */
    private val VIP_CONTENT_REGEX = Regex(
        "(<vip-content\\b[^>]*>)(.*?)(</vip-content>)",
        RegexOption.DOT_MATCHES_ALL,
    )

    fun inject(
        content: String,
        maskTitle: String,
        maskDescription: String,
    ): String {
        val maskHtml = buildMaskHtml(maskTitle, maskDescription)
        // The mask is inserted literally, so '$' and '\' in the texts are not read as group references.
        return VIP_CONTENT_REGEX.replace(content) { maskHtml }
    }

    /**
     * Both texts pass through htmlEncode, so markup characters in them show as text.
     */
    private fun buildMaskHtml(title: String, description: String): String {
        return """
            <vip-content class="simple-box vipWrapper">
                <div class="mask__gradient"></div>
                <div class="simple-box-description vipContent">
                    <div class="utilsMask">
                        <div class="utilsMask__item utilsMask__item--head">
                            <img src="lock-with-eyes.png" width="48" height="48" />
                            <p class="utilsMask__title">${TextUtils.htmlEncode(title)}</p>
                            <p class="utilsMask__desc utilsMask__desc--lg">${TextUtils.htmlEncode(description)}</p>
                        </div>
                    </div>
                </div>
            </vip-content>
        """.trimIndent()
    }
}
