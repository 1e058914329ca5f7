/*
 * Exposes a lazily resolved AnalyticsAdapter and converts UserEvent parameter sets into Bundle,
 * Map and JSONObject forms.
 */
package com.privovio.publicfeature.feature.analytics.extension

import android.os.Bundle
import androidx.core.os.bundleOf
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.manager.PublicFeatureAnalyticsModuleManager
import org.json.JSONObject
import org.koin.core.context.GlobalContext

/**
 * Resolved from Koin on first access and cached afterwards, so Koin must be started with
 * PublicFeatureAnalyticsModuleManager registered before first use.
 */
val analyticsAdapter: AnalyticsAdapter by lazy {
    GlobalContext.get().get<PublicFeatureAnalyticsModuleManager>().analyticsAdapter
}

internal fun Set<UserEvent.Parameter>.toBundle(): Bundle {
    return map {
        it.key to it.value
    }.toBundle()
}

internal fun List<Pair<String, Any?>>.toBundle(): Bundle {
    // bundleOf throws for value types a Bundle cannot hold.
    return bundleOf(*toTypedArray())
}

internal fun Set<UserEvent.Parameter>.toMap(): Map<String, Any> {
    // Duplicate keys collapse, and the last parameter wins.
    return associate { parameter ->
        parameter.key to parameter.value
    }
}

internal fun Set<UserEvent.Parameter>.toJSONObject(): JSONObject {
    return JSONObject().also { json ->
        forEach { parameter ->
            json.put(parameter.key, parameter.value)
        }
    }
}
