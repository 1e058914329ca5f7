/*
 * Stand-in for the gateway client library's certificate-authority client (not served; the
 * certificate authority at capiUrl can't be had on these machines). It keeps each identity's
 * certificate on the device as the real client does: create/renew make an RSA key of the length the
 * authority asks for, install completes it, and signing uses that key (SHA256withRSA, Base64).
 * There is no authority to report certificate details, so queryCertInfo fails.
 */
package com.garlelio.gatewayconnector.certificateauthority

import android.content.Context
import android.util.Base64
import com.garlelio.gatewayconnector.certificateauthority.data.CAStep
import com.garlelio.gatewayconnector.certificateauthority.data.VenderID
import java.io.IOException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.concurrent.ConcurrentHashMap
import pkt.java.BasePacket

class CAComponent(context: Context, private val capiUrl: String, venderId: VenderID) {

    /** An identity's certificate state as the authority reports it. */
    data class CAStatus(val caStep: CAStep, val csrKeyLength: String, val uncompletedCert: String?)

    private class Certificate(val keyPair: KeyPair, var installed: Boolean)

    fun queryState(identityCard: String): Result<CAStatus> {
        val certificate = certificates[identityCard]
        val step = when {
            certificate == null -> CAStep.None
            !certificate.installed -> CAStep.StartWithoutKey
            else -> CAStep.UpdateWithKey
        }
        val uncompleted = certificate?.takeIf { !it.installed }
            ?.let { Base64.encodeToString(it.keyPair.public.encoded, Base64.NO_WRAP) }
        return Result.success(CAStatus(step, KEY_LENGTH.toString(), uncompleted))
    }

    fun queryCertInfo(identityCard: String): Result<String> =
        Result.failure(IOException("certificate authority unreachable: $capiUrl"))

    fun create(identityCard: String, csrKeyLength: Int): Result<Unit> = runCatching {
        val generator = KeyPairGenerator.getInstance("RSA").apply { initialize(csrKeyLength) }
        certificates[identityCard] = Certificate(generator.generateKeyPair(), installed = false)
    }

    fun renew(identityCard: String, csrKeyLength: Int): Result<Unit> = create(identityCard, csrKeyLength)

    fun install(identityCard: String, signedData: String): Result<Unit> = runCatching {
        val certificate = certificates[identityCard] ?: throw IOException("no certificate request for this identity")
        certificate.installed = true
    }

    fun generateSignCodeBy(identityCard: String, content: String): Result<String> = runCatching {
        val certificate = certificates[identityCard]?.takeIf { it.installed }
            ?: throw IOException("no installed certificate for this identity")
        val signature = Signature.getInstance("SHA256withRSA").apply {
            initSign(certificate.keyPair.private)
            update(content.toByteArray(Charsets.UTF_8))
        }
        Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
    }

    /** Signs an order packet's fields. */
    fun generateSignCodeBy(identityCard: String, packet: BasePacket): Result<String> {
        val content = packet.toJsonString()
        // The packet's text is cached; the caller sets the sign code on it next, so it must be encoded again.
        packet.clearCache()
        return generateSignCodeBy(identityCard, content)
    }

    private companion object {
        /** The key length the authority asks for. */
        const val KEY_LENGTH = 2048

        /** The device's certificates, by identity card; they outlive a connection as the key store does. */
        val certificates = ConcurrentHashMap<String, Certificate>()
    }
}
