package com.privovio.publicfeature.datacenter.model.lrucache

/**
 * A Map type with the key and value types of [wrapped] (e.g. Map<String, Foo>).
 */
class MapOf(wrapped: GenericOf) : GenericOf(Map::class.java, *wrapped.actualTypeArguments)
