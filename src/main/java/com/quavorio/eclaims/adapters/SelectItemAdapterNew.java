/*
 * Shows name/id map rows for choosing one item, marks the chosen row and passes clicks to a
 * listener by position. setData, selectType and setSelectedItemId fill the state that
 * onBindViewHolder reads. selectType must be given a non-null type before any row binds, because
 * bindListItemSub calls equals on it. For each row the holder formats the text by type: currency
 * rows set their colour and sub text according to the organization's base currency, and category
 * rows show the category's icon.
 */
package com.quavorio.eclaims.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Organization;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.ImageUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectItemAdapterNew extends RecyclerView.Adapter<SelectItemAdapterNew.ListItemViewHolderNew> {

    /**
     * setData stores the caller's list itself rather than a copy.
     */
    private List<LinkedTreeMap<String, String>> itemList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private String selectedType;
    /**
     * Starts empty so the equals check in onBindViewHolder works before any id is set.
     * setSelectedItemId does not notify, so set it before setData or before rows are rebound.
     */
    private String selectItemID = "";
    LinkedTreeMap<String, String> selectItem;

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ListItemViewHolderNew holder, int position) {
        String text = itemList.get(position).get("name");
        String key = itemList.get(position).get("id");
        // Only the row whose id equals selectItemID shows img_select; every other row hides it,
        // which also resets reused rows.
        if (selectItemID.equals(key))
            holder.img_select.setVisibility(View.VISIBLE);
        else
            holder.img_select.setVisibility(View.GONE);
        holder.bindListItemSub(text, key, selectedType);
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public ListItemViewHolderNew onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_selection_new, parent, false);
        return new ListItemViewHolderNew(itemView);
    }

    public void selectType(String type){
        this.selectedType = type;
    }

    public void selectedItem(LinkedTreeMap<String, String> selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public void setData(List<LinkedTreeMap<String, String>> data) {
        itemList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSelectedItemId(String id) {
        selectItemID = id;
    }

    public class ListItemViewHolderNew extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.selection_text)
        TextView text;
        @BindView(R.id.sub_text)
        TextView sub_text;
        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.img_select)
        ImageView img_select;
        OnItemClickListener mOnItemClickListener;
        private Map<String, String> currencyMap = new HashMap<>();
        String baseCurrency;
        private final ColorStateList layoutTextColors;
        private final int layoutSubTextVisibility;

        public ListItemViewHolderNew(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself handles clicks anywhere on the row.
            itemView.setOnClickListener(this);
            // The layout's own text colours and sub_text visibility are saved before any bind
            // changes them, so a base-currency row can restore them later.
            layoutTextColors = text.getTextColors();
            layoutSubTextVisibility = sub_text.getVisibility();
        }

        public void bindListItem(String value) {
            text.setText(value);
        }

        /**
         * An organization must be stored. A base-currency row returns early with the layout's
         * text colour and sub_text visibility, set again since the row may be reused.
         */
        public void bindListItemSub(String value, String key, String type) {
            Organization organization = DataUtils.getOrganization(text.getContext());
            String baseCurrencyId = organization.getBaseCurrencyId();
            if (type.equals("SELECT_CURRENCY")) {
                if (key.equals(baseCurrencyId)) {
                    text.setText(value);
                    text.setTextColor(layoutTextColors);
                    sub_text.setVisibility(layoutSubTextVisibility);
                    return;
                } else {
                    // A currency row other than the base currency gets black text and falls
                    // through to hide sub_text.
                    text.setText(value);
                    text.setTextColor(Color.BLACK);
                }
            } else if (type.equals("SELECT_CATEGORY")) {
                // key must be a category id in the organization's category map, because its logo
                // is read without a null check. This branch leaves sub_text as it was.
                int logo = organization.getCategories().get(key).getLogo();
                img_icon.setImageResource(ImageUtils.getCategoryImage(logo));
                img_icon.setVisibility(View.VISIBLE);
                text.setText(value);
                return;
            } else {
                text.setText(value);
            }
            sub_text.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Reports the holder's current adapter position at click time, not the position it
                // had when bound.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }
    }
}
