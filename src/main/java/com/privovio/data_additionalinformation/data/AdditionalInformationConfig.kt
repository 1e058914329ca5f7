package com.privovio.data_additionalinformation.data

import com.privovio.data_additionalinformation.model.DataParser
import com.privovio.data_additionalinformation.model.TargetFinder
import kotlin.reflect.KClass

/**
 * How one kind of information travels: its class, its type name and version on the server, the
 * commodity type whose valid times it follows (if any), its parser and target finder, and its
 * columns. [reserved] is left null by every config. [dependencies] are the kinds it is computed from.
 */
data class AdditionalInformationConfig(
    val typeKClass: KClass<*>,
    val typeName: String,
    val version: Int,
    val commodityTypeName: String?,
    val parser: DataParser,
    val targetFinder: TargetFinder?,
    val reserved: Any?,
    val columnNames: List<String>,
    val dependencies: List<KClass<*>>
)
