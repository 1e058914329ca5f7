/*
 * Fixed columnist forum host with an empty path prefix, so API paths attach straight after the
 * domain's trailing slash.
 */
package com.privovio.backend2.forumoceancolumnist.model

class ForumOceanColumnistSettingAdapterImpl : ForumOceanColumnistSettingAdapter {
    override val domain: String
        get() = "https://columnist-forumservice.example/"
    override val pathName: String
        get() = ""
}
