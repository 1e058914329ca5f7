/*
 * Declares a suspending fetch that returns these status records as a list, with any failure
 * wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24366262

interface Dtno95687445Repository {

    /**
     * 取得標的相關的資訊。
     *
     * @return 標的相關資訊列表。 [Dtno95687445]
     */
    suspend fun getDtnoData(): Result<List<Dtno95687445>>
}
