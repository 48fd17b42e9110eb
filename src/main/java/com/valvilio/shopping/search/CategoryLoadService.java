/*
 * Background job that fetches category nodes three levels deep and merges them into the shared
 * CategoryTree. Callers enqueue an intent with a "category_id". Id 0 replaces the whole tree. Any
 * other id attaches fetched children to the matching node, or walks down from a separately fetched
 * node until it meets the known tree, then fires extra asynchronous requests for deeper nodes.
 * Changes are announced by a local "category_tree_updated" broadcast and failed blocking fetches
 * by "category_tree_error_occurred". An optional ResultReceiver gets code 0 when the work ends.
 */
package com.valvilio.shopping.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.JobIntentService;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.CustomConfig;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.search.model.CategoryTree;

import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.co.valvilio.api.globalmall.io.GMCategoryListRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

/**
 * A service for performing background fetching of category tree nodes.
 */
public class CategoryLoadService extends JobIntentService {

    private static final String TAG = "CategoryLoadService";

    /** Current shipping destination country code */
    private String shipToCountryCode = "";

    public static void enqueueCategoryLoad(final Context context, final Intent workIntent) {
        // Every load uses job id 1000, so all enqueued loads go through this one JobIntentService
        // queue and are handled one at a time.
        enqueueWork(context, CategoryLoadService.class, 1000, workIntent);

    }

    @Override
    protected void onHandleWork(final Intent intent) {
        // A missing extra gives -1, which takes the non-root branch below.
        final int nextCategoryId = intent.getIntExtra("category_id", -1);

        GMUtils.prepare();

        shipToCountryCode = CustomConfig.getShipToCountryCode();

        final ResultReceiver res;
        if (intent.hasExtra("category_result_receiver")) {
            res = intent.getParcelableExtra("category_result_receiver");
        } else {
            res = null;
        }

        // Starts true; the branches below set it to false when nothing was attached, which skips
        // the final broadcast.
        boolean updated = true;
        // Blocks this worker thread until a response or failure arrives; null means the fetch
        // failed.
        List<GMCategoryListResult> children = fetchCategories(shipToCountryCode, nextCategoryId);

        // A root load replaces the whole tree with the fetched list. A failed root fetch, with
        // null children, falls through to the lookup branch with id 0.
        if (nextCategoryId == 0 && children != null) {
            CategoryTree.INSTANCE.setCategoryTree(children, null);
            notifyCategoryTreeUpdated();
        } else {
            getApplicationContext();
            // For an id already in the tree, the first fetched element is treated as the requested
            // node, and its children replace those of the last node on the existing path.
            List<GMCategoryListResult> path = CategoryTree.INSTANCE.getCategoryPath(
                    nextCategoryId);
            if (path != null && !path.isEmpty()) {
                GMCategoryListResult currentNode = path.get(path.size() - 1);
                if (children != null && children.size() > 0) {
                    currentNode.setChildren(children.get(0).getChildren());
                } else {
                    updated = false;
                }
            } else {
                List<GMCategoryListResult> currentNodePath = null;
                List<GMCategoryListResult> parentList;
                // For an id not in the tree, CategoryTree.fetchCategory supplies a starting node,
                // and the loop walks its first-child chain until the children can be attached.
                GMCategoryListResult currentNode = CategoryTree.fetchCategory(nextCategoryId);
                if (currentNode != null) {
                    // descend one level at a time until the children can be attached to a known path
                    while (true) {
                        final int parentId = currentNode.getRakutenCategoryId();
                        getApplicationContext();
                        parentList = CategoryTree.INSTANCE.getCategoryPath(
                                parentId);
                        if (parentList != null && parentList.size() > 0) {
                            currentNodePath = currentNode.getChildren();
                            if (currentNodePath != null && currentNodePath.size() > 0) {
                                currentNode = currentNodePath.get(0);
                                getApplicationContext();
                                final List<GMCategoryListResult> currentNodeList =
                                        CategoryTree.INSTANCE.getCategoryPath(currentNode.getRakutenCategoryId());
                                // The walk stops when the first child has no path or its path is
                                // no longer than the parent's. The node at index depth-1 of the
                                // parent's path then takes the whole child list; for depth 3 that
                                // is the element at index 2.
                                if (currentNodeList == null
                                        || currentNodeList.size() <= parentList.size()) {
                                    // assign currentNodePath to its parent
                                    parentList.get(
                                            CategoryTree.INSTANCE.getCategoryDepth(parentId)
                                                    - 1).setChildren(currentNodePath);
                                    break;
                                }
                            }
                        }
                        if (currentNodePath == null || currentNodePath.size() <= 0) {
                            // no children to descend into, so no path found
                            updated = false;
                            break;
                        }
                    }

                    // Parent paths longer than 3 trigger follow-up fetches, using the parentList
                    // left by the loop's last pass.
                    if (parentList != null && parentList.size() > 3) {
                        // start at end of path and request every second node up to index 3
                        for (int i = parentList.size() - 1; i >= 3; i -= 2) {
                            // Example: a path of 8 nodes requests indexes 7, 5 and 3, while a path
                            // of 4 requests only index 3.
                            final int rakutenCategoryId = parentList.get(i).getRakutenCategoryId();
                            final GMCategoryListRequest.Builder categoryListBuilder = new GMCategoryListRequest.Builder(
                                    GMUtils.getCurrentMarketPlaceID(),
                                    shipToCountryCode,
                                    RGMUtils.getDeviceLanguage(),
                                    rakutenCategoryId
                            );
                            categoryListBuilder.depth = 3;
                            // These requests run asynchronously. Each success looks its node up
                            // again by id, gives it the first result's children, and broadcasts
                            // its own update.
                            GMCategoryListRequest newRequest = categoryListBuilder.buildRequest(new Response.Listener() {
                                @Override
                                public void onResponse(final Object response) {
                                    List<GMCategoryListResult> newChildren = (List<GMCategoryListResult>)response;
                                    getApplicationContext();
                                    List<GMCategoryListResult> newChildrenPath = CategoryTree.INSTANCE.getCategoryPath(rakutenCategoryId);
                                    // Skipped when the id no longer resolves to a path or the
                                    // response is empty.
                                    if (newChildrenPath != null && newChildrenPath.size() > 0
                                            && newChildren != null && newChildren.size() > 0) {
                                        GMCategoryListResult newChildrenPathNode = newChildrenPath.get(newChildrenPath.size() - 1);
                                        newChildrenPathNode.setChildren(newChildren.get(0).getChildren());
                                        notifyCategoryTreeUpdated();
                                    }
                                }
                            }, null);
                            // The auth token is chosen from the request's own URL before the
                            // request is queued.
                            final RaeBaseRequest<?> routedRequest = newRequest.withAuthToken(
                                    RaeDatacenter.getAuthTokenForUri(Uri.parse(newRequest.getUrl())));
                            App.get().getQueue().add(routedRequest);
                        }
                    }
                } else {
                    updated = false;
                }
            }

            // One broadcast covers the synchronous changes; the follow-up requests above broadcast
            // again as each one finishes.
            if (updated) {
                notifyCategoryTreeUpdated();
            }
        }

        // The receiver gets code 0 with "done" even when the fetch failed or nothing was updated.
        if (res != null) {
            final Bundle b = new Bundle();
            b.putString("category_result_send", "done");
            res.send(0, b);
        }
    }

