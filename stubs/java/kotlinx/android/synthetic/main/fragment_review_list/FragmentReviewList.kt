// Stand-in for the accessors that the kotlinx.android.synthetic plugin generated for
// layout/fragment_review_list (the plugin cannot run with this Kotlin): plain findViewById lookups.
package kotlinx.android.synthetic.main.fragment_review_list

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import jp.co.valvilio.Shopping.global.R

val Fragment.refresh_layout: RakutenSwipeRefreshLayout
    get() = requireView().findViewById(R.id.refresh_layout)

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view)

val Fragment.no_review_error_message: TextView
    get() = requireView().findViewById(R.id.no_review_error_message)

val Fragment.total_reviews: TextView
    get() = requireView().findViewById(R.id.total_reviews)
