/*
 * Shows the ship-to countries from MallConfigManager as a sorted, checkable list with a side index
 * bar, and returns the chosen country to the hosting activity. onCreateView copies and sorts the
 * countries, checks the preset country, and maps each index key to its first row. It then adds one
 * index-bar TextView per key. Taps and drags on those views scroll the list through that mapping
 * and show an overlay letter. Tapping a row sets the activity result and finishes the activity.
 */
package com.valvilio.shopping.appsettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.databinding.FragmentListitemselectBinding

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMShipToCountry
import jp.co.valvilio.api.globalmall.utils.LangUtils

/**
 * A fragment that lets the user select their ship-to country from an indexed list.
 */
class ShipToCountryFragment : Fragment(), View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {
    /**
     * Sorted copy of the configured countries. Its positions match the adapter rows, which
     * onItemClick and the index mapping rely on.
     */
    private var shipToCountries: MutableList<GMShipToCountry>? = null
    private lateinit var binding: FragmentListitemselectBinding
    private var adapter: CheckedListAdapter? = null
    /**
     * Keys of indexBarMapping in insertion order, matching the order of the index-bar children.
     */
    private var indexKeys: MutableList<String> = ArrayList()
    /**
     * Maps each index key to the first row with that key, plus "#" mapped to the list size.
     */
    private lateinit var indexBarMapping: MutableMap<String, Int>
    private var locale: Locale? = null
    private var selectedCountryId: String? = null
    /**
     * Set on ACTION_UP so that onClick skips the click raised by performClick there. onClick
     * resets it after every call.
     */
    private var ignoreClick: Boolean = false
    private var savedViews: HashMap<*, *>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_listitemselect, container, false)
        locale = LangUtils.getLocale()
        indexBarMapping = LinkedHashMap()

        // toMutableList gives a new list, so sorting it does not reorder the list held by
        // MallConfigManager.
        shipToCountries = MallConfigManager.INSTANCE.shipToCountries.toMutableList()
        shipToCountries?.let {
            if (it.isEmpty()) {
                // With no countries, no adapter or index bar is set up and the view stays empty.
                null
            } else {
                // Sorting the country list for the current locale.
                GMShipToCountry.LocaleComparator.setCurrentLocal(locale)
                Collections.sort(shipToCountries, GMShipToCountry.LocaleComparator())

                adapter = CheckedListAdapter(context, shipToCountries)
                binding.listView.adapter = adapter
                binding.listView.onItemClickListener = this

                adapter?.let { adapter ->
                    // Check the currently selected country first
                    if (!selectedCountryId.isNullOrEmpty()) {
                        // Linear search for the preset id. Only the first matching row is checked,
                        // and if none matches, no row is checked.
                        var index = 0
                        val length = it.size
                        while (index < length) {
                            if (it[index].getCountryId() == selectedCountryId) {
                                adapter.setChecked(index)
                                break
                            }
                            index++
                        }
                    }
                }

                // Build index mapping
                buildIndexMapping(it)
                // Must run after buildIndexMapping, because it reads the mapping's keys.
                addIndexLetters()
            }
        }
        return binding.root
    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        adapter?.setChecked(i)

        // Stays empty when the country list is empty.
        var countryId = ""
        shipToCountries?.let {
            if (it.isEmpty()) {
                null
            } else {
                countryId = it[i].getCountryId()
            }
        }

        val intent = Intent().apply {
            putExtra("marketplace_id", MallConfigManager.INSTANCE.mallConfig.getMallId())
            putExtra("shipping_country", countryId)
        }

        // If the fragment is no longer attached, no result is set.
        activity?.let { activity ->
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    /**
     * Picks each row's key by language: Korean consonant, pinyin, stroke count, or else the first
     * character of the localized name. For a sorted list Argentina, Australia, Brazil this gives
     * A→0, B→2 and "#"→3. The language is read from LangUtils.getLocale() for every row, while the
     * name uses the locale field.
     */
    private fun buildIndexMapping(list: List<GMShipToCountry>) {
        indexBarMapping.clear()
        list.run {
            var index: String?
            val count = size
            var i = 0
            while (i < count) {
                val language = LangUtils.localeToLangCode(LangUtils.getLocale())
                index = when (language) {
                    "ko_KR" -> this[i].koConsonant
                    "zh_CN" -> this[i].zhPinyin
                    "zh_TW" -> this[i].zhStroke.toString()
                    else -> this[i].getLocalizedName(locale)?.substring(0, 1)
                }
                index?.run {
                    // Only the first row with a given key is stored, so the key jumps to the start
                    // of its group.
                    if (indexBarMapping[this] == null) {
                        indexBarMapping[this] = i
                    }
                }
                i++
            }
            // "#" points one past the last row, so selecting it scrolls to the end.
            indexBarMapping["#"] = size
        }
    }

    private fun addIndexLetters() {
        indexKeys = ArrayList(indexBarMapping.keys)
        indexKeys.forEach { name ->
            val mTextView = layoutInflater.inflate(R.layout.alphabetindicator, null) as TextView
            mTextView.text = name
            mTextView.setOnClickListener(this@ShipToCountryFragment)
            binding.indexBar.addView(mTextView)
            mTextView.setOnTouchListener(this@ShipToCountryFragment)
        }
    }

    /**
     * A tap on an index letter scrolls to that key's first row and fades the overlay in and out.
     */
    override fun onClick(v: View) {
        if (!ignoreClick) {
            val mTextView = v as TextView
            val key = mTextView.text.toString()
            val index = indexBarMapping
            if (index.containsKey(key)) {
                binding.listView.setSelection(index[key]!!)
                showAlphabetOverlay(mTextView.text, false)
            }
        }
        ignoreClick = false
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val y = event.y
        val localscrollY = v.y
        // Event y is relative to the touched letter view; adding that view's y gives a position in
        // index-bar coordinates. For example, y=5 on a letter at y=40 gives 45, which falls within
        // a child spanning 40 to 60.
        val y1 = y + localscrollY
        val x = event.x
        val localscrollX = v.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until binding.indexBar.childCount) {
                    val child = binding.indexBar.getChildAt(i) ?: continue
                    if (y1 > child.top && y1 < child.bottom) {
                        val letter = child as TextView
                        val text = letter.text.toString()
                        val overlayText = text.uppercase(Locale.getDefault())
                        showAlphabetOverlay(overlayText, true)
                        // Stops at the first key equal to the letter ignoring case. Each earlier
                        // key sets the selection to the "#" row, so the final selection is the
                        // matching key's row.
                        for (j in indexKeys.indices) {
                            val alphabe = indexKeys[j]
                            if (TextUtils.equals(alphabe.uppercase(Locale.getDefault()),
                                            overlayText)) {
                                val key = child.text.toString()
                                val index = indexBarMapping
                                if (index.containsKey(key)) {
                                    index[key]?.let { binding.listView.setSelection(it) }
                                }
                                break
                            } else {
                                binding.listView.setSelection(indexBarMapping["#"]!!)
                            }
                        }
                    }
                }
            }
            // Hides the drag overlay and flags the performClick below so onClick ignores it.
            MotionEvent.ACTION_UP -> {
                binding.showAlphabet.visibility = View.INVISIBLE
                ignoreClick = true
                v.performClick()
            }
            else -> {
            }
        }
        // Returning false lets the view also handle the touch itself.
        return false
    }

    /**
     * Show the alphabet when user click on the indexbar.
     */
    private fun showAlphabetOverlay(alphabet: CharSequence, isTouch: Boolean) {
        binding.showAlphabetText.text = alphabet
        if (isTouch) {
            binding.showAlphabet.visibility = View.VISIBLE
        } else {
            // Alpha goes 0 to 1 over 1000 ms and then reverses once, so the overlay appears and
            // fades over about two seconds.
            val fadeout = AlphaAnimation(0F, 1F)
            fadeout.duration = 1000
            fadeout.repeatCount = 1
            fadeout.repeatMode = Animation.REVERSE
            binding.showAlphabet.startAnimation(fadeout)
        }
    }

    fun clearViewCache() {
        savedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {

        /**
         * The id is used only when onCreateView checks the matching row.
         */
        fun newInstance(countryId: String?): ShipToCountryFragment {
            return ShipToCountryFragment().apply {
                selectedCountryId = countryId
            }
        }
    }

}
