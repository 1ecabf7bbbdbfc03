/*
 * Shows a list of receipts in a RecyclerView. Each row is inflated from the receipt list-item
 * layout and filled by the holder's bindReceipt with the receipt at that position. setReceiptList
 * swaps the list reference and redraws every row.
 */
package com.quavorio.eclaims.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.models.Receipt;
import com.quavorio.eclaims.viewHolder.ReceiptListViewHolder;

import java.util.List;

public class ReceiptListAdapter extends RecyclerView.Adapter<ReceiptListViewHolder> {

    private Activity mActivity;
    private List<Receipt> mReceiptList;

    /**
     * Keeps the given list itself, so later changes to it appear only after a notify call or
     * setReceiptList.
     */
    public ReceiptListAdapter(Activity activity, List<Receipt> receiptList) {
        this.mReceiptList = receiptList;
        this.mActivity = activity;
    }

    @Override
    public int getItemCount() {
        return mReceiptList.size();
    }

    @Override
    public void onBindViewHolder(ReceiptListViewHolder viewHolder, int position) {
        Receipt item = mReceiptList.get(position);
        viewHolder.bindReceipt(item);
    }

    @Override
    public ReceiptListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attach lets RecyclerView add the row itself, while the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(mActivity).inflate(
                R.layout.list_item_receipts, viewGroup, false);
        return new ReceiptListViewHolder(itemView);
    }

    public void setReceiptList(List<Receipt> receiptList) {
        mReceiptList = receiptList;
        notifyDataSetChanged();
    }
}
