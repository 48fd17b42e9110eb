/*
 * Loads category data in the background, merges it into the shared CategoryTree, and reports the
 * outcome through local broadcasts. onHandleWork reads the id, answers the optional ResultReceiver
 * at once and starts an asynchronous fetch. On success, id 0 replaces the whole tree; any other id
 * has its fetched children attached to a node already in the tree. Listeners react to the
 * "category_updated", "category_unavailable" and "category_not_found" actions sent by
 * broadcastStatus.
 */
package com.valvilio.shopping.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valvilio.shopping.App
import com.valvilio.shopping.common.async.BaseAsyncRequest
import jp.co.valvilio.api.globalmall.model.category.MallCategory

class CategoryJobService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // A missing extra yields 0, which requests the whole tree.
        val categoryId = intent.getIntExtra("category_id", 0)

        val categoryReceiver = intent.getParcelableExtra<ResultReceiver>("category_receiver")

        // The receiver only gets an empty Bundle; no data is passed back.
        categoryReceiver?.send(0, Bundle())

        fetchCategoryList(CategoryListServiceImpl(), categoryId)
    }

    private fun fetchCategoryList(categoryList: CategoryListServiceImpl, categoryId: Int) {
        BaseAsyncRequest().performRequest<List<MallCategory>>({
            categoryList.fetchCategories(categoryId, 3, false)
        }, {
            // Id 0 with a non-empty result rebuilds the tree; an empty result falls through to the
            // path lookup below.
            if (categoryId == 0 && it.isNotEmpty()) {
                CategoryTree.setCategoryTree(it.toList())
                broadcastStatus("category_updated")
                return@performRequest
            }

            var node = CategoryTree.getCategoryPath(categoryId.toString())
            var notify = false

            // An empty path means the id is not in the tree yet, so the category is fetched on its
            // own.
            if (node.isEmpty()) {
                var category = categoryList.fetchCategory(categoryId)

                if (category != null) {
                    var subCategories: List<MallCategory>? = null
                    var nodes: List<MallCategory>

                    // Walk down the first children until the tree can take the fetched children.
                    do {
                        val catId = category?.rakutenCategoryId!!

                        nodes = CategoryTree.getCategoryPath(catId.toString())
                        if (nodes.isNotEmpty()) {
                            subCategories = category.children
                            if (subCategories.isNotEmpty()) {
                                category = subCategories[0]
                                node = CategoryTree.getCategoryPath(category.rakutenCategoryId.toString())
                                // The walk stops when the first child's path is no longer than its
                                // parent's path. The children are then attached at the parent's
                                // depth index; for example, a parent at depth 2 receives them at
                                // nodes[1].
                                if (node.size <= nodes.size) {
                                    val depth = CategoryTree.getCategoryDepth(catId.toString())
                                    nodes[depth - 1].children = subCategories
                                    notify = true
                                    break
                                }
                            }
                        }
                    } while (!subCategories.isNullOrEmpty())

                    if (nodes.size > 3) {
                        var idx = nodes.size - 1
                        // Walks up from the deepest node in steps of two and stops before index 3;
                        // for example, a path of 6 nodes calls setCategoryChildren for indices 5
                        // and 3.
                        while (idx >= 3) {
                            val tempCategoryList = nodes[idx]
                            categoryList.setCategoryChildren(tempCategoryList.rakutenCategoryId)
                            idx -= 2
                        }
                    }
                } else {
                    broadcastStatus("category_unavailable")
                }
            } else {
                // The id is already in the tree, so the first fetched category's children replace
                // those of the last node on its path.
                val category = node[node.size - 1]
                if (it.isNotEmpty()) {
                    category.children = it[0].children
                    notify = true
                }
            }

            if (notify) {
                broadcastStatus("category_updated")
            }
        }, {
            // Only 400 and 404 produce a broadcast; any other failure sends none.
            if (it.statusCode == 404 || it.statusCode == 400) {
                broadcastStatus("category_not_found")
            }
        })
    }

    companion object {
        fun enqueue(context: Context, intent: Intent) {
            // 1000 is the job id that JobIntentService uses for this service's work queue.
            enqueueWork(context, CategoryJobService::class.java, 1000, intent)
        }

        fun broadcastStatus(status : String) {
            Intent(status).let {
                // The action string alone carries the status; the intent has no extras.
                LocalBroadcastManager.getInstance(App.get().appContext).sendBroadcast(it)
            }
        }
    }
}
