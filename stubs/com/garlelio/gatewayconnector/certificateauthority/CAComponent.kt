/*
 * Stand-in for the gateway client library's certificate-authority client (not served; the
 * certificate authority at capiUrl can't be had on these machines). It keeps each identity's
 * certificate on the device as the real client does: create/renew make an RSA key of the length the
 * authority asks for, install completes it, and signing uses that key (SHA256withRSA, Base64).
 * queryState reports where an identity's certificate stands in the step the app reads it by:
 * StartWithKey (apply) without one, StartWithoutKey (install) for one made and not installed, None
 * for an installed one in force, and UpdateWithKey (renew) from a month before the end of an
 * installed one's validity (RENEWAL_MONTHS).
 * queryCertInfo reports an installed certificate as the authority's record
 * ("0|applyId|serial|status|CN|start|end", dates yyyyMMddHHmmss in Taipei time): the request's
 * application id, a random serial, status 0 (valid), the identity card as CN and a validity of one
 * year from the install. Without an installed certificate the record has the empty status (none)
 * and an empty period at the time of the query.
 */
package com.garlelio.gatewayconnector.certificateauthority

import android.content.Context
import android.util.Base64
import com.garlelio.gatewayconnector.certificateauthority.data.CAStep
import com.garlelio.gatewayconnector.certificateauthority.data.VenderID
import java.io.IOException
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.Signature
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import pkt.java.BasePacket

class CAComponent(context: Context, capiUrl: String, venderId: VenderID) {

    /** An identity's certificate state as the authority reports it. */
    data class CAStatus(val caStep: CAStep, val csrKeyLength: String, val uncompletedCert: String?)

    private class Certificate(val keyPair: KeyPair, var installed: Boolean) {
        val applyId: String = UUID.randomUUID().toString()
        val serialNumber: String = BigInteger(64, SecureRandom()).toString(16).uppercase()
        var validFrom = Date()
        val validUntil: Date get() = Calendar.getInstance().apply { time = validFrom; add(Calendar.YEAR, 1) }.time
        val renewableFrom: Date get() = Calendar.getInstance().apply { time = validUntil; add(Calendar.MONTH, -RENEWAL_MONTHS) }.time
    }

    fun queryState(identityCard: String): Result<CAStatus> {
        val certificate = certificates[identityCard]
        val step = when {
            certificate == null -> CAStep.StartWithKey
            !certificate.installed -> CAStep.StartWithoutKey
            !Date().before(certificate.renewableFrom) -> CAStep.UpdateWithKey
            else -> CAStep.None
        }
        val uncompleted = certificate?.takeIf { !it.installed }
            ?.let { Base64.encodeToString(it.keyPair.public.encoded, Base64.NO_WRAP) }
        return Result.success(CAStatus(step, KEY_LENGTH.toString(), uncompleted))
    }

    fun queryCertInfo(identityCard: String): Result<String> = runCatching {
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Taipei") }
        val certificate = certificates[identityCard]?.takeIf { it.installed }
        if (certificate == null) {
            val now = format.format(Date())
            "0|||||$now|$now"
        } else {
            listOf(
                "0", certificate.applyId, certificate.serialNumber, "0", identityCard,
                format.format(certificate.validFrom), format.format(certificate.validUntil)
            ).joinToString("|")
        }
    }

    fun create(identityCard: String, csrKeyLength: Int): Result<Unit> = runCatching {
        val generator = KeyPairGenerator.getInstance("RSA").apply { initialize(csrKeyLength) }
        certificates[identityCard] = Certificate(generator.generateKeyPair(), installed = false)
    }

    fun renew(identityCard: String, csrKeyLength: Int): Result<Unit> = create(identityCard, csrKeyLength)

    fun install(identityCard: String, signedData: String): Result<Unit> = runCatching {
        val certificate = certificates[identityCard] ?: throw IOException("no certificate request for this identity")
        certificate.installed = true
        certificate.validFrom = Date()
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

        /** How long before the end of its validity a certificate is due for renewal. */
        const val RENEWAL_MONTHS = 1

        /** The device's certificates, by identity card; they outlive a connection as the key store does. */
        val certificates = ConcurrentHashMap<String, Certificate>()
    }
}
