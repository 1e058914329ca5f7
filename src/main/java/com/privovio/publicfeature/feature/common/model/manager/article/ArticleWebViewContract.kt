package com.privovio.publicfeature.feature.common.model.manager.article

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.common.view.web.data.WebTag

/**
 * Article web view 解析
 */
interface ArticleWebViewContract {

    /**
     * 透過 [webTag] 轉換成對應的文章 [Intent]
     *
     * @param context context
     * @param webTag 需轉換的 [WebTag]
     * @return [Intent]
     */
    fun resolveWebTag(
        context: Context,
        webTag: WebTag
    ): Intent
}
