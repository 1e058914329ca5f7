/*
 * Builds the Koin module that makes the dtno repositories injectable. Each single line binds one
 * repository type to a lambda that Koin runs the first time that type is resolved, then caches the
 * instance and returns it to every later caller. Most lambdas forward the resolving Scope (this)
 * and the request's ParametersHolder (it) to a matching definition or factory function from the di
 * package; a few call their definition with no arguments. The trailing calls register the rest
 * through helper functions. Nothing here is reachable until the module is loaded into a Koin
 * application, so every get or inject of these types must come after that load.
 */
package com.privovio.publicfeature.datacenter.di.dtno

import com.privovio.publicfeature.datacenter.di.Dtno13771205RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno13771206RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno20376941RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno23659135RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno24310724RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno24311489RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno26536515RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno26537562RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno26622799RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno27913984RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno27913985RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno5335RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno5336RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno5337RepositoryFactory
import com.privovio.publicfeature.datacenter.di.Dtno6074549RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno80676311RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno8459549RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno85029779RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno85496187RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno85497843RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno86623720RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno86625241RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno87549508RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno88524546RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno90177960RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno90179058RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno90341311RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno90723684RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno90723697RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno90862927RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno90882517RepositoryFactory
import com.privovio.publicfeature.datacenter.di.Dtno90892086RepositoryFactory
import com.privovio.publicfeature.datacenter.di.Dtno90950040RepositoryFactory
import com.privovio.publicfeature.datacenter.di.Dtno90963490RepositoryFactory
import com.privovio.publicfeature.datacenter.di.Dtno91195257RepositoryFactory
import com.privovio.publicfeature.datacenter.di.Dtno91202587RepositoryFactory
import com.privovio.publicfeature.datacenter.di.Dtno91394388RepositoryFactory
import com.privovio.publicfeature.datacenter.di.Dtno91544343RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno91691391RepositoryFactory
import com.privovio.publicfeature.datacenter.di.Dtno91718689RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno91718760RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno91951606RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno91954951RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno92009291RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno92450810RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno92451560RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno92453189RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno92465999RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno92479983RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno92480811RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno94094007RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno94097255RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno94701112RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno95687445RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.Dtno97638961RepositoryDefinition
import com.privovio.publicfeature.datacenter.di.dtno27913986Repository
import com.privovio.publicfeature.datacenter.di.dtno28838440Repository
import com.privovio.publicfeature.datacenter.di.dtno29174901Repository
import com.privovio.publicfeature.datacenter.di.dtno50408019Repository
import com.privovio.publicfeature.datacenter.di.dtno50408611Repository
import com.privovio.publicfeature.datacenter.di.dtno50408791Repository
import com.privovio.publicfeature.datacenter.di.dtno79493403Repository
import com.privovio.publicfeature.datacenter.di.dtno79843881Repository
import com.privovio.publicfeature.datacenter.di.dtno91545898Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771205.Dtno13771205Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206.Dtno13771206Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.Dtno20376941Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.Dtno23659135Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.Dtno24310724Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.Dtno24311489Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24366262.Dtno95687445Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515.Dtno26536515Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562.Dtno26537562Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799.Dtno26622799Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913984.Dtno27913984Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913985.Dtno27913985Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.Dtno5335Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.Dtno5336Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.Dtno5337Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.Dtno6074549Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80676311.Dtno80676311Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.Dtno8459549Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85029779.Dtno85029779Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85496187.Dtno85496187Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85497843.Dtno85497843Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.Dtno86623720Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.Dtno86625241Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.Dtno87549508Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.Dtno88524546Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.Dtno90177960Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90179058.Dtno90179058Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.Dtno90341311Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.Dtno90723684Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697.Dtno90723697Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927.Dtno90862927Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517.Dtno90882517Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086.Dtno90892086Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040.Dtno90950040Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90963490.Dtno90963490Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91195257.Dtno91195257Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91202587.Dtno91202587Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388.Dtno91394388Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.Dtno91544343Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.Dtno91691391Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.Dtno91718689Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718760.Dtno91718760Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.Dtno91951606Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951.Dtno91954951Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291.Dtno92009291Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810.Dtno92450810Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560.Dtno92451560Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189.Dtno92453189Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999.Dtno92465999Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92479983.Dtno92479983Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92480811.Dtno92480811Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.Dtno94094007Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.Dtno94097255Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.Dtno94701112Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.Dtno97638961Repository
import com.privovio.publicfeature.datacenter.di.dtnoRepositoryDefinitions
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Dtno repository module: each dtno repository that has a definition piece in di is registered
 * here as a single, built by that piece.
 */
