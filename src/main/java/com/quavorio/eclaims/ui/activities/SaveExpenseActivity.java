/*
 * Lets a user create, edit or clone an expense: choose a date, currency, amount, exchange rate,
 * category, report and taxes, fill in the custom text fields, and attach photos, images or PDFs.
 * initComponent prepares the views and initData loads preferences, the intent's expense or report,
 * and the organization's custom fields. Each picker screen returns through onActivityResult, which
 * updates the shared expenseDetail and refreshes its label. Saving checks the fields in a fixed
 * order, then runs a chain of server calls: save the expense, upload new attachments, delete the
 * removed ones, and finally leave the screen through IntentBack. The attachment list, the pending
 * delete ids and the selected tax ids are kept on the activity and read by that chain.
 */
package com.quavorio.eclaims.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.libraries.places.api.Places;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.FileAttachmentAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.models.Attachment;
import com.quavorio.eclaims.models.Category;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.CustomFields;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.models.Tax;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.retrofithelper.AttachmentApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ExchangeRateApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.BitmapUtils;
import com.quavorio.eclaims.utilities.DecimalDigitsInputFilter;
import com.quavorio.eclaims.utilities.FileUtils;
import com.quavorio.eclaims.utilities.ProfilePictureUtil;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.DateUtils;
import com.quavorio.eclaims.utilities.tool.ImageUtils;
import com.quavorio.eclaims.utilities.tool.PermissionUtil;
import com.quavorio.eclaims.utilities.tool.PreferenceUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

// 10001 : Camera
// 10002 : Gallery

