/*
 * Registers dtno repository singletons on a Koin module; the function must run inside a module
 * builder for the definitions to exist. Each single block maps a repository interface to its
 * implementation, builds it on the first request and then hands that same instance to every later
 * request in the container. Constructor arguments are resolved from the container at build time:
 * unqualified get() calls match by parameter type, while get(QUALIFIER) picks the qualified Gson,
 * coroutine scope or cache calculator. Most blocks pass a remote source, Gson and cache source, a
 * few drop the Gson, and the DAO-backed ones pass a DAO and calculator instead of a cache source.
 * A missing dependency surfaces as a Koin exception on the first request for the repository, not
 * when the module loads.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.db.dtno.PublicFeatureDtnoDatabase
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100240722.Dtno100240722Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100240722.Dtno100240722RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100253480.Dtno100253480Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100253480.Dtno100253480RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100254498.Dtno100254498Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100254498.Dtno100254498RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100258852.Dtno100258852Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100258852.Dtno100258852RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100449926.Dtno100449926Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100449926.Dtno100449926RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450105.Dtno100450105Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450105.Dtno100450105RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450305.Dtno100450305Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100450305.Dtno100450305RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100451276.Dtno100451276Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno100451276.Dtno100451276RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.Dtno102718103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.Dtno102718103RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556.Dtno102822556Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556.Dtno102822556RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.Dtno103051437Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.Dtno103051437RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.Dtno103734420Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.Dtno103734420RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.Dtno104274348Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.Dtno104274348RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.Dtno104278811Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.Dtno104278811RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.Dtno104279681Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.Dtno104279681RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.Dtno104279806Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.Dtno104279806RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.Dtno104535558Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.Dtno104535558RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.Dtno105115433Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.Dtno105115433RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.Dtno105117436Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.Dtno105117436RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.Dtno105118102Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.Dtno105118102RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.Dtno10519905Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.Dtno10519905RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.Dtno10520254Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.Dtno10520254RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.Dtno10520463Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.Dtno10520463RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.Dtno10520524Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.Dtno10520524RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.Dtno105206103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.Dtno105206103RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.Dtno105206954Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.Dtno105206954RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.Dtno105210057And105840937Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.Dtno105210057And105840937RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.Dtno110551793Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno110551793.Dtno110551793RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839.Dtno115856839Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839.Dtno115856839RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983.Dtno119549983Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983.Dtno119549983RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031.Dtno120168031Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031.Dtno120168031RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495454.Dtno125495454Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495454.Dtno125495454RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495612.Dtno125495612Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495612.Dtno125495612RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.Dtno12582883Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.Dtno12582883RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076.Dtno12917076Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076.Dtno12917076RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13200692.Dtno13200692Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno13200692.Dtno13200692RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136370227.Dtno136370227Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136370227.Dtno136370227RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.Dtno138034292Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.Dtno138034292RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.Dtno138204335Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.Dtno138204335RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno14134073.Dtno14134073Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno14134073.Dtno14134073RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno148483150.Dtno148483150Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno148483150.Dtno148483150RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.Dtno150742637Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.Dtno150742637RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.Dtno151294715Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.Dtno151294715RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.Dtno16805499Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.Dtno16805499RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.Dtno17469130Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.Dtno17469130RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.Dtno18928743Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.Dtno18928743RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.Dtno2220555Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.Dtno2220555RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23263724.Dtno23263724Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23263724.Dtno23263724RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861828.Dtno26861828Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861828.Dtno26861828RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861841.Dtno26861841Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861841.Dtno26861841RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244.Dtno27505244Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244.Dtno27505244RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738151.Dtno27738151Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738151.Dtno27738151RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738223.Dtno27738223Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738223.Dtno27738223RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.Dtno29174674Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.Dtno29174674RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.Dtno38536868Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.Dtno38536868RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.Dtno39233580Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.Dtno39233580RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno43456965.Dtno43456965Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno43456965.Dtno43456965RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47075535.Dtno47075535Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47075535.Dtno47075535RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.Dtno47401057Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.Dtno47401057RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.Dtno50499172Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.Dtno50499172RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.Dtno50502176Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.Dtno50502176RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.Dtno50701815Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.Dtno50701815RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.Dtno50702859Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.Dtno50702859RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.Dtno515200Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.Dtno515200RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5269734.Dtno5269734Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5269734.Dtno5269734RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.Dtno528886Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.Dtno528886RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.Dtno5875162Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.Dtno5875162RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482.Dtno61603482Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482.Dtno61603482RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010.Dtno61605010Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010.Dtno61605010RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596.Dtno64778596Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596.Dtno64778596RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.Dtno70848812Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.Dtno70848812RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.Dtno7290478Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.Dtno7290478RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.Dtno7324047Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.Dtno7324047RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno76424040.Dtno76424040Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno76424040.Dtno76424040RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.Dtno792310Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.Dtno792310RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79365634.Dtno79365634Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno79365634.Dtno79365634RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.Dtno80617755Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.Dtno80617755RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.Dtno8079921Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.Dtno8079921RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.Dtno816511Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno816511.Dtno816511RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.Dtno872092Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.Dtno872092RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.Dtno8730148Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.Dtno8730148RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.Dtno8783412Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.Dtno8783412RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.Dtno8786343Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.Dtno8786343RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9212358.Dtno9212358Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9212358.Dtno9212358RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.Dtno95723283Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.Dtno95723283RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114.Dtno27498114Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114.Dtno27498114RepositoryImpl
import org.koin.core.module.Module

/**
 * The dtno repositories that the use cases ask Koin for and that have no definition piece of their
 * own; each is built from the dtno data source, the data-center Gson and cache source (and its Room
 * dao and cache calculator where it keeps a table).
 */
