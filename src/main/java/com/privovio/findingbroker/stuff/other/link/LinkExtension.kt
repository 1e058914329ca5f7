/*
 * TextView extensions that linkify web URLs in text and keep only the links whose host matches a
 * whitelist entry. Each kept link becomes a LinkSpan at the same range, and every other link
 * becomes plain text. A link movement method is then ensured so the kept spans respond to taps.
 * The research-report variant also enlarges the first line to 20dp.
 */
package com.privovio.findingbroker.stuff.other.link

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import com.privovio.findingbroker.ext.dpToPx

private val whiteList = listOf(
    //Yahoo 理財
    "https://tw.stock.yahoo.com/news",
    "tw.mobi.yahoo.com",//Yahoo 新聞無廣告版

    //MoneyDj理財網
    "https://www.moneydj.com/KMDJ/News",

    //鉅亨網
    "https://news.cnyes.com/news",
    "m.cnyes.com",//鉅亨網新聞無廣告版

    //聯合新聞網
    "https://udn.com/news",

    //商業周刊
    "https://bwnew.businessweekly.com.tw",

    //科技新報
    "https://finance.technews.tw",

    //中時電子報
    "https://www.chinatimes.com/realtimenews",

    //Smartstock即時新聞
    "http://cmy.tw",

    //經濟日報 - 證券法/人物
    "https://money.udn.com/money/cate/5590",

    //自由時報 - 新聞居家
    "https://ec.ltn.com.tw/",

    //自選股/搜尋頁面
    "https://chipk.page.link/",

    //小學堂
    "https://littleschool.page.link/",

    //理財E魔法
    "https://emagazine.page.link/",

    //股癌
    "https://valuek.page.link/",

    //籌碼K線
    "https://supertrendk.page.link/"
)

private fun isWhiteListHost(host: String): Boolean = whiteList.any { entry ->
    val entryHost = if (entry.contains("://")) Uri.parse(entry).host else entry
    entryHost.equals(host, ignoreCase = true)
}

fun TextView.setWhiteListLinkSpan(content: String) {
    val builder = SpannableStringBuilder(content)
    // Linkify attaches a URLSpan to each web URL it recognises. These spans are then filtered.
    Linkify.addLinks(builder, Linkify.WEB_URLS)
    val urlSpans = builder.getSpans(0, builder.length, URLSpan::class.java)
    urlSpans.forEach { urlSpan ->
        // 只有主機在白名單內的連結換成 LinkSpan，原本的 URLSpan 一律移除
        val uriStr: String? = urlSpan.url
        val uri = uriStr?.let { Uri.parse(it) }
        val host = uri?.host
        if (host != null && whiteList.isNotEmpty()) {
            val isIn = isWhiteListHost(host)
            if (isIn) {
                // The range is read from the URLSpan while it is still attached. After removal,
                // getSpanStart would return -1.
                builder.setSpan(
                    LinkSpan(urlSpan.url),
                    builder.getSpanStart(urlSpan),
                    builder.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The span is removed for every link, so a link that is not whitelisted stays as plain
        // text with no click target.
        builder.removeSpan(urlSpan)
    }
    text = builder
    // Without a LinkMovementMethod, the spans render but do not respond to taps.
    addLinkMovementMethod()
}

/**
 * 研究報告內容文字的字體需要到 20
 * 只有在研究報告內容文字第一行字體為 20，
 */
fun TextView.setResearchReportSpanWhiteListLink(content: String) {
    val builder = SpannableStringBuilder(content)

    //找到換行指標，找到要把第一行換大的文字的index
    var enterIndicator = -1
    // Finds the first newline. For "Title\nBody" this stops at 5, so the size span covers "Title"
    // only.
    for (i in content.indices) {
        if (content[i].toString() == "\n") {
            enterIndicator = i
            break
        }
    }
    //避免只有一行沒有\n換行的情況
    if (enterIndicator != -1) {
        // Converts 20dp to pixels, because AbsoluteSizeSpan takes pixels here.
        builder.setSpan(
            //這裡的文字大小為第一行
            AbsoluteSizeSpan(20f.dpToPx().toInt()),
            0, enterIndicator,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    Linkify.addLinks(builder, Linkify.WEB_URLS)
    val urlSpans = builder.getSpans(0, builder.length, URLSpan::class.java)
    urlSpans.forEach { urlSpan ->
        // 只有主機在白名單內的連結換成 LinkSpan，原本的 URLSpan 一律移除
        val uriStr: String? = urlSpan.url
        val uri = uriStr?.let { Uri.parse(it) }
        val host = uri?.host
        if (host != null && whiteList.isNotEmpty()) {
            val isIn = isWhiteListHost(host)
            if (isIn) {
                builder.setSpan(
                    LinkSpan(urlSpan.url),
                    builder.getSpanStart(urlSpan),
                    builder.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        builder.removeSpan(urlSpan)
    }
    text = builder
    addLinkMovementMethod()
}

fun TextView.addLinkMovementMethod() {
    // An existing LinkMovementMethod is left as it is. When linksClickable is false, nothing is
    // set and the links stay inert.
    val isLinkMethod = (this.movementMethod != null && this.movementMethod is LinkMovementMethod)
    if (!isLinkMethod && linksClickable) {
        val method = LinkMovementMethod.getInstance()
        this.movementMethod = method
    }
}
