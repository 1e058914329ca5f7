/*
 * Builds the module's configuration object. A Builder holds mutable defaults for debug mode, both
 * adapters, and the Tw and Sb app id, gateway and certificate URLs, and building copies them into
 * a PocketModuleManagerImpl. Callers either set Builder fields and call build(), or pass a lambda
 * to the companion build, which does both steps.
 */
package com.privovio.pocket_data.common.model.manager

import com.privovio.pocket_data.common.model.httpservice.adapter.PocketWebSettingAdapterImpl
import com.privovio.pocket_data.common.model.webviewurladapter.PocketWebViewUrlAdapterImpl
import com.privovio.pocket_domain.common.model.data.PocketAppId
import com.privovio.pocket_domain.common.model.httpadapter.PocketWebSettingAdapter
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.privovio.pocket_domain.common.model.webviewurladapter.PocketWebViewUrlAdapter

/**
 * The primary constructor is private, so instances come only through the Builder constructor
 * below. Only twAppId and sbAppId stay var and can change after build.
 */
internal class PocketModuleManagerImpl private constructor(
    override val isDebug: Boolean,
    override val httpSettingAdapter: PocketWebSettingAdapter,
    override val webViewUrlAdapter: PocketWebViewUrlAdapter,
    override var twAppId: PocketAppId.Tw,
    override val twGatewayUrl: String,
    override val twCertificateUrl: String,
    override var sbAppId: PocketAppId.Sb,
    override val sbGatewayUrl: String,
    override val sbCertificateUrl: String,
) : PocketModuleManager {

    /**
     * Reads each Builder field once, so later Builder changes do not reach this manager, though
     * the adapter objects are shared references. The Builder's webSettingAdapter lands in
     * httpSettingAdapter.
     */
    constructor(builder: Builder) : this(
        isDebug = builder.isDebug,
        httpSettingAdapter = builder.webSettingAdapter,
        webViewUrlAdapter = builder.webViewUrlAdapter,
        twAppId = builder.twAppId,
        twGatewayUrl = builder.twGatewayUrl,
        twCertificateUrl = builder.twCertificateUrl,
        sbAppId = builder.sbAppId,
        sbGatewayUrl = builder.sbGatewayUrl,
        sbCertificateUrl = builder.sbCertificateUrl,
    )

    /**
     * Setup for the manager, such as debug mode, appId, gateway, etc.
     */
    class Builder {
        var isDebug: Boolean = false
        // Each Builder creates its own adapter instances unless the caller replaces them.
        var webSettingAdapter: PocketWebSettingAdapter = PocketWebSettingAdapterImpl()
        var webViewUrlAdapter: PocketWebViewUrlAdapter = PocketWebViewUrlAdapterImpl()
        var twAppId: PocketAppId.Tw = PocketAppId.Tw.ChipK
        var twGatewayUrl: String = "wss://mtradetw.broker.example:8990"

        @Suppress("SpellCheckingInspection")
        var twCertificateUrl: String = "https://www.broker.example/ra"

        var sbGatewayUrl: String = "wss://mtradeus.broker.example:8990"
        var sbAppId: PocketAppId.Sb = PocketAppId.Sb.UsK

        // Defaults to the same URL as twCertificateUrl.
        @Suppress("SpellCheckingInspection")
        var sbCertificateUrl: String = "https://www.broker.example/ra"

        companion object {

            /**
             * Creates a builder, applies [block] to it and builds the manager.
             * @param block
             */
            fun build(block: Builder.() -> Unit): PocketModuleManager {
                // For example, build { isDebug = true } runs the block with the new Builder as
                // receiver and returns a manager with debug on and every other field at its
                // default.
                val builder = Builder()
                builder.block()
                return builder.build()
            }
        }

        fun build(): PocketModuleManager {
            return PocketModuleManagerImpl(this)
        }
    }
}
