/*
 * Shows a full-screen dialog between the product page and a cart or buy action, telling the user
 * about package forwarding to their ship-to country. newInstance packs the shop item, shop URL and
 * action type into the arguments. onViewCreated reads them back and wires the buttons only when
 * all are present. Accepting runs proceedWithPurchase, which makes sure a token exists, fetching
 * an anonymous one if needed, then adds the item to cart through the ViewModel shared with the
 * host activity and closes the dialog.
 */
package com.valvilio.shopping.productdetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valvilio.shopping.CustomConfig
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.databinding.FragmentFullScreenPackageForwardingIntroBinding
import com.valvilio.shopping.guest.AnonymousTokenService
import com.valvilio.shopping.memberservice.GMTokenManager
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.ShopItem

/**
 * This is the interim screen between Product Details and
 * Add To Cart/Buy Now action. If people accept this screen,
 * then they will forward with ATC OR Buy now click.
 */
class FullScreenPackageForwardingIntroScreen : DialogFragment() {

    private lateinit var binding: FragmentFullScreenPackageForwardingIntroBinding
    /**
     * Set in onAttach and read by loadViewModel, so the ViewModel must not be touched before
     * attachment or this lateinit access throws.
     */
    private lateinit var productDetailsActivity: FragmentActivity

    /**
     * Deferred so the ViewModel is built on first use, after onAttach has stored the activity.
     */
    private val productDetailsViewModelLazy = kotlin.lazy { loadViewModel() }

    private val productDetailsViewModel: ProductDetailsViewModel
        get() = productDetailsViewModelLazy.value

    companion object {
        /**
         * These keys must match the ones read in onViewCreated; a mismatch leaves the dialog
         * without text or click handlers.
         */
        fun newInstance(
            actionType: PurchaseActionType,
            shopUrl: String, shopDetail: ShopItem
        ): FullScreenPackageForwardingIntroScreen {
            val fragment = FullScreenPackageForwardingIntroScreen()
            val args = Bundle()
            args.apply {
                putParcelable("key_shop_detail", shopDetail)
                putString("key_shop_url", shopUrl)
                putSerializable("key_purchase_action", actionType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    enum class PurchaseActionType {
        ADD_TO_CART,
        BUY_NOW
    }

    /**
     * Scoped to the host activity, so a ProductDetailsViewModel that activity already holds is
     * returned and the factory runs only when none exists yet.
     */
    private fun loadViewModel(): ProductDetailsViewModel =
        ViewModelProviders.of(productDetailsActivity, object :
            ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds a ProductDetailsViewModel, which
            // holds only because get asks for that class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ProductDetailsViewModel(
                    RGMProductDetailsService()
                ) as T
            }
        }).get(ProductDetailsViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, hence onCreate; the no-title theme fills
        // the screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a FragmentActivity.
        productDetailsActivity = context as FragmentActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_full_screen_package_forwarding_intro, container, false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this dialog logs the view again.
        RATService.trackPackageForwardingIntro()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val whichAction =
                it.getSerializable("key_purchase_action") as? PurchaseActionType
            val shopItem = it.getParcelable<ShopItem>("key_shop_detail")
            val shopUrl = it.getString("key_shop_url")

            // If an argument is missing, the URL is empty or there is no activity, nothing is
            // bound: the text keeps its layout default and no button reacts.
            if (whichAction != null && shopItem != null && !shopUrl.isNullOrEmpty() && activity != null) {
                val countryCode = CustomConfig.getShipToCountryCode()

                // Grab shipping country's name from country code
                val countryName = MallConfigManager.INSTANCE.getCountryName(countryCode)

                binding.packageForwardingText.text =
                    resources.getString(R.string.product_package_forward_add_to_cart, countryName)

                binding.txtSkipPackageForward.setOnClickListener {
                    // hide the view
                    dismiss()
                }

                binding.txtWhatPackageForward.setOnClickListener {
                    GMUtilsK.openPackageForwardingDesc(it)
                }

                // on agree and purchase
                binding.btnProductPackageForwardAuth.setOnClickListener {
                    // Both action types lead to the same proceedWithPurchase call.
                    when (whichAction) {
                        PurchaseActionType.ADD_TO_CART -> proceedWithPurchase()
                        PurchaseActionType.BUY_NOW -> proceedWithPurchase()
                    }
                }
            }
        }
    }

    private fun proceedWithPurchase() {
        // Without an auth token, the cart call waits for an anonymous token first.
        if (GMTokenManager.INSTANCE.getAuthToken() == null) {
            GMTokenManager.INSTANCE.requestAnonymousToken(object : AnonymousTokenService.OnGetAnonymousTokenListener {
                override fun onAnonymousTokenReceived(token: String) {
                    // The token arrives asynchronously; isAdded stops the ViewModel call and
                    // dismiss once the dialog is gone.
                    if (isAdded) {
                        // Proceed purchase normally and dismiss fullscreen dialog
                        productDetailsViewModel.addThisItemToCart()
                        dismiss()
                    }
                }

                // On failure the dialog stays open with nothing added, so the user can tap again
                // or skip.
                override fun onAnonymousTokenError() {
                    // Do nothing
                }
            })
        } else {
            // proceed purchase normally and dismiss
            productDetailsViewModel.addThisItemToCart()
            dismiss()
        }
    }
}
