/*
 * Declares a lookup that pulls a target string, or null, out of an AdditionalInformation for a
 * given InformationKey; the KClass overload converts the class with informationKey() and forwards.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

interface AdditionalInformationTargetFinder {
    /**
     * Abstract; the nullable return leaves the no-target case to callers.
     */
    fun findTarget(
        key: InformationKey,
        information: AdditionalInformation
    ): String?

    /**
     * 2024/01/30 will remove.
     */
    @Deprecated(
        message = "Use findTarget(key, information) instead. Will remove after 2024/01/30.",
        replaceWith = ReplaceWith(
            "this.findTarget(key = typeKClass.informationKey(), information = information)",
            "com.privovio.domain_additionalinformation.extension.informationKey"
        )
    )
    /**
     * Its return type is inferred from the forwarded call, so it stays String?.
     */
    fun findTarget(
        typeKClass: KClass<*>,
        information: AdditionalInformation
    ) = findTarget(
        key = typeKClass.informationKey(),
        information = information
    )
}
