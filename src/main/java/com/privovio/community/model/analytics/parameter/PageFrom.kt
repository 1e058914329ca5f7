/*
 * Lists the page sources used as analytics parameters, each paired with its string value.
 */
package com.privovio.community.model.analytics.parameter

enum class PageFrom(val value: String) {
    FORUM("forum_page"),
    POST_DETAIL_PAGE("post_detail_page");
}
