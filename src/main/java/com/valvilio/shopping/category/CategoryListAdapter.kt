/*
 * Feeds a RecyclerView with a category picker made of up to four row kinds in a fixed order:
 * optional parent rows, one "all" header row, the displayed child categories and an optional
 * footer. getItemViewType, getItemCount, getCategoryAt and toDataIndex all share the same position
 * arithmetic built on hasParentItems, hasAllItem and hasRankingFooter, so a change to one layout
 * rule must be mirrored in all of them. The child list is filtered by facet counts at construction
 * and again on every setCategories call. Each nested ViewHolder wires its row's data binding to a
 * small view model and routes clicks to the shared CategoryListViewModel.
 */
package com.valvilio.shopping.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.databinding.HeaderCategoryParentBinding
import com.valvilio.shopping.databinding.HeaderCategoryRankingBinding
import com.valvilio.shopping.databinding.HeaderCategorySearchBinding
import com.valvilio.shopping.databinding.ListItemCategoryBinding
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.category.MallCategory

/**
 * type decides which optional rows exist and which header holder is used: parent rows only for a
 * non-null, non-ranking type, a footer only for search or shop types; facetIndex selects the level
 * of categoryCount used for filtering and binding.
 */
class CategoryListAdapter(
    private val viewModel: CategoryListViewModel,
    private val parentCategories: List<MallCategory>,
    private val childCategories: List<MallCategory>,
    private val type: RakutenCategory.Type?,
    private val rankingCategory: RakutenCategory?,
    private val currentCategory: RakutenCategory?,
    private val categoryCount: CategoryCount,
    private val facetIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as a copy of childCategories and is replaced, never mutated in place, by
     * setCategories and applyFacetFilter; every category row position indexes into it.
     */
    private var displayedCategories: List<MallCategory> = childCategories.toMutableList()

    /**
     * Must stay below the displayedCategories declaration, because Kotlin runs property
     * initialisers and init blocks top to bottom.
     */
    init {
        applyFacetFilter()
    }

    /**
     * The footer reuses the ranking header layout, and the header type picks a ranking or search
     * holder from type, which is fixed for the adapter's lifetime, so one view type id covers both
     * header variants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        return when (itemType) {
            ITEM_TYPE_CATEGORY -> {
                val view = LayoutInflater.from(ctx)
                    .inflate(R.layout.list_item_category, parent, false)
                CategoryViewHolder(ctx, view, viewModel)
            }
            ITEM_TYPE_FOOTER -> {
                val view = LayoutInflater.from(ctx)
                    .inflate(R.layout.header_category_ranking, parent, false)
                FooterViewHolder(ctx, view, viewModel)
            }
            ITEM_TYPE_HEADER -> {
                if (type?.isRanking == true) {
                    val view = LayoutInflater.from(ctx)
                        .inflate(R.layout.header_category_ranking, parent, false)
                    RankingViewHolder(ctx, view, viewModel)
                } else {
                    val view = LayoutInflater.from(ctx)
                        .inflate(R.layout.header_category_search, parent, false)
                    SearchViewHolder(ctx, view)
                }
            }
            ITEM_TYPE_PARENT_LEVEL -> {
                val view = LayoutInflater.from(ctx)
                    .inflate(R.layout.header_category_parent, parent, false)
                ParentViewHolder(ctx, view, viewModel, type)
            }
            else -> throw IllegalArgumentException("Invalid item type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ParentViewHolder -> {
                // buildParentCategories returns as many rows as parentCategories has, so a parent
                // position, which lies in 0 until parentCategories.size, indexes it directly; the
                // list is rebuilt on each bind.
                val parents = buildParentCategories(parentCategories)
                holder.bind(parents[position], currentCategory, position, parents.size)
            }
            is RankingViewHolder -> holder.bind(rankingCategory)
            is SearchViewHolder -> holder.bind(rankingCategory, findRakutenCategory(displayedCategories), facetIndex)
            is CategoryViewHolder -> {
                // A CategoryViewHolder is bound only at positions whose view type is category,
                // where getCategoryAt returns an item.
                val category = getCategoryAt(position)
                if (category != null) {
                    holder.bind(type, category, currentCategory, categoryCount, facetIndex, position)
                }
            }
            is FooterViewHolder -> holder.bind(
                rankingCategory, currentCategory,
                findRakutenCategory(displayedCategories), categoryCount, facetIndex, position
            )
        }
    }

    /**
     * Parent rows are checked first so that, when parents exist, position 0 goes to a parent and
     * not to the header.
     */
    override fun getItemViewType(position: Int): Int = when {
        isParentPosition(position) -> ITEM_TYPE_PARENT_LEVEL
        isAllItemPosition(position) -> ITEM_TYPE_HEADER
        isFooterPosition(position) -> ITEM_TYPE_FOOTER
        else -> ITEM_TYPE_CATEGORY
    }

    /**
     * Example: 2 parents, a search type and 5 displayed categories give 5 + 2 + 1 + 1 = 9 rows:
     * positions 0–1 parents, 2 header, 3–7 categories and 8 footer. A ranking type puts the header
     * at 0 and categories from 1, with no footer.
     */
    override fun getItemCount(): Int {
        var count = displayedCategories.size
        if (hasParentItems()) count += parentCategories.size
        if (hasAllItem()) count += 1
        if (hasRankingFooter()) count += 1
        return count
    }

    // --- Position helpers ---

    private fun hasAllItem(): Boolean = true

    /**
     * A ranking type hides parent rows even when parents are supplied.
     */
    private fun hasParentItems(): Boolean =
        parentCategories.isNotEmpty() && type != null && !type.isRanking

    private fun hasRankingFooter(): Boolean =
        type != null && (type.isSearch || type.isShop)

    private fun isParentPosition(position: Int): Boolean =
        hasParentItems() && position < parentCategories.size

    /**
     * With parents present, the header sits right after them at index parentCategories.size;
     * otherwise it is the first row.
     */
    private fun isAllItemPosition(position: Int): Boolean =
        hasAllItem() && if (hasParentItems()) position == parentCategories.size else position == 0

    /**
     * The footer is always the last row, so its position moves whenever displayedCategories
     * changes size.
     */
    private fun isFooterPosition(position: Int): Boolean =
        hasRankingFooter() && position == itemCount - 1

    /**
     * Builds the parent rows: an empty root entry followed by every parent except the last one.
     */
    private fun buildParentCategories(parents: List<MallCategory>): List<MallCategory> {
        // For parents [a, b, c] the rows are [empty, a, b]: c is dropped, which keeps the count
        // equal to parentCategories.size. For an empty list, 0 until -1 is empty and only the
        // default entry remains.
        val list = mutableListOf(MallCategory())
        for (i in 0 until parents.size - 1) {
            list.add(parents[i])
        }
        return list
    }

    /**
     * Looks up the parent of the first displayed category in CategoryTree by its rakutenCategoryId
     * as a string. Only that first element is consulted, and the result is null for an empty list
     * or when no parent is found.
     */
    private fun findRakutenCategory(categories: List<MallCategory>): RakutenCategory? {
        if (categories.isNotEmpty()) {
            val mallCategory = CategoryTree.findParentCategory(categories[0].rakutenCategoryId.toString())
            if (mallCategory != null) {
                return mallCategory.toRakutenCategory()
            }
        }
        return null
    }

    private fun getCategoryAt(position: Int): MallCategory? {
        if (isParentPosition(position) || isAllItemPosition(position) || isFooterPosition(position)) {
            return null
        }
        return displayedCategories[toDataIndex(position)]
    }

    /**
     * Subtracts the rows placed before the categories: with 2 parents and the header, position 3
     * maps to index 0, and without parents position 1 maps to index 0.
     */
    private fun toDataIndex(position: Int): Int {
        var index = position
        if (hasParentItems()) {
            val parentCount = parentCategories.size
            index -= if (hasAllItem()) parentCount + 1 else parentCount
        } else if (hasAllItem()) {
            index -= 1
        }
        return index
    }

    /**
     * The filter runs before notifyDataSetChanged, so the rebind and getItemCount already see the
     * filtered list.
     */
    fun setCategories(categories: List<MallCategory>) {
        displayedCategories = categories.toMutableList()
        applyFacetFilter()
        notifyDataSetChanged()
    }

    /**
     * When facet data is available, only keep categories that have a positive
     * count at the current facet level.
     */
    private fun applyFacetFilter() {
        // When there are no facet fields, the list is left unfiltered.
        if (categoryCount.facetFields == null) return
        displayedCategories = displayedCategories.filter {
            // A missing entry at this level or a zero count drops the category; if
            // getCountsByLevel returns null, every category is removed.
            val count = categoryCount.getCountsByLevel(facetIndex)?.get(it.getId())
            count != null && count > 0
        }.toMutableList()
    }

    // --- ViewHolders ---

    class CategoryViewHolder(
        val context: Context,
        itemView: View,
        val viewModel: CategoryListViewModel
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding: ListItemCategoryBinding? =
            ListItemCategoryBinding.bind(itemView)

        /**
         * The same RakutenCategory and children flag feed both the display binding and the click
         * handler, so what is shown and what is selected agree.
         */
        fun bind(
            type: RakutenCategory.Type?,
            category: MallCategory,
            currentCategory: RakutenCategory?,
            categoryCount: CategoryCount,
            facetIndex: Int,
            position: Int
        ) {
            binding?.let {
                val rc = category.toRakutenCategory()
                val hasChildren = category.children.isNotEmpty()
                it.categoryListViewModel = viewModel
                it.categoryListViewModel!!.bindCategory(
                    context, type, rc, currentCategory, categoryCount, facetIndex, position, hasChildren
                )
                it.rootLayout.setOnClickListener {
                    viewModel.selectCategory(context, type, rc, currentCategory, position, hasChildren)
                }
                // Applies the binding immediately instead of on the next frame, so a recycled row
                // does not briefly show its previous item.
                it.executePendingBindings()
            }
        }
    }

    class RankingViewHolder(
        val context: Context,
        itemView: View,
        val viewModel: CategoryListViewModel
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding: HeaderCategoryRankingBinding? =
            HeaderCategoryRankingBinding.bind(itemView)

        /**
         * The check mark is hidden only when searchCategory is non-null and not root, so a null
         * category still shows it. A click returns the root category with position 0.
         */
        fun bind(searchCategory: RakutenCategory?) {
            binding?.let {
                it.categoryFooterViewModel = CategoryFooterViewModel()
                it.categoryFooterViewModel!!.categoryName = context.getString(R.string.category_all)
                it.categoryFooterViewModel!!.layoutWidth = CategoryHeaderViewModel.computeLayoutWidth(context, 0)
                it.categoryFooterViewModel!!.showCheck =
                    if (searchCategory?.isRoot == false) View.GONE else View.VISIBLE
                it.rankingContainer.setOnClickListener {
                    viewModel.finishWithResult(context, RakutenCategory.rootCategory, 0)
                }
            }
        }
    }

    class SearchViewHolder(
        val context: Context,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding: HeaderCategorySearchBinding? =
            HeaderCategorySearchBinding.bind(itemView)

        /**
         * categoryTree is the parent found from the first displayed category and may be null.
         */
        fun bind(
            searchCategory: RakutenCategory?,
            categoryTree: RakutenCategory?,
            facetIndex: Int
        ) {
            binding?.let {
                it.categoryHeaderViewModel = CategoryHeaderViewModel()
                it.categoryHeaderViewModel!!.bind(context, searchCategory, categoryTree, facetIndex)
            }
        }
    }

    class ParentViewHolder(
        val context: Context,
        itemView: View,
        val viewModel: CategoryListViewModel,
        private val type: RakutenCategory.Type?
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding: HeaderCategoryParentBinding? =
            HeaderCategoryParentBinding.bind(itemView)

        /**
         * position and size tell the row view model where this row lies among the parent rows; a
         * click on the leading empty entry converts and navigates like any other parent.
         */
        fun bind(
            parentCategory: MallCategory,
            currentCategory: RakutenCategory?,
            position: Int,
            size: Int
        ) {
            binding?.let {
                val rc = parentCategory.toRakutenCategory()
                it.categoryParentViewModel = CategoryParentViewModel()
                it.categoryParentViewModel!!.bindCategory(context, rc, position, size)
                it.rootLayout.setOnClickListener {
                    viewModel.navigateToCategory(context, type, rc, currentCategory)
                }
            }
        }
    }

    class FooterViewHolder(
        val context: Context,
        itemView: View,
        val viewModel: CategoryListViewModel
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding: HeaderCategoryRankingBinding? =
            HeaderCategoryRankingBinding.bind(itemView)

        /**
         * type receives the adapter's rankingCategory, not a Type. A click returns searchCategory
         * when present, otherwise that rankingCategory, together with the footer's adapter
         * position.
         */
        fun bind(
            type: RakutenCategory?,
            currentCategory: RakutenCategory?,
            searchCategory: RakutenCategory?,
            categoryCount: CategoryCount,
            facetIndex: Int,
            position: Int
        ) {
            binding?.let {
                it.categoryFooterViewModel = CategoryFooterViewModel()
                it.categoryFooterViewModel!!.bind(context, type, currentCategory, searchCategory, categoryCount, facetIndex)
                it.rankingContainer.setOnClickListener {
                    viewModel.finishWithResult(context, searchCategory ?: type, position)
                }
            }
        }
    }

    /**
     * onCreateViewHolder and getItemViewType share these ids, so they only need to be distinct.
     */
    companion object {
        private const val ITEM_TYPE_CATEGORY = 0
        private const val ITEM_TYPE_FOOTER = 1
        private const val ITEM_TYPE_HEADER = 2
        private const val ITEM_TYPE_PARENT_LEVEL = 3
    }
}