public class SaveExpenseActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.ll_attachment_indicator)
    LinearLayout llAttachmentIndicator;
    @BindView(R.id.vp_attachment)
    ViewPager vpAttachment;
    @BindView(R.id.ll_attachments)
    LinearLayout llAttachments;
    @BindView(R.id.rl_camera_layout)
    RelativeLayout layoutCamera;


    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.rl_exchange_rate)
    RelativeLayout rlExchangeRate;

    @BindView(R.id.tv_tax)
    TextView tvTax;

    @BindView(R.id.et_reference_number)
    EditText etReference;
    @BindView(R.id.et_description)
    EditText etDescription;

    @BindView(R.id.tv_report)
    TextView tvReport;

    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.iv_category)
    ImageView ivCategory;

    @BindView(R.id.rl_reference)
    RelativeLayout relReference;

    @BindView(R.id.rl_description)
    RelativeLayout relDescription;

    @BindView(R.id.rl_category)
    RelativeLayout relCategory;

    @BindView(R.id.rl_tax)
    RelativeLayout relTaxLayout;

    @BindView(R.id.et_exchange_rate)
    EditText etExchangeRate;

    /**
     * Numeric value of the amount field, kept up to date by the text watcher added in initData;
     * saveExpense rejects a save while it is zero.
     */
    private double amount;

    @BindView(R.id.et_merchant)
    EditText etMerchant;
    @BindView(R.id.et_location)
    EditText etLocation;

    @BindView(R.id.rl_merchant)
    RelativeLayout relMerchant;
    @BindView(R.id.rl_location)
    RelativeLayout relLocation;

    @BindView(R.id.tv_merchant)
    TextView tvMerchant;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_reference)
    TextView tvReference;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.view_merchant)
    View viewMerchant;
    @BindView(R.id.view_location)
    View viewLocation;
    @BindView(R.id.view_reference)
    View viewReference;

    /**
     * File name for the next camera capture, set to a timestamp in onImageClick. The camera result
     * and the permission retry rebuild the file from this same name, so it must not change between
     * launching the camera and handling its result.
     */
    private String capturedImage;

    /**
     * Request code for the calendar screen, handled in onActivityResult.
     */
    public static final int CALENDAR_REQ = 305;

    /**
     * Expense being edited, shared by every picker result and by saveExpense. A successful fetch
     * or save replaces the whole object with the server's version.
     */
    private ExpenseDetail expenseDetail = new ExpenseDetail();
    /**
     * Report passed in through the intent's "report" extra. It stays null otherwise and is
     * forwarded to the return screen in IntentBack.
     */
    private Report selectedReport;
    /**
     * Attachments shown in the pager. Entries without an attachment id have not been uploaded yet;
     * entries loaded from the server carry their id.
     */
    private final ArrayList<AttachedFile> attachmentList = new ArrayList<>();
    /**
     * Server ids of attachments the user removed, sent for deletion only after the expense itself
     * has been saved.
     */
    private final List<String> deleteAttachmentIds = new ArrayList<>();
    private FileAttachmentAdapter attachmentAdapter;
    /**
     * Expense preferences read from stored JSON in initData; onCategoryLayoutClick reads its
     * mileage flag.
     */
    private ExpensePreferenceResponse expensePreferenceResponse;

    /**
     * Ids of the selected taxes. It is passed to the tax picker as the current selection and sent
     * with an update request. updateTax appends to it, so a new selection must clear it first.
     */
    private final ArrayList<String> selectTaxesList = new ArrayList<>();

    /**
     * Mode read from the "MODELFLAG" extra; it is compared with the update and clone constants.
     */
    private int modelFlag;

    /**
     * Organization-defined expense fields that decide which optional rows are shown and which ones
     * must be filled in.
     */
    private List<CustomFields> expenseCustomFields = new ArrayList<>();

    /**
     * Set by checkMandatoryField when the matching custom field is both enabled and mandatory;
     * saveExpense then requires the matching text field.
     */
    boolean isMerchantMandatory = false;
    boolean isLocationMandatory = false;
    boolean isReferenceMandatory = false;
    boolean isDescriptionMandatory = false;

    private static final String TAG = "SaveExpenseActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_expense;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {

        // Read into a local variable rather than the field; the field is filled in initData.
        int modelFlag = getIntent().getExtras().getInt("MODELFLAG");
        // Starting at "0.0" keeps amount at zero, so saving is refused until the user types a
        // non-zero amount.
        etAmount.setText("0.0");

        updateTitleBar(modelFlag);
        initViewPager();

        // A new expense defaults to today. The label uses the display pattern and expenseDetail
        // keeps the "yyyy-MM-dd" form sent to the server.
        Date date = new Date();
        tvDate.setText(DateUtils.formatDate(date, "dd MMM yyyy", Locale.getDefault()));
        expenseDetail.setDate(DateUtils.formatDate(date, "yyyy-MM-dd", Locale.getDefault()));

        etAmount.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(10,2) });

        // The Places client is initialized only once per process, so opening this screen again
        // does not initialize it a second time.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_api_key));
        }



        // The category row opens the category picker through onCategoryLayoutClick.
        relCategory.setOnClickListener(this::onCategoryRowClick);
    }

    private void onCategoryRowClick(View view) {
        onCategoryLayoutClick();
    }

    @Override
    protected void initData() {
        // PDFBox must be initialized before handleSelectedFile loads a PDF to check whether it is
        // encrypted.
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(this);

        // Stored JSON under "mileage_preference" is turned back into the preference response with
        // Gson.
        expensePreferenceResponse = new Gson().fromJson(PreferenceUtils.getPreferenceString(this , "mileage_preference"), new TypeToken<ExpensePreferenceResponse>() {
        }.getType());
        modelFlag = getIntent().getExtras().getInt("MODELFLAG");
        // For update and clone this only starts an asynchronous fetch. Its result later replaces
        // expenseDetail, so the base-currency defaults set below hold only until that response
        // arrives.
        loadDataFromIntent();

        // A new expense starts in the organization's base currency. Passing null amount and rate
        // lets updateCurrency hide the exchange-rate row and set it to 1.0.
        Currency baseCurrency = DataUtils.getBaseCurrency(this);

        expenseCustomFields = DataUtils.getOrganization(this).getExpenseCustomFields();

        if (baseCurrency != null) {
            expenseDetail.setCurrencyId(baseCurrency.getCurrencyId());
            expenseDetail.setCurrencyCode(baseCurrency.getCode());
            updateCurrency(expenseDetail.getCurrencyId(), expenseDetail.getCurrencyCode(), null, null);
        }

        // Must run after expenseCustomFields is loaded, since it reads that list to set the
        // mandatory flags.
        checkMandatoryField();

        // Keeps the amount field mirrored as a number in amount. An empty field leaves amount at
        // its last value; saveExpense separately rejects empty text.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Partial decimals are completed before parsing: "." gives 0.0, ".5" becomes "0.5"
                // giving 0.5, and "12." becomes "12.0" giving 12.0.
                String amountText = charSequence.toString().trim();

                if (!TextUtils.isEmpty(amountText)) {
                    if (amountText.equals(".")) {
                        amount = 0.0;
                    } else {
                        if (amountText.startsWith(".")) {
                            amountText = "0" + amountText;
                            amount = Double.parseDouble(amountText);
                        } else if (amountText.endsWith(".")) {
                            amountText = amountText + "0";
                            amount = Double.parseDouble(amountText);
                        } else {
                            amount = Double.parseDouble(amountText);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    /**
     * Shows the merchant, description, reference and location rows for the custom fields that are
     * enabled. Field names are matched without regard to case. Mandatory fields get a red label
     * and set the flag saveExpense checks; optional ones get a black label. Disabled or unknown
     * fields leave their rows as the layout has them.
     */
    private void checkMandatoryField() {

        for (int i = 0; i < expenseCustomFields.size(); i++) {

            if (expenseCustomFields.get(i).getFieldName().equalsIgnoreCase("merchant") && expenseCustomFields.get(i).isEnabled()) {

                relMerchant.setVisibility(View.VISIBLE);
                viewMerchant.setVisibility(View.VISIBLE);

                // The description branch below has no divider view to show, unlike the other
                // three.
                if (!expenseCustomFields.get(i).isMandatory()) {
                    tvMerchant.setTextColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    isMerchantMandatory = true;
                    tvMerchant.setTextColor(ContextCompat.getColor(this, R.color.red_normal));
                }
            }else if (expenseCustomFields.get(i).getFieldName().equalsIgnoreCase("description") && expenseCustomFields.get(i).isEnabled()) {

                relDescription.setVisibility(View.VISIBLE);

                if (!expenseCustomFields.get(i).isMandatory()) {
                    tvDescription.setTextColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    isDescriptionMandatory = true;
                    tvDescription.setTextColor(ContextCompat.getColor(this, R.color.red_normal));
                }
            }
            else if (expenseCustomFields.get(i).getFieldName().equalsIgnoreCase("referenceNumber") && expenseCustomFields.get(i).isEnabled()) {

                relReference.setVisibility(View.VISIBLE);
                viewReference.setVisibility(View.VISIBLE);

                if (!expenseCustomFields.get(i).isMandatory()) {
                    tvReference.setTextColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    isReferenceMandatory = true;
                    tvReference.setTextColor(ContextCompat.getColor(this, R.color.red_normal));

                }
            } else if (expenseCustomFields.get(i).getFieldName().equalsIgnoreCase("location") && expenseCustomFields.get(i).isEnabled()){

                relLocation.setVisibility(View.VISIBLE);
                viewLocation.setVisibility(View.VISIBLE);

                if (!expenseCustomFields.get(i).isMandatory()) {
                    tvLocation.setTextColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    isLocationMandatory = true;
                    tvLocation.setTextColor(ContextCompat.getColor(this, R.color.red_normal));
                }
            }
        }

    }

    /**
     * Update and clone load the stored expense by the id in "DATA"; otherwise a "report" extra
     * preselects the report the expense will be filed under.
     */
    private void loadDataFromIntent() {
        if (modelFlag == Constants.MODELFLAG_UPDATE || modelFlag == Constants.MODELFLAG_CLONE) {
            expenseDetail.setExpenseId(getIntent().getExtras().getString("DATA"));

            // Without an id nothing is fetched and the form stays on its defaults.
            if (expenseDetail.getExpenseId() != null) {
                fetchExpenseDetail(expenseDetail.getExpenseId());
            }
        }

        else if (getIntent().hasExtra("report")) {
            selectedReport = (Report) getIntent().getExtras().getSerializable("report");
            // Only the id and title are copied into a new Report that is attached to the expense;
            // the full object stays in selectedReport.
            Report report = new Report();
            report.setReportId(selectedReport.getReportId());
            report.setTitle(selectedReport.getTitle());
            expenseDetail.setReport(report);

            updateReport(report.getReportId(), report.getTitle());
        }
    }

    /**
     * The adapter is bound to attachmentList itself, so changes to that list appear only after
     * updatePager notifies the adapter.
     */
    private void initViewPager() {
        attachmentAdapter = new FileAttachmentAdapter(this, attachmentList);
        vpAttachment.setAdapter(attachmentAdapter);
        // Swiping between pages moves the highlighted indicator dot.
        vpAttachment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                selectPageIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
    }

    /**
     * Highlights the dot at position and dims the others. It relies on the indicator holding only
     * the ImageViews built by updateAttachmentIndicator.
     */
    private void selectPageIndicator(int position) {
        for (int i = 0; i < llAttachmentIndicator.getChildCount(); ++i) {
            ImageView imageView = (ImageView) llAttachmentIndicator.getChildAt(i);
            imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            i == position ? R.drawable.selecteditem_dot : R.drawable.nonselecteditem_dot
                    )
            );
        }
    }

    /**
     * A null title leaves the current report label unchanged.
     */
    private void updateReport(String reportId, String reportTitle) {
        if (reportTitle == null) {
            return;
        }
        tvReport.setText(reportTitle);
    }

    /**
     * Shows the chosen taxes as one comma-joined label and records each tax id in selectTaxesList.
     * A null list leaves both untouched.
     */
    private void updateTax(List<Tax> taxes) {
        if (taxes == null) {
            return;
        }

        StringBuilder taxList = new StringBuilder();
        // Rates are shown with at most two decimals and no trailing zeros: 7.0 shows as "7" and
        // 12.345 as "12.35".
        DecimalFormat df = new DecimalFormat("##.##");
        String separator = "";
        for (Tax tax :
                taxes) {
            selectTaxesList.add(tax.getId());
            taxList.append(separator);
            taxList.append(getString(R.string.tax_list_format, tax.getName(), df.format(tax.getRate())));
            // The comma goes before every entry after the first, so two taxes produce one comma
            // between them.
            separator = ",";
        }
        tvTax.setText(taxList.toString());
    }

    /**
     * An empty id leaves the category display as it is. An id that is not found locally, or whose
     * category is inactive, resets the row to the generic category label and the image for logo 0.
     * Otherwise the given name and the category's own logo are shown.
     */
    private void updateCategory(String categoryId, String categoryName) {

        if (TextUtils.isEmpty(categoryId)) {
            return;
        }

        Category category = DataUtils.getCategory(this, categoryId);
        if (category == null || !category.isActive()) {
            tvCategory.setText(getString(R.string.category));
            ivCategory.setImageResource(ImageUtils.getCategoryImage(0));
            return;
        }else {
            int logo = category.getLogo();
            tvCategory.setText(categoryName);
            ivCategory.setImageResource(ImageUtils.getCategoryImage(logo));
        }
     }

    /**
     * With no attachments the camera placeholder is shown; otherwise the pager and its dots are
     * refreshed to match attachmentList.
     */
    private void updatePager() {
        if (attachmentList == null || attachmentList.isEmpty()) {
            updateAttachmentLayout(false);
        } else {
            updateAttachmentLayout(true);
            attachmentAdapter.notifyDataSetChanged();
            updateAttachmentIndicator();
        }
    }

    /**
     * Only update mode gets the edit title; create and clone both get the add title. The toolbar's
     * own title is blanked because the custom title view shows it.
     */
    private void updateTitleBar(int modelFlag) {
        if (modelFlag == Constants.MODELFLAG_UPDATE) {
            tvToolbarTitle.setText(getString(R.string.edit_expense));
        } else {
            tvToolbarTitle.setText(getString(R.string.add_expense));
        }

        getSupportActionBar().setTitle("");
        tvDone.setVisibility(View.VISIBLE);
        tvDone.setText(getString(R.string.save));
    }

    /**
     * The camera placeholder and the attachment pager are shown one at a time.
     */
    private void updateAttachmentLayout(boolean show) {
        layoutCamera.setVisibility(show ? View.GONE : View.VISIBLE);
        llAttachments.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds one dot per adapter page, highlighting the pager's current item. It runs after
     * every change to the list, so the dot count always matches the pages.
     */
    private void updateAttachmentIndicator() {
        Log.d("###setPageViewIndicator", " : called");
        llAttachmentIndicator.removeAllViews();
        int dotsCount = attachmentAdapter.getCount();
        ImageView[] dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            i == vpAttachment.getCurrentItem() ? R.drawable.selecteditem_dot : R.drawable.nonselecteditem_dot
                    )
            );

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Four pixels of margin on each side of every dot.
            params.setMargins(4, 0, 4, 0);
            params.gravity = Gravity.CENTER;

            llAttachmentIndicator.addView(dots[i], params);
        }
    }

    /**
     * Takes a "yyyy-MM-dd" string, shows it in the "dd MMM yyyy" display form and stores the
     * original string on the expense.
     */
    private void updateDate(String date) {
        tvDate.setText(DateUtils.formatDateStringToRequiredOne(date, "yyyy-MM-dd", Locale.getDefault(), "dd MMM yyyy", Locale.getDefault()));
        expenseDetail.setDate(date);
    }

    /**
     * Refreshes the currency label and, when given, the amount and exchange rate. Values use
     * Locale.US so the decimal separator is always a dot, which Double.parseDouble in the amount
     * watcher expects. An amount of 12.5 shows as "12.50" and a rate of 0.27 as "0.270000".
     */
    private void updateCurrency(String currencyId, String currencyCode, Double amount, Double exchangeRate) {
        tvCurrency.setText(currencyCode);
        if (amount != null) {
            etAmount.setText(String.format(Locale.US, "%.2f", amount));
        }

        // For a foreign currency a null rate leaves the row's visibility and text as they were;
        // for the base currency the row is hidden and the rate is fixed at 1.0.
        if (!currencyId.equals(DataUtils.getOrganization(this).getBaseCurrencyId())) {
            if (exchangeRate != null) {
                rlExchangeRate.setVisibility(View.VISIBLE);
                etExchangeRate.setText(String.format(Locale.US, "%.6f", exchangeRate));
            }
        } else {
            rlExchangeRate.setVisibility(View.GONE);
            etExchangeRate.setText(String.valueOf(1.0));
        }

        // The "allow_exchange_rate" preference decides whether the user may edit the rate or only
        // read it.
        if (PreferenceUtils.getPreferenceBoolean(this, "allow_exchange_rate")) {
            etExchangeRate.setFocusable(true);
            etExchangeRate.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etExchangeRate.setEnabled(true);
        } else {
            etExchangeRate.setFocusable(false);
            etExchangeRate.setInputType(InputType.TYPE_NULL);
            etExchangeRate.setEnabled(false);
        }

    }

    /**
     * Asks for camera and storage permission, then starts the capture into a file named
     * captureImageName.
     */
    private void doCameraOperation(Activity context, final String captureImageName) {

        Dexter.withContext(context)
                .withPermissions(
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // If any permission is denied, only the denied names are requested again
                        // under the camera request code. A grant then reaches
                        // onRequestPermissionsResult, which retries the capture.
                        if (report.areAllPermissionsGranted()) {
                            saveCaptureImage(captureImageName);
                        } else {
                            String[] permissionNames = new String[report.getDeniedPermissionResponses().size()];
                            for (int i = 0; i < report.getDeniedPermissionResponses().size(); i++) {
                                permissionNames[i] = report.getDeniedPermissionResponses().get(i).getPermissionName();
                            }
                            PermissionUtil.requestPermissions(mActivity, permissionNames, Constants.REQUEST_CAMERA);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request lets the system dialog appear without first
                        // showing a rationale.
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * Asks for storage permission and then opens the system content picker for images.
     */
    private void chooseFromGallery() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                            pickPhoto.setType("image/*");
                            // Multiple selection is allowed, so the result may come back as
                            // ClipData instead of a single Uri; onActivityResult handles both.
                            pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            pickPhoto.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(pickPhoto, Constants.REQUEST_GALLERY);
                        } else {
                            String[] permissionNames = new String[report.getDeniedPermissionResponses().size()];
                            for (int i = 0; i < report.getDeniedPermissionResponses().size(); i++) {
                                permissionNames[i] = report.getDeniedPermissionResponses().get(i).getPermissionName();
                            }
                            PermissionUtil.requestPermissions(mActivity, permissionNames, Constants.REQUEST_GALLERY);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * Opens the document picker limited to PDFs and images, with multiple selection, after storage
     * permission is granted.
     */
    private void chooseFromFile() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Log.e(TAG, "onPermissionsChecked: getting file");
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            String[] mimeTypes = {"application/pdf", "image/*"};
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                            startActivityForResult(intent, Constants.REQUEST_FILE);
                        } else {
                            String[] permissionNames = new String[report.getDeniedPermissionResponses().size()];
                            for (int i = 0; i < report.getDeniedPermissionResponses().size(); i++) {
                                permissionNames[i] = report.getDeniedPermissionResponses().get(i).getPermissionName();
                            }
                            // Denied permissions are requested under the gallery request code, so
                            // a grant here reaches the gallery case in onRequestPermissionsResult.
                            PermissionUtil.requestPermissions(mActivity, permissionNames, Constants.REQUEST_GALLERY);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * A Uri whose path ends in "pdf" is treated as a PDF and goes through the encryption check;
     * every other Uri is added as an image without further checks.
     */
    private void handleSelectedFile(Uri uri) {

        if (uri.getPath().endsWith("pdf")) {
            // The PDF is opened through a local file path resolved from the Uri. Nothing is added
            // if that file does not exist.
            File file = new File(Objects.requireNonNull(FileUtils.getPath(this, uri)));

            if (file.exists()) {
                try {
                    // Password-protected PDFs are rejected
                    if (com.tom_roush.pdfbox.pdmodel.PDDocument.load(file).isEncrypted()) {
                        Toast.makeText(this, "Password Protected.", Toast.LENGTH_LONG).show();
                    } else {
                        // A PDF is shown in the pager as a bitmap made from it, while the Uri is
                        // kept as the file to upload.
                        Bitmap bitmap = BitmapUtils.generateImageFromPdf(this, uri);
                        AttachedFile attachedFile = new AttachedFile();
                        attachedFile.setBitmap(bitmap);
                        attachedFile.setFileUri(uri);
                        attachedFile.setType("application/pdf");
                        attachmentList.add(attachedFile);
                        updatePager();
                    }
                } catch (IOException e) {
                    // Any IOException while loading the PDF gives the same message as an encrypted
                    // file, and the PDF is not added.
                    Toast.makeText(this, "Password Protected.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        } else {
            addImageToList(uri);
        }
    }

    /**
     * Adds a picked image to the pager by its Uri, marked as "image/jpg" whatever its real format.
     */
    private void addImageToList(Uri uri) {
        AttachedFile attachedFile = new AttachedFile();
        attachedFile.setFileUri(uri);
        attachedFile.setType("image/jpg");
        attachedFile.setPath(uri.getPath());
        attachmentList.add(attachedFile);
        updatePager();
    }

    /**
     * Writes the bitmap out through ImageUtils and returns the file path behind the resulting Uri.
     */
    private String getImagePath(Bitmap bitmap) {
        Uri selectedImageUri = ImageUtils.getImageUri(getApplicationContext(), bitmap);
        return ImageUtils.getRealPathFromURI(mActivity, selectedImageUri);
    }

    /**
     * Shows a progress dialog and sends the expense to the server. Update mode sends "update" with
     * the existing id and the selectTaxesList ids. Every other mode, clone included, sends
     * "create" with a null id and the ids taken from expenseDetail's taxes. The progress dialog
     * stays up on success, because the attachment chain dismisses it in IntentBack.
     */
    private void createUpdateExpense(String reportId, String amount, String reference, String date, String exchangeRate, String description, String currencyId, String categoryId, String expenseId, String merchantName, String location) {
        showProgressDialog(getString(R.string.saving_expense_detail));
        int modelFlag = getIntent().getExtras().getInt("MODELFLAG");
        List<String> taxes = new ArrayList<>();
        String method;
        if (modelFlag == Constants.MODELFLAG_UPDATE) {
            method = "update";
            taxes.addAll(selectTaxesList);
        } else {
            method = "create";
            // Clearing the id makes a cloned expense save as a new record instead of overwriting
            // the one it was copied from.
            expenseId = null;
            if (expenseDetail.getTaxes() != null) {
                for (Tax tax : expenseDetail.getTaxes()) {
                    taxes.add(tax.getId());
                }
            }
        }

        ExpenseApiRetrofitHelper.createExpense(this, reportId, amount, reference, date, exchangeRate, description, currencyId, categoryId, expenseId, taxes, merchantName, location, method, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                dismissProgressDialog();
                Toast.makeText(SaveExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                Toast.makeText(SaveExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                // The saved expense returned by the server replaces expenseDetail, so the
                // attachment calls that follow use its id, which a new expense only gets now.
                tvDone.setEnabled(true);
                // Converting the generic response to JSON and back turns it into a typed
                // ExpenseDetail.
                expenseDetail = new Gson().fromJson(new Gson().toJson(response), new TypeToken<ExpenseDetail>() {}.getType());
                syncAttachment();
            }
        });
    }

    /**
     * Attachments without a server id are uploaded first; deletions follow the upload or run alone
     * when nothing is new; with neither, the screen closes directly.
     */
    private void syncAttachment() {
        ArrayList<AttachedFile> uploadFiles = new ArrayList<>();
        for (AttachedFile attachedFile : attachmentList) {
            // Attachments loaded from the server carry an id and are skipped here, so they are not
            // uploaded twice.
            if (TextUtils.isEmpty(attachedFile.getAttachmentId())) {
                uploadFiles.add(attachedFile);
            }
        }

        // Example: two new photos and one removed server attachment give one upload, then one
        // delete, then IntentBack.
        if (uploadFiles.size() > 0) {
            uploadAttachment(uploadFiles);
        } else if(deleteAttachmentIds.size() > 0){
            deleteAttachment();
        } else {
            IntentBack();
        }
    }

    /**
     * All new files go in one call tied to the saved expense id. A failure still leaves the
     * screen, because the expense is already saved, and only reports the problem.
     */
    private void uploadAttachment(ArrayList<AttachedFile> uploadFiles) {
        AttachmentApiRetrofitHelper.uploadAttachment(this, uploadFiles, expenseDetail.getExpenseId(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                // Leaving the screen comes before the toast; the toast is built from the activity
                // context, which can still show it while the activity finishes.
                IntentBack();
                Toast.makeText(SaveExpenseActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFail(String message) {
                Log.e("ATTACHMENT ", "FAIL" + message);
                IntentBack();
                Toast.makeText(SaveExpenseActivity.this, "Fail to upload attachment", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                Log.e("OnSuccess", "Attachment upload -0> OK");

                // Pending deletions run only after a successful upload; on upload failure they are
                // not sent.
                if(!deleteAttachmentIds.isEmpty()){
                    deleteAttachment();
                } else {
                    IntentBack();
                }
            }
        });
    }

    /**
     * The expense is already saved by now, so delete failures still leave the screen and just
     * report the problem, as upload failures do.
     */
    private void deleteAttachment() {
        Log.e(TAG, "deleteAttachment: deleting attachment...." );
        // Every queued id is sent in one call against the saved expense id.
        AttachmentApiRetrofitHelper.deleteAttachment(this, deleteAttachmentIds, expenseDetail.getExpenseId(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                IntentBack();
                Toast.makeText(SaveExpenseActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
                IntentBack();
                Toast.makeText(SaveExpenseActivity.this, "Fail to delete attachment", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                Log.e(TAG, "deleteAttachment: delete attachment success!!!");
                IntentBack();
            }
        });
    }

    /**
     * Dismisses the progress dialog and finishes the activity. When the "class" extra names a
     * screen and there are no attachments and no pending deletions, it first opens that screen
     * with selectedReport under "data" and posts a refresh event on the EventBus.
     */
    private void IntentBack() {
        dismissProgressDialog();
        // Both lists are checked as they stand after saving, so any attachment on the expense
        // skips opening the named screen and only finishes.
        if(attachmentList.size() == 0 && deleteAttachmentIds.size() == 0 && getIntent().hasExtra("class")){
            Intent i = new Intent(mActivity, (Class<?>) getIntent().getExtras().get("class"));
            // Subscribers listening for the "ApprovalListRefresh" string can reload their lists.
            EventBus.getDefault().post("ApprovalListRefresh");
            i.putExtra("data", selectedReport);
            startActivity(i);
        }
        finish();
    }

    /**
     * Creates an empty file for the capture and sends its Uri to the camera app. The camera is
     * launched only when the file did not exist and createNewFile succeeds.
     */
    private void saveCaptureImage(String capturedImage) {
        File pictureFile = ImageUtils.saveAttachmentImageToLocalStorage(capturedImage);
        if (!pictureFile.exists()) {
            try {
                if (pictureFile.createNewFile()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.quavorio.eclaims.provider", pictureFile) : Uri.fromFile(pictureFile));
                    startActivityForResult(intent, Constants.REQUEST_CAMERA);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the current rate for the chosen currency and redraws the currency display. On failure
     * the display is redrawn with no rate, so the rate row keeps its previous state.
     */
    private void getActiveExchangeRate() {
        ExchangeRateApiRetrofitHelper.getActiveExchangeRateByCurrencyId(this, expenseDetail.getCurrencyId(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                showSnackToast(message);
                updateCurrency(expenseDetail.getCurrencyId(), expenseDetail.getCurrencyCode(), null, null);
            }

            @Override
            public void onFail(String message) {
                showSnackToast(message);
                updateCurrency(expenseDetail.getCurrencyId(), expenseDetail.getCurrencyCode(), null, null);
            }

            @Override
            public void onSuccess(Object response) {
                // A response that is not a Double gives a rate of 0.0, shown as "0.000000".
                double exchangeRate = 0.0;

                if (response instanceof Double){
                    exchangeRate = (Double) response;
                }
                updateCurrency(expenseDetail.getCurrencyId(), expenseDetail.getCurrencyCode(), null, exchangeRate);
            }
        });
    }

    /**
     * Handles the result of every picker and capture this screen starts. Each case does nothing
     * unless the result is RESULT_OK, and each one updates expenseDetail before refreshing its
     * part of the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // The returned string is shown as it arrives and stored as "yyyy-MM-dd", as updateDate
            // stores it.
            case CALENDAR_REQ:
                if (resultCode == RESULT_OK) {
                    // The calendar returns its date in the "dd MMM yyyy" display form.
                    String selectedDate = data.getStringExtra("selectedDate");
                    tvDate.setText(selectedDate);
                    expenseDetail.setDate(DateUtils.formatDateStringToRequiredOne(selectedDate, "dd MMM yyyy", Locale.getDefault(), "yyyy-MM-dd", Locale.getDefault()));
                }
                break;
            case Constants.REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The photo file is found again from capturedImage, which must still hold the
                    // name used when the camera was launched.
                    File pictureFile = ImageUtils.saveAttachmentImageToLocalStorage(capturedImage);
                    AttachedFile attachedFile = new AttachedFile();
                    attachedFile.setPath(pictureFile.getPath());
                    attachedFile.setType("image/jpg");
                    // The captured file is compressed in place by name before it is added to the
                    // list.
                    ImageUtils.compressFile(pictureFile.getPath(), capturedImage);
                    attachmentList.add(attachedFile);
                    updatePager();
                }
                break;

            case Constants.REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    Uri image = data.getData();

                    // With multiple selection the picker fills ClipData instead of the single Uri,
                    // so each clip item is handled on its own.
                    if (image == null) {
                        ClipData clipData = data.getClipData();

                        // Every picked item goes through handleSelectedFile, so PDFs picked here
                        // are checked for encryption as well.
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            handleSelectedFile(clipData.getItemAt(i).getUri());
                        }
                    } else {
                        Log.e(TAG, "onActivityResult: " + image.toString());
                        handleSelectedFile(image);
                    }
                }
                break;
            case Constants.REQUEST_FILE:
                if (resultCode == RESULT_OK) {
                    // Same single-or-multiple handling as the gallery case.
                    Uri image = data.getData();
                    if (image == null) {
                        ClipData clipData = data.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            handleSelectedFile(clipData.getItemAt(i).getUri());
                        }
                    } else {
                        Log.e(TAG, "onActivityResult: " + image.toString());
                        handleSelectedFile(image);
                    }
                }
                break;

            case Constants.REQUEST_CHOOSE_CATEGORY:
                if (resultCode == RESULT_OK) {
                    // The category picker returns a map holding "id" and "name".
                    HashMap<String, String> category = (HashMap<String, String>) data.getSerializableExtra("DATA");
                    expenseDetail.setCategoryId(category.get("id"));
                    expenseDetail.setCategoryName(category.get("name"));
                    updateCategory(expenseDetail.getCategoryId(), expenseDetail.getCategoryName());
                }
                break;
            case Constants.REQUEST_CHOOSE_REPORT:
                if (resultCode == RESULT_OK) {
                    // The returned Report replaces the expense's report whole, not as the
                    // id-and-title copy made in loadDataFromIntent.
                    Report selectedReport = (Report) data.getSerializableExtra("DATA");
                    expenseDetail.setReport(selectedReport);
                    updateReport(expenseDetail.getReport().getReportId(), expenseDetail.getReport().getTitle());
                }
                break;
            case Constants.REQUEST_CHOOSE_CURRENCY:
                if (resultCode == RESULT_OK) {
                    // The currency picker returns a map holding "id" and "name", where the name is
                    // used as the currency code.
                    HashMap<String, String> currency = (HashMap<String, String>) data.getSerializableExtra("DATA");
                    expenseDetail.setCurrencyId(currency.get("id"));
                    expenseDetail.setCurrencyCode(currency.get("name"));

                    // Only the marker text is removed: "USD (Base Currency)" becomes "USD " with
                    // its space kept.
                    if (expenseDetail.getCurrencyCode().contains("(Base Currency)")) {
                        expenseDetail.setCurrencyCode(expenseDetail.getCurrencyCode().replace("(Base Currency)", ""));
                    }

                    // The label is not updated here; getActiveExchangeRate redraws it after its
                    // call returns.
                    getActiveExchangeRate();
                }
                break;

            case Constants.REQUEST_CHOOSE_TAX:
                if (resultCode == RESULT_OK) {
                    // Cleared first because updateTax appends to this list, which would otherwise
                    // keep the old selection's ids.
                    selectTaxesList.clear();
                    List<Tax> taxes = (List<Tax>) data.getSerializableExtra("DATA");
                    // The serializable extra is turned into a typed List<Tax> through a Gson round
                    // trip before it is stored.
                    String jsonData = new Gson().toJson(taxes);
                    expenseDetail.setTaxes(new Gson().fromJson(jsonData, new TypeToken<List<Tax>>() {
                    }.getType()));
                    updateTax(expenseDetail.getTaxes());
                }

                break;
        }

        // Passed on to the superclass after this screen's own handling, for any request codes it
        // handles.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the first grant result is checked. A camera grant retries the capture with the current
     * file name; a gallery grant opens the single-item image picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveCaptureImage(capturedImage);
                }
                break;

            case Constants.REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This uses ACTION_PICK on external images, which returns one Uri, unlike the
                    // multi-select picker started in chooseFromGallery.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Constants.REQUEST_GALLERY);
                }
                break;
        }
    }

    /**
     * Checks in order: category set and not in the inactive-or-invisible list, date, currency, a
     * non-zero amount, then each mandatory custom field. The first failure shows its message and
     * stops. When all pass, the form values go to createUpdateExpense.
     */
    @OnClick(R.id.toolbar_select)
    public void saveExpense(View view) {
        // The ids returned here are checked before saving, so a category that was hidden or
        // deactivated after it was picked is refused.
        List<String> inactiveOrInvisibleCategoryIds = DataUtils.getInactiveOrInvisibleCategoryIds();

        Log.e(TAG, "saveExpense: " + expenseDetail.getCategoryId() );

        if (expenseDetail.getCategoryId() == null || expenseDetail.getCategoryId().isEmpty()) {
                    Toast.makeText(this, getString(R.string.category_is_required), Toast.LENGTH_SHORT).show();
                    return;
        } else if(expenseDetail.getCategoryId() != null && inactiveOrInvisibleCategoryIds.contains(expenseDetail.getCategoryId())){
            Toast.makeText(this, getString(R.string.category_cant_uncategorized), Toast.LENGTH_SHORT).show();
            return;
        }

        if (expenseDetail.getDate() == null || expenseDetail.getDate().isEmpty()) {
            Toast.makeText(this, getString(R.string.date_is_required), Toast.LENGTH_SHORT).show();
            return;
        }

        if (expenseDetail.getCurrencyId() == null || expenseDetail.getCurrencyId().isEmpty()) {
            Toast.makeText(this, getString(R.string.currency_is_required), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.e(TAG, "saveExpense: check amount - > " + etAmount.getText().toString());

        // Both checks are needed: amount keeps its last value when the field is cleared, and text
        // such as "0.00" parses to zero.
        if (etAmount.getText().toString().isEmpty() || amount == 0) {
            Toast.makeText(this, getString(R.string.amount_is_required), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isMerchantMandatory && TextUtils.isEmpty(etMerchant.getText())) {
            Toast.makeText(this, getString(R.string.please_enter_merchant_name), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isReferenceMandatory && TextUtils.isEmpty(etReference.getText())) {
            Toast.makeText(this, getString(R.string.please_enter_reference_number), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isLocationMandatory && TextUtils.isEmpty(etLocation.getText())) {
            Toast.makeText(this, getString(R.string.please_enter_location), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.e(TAG, "saveExpense: " + isDescriptionMandatory);
        if (isDescriptionMandatory && TextUtils.isEmpty(etDescription.getText())) {
            Toast.makeText(this, getString(R.string.please_enter_description), Toast.LENGTH_SHORT).show();
            return;
        }

        // An expense with no report gets an empty Report, so reading the report id below does not
        // dereference null.
        if (expenseDetail.getReport() == null) {
            expenseDetail.setReport(new Report());
        }

        // Amount, rate and text fields are sent as the raw field text. Date, currency, category
        // and id come from expenseDetail.
        createUpdateExpense(expenseDetail.getReport().getReportId(), etAmount.getText().toString(), etReference.getText().toString(), expenseDetail.getDate(), etExchangeRate.getText().toString(), etDescription.getText().toString(), expenseDetail.getCurrencyId(), expenseDetail.getCategoryId(), expenseDetail.getExpenseId(), etMerchant.getText().toString(), etLocation.getText().toString());
    }

    /**
     * Opens the category picker with the current category and the mileage preference flag. It
     * reads expensePreferenceResponse, which initData fills.
     */
    public void onCategoryLayoutClick() {
        Intent intent = new Intent(this, SelectItemActivityNew.class);
        intent.putExtra("SELECT_TYPE", "SELECT_CATEGORY");
        intent.putExtra("allow_mileage",expensePreferenceResponse.isEnableMileage());
        intent.putExtra("category_id", expenseDetail.getCategoryId());
        startActivityForResult(intent, Constants.REQUEST_CHOOSE_CATEGORY);
    }

    /**
     * Passes the shown date so the calendar can start on it; the result returns under
     * CALENDAR_REQ.
     */
    public void onDateClick(View view) {
        Intent intent = new Intent(SaveExpenseActivity.this, CalendarActivity.class);
        intent.putExtra("selectedDate", tvDate.getText().toString());
        startActivityForResult(intent, CALENDAR_REQ);
    }

    public void onImageClick(View view) {
        // A new timestamp name is chosen before the chooser opens, so each capture writes to its
        // own file.
        capturedImage = String.valueOf(System.currentTimeMillis());
        ProfilePictureUtil.showFileChooser(SaveExpenseActivity.this, (dialog, which) -> onImageSourceChosen(dialog, which));
    }

    // 0 : camera, 1 : gallery, 2 : file
    private void onImageSourceChosen(DialogInterface dialog, int i) {
        // Any index other than the three listed does nothing.
        switch (i) {
            case 0: {
                doCameraOperation(mActivity, capturedImage);
                break;
            }
            case 2: {
                chooseFromFile();
                break;
            }
            case 1: {
                chooseFromGallery();
                break;
            }
        }
    }

    /**
     * Opens the report picker with the current report id, or null when none is set.
     */
    public void onReportClick(View view) {
        Intent intent = new Intent(mActivity, SelectReportActivity.class);
        intent.putExtra("report_id", expenseDetail.getReport() != null ? expenseDetail.getReport().getReportId() : null);
        intent.putExtra("SELECT_TYPE", "SELECT_REPORT");
        startActivityForResult(intent, Constants.REQUEST_CHOOSE_REPORT);
    }

    /**
     * Opens the currency picker with the current currency id; the result goes through
     * REQUEST_CHOOSE_CURRENCY and then fetches the exchange rate.
     */
    public void onCurrencyClick(View view) {
        Intent intent = new Intent(mActivity, SelectItemActivityNew.class);
        intent.putExtra("SELECT_TYPE", "SELECT_CURRENCY");
        intent.putExtra("currency_id", expenseDetail.getCurrencyId());
        startActivityForResult(intent, Constants.REQUEST_CHOOSE_CURRENCY);
    }

    /**
     * Removes the attachment on the current page. If it came from the server, its id is queued so
     * the server copy is deleted after the next save; a local file is simply dropped.
     */
    public void onDeleteAttachmentClick(View view) {
        if(attachmentList.get(vpAttachment.getCurrentItem()).getAttachmentId() != null){
            deleteAttachmentIds.add(attachmentList.get(vpAttachment.getCurrentItem()).getAttachmentId());
        }
        // The page is removed by index, so the id above must be read before this line.
        attachmentList.remove(vpAttachment.getCurrentItem());
        updatePager();
    }

    /**
     * Opens the tax picker with the ids already chosen.
     */
    public void onTaxClick(View view) {
        Intent intent = new Intent(this, SelectTaxActivity.class);
        // The list is passed as it is and comes back under REQUEST_CHOOSE_TAX.
        intent.putStringArrayListExtra("tax_list", selectTaxesList);
        startActivityForResult(intent, Constants.REQUEST_CHOOSE_TAX);
    }

    /**
     * Loads the stored expense for update or clone and fills the form with it. Errors only dismiss
     * the dialog and show a message, leaving the form on its defaults.
     */
    private void fetchExpenseDetail(String expenseId) {
        showProgressDialog("Retrieve data...");

        ExpenseApiRetrofitHelper.retrieveExpenseDetail(this, expenseId, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                dismissProgressDialog();
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                // The fetched expense replaces everything set so far, including the base-currency
                // defaults from initData.
                expenseDetail = new Gson().fromJson(new Gson().toJson(response), new TypeToken<ExpenseDetail>() {}.getType());
                // When the category exists locally, its id and local name replace the server's
                // values; the currency code is taken from local data the same way.
                Category category =  DataUtils.getCategory(SaveExpenseActivity.this, expenseDetail.getCategoryId());
                if(category!=null){
                    Log.e(TAG, "onSuccess: "+category.getCategoryId()+", "+category.getName() );
                    expenseDetail.setCategoryId(category.getCategoryId());
                    expenseDetail.setCategoryName(category.getName());
                }
                Currency currency = DataUtils.getCurrency(SaveExpenseActivity.this, expenseDetail.getCurrencyId());
                if( currency!=null){
                    expenseDetail.setCurrencyCode(currency.getCode());
                }

                // The list is emptied so a second fetch would not add the server attachments
                // twice.
                if (!attachmentList.isEmpty()) {
                    attachmentList.clear();
                }

                // Server attachments are added with their ids, so syncAttachment skips them and
                // deleting one queues its id.
                for (Attachment attachment : expenseDetail.getAttachments()) {
                    AttachedFile attachedFile = new AttachedFile();
                    attachedFile.setPath(attachment.getUrl());
                    attachedFile.setAttachmentId(attachment.getId());
                    attachedFile.setType(attachment.getType());
                    attachmentList.add(attachedFile);
                }
                  // A clone drops the report, so the copy is not filed under the original's report
                  // unless the user picks one.
                  if (getIntent().getExtras().getInt("MODELFLAG") == Constants.MODELFLAG_CLONE){
                      expenseDetail.setReport(null);
                  }

                // Must follow the category update above so the local name and logo are shown.
                updateCategory(expenseDetail.getCategoryId(), expenseDetail.getCategoryName());
                updateComponents(expenseDetail);
            }
        });
    }

    /**
     * Copies a loaded expense into the form. Nullable text fields are set only when present, and
     * the pager is refreshed last, after attachmentList has been rebuilt.
     */
    private void updateComponents(ExpenseDetail expenseDetail) {

        updateDate(expenseDetail.getDate());
        // The stored amount and rate are shown with the "%.2f" and "%.6f" formats, and setting the
        // amount text also updates amount through the watcher.
        updateCurrency(expenseDetail.getCurrencyId(), expenseDetail.getCurrencyCode(), expenseDetail.getAmount(), expenseDetail.getExchangeRate());
        updateTax(expenseDetail.getTaxes());

        if (expenseDetail.getReferenceNumber() != null) {
            etReference.setText(expenseDetail.getReferenceNumber());
        }

        if (expenseDetail.getDescription() != null) {
            etDescription.setText(expenseDetail.getDescription());
        }

        if (expenseDetail.getReport() != null) {
            updateReport(expenseDetail.getReport().getReportId(), expenseDetail.getReport().getTitle());
        }

        if (expenseDetail.getMerchantName() != null) {
            etMerchant.setText(expenseDetail.getMerchantName());
        }

        if (expenseDetail.getLocation() != null) {
            etLocation.setText(expenseDetail.getLocation());
        }

        // Shows the attachments loaded in fetchExpenseDetail, or the camera placeholder when there
        // are none.
        updatePager();
    }
}
