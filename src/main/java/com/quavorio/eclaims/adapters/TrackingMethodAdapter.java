/*
 * Shows tracking method types in a RecyclerView, one row per type with a capitalised name and an
 * icon loaded by Glide. setData replaces the whole list and redraws it; onCreateViewHolder
 * inflates each row and the holder binds its views through ButterKnife. Row clicks go through
 * dispatchItemClick to the listener from setOnItemClickListener, so that listener must be set
 * before any row is clicked.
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

import com.bumptech.glide.Glide;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.network.responses.MileageResponse;

import java.util.ArrayList;
import java.util.List;

public class TrackingMethodAdapter extends RecyclerView.Adapter<TrackingMethodAdapter.TrackingMethodViewHolder> {
    List<MileageResponse.TypeResponse.Type> trackingMethodList = new ArrayList<>();
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public TrackingMethodAdapter(Context context) {
        this.context = context;
    }

    private void dispatchItemClick(TrackingMethodViewHolder holder, View view) {
        // Reads the holder's adapter position at click time instead of the bound position, so it
        // can be RecyclerView.NO_POSITION while the row is being removed.
        onItemClickListener.onItemClick(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return trackingMethodList.size();
    }

    @Override
    public void onBindViewHolder(TrackingMethodViewHolder holder, int position) {
        MileageResponse.TypeResponse.Type type = trackingMethodList.get(position);

        // Upper-cases only the first character, e.g. "car" becomes "Car"; the name must be
        // non-empty for substring(0, 1).
        String typeName = type.getName().substring(0, 1).toUpperCase()
                + type.getName().substring(1);

        holder.tvTrackingMethod.setText(typeName);

        Glide.with(context)
                .load(type.getImage())
                .into(holder.imgTrackingIcon);

        // A new click listener is set on every bind, replacing the one left from the row's
        // previous use.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(holder , v));
    }

    @Override
    public TrackingMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.listitem_tracking_method, parent, false);
        return new TrackingMethodViewHolder(view);
    }

    public void setData(ArrayList<MileageResponse.TypeResponse.Type> data) {
        trackingMethodList.clear();
        // Copies into the existing list, so later changes to the passed list do not reach the
        // adapter.
        trackingMethodList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class TrackingMethodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_tracking_icon)
        ImageView imgTrackingIcon;
        @BindView(R.id.tv_tracking_method)
        TextView tvTrackingMethod;

        public TrackingMethodViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
