/*
 * Shows a list of label strings in a RecyclerView, one product_label row per string, bound by
 * position.
 */
package com.valvilio.shopping.common.productlisting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.valvilio.shopping.databinding.ProductLabelBinding

import jp.co.valvilio.Shopping.global.R

/**
 * The labels (campaign tags, free shipping, used status, package forwarding) of one product row.
 */
class ProductLabelAdapter(private var labels: List<String>) : RecyclerView.Adapter<ProductLabelAdapter.LabelHolder>() {

    /**
     * Replaces the whole list and redraws every row, since no per-item change is computed; the
     * list is kept by reference, so later changes to it show only after another notify.
     */
    fun setLabels(labels: List<String>) {
        this.labels = labels
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelHolder =
        LabelHolder(ProductLabelBinding.bindView(
            LayoutInflater.from(parent.context).inflate(R.layout.product_label, parent, false)))

    override fun onBindViewHolder(holder: LabelHolder, position: Int) {
        // The position indexes the labels directly; getItemCount keeps it within range.
        holder.binding.labelText.text = labels[position]
    }

    override fun getItemCount(): Int = labels.size

    class LabelHolder(val binding: ProductLabelBinding) : RecyclerView.ViewHolder(binding.root)
}
