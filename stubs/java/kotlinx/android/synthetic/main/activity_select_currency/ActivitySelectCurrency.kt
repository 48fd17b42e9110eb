// Stand-in for the accessors that the kotlinx.android.synthetic plugin generated for
// layout activity_select_currency (the plugin cannot run with this Kotlin): plain findViewById.
package kotlinx.android.synthetic.main.activity_select_currency

import android.app.Activity
import android.widget.ListView
import com.valvilio.shopping.R

val Activity.list_view: ListView
    get() = findViewById(R.id.list_view)
