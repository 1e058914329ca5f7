/*
 * Builds the values a web URL's query needs from the current user: their access token and, when a
 * certificate is found, an encrypted JSON summary of that certificate. The user lookup must
 * succeed, but a missing or failed certificate lookup only leaves the encrypted field null. All
 * the work runs on the default dispatcher, and any exception thrown along the way becomes a failed
 * Result instead of propagating.
 */
package com.privovio.publicfeature.order.usecase.internal.web

import com.privovio.pocket_data.tw.model.PocketKeyHolder
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateContentUseCase
import com.privovio.publicfeature.order.ext.getDateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 取得返回AppAction可能帶入的query参数
 */
internal class GetPocketWebParamUseCase(
    private val getUserUseCase: TwGetPocketUserInfoUseCase,
    private val getCertificateUseCase: TwGetCertificateContentUseCase,
    private val keyHolder: PocketKeyHolder
) {

    data class Response(
        /**
         * ”token"欄位添加進web url的search query中
         */
        val accessToken: String,
        /**
         * ”userinfo"欄位添加進web url的search query中
         */
        val encryptCertificate: String?
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(Dispatchers.Default) {
            runCatching {
                val currentUser = getUserUseCase().getOrThrow()
                // getOrNull turns a failed certificate lookup into null rather than failing the
                // whole call.
                val certificate = getCertificateUseCase(currentUser.identityCard).getOrNull()
                val certificateString = certificate?.let {
                    val formatter = getDateFormatter("yyyyMMddHHmmss")
                    listOf(
                        "sn" to it.serialNumber,
                        "ntb" to formatter.format(it.startDate),
                        "nta" to formatter.format(it.endDate),
                        "ino" to currentUser.identityCard
                    ).run {
                        // Each pair becomes one top-level key in a single JSON object, which is
                        // turned into a string before encryption.
                        JSONObject().apply {
                            for (pair in this@run) {
                                put(pair.first, pair.second)
                            }
                        }.toString()
                    }
                }
                // The key holder's encryption runs only when a certificate string exists.
                val encryptCertificate: String? =
                    certificateString?.run { keyHolder.encrypt(certificateString) }
                Response(accessToken = currentUser.accessToken, encryptCertificate)
            }
        }
    }
}
