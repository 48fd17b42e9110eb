/*
 * Keeps the app's shop category tree in a single enum instance and answers lookups on it.
 * setCategoryTree stores the list in memory and saves it as JSON in the mall config preferences.
 * Most queries first check hasCategoryTree and treat the id "0" as the root above the top-level
 * list. getCategoryPath and compareCategories wrap the list under a temporary root node built from
 * ShopCategory.createDefault and walk it with findPath. findDepth, findParentCategory and
 * getChildrenOf search the nodes directly.
 */
package com.valvilio.shopping.shop.search.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvilio.shopping.common.GMUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import jp.co.valvilio.api.globalmall.model.GMShopCategory;

public enum ShopCategoryTree {
    INSTANCE;

    private static final Comparator<GMShopCategory> noOpComparator = new Comparator<GMShopCategory>() {
        @Override
        public int compare(GMShopCategory lhs, GMShopCategory rhs) {
            return 0;
        }
    };
    /**
     * Top-level categories. This is null until setCategoryTree is called, which is exactly what
     * hasCategoryTree tests.
     */
    public List<GMShopCategory> categories;

    public final void setCategoryTree(List<GMShopCategory> categoryTree, Context context) {
        this.categories = categoryTree;
        SharedPreferences.Editor edit = GMUtils.getMallConfigPrefs(context).edit();
        edit.putString("shop_category_tree", new Gson().toJson(categoryTree));
        // apply writes the preferences in the background, so the in-memory list is current before
        // the saved copy is.
        edit.apply();
    }

    /**
     * Depth-first search below the given node, returning the node whose direct child has the id.
     * The given node itself is never matched, and null means no child anywhere below it has the
     * id.
     */
    public static GMShopCategory findParentCategory(String shopCategoryId, GMShopCategory category) {
        if (category == null || category.getChildren() == null) {
            return null;
        }
        for (GMShopCategory child : category.getChildren()) {
            if (TextUtils.equals(child.getShopCategoryId(), shopCategoryId)) {
                return category;
            }
            GMShopCategory foundCategory = findParentCategory(shopCategoryId, child);
            if (foundCategory != null) {
                return foundCategory;
            }
        }
        return null;
    }

    public final boolean hasCategoryTree() {
        return this.categories != null;
    }

    // -2 when no tree is loaded, 0 for the root id "0", -1 when the id is not found
    public final int getCategoryDepth(String shopCategoryId) {
        if (!hasCategoryTree()) {
            return -2;
        }
        if (TextUtils.equals(shopCategoryId, "0")) {
            return 0;
        }
        return findDepth(shopCategoryId, this.categories);
    }

    /**
     * Counts from 1 at the top-level list, and each level adds one on the way back up. For a tree
     * A > B > C, C's id gives 1 + 1 + 1 = 3. A result of -1 means the id is not in this branch.
     */
    private static int findDepth(String shopCategoryId, List<GMShopCategory> categories) {
        if (categories == null) {
            return -1;
        }
        for (GMShopCategory category : categories) {
            if (TextUtils.equals(category.getShopCategoryId(), shopCategoryId)) {
                return 1;
            }
            int childDepth = findDepth(shopCategoryId, category.getChildren());
            if (childDepth != -1) {
                return childDepth + 1;
            }
        }
        return -1;
    }

    public final List<GMShopCategory> getCategoryPath(Context context, String shopCategoryId) {
        List<GMShopCategory> path = new ArrayList<>(0);
        if (!hasCategoryTree() || shopCategoryId.equals("0")) {
            return path;
        }
        ShopCategory defaultCategory = ShopCategory.createDefault(context);
        GMShopCategory root = new GMShopCategory();
        // createDefault leaves priority at "1", so the root parses to 1. The root itself never
        // enters the path, because findPath only adds children.
        root.setPriority(Integer.parseInt(defaultCategory.getPriority()));
        root.setName(new HashMap<>());
        root.getName().put("value", defaultCategory.getName());
        root.setChildren(this.categories);
        return findPath(shopCategoryId, root);
    }

