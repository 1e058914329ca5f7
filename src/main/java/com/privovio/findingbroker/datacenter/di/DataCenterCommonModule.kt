/*
 * Provides a single Koin Gson under a named qualifier; it reads lenient JSON, writes null fields
 * and allows NaN and infinite numbers.
 */
package com.privovio.findingbroker.datacenter.di

import com.google.gson.GsonBuilder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

val DATA_CENTER_GSON: StringQualifier = named("finding_broker_k_data_center_gson")

val findingBrokerKDataCenterCommonModule = module {
    single(DATA_CENTER_GSON) {
        val builder = GsonBuilder()
            .setLenient()
            .serializeNulls()
            .serializeSpecialFloatingPointValues()
        builder.create()
    }
}
