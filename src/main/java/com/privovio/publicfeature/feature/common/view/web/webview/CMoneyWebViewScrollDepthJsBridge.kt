/*
 * Carries scroll-depth readings from a web page into Kotlin. The injected script measures how far
 * the page has been scrolled and calls the object registered under NAME, whose annotated method
 * passes the value to the constructor's callback as a Float. The script keeps its own state for
 * each page: the last value it reported, a pending-timer flag, the remembered scrolling element
 * and a one-time settle flag. Because of that state, reported values only ever rise. The bridge
 * must be registered under NAME before the script runs, because the script calls it by that global
 * name.
 */
package com.privovio.publicfeature.feature.common.view.web.webview

import android.webkit.JavascriptInterface

/**
 * 接收 [INJECTION_SCRIPT] 回報網頁捲動深度（0～1）的 JsBridge。
 * 腳本只在深度比上次回報更大時才呼叫。
 */
class CMoneyWebViewScrollDepthJsBridge(
    private val onScrollDepthChanged: (ratio: Float) -> Unit
) {

    /**
     * The JavascriptInterface annotation lets page script call this method, and JavaScript numbers
     * arrive as Double. Android runs these calls on a WebView background thread rather than the
     * main thread, so a callback that touches views needs to post its work to the main thread.
     */
    @JavascriptInterface
    fun onScrollDepthChanged(ratio: Double) {
        // The script clamps the ratio to the 0 to 1 range before sending it, so narrowing it to
        // Float loses no meaningful range.
        onScrollDepthChanged.invoke(ratio.toFloat())
    }

    /**
     * NAME and both delays are spliced into INJECTION_SCRIPT as literals, so changing them here
     * also changes the script's global name and its timer delays.
     */
    companion object {
        // 注入腳本呼叫的全域物件名稱，亦為 addJavascriptInterface 的註冊名
        const val NAME = "CMScrollDepth"

        // 捲動／尺寸變化後延遲量測的時間
        private const val THROTTLE_MILLIS = 200

        // 內容不足一屏時，等待版面穩定後再確認的時間
        private const val SETTLE_MILLIS = 1000

        /**
         * The string is rebuilt on each read. A scroll event (captured, so inner scroll containers
         * count too), a resize or a ResizeObserver change arms one 200 ms timer, and events during
         * that wait are dropped. For example, scrollTop 600, viewport 800 and scrollHeight 2800
         * give (600+800)/2800 = 0.5, and scrolling back to the top then gives about 0.29, which
         * send ignores. A page 700 tall in an 800 viewport is rechecked once after 1000 ms and
         * only then reported as 1. Empty body text reports nothing, a zero height or viewport
         * reports 0, and errors are swallowed.
         */
        val INJECTION_SCRIPT: String
            get() = "(function () {\n" +
                "    if (window.__cmScrollDepthInstalled) {\n" +
                "        return;\n" +
                "    }\n" +
                "    window.__cmScrollDepthInstalled = true;\n" +
                "    var lastReported = -1;\n" +
                "    var isPending = false;\n" +
                "    var scroller = null;\n" +
                "    var hasWaitedForSettle = false;\n" +
                "    function send(ratio) {\n" +
                "        if (ratio > lastReported) {\n" +
                "            lastReported = ratio;\n" +
                "            $NAME.onScrollDepthChanged(ratio);\n" +
                "        }\n" +
                "    }\n" +
                "    function metricsOf(target) {\n" +
                "        if (target && target !== document && target !== document.documentElement &&\n" +
                "            target !== document.body) {\n" +
                "            return {\n" +
                "                scrollTop: target.scrollTop,\n" +
                "                viewport: target.clientHeight,\n" +
                "                scrollHeight: target.scrollHeight\n" +
                "            };\n" +
                "        }\n" +
                "        var doc = document.documentElement;\n" +
                "        return {\n" +
                "            scrollTop: window.scrollY || doc.scrollTop || document.body.scrollTop || 0,\n" +
                "            viewport: window.innerHeight,\n" +
                "            scrollHeight: Math.max(doc.scrollHeight, document.body.scrollHeight)\n" +
                "        };\n" +
                "    }\n" +
                "    function report(target) {\n" +
                "        isPending = false;\n" +
                "        try {\n" +
                "            if (!document.body || document.body.innerText.length === 0) {\n" +
                "                return;\n" +
                "            }\n" +
                "            // \u8a18\u4f4f\u5be6\u969b\u6372\u52d5\u7684\u5143\u7d20\uff0c\u4f7f\u5f8c\u7e8c\u7531\u5c3a\u5bf8\u8b8a\u5316\u89f8\u767c\u7684\u91cd\u65b0\u91cf\u6e2c\u6cbf\u7528\u540c\u4e00\u500b\u4f86\u6e90\n" +
                "            if (target && target !== document) {\n" +
                "                scroller = target;\n" +
                "            }\n" +
                "            var m = metricsOf(target || scroller);\n" +
                "            if (!m.scrollHeight || !m.viewport) {\n" +
                "                send(0);\n" +
                "                return;\n" +
                "            }\n" +
                "            if (m.scrollHeight <= m.viewport) {\n" +
                "                // \u4e0d\u8db3\u4e00\u5c4f\uff1d\u5df2\u770b\u898b\u5168\u90e8\u5167\u5bb9\u3002\u4f46\u6ce8\u5165\u7576\u4e0b lazy \u5167\u5bb9\u5c1a\u672a\u9032\u4f86\u6642\u4e5f\u6703\n" +
                "                // \u300c\u4e0d\u8db3\u4e00\u5c4f\u300d\uff0c\u800c\u56de\u5831\u503c\u55ae\u8abf\u905e\u589e\u3001\u9001\u51fa 1 \u5c31\u518d\u4e5f\u7121\u6cd5\u4fee\u6b63 \u2014\u2014\n" +
                "                // \u6545\u7b49 settle \u5f8c\u689d\u4ef6\u4ecd\u6210\u7acb\u624d\u9001\n" +
                "                if (hasWaitedForSettle) {\n" +
                "                    send(1);\n" +
                "                } else {\n" +
                "                    hasWaitedForSettle = true;\n" +
                "                    setTimeout(function () {\n" +
                "                        report(null);\n" +
                "                    }, $SETTLE_MILLIS);\n" +
                "                }\n" +
                "                return;\n" +
                "            }\n" +
                "            var ratio = (m.scrollTop + m.viewport) / m.scrollHeight;\n" +
                "            if (ratio < 0) {\n" +
                "                ratio = 0;\n" +
                "            } else if (ratio > 1) {\n" +
                "                ratio = 1;\n" +
                "            }\n" +
                "            send(ratio);\n" +
                "        } catch (error) {\n" +
                "        }\n" +
                "    }\n" +
                "    function schedule(event) {\n" +
                "        var target = event && event.target !== window ? event.target : null;\n" +
                "        if (isPending) {\n" +
                "            return;\n" +
                "        }\n" +
                "        isPending = true;\n" +
                "        setTimeout(function () {\n" +
                "            report(target);\n" +
                "        }, $THROTTLE_MILLIS);\n" +
                "    }\n" +
                "    document.addEventListener('scroll', schedule, { capture: true, passive: true });\n" +
                "    window.addEventListener('resize', schedule, { passive: true });\n" +
                "    if (typeof ResizeObserver === 'function') {\n" +
                "        try {\n" +
                "            new ResizeObserver(function () {\n" +
                "                schedule(null);\n" +
                "            }).observe(document.documentElement);\n" +
                "        } catch (error) {\n" +
                "        }\n" +
                "    }\n" +
                "    report(null);\n" +
                "})();"
    }
}
