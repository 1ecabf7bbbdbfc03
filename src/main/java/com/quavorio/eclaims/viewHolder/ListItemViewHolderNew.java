/*
 * Renders a selectable text row and highlights the organization's base currency. Matching rows get
 * green text and a visible "(Base Currency)" subtitle, and other rows get black text and no
 * subtitle. It uses the same selection_text and sub_text ids as ListItemViewHolder and forwards
 * row clicks to an optional listener.
 */
package com.quavorio.eclaims.viewHolder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.quavorio.eclaims.R;

import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.Organization;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class ListItemViewHolderNew extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.selection_text)
    TextView text;

    @BindView(R.id.sub_text)
    TextView sub_text;

    String baseCurrency;

    // to handle triggering of adapter onClick event manually
    OnItemClickListener mOnItemClickListener;
    private Map<String, String> currencyMap = new HashMap<>();

    public ListItemViewHolderNew(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * Touches only the main text, so colour and subtitle left by bindListItemSub on a recycled row
     * stay as they were.
     */
    public void bindListItem(String final_text) {
        text.setText(final_text);
    }

    public void bindListItemSub(String final_text, String currencyId) {
        Organization org = DataUtils.getOrganization(text.getContext());
        // currencyId must not be null, since equals is called on it. The organization is fetched
        // from DataUtils on each call.
        if (currencyId.equals(org.getBaseCurrencyId())) {
            text.setText(final_text);
            text.setTextColor(Color.GREEN);
            sub_text.setText("(Base Currency)");
            sub_text.setVisibility(View.VISIBLE);
        } else {
            text.setText(final_text);
            text.setTextColor(Color.BLACK);
            sub_text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the current adapter position. Nothing happens until setOnItemClickListener has
        // supplied a listener.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(getAdapterPosition());
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
