// Stand-in for the accessors that the kotlinx.android.synthetic plugin generated for
// layout fragment_recycle_layout (the plugin cannot run with this Kotlin): plain findViewById.
package kotlinx.android.synthetic.main.fragment_recycle_layout

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.R
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout

// refresh_layout is the layout's root: a fragment placed by a <fragment> tag gets that tag's id on
// its root view, so the root itself is taken when no view carries the id.
val Fragment.refresh_layout: RakutenSwipeRefreshLayout
    get() = requireView().findViewById(R.id.refresh_layout) ?: requireView() as RakutenSwipeRefreshLayout

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view)

val Fragment.empty_text: TextView
    get() = requireView().findViewById(R.id.empty_text)
