package com.valvilio.shopping.search.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.CustomConfig;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.search.CategoryLoadService;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import jp.co.valvilio.api.globalmall.io.GMCategoryListRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;
import jp.co.valvilio.api.globalmall.model.GMLabel;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.MultiLang;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

/**
 * Singleton holding the loaded category tree, with lookups on it and
 * helpers to load it in the background.
 */
public enum CategoryTree {

    /**
     * Single enum constant, so the tree and adult ids are shared process-wide.
     */
    INSTANCE;

    public interface CategoryTreeListener {
        void onCategoryTreeLoaded();
    }

    /**
     * Stays null until setCategoryTree is called; isCategoryTreeLoaded only checks this reference.
     */
    public List<GMCategoryListResult> categoryTree;
    /**
     * Ids are held as decimal strings. This stays null until setAdultCategory runs with mall
     * restrictions present, so isAdultCategory returns false before that.
     */
    List<String> mAdultCategoryIds;

    public final List<GMCategoryListResult> getCategoryTree() {
        return categoryTree;
    }

    public final void setCategoryTree(List<GMCategoryListResult> categoryTree,
                                      CategoryTreeListener listener) {
        // The adult ids are rebuilt before the listener is notified, so a listener calling
        // isAdultCategory sees the new list.
        this.categoryTree = categoryTree;
        setAdultCategory();
        if (listener != null) {
            listener.onCategoryTreeLoaded();
        }
    }

    /**
     * Finds the parent category node for the specified child category id.
     *
     * @param childCategoryId rakuten category id of the child who's parent should be found
     * @return the category node reference of the parent found in the full category tree
     */
    public final GMCategoryListResult findParentCategory(int childCategoryId) {
        GMCategoryListResult foundCategory = null;
        // Id 0 stands for the root. The top-level list is wrapped in a synthetic root built from
        // RakutenCategory.createDefault(), so a top-level id returns that synthetic node as its
        // parent.
        if (childCategoryId != 0 && isCategoryTreeLoaded()) {
            RakutenCategory rootParent = RakutenCategory.createDefault();
            GMCategoryListResult parentCatResult = new GMCategoryListResult();
            // createDefault gives priority "1", so this parse cannot fail.
            parentCatResult.setPriority(Integer.parseInt(rootParent.getPriority()));
            parentCatResult.setName(new MultiLang(rootParent.getName()));
            parentCatResult.setChildren(categoryTree);
            foundCategory = findParentRecursive(childCategoryId, parentCatResult);
        }
        return foundCategory;
    }

    /**
     * Depth-first search where the first match wins. It returns the node whose child list holds
     * the id, or null when no branch contains it.
     */
    private static GMCategoryListResult findParentRecursive(int categoryId,
                                                          GMCategoryListResult currentCategory) {
        if (currentCategory == null || currentCategory.getChildren() == null) {
            return null;
        }

        for (GMCategoryListResult child : currentCategory.getChildren()) {
            if (child.getRakutenCategoryId() == categoryId) {
                return currentCategory;
            }
            GMCategoryListResult foundParent = findParentRecursive(categoryId, child);
            if (foundParent != null) {
                return foundParent;
            }
        }
        return null;
    }

    /**
     * Tells whether the category tree has been set
     *
     * @return true if the category tree is loaded
     */
    public final boolean isCategoryTreeLoaded() {
        return categoryTree != null;
    }

    /** Whether the id is the root of the tree ("0", all categories), which is no category itself. */
    public final boolean isRootCategory(String categoryId) {
        return android.text.TextUtils.isEmpty(categoryId) || "0".equals(categoryId);
    }

    /**
     * Returns a flag whether the specified category ID is an adult category or not
     *
     * @param categoryId the category id to be checked
     * @return whether the specified category ID is an adult category or not
     */
    public final boolean isAdultCategory(String categoryId) {
        if (mAdultCategoryIds != null) {
            return mAdultCategoryIds.contains(categoryId);
        }
        return false;
    }

    /**
     * Gets the depth of the category in the tree: -2 if the tree is not loaded,
     * 0 for the root, -1 if not found.
     */
    public final int getCategoryDepth(int candidate) {

        // Example: a top-level id gives 1, its child gives 2, and an unknown id gives -1.
        if (!isCategoryTreeLoaded()) {
            return -2;
        } else if (candidate == 0) {
            return 0;
        }
        return computeDepth(candidate, this.categoryTree);
    }

