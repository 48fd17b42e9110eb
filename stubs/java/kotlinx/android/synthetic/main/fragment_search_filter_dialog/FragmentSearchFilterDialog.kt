// Stand-in for the accessors that the kotlinx.android.synthetic plugin generated for
// layout fragment_search_filter_dialog (the plugin cannot run with this Kotlin): plain findViewById.
package kotlinx.android.synthetic.main.fragment_search_filter_dialog

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valvilio.shopping.R

val Fragment.button_apply: TextView
    get() = requireView().findViewById(R.id.button_apply)

val Fragment.button_close: TextView
    get() = requireView().findViewById(R.id.button_close)
