package com.privovio.publicfeature.datacenter.model.lrucache

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The generic type rawType<typeArguments...> (e.g. Map<Long, Int>), for Gson to write and read a
 * cached value with its type arguments.
 */
open class GenericOf(
    private val rawType: Class<*>,
    private vararg val typeArguments: Type
) : ParameterizedType {

    override fun getRawType(): Type = rawType

    override fun getActualTypeArguments(): Array<out Type> = typeArguments.clone()

    override fun getOwnerType(): Type? = null
}