    private static int computeDepth(int candidate, final List<GMCategoryListResult> list) {

        if (list == null) {
            return -1;
        }
        for (GMCategoryListResult entry : list) {
            if (entry.getRakutenCategoryId() == candidate) {
                return 1;
            }
            // -1 is the not-found sentinel. Any other value is the depth below this entry, so this
            // level adds one.
            int childDepth = computeDepth(candidate, entry.getChildren());
            if (childDepth != -1) {
                return childDepth + 1;
            }
        }
        // not found.
        return -1;
    }

    /**
     * This gets the top-level category ancestor corresponding to a child
     * category provided.
     *
     * Given the specified category ID:
     * - If childCategory is valid and has ancestor, the top-level ancestor will be returned
     * - If childCategory is valid but is a top-level cat, itself will be returned
     * - If childCategory is not found in the tree, null will be returned
     *
     * @param childCategoryId the leaf category which one should start from to find ancestor
     * @return the top-level category corresponding to the childCategory provided
     */
    public final GMCategoryListResult getTopLevelCategory(final int childCategoryId) {
        if (!isCategoryTreeLoaded()) {
            return null;
        }
        // The path starts below the synthetic root, so index 0 is the top-level ancestor. For a
        // top-level id the path holds only that node.
        List<GMCategoryListResult> path = getCategoryPath(childCategoryId);
        if (path == null || path.isEmpty()) {
            return null;
        }
        return path.get(0);
    }

    /**
     * Gets the path from root to the specified category ID (including the
     * found category).
     *
     * @param candidateId the category to find in the tree
     * @return the complete path from root to the specified category ID
     */
    public final List<GMCategoryListResult> getCategoryPath(int candidateId) {
        // Returns null for id 0 or an unloaded tree, so getTopLevelCategory(0) is null.
        if (isCategoryTreeLoaded() && candidateId != 0) {
            RakutenCategory rootParent = RakutenCategory.createDefault();
            GMCategoryListResult parentCatResult = new GMCategoryListResult();
            parentCatResult.setPriority(Integer.parseInt(rootParent.getPriority()));
            parentCatResult.setName(new MultiLang(rootParent.getName()));
            parentCatResult.setChildren(categoryTree);
            return findPathTo(candidateId, parentCatResult);
        }
        return null;
    }

    /**
     * Finds the path to the specified category node from the start node provided
     * (the start node itself is not included).
     *
     * @param candidateId the category candidate to find
     * @param start    starting point to be retrieved
     * @return the path to the specified category node from the start node provided, or null if not found
     */
    public final List<GMCategoryListResult> findPathTo(int candidateId, GMCategoryListResult start) {
        // An empty child list counts as not found, the same as null.
        if (start == null || start.getChildren() == null || start.getChildren().isEmpty()) {
            return null;
        }

        for (GMCategoryListResult child : start.getChildren()) {
            if (child.getRakutenCategoryId() == candidateId) {
                List<GMCategoryListResult> foundPath = new ArrayList<>();
                foundPath.add(child);
                return foundPath;
            }
            List<GMCategoryListResult> foundPath = findPathTo(candidateId, child);

            if (foundPath != null) { // path found!
                // Prepending makes the list read from the top down. Example: a match found two
                // levels under a top-level node gives [top, middle, match].
                foundPath.add(0, child);
                return foundPath;
            }
        }
        return null;
    }

    /**
     * Gets a list of direct children of the specified category node
     *
     * @param rakutenCategoryId the parent category id
     * @return a list of direct children of the specified category node, if not found an empty list
     * is returned
     */
    public final List<GMCategoryListResult> getChildCategories(int rakutenCategoryId) {
        List<GMCategoryListResult> tempTree = this.categoryTree;
        if (!isCategoryTreeLoaded()) {
            return new ArrayList<>();
        } else if (rakutenCategoryId == 0) {
            // For id 0 the live tree list itself is returned; every other case returns a new list.
            return tempTree;
        }
        List<GMCategoryListResult> result = new ArrayList<>();
        // Iterative depth-first search; the first node with the id ends it. A match without
        // children, or no match at all, gives an empty list.
        Stack<List<GMCategoryListResult>> stack = new Stack<>();
        stack.push(tempTree);
        while (!stack.empty()) {
            List<GMCategoryListResult> entry = stack.pop();
            for (int idx = 0; idx < entry.size(); ++idx) {
                if (entry.get(idx).getRakutenCategoryId() == rakutenCategoryId) {
                    result.clear();
                    if (entry.get(idx).getChildren() != null) {
                        result.addAll(entry.get(idx).getChildren());
                    }
                    return result;
                } else {
                    List<GMCategoryListResult> children = entry.get(idx).getChildren();
                    if (children != null && children.size() > 0) {
                        stack.push(children);
                    }
                }
            }
        }
        return result;
    }

