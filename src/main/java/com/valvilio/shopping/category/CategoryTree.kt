package com.valvilio.shopping.category

import android.content.Context
import android.content.Intent
import jp.co.valvilio.api.globalmall.model.MultiLang
import jp.co.valvilio.api.globalmall.model.category.MallCategory
import java.util.Stack

/**
 * Holds a singleton representation of category tree.
 */
object CategoryTree {

    // Root node of category tree
    private var categoryTree: MallCategory? = null

    /**
     * Checks loading status of category tree.
     *
     * @return `true` if the tree is loaded.
     */
    val isLoaded: Boolean
        get() = categoryTree != null && categoryTree!!.hasChildren()

    /**
     * Sets the tree
     * @param mallCategoryTree top nodes in current category tree.
     */
    fun setCategoryTree(mallCategoryTree: List<MallCategory>) {
        // The root always comes from RakutenCategory.rootCategory, so its id is "0" and its
        // priority is "1", and both parse as Int. If the given list is empty, the root has no
        // children and isLoaded stays false.
        val (categoryId, name, priority) = RakutenCategory.rootCategory
        this.categoryTree = MallCategory(
            categoryId!!.toInt(),
            MultiLang(name),
            priority!!.toInt(),
            mallCategoryTree,
            ArrayList()
        )
    }

