/*
 * Hosts the category list screen. It sets the title from a RakutenCategory.Type passed as
 * "category_type" and places a CategoryListFragment built from the intent extras into
 * fragment_holder. The cancel button returns RESULT_CANCELED along with the launching intent.
 */
package com.valvilio.shopping.category

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.valvilio.shopping.common.BaseActivity
import jp.co.valvilio.Shopping.global.R

class CategoryListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_list)

        with(intent) {
            if (this != null) {
                // The title stays unchanged when the extra is missing or is not a
                // RakutenCategory.Type.
                getSerializableExtra("category_type")
                    ?.let { (it as? RakutenCategory.Type)?.title }
                    ?.let { findViewById<TextView>(com.valvilio.shopping.R.id.category_title).setText(it) }
            }
        }

        val fragment = CategoryListFragment.newInstance(getIntentExtras(intent))
        supportFragmentManager.beginTransaction().replace(com.valvilio.shopping.R.id.fragment_holder, fragment).commit()

        findViewById<TextView>(com.valvilio.shopping.R.id.cancel_button).setOnClickListener {
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }
}
