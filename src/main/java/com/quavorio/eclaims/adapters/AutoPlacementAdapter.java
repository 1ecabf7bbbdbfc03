/*
 * Shows Places autocomplete predictions as a RecyclerView list of full place names and reports
 * which row was tapped. setData copies predictions into the adapter's own list and redraws
 * everything. Each bound row forwards its click to the registered OnItemClickListener with the
 * row's position, which the caller can use to look up the chosen prediction.
 */
package com.quavorio.eclaims.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AutoPlacementAdapter extends RecyclerView.Adapter<AutoPlacementAdapter.AutoPlacementHolder> {
    private OnItemClickListener onItemClickListener;
    private List<AutocompletePrediction>  placeNameList = new ArrayList<>();

    /**
     * Uses the holder's position at click time rather than the index it was bound with, so the
     * reported position still matches the row if items shift without a rebind.
     */
    private void handleItemClick(AutoPlacementHolder viewHolder, View v) {
        onItemClickListener.onItemClick(viewHolder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return placeNameList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AutoPlacementHolder viewHolder, int i) {
            AutocompletePrediction  autocompletePrediction =placeNameList.get(i);
        // Passing null as the style gives the plain full text, with no highlighting of the matched
        // parts.
        viewHolder.tvPlaceName.setText(autocompletePrediction.getFullText(null));
        // Sets a fresh listener on every bind because holders are recycled across rows.
        viewHolder.itemView.setOnClickListener(view -> handleItemClick(viewHolder, view));
    }

    @NonNull
    @Override
    public AutoPlacementAdapter.AutoPlacementHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because RecyclerView attaches the row itself, but the parent
            // is still used for the row's layout params.
            View view =  inflater.inflate(R.layout.listitem_auto_placement, viewGroup, false);
        return new AutoPlacementHolder(view);
    }

    public class AutoPlacementHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;
        public AutoPlacementHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tvPlaceName from the inflated row by id, so it is ready before the first bind.
            ButterKnife.bind(this,itemView);
        }
    }

    public void setData(List<AutocompletePrediction> placeNameList){
        // Refills the adapter's own list, so a caller may pass the same list again.
        this.placeNameList.clear();
        this.placeNameList.addAll(placeNameList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