    /**
     * This traverses the full category tree and gets a list of standard category ids for adult category
     */
    public final void setAdultCategory() {

        final MallConfigManager mallConfigManager = MallConfigManager.INSTANCE;
        final GMMallConfig mMallConfig;
        mMallConfig = mallConfigManager.getMallConfig();
        // Without restrictions any previous adult id list is kept unchanged.
        if (mMallConfig.getRestrictions() != null) {
            GMLabel.Type adultLabelType = GMLabel.Type.TW_ADULT_ONLY;
            mAdultCategoryIds = new ArrayList<>();
            List<GMCategoryListResult> childCategoryTree = new ArrayList<>();

            // Adult ids come from labels of type TW_ADULT_ONLY.
            for (GMLabel label : mMallConfig.getRestrictions().getLabels()) {
                if (label.getType() != null && label.getType() == adultLabelType) {
                    mAdultCategoryIds.addAll(label.getRakutenCategoryIds());
                }
            }

            for (int i = 0; i < categoryTree.size(); i++) {
                for (int j = 0; j < mAdultCategoryIds.size(); j++) {
                    // Top-level ids are compared as decimal strings with the label ids. Only
                    // direct children of a matching top-level category are added below, not deeper
                    // descendants.
                    if (mAdultCategoryIds.get(j).equals(Integer.
                            toString(categoryTree.get(i).getRakutenCategoryId()))) {
                        if (categoryTree.get(i).getChildren() != null) {
                            childCategoryTree.addAll(categoryTree.get(i).getChildren());
                        }
                    }
                }
            }

            // Matching categories without children add nothing here.
            if (childCategoryTree != null && childCategoryTree.size() > 0) {
                for (int i = 0; i < childCategoryTree.size(); i++) {
                    mAdultCategoryIds.add(Integer.
                            toString(childCategoryTree.get(i).getRakutenCategoryId()));
                }
            }
        }
    }

    /**
     * Starts loading the category tree in the background for the given category.
     * The load is launched if the category is not found in the current tree,
     * or if it is found at a depth greater than 0.
     *
     * @param context context used to start the load service
     * @param currentCategory the current category
     */
    public final void startCategoryLoad(final Context context,
                                        final String currentCategory) {
        // With no context nothing is started.
        if (context == null) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                // This runs on the worker thread, so a non-numeric id throws there and not in the
                // caller.
                int categoryId = Integer.parseInt(currentCategory);
                GMCategoryListResult topLevelResult =
                        CategoryTree.INSTANCE.getTopLevelCategory(categoryId);
                // Null covers both an unloaded tree and an id missing from it, including 0.
                if (topLevelResult == null) {
                    launchCategoryLoad(categoryId);
                } else {
                    int categoryDepth = CategoryTree.INSTANCE.getCategoryDepth(categoryId);
                    if (categoryDepth > 0) {
                        launchCategoryLoad(categoryId);
                    }
                }
            }

            private void launchCategoryLoad(final int id) {
                Intent serviceIntent = new Intent(context, CategoryLoadService.class);
                // The id travels under the extra key "category_id".
                serviceIntent.putExtra("category_id", id);
                CategoryLoadService.enqueueCategoryLoad(context, serviceIntent);
            }
        }.start();
    }

    /**
     * Fetches the category tree under the rootId specified; blocks until the request completes
     *
     * @param rootId ID of the root from which to fetch the categories
     */
    public static GMCategoryListResult fetchCategory(final int rootId) {

        // Blocks the calling thread until Volley delivers the result. Calling it on the main
        // thread would wait forever, because Volley delivers responses there.
        GMUtils.checkMarket();
        String shipToCountry = CustomConfig.getShipToCountryCode();
        RequestFuture<List<GMCategoryListResult>> categoryFuture = RequestFuture.newFuture();
        GMCategoryListRequest.Builder builder =
                new GMCategoryListRequest.Builder(MallConfigManager.INSTANCE.getMallConfig().
                        getMallId(),
                        shipToCountry,
                        RGMUtils.getDeviceLanguage(),
                        rootId);
        builder.depth = 2;
        builder.ancestorIncluded = true;
        GMCategoryListRequest request = builder.buildRequest(categoryFuture, categoryFuture);
        RaeBaseRequest<List<GMCategoryListResult>> aeRequest =
                request.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(request.getUrl())));

        App.get().getQueue().add(aeRequest);
        List<GMCategoryListResult> allCategories = null;
        try {
            // No timeout is set. Interruption and request errors are swallowed and end as a null
            // result.
            allCategories = categoryFuture.get();
        } catch (InterruptedException | ExecutionException ignore) {
        }

        // Only the first node of the response is returned. An empty or failed response gives null.
        return (allCategories == null || allCategories.size() == 0) ? null : allCategories.get(0);
    }
}
