/*
 * Lets a user talk when their email domain matches any configured domain, stopping at the first
 * match; no match, or an empty list, defers down the chain.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class EmailDomainInspector(private val emailDomainList: List<String>): Inspector() {

    override suspend fun check(data: WhitListData): WhiteListInspectorResult {
        emailDomainList.forEach { emailDomain ->
            if (isEmailInDomain(data.userEmail, emailDomain)) {
                return WhiteListInspectorResult.CanTalk
            }
        }
        return WhiteListInspectorResult.NeedBindCellphone
    }

    private fun isEmailInDomain(email: String, emailDomain: String): Boolean {
        // Uses the last '@'; an email without '@', or with nothing after it, never matches.
        val atIndex = email.lastIndexOf('@')
        if (atIndex < 0) return false
        val userDomain = email.substring(atIndex + 1).trim()
        val domain = emailDomain.trim().removePrefix("@")
        if (domain.isEmpty() || userDomain.isEmpty()) return false
        return userDomain.equals(domain, ignoreCase = true) ||
            userDomain.endsWith(".$domain", ignoreCase = true)
    }
}
