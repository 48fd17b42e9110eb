/*
 * Lists the mall's supported currencies as a checkable list sorted by their localized names. It
 * pre-checks the code passed in the launching intent, and when a row is tapped it returns that
 * currency's code as the activity result and finishes. onCreate builds the Currency list, sorts
 * it, binds it to the adapter and only then applies the incoming selection. onItemClick reads back
 * from the same list by position, so the list order and the adapter order must stay identical. A
 * "fromWelcome" extra hides the bottom bar and is also passed to tracking on every resume.
 */
package com.valvilio.shopping.appsettings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.util.ResourceUtil
import java.text.Collator
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import jp.co.valvilio.Shopping.global.R
import kotlinx.android.synthetic.main.activity_select_currency.*

class SelectCurrencyActivity : BaseSplitActionBarActivity(), AdapterView.OnItemClickListener {

    private var currencyAdapter: CheckedListAdapter? = null
    private var currencies: MutableList<Currency>? = null
    private var fromWelcome: Boolean = false

    override fun getCustomTitle(): String = getString(R.string.common_select_currency)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_currency)

        currencies = ArrayList()
        val supportedCurrencies = MallConfigManager.INSTANCE.mallConfig.supportedCurrencies
        for (currency in supportedCurrencies.values) {
            val currencyCode = currency.currencyCode
            val currencyName = ResourceUtil.getCurrencyString(this, currencyCode)
            currencies?.add(Currency(currencyCode, currencyName))
        }

        // The no-argument Currency instance serves only as the comparator. Sorting compares
        // display names with a Collator for the default locale, so order follows that locale's
        // rules rather than raw character codes.
        Collections.sort(currencies, Currency())

        currencyAdapter = CheckedListAdapter(this, currencies)
        list_view.adapter = currencyAdapter
        list_view.onItemClickListener = this

        val currencyCode = intent.getStringExtra(EXTRA_CURRENCY_CODE_FLAG)
        val currencyList = currencies
        if(currencyList != null && !currencyCode.isNullOrEmpty()) {
            // A probe with a null display name works because equals compares codes only. If the
            // code is not in the list, indexOf yields -1 and that value goes to setChecked as is.
            currencyAdapter?.setChecked(currencyList.indexOf(Currency(currencyCode, null)))
        }

        val extras = intent.extras
        if (extras != null) {
            // getBoolean returns false when the key is absent, so the bottom bar stays visible by
            // default.
            fromWelcome = extras.getBoolean("fromWelcome")
        }
        val bottomBar = bottomBar
        if (fromWelcome && bottomBar != null) {
            bottomBar.visibility = View.GONE
        }
    }


    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        currencyAdapter?.setChecked(position)
        // The position indexes the same sorted list the adapter was built from, so the row shown
        // and the code returned agree.
        val code: String? = currencies?.get(position)?.code
        val data = Intent()
        // The same key carries the current selection in and the chosen code back out, so the
        // caller can relaunch with the returned value.
        data.putExtra(EXTRA_CURRENCY_CODE_FLAG, code)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onResume() {
        super.onResume()
        RATService.trackCurrencyList(fromWelcome)
    }

    // An instance is both a list entry and, when built empty, the sort comparator; being an inner
    // class, each entry holds a reference to the activity.
    inner class Currency : Comparator<Currency> {
        var code: String? = null
        var displayName: String? = null

        constructor()

        constructor(code: String, displayName: String?) {
            this.code = code
            this.displayName = displayName
        }

        override fun compare(o: Currency, o1: Currency): Int = compareByDisplayName(o, o1)

        fun compareByDisplayName(o1: Currency, o2: Currency): Int {
            return Collator.getInstance().compare(o1.displayName, o2.displayName)
        }

        override fun toString(): String {
            return displayName ?: ""
        }

        // Two currencies are equal only when they share a non-empty code
        override fun equals(other: Any?): Boolean {
            return other is Currency && !code.isNullOrEmpty() && code == other.code
        }

        override fun hashCode(): Int {
            // When a code is present the hash follows the code, so entries that are equal by code
            // hash alike.
            return if (code.isNullOrEmpty()) super.hashCode() else code.hashCode()
        }
    }

    companion object {
        const val EXTRA_CURRENCY_CODE_FLAG = "selectedCurrencyCode"
    }
}