    /**
     * RequestFuture serves as both the success and the error listener, and get() waits for it.
     * Because of that, this must run off the main thread, as onHandleWork does.
     */
    private List<GMCategoryListResult> fetchCategories(String shipToCountryCode, int nextCategoryId) {
        RequestFuture<List<GMCategoryListResult>> future = RequestFuture.newFuture();

        GMCategoryListRequest.Builder categoryListBuilder = new GMCategoryListRequest.Builder(
                GMUtils.getCurrentMarketPlaceID(),
                shipToCountryCode,
                RGMUtils.getDeviceLanguage(),
                nextCategoryId
        );
        // Three levels per request, the same depth the follow-up requests in onHandleWork use.
        categoryListBuilder.depth = 3;

        GMCategoryListRequest rae = categoryListBuilder.buildRequest(future, future);
        final RaeBaseRequest<List<GMCategoryListResult>> routedRequest = rae.withAuthToken(
                RaeDatacenter.getAuthTokenForUri(Uri.parse(rae.getUrl())));
        App.get().getQueue().add(routedRequest);

        List<GMCategoryListResult> children = null;

        try {
            children = future.get();
        } catch (InterruptedException | ExecutionException e) {
            // A failure is wrapped in a VolleyError and broadcast locally, and the caller only
            // sees null.
            VolleyError err = new VolleyError(e);
            final Intent errorIntent = new Intent("category_tree_error_occurred");
            errorIntent.putExtra("category_exception", err);

            LocalBroadcastManager.getInstance(this).sendBroadcast(errorIntent);
        }
        return children;
    }

    /**
     * Signal completion of category tree update
     */
    final void notifyCategoryTreeUpdated() {
        // BaseSearchActivity listens for this action while resumed and refreshes its category
        // label.
        final Intent intent = new Intent("category_tree_updated");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
