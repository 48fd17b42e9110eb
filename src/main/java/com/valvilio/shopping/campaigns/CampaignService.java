/*
 * Builds the list of live shop campaigns that the search index has tagged. It first blocks on a
 * search aggregator request to collect the campaign tags in the facet counts. It then blocks on a
 * campaign find request for active GS_SHOP campaigns of the current mall, keeps those that have a
 * tag name, are live now and match a facet tag, and sorts them by display name. The caller's
 * thread waits on both futures, and any execution, interruption or null-pointer failure yields an
 * empty list.
 */
package com.valvilio.shopping.campaigns;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.CustomConfig;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.search.RGMSearchResultService;
import com.valvilio.shopping.search.filter.IbsCampaign;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.co.valvilio.api.globalmall.io.GMCampaignFindRequest;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.search.SearchAggregator;
import jp.co.valvilio.api.globalmall.utils.LangUtils;

/**
 * Service for fetching campaigns from the API.
 */

public class CampaignService extends BaseAsyncService {

	private static final String TAG = CampaignService.class.getSimpleName();

	public CampaignService() {
	}

	/**
	 * Get ibs campaigns
	 *
	 * @return - List of IbsCampaigns
	 */
	public List<IbsCampaign> getIbsCampaigns() {
		// NullPointerException is caught with the others, so a null anywhere in the response
		// chain, such as absent facet fields or a campaign without a name, ends the whole call
		// with an empty list rather than a partial one.
		try {
			// first get tags from search API
			Future<?> searchResultFuture =
					RGMSearchResultService.fetchSearchAggregator(null, 0,
							10, null);

			SearchAggregator searchResults = (SearchAggregator) searchResultFuture.get();
			Set<String> tags = new HashSet<>(searchResults.getSearchResult()
					.getFacetCounts().getFacetFields().getCampaignTags());

			RequestFuture<List<GMBridgeCampaign>> future = RequestFuture.newFuture();
			// get campaigns and queue the request
			GMCampaignFindRequest.Builder builder = new GMCampaignFindRequest.Builder();
			builder.campaignType = GMBridgeCampaign.Type.GS_SHOP;
			builder.mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
			// a minimized response: no campaign details, enabled (active) campaigns only
			builder.activeOnly = true;
			builder.language = LangUtils.getDeviceLanguage();
			// The same RequestFuture serves as success and error listener, so a failed request
			// surfaces from get() below as an ExecutionException.
			builder.build(future, future).addToQueue(App.get().getQueue());

			List<GMBridgeCampaign> campaigns = future.get();

			List<IbsCampaign> ibsCampaigns = new ArrayList<>();

			for (GMBridgeCampaign campaign : campaigns) {

				String tagName = campaign.getSearchResultTag().value;
				if (TextUtils.isEmpty(tagName)) {
					continue;
				}

				// A missing or unparsable time comes back as null, and the before/after checks
				// below then throw NullPointerException, which the catch turns into an empty
				// result.
				Date startTime = parseLiveTime(campaign.getLiveStartTime());
				Date endTime = parseLiveTime(campaign.getLiveEndTime());
				Date currentTime = new Date();

				// only campaigns that are live right now
				if (currentTime.before(startTime) || currentTime.after(endTime)) {
					continue;
				}

				// the tag carries the ship-to country, falling back to the plain campaign id
				String campaignTag = campaign.getCampaignId() + "/" + CustomConfig.getShipToCountryCode().toLowerCase(Locale.ROOT);

				// For campaign id abc and ship-to country US the candidate is abc/us; if the facet
				// tags lack it but contain abc, the tag becomes abc, otherwise the campaign is
				// dropped.
				if (!tags.contains(campaignTag)) {
					if (tags.contains(campaign.getCampaignId())) {
						campaignTag = campaign.getCampaignId();
					} else {
						continue;
					}
				}
				ibsCampaigns.add(new IbsCampaign(campaign.getName().value, tagName, campaignTag, false));
			}

			// String.compareTo is case-sensitive, so a name such as Zeta sorts before alpha.
			Collections.sort(ibsCampaigns, (o1, o2) -> compareByDisplayName(o1, o2));

			return ibsCampaigns;

		} catch (ExecutionException | InterruptedException | NullPointerException e) {
			Log.d(TAG, "Exception", e);
		}

		return Collections.emptyList();
	}

	private static int compareByDisplayName(IbsCampaign t1, IbsCampaign t2) {
		return t1.getDisplayName().compareTo(t2.getDisplayName());
	}

	private Date parseLiveTime(String liveTime){
		// A new formatter on each call keeps SimpleDateFormat from being shared across threads;
		// times are read as UTC with millisecond precision.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = null;
		if (liveTime != null && !TextUtils.isEmpty(liveTime)) {
			try {
				date = dateFormat.parse(liveTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
}