    /**
     * Returns the nodes from the top level down to the match, or an empty list. Children with an
     * empty getRakutenCategoryId are skipped together with their whole subtree, so ids under them
     * are not found.
     */
    private List<GMShopCategory> findPath(String shopCategoryId, GMShopCategory category) {
        List<GMShopCategory> path = new ArrayList<>(0);
        if (category == null || category.getChildren() == null || category.getChildren().isEmpty()) {
            return path;
        }
        for (GMShopCategory child : category.getChildren()) {
            if (!TextUtils.isEmpty(child.getRakutenCategoryId())) {
                if (child.getShopCategoryId().equals(shopCategoryId)) {
                    path.add(child);
                    break;
                }
                path = findPath(shopCategoryId, child);
                if (!path.isEmpty()) {
                    // Each level prepends its own node as the recursion unwinds, which gives
                    // top-down order.
                    path.add(0, child);
                    break;
                }
            }
        }
        return path;
    }

    public final List<GMShopCategory> getChildrenOf(String shopCategoryId) {
        List<GMShopCategory> categories = this.categories;
        if (!hasCategoryTree()) {
            return new ArrayList<>();
        }
        if (TextUtils.isEmpty(shopCategoryId) || TextUtils.equals(shopCategoryId, "0")) {
            // Returns the stored top-level list itself, so a caller that edits it changes the tree
            // held here.
            return categories;
        }
        List<GMShopCategory> children = new ArrayList<>();
        Stack<List<GMShopCategory>> categoryStack = new Stack<>();
        categoryStack.push(categories);
        while (!categoryStack.empty()) {
            List<GMShopCategory> currentList = categoryStack.pop();
            // Iterative search using a stack. A matching node's children replace the result, and a
            // matching node's own subtree is not pushed. The rest of the tree is still walked, so
            // if an id appears twice, the last match popped wins.
            for (int i = 0; i < currentList.size(); i++) {
                if (TextUtils.equals(currentList.get(i).getShopCategoryId(), shopCategoryId)) {
                    children.clear();
                    if (currentList.get(i).getChildren() != null) {
                        children.addAll(currentList.get(i).getChildren());
                    }
                } else if (currentList.get(i).getChildren() != null) {
                    categoryStack.push(currentList.get(i).getChildren());
                }
            }
        }
        return children;
    }

    public final int compareCategories(Context context, String firstCategoryId, String secondCategoryId) {
        ShopCategory defaultCategory = ShopCategory.createDefault(context);
        GMShopCategory root = new GMShopCategory();
        root.setPriority(Integer.parseInt(defaultCategory.getPriority()));
        root.setName(new HashMap<>());
        root.getName().put("value", defaultCategory.getName());
        root.setChildren(this.categories);
        List<GMShopCategory> pathA = findPath(firstCategoryId, root);
        List<GMShopCategory> pathB = findPath(secondCategoryId, root);
        // Compares priorities level by level along both paths, and the first differing level
        // decides, with the higher priority giving 1. When the shared levels are equal, the longer
        // path (the deeper category) gives -1, so a child sorts before its ancestor.
        for (int i = 0; i < Math.min(pathA.size(), pathB.size()); i++) {
            int priorityA = pathA.get(i).getPriority();
            int priorityB = pathB.get(i).getPriority();
            if (priorityA - priorityB > 0) {
                return 1;
            }
            if (priorityA - priorityB < 0) {
                return -1;
            }
        }
        if (pathA.size() > pathB.size()) {
            return -1;
        }
        if (pathA.size() < pathB.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * True as soon as one category is not hidden. A null or empty list gives false.
     */
    public static boolean hasUnselectedCategory(List<GMShopCategory> categories) {
        if (categories == null || categories.isEmpty()) {
            return false;
        }
        for (GMShopCategory category : categories) {
            if (!category.isHidden) {
                return true;
            }
        }
        return false;
    }
}
