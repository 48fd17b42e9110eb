/*
 * Shows stored push messages in a list backed by NotificationListViewModel and
 * NotificationListAdapter. On view creation it wires pull-to-refresh and observes the
 * notifications LiveData, and each delivery stops the spinner and refills the adapter. It then
 * starts a load and marks every message read. A message carried in the host activity's intent is
 * opened once, on first creation. Row taps arrive through NotificationListener and open the tapped
 * message the same way.
 */
package com.valvilio.shopping.notification

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import com.valvilio.shopping.databinding.FragmentNotificationListBinding
import jp.co.valvilio.Shopping.global.R

/**
 * List of the push messages received so far. Opening it marks them read; a tapped row opens its
 * link or its detail page.
 */
class NotificationListFragment : Fragment(), NotificationListener, RakutenSwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: FragmentNotificationListBinding
    private lateinit var adapter: NotificationListAdapter

    /**
     * Created on first use, in onCreateView; being scoped to this fragment, the same instance
     * comes back after a configuration change.
     */
    private val viewModel: NotificationListViewModel by lazy {
        ViewModelProviders.of(this).get(NotificationListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_list, container, false)
        binding.lifecycleOwner = this
        binding.notificationViewModel = viewModel
        // Starts true until the first list arrives; the observer then sets it from whether the
        // list is empty.
        binding.hasData = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycleLayout = binding.recycleLayout
        adapter = NotificationListAdapter(viewModel)
        adapter.listener = this
        recycleLayout.recyclerView.layoutManager = LinearLayoutManager(activity)
        recycleLayout.recyclerView.adapter = adapter
        recycleLayout.emptyText.setText(R.string.notif_list_empty)
        recycleLayout.swipeRefresh.setOnRefreshListener(this)
        recycleLayout.swipeRefresh.setScrollView(recycleLayout.recyclerView)

        // Every delivery stops the refresh spinner, even a null one, but a null list leaves the
        // adapter data and hasData as they were.
        viewModel.notifications.observe(viewLifecycleOwner, Observer {
            recycleLayout.swipeRefresh.setRefreshing(false)
            if (it != null) {
                adapter.setData(it)
                binding.hasData = it.isNotEmpty()
            }
        })
        // The load runs in the background and posts its result to the observer above; marking read
        // happens right away and does not wait for it.
        viewModel.loadNotifications(requireContext())
        PushNotificationManager.setAllMessagesRead(requireContext())

        // A tapped system notification arrives here through Splash and Home with its extras.
        activity?.intent?.let { intent ->
            val message = intent.getStringExtra("message")
            // Checking savedInstanceState keeps a recreated fragment, after rotation for example,
            // from opening the same message again; an empty or missing message opens nothing.
            if (savedInstanceState == null && !TextUtils.isEmpty(message)) {
                GMUtilsK.openNotification(requireContext(), intent.getStringExtra("title"), message,
                    intent.getStringExtra("link"), intent.getStringExtra("imageURL"))
            }
        }
    }

    /**
     * The observer turns the spinner off when the reloaded list is posted.
     */
    override fun onRefresh() {
        viewModel.loadNotifications(requireContext())
    }

    override fun onItemClick(item: HistoryItem) {
        GMUtilsK.openNotification(requireContext(), item.title, item.message, item.link, item.image_url)
    }
}
