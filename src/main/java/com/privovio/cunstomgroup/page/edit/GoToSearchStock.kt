/*
 * Builds the launch contract for the stock search screen. The contract carries a fixed search view
 * style, an add-stock handler, an optional single-data navigator and a list of hot-search entries
 * to exclude. The caller's Int input and those four values are packed into
 * SearchActivity.Contract.ExtraData, and the result comes back as a non-null Intent. The same four
 * values are also written to and read from a Parcel in one fixed order, so the object can travel
 * in a Bundle. The deprecated click path and onResult take no part in this flow.
 */
package com.privovio.cunstomgroup.page.edit

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.cunstomgroup.page.search.IAddStock
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment

/**
 * Default intent return to developer and developer can do something
 */
class GoToSearchStock(
    private val searchViewStyle: SearchViewStyle = SearchViewStyle(),
    private val iAddStock: IAddStock = AddStockDialogFragment.Factory(),
    private val iGoToSingleDataPage: IGoToSingleDataPage?,
    private val excludeHotSearchList: ArrayList<String> = arrayListOf()
) : ISearchStock {

    /**
     * Each call builds a new contract that captures the constructor's current style, handler,
     * navigator and exclusion list.
     */
    override fun getSearchStockContract(): ActivityResultContract<Int, Intent> {
        return DefaultSearchStockContract(
            searchViewStyle,
            iAddStock,
            iGoToSingleDataPage,
            excludeHotSearchList
        )
    }

    @Deprecated(message = "replace this with getSearchStockContract. Will Remove after 2024/01/30", ReplaceWith("None"))
    override fun onClickGoToSearchStock(context: Context, position: Int): Intent {
        return Intent()
    }

    override fun onResult(intent: Intent?) {
        // nothing
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is style, add-stock handler, navigator, then list, and createFromParcel reads in
     * the same order. The style is written through its own writeToParcel without a class name, so
     * it must be read back through its creator, not through readParcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        searchViewStyle.writeToParcel(dest, flags)
        dest.writeParcelable(iAddStock, flags)
        dest.writeParcelable(iGoToSingleDataPage, flags)
        dest.writeStringList(excludeHotSearchList)
    }

    private class DefaultSearchStockContract(
        private val searchViewStyle: SearchViewStyle,
        private val iAddStock: IAddStock,
        private val iGoToSingleDataPage: IGoToSingleDataPage?,
        private val excludeHotSearchList: ArrayList<String>
    ) : ActivityResultContract<Int, Intent>() {
        /**
         * Both createIntent and parseResult go through this SearchActivity contract.
         */
        private val searchActivityContact = SearchActivity.Contract()

        /**
         * The launch input is passed unchanged as the first field of ExtraData, followed by the
         * stored configuration.
         */
        override fun createIntent(context: Context, input: Int): Intent {
            val extraData = SearchActivity.Contract.ExtraData(
                input,
                iGoToSingleDataPage,
                searchViewStyle,
                iAddStock,
                excludeHotSearchList
            )
            return searchActivityContact.createIntent(context, extraData)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent {
            // When the wrapped contract gives no result, an empty Intent is returned, so the
            // result type stays non-null.
            return searchActivityContact.parseResult(resultCode, intent) ?: Intent()
        }
    }

    companion object CREATOR : Parcelable.Creator<GoToSearchStock> {
        override fun createFromParcel(parcel: Parcel): GoToSearchStock {
            // The add-stock handler is asserted non-null. The navigator may come back null,
            // matching its nullable constructor parameter.
            return GoToSearchStock(
                parcelableCreator<SearchViewStyle>().createFromParcel(parcel),
                parcel.readParcelable(GoToSearchStock::class.java.classLoader)!!,
                parcel.readParcelable(GoToSearchStock::class.java.classLoader),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<GoToSearchStock?> {
            return arrayOfNulls(size)
        }
    }
}
