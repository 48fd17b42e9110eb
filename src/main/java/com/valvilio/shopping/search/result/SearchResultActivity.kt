/*
 * Hosts a SearchResultFragment in the fragment holder, built from the launching intent on first
 * creation. The action bar gets a filter button that opens a SearchFilterDialogFragment backed by
 * the activity-scoped SearchResultViewModel. When the dialog reports changed settings, or an
 * activity result arrives, the activity forwards the event to the held fragment.
 */
package com.valvilio.shopping.search.result

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.valvilio.shopping.applaunch.session.UserSearchSettings
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.search.filter.SearchFilterDialogFragment
import jp.co.valvilio.api.globalmall.model.search.SearchDocs
import jp.co.valvilio.Shopping.global.R

class SearchResultActivity : BaseSplitActionBarActivity(), SearchFilterDialogFragment.OptionsDialogListener {

    /**
     * Stays null when newInstance returns null or when the looked-up fragment is not a
     * SearchResultFragment; every use goes through a safe call.
     */
    var fragment: SearchResultFragment<*>? = null

    public override fun getCustomTitle(): String =
            getString(R.string.search_label_search_result_title)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_holder)

        // On recreation the fragment manager restores the fragment itself, and adding another
        // would stack a duplicate. The field then takes the restored fragment from the holder.
        if (savedInstanceState == null) {
            initFragment()
        } else {
            fragment = supportFragmentManager.findFragmentById(com.valvilio.shopping.R.id.fragment_holder) as? SearchResultFragment<*>
        }
    }

    private fun initFragment() {
        val intent = intent
        // The fragment is added only when newInstance returns one; otherwise nothing is placed in
        // the holder and the field is null.
        fragment = SearchResultFragment.newInstance<SearchDocs>(intent)?.also { fragment ->
            supportFragmentManager.beginTransaction().replace(com.valvilio.shopping.R.id.fragment_holder, fragment).commit()
        }
    }

    override fun createActionBarView(root: ViewGroup): View {
        return LayoutInflater.from(this).inflate(R.layout.actionbar_search_result, root, false).apply {
            (findViewById<View>(com.valvilio.shopping.R.id.search_filter) as TextView).apply {
                visibility = View.VISIBLE
                // The filter button plays no click sound.
                isSoundEffectsEnabled = false
                setOnClickListener {
                    val ft = supportFragmentManager.beginTransaction()
                    // A dialog already shown under the same tag is removed in the same transaction
                    // that shows the new one, so at most one filter dialog is open.
                    supportFragmentManager.findFragmentByTag("dialog")?.also { ft.remove(it) }

                    // ViewModelProviders.of(this activity) returns the activity-scoped ViewModel,
                    // so the dialog receives the same instance as any other caller using this
                    // activity as owner.
                    val vm = ViewModelProviders.of(this@SearchResultActivity).get(SearchResultViewModel::class.java)

                    SearchFilterDialogFragment.create(vm).show(ft, "dialog")
                }
            }
        }
    }

    /**
     * The passed settings are not read here; the fragment is only asked to start its category job
     * if it needs to.
     */
    override fun onSettingsChanged(searchSettings: UserSearchSettings) {
        fragment?.startCategoryJobIfNeeded()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The field is refreshed from the last fragment in the manager's list; if that fragment is
        // not a SearchResultFragment, the field becomes null and the result is not forwarded.
        fragment = supportFragmentManager.fragments.last() as? SearchResultFragment<*>
        fragment?.onCategoryResult(requestCode, resultCode, data)
    }
}
