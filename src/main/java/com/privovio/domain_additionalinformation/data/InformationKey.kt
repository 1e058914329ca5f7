package com.privovio.domain_additionalinformation.data

import kotlin.reflect.KClass

/**
 * Names one kind of additional information: its config, cache entries and subscriptions.
 */
sealed interface InformationKey

/**
 * The key of an information class.
 */
data class KClassInformationKey(val typeKClass: KClass<*>) : InformationKey

/**
 * A key registered under a name, for configs added at run time.
 */
data class StringInformationKey(val key: String) : InformationKey
