/*
 * Connects TransportFragment's annotated view fields to the views in its layout and later clears
 * them. The constructor looks up each id under the root view passed in and assigns the fragment's
 * field. unbind nulls the same fields so the fragment no longer references a destroyed view
 * hierarchy.
 */
package com.quavorio.eclaims.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

public class TransportFragment_ViewBinding implements Unbinder {
    private TransportFragment target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing or the view has another type; the
     * quoted field name goes into that error message.
     */
    public TransportFragment_ViewBinding(TransportFragment target, View source) {
        this.target = target;

        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.rvTrackingMethod = Utils.findRequiredViewAsType(source, R.id.rv_tracking_method, "field 'rvTrackingMethod'",
                RecyclerView.class);
        target.cardCar = Utils.findRequiredViewAsType(source, R.id.card_car, "field 'cardCar'", CardView.class);
        target.cardBike = Utils.findRequiredViewAsType(source, R.id.card_bike, "field 'cardBike'", CardView.class);
        target.cardTaxi = Utils.findRequiredViewAsType(source, R.id.card_taxi, "field 'cardTaxi'", CardView.class);
        target.cardMrtBus = Utils.findRequiredViewAsType(source, R.id.card_mrt_bus, "field 'cardMrtBus'", CardView.class);
        target.imgCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'imgCar'", ImageView.class);
        target.imgBike = Utils.findRequiredViewAsType(source, R.id.iv_bike, "field 'imgBike'", ImageView.class);
        target.imgTaxi = Utils.findRequiredViewAsType(source, R.id.iv_taxi, "field 'imgTaxi'", ImageView.class);
        target.imgMrtBus = Utils.findRequiredViewAsType(source, R.id.iv_mrt_bus, "field 'imgMrtBus'", ImageView.class);
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
        target.tvBike = Utils.findRequiredViewAsType(source, R.id.tv_bike, "field 'tvBike'", TextView.class);
        target.tvTaxi = Utils.findRequiredViewAsType(source, R.id.tv_taxi, "field 'tvTaxi'", TextView.class);
        target.tvMrtBus = Utils.findRequiredViewAsType(source, R.id.tv_mrt_bus, "field 'tvMrtBus'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before the fields are nulled, so a second unbind on the
        // same binder finds null and throws.
        TransportFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_title = null;
        target.rvTrackingMethod = null;
        target.cardCar = null;
        target.cardBike = null;
        target.cardTaxi = null;
        target.cardMrtBus = null;
        target.imgCar = null;
        target.imgBike = null;
        target.imgTaxi = null;
        target.imgMrtBus = null;
        target.tvCar = null;
        target.tvBike = null;
        target.tvTaxi = null;
        target.tvMrtBus = null;
    }
}
