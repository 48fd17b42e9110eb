/*
 * Shows one notification's title, message and image through a data-bound layout that reads this
 * fragment's public title, msg and imageURL fields. newInstance stores the caller's Bundle as
 * arguments. onViewCreated then copies the "title", "message" and "imageURL" strings into those
 * fields. Each resume reports the page name "notification_detail" to RATService.
 */
package com.valvilio.shopping.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.databinding.FragmentNotificationDetailBinding

import jp.co.valvilio.Shopping.global.R

/**
 * Detail page of a notification item.
 *
 */
class NotificationDetailFragment() : Fragment() {

    private lateinit var binding: FragmentNotificationDetailBinding
    lateinit var title: String
    lateinit var msg: String
    lateinit var imageURL: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_notification_detail,
            container,
            false
        )

        // The layout reads its values from this fragment instance, so the properties below are
        // what the view binds to.
        binding.notificationDetailFragment = this
        val boundActivity = context
        if (boundActivity is LifecycleOwner) {
            // The owner is the fragment itself. It is assigned only when the hosting context is a
            // LifecycleOwner.
            binding.lifecycleOwner = this
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val extras = this.arguments
        if (extras != null) {
            val title = extras.getString("title")
            // A missing key becomes an empty string, so a Bundle lacking "title" still initializes
            // the field to "".
            this.title = title ?: ""
            val message = extras.getString("message")
            this.msg = message ?: ""
            val image = extras.getString("imageURL")
            this.imageURL = image ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        RATService.trackNotificationPage("notification_detail")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Extras go into arguments rather than constructor parameters because arguments survive
         * the system recreating the fragment.
         */
        fun newInstance(extras: Bundle): NotificationDetailFragment {
            val fragment = NotificationDetailFragment()
            fragment.arguments = extras
            return fragment
        }
    }
}
