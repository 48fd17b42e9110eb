// Stand-in for the accessors that the kotlinx.android.synthetic plugin generated for
// layout fragment_search_list (the plugin cannot run with this Kotlin): plain findViewById.
package kotlinx.android.synthetic.main.fragment_search_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.R

val Fragment.suggest_list: RecyclerView
    get() = requireView().findViewById(R.id.suggest_list)
