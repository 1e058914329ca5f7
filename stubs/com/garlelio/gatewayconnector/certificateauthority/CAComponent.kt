/*
 * Stand-in for the gateway client library's certificate-authority client (not served; the
 * certificate authority at capiUrl can't be had on these machines): every call fails with an
 * IOException naming that authority, so nothing is signed or installed.
 */
package com.garlelio.gatewayconnector.certificateauthority

import android.content.Context
import com.garlelio.gatewayconnector.certificateauthority.data.CAStep
import com.garlelio.gatewayconnector.certificateauthority.data.VenderID
import java.io.IOException
import pkt.java.BasePacket

class CAComponent(context: Context, private val capiUrl: String, venderId: VenderID) {

    /** An identity's certificate state as the authority reports it. */
    data class CAStatus(val caStep: CAStep, val csrKeyLength: String, val uncompletedCert: String?)

    private fun <T> unreachable(): Result<T> =
        Result.failure(IOException("certificate authority unreachable: $capiUrl"))

    fun queryState(identityCard: String): Result<CAStatus> = unreachable()

    fun queryCertInfo(identityCard: String): Result<String> = unreachable()

    fun create(identityCard: String, csrKeyLength: Int): Result<Unit> = unreachable()

    fun renew(identityCard: String, csrKeyLength: Int): Result<Unit> = unreachable()

    fun install(identityCard: String, signedData: String): Result<Unit> = unreachable()

    fun generateSignCodeBy(identityCard: String, content: String): Result<String> = unreachable()

    /** Signs an order packet's fields. */
    fun generateSignCodeBy(identityCard: String, packet: BasePacket): Result<String> = unreachable()
}
