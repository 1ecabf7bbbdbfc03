/*
 * Shows one receipt row with its date and time text. The constructor binds the image, date and
 * time views through ButterKnife.
 */
package com.quavorio.eclaims.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.models.Receipt;

public class ReceiptListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.receipt_image)
    ImageView mReceiptImage;

    @BindView(R.id.receipt_date)
    TextView mReceiptDate;

    @BindView(R.id.receipt_time)
    TextView mReceiptTime;

    public ReceiptListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindReceipt(Receipt receipt) {

        // Both strings are shown exactly as the Receipt returns them, with no date formatting.
        mReceiptDate.setText(receipt.getDate());
        mReceiptTime.setText(receipt.getTime());
    }
}
