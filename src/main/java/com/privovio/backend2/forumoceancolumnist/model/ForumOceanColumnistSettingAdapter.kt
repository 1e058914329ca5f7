package com.privovio.backend2.forumoceancolumnist.model

/**
 * Request URLs are built as domain + pathName + api path, with no separator added between the
 * parts.
 */
interface ForumOceanColumnistSettingAdapter {

    /**
     * domain
     */
    val domain: String

    /**
     * 在 [domain] 後面，要接在上 [pathName]，如果要串接到 api，就要把 api 接在 [pathName] 後面
     */
    val pathName: String

}
