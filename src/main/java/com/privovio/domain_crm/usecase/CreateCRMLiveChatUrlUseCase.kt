package com.privovio.domain_crm.usecase

/**
 * 建立客服即時聊天連結: the live-chat page of the CRM site, asking for the VIP desk when [invoke]
 * gets vip = true.
 */
class CreateCRMLiveChatUrlUseCase(private val liveChatPageUrl: String) {

    suspend operator fun invoke(vip: Boolean): Result<String> = runCatching {
        require(liveChatPageUrl.isNotBlank()) { "no CRM live-chat page" }
        val separator = if ('?' in liveChatPageUrl) '&' else '?'
        "$liveChatPageUrl${separator}vip=$vip"
    }
}
