/*
 * Lists taxes with tap-to-toggle selection and keeps the chosen tax ids for the caller.
 * setSelectedTaxes seeds the ids, and each click adds or removes the row's id and flips its icon
 * directly. onBindViewHolder redraws the icon from the same list. getSelectedItems returns that
 * live list, not a copy.
 */
package com.quavorio.eclaims.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.models.Tax;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TaxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Tax> taxes = new ArrayList<>();
    private List<String> selectedItems = new ArrayList<>();

    private void toggleTaxSelection(TaxItemViewHolder holder, View view) {
        // The holder's adapter position is read at click time, because the listener is attached
        // once when the holder is created and the holder is reused for other taxes.
        if (selectedItems.contains(taxes.get(holder.getAdapterPosition()).getId())) {
            holder.ivSelectTax.setVisibility(View.INVISIBLE);
            selectedItems.remove(taxes.get(holder.getAdapterPosition()).getId());
        } else {
            holder.ivSelectTax.setVisibility(View.VISIBLE);
            selectedItems.add(taxes.get(holder.getAdapterPosition()).getId());
        }
    }

    @Override
    public int getItemCount() {
        return taxes.size();
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TaxItemViewHolder) {
            Tax tax = taxes.get(i);
            TaxItemViewHolder holder = (TaxItemViewHolder) viewHolder;
            // The ##.## pattern drops trailing zeros and keeps up to two decimals, so a rate of
            // 7.5 shows as 7.5 and a rate of 18.0 shows as 18.
            DecimalFormat df = new DecimalFormat("##.##");
            holder.tvTaxName.setText(holder.tvTaxName.getContext()
                    .getString(R.string.tax_list_format, tax.getName(), df.format(tax.getRate())));
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the icon is toggled.
            holder.ivSelectTax.setVisibility(selectedItems.contains(tax.getId()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.tax_item_layout, viewGroup, false);
        TaxItemViewHolder taxItemViewHolder = new TaxItemViewHolder(view);
        // One listener per created holder; it toggles whichever tax the holder shows at click
        // time.
        view.setOnClickListener(v -> toggleTaxSelection(taxItemViewHolder, v));
        return taxItemViewHolder;
    }

    /**
     * Copies the given ids, so later changes to taxCodes do not affect the selection.
     */
    public void setSelectedTaxes(List<String> taxCodes) {
        selectedItems.clear();
        selectedItems.addAll(taxCodes);
        notifyDataSetChanged();
    }

    public void setTaxes(List<Tax> taxes) {
        // Keeps the caller's list itself rather than a copy, so later binds and clicks see any
        // changes made to it.
        this.taxes = taxes;
        notifyDataSetChanged();
    }

    class TaxItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tax_name)
        TextView tvTaxName;
        @BindView(R.id.iv_select_tax)
        ImageView ivSelectTax;

        public TaxItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
