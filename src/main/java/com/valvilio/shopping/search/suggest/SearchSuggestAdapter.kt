/*
 * Lists suggestion strings in a RecyclerView, draws every case-insensitive occurrence of the typed
 * keyword in black over gray text, and reports taps through a listener. addData replaces the list
 * with the keys of an ordered map that also carries each key's category. onBindViewHolder stores
 * the row position as the view tag, and onClick reads it back to find the text and its category.
 * searchKeyword must be set before binding, or rows are highlighted against a stale value.
 */
package com.valvilio.shopping.search.suggest

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.category.RakutenCategory
import com.valvilio.shopping.databinding.ListItemSearchSuggestBinding
import jp.co.valvilio.Shopping.global.R
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern

class SearchSuggestAdapter(var listener: OnSuggestItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    View.OnClickListener {

    /**
     * Holds the map keys in insertion order, so an adapter position indexes both this list and the
     * matching map entry.
     */
    private var suggestions: MutableList<String> = ArrayList()
    lateinit var context: Context
    var searchKeyword = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        // Captured from the parent on the first view creation; it is lateinit, so reading it
        // before any onCreateViewHolder call throws.
        this.context = parent.context

        val view = LayoutInflater.from(context)
            .inflate(R.layout.list_item_search_suggest, parent, false)
        // The adapter itself is the single click listener for every row, and the row is identified
        // only by its tag.
        view.setOnClickListener(this)

        return SearchSuggestViewHolder(this.context, view)
    }

    override fun getItemCount(): Int = suggestions.size
    override fun onClick(view: View?) {
        // The tag is the position at the last bind, set in onBindViewHolder.
        var position: Int = view?.tag.toString().toInt()
        var info: String = suggestions[position]
        var category: RakutenCategory? = null
        var keyword: String = info

        // "keyword / category" entries carry a category that is looked up by the full text
        if(info.contains(" / ")){
            // Only the text before the first separator becomes the keyword. For example, "shoes /
            // Men" gives the keyword "shoes" and the category stored under "shoes / Men". Text
            // without a separator is sent whole with a null category.
            var (first)= info.split(" / ").dropLastWhile { it.isEmpty() }
            keyword = first
            // The lookup uses the full text, since the map keys are the very strings shown in the
            // list.
            category = categoryMap[info]
        }

        listener.onSuggestItemClick(keyword, category)
    }

    class SearchSuggestViewHolder(val context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private var binding: ListItemSearchSuggestBinding? = ListItemSearchSuggestBinding.bindView(itemView)

        public fun bindKeyword(suggestKeyword: String, searchKeyword: String) {
            if (binding != null) {
                itemView.findViewById<TextView>(com.valvilio.shopping.R.id.suggest_text).text = suggestKeyword
                // Gray is the base colour, and highlightMatches then overrides it only on the
                // matched ranges.
                itemView.findViewById<TextView>(com.valvilio.shopping.R.id.suggest_text).setTextColor(Color.GRAY)
                itemView.findViewById<TextView>(com.valvilio.shopping.R.id.suggest_text).text=
                    highlightMatches(suggestKeyword,searchKeyword)
                itemView.findViewById<TextView>(com.valvilio.shopping.R.id.suggest_text).setSingleLine()
                itemView.findViewById<TextView>(com.valvilio.shopping.R.id.suggest_text).ellipsize =
                    TextUtils.TruncateAt.END
            }
        }

        private fun highlightMatches(text: String, query: String) :SpannableString {
            val spannable =  SpannableString(text)
            // Pattern.quote makes the query literal, so characters such as "." or "+" are not
            // treated as regex. For example, the query "ca" in "Cat case" colours both "Ca" and
            // "ca".
            val matcher = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE).matcher(spannable)
            while (matcher.find()) {
                spannable.setSpan(ForegroundColorSpan(Color.BLACK), matcher.start(), matcher.end(), 0)
            }
            return spannable
        }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchSuggestViewHolder) {
            // This tag is what onClick turns back into a list index.
            holder.itemView.setTag(position)
            holder.bindKeyword(suggestions[position], searchKeyword)
        }
    }

    /**
     * Keeps the same map instance passed to addData, so later changes the caller makes to that map
     * affect category lookups in onClick.
     */
    private var categoryMap = LinkedHashMap<String, RakutenCategory?>()
    fun addData(linkMap: LinkedHashMap<String, RakutenCategory?>) {
        suggestions.clear()
        categoryMap = linkMap
        // The list is a fresh snapshot of the keys, so later changes to the map do not alter what
        // is shown until addData runs again.
        suggestions = ArrayList<String>(categoryMap.entries.map { it.key })
        notifyDataSetChanged()
    }


}
