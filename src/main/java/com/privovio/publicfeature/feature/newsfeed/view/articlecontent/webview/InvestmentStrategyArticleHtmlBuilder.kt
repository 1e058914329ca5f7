/*
 * Builds the HTML shown in an article WebView: one full page that holds the first
 * investment-strategy article, plus standalone article fragments that the page's script can append
 * later. Each fragment is an article element with its ids as data attributes. It holds a header
 * made from whichever of title, view count, author and time are present, then the content, passed
 * through the VIP mask injector when masked. Unmasked articles also get a loading read-more aside.
 * The embedded script adds appendArticles and appendReadMoreQuestions to window and reports the
 * most visible article and near-bottom scrolling through the object named InvestmentArticleBridge,
 * which matches the bridge's NAME.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent.webview

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleDetail
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.view.common.TimeFormatter
import com.privovio.publicfeature.feature.newsfeed.view.common.ViewCountFormatter

object InvestmentStrategyArticleHtmlBuilder {

    /**
     * Builds the whole document once, for the first article only. Later articles go through
     * buildArticleElementHtml and window.appendArticles, so the styles and the bridge script here
     * load a single time and apply to every appended article. The relative stylesheet names
     * resolve against the base URL the page is loaded with.
     */
    fun buildFullPageHtml(
        firstArticle: InvestmentStrategyArticleDetail,
        authorName: String,
        avatarUrl: String,
        maskTitle: String,
        maskDescription: String
    ): String {
        val firstArticleHtml = buildArticleElementHtml(
            article = firstArticle,
            authorName = authorName,
            avatarUrl = avatarUrl,
            maskTitle = maskTitle,
            maskDescription = maskDescription
        )

        // The bridge script sits at the end of body, so window.appendArticles exists once parsing
        // reaches it, and its DOMContentLoaded listener is registered before that event fires.
        return """
            <!DOCTYPE html>
            <html lang="zh-Hant">
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <link rel="stylesheet" href="https://cdn.jsdelivr.net/npm/@unocss/reset/tailwind.css">
                <link rel="stylesheet" href="ckeditor.css">
                <link rel="stylesheet" href="vip-mask.css">
                <link rel="stylesheet" href="readmore.css">
                <style>
                    body { padding: 16px; }
                    img { max-width: 100%; height: auto; }
                    .articleItem + .articleItem {
                        margin-top: 24px;
                        padding-top: 24px;
                        border-top: 1px solid rgba(0, 0, 0, 0.08);
                    }
                    /* 文章 header：標題一列、瀏覽數 + 頭像 + 作者 + 發布時間同一列。
                       間距與分組對齊列表 Card 版型（組間 8dp、組內 4dp）。 */
                    .articleHeader { margin-bottom: 20px; }
                    /* 內文段落由 ckeditor.css 的 .articleContent__textContent p 設為 20px，
                       但那條只套在 <p>、不會傳播給 header；em 是相對 body（16px）算的。
                       1.75em = 28px，明顯大於內文段落（§13.1）；用 em 而非 px，字級才會
                       跟著 WebSettings.textZoom 縮放。
                       行高取 1.3 而非內文的 1.4 —— 字級越大越不需要行距，28px 配 1.4 會
                       讓折行標題顯得鬆散。 */
                    .articleHeader__title {
                        font-size: 1.75em;
                        font-weight: 800;
                        line-height: 1.3;
                        color: #262626;
                    }
                    .articleHeader__meta {
                        display: flex;
                        align-items: center;
                        gap: 8px;
                        /* 等於頭像直徑：頭像有無 / 載入前後都不改列高，避免版面跳動 */
                        min-height: 22px;
                        /* 標題放大到 28px 後，6px 會顯得擠；拉到 8px 讓兩列仍是一組但不黏 */
                        margin-top: 8px;
                        font-size: 0.8em;
                        color: #666666;
                    }
                    /* ckeditor.css 的 `.articleContent span { font-size:14px; line-height:26px }`
                       權重 (0,1,1) 高於單一 class，會蓋掉 meta 列的字級與行高 —— 那會讓字級變成
                       不隨 textZoom 縮放的絕對值、列高也被撐高。以同權重規則 + 較後的來源順序
                       扳回來；用 inherit 而非再寫一次數值，巢狀 span 才不會層層相乘。 */
                    .articleHeader__meta span {
                        font-size: inherit;
                        line-height: inherit;
                    }
                    .articleHeader__views {
                        display: flex;
                        align-items: center;
                        gap: 4px;
                        flex: 0 0 auto;
                    }
                    /* fill: currentColor 讓眼睛 icon 跟著熱度色走，與 Card 的 tint 行為一致 */
                    .articleHeader__views svg {
                        width: 1em;
                        height: 1em;
                        fill: currentColor;
                        flex: 0 0 auto;
                    }
                    .articleHeader__views--high { color: #E53935; }
                    .articleHeader__views--medium { color: #FF9800; }
                    /* 作者組吸收剩餘空間 —— 等同 Card 的 weight(1f)，發布時間因此貼齊右緣 */
                    .articleHeader__authorGroup {
                        display: flex;
                        align-items: center;
                        gap: 4px;
                        flex: 1 1 auto;
                        min-width: 0;
                    }
                    /* 作者名稱以省略號截斷、發布時間固定不換行 —— 對齊 Card 的
                       maxLines(1) + Ellipsis 與「時間固定」，避免長暱稱把 meta 列撐成多行 */
                    .articleHeader__author {
                        min-width: 0;
                        overflow: hidden;
                        text-overflow: ellipsis;
                        white-space: nowrap;
                    }
                    .articleHeader__time {
                        flex: 0 0 auto;
                        white-space: nowrap;
                    }
                    .articleHeader__avatar {
                        width: 22px;
                        height: 22px;
                        /* 蓋掉全域 img { max-width: 100% }，避免頭像被壓縮 */
                        max-width: none;
                        border-radius: 50%;
                        object-fit: cover;
                        flex: 0 0 auto;
                    }
                </style>
            </head>
            <body>
                <main class="articleContent articleContent__textContent">
                    $firstArticleHtml
                </main>
                <script>$BRIDGE_JS</script>
            </body>
            </html>
        """.trimIndent()
    }

    /**
     * Public so later articles can be built as standalone fragments. appendArticles keeps only the
     * first element child of each parsed html string, so the output must start with the single
     * article element and hold everything inside it. It appends items in payload order and
     * silently ignores a malformed payload.
     */
    fun buildArticleElementHtml(
        article: InvestmentStrategyArticleDetail,
        authorName: String,
        avatarUrl: String,
        maskTitle: String,
        maskDescription: String
    ): String {
        // The mask applies only when the article is flagged and its pricing model is not Normal,
        // so a flagged Normal article is shown in full. shouldRenderReadMorePlaceholder tests the
        // same condition, so masked content never gets a read-more aside.
        val processedContentHtml = if (article.hasMask &&
            article.pricingModel !is InvestmentStrategyArticleItem.PricingModel.Normal
        ) {
            InvestmentStrategyVipMaskInjector.inject(
                article.contentHtml,
                maskTitle,
                maskDescription
            )
        } else {
            article.contentHtml
        }

        // Only & and " are escaped because these values land inside double-quoted attributes. The
        // browser decodes the entities again, so the attribute holds the raw id that getAttribute
        // returns and appendReadMoreQuestions matches.
        val safeArticleId = escapeHtmlAttribute(article.articleId)
        val safeAuthorId = escapeHtmlAttribute(article.authorId)

        // Without this aside, appendReadMoreQuestions finds no aside.readmore for the article and
        // returns without changing anything.
        val readMoreSection = if (shouldRenderReadMorePlaceholder(article)) {
            READ_MORE_LOADING_PLACEHOLDER
        } else {
            ""
        }

        return """
            <article class="articleItem" data-article-id="$safeArticleId" data-author-id="$safeAuthorId">
                ${buildArticleHeaderHtml(article, authorName, avatarUrl)}
                $processedContentHtml
                $readMoreSection
            </article>
        """.trimIndent()
    }

    /**
     * Each part becomes an empty string when its data is missing, and a container is emitted only
     * when at least one of its children is non-empty. Absent data therefore never leaves an empty
     * flex row or gap behind.
     */
    private fun buildArticleHeaderHtml(
        article: InvestmentStrategyArticleDetail,
        authorName: String,
        avatarUrl: String
    ): String {
        // A title that is empty or only whitespace is dropped rather than shown as an empty line.
        val title = if (article.title.isNotBlank()) {
            "<div class=\"articleHeader__title\">${escapeHtmlText(article.title)}</div>"
        } else {
            ""
        }
        // A zero or negative count shows no view part. The heat level from ViewCountFormatter
        // picks the colour class, and the eye icon follows that colour through fill: currentColor.
        val viewCountPart = if (article.totalViews > 0L) {
            val formatted = ViewCountFormatter.format(article.totalViews)
            "<span class=\"articleHeader__views${heatLevelClass(formatted.heatLevel)}\">" +
                "<svg viewBox=\"0 0 24 24\" aria-hidden=\"true\"><path d=\"M12 4.5C7 4.5 2.73 7.61 1 12c1.73 4.39 6 7.5 11 7.5s9.27-3.11 11-7.5c-1.73-4.39-6-7.5-11-7.5zM12 17c-2.76 0-5-2.24-5-5s2.24-5 5-5 5 2.24 5 5-2.24 5-5 5zm0-8c-1.66 0-3 1.34-3 3s1.34 3 3 3 3-1.34 3-3-1.34-3-3-3z\"/></svg>" +
                "<span>${escapeHtmlText(formatted.text)}</span>" +
                "</span>"
        } else {
            ""
        }
        // If the image fails to load, onerror removes it. The meta row's min-height equals the
        // 22px avatar, so the row keeps its height either way.
        val avatarPart = if (avatarUrl.isNotBlank()) {
            "<img class=\"articleHeader__avatar\" src=\"${escapeHtmlAttribute(avatarUrl)}\" alt=\"\" " +
                "onerror=\"this.remove()\">"
        } else {
            ""
        }
        val authorNamePart = if (authorName.isNotBlank()) {
            "<span class=\"articleHeader__author\">${escapeHtmlText(authorName)}</span>"
        } else {
            ""
        }
        // The author group is the flexible middle item that pushes the time to the right edge. It
        // exists when either the avatar or the name is present.
        val authorPart = if (avatarPart.isNotEmpty() || authorNamePart.isNotEmpty()) {
            "<span class=\"articleHeader__authorGroup\">$avatarPart$authorNamePart</span>"
        } else {
            ""
        }
        // TimeFormatter's output is escaped as text, and a blank result leaves the time out
        // entirely.
        val timePart = TimeFormatter.format(article.createTime).takeIf { it.isNotBlank() }?.let {
            "<span class=\"articleHeader__time\">${escapeHtmlText(it)}</span>"
        } ?: ""
        val meta = if (viewCountPart.isNotEmpty() || authorPart.isNotEmpty() || timePart.isNotEmpty()) {
            "<div class=\"articleHeader__meta\">$viewCountPart$authorPart$timePart</div>"
        } else {
            ""
        }
        // Returning nothing here avoids an empty header that would still add its 20px bottom
        // margin above the content.
        if (title.isEmpty() && meta.isEmpty()) return ""
        return "<header class=\"articleHeader\">$title$meta</header>"
    }

    /**
     * The class name starts with a space so it can be appended straight after
     * articleHeader__views. For example, HIGH yields the class list articleHeader__views
     * articleHeader__views--high, while NORMAL adds nothing.
     */
    private fun heatLevelClass(heatLevel: ViewCountFormatter.HeatLevel): String = when (heatLevel) {
        ViewCountFormatter.HeatLevel.HIGH -> " articleHeader__views--high"
        ViewCountFormatter.HeatLevel.MEDIUM -> " articleHeader__views--medium"
        ViewCountFormatter.HeatLevel.NORMAL -> ""
    }

    /**
     * Starts in data-state loading with five skeleton rows. appendReadMoreQuestions sets the state
     * to failed on an empty array. Otherwise it fills the empty ul.readmore__list with at most
     * five links, skipping entries that lack url or content or whose url is not http or https. It
     * writes content as textContent and sets loaded even if every entry was skipped.
     */
    private const val READ_MORE_LOADING_PLACEHOLDER =
        """<aside class="readmore" data-state="loading">
    <header class="readmore__title">
        <img class="readmore__icon" src="readmore.svg" alt="">
        <span class="readmore__title-text">你可能想知道...</span>
    </header>
    <div class="readmore__skeleton">
        <div class="readmore__skeleton-row"></div>
        <div class="readmore__skeleton-row"></div>
        <div class="readmore__skeleton-row"></div>
        <div class="readmore__skeleton-row"></div>
        <div class="readmore__skeleton-row"></div>
    </div>
    <ul class="readmore__list"></ul>
</aside>"""

    /**
     * True for every article except flagged ones whose pricing model is not Normal, mirroring the
     * masking test in buildArticleElementHtml.
     */
    private fun shouldRenderReadMorePlaceholder(article: InvestmentStrategyArticleDetail): Boolean {
        val hasMask = article.hasMask &&
            article.pricingModel !is InvestmentStrategyArticleItem.PricingModel.Normal
        return !hasMask
    }

    /**
     * Scroll and resize both run onScrollOrResize, which reports the article with the most pixels
     * inside the viewport, and only when that id changes. With an 800px viewport, an article
     * spanning -300 to 200 shows 200px and one spanning 200 to 1500 shows 600px, so the second is
     * reported; ties keep the earlier one. Near-bottom fires once when fewer than 400px remain:
     * scrollHeight 3000, scrollY 2300 and innerHeight 400 leave 300. It fires again only after the
     * remainder reaches 400 or more. The DOMContentLoaded timeout reports the first article
     * without waiting for a scroll.
     */
    private const val BRIDGE_JS = """(function() {
    function parseArticleElement(htmlString) {
        var tpl = document.createElement('template');
        tpl.innerHTML = htmlString.trim();
        return tpl.content.firstElementChild;
    }
    window.appendArticles = function(payload) {
        try {
            var arr = JSON.parse(payload);
            var main = document.querySelector('main.articleContent');
            if (!main) return;
            arr.forEach(function(item) {
                var el = parseArticleElement(item.html);
                if (el) {
                    main.appendChild(el);
                }
            });
        } catch (e) {
            // 解析 / DOM 操作失敗時保持靜默；下一次續讀時 Android 端會依 UI state 再觸發
        }
    };

    // Readmo.ai 延伸閱讀注入：把 ViewModel 解析完成的 questions 替換到對應 article 的 aside.readmore
    // payload 為 JSON 字串：[{ id, content, url }, ...]（最多 5 筆）
    // 空陣列 → 視為失敗，aside 改 data-state="failed" 並隱藏（CSS 處理）
    // 找不到對應 article 元素時保持靜默
    window.appendReadMoreQuestions = function(articleId, payload) {
        try {
            var article = document.querySelector(
                'article[data-article-id="' + articleId.replace(/"/g, '\\"') + '"]'
            );
            if (!article) return;
            var aside = article.querySelector('aside.readmore');
            if (!aside) return;
            var arr = JSON.parse(payload);
            if (!Array.isArray(arr) || arr.length === 0) {
                aside.setAttribute('data-state', 'failed');
                return;
            }
            var ul = aside.querySelector('ul.readmore__list');
            if (!ul) return;
            while (ul.firstChild) ul.removeChild(ul.firstChild);
            var max = Math.min(arr.length, 5);
            for (var i = 0; i < max; i++) {
                var q = arr[i];
                if (!q || !q.url || !q.content) continue;
                var parsedUrl;
                try {
                    parsedUrl = new URL(String(q.url), document.baseURI);
                } catch (urlError) {
                    continue;
                }
                if (parsedUrl.protocol !== 'http:' && parsedUrl.protocol !== 'https:') continue;
                var li = document.createElement('li');
                var a = document.createElement('a');
                a.className = 'readmore__pill';
                a.href = q.url;
                a.textContent = q.content;
                li.appendChild(a);
                ul.appendChild(li);
            }
            aside.setAttribute('data-state', 'loaded');
        } catch (e) {
            // 解析 / DOM 失敗時保持靜默；ViewModel 端不會重試（spec D9）
        }
    };

    function currentVisibleArticle() {
        var articles = document.querySelectorAll('main.articleContent > article');
        if (articles.length === 0) return null;
        var vh = window.innerHeight;
        var best = null;
        var bestVisible = -1;
        for (var i = 0; i < articles.length; i++) {
            var r = articles[i].getBoundingClientRect();
            var visibleTop = Math.max(0, r.top);
            var visibleBottom = Math.min(vh, r.bottom);
            var visible = Math.max(0, visibleBottom - visibleTop);
            if (visible > bestVisible) {
                bestVisible = visible;
                best = articles[i];
            }
        }
        return best;
    }

    var lastReportedArticleId = null;
    var nearBottomReported = false;
    function onScrollOrResize() {
        // 當前可視文章
        var visible = currentVisibleArticle();
        if (visible) {
            var id = visible.getAttribute('data-article-id') || '';
            if (id && id !== lastReportedArticleId) {
                lastReportedArticleId = id;
                if (window.InvestmentArticleBridge && window.InvestmentArticleBridge.onCurrentArticleChanged) {
                    window.InvestmentArticleBridge.onCurrentArticleChanged(id);
                }
            }
        }
        // 接近底部（一次性 flag；Android 端以 UI state 決定要不要真的 fetch，
        // 新內容 append 後會觸發 resize / 捲動繼續往下時本地自然 reset flag）
        var docHeight = document.documentElement.scrollHeight;
        var scrollTop = window.scrollY || window.pageYOffset;
        var viewportBottom = scrollTop + window.innerHeight;
        var remaining = docHeight - viewportBottom;
        if (remaining < 400) {
            if (!nearBottomReported) {
                nearBottomReported = true;
                if (window.InvestmentArticleBridge && window.InvestmentArticleBridge.onNearBottomReached) {
                    window.InvestmentArticleBridge.onNearBottomReached();
                }
            }
        } else {
            nearBottomReported = false;
        }
    }

    window.addEventListener('scroll', onScrollOrResize, { passive: true });
    window.addEventListener('resize', onScrollOrResize);
    // 首次載入觸發一次，把首篇 articleId 上報
    document.addEventListener('DOMContentLoaded', function() {
        setTimeout(onScrollOrResize, 0);
    });
})();"""

    /**
     * Ampersands are replaced first so the entities added afterwards are not escaped twice. For
     * example, a&"b becomes a&amp;&quot;b.
     */
    private fun escapeHtmlAttribute(value: String): String =
        value
            .replace("&", "&amp;")
            .replace("\"", "&quot;")

    /**
     * Ampersands are replaced first for the same reason. For example, A&B <x> becomes A&amp;B
     * &lt;x&gt;.
     */
    private fun escapeHtmlText(value: String): String =
        value
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
}