internal fun Module.dtnoRepositoryDefinitions() {
    // The commodity property use case (order search, accounting, order update overlay) asks for it
    single<Dtno27498114Repository> {
        // Named arguments let this call list the parameters in any order, but renaming a parameter
        // of the implementation's constructor breaks the call here.
        Dtno27498114RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Bound under the interface type only, so asking the container for Dtno515200RepositoryImpl
    // directly finds no definition.
    single<Dtno515200Repository> {
        Dtno515200RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Created lazily: the first resolution of this type runs the block, and every later resolution
    // returns the stored instance.
    single<Dtno528886Repository> {
        Dtno528886RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // The Gson lookup carries the DATA_CENTER_GSON qualifier, so only a Gson registered under that
    // qualifier satisfies it; an unqualified Gson does not.
    single<Dtno792310Repository> {
        Dtno792310RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // The remote source and the cache source are matched purely by their parameter types, with no
    // qualifier.
    single<Dtno816511Repository> {
        Dtno816511RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // As a single, any state this repository holds lives as long as the Koin container and is seen
    // by every consumer.
    single<Dtno872092Repository> {
        Dtno872092RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // If no cache source is registered, the failure is thrown on the first request for this
    // repository and reaches that requester; module loading does not fail.
    single<Dtno2220555Repository> {
        Dtno2220555RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Declaration order inside this function has no effect, because lookups go by type and
    // qualifier at request time.
    single<Dtno5269734Repository> {
        Dtno5269734RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Dependencies are looked up when the block runs. They may therefore come from a module loaded
    // after this one, as long as that module is loaded before the first request.
    single<Dtno5875162Repository> {
        Dtno5875162RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // An exception from the constructor reaches the requester. No instance is stored in that case,
    // so a later request runs the block again.
    single<Dtno7290478Repository> {
        Dtno7290478RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Every argument is fetched once, at construction, so the repository receives its dependencies
    // once rather than on each call.
    single<Dtno7324047Repository> {
        Dtno7324047RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // The returned object is typed as the interface, so consumers reach only
    // Dtno8079921Repository's members.
    single<Dtno8079921Repository> {
        Dtno8079921RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Requesting this repository also builds its remote source and cache source first, if those
    // are lazy definitions that have not yet been created.
    single<Dtno8730148Repository> {
        Dtno8730148RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Unlike its neighbours, this implementation gets no Gson: only the remote source and the
    // cache source, both matched by type.
    single<Dtno8783412Repository> {
        Dtno8783412RepositoryImpl(
            dtnoRemoteDataSource = get(),
            cacheSource = get()
        )
    }
    // Back to the common shape: remote source, the DATA_CENTER_GSON Gson and the cache source.
    single<Dtno8786343Repository> {
        Dtno8786343RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // There is one instance per Koin container. Stopping Koin and starting it again yields a new
    // instance on the next request.
    single<Dtno9212358Repository> {
        Dtno9212358RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Each get() here is the definition scope's get, so it resolves from the same container that
    // owns this module.
    single<Dtno10519905Repository> {
        Dtno10519905RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // The named arguments keep the Gson and the cache source from being swapped if the constructor
    // reorders its parameters.
    single<Dtno10520254Repository> {
        Dtno10520254RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Dependencies are captured as they exist at the first request; a later change in the
    // container does not reach this stored instance.
    single<Dtno10520463Repository> {
        Dtno10520463RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Takes the same three container-provided arguments as the blocks above, but its instance is
    // separate from theirs.
    single<Dtno10520524Repository> {
        Dtno10520524RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // For each unqualified get(), the type Koin looks up follows the declared type of the
    // constructor parameter it fills.
    single<Dtno12582883Repository> {
        Dtno12582883RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // DAO-backed: the DAO comes from the PublicFeatureDtnoDatabase the container provides, the
    // calculator comes from its own qualifier, and an external coroutine scope is added. No cache
    // source is passed.
    single<Dtno12917076Repository> {
        // Only the DAO returned by dtno12917076Dao() is handed over; the database object itself is
        // not a constructor argument.
        Dtno12917076RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno12917076Dao = get<PublicFeatureDtnoDatabase>().dtno12917076Dao(),
            cacheCalculator = get(DTNO_12917076_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON),
            externalScope = get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE)
        )
    }
    // Takes the cache source together with the scope qualified as
    // DATA_CENTER_EXTERNAL_COROUTINE_SCOPE, besides the remote source and Gson.
    single<Dtno13200692Repository> {
        Dtno13200692RepositoryImpl(
            dtnoRemoteDataSource = get(),
            cacheSource = get(),
            gson = get(DATA_CENTER_GSON),
            externalScope = get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE)
        )
    }
    // Plain three-argument shape; none of the table, calculator or scope qualifiers are involved.
    single<Dtno14134073Repository> {
        Dtno14134073RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Requests for this interface fail with a missing-definition error until a module built with
    // this function is loaded.
    single<Dtno16805499Repository> {
        Dtno16805499RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Registered for the exact type Dtno17469130Repository. No secondary types are bound, so a
    // request for a supertype does not match.
    single<Dtno17469130Repository> {
        Dtno17469130RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // The DAO and the DTNO_18928743_CACHE_CALCULATOR calculator take the cache source's place.
    // Unlike the 12917076 block, no external scope is passed.
    single<Dtno18928743Repository> {
        Dtno18928743RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno18928743Dao = get<PublicFeatureDtnoDatabase>().dtno18928743Dao(),
            cacheCalculator = get(DTNO_18928743_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON)
        )
    }
    // Same mix as the 13200692 block: cache source, Gson and the external coroutine scope.
    single<Dtno23263724Repository> {
        Dtno23263724RepositoryImpl(
            dtnoRemoteDataSource = get(),
            cacheSource = get(),
            gson = get(DATA_CENTER_GSON),
            externalScope = get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE)
        )
    }
    // Building the module stores only this lambda; neither the repository nor its dependencies are
    // touched until the first request.
    single<Dtno26861828Repository> {
        Dtno26861828RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Has the same dependency set as the 26861828 block, yet the two repositories are separate
    // singletons.
    single<Dtno26861841Repository> {
        Dtno26861841RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Every Gson lookup in this function uses the same DATA_CENTER_GSON qualifier, so each
    // repository resolves the same definition.
    single<Dtno27505244Repository> {
        Dtno27505244RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // The definition sets no createdAtStart flag, so this repository is not built when Koin
    // starts.
    single<Dtno27738151Repository> {
        Dtno27738151RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Neighbour of the 27738151 block with identical arguments; each still gets its own instance.
    single<Dtno27738223Repository> {
        Dtno27738223RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // If DATA_CENTER_GSON is registered for a type other than the gson parameter's type, this
    // lookup finds no matching definition.
    single<Dtno29174674Repository> {
        Dtno29174674RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Koin guards single creation with a lock, so concurrent first requests still build only one
    // instance.
    single<Dtno38536868Repository> {
        Dtno38536868RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Only the first request pays the construction cost; later requests get the stored object
    // without running the block.
    single<Dtno39233580Repository> {
        Dtno39233580RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // From here through the 95723283 block, every definition passes the same three arguments under
    // the same names.
    single<Dtno43456965Repository> {
        Dtno43456965RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno47075535Repository> {
        Dtno47075535RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // The definition lambda reads no parameters, so values a requester passes with parametersOf do
    // not change this instance.
    single<Dtno47401057Repository> {
        Dtno47401057RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno50499172Repository> {
        Dtno50499172RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Only the first resolution builds the object; later requests, from any scope, receive that
    // same object.
    single<Dtno50502176Repository> {
        Dtno50502176RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno50701815Repository> {
        Dtno50701815RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // No onClose callback is attached, so closing the container runs no cleanup for this instance.
    single<Dtno50702859Repository> {
        Dtno50702859RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno61603482Repository> {
        Dtno61603482RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Identical wiring to the 61603482 block above; the separate interface keeps the two instances
    // apart.
    single<Dtno61605010Repository> {
        Dtno61605010RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno64778596Repository> {
        Dtno64778596RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // As in every block of this run, the Gson comes from the qualifier while the remote source and
    // cache source come by type.
    single<Dtno70848812Repository> {
        Dtno70848812RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno76424040Repository> {
        Dtno76424040RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno79365634Repository> {
        Dtno79365634RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno80617755Repository> {
        Dtno80617755RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Closes the run of identical three-argument blocks that began at the 43456965 block.
    single<Dtno95723283Repository> {
        Dtno95723283RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Another unbroken run of remote source, qualified Gson and cache source starts here and lasts
    // through the 103051437 block.
    single<Dtno100240722Repository> {
        Dtno100240722RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno100253480Repository> {
        Dtno100253480RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno100254498Repository> {
        Dtno100254498RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Each repository in the run has its own instance. No state passes between them through this
    // module beyond the dependencies they both receive.
    single<Dtno100258852Repository> {
        Dtno100258852RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno100449926Repository> {
        Dtno100449926RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno100450105Repository> {
        Dtno100450105RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // The instance lives until the container is closed; nothing here ties it to a narrower Koin
    // scope.
    single<Dtno100450305Repository> {
        Dtno100450305RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno100451276Repository> {
        Dtno100451276RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Dependencies resolve by the constructor's parameter types, so changing a parameter type
    // needs a definition of the new type in the container.
    single<Dtno102718103Repository> {
        Dtno102718103RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno102822556Repository> {
        Dtno102822556RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Ends the run; the next block switches to the DAO-backed form.
    single<Dtno103051437Repository> {
        Dtno103051437RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // DAO-backed form: the DAO comes from the dtno database, the calculator from
    // DTNO_103734420_CACHE_CALCULATOR, plus the Gson, with no cache source or scope.
    single<Dtno103734420Repository> {
        // dtno103734420Dao() is called once, while the single is being created, and the DAO
        // obtained then is the one the repository receives.
        Dtno103734420RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno103734420Dao = get<PublicFeatureDtnoDatabase>().dtno103734420Dao(),
            cacheCalculator = get(DTNO_103734420_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON)
        )
    }
    // Back to cache-source repositories for the four blocks through 104279806.
    single<Dtno104274348Repository> {
        Dtno104274348RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno104278811Repository> {
        Dtno104278811RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Same arguments as its neighbours, and it still resolves lazily on its own first request.
    single<Dtno104279681Repository> {
        Dtno104279681RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno104279806Repository> {
        Dtno104279806RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Begins a run of DAO-backed repositories, each given its own DAO and its own calculator
    // qualifier, lasting through the 105210057 block.
    single<Dtno104535558Repository> {
        Dtno104535558RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno104535558Dao = get<PublicFeatureDtnoDatabase>().dtno104535558Dao(),
            cacheCalculator = get(DTNO_104535558_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON)
        )
    }
    // If no calculator is registered under DTNO_105115433_CACHE_CALCULATOR, the failure comes at
    // the first request, not at compile time.
    single<Dtno105115433Repository> {
        Dtno105115433RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno105115433Dao = get<PublicFeatureDtnoDatabase>().dtno105115433Dao(),
            cacheCalculator = get(DTNO_105115433_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON)
        )
    }
    // Resolving the database here triggers its creation if it is a lazy definition not yet built,
    // before the DAO is read from it.
    single<Dtno105117436Repository> {
        Dtno105117436RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno105117436Dao = get<PublicFeatureDtnoDatabase>().dtno105117436Dao(),
            cacheCalculator = get(DTNO_105117436_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON)
        )
    }
    // Each DAO-backed block calls a different DAO method on the database, so adding such a
    // repository first needs its DAO method on PublicFeatureDtnoDatabase.
    single<Dtno105118102Repository> {
        Dtno105118102RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno105118102Dao = get<PublicFeatureDtnoDatabase>().dtno105118102Dao(),
            cacheCalculator = get(DTNO_105118102_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON)
        )
    }
    // No DAO-backed repository in this run receives an external scope, unlike the 12917076 block.
    single<Dtno105206103Repository> {
        Dtno105206103RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno105206103Dao = get<PublicFeatureDtnoDatabase>().dtno105206103Dao(),
            cacheCalculator = get(DTNO_105206103_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON)
        )
    }
    single<Dtno105206954Repository> {
        Dtno105206954RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno105206954Dao = get<PublicFeatureDtnoDatabase>().dtno105206954Dao(),
            cacheCalculator = get(DTNO_105206954_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON)
        )
    }
    // One implementation carries two numbers in its name, yet it receives only the 105210057 DAO
    // and calculator.
    single<Dtno105210057And105840937Repository> {
        Dtno105210057And105840937RepositoryImpl(
            dtnoRemoteDataSource = get(),
            dtno105210057Dao = get<PublicFeatureDtnoDatabase>().dtno105210057Dao(),
            cacheCalculator = get(DTNO_105210057_CACHE_CALCULATOR),
            gson = get(DATA_CENTER_GSON)
        )
    }
    // The final run of remote source, qualified Gson and cache source starts here and lasts
    // through the 150742637 block.
    single<Dtno110551793Repository> {
        Dtno110551793RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno115856839Repository> {
        Dtno115856839RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Each of these repositories is built independently; building one does not build its
    // neighbours.
    single<Dtno119549983Repository> {
        Dtno119549983RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno120168031Repository> {
        Dtno120168031RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Neighbour 125495612 has the same wiring but is a separate definition with its own instance.
    single<Dtno125495454Repository> {
        Dtno125495454RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno125495612Repository> {
        Dtno125495612RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Singles declared in a module belong to the root scope, so a request from any Koin scope
    // receives this one instance.
    single<Dtno136370227Repository> {
        Dtno136370227RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno138034292Repository> {
        Dtno138034292RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno138204335Repository> {
        Dtno138204335RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    single<Dtno148483150Repository> {
        Dtno148483150RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Ends the run; the last block drops the Gson.
    single<Dtno150742637Repository> {
        Dtno150742637RepositoryImpl(
            dtnoRemoteDataSource = get(),
            gson = get(DATA_CENTER_GSON),
            cacheSource = get()
        )
    }
    // Like the 8783412 block, this implementation takes only the remote source and the cache
    // source, with no Gson lookup.
    single<Dtno151294715Repository> {
        Dtno151294715RepositoryImpl(
            dtnoRemoteDataSource = get(),
            cacheSource = get()
        )
    }
}
