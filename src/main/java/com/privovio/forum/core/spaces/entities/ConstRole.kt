/*
 * Because this is a data class, ConstRoles with equal id, name, type, default flag and
 * subscription type are equal and hash alike.
 */
package com.privovio.forum.core.spaces.entities

/**
 * [Role] with fixed values
 */
data class ConstRole(
    private val id: Int,
    private val name: String,
    private val type: Role.Type,
    private val isDefault: Boolean,
    private val subscriptionType: Role.SubscriptionType
) : Role {
    override fun id(): Int = id
    override fun name(): String = name
    override fun type(): Role.Type = type
    override fun isDefault(): Boolean = isDefault
    override fun subscriptionType(): Role.SubscriptionType = subscriptionType
}
