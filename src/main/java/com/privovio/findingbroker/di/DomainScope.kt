package com.privovio.findingbroker.di

import org.koin.core.context.GlobalContext
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.onClose
import org.koin.core.module.dsl.withOptions
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The scope that holds the domain's shared instances (the additional-information repositories and
 * the use cases over them). Closing it runs their onClose and drops them; the next use of
 * [domainScope] builds a new scope and new instances.
 */
val DOMAIN_SCOPE_QUALIFIER: Qualifier = named("findingbroker_domain_scope")

private const val DOMAIN_SCOPE_ID = "findingbroker_domain_scope"

/** The domain scope of the running Koin, created on first use; it resolves what it lacks from the root scope. */
val domainScope: Scope
    get() = GlobalContext.get().getOrCreateScope(DOMAIN_SCOPE_ID, DOMAIN_SCOPE_QUALIFIER)

/**
 * Declares [T] (under [qualifier]) once in the domain scope, and a root definition that hands out
 * that one instance to whoever asks, from any scope.
 */
inline fun <reified T : Any> Module.domainScoped(qualifier: Qualifier? = null, noinline definition: Definition<T>) {
    scope(DOMAIN_SCOPE_QUALIFIER) { scoped(qualifier, definition) }
    factory<T>(qualifier) { domainScope.get<T>(qualifier) }
}

/**
 * As [domainScoped]; [onClose] gets the instance (null if it was never made) when the domain scope
 * closes.
 */
inline fun <reified T : Any> Module.domainScopedClosable(
    qualifier: Qualifier? = null,
    noinline definition: Definition<T>,
    noinline onClose: (T?) -> Unit
) {
    scope(DOMAIN_SCOPE_QUALIFIER) { scoped(qualifier, definition) withOptions { onClose(onClose) } }
    factory<T>(qualifier) { domainScope.get<T>(qualifier) }
}
