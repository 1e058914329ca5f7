/*
 * Exposes one nullable anonymous property typed Any?, so its value type is not fixed.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

interface AnonymousInfo {
    /**
     * 是否匿名
     */
    val anonymous: Any?
}
