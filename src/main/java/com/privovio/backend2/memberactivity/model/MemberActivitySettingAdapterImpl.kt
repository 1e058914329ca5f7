/*
 * Supplies a fixed domain ending in a slash, so appended paths join correctly.
 */
package com.privovio.backend2.memberactivity.model

/**
 *  MemberActivity adapter implementation
 */
class MemberActivitySettingAdapterImpl : MemberActivitySettingAdapter {
    override val domain: String
        get() = "https://api.service.example/"

}