    /**
     * Finds category with given [categoryId] on current tree, and returns the first node of its path,
     * which is the top level category containing it.
     * @param categoryId id to be found
     * @return found [MallCategory] node
     */
    fun findCategory(categoryId: String): MallCategory? {
        // This returns the top-level ancestor on the path, not the node whose id matches. If
        // categoryId is the direct child of the root, both are the same node.
        return if (isLoaded) {
            val list = getCategoryPath(categoryId)
            if (list.isNotEmpty()) {
                list[0]
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Starts [CategoryJobService] for the given category on a background thread.
     *
     * @param context    context used to start the job; nothing happens if it is null
     * @param categoryId category id to be fetched
     */
    fun fetchCategoryInfo(context: Context?, categoryId: String) {
        // A null context returns here, before any thread is created.
        val context = context ?: return

        object : Thread() {
            override fun run() {
                // check for category existence
                val mallCategory = findCategory(categoryId)
                // This branch also runs when the tree is not loaded or the id is "0", because both
                // give an empty path. categoryId must parse as an Int, or toInt throws on this
                // worker thread.
                if (mallCategory == null) {
                    startCategoryJob(categoryId.toInt())
                } else {
                    when {
                        // Depth counts down from the root, which is 0. A top-level category is
                        // depth 1.
                        getCategoryDepth(categoryId) > 0 -> {
                            // start the job if this category is below the root
                            startCategoryJob(categoryId.toInt())
                        }
                        else -> {
                           // nothing
                        }
                    }
                }
            }

            // start the job
            private fun startCategoryJob(categoryId: Int) {
                val intent = Intent(context, CategoryJobService::class.java)
                intent.putExtra("category_id", categoryId)
                CategoryJobService.enqueue(context, intent)
            }
        }.start()
    }

    /**
     * Looks up the given category path segments from the last one down to the second one, and
     * returns the path on the tree to the first segment that is found.
     *
     * @return path of [MallCategory] items, or an empty list if no segment is found
     */
    fun findChildrenByPath(segments: List<String>?): List<MallCategory> {
        if (isLoaded && segments != null && segments.isNotEmpty()) {
            // The loop runs from the last segment back to index 1, so the most specific segment is
            // tried first and segment 0 is never looked up. For ["x", "a", "b"], "b" is tried,
            // then "a".
            for (i in segments.size - 1 downTo 1) {
                val result = findPathTo(segments[i], categoryTree)
                if (result.isNotEmpty()) {
                    return result
                }
            }
        }
        return emptyList()
    }

    /**
     * Traverses the tree and returns the depth of given [categoryId].
     * @param categoryId category id to find the depth
     * @return depth level of a category on current tree, -1 if not found, -2 if the tree is not loaded.
     */
    fun getCategoryDepth(categoryId: String): Int {
        // -2 lets callers tell "tree not loaded" apart from -1, which means "not found".
        if (!isLoaded) {
            return -2
        }
        // Root is level 0
        return if ("0" == categoryId) {
            0
        } else depthOf(categoryId, categoryTree)
    }

    // Recursively finds the depth of given categoryId
    private fun depthOf(categoryId: String, category: MallCategory?): Int {
        // A null node or null children count as not found.
        val children: List<MallCategory>? = category?.children ?: return -1
        for (mallCategory in children!!) {
            if (categoryId == mallCategory.getId()) {
                return 1
            }
            // The search is depth-first, so if an id appears twice, the first match in tree order
            // decides the depth.
            val result = depthOf(categoryId, mallCategory)
            if (result != -1) {
                return result + 1
            }
        }
        return -1
    }

    /**
     * Traverse the tree and finds the parent of given [categoryId]
     * @param categoryId category id to find its parent
     * @return parent of given [categoryId].
     */
    fun findParentCategory(categoryId: String): MallCategory? {
        // An empty id gives null. For a top-level category, the parent returned is the synthetic
        // root node.
        return if (categoryId.isNotEmpty() && isLoaded) {
            findParentIn(categoryId, categoryTree)
        } else {
            null
        }
    }

    private fun findParentIn(categoryId: String, category: MallCategory?): MallCategory? {
        val children: List<MallCategory>? = category?.children ?: return null
        for (mallCategory in children!!) {
            if (categoryId == mallCategory.getId()) {
                return category
            }
            val result = findParentIn(categoryId, mallCategory)
            if (null != result) {
                return result
            }
        }
        return null
    }

    /**
     * Traverse the tree for [categoryId], and returns immediate children of the node with
     * given [categoryId]
     * @param categoryId category id to find it's children
     * @return children of given [categoryId]
     */
    fun getChildCategories(categoryId: String): List<MallCategory> {
        if (!isLoaded) {
            return ArrayList()
        }
        val children: List<MallCategory>? = categoryTree?.children
        // An empty id or "0" returns a copy of the top-level list, so callers cannot change the
        // tree through it.
        if (categoryId.isEmpty() || "0" == categoryId) {
            return if (children != null) ArrayList(children) else ArrayList()
        }

        val result = ArrayList<MallCategory>()
        // The search uses a stack, so siblings are visited last-first. Each match replaces the
        // previous result, so with duplicate ids the last node visited wins. Children of a
        // matching node are not searched.
        val stack = Stack<List<MallCategory>?>()
        stack.push(children)
        while (!stack.empty()) {
            val mallCategories = stack.pop()!!
            val count = mallCategories.size
            for (i in 0 until count) {
                val categories = mallCategories[i].children
                if (categoryId == mallCategories[i].getId()) {
                    result.clear()
                    result.addAll(categories!!)
                } else {
                    stack.push(categories)
                }
            }
        }

        return result
    }

    /**
     * Traverses the tree for given [categoryId], and creates the path from the top level category down to [categoryId].
     * @param categoryId category id to find its path
     * @return path of given [categoryId] as a list
     */
    fun getCategoryPath(categoryId: String): MutableList<MallCategory> {
        val result = mutableListOf<MallCategory>()
        // The result never includes the synthetic root. It starts at a top-level category, and it
        // is empty for "0" or when the tree is not loaded.
        return if (isLoaded && "0" != categoryId) {
            findPathTo(categoryId, categoryTree)
        } else result
    }

    // Find path from node to categoryId
    private fun findPathTo(categoryId: String, category: MallCategory?): MutableList<MallCategory> {
        val result = mutableListOf<MallCategory>()
        val children = category?.children
        if (children?.isNotEmpty() == true) {
            for (mallCategory in children) {
                // A node with an empty id is skipped, and so is its whole subtree.
                if (mallCategory.getId().isNotEmpty()) {
                    if (mallCategory.getId() == categoryId) {
                        result.add(mallCategory)
                        return result
                    } else {
                        val temp = findPathTo(categoryId, mallCategory)
                        if (temp.isNotEmpty()) {
                            // Ancestors are prepended as the recursion unwinds, so the list runs
                            // from the top level to the target. For A > B > C, the path to C is
                            // [A, B, C].
                            temp.add(0, mallCategory)
                            return temp
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Checks for availability a of given [categoryId] on tree
     * @param categoryId category id to be checked
     * @return true if [categoryId] exists on tree, false otherwise
     */
    fun hasCategory(categoryId: String): Boolean = ("0" == categoryId
            || getCategoryPath(categoryId).isNotEmpty())
}
