/*
 * Shows the details of one expense passed in as JSON. onCreate parses the JSON into expenseDetail.
 * onCreateView inflates the layout, binds the fields and calls fillUpData, which reads
 * expenseDetail, so it relies on onCreate having run first. fillUpData shows or hides each
 * labelled row (value text, label text and separator view) by whether its field has content, and
 * turns the expense's attachments into a ViewPager with one indicator dot per page.
 * onActivityCreated then adds a page listener that redraws the dots whenever the page changes.
 */
package com.quavorio.eclaims.ui.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.FileAttachmentAdapter;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.models.Attachment;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.ui.base.BaseFragment;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ExpenseDetailFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the JSON and onCreate reads it back.
     */
    private static final String DATA = "data";

    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_reference_number)
    TextView tvReferenceNumber;
    @BindView(R.id.tv_ref)
    TextView tvRef;
    @BindView(R.id.tv_merchantName)
    TextView tvMerchantName;
    @BindView(R.id.tv_merchant)
    TextView tvMerchant;
    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_exchange_rate_title)
    TextView tvExchangeRateTitle;
    @BindView(R.id.tv_exchange_rate)
    TextView tvExchangeRate;
    @BindView(R.id.viewpager_layout)
    LinearLayout viewpagerLayout;

    // adding view
    @BindView(R.id.view_exchange_rate)
    View viewExchangeRate;
    @BindView(R.id.view_description)
    View viewDescription;
    @BindView(R.id.view_reference)
    View viewReference;
    @BindView(R.id.view_merchant)
    View viewMerchant;
    @BindView(R.id.view_location)
    View viewLocation;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.page_indicator)
    LinearLayout pageIndicator;
    private FileAttachmentAdapter attachmentAdapter;
    /**
     * One dot per attachment page, index-aligned with the pager; the array is replaced each time
     * setPageViewIndicator runs.
     */
    private ImageView[] dots;
    /**
     * Filled from expenseDetail in fillUpData and passed to FileAttachmentAdapter; it is cleared
     * before refilling so that building the view again does not duplicate entries.
     */
    ArrayList<AttachedFile> attachmentList = new ArrayList<>();

    private ExpenseDetail expenseDetail;

    public ExpenseDetailFragment() {
    }

    /**
     * data must be the JSON form of an ExpenseDetail; it is kept in the fragment arguments, which
     * Android restores when it recreates the fragment.
     */
    public static ExpenseDetailFragment newInstance(String data) {
        ExpenseDetailFragment expenseDetailFragment = new ExpenseDetailFragment();
        Bundle args = new Bundle();
        args.putString(DATA, data);
        expenseDetailFragment.setArguments(args);
        return expenseDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // The TypeToken supplies the target type to Gson; a parse failure is only printed,
                // which leaves expenseDetail null.
                expenseDetail = new Gson().fromJson(getArguments().getString(DATA), new TypeToken<ExpenseDetail>() {
                }.getType());
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_expense_detail, container, false);
        // Fields must be bound before fillUpData, which touches every bound view.
        ButterKnife.bind(this, rootView);

        //init
        fillUpData();

        return rootView;
    }

    private void fillUpData() {
        // Looks up the expense's currency by its id among the organization's currencies; when none
        // matches, exchangeCurrency stays an empty string in the text.
        Currency currency = DataUtils.getOrganization(getContext()).getCurrencies().get(expenseDetail.getCurrencyId());
        String exchangeCurrency = "";
        String baseCurrency = "";
        if (currency != null) {
            exchangeCurrency = currency.getCode();
        }
        Currency base = DataUtils.getBaseCurrency(getContext());
        if (base != null) {
            baseCurrency = base.getCode();
        }

        try {
            // The row appears only for a non-negative rate and a non-empty currency id, so a rate
            // of 0 is still shown. Example: rate 1.2345 formats with "%.6f" as "1.234500" (decimal
            // separator per default locale) and fills the three exchange_rate_value arguments with
            // the expense currency code, that number and the base code.
            if (expenseDetail.getExchangeRate() >= 0 && expenseDetail.getCurrencyId() != null && !expenseDetail.getCurrencyId().isEmpty()) {
                tvExchangeRate.setVisibility(View.VISIBLE);
                tvExchangeRateTitle.setVisibility(View.VISIBLE);
                viewExchangeRate.setVisibility(View.VISIBLE);
                tvExchangeRate.setText(getString(R.string.exchange_rate_value, exchangeCurrency, String.format(Locale.getDefault(), "%.6f", expenseDetail.getExchangeRate()), baseCurrency));
            } else {
                tvExchangeRate.setVisibility(View.GONE);
                tvExchangeRateTitle.setVisibility(View.GONE);
                viewExchangeRate.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvExchangeRate.setVisibility(View.GONE);
            tvExchangeRateTitle.setVisibility(View.GONE);
            viewExchangeRate.setVisibility(View.GONE);
        }

        // Description, reference, merchant and location follow one rule: a null or empty value
        // hides the value, its label and its separator together.
        if (expenseDetail.getDescription() != null && !expenseDetail.getDescription().isEmpty()) {
            tvDescription.setText(expenseDetail.getDescription());
            tvDescription.setVisibility(View.VISIBLE);
            tvDes.setVisibility(View.VISIBLE);
            viewDescription.setVisibility(View.VISIBLE);
        } else {
            tvDescription.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
            viewDescription.setVisibility(View.GONE);
        }

        if (expenseDetail.getReferenceNumber() != null && !expenseDetail.getReferenceNumber().isEmpty()) {
            tvReferenceNumber.setText(expenseDetail.getReferenceNumber());
            tvReferenceNumber.setVisibility(View.VISIBLE);
            tvRef.setVisibility(View.VISIBLE);
            viewReference.setVisibility(View.VISIBLE);
        } else {
            tvReferenceNumber.setVisibility(View.GONE);
            tvRef.setVisibility(View.GONE);
            viewReference.setVisibility(View.GONE);
        }

        if (expenseDetail.getMerchantName() != null && !expenseDetail.getMerchantName().isEmpty()) {
            tvMerchantName.setText(expenseDetail.getMerchantName());
            tvMerchantName.setVisibility(View.VISIBLE);
            tvMerchant.setVisibility(View.VISIBLE);
            viewMerchant.setVisibility(View.VISIBLE);
        } else {
            tvMerchantName.setVisibility(View.GONE);
            tvMerchant.setVisibility(View.GONE);
            viewMerchant.setVisibility(View.GONE);
        }

        if (expenseDetail.getLocation() != null && !expenseDetail.getLocation().isEmpty()) {
            tvLocationName.setText(expenseDetail.getLocation());
            tvLocationName.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
            viewLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocationName.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
            viewLocation.setVisibility(View.GONE);
        }

        // Both the flag and a non-null list are required; an empty list still gets here and is
        // hidden by initAttachmentViewPager.
        if (expenseDetail.isHasAttachment() && expenseDetail.getAttachments() != null) {
            attachmentList.clear();
            for (Attachment attachment : expenseDetail.getAttachments()) {
                AttachedFile attachedFile = new AttachedFile();
                attachedFile.setAttachmentId(attachment.getId());
                attachedFile.setType(attachment.getType());
                attachedFile.setPath(attachment.getUrl());
                attachmentList.add(attachedFile);
            }
            initAttachmentViewPager();
        } else {
            viewpagerLayout.setVisibility(View.GONE);
        }
    }

    private void initAttachmentViewPager() {
        // Hides the pager section when no attachment was converted.
        if (attachmentList.size() > 0) {
            viewpagerLayout.setVisibility(View.VISIBLE);
            attachmentAdapter = new FileAttachmentAdapter(getContext(), attachmentList);
            viewpager.setAdapter(attachmentAdapter);
            // The dots are built after setAdapter so that attachmentAdapter.getCount() reflects
            // the new list.
            setPageViewIndicator();
            attachmentAdapter.notifyDataSetChanged();
        } else {
            viewpagerLayout.setVisibility(View.GONE);
        }
    }

    private void setPageViewIndicator() {
        // Old dots are removed first; otherwise each page change would append another full row of
        // dots.
        pageIndicator.removeAllViews();
        dots = new ImageView[attachmentAdapter.getCount()];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getContext());
            // Only the dot at the pager's current item gets the selected drawable. Example: 3
            // attachments with page 1 shown gives dots[1] selected and dots[0] and dots[2]
            // unselected.
            dots[i].setImageDrawable(ContextCompat.getDrawable(requireContext(), i == viewpager.getCurrentItem() ? R.drawable.selecteditem_dot : R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes pixels, so the spacing is 4 px on each side regardless of screen
            // density.
            params.setMargins(4, 0, 4, 0);
            params.gravity = Gravity.CENTER;
            pageIndicator.addView(dots[i], params);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added here because viewpager is already bound by onCreateView.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Rebuilds every dot instead of toggling two, so the indicator always matches the
                // current item.
                setPageViewIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
}
