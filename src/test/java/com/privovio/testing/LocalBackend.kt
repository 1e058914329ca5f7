package com.privovio.testing

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import org.koin.core.context.GlobalContext

/**
 * Points the app's backend at this machine's server ([url]). The start's overrideModule builds the manager with the
 * data center's domain adapters, whose hosts are fixed per environment; the built manager's service adapters are
 * set to backend2's own, which read [BackendSetting.domainUrl] (or keep their fixed host), and that domain is set to
 * [url] (after the manager is built, since its build sets the global domain); a field takes the one of [adapters]
 * of its type where given.
 */
fun pointBackendAt(url: String, vararg adapters: Any) {
    val koin = GlobalContext.get()
    val manager = koin.get<GlobalBackend2Manager>()
    val setting = koin.get<BackendSetting>()
    val own = GlobalBackend2Manager.Builder(setting, koin.get<JwtSetting>()).build()
    GlobalBackend2Manager::class.java.declaredFields
        .filter { it.type.isInterface && it.type.simpleName.endsWith("SettingAdapter") }
        .forEach { it.isAccessible = true; it.set(manager, adapters.firstOrNull(it.type::isInstance) ?: it.get(own)) }
    setting.domainUrl = url
}
