package com.privovio.backend2.profile.service.api.graphql

/**
 * A GraphQL selection set written as Kotlin: each column read adds its field, a column with a
 * block adds the field with the block's own selection. [toString] gives "{ a b { c } }".
 */
abstract class GraphQLFields {
    private val fields = mutableListOf<String>()

    protected fun field(name: String) {
        if (name !in fields) fields += name
    }

    protected fun <T : GraphQLFields> field(name: String, columns: T, block: T.() -> Unit) {
        columns.block()
        fields.removeAll { it == name || it.startsWith("$name ") }
        fields += "$name $columns"
    }

    override fun toString(): String = fields.joinToString(separator = " ", prefix = "{ ", postfix = " }")
}