val publicFeatureDataCenterDtnoRepositoryModule: Module = module {
    // The type argument is the binding key: get<Dtno5335Repository>() finds this entry, so the
    // definition function's result must be that type or a subtype. this is the Scope doing the
    // resolution, through which the function can look up its own dependencies. it holds the
    // parameters of the first request only, because the instance is cached and later callers never
    // reach the function.
    single<Dtno5335Repository> { Dtno5335RepositoryDefinition(this, it) }
    single<Dtno5336Repository> { Dtno5336RepositoryDefinition(this, it) }
    // Built by a function named Factory rather than Definition, but it is called with the same two
    // arguments, and the single wrapper still makes its result one shared instance.
    single<Dtno5337Repository> { Dtno5337RepositoryFactory(this, it) }
    // The inline bindings run in ascending order of the number in the type name. That order only
    // aids reading, because default single definitions are created lazily on first use, not in
    // declaration order.
    single<Dtno6074549Repository> { Dtno6074549RepositoryDefinition(this, it) }
    single<Dtno8459549Repository> { Dtno8459549RepositoryDefinition(this, it) }
    // This definition is called with no arguments, so it receives neither the resolving Scope nor
    // the request's parameters. Anything passed with parametersOf when getting
    // Dtno13771205Repository is ignored by this lambda.
    single<Dtno13771205Repository> { Dtno13771205RepositoryDefinition() }
    // Example: the first get<Dtno13771206Repository> { parametersOf(x) } passes a ParametersHolder
    // containing x as it. A later call with parametersOf(y) returns the cached instance, and y is
    // never seen by the definition.
    single<Dtno13771206Repository> { Dtno13771206RepositoryDefinition(this, it) }
    single<Dtno20376941Repository> { Dtno20376941RepositoryDefinition(this, it) }
    single<Dtno23659135Repository> { Dtno23659135RepositoryDefinition(this, it) }
    single<Dtno24310724Repository> { Dtno24310724RepositoryDefinition(this, it) }
    single<Dtno24311489Repository> { Dtno24311489RepositoryDefinition(this, it) }
    single<Dtno26536515Repository> { Dtno26536515RepositoryDefinition(this, it) }
    single<Dtno26537562Repository> { Dtno26537562RepositoryDefinition(this, it) }
    single<Dtno26622799Repository> { Dtno26622799RepositoryDefinition(this, it) }
    single<Dtno27913984Repository> { Dtno27913984RepositoryDefinition(this, it) }
    single<Dtno27913985Repository> { Dtno27913985RepositoryDefinition(this, it) }
    // If a definition function throws, the error appears where the type is first resolved, not
    // when the module is declared, because the lambda has not run before then.
    single<Dtno80676311Repository> { Dtno80676311RepositoryDefinition(this, it) }
    single<Dtno85029779Repository> { Dtno85029779RepositoryDefinition(this, it) }
    single<Dtno85496187Repository> { Dtno85496187RepositoryDefinition(this, it) }
    single<Dtno85497843Repository> { Dtno85497843RepositoryDefinition(this, it) }
    single<Dtno86623720Repository> { Dtno86623720RepositoryDefinition(this, it) }
    single<Dtno86625241Repository> { Dtno86625241RepositoryDefinition(this, it) }
    single<Dtno87549508Repository> { Dtno87549508RepositoryDefinition(this, it) }
    single<Dtno88524546Repository> { Dtno88524546RepositoryDefinition(this, it) }
    // Dependencies that the definition looks up through this are resolved while the lambda runs,
    // the first time this repository is requested, not when the module is loaded.
    single<Dtno90177960Repository> { Dtno90177960RepositoryDefinition(this, it) }
    single<Dtno90179058Repository> { Dtno90179058RepositoryDefinition(this, it) }
    single<Dtno90341311Repository> { Dtno90341311RepositoryDefinition(this, it) }
    single<Dtno90723684Repository> { Dtno90723684RepositoryDefinition(this, it) }
    single<Dtno90723697Repository> { Dtno90723697RepositoryDefinition(this, it) }
    single<Dtno90862927Repository> { Dtno90862927RepositoryDefinition(this, it) }
    // Starts a run of Factory-built entries that is mixed with Definition ones further down. Every
    // entry in the run passes the same Scope and parameters, so the two kinds differ here only in
    // which function is called.
    single<Dtno90882517Repository> { Dtno90882517RepositoryFactory(this, it) }
    single<Dtno90892086Repository> { Dtno90892086RepositoryFactory(this, it) }
    single<Dtno90950040Repository> { Dtno90950040RepositoryFactory(this, it) }
    single<Dtno90963490Repository> { Dtno90963490RepositoryFactory(this, it) }
    single<Dtno91195257Repository> { Dtno91195257RepositoryFactory(this, it) }
    single<Dtno91202587Repository> { Dtno91202587RepositoryFactory(this, it) }
    single<Dtno91394388Repository> { Dtno91394388RepositoryFactory(this, it) }
    single<Dtno91544343Repository> { Dtno91544343RepositoryDefinition(this, it) }
    single<Dtno91691391Repository> { Dtno91691391RepositoryFactory(this, it) }
    single<Dtno91718689Repository> { Dtno91718689RepositoryDefinition(this, it) }
    single<Dtno91718760Repository> { Dtno91718760RepositoryDefinition(this, it) }
    single<Dtno91951606Repository> { Dtno91951606RepositoryDefinition(this, it) }
    // Each repository type appears in exactly one single line in this block. Declaring the same
    // type again, here or in another loaded module, would put two definitions on the same key.
    single<Dtno91954951Repository> { Dtno91954951RepositoryDefinition(this, it) }
    single<Dtno92009291Repository> { Dtno92009291RepositoryDefinition(this, it) }
    single<Dtno92450810Repository> { Dtno92450810RepositoryDefinition(this, it) }
    single<Dtno92451560Repository> { Dtno92451560RepositoryDefinition(this, it) }
    single<Dtno92453189Repository> { Dtno92453189RepositoryDefinition(this, it) }
    single<Dtno92465999Repository> { Dtno92465999RepositoryDefinition(this, it) }
    // From here several definitions are again called without arguments. Switching one to take this
    // and it means changing its signature in the di package too, since the call site and the
    // function must agree.
    single<Dtno92479983Repository> { Dtno92479983RepositoryDefinition() }
    single<Dtno92480811Repository> { Dtno92480811RepositoryDefinition() }
    single<Dtno94094007Repository> { Dtno94094007RepositoryDefinition() }
    single<Dtno94097255Repository> { Dtno94097255RepositoryDefinition() }
    single<Dtno94701112Repository> { Dtno94701112RepositoryDefinition() }
    // This entry takes the Scope and parameters even though its neighbours take none, so this
    // repository can receive request data on its first resolution.
    single<Dtno95687445Repository> { Dtno95687445RepositoryDefinition(this, it) }
    // The last inline binding. Like the other no-argument entries, its lambda never reads the
    // Scope or the parameters.
    single<Dtno97638961Repository> { Dtno97638961RepositoryDefinition() }
    // The remaining repositories are handled by helper calls made inside the module block rather
    // than by an inline single. What each helper contributes, and with what lifetime, is set by
    // its own code, not here.
    dtno27913986Repository()
    dtno28838440Repository()
    dtno29174901Repository()
    dtno50408019Repository()
    dtno50408611Repository()
    dtno50408791Repository()
    // These helper calls do not follow numeric order: 91545898 comes before 79493403 and 79843881.
    dtno91545898Repository()
    dtno79493403Repository()
    dtno79843881Repository()
    // The final call, made after every individual registration while this Module is still being
    // built, so anything it registers joins the same module as the entries above.
    dtnoRepositoryDefinitions()
}
