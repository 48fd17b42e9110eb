/*
 * Hosts the search suggestion screen by placing a SearchSuggestFragment in a single holder layout,
 * and forwards activity results to whatever suggestion fragment is attached at the time.
 */
package com.valvilio.shopping.search.suggest

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import jp.co.valvilio.Shopping.global.R

class SearchSuggestActivity : BaseSplitActionBarActivity() {

    var fragment: SearchSuggestFragment? = null

    override fun getCustomTitle(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_holder)

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            fragment = SearchSuggestFragment.newInstance(intent)
            val fragment = fragment ?: return
            supportFragmentManager.beginTransaction()
                .replace(com.valvilio.shopping.R.id.fragment_holder, fragment as Fragment)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The field is looked up again here because it stays null after recreation; if the first
        // attached fragment is not a SearchSuggestFragment, the safe cast gives null and the
        // result is dropped.
        fragment = supportFragmentManager.fragments.firstOrNull() as? SearchSuggestFragment
        fragment?.onCategoryResult(requestCode, resultCode, data)
    }
}
