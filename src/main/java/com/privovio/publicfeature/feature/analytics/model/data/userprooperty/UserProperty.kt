/*
 * Base type that pairs a property name with a value of type T.
 */
package com.privovio.publicfeature.feature.analytics.model.data.userprooperty

/**
 * UserProperty
 */
abstract class UserProperty<T> {
    abstract val name: String
    abstract val value: T
}

