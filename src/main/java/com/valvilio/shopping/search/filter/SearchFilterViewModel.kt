/*
 * Holds the editable state of a search filter screen as LiveData, seeded once in init from a
 * SearchSettings and the age flag. Four payment switches feed a mediator that adds or removes
 * entries in one payment method set, while sort, condition and shipping values start as copies of
 * the settings. Campaigns are loaded from a cache in the background, marked against the caller's
 * selection, then flipped by list index.
 */
package com.valvilio.shopping.search.filter

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvilio.shopping.campaigns.IbsCampaignResultCache
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Collections

class SearchFilterViewModel(
        val searchSettings: SearchSettings,
        ageConfirmed: Boolean
) : ViewModel() {

    /* Ibs Campaign*/
    var ibsCampaigns = MutableLiveData<List<IbsCampaign>>()
    /**
     * True from the start of loadIbsCampaigns until its campaign list has been posted.
     */
    var loading = MutableLiveData<Boolean>()

    /* Sort by */
    val selectedSortingType: MutableLiveData<SortType> = MutableLiveData()

    /* Age Confirm */
    var ageConfirmStatus = MutableLiveData<AgeConfirmStatus>()

    /* Condition */
    val selectedProductCondition: MutableLiveData<ProductCondition> = MutableLiveData()

    /* Package forwarding */
    val packageForwarding: MutableLiveData<Boolean> = MutableLiveData()

    /* Free shipping in Japan */
    val freeShippingInJapan: MutableLiveData<Boolean> = MutableLiveData()

    /* Payment methods */
    val selectedCreditCard: MutableLiveData<Boolean> = MutableLiveData()
    val selectedPayPal: MutableLiveData<Boolean> = MutableLiveData()
    val selectedAliPay: MutableLiveData<Boolean> = MutableLiveData()
    val selectedUnionPay: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The set is edited in place by applyPaymentMethod and its value is never reassigned, so
     * readers see changes by reading value.
     */
    val paymentMethodList: MediatorLiveData<MutableSet<RGMSearchDocs.PaymentMethod>> = MediatorLiveData()

    init {
        // A copy of the settings' set, so payment toggles reach the search only through Apply.
        searchSettings.paymentMethod?.let { paymentMethod ->
            paymentMethodList.value = paymentMethod.toMutableSet()
        } ?: run {
            paymentMethodList.value = mutableSetOf()
        }

        // Seeds each switch from the set, so settings holding only PAYPAL give PayPal true and the
        // other three false.
        paymentMethodList.value?.let {
            selectedCreditCard.value = it.contains(RGMSearchDocs.PaymentMethod.CREDIT_CARD)
            selectedPayPal.value = it.contains(RGMSearchDocs.PaymentMethod.PAYPAL)
            selectedAliPay.value = it.contains(RGMSearchDocs.PaymentMethod.ALI_PAY)
            selectedUnionPay.value = it.contains(RGMSearchDocs.PaymentMethod.UNION_PAY)
        }

        // Mediator sources fire only while paymentMethodList has an active observer, and on
        // activation each switch redelivers its value; add and remove are idempotent, so that
        // repeat is harmless.
        paymentMethodList.addSource(selectedCreditCard) { applyPaymentMethod(it, RGMSearchDocs.PaymentMethod.CREDIT_CARD) }
        paymentMethodList.addSource(selectedPayPal) { applyPaymentMethod(it, RGMSearchDocs.PaymentMethod.PAYPAL) }
        paymentMethodList.addSource(selectedAliPay) { applyPaymentMethod(it, RGMSearchDocs.PaymentMethod.ALI_PAY) }
        paymentMethodList.addSource(selectedUnionPay) { applyPaymentMethod(it, RGMSearchDocs.PaymentMethod.UNION_PAY) }

        selectedSortingType.value = searchSettings.sortOption
        selectedProductCondition.value = searchSettings.productCondition
        packageForwarding.value = searchSettings.packageForwarding
        freeShippingInJapan.value = searchSettings.freeShippingInJapan
        // READY is never assigned here.
        ageConfirmStatus.value = if (ageConfirmed)
            AgeConfirmStatus.CONFIRMED
        else
            AgeConfirmStatus.DISABLED
    }

    fun loadIbsCampaigns(selectedCampaigns: List<IbsCampaign>?) {
        loading.postValue(true)
        // Runs off the main thread, which is why every update in this block uses postValue.
        GlobalScope.launch {
            val allCampaign = IbsCampaignResultCache.getAllIbsCampaigns()
            val selectedTags = selectedCampaigns?.map { it.campaignTag }.orEmpty()
            val selectedSet = selectedTags.toHashSet()
            // A null or empty selection marks nothing; matching only sets isSelected to true and
            // never clears it.
            if (selectedSet.isNotEmpty()) {
                allCampaign.forEach {
                    if (selectedSet.contains(it.campaignTag)) {
                        it.isSelected = true
                    }
                }
            }
            ibsCampaigns.postValue(allCampaign)
            loading.postValue(false)
        }
    }

    fun toggleCampaign(index: Int) {
        ibsCampaigns.value?.get(index)?.let {
            it.isSelected = !it.isSelected
        }
        // Reposts the same list object so observers redraw; an index outside the list throws from
        // get.
        ibsCampaigns.postValue(ibsCampaigns.value)
    }

    /**
     * Returns an empty list before any campaigns are loaded.
     */
    fun getSelectedCampaign() = ibsCampaigns.value?.filter { it.isSelected } ?: Collections.emptyList()

    fun selectSortingType(sortingTypeIndex: Int) {
        // The index follows SortType.values() order, the same order getSortingOptions returns, so
        // a list position maps straight to a type.
        selectedSortingType.postValue(SortType.values()[sortingTypeIndex])
    }

    fun getSortingOptions() = SortType.values().toList()

    /**
     * NO_LIMIT_PRICE becomes null, any other price its text, so 500 gives "500".
     */
    fun getMinPrice() =
            if (searchSettings.minPrice == SearchSettings.NO_LIMIT_PRICE)
                null
            else
                searchSettings.minPrice.toString()

    fun getMaxPrice() =
            if (searchSettings.maxPrice == SearchSettings.NO_LIMIT_PRICE)
                null
            else
                searchSettings.maxPrice.toString()

    /**
     * READY and DISABLED both count as not confirmed.
     */
    fun isAgeConfirmed() = ageConfirmStatus.value == AgeConfirmStatus.CONFIRMED

    private fun applyPaymentMethod(activated: Boolean?, paymentMethod: RGMSearchDocs.PaymentMethod) {
        activated?.let {
            if (it) {
                // Changes the shared set directly, so toggling Credit card on with {PAYPAL} gives
                // {PAYPAL, CREDIT_CARD}.
                paymentMethodList.value?.add(paymentMethod)
            } else {
                paymentMethodList.value?.remove(paymentMethod)
            }
        }
    }

    enum class ProductCondition {
        NEW, USED
    }

    enum class AgeConfirmStatus {
        DISABLED,
        READY,
        CONFIRMED
    }
}
