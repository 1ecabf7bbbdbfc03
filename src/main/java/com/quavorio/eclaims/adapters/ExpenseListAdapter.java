/*
 * Shows a report's expenses in a RecyclerView, one list_item_expense row per ExpenseDetail, and
 * leaves drawing to ExpenseListViewHolder. Each bind copies the adapter's two display flags into
 * the holder before bindExpense runs, and each flag setter redraws every row. Taps on a row reach
 * the OnItemClickListener through the holder. Taps on a row's unlink text are caught here and
 * passed to the UnlinkListener as the row's adapter position.
 */
package com.quavorio.eclaims.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.viewHolder.ExpenseListViewHolder;

import java.util.List;

/**
 * Expense rows of a report. The flags are copied into each holder on bind, so changing one and
 * redrawing shows or hides violation details and the unlink text on every row.
 */
public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListViewHolder> {

    /**
     * Receives the adapter position of the row whose unlink text was tapped, read at the moment of
     * the tap.
     */
    public interface UnlinkListener {
        void doUnlink(int position);
    }

    private Activity mActivity;
    private Context mContext;
    private List<ExpenseDetail> mExpenseList;
    private boolean showViolationFlag = false;
    private boolean showUnlinkFlag;
    private OnItemClickListener mOnItemClickListener;
    private UnlinkListener mUnlinkListener;

    /**
     * The list is held by reference. showUnlinkFlag shows the unlink text on rows that can be
     * unlinked.
     */
    public ExpenseListAdapter(Activity activity, List<ExpenseDetail> expenseList, boolean showUnlinkFlag, Context context) {
        this.mActivity = activity;
        this.mExpenseList = expenseList;
        this.showUnlinkFlag = showUnlinkFlag;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mExpenseList.size();
    }

    @Override
    public void onBindViewHolder(ExpenseListViewHolder holder, int position) {
        // Set before bindExpense so the holder draws with the current flags; otherwise a recycled
        // holder would keep the flags it was created or last bound with.
        holder.showViolationFlag = showViolationFlag;
        holder.showUnlinkFlag = showUnlinkFlag;
        holder.bindExpense(mExpenseList.get(position), mContext);
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public ExpenseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_expense, parent, false);
        final ExpenseListViewHolder holder = new ExpenseListViewHolder(itemView, showViolationFlag, showUnlinkFlag);
        // The listener is attached once per holder and reads the position only when tapped, so it
        // stays correct after rows move or are recycled.
        holder.unlink_expense_text.setOnClickListener(view -> onUnlinkClicked(holder));
        return holder;
    }

    private void onUnlinkClicked(ExpenseListViewHolder holder) {
        // NO_POSITION (-1) occurs while the row is being removed or before a data change has been
        // laid out. Passing it on would point at no row.
        if (mUnlinkListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            mUnlinkListener.doUnlink(holder.getAdapterPosition());
        }
    }

    public boolean getShowViolationFlag() {
        return showViolationFlag;
    }

    public void setShowViolationFlag(boolean showViolationFlag) {
        this.showViolationFlag = showViolationFlag;
        // Rebinds every visible row, which is how the new flag reaches each holder.
        notifyDataSetChanged();
    }

    public void setShowUnlinkFlag(boolean showUnlinkFlag) {
        this.showUnlinkFlag = showUnlinkFlag;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setUnlinkListener(UnlinkListener unlinkListener) {
        this.mUnlinkListener = unlinkListener;
    }
}
