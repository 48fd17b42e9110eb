/*
 * Lets the user type free text for an item option and returns that option with the text filled in.
 * The option arrives in the launching intent's "option" extra and is held in LiveData, along with
 * the typed text and a validity flag, which the data-bound layout can observe. apply validates the
 * text, converts half-width characters to full-width ones through StringUtils' table, stores the
 * result in the option's inputString and finishes with RESULT_OK. cancel finishes without setting
 * a result.
 */
package com.valvilio.shopping.productdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.StringUtils
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.databinding.ActivityFreeTextBinding
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption

class FreeTextActivity : AppCompatActivity(), TextWatcher {

    companion object {
    }

    private lateinit var binding: ActivityFreeTextBinding
    /**
     * afterTextChanged updates this asynchronously through postValue, so value shows the latest
     * text only after the main thread has run the posted update.
     */
    var freeText: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts true. apply sets it false when it rejects the text, and the next edit sets it back to
     * true.
     */
    var validText: MutableLiveData<Boolean> = MutableLiveData(true)
    var option: MutableLiveData<RGMItemOption> = MutableLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_free_text)

        binding.apply {
            lifecycleOwner = this@FreeTextActivity
            freeTextActivity = this@FreeTextActivity
        }

        // postValue sets the option later on the main thread. If the extra is missing, the option
        // stays null, and apply then returns a null option without converting the text.
        this.option.postValue(intent?.getParcelableExtra("option"))
    }

    override fun onStart() {
        super.onStart()
        binding.inputField.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        RATService.trackFreeTextInput()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        freeText.postValue(text)
        validText.postValue(true)
    }

    fun cancel(view: View) {
        GMUtils.hideSoftKeyboard(this, view)
        finish()
    }

    fun apply(view: View) {
        GMUtils.hideSoftKeyboard(this, view)
        // If nothing has been typed, the text counts as an empty string, which passes validation
        // unless the option is required.
        val text = freeText.value ?: ""
        val isValidText = isValidText(text)
        if (isValidText) {
            val resultIntent = Intent()
            if (option.value != null) {
                var inputText = text
                // convert half-width character to full character if its a  half-width char
                if (text.isNotBlank()) {
                    val stringBuffer = StringBuffer()
                    var x = 0
                    // Scans left to right and tries a two-character key before a one-character
                    // key. A matched pair moves x forward by two in total, one step here and one
                    // at the end of the loop. For example, with "abc" where only "ab" is a key,
                    // "ab" is replaced as one unit and then "c" is looked up alone.
                    while (x < text.length) {
                        when {
                            ((x + 1 < text.length) && (StringUtils.hankauToZenkaku.containsKey(text.substring(x, x + 2)))) -> {
                                stringBuffer.append(StringUtils.hankauToZenkaku[text.substring(x, x + 2)]);
                                x++;
                            }
                            (StringUtils.hankauToZenkaku.containsKey(text.substring(x, x + 1))) -> {
                                stringBuffer.append(StringUtils.hankauToZenkaku[text.substring(x, x + 1)]);
                            }
                            else -> {
                                // Characters with no entry in the table are copied unchanged.
                                stringBuffer.append(text.substring(x, x + 1));
                            }
                        }
                        x++;
                    }
                    inputText = stringBuffer.toString()
                }
                // Changes the option object held in LiveData in place instead of posting a new
                // value.
                option.value?.inputString = inputText
            }
            // The caller reads the updated option back from the same "option" key.
            resultIntent.putExtra("option", option.value)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            validText.postValue(false)
        }
    }

    private fun isValidText(text: String): Boolean {
        // Any check that matches rejects the text. The blank check applies only when the option is
        // required.
        return if (StringUtils.hasControlCharacter(text) || StringUtils.hasMarkup(text) || StringUtils.hasCharacterOutsideBasicPlane(text)) {
            false
        } else if(StringUtils.isTooLongForFreeText(text)) {
            false
        } else if(StringUtils.hasPrivateUseCharacter(text)) {
            false
        } else if(!StringUtils.canEncodeInShiftJis(text)) {
            false
        } else if(option.value?.required == true) {
            !StringUtils.isBlank(text)
        } else {
           true
        }
    }
}
