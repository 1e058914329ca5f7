package com.privovio.publicfeature.datacenter.model.lrucache

import java.lang.reflect.Type

/**
 * Wraps an element type into a List<Type> so that Gson can deserialize
 * the generic list with its element type.
 */
class ListOf(wrapped: Type) : GenericOf(MutableList::class.java, wrapped)

/**
 * T::class.java drops any type arguments of T itself, so only plain element types fit here.
 */
@Suppress("unused")
inline fun <reified T> ListOf() = ListOf(T::class.java)
