/*
 * Shows four transport cards (car, bike, taxi, MRT/bus) and, below them, the tracking methods
 * allowed for the selected card, all built from a mileage preference JSON held in app preferences.
 * onViewCreated parses that JSON into expensePreferenceResponse, labels the cards, builds the list
 * adapter and preselects the car card. A card tap stores the card's label in trackingMethod and
 * calls chooseMethod. chooseMethod highlights the card and filters the preference's set entries
 * into mileageTypes for the adapter. A row tap routes by the row's mileage type id to
 * DirectoryActivity or SaveEditMileageExpenseActivity, passing trackingMethod and
 * transportationType as extras.
 */
package com.quavorio.eclaims.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.TrackingMethodAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.interfaces.OnItemClickListener;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.responses.MileageResponse;
import com.quavorio.eclaims.ui.activities.DirectoryActivity;
import com.quavorio.eclaims.ui.activities.SaveEditMileageExpenseActivity;
import com.quavorio.eclaims.utilities.MileageType;
import com.quavorio.eclaims.utilities.TransportationType;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TransportFragment extends Fragment implements OnItemClickListener {

    private static final String TAG = "TransportFragment";

    /**
     * The view fields below are filled when ButterKnife.bind runs in onViewCreated and are set
     * back to null by unbind in onDestroyView, so they are valid only between those two calls.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.rv_tracking_method)
    RecyclerView rvTrackingMethod;

    @BindView(R.id.card_car)
    CardView cardCar;

    @BindView(R.id.card_bike)
    CardView cardBike;

    @BindView(R.id.card_taxi)
    CardView cardTaxi;

    @BindView(R.id.card_mrt_bus)
    CardView cardMrtBus;

    @BindView(R.id.iv_car)
    ImageView imgCar;

    @BindView(R.id.iv_bike)
    ImageView imgBike;

    @BindView(R.id.iv_taxi)
    ImageView imgTaxi;

    @BindView(R.id.iv_mrt_bus)
    ImageView imgMrtBus;

    @BindView(R.id.tv_car)
    TextView tvCar;

    @BindView(R.id.tv_bike)
    TextView tvBike;

    @BindView(R.id.tv_taxi)
    TextView tvTaxi;

    @BindView(R.id.tv_mrt_bus)
    TextView tvMrtBus;

    /**
     * Null until onViewCreated binds the views; onDestroyView checks for that.
     */
    private Unbinder unbinder;
    private TrackingMethodAdapter trackingMethodAdapter;
    /**
     * Rebuilt on every chooseMethod call and handed to the adapter, so a row position from
     * onItemClick indexes straight into it.
     */
    private ArrayList<MileageResponse.TypeResponse.Type> mileageTypes;
    /**
     * Read by setUpTransportationTypes, getMileageType and chooseMethod, so it must be parsed
     * before any of them runs.
     */
    private ExpensePreferenceResponse expensePreferenceResponse;
    /**
     * Holds the displayed card label, not an id, and is sent as the "method" extra.
     */
    private String trackingMethod = "";
    /**
     * Set from the last matching set entry in chooseMethod; it keeps its previous value, initially
     * "", if nothing matches.
     */
    private String transportationType = "";

    /**
     * The arguments bundle is empty; the fragment reads its data from preferences instead.
     */
    public static TransportFragment newInstance() {
        TransportFragment fragment = new TransportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_transport, container, false);
    }

    @Override
    public void onDestroyView() {

        // unbinder is still null if onViewCreated never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        String preference = PreferenceUtils.getPreferenceString(requireContext(), "mileage_preference");
        Type type = new TypeToken<ExpensePreferenceResponse>() {
        }.getType();
        // Gson returns null for a null string, and the methods called below dereference this
        // field, so "mileage_preference" must already be stored.
        expensePreferenceResponse = new Gson().fromJson(preference, type);

        toolbar_title.setText(getString(R.string.transport_title));

        setUpTransportationTypes();

        initAdapters();

        chooseMethod(TransportationType.CAR);

        // The car card is preselected, so trackingMethod takes its label, which is the server name
        // when a car type was present.
        trackingMethod = tvCar.getText().toString();

        cardCar.setOnClickListener(this::onCardCarClick);
        cardBike.setOnClickListener(this::onCardBikeClick);
        cardTaxi.setOnClickListener(this::onCardTaxiClick);
        cardMrtBus.setOnClickListener(this::onCardMrtBusClick);
    }

    private void setUpTransportationTypes() {
        // Each type is matched on its value against the enum ids; any value other than car, bike
        // or taxi falls into the last branch. If several such values are present, the last one
        // fills the MRT/bus card. Glide shows the bundled icon when the image fails to load.
        for (MileageResponse.TypeResponse.Type type : expensePreferenceResponse.getMileageResponse().getTransportationType().getTypes()) {
            if (type.getValue() == TransportationType.CAR.getId()) {

                Glide.with(requireContext()).load(type.getImage()).error(R.drawable.ic_car).into(imgCar);
                tvCar.setText(type.getName());

            } else if (type.getValue() == TransportationType.BIKE.getId()) {

                Glide.with(requireContext()).load(type.getImage()).error(R.drawable.ic_bike).into(imgBike);
                tvBike.setText(type.getName());

            } else if (type.getValue() == TransportationType.TAXI.getId()) {

                Glide.with(requireContext()).load(type.getImage()).error(R.drawable.ic_taxi).into(imgTaxi);
                tvTaxi.setText(type.getName());

            } else {

                Glide.with(requireContext()).load(type.getImage()).error(R.drawable.ic_mrt).into(imgMrtBus);
                tvMrtBus.setText(type.getName());

            }
        }
    }

    private void initAdapters() {
        // This fragment registers as the click listener, so row taps arrive in onItemClick with
        // their adapter position.
        trackingMethodAdapter = new TrackingMethodAdapter(requireContext());
        trackingMethodAdapter.setOnItemClickListener(this);

        rvTrackingMethod.setHasFixedSize(true);
        rvTrackingMethod.setLayoutManager(new LinearLayoutManager(requireContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        rvTrackingMethod.addItemDecoration(dividerItemDecoration);
        rvTrackingMethod.setAdapter(trackingMethodAdapter);
    }

    /**
     * Each card handler saves the card's label before chooseMethod, so the extras sent later match
     * the highlighted card.
     */
    private void onCardCarClick(final View view) {

        trackingMethod = tvCar.getText().toString();

        chooseMethod(TransportationType.CAR);
    }

    private void onCardBikeClick(final View view) {

        trackingMethod = tvBike.getText().toString();

        chooseMethod(TransportationType.BIKE);
    }

    private void onCardTaxiClick(final View view) {

        trackingMethod = tvTaxi.getText().toString();

        chooseMethod(TransportationType.TAXI);
    }

    private void onCardMrtBusClick(final View view) {

        trackingMethod = tvMrtBus.getText().toString();

        chooseMethod(TransportationType.MRT_BUS);
    }

    /**
     * Linear search by id over the preference's mileage types. It returns the first match, or null
     * when no id equals type. type must not be null.
     */
    private MileageResponse.TypeResponse.Type getMileageType(String type) {
        for (MileageResponse.TypeResponse.Type mileageType : expensePreferenceResponse.getMileageResponse().getMileageType().getTypes()) {
            if (type.equals(mileageType.getId())) {
                return mileageType;
            }
        }

        return null;
    }

    /**
     * All four cards are reset to white first, so only the selected card ends up with
     * bg_green_storke.
     */
    private void changeCardColor(TransportationType transportationType) {
        cardCar.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_white));
        cardBike.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_white));
        cardTaxi.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_white));
        cardMrtBus.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_white));

        switch (transportationType) {
            case CAR:
                cardCar.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_storke));
                break;
            case BIKE:
                cardBike.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_storke));
                break;
            case TAXI:
                cardTaxi.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_storke));
                break;
            case MRT_BUS:
                cardMrtBus.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_storke));
                break;
        }
    }

    /**
     * Example: if the set holds the pairs (A,x), (A,y), (B,z) and the chosen card's method is A,
     * mileageTypes becomes the types for x and y, in set order. The adapter is then refreshed with
     * that list.
     */
    private void chooseMethod(TransportationType transportationType) {
        changeCardColor(transportationType);

        mileageTypes = new ArrayList<>();
        for (MileageResponse.SetResponse setResponse : expensePreferenceResponse.getMileageResponse().getSet()) {
            if (transportationType.getMethod().equals(setResponse.getTransportationType())) {

                this.transportationType = setResponse.getTransportationType();
                mileageTypes.add(getMileageType(setResponse.getMileageType()));

            }
        }
        trackingMethodAdapter.setData(mileageTypes);
    }

    @Override
    public void onItemClick(int position) {
        // position refers to mileageTypes as last passed to setData.
        MileageResponse.TypeResponse.Type type = mileageTypes.get(position);

        // A MAP type opens the directory with type 0 and a GPS type with type 1. Any other id goes
        // straight to the expense form.
        if (type.getId().equals(MileageType.MAP.getMethod())) {
            goToDirectoryActivity(0, type.getId());
        } else if (type.getId().equals(MileageType.GPS.getMethod())) {
            goToDirectoryActivity(1, type.getId());
        } else {
            goToSaveExpenseActivity(type.getId());
        }
    }

    private void goToSaveExpenseActivity(String mileageType) {
        Intent intent = new Intent(getContext(), SaveEditMileageExpenseActivity.class);
        // Opens the expense form in create mode with the chosen card label and mileage ids;
        // transport_expense_flag marks it as a transport entry.
        intent.putExtra("MODELFLAG", Constants.MODELFLAG_CREATE);
        intent.putExtra("method", trackingMethod);
        intent.putExtra("transport_expense_flag", true);
        intent.putExtra("mileage_type", mileageType);
        intent.putExtra("mileage_method", transportationType);
        startActivity(intent);
    }

    private void goToDirectoryActivity(int type, String mileageType) {
        Intent intent = new Intent(getContext(), DirectoryActivity.class);
        intent.putExtra("type", type);
        // Type 0 maps to "map" and any other value to "gps"; onItemClick passes only 0 or 1.
        intent.putExtra("use_map_gps", type == 0 ? "map" : "gps");
        intent.putExtra("method", trackingMethod);
        intent.putExtra("mileage_type", mileageType);
        intent.putExtra("mileage_method", transportationType);
        startActivity(intent);
    }

}
