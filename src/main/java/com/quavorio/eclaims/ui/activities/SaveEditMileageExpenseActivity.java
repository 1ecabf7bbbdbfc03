/*
 * Collects and saves one mileage expense claim, either a new one or an existing one loaded by id,
 * together with its file attachments. Intent extras choose the transport and mileage type, the
 * mode (manual, map or GPS), and seed the route and distance. A stored preference JSON decides
 * which fields show, are editable or are mandatory. Text watchers mirror each numeric field into a
 * double field and recompute the amount as rate times distance plus fees. Distance comes from
 * typed input, odometer readings, or a Directions lookup that PointsDecoder reports back through
 * onTaskDone. Saving runs validation, an optional distance-mismatch dialog, the create or update
 * call, then attachment upload and deletion before the screen closes.
 */
package com.quavorio.eclaims.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.FileAttachmentAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.directoryhelpers.DrawPolyLineCallBack;
import com.quavorio.eclaims.directoryhelpers.PointsDecoder;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.models.Attachment;
import com.quavorio.eclaims.models.Currency;
import com.quavorio.eclaims.models.ExpenseDetail;
import com.quavorio.eclaims.models.Mileage;
import com.quavorio.eclaims.models.Report;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.request.MileageRequest;
import com.quavorio.eclaims.network.responses.DirectionApiResponse;
import com.quavorio.eclaims.network.responses.ExpensePreferenceResponse;
import com.quavorio.eclaims.network.responses.MileageRateResponse;
import com.quavorio.eclaims.network.responses.MileageResponse;
import com.quavorio.eclaims.network.retrofithelper.AttachmentApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.AuthenticationApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.DirectionApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.BitmapUtils;
import com.quavorio.eclaims.utilities.DecimalDigitsInputFilter;
import com.quavorio.eclaims.utilities.FileUtils;
import com.quavorio.eclaims.utilities.ProfilePictureUtil;
import com.quavorio.eclaims.utilities.TransportationType;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements DrawPolyLineCallBack so that PointsDecoder, started in calculateTotalDistance with
 * this activity as its argument, can hand the decoded route length back through onTaskDone.
 */
public class SaveEditMileageExpenseActivity extends BaseActivity
        implements DrawPolyLineCallBack {

    @BindView(R.id.tv_toolbar_select)
    TextView tvToolbarSelect;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.relMileageRate)
    RelativeLayout relMileageRate;
    @BindView(R.id.lblStartReading)
    TextView lblStartReading;
    @BindView(R.id.lblEndReading)
    TextView lblEndReading;
    @BindView(R.id.tvTo)
    TextView tvTo;
    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.layoutCamera)
    RelativeLayout layoutCamera;
    @BindView(R.id.llAttachments)
    LinearLayout llAttachments;
    @BindView(R.id.vpAttachment)
    ViewPager vpAttachment;
    @BindView(R.id.llAttachmentIndicator)
    LinearLayout llAttachmentIndicator;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.tv_rate_unit)
    TextView tvRateUnit;
    @BindView(R.id.et_parking_fees)
    EditText etParkingFees;
    @BindView(R.id.et_toll_fees)
    EditText etErpFees;
    @BindView(R.id.etEndReading)
    EditText etEndReading;
    @BindView(R.id.etStartReading)
    EditText etStartReading;
    @BindView(R.id.et_mileage_rate)
    TextView etMileageRate;
    @BindView(R.id.et_total_distance)
    EditText etTotalDistance;
    @BindView(R.id.lblTotalDistance)
    TextView lblTotalDistance;
    @BindView(R.id.lblMileageRate)
    TextView lblMileageRate;
    @BindView(R.id.lblParkingFees)
    TextView lblParkingFees;
    @BindView(R.id.lblErpFees)
    TextView lblErpFees;
    @BindView(R.id.lblFrom)
    TextView lblFrom;
    @BindView(R.id.lblTo)
    TextView lblTo;
    @BindView(R.id.lblTransport)
    TextView lblTransport;
    @BindView(R.id.lblDescription)
    TextView lblDescription;
    @BindView(R.id.relTotalDistance)
    RelativeLayout relTotalDistance;
    @BindView(R.id.relParkingFees)
    RelativeLayout relParkingFees;
    @BindView(R.id.relErpFees)
    RelativeLayout relErpFees;
    @BindView(R.id.relStartReading)
    RelativeLayout relStartReading;
    @BindView(R.id.relEndReading)
    RelativeLayout relEndReading;
    @BindView(R.id.relDescription)
    RelativeLayout relDescription;
    @BindView(R.id.img_recalculate)
    ImageView imgRecalculate;
    @BindView(R.id.tv_transport_type)
    TextView tvTransportType;
    @BindView(R.id.et_description)
    EditText etDescription;

    /**
     * These doubles mirror the text of their fields: the watchers in initComponent parse each edit
     * into them, and calculateAmount, validation and createUpdateExpense read the doubles rather
     * than the text.
     */
    private double tollFees;
    private double parkingFees;
    private double mileageRate;
    private static final String TAG = "SaveEditMileageExpense";
    /**
     * Request code for CalendarActivity, matched in onActivityResult to read the "selectedDate"
     * extra.
     */
    public static final int CALENDAR_REQ = 305;
    private String expenseId;
    /**
     * Timestamp string set in onFileSourceSelected just before the camera opens. onActivityResult
     * passes it back to ImageUtils to find the same file, so it must not change while the camera
     * is showing.
     */
    private String capturedImage;
    private double totalDistance;
    /**
     * Last distance produced by the code rather than typed: from the intent, the odometer, a
     * Directions result or the loaded expense. On save, checkMileageDataValidation compares the
     * field against it to decide whether to show the mismatch dialog.
     */
    private double originalDistance;
    private ExpenseDetail expenseDetail;
    /**
     * Claimed total. The amount watcher sets it, and calculateAmount overwrites it whenever a rate
     * applies. An empty amount field leaves its last value in place.
     */
    private double amount;
    private FileAttachmentAdapter attachmentAdapter;
    private final ArrayList<AttachedFile> attachmentList = new ArrayList<>();
    /**
     * Server ids of attachments the user removed. deleteAttachment sends them after the expense is
     * saved, and IntentBack checks whether the list is empty.
     */
    private List<String> deleteAttachmentIds = new ArrayList<>();
    private String selectedDate;
    private String transportationType;
    private String mileageType;
    private String from;
    private String to;
    /**
     * Distance unit from the preferences: 0 shows "km", any other value shows "mile". A value of 1
     * also makes the Directions call use "imperial" and makes onTaskDone convert to miles.
     */
    private int unit;
    private boolean isUpdate;
    private double startReading;
    private double endReading;
    /**
     * Flags copied from the matching preference set in checkFieldProperties. They gate which
     * inputs feed calculateAmount and whether a distance edit recomputes the amount.
     */
    private boolean isAmountEditable;
    private boolean isParkingEditable;
    private boolean isERPEditable;
    private MileageResponse mileageResponse;
    private ExpensePreferenceResponse expensePreferenceResponse;
    private ArrayList<MileageResponse.SetResponse> setResponseArrayList;
    /**
     * True unless the odometer is shown, mandatory and editable all at once. It decides whether
     * recalculation uses the route through Directions or the odometer readings.
     */
    private boolean allowLatLongCalculate;
    private boolean useGPS;
    private boolean isDistanceEditable;
    /**
     * Route end points, seeded from intent extras in map or GPS mode, replaced by Places picks, or
     * loaded from a saved route. When both are set, they are sent as the request's route, with
     * latitude as x and longitude as y.
     */
    private LatLng fromLatLang;
    private LatLng toLatLang;
    /**
     * isRateAvailable is set once the matching set shows a rate. transportId is the numeric value
     * of the matching transportation type and is needed to refetch the rate when the date changes.
     */
    private boolean isRateAvailable;
    private int transportId;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mileage_expense;
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void initComponent() {
        expenseDetail = new ExpenseDetail();
        // The extras carry the expense id, the transport and mileage type ids, the addresses and a
        // display label. transportationType and mileageType are later compared with equals, so
        // both must be present.
        expenseId = getIntent().getStringExtra("DATA");
        transportationType = getIntent().getStringExtra("mileage_method");
        // Any non-zero "MODELFLAG" means edit mode. Edit mode loads the expense in initData and
        // sends an update instead of a create.
        isUpdate = getIntent().getIntExtra("MODELFLAG", 0) != 0;
        mileageType = getIntent().getStringExtra("mileage_type");
        String fromAddress = getIntent().getStringExtra("location_from");
        String toAddress = getIntent().getStringExtra("location_to");
        String transportType = getIntent().getStringExtra("method");

        // The recalculate icon appears only for car or bike in modes other than "gps". Its
        // visibility also decides, at save time, whether a changed distance triggers the warning
        // dialog.
        if (transportationType != null
                && (transportationType.equals(TransportationType.CAR.getMethod()) || transportationType.equals(TransportationType.BIKE.getMethod()))) {
            String mapGPS = getIntent().getStringExtra("use_map_gps");
            if (!"gps".equals(mapGPS)) {
                imgRecalculate.setVisibility(View.VISIBLE);
                imgRecalculate.setOnClickListener(v -> recalculateDistance(v));
            } else {
                imgRecalculate.setVisibility(View.GONE);
            }
        } else {
            imgRecalculate.setVisibility(View.GONE);
        }

        tvTransportType.setText(transportType);
        if (!TextUtils.isEmpty(fromAddress)) {
            tvFrom.setText(fromAddress);
            from = fromAddress;
        }
        if (!TextUtils.isEmpty(toAddress)) {
            tvTo.setText(toAddress);
            to = toAddress;
        }
        // A new expense defaults to today. The date is kept in two formats: "dd MMM yyyy" for
        // display and the rate lookup, and "yyyy-MM-dd" in expenseDetail for the request.
        if (!isUpdate) {
            Date date = new Date();
            selectedDate = DateUtils.formatDate(date, "dd MMM yyyy",
                    Locale.getDefault());
            expenseDetail.setDate(DateUtils.formatDate(date, "yyyy-MM-dd",
                    Locale.getDefault()));
            tvDate.setText(selectedDate);
        }
        tvToolbarTitle.setText(isUpdate ? getString(R.string.edit_expense) :
                getString(R.string.add_expense));

        // Places must be initialized before searchLocation builds an Autocomplete intent. The
        // check avoids initializing it a second time.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(),
                    getString(R.string.google_api_key));
        }

        // Every numeric input gets the same DecimalDigitsInputFilter(9, 2), so programmatic text
        // from formatDigits with two decimals passes through the same filter as typed text.
        etAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        etTotalDistance.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        etParkingFees.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        etErpFees.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        etMileageRate.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        etStartReading.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        etEndReading.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A partly typed number is padded before parsing: ".5" becomes "0.5", and "12."
                // becomes "12.0" and then 12.0. A lone "." or "-" counts as 0. Empty text skips
                // the block, so amount keeps its previous value.
                String text = s.toString().trim();

                if (!TextUtils.isEmpty(text)) {
                    if (!text.equals(".") && !text.equals("-")) {
                        if (text.startsWith(".")) {
                            amount = Double.parseDouble("0" + text);
                        } else if (text.endsWith(".")) {
                            amount = Double.parseDouble(text + "0");
                        } else {
                            amount = Double.parseDouble(text);
                        }
                    } else {
                        amount = 0;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etTotalDistance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The same parsing as the amount field. Programmatic setText calls from
                // onTaskDone, calculateOdometerTotalDistance and updateMileageData also pass
                // through here, so totalDistance always follows the visible text.
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    if (!text.equals(".") && !text.equals("-")) {
                        if (text.startsWith(".")) {
                            totalDistance = Double.parseDouble("0" + text);
                        } else if (text.endsWith(".")) {
                            totalDistance = Double.parseDouble(text + "0");
                        } else {
                            totalDistance = Double.parseDouble(text);
                        }
                    } else {
                        totalDistance = 0;
                    }

                    // The amount is recomputed only while the amount field is locked. An editable
                    // amount keeps what the user typed when the distance changes.
                    if (!isAmountEditable) {
                        calculateAmount();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etParkingFees.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Parking accepts ".5", "3." and a lone "." (as 0). Unlike the amount field, "-"
                // has no special case here.
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    if (text.equals(".")) {
                        parkingFees = 0;
                    } else if (text.startsWith(".")) {
                        parkingFees = Double.parseDouble("0" + text);
                    } else if (text.endsWith(".")) {
                        parkingFees = Double.parseDouble(text + "0");
                    } else {
                        parkingFees = Double.parseDouble(text);
                    }
                    // Every parking change recomputes the amount. calculateAmount adds the fee
                    // only when parking is editable and a rate is available.
                    calculateAmount();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etErpFees.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    if (text.equals(".")) {
                        tollFees = 0;
                    } else if (text.startsWith(".")) {
                        tollFees = Double.parseDouble("0" + text);
                    } else if (text.endsWith(".")) {
                        tollFees = Double.parseDouble(text + "0");
                    } else {
                        tollFees = Double.parseDouble(text);
                    }
                    calculateAmount();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etErpFees.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    if (text.equals(".")) {
                        tollFees = 0;
                    } else if (text.startsWith(".")) {
                        tollFees = Double.parseDouble("0" + text);
                    } else if (text.endsWith(".")) {
                        tollFees = Double.parseDouble(text + "0");
                    } else {
                        tollFees = Double.parseDouble(text);
                    }
                    calculateAmount();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etStartReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString().trim();
                // Unlike the amount field, empty text or a lone "." resets the reading to 0. The
                // odometer total is therefore recomputed even after the field is cleared.
                if (!TextUtils.isEmpty(text) && !text.equals(".")) {
                    if (text.startsWith(".")) {
                        startReading = Double.parseDouble("0" + text);
                    } else if (text.endsWith(".")) {
                        startReading = Double.parseDouble(text + "0");
                    } else {
                        startReading = Double.parseDouble(text);
                    }
                } else {
                    startReading = 0;
                }
                // Each keystroke in either reading rewrites the total distance field, which runs
                // the distance watcher and, when the amount is locked, calculateAmount.
                calculateOdometerTotalDistance();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etEndReading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text) && !text.equals(".")) {
                    if (text.startsWith(".")) {
                        endReading = Double.parseDouble("0" + text);
                    } else if (text.endsWith(".")) {
                        endReading = Double.parseDouble(text + "0");
                    } else {
                        endReading = Double.parseDouble(text);
                    }
                } else {
                    endReading = 0;
                }
                calculateOdometerTotalDistance();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etMileageRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Rate text arrives from typing or from getMileageRate and updateMileageData. The
                // parsing matches the amount field, and each non-empty change recomputes the
                // amount.
                String text = s.toString().trim();

                if (!TextUtils.isEmpty(text)) {
                    if (!text.equals(".") && !text.equals("-")) {
                        if (text.startsWith(".")) {
                            mileageRate = Double.parseDouble("0" + text);
                        } else if (text.endsWith(".")) {
                            mileageRate = Double.parseDouble(text + "0");
                        } else {
                            mileageRate = Double.parseDouble(text);
                        }
                    } else {
                        mileageRate = 0;
                    }
                    calculateAmount();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The toolbar's select text acts as the save button.
        tvToolbarSelect.setOnClickListener(view -> {
            onSaveClick(view);
        });
        initViewPager();
        // A positive "distance" extra seeds both the working and the original distance. Saving
        // without edits then finds no mismatch and skips the warning dialog.
        double distance = getIntent().getDoubleExtra("distance", 0);
        if (distance > 0) {
            totalDistance = distance;
            originalDistance = distance;
        }
        // Writes the distance even when it is 0, as "0.00", which runs the distance watcher once
        // during setup.
        etTotalDistance.setText(formatDigits(2, totalDistance));
    }

    @Override
    protected void initData() {
        // The mileage preferences are read from a JSON string saved under "mileage_preference".
        // The lines below dereference it without checks, so it must be present and hold a mileage
        // response with at least one set.
        expensePreferenceResponse = new Gson().fromJson(PreferenceUtils.getPreferenceString(this, "mileage_preference"),
                new TypeToken<ExpensePreferenceResponse>() {
                }.getType());
        mileageResponse = expensePreferenceResponse.getMileageResponse();
        setResponseArrayList = mileageResponse.getSet();
        // The toll label and hint take their name from the first preference set, whichever
        // transport type this expense uses.
        String tollName = setResponseArrayList.get(0).getToll().getName();
        lblErpFees.setText(tollName);
        etErpFees.setHint(getString(R.string.hint_toll_fees, tollName));
        String mapGPS = getIntent().getStringExtra("use_map_gps");
        // The "use_map_gps" extra selects the mode. "gps" locks distance entry, and "map" and
        // "gps" seed the route points from the extras.
        useGPS = mapGPS != null && !TextUtils.isEmpty(mapGPS) && mapGPS.equals("gps");

        // Only in "map" or "gps" mode are the end points built from the extras. A missing
        // coordinate extra defaults to 0. The null checks keep points that are already set.
        if (mapGPS != null && !TextUtils.isEmpty(mapGPS) && (mapGPS.equals("map") || useGPS)) {
            if (fromLatLang == null) {
                double fromX = getIntent().getDoubleExtra("from_x", 0);
                double fromY = getIntent().getDoubleExtra("from_y", 0);
                fromLatLang = new LatLng(fromX, fromY);
            }

            if (toLatLang == null) {
                double toX = getIntent().getDoubleExtra("to_x", 0);
                double toY = getIntent().getDoubleExtra("to_y", 0);
                toLatLang = new LatLng(toX, toY);
            }
        }

        // Must run after mapGPS and useGPS are set, because checkFieldProperties reads useGPS when
        // deciding whether the distance field stays editable.
        checkFieldProperties();

        // The label and rate unit both read the same preference: 0 gives kilometre wording, and
        // any other value gives mile wording.
        unit = expensePreferenceResponse.getMileageExpenseUnit();
        tvDistanceUnit.setText(unit == 0 ? "km" : "mile");
        tvRateUnit.setText(getString(R.string.rate_unit, expensePreferenceResponse.getMileageExpenseUnit() == 0 ? "kilometer" : "mile"));

        Currency currency = DataUtils.getBaseCurrency(this);
        if (currency != null) {
            expenseDetail.setCurrencyId(currency.getCurrencyId());
            expenseDetail.setCurrencyCode(currency.getCode());
        }
        // A bitmap left in the BitmapUtils cache by an earlier screen becomes the first
        // attachment. The cache is cleared first so the image is not picked up again.
        Bitmap b = BitmapUtils.getCacheBitmap();
        // Clear cache bitmap
        BitmapUtils.setCacheBitmap(null);
        if (b != null) {
            AttachedFile attachedFile = new AttachedFile();
            attachedFile.setType("image/jpg");
            attachedFile.setBitmap(b);
            attachmentList.add(attachedFile);
            updatePager();
        }

        // In edit mode, the stored expense is fetched and its values overwrite the defaults set so
        // far, including the date, amount, route and fees.
        if (isUpdate) {
            fetchTravelExpenseDetail(expenseId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new date from CalendarActivity arrives as "dd MMM yyyy". It is stored as "yyyy-MM-dd",
        // and when rates apply the rate is refetched for that date, which then recomputes the
        // amount.
        if (requestCode == CALENDAR_REQ) {
            if (resultCode == RESULT_OK) {
                String date = data.getStringExtra("selectedDate");
                tvDate.setText(date);
                expenseDetail.setDate(DateUtils.formatDateStringToRequiredOne(date, "dd MMM yyyy",
                        Locale.getDefault(), "yyyy-MM-dd", Locale.getDefault()));

                if (isRateAvailable) {
                    getMileageRate(transportId, date);
                }
            }
        } else if (requestCode == Constants.AUTOCOMPLETE_START_REQUEST_CODE) {
            // The start place replaces both the display name and the coordinates. The distance is
            // fetched again only when coordinate calculation is allowed and the mode is not "gps".
            if (resultCode == RESULT_OK && Autocomplete.getStatusFromIntent(data).isSuccess()) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);
                fromLatLang = place.getLatLng();
                from = place.getName();
                tvFrom.setText(from);

                // In "gps" mode the distance stays as it was passed in, even if the user picks a
                // new place.
                if (allowLatLongCalculate) {
                    String mapGPS = getIntent().getStringExtra("use_map_gps");
                    if (!"gps".equals(mapGPS)) {
                        calculateTotalDistance();
                    }
                }
            }
        } else if (requestCode == Constants.AUTOCOMPLETE_END_REQUEST_CODE) {
            if (resultCode == RESULT_OK && Autocomplete.getStatusFromIntent(data).isSuccess()) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);
                toLatLang = place.getLatLng();
                to = place.getName();
                tvTo.setText(to);
                if (allowLatLongCalculate) {
                    String mapGPS = getIntent().getStringExtra("use_map_gps");
                    if (!"gps".equals(mapGPS)) {
                        calculateTotalDistance();
                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_GALLERY || requestCode == Constants.REQUEST_FILE) {
            if (resultCode == RESULT_OK) {
                // A single pick arrives as getData. A multi-select, allowed by
                // EXTRA_ALLOW_MULTIPLE, arrives as ClipData with one URI per item, and each item
                // goes through handleSelectedFile.
                Uri uri = data.getData();
                if (uri == null) {
                    ClipData clipData = data.getClipData();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        handleSelectedFile(clipData.getItemAt(i).getUri());
                    }
                } else {
                    handleSelectedFile(uri);
                }
            }
        } else if (requestCode == Constants.REQUEST_CAMERA) {
            // camera result
            if (resultCode == RESULT_OK) {
                // The file path is rebuilt from the same capturedImage name used when the camera
                // was opened. The photo is compressed in place and then added as a jpg attachment.
                File cacheFile = ImageUtils.saveAttachmentImageToLocalStorage(capturedImage);
                AttachedFile attachedFile = new AttachedFile();
                attachedFile.setPath(cacheFile.getPath());
                attachedFile.setType("image/jpg");
                ImageUtils.compressFile(cacheFile.getPath(), capturedImage);
                attachmentList.add(attachedFile);
                updatePager();
            }
        } else if (requestCode == Constants.REQUEST_CHOOSE_REPORT) {
            if (resultCode == RESULT_OK) {
                // The chosen report replaces the one on expenseDetail. The label changes only if
                // the report has a non-empty title.
                Report report = (Report) data.getSerializableExtra("DATA");
                expenseDetail.setReport(report);
                if (!TextUtils.isEmpty(report.getTitle())) {
                    tvReport.setText(report.getTitle());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void searchFromLocation(View v) {
        searchLocation(Constants.AUTOCOMPLETE_START_REQUEST_CODE);
    }

    private void searchToLocation(View v) {
        searchLocation(Constants.AUTOCOMPLETE_END_REQUEST_CODE);
    }

    private void calculateAmount() {
        // mileage cost + parkingFees + erp
        if (isRateAvailable) {
            // Example: a rate of 0.60 over 25 km gives 15.00, and editable parking of 3 and toll
            // of 1.50 bring it to 19.50. Without a rate, amount is left as is and only
            // reformatted.
            amount = mileageRate * totalDistance;
            if (isParkingEditable) {
                amount += parkingFees;
            }

            if (isERPEditable) {
                amount += tollFees;
            }
        }

        // Writing the text runs the amount watcher, which parses "19.50" back into amount.
        etAmount.setText(formatDigits(2, amount));
    }

    private void calculateOdometerTotalDistance() {
        // Example: a start of 1200.50 and an end of 1245.00 give 44.50. originalDistance moves
        // with it, so an odometer-derived distance never triggers the mismatch warning on save.
        totalDistance = endReading - startReading;
        originalDistance = totalDistance;
        etTotalDistance.setText(formatDigits(2, totalDistance));
    }

    private void calculateTotalDistance() {
        if (fromLatLang != null && toLatLang != null) {
            // Sends both points as "lat,lng" strings, with the unit system following unit. The
            // result is decoded asynchronously and comes back through onTaskDone. Nothing happens
            // while either point is missing.
            DirectionApiRetrofitHelper.getDirection(this,
                    fromLatLang.latitude + "," + fromLatLang.longitude,
                    toLatLang.latitude + "," + toLatLang.longitude,
                    "YOUR_DIRECTIONS_API_KEY",
                    "0", unit == 1 ? "imperial" : "metric", new ServerResponseCallback() {
                        @Override
                        public void onConnectionFailure(String message) {
                            Toast.makeText(SaveEditMileageExpenseActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFail(String message) {
                            Toast.makeText(SaveEditMileageExpenseActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            // The callback data is converted to JSON and back to get a typed
                            // DirectionApiResponse. The routes then go to PointsDecoder, which
                            // calls onTaskDone when it finishes.
                            Gson cacheGson = new Gson();
                            String jsonItems = cacheGson.toJson(data);
                            DirectionApiResponse directionApiResponse = cacheGson.fromJson(
                                    jsonItems,
                                    new TypeToken<DirectionApiResponse>() {
                                    }.getType());
                            new PointsDecoder(SaveEditMileageExpenseActivity.this)
                                    .execute(directionApiResponse.getRoutes());
                        }
                    });
        }
    }

    @Override
    public void onTaskDone(PolylineOptions polyline, Integer distance, String distanceText) {
        // The distance is divided by 1000, then multiplied by 0.621 when unit is 1. Example: 12500
        // becomes 12.5, which for miles becomes 7.7625 and shows as "7.76".
        totalDistance = (double) distance / 1000;
        if (unit == 1) {
            totalDistance *= 0.621;
        }
        originalDistance = totalDistance;
        etTotalDistance.setText(formatDigits(2, totalDistance));
    }

    private void checkFieldProperties() {
        setMandatory(lblTransport,
                mileageResponse.getTransportationType().isMandatory());

        // Only the first set whose transportation and mileage type both match configures the
        // screen. If no set matches, every field keeps its layout defaults and isRateAvailable
        // stays false.
        for (MileageResponse.SetResponse setResponse : setResponseArrayList) {
            if (transportationType.equals(setResponse.getTransportationType()) &&
                    mileageType.equals(setResponse.getMileageType())) {
                isAmountEditable = setResponse.getAmount().isEditable();
                isParkingEditable = setResponse.getParking().isShow() && setResponse.getParking().isEditable();
                isERPEditable = setResponse.getToll().isShow() && setResponse.getToll().isEditable();
                // Example: an odometer that is shown, mandatory and editable makes this false, so
                // recalculation uses the readings. If any of the three is false, Directions is
                // used instead.
                allowLatLongCalculate = !setResponse.getOdometer().isShow() ||
                        !setResponse.getOdometer().isMandatory() ||
                        !setResponse.getOdometer().isEditable();
                isDistanceEditable = expensePreferenceResponse.isMileageDistanceEditable();
                // Shown odometer fields start at "0.00". Each setText runs
                // calculateOdometerTotalDistance, which sets the distance to 0 until real readings
                // are entered.
                if (setResponse.getOdometer().isShow()) {
                    etStartReading.setText(formatDigits(2, 0));
                    etEndReading.setText(formatDigits(2, 0));
                }
                setEnableDisableConfig(etAmount, setResponse.getAmount().isEditable());
                setEnableDisableConfig(etStartReading,
                        setResponse.getOdometer().isEditable());
                setEnableDisableConfig(etEndReading,
                        setResponse.getOdometer().isEditable());
                // In "gps" mode the distance field is locked whatever the preference says, so the
                // GPS distance cannot be typed over.
                setEnableDisableConfig(etTotalDistance, !useGPS && expensePreferenceResponse.isMileageDistanceEditable());
                setEnableDisableConfig(etMileageRate,
                        expensePreferenceResponse.isMileageRateEditable());
                setEnableDisableConfig(etParkingFees,
                        setResponse.getParking().isEditable());
                setEnableDisableConfig(etErpFees,
                        setResponse.getToll().isEditable());
                setEnableDisableConfig(tvFrom,
                        setResponse.getRoute().isEditable());
                setEnableDisableConfig(tvTo,
                        setResponse.getRoute().isEditable());

                // Location search only when the route is editable
                if (setResponse.getRoute().isEditable()) {
                    tvFrom.setOnClickListener(view -> {
                        searchFromLocation(view);
                    });
                    tvTo.setOnClickListener(view -> {
                        searchToLocation(view);
                    });
                }

                setMandatory(lblStartReading,
                        setResponse.getOdometer().isMandatory());
                setMandatory(lblEndReading,
                        setResponse.getOdometer().isMandatory());
                setMandatory(lblTotalDistance,
                        setResponse.getDistance().isMandatory());
                setMandatory(lblMileageRate,
                        setResponse.getRate().isMandatory());
                setMandatory(lblParkingFees,
                        setResponse.getParking().isMandatory());
                setMandatory(lblErpFees,
                        setResponse.getToll().isMandatory());
                setMandatory(lblFrom,
                        setResponse.getRoute().isMandatory());
                setMandatory(lblTo,
                        setResponse.getRoute().isMandatory());

                setShowHideViewConfig(relStartReading,
                        setResponse.getOdometer().isShow());
                setShowHideViewConfig(relEndReading,
                        setResponse.getOdometer().isShow());
                setShowHideViewConfig(relMileageRate,
                        setResponse.getRate().isShow());
                setShowHideViewConfig(relParkingFees,
                        setResponse.getParking().isShow());
                setShowHideViewConfig(relErpFees,
                        setResponse.getToll().isShow());
                setShowHideViewConfig(relTotalDistance,
                        setResponse.getDistance().isShow());

                // A shown rate switches calculateAmount to rate times distance. The transport
                // type's numeric value is looked up here so the rate can be fetched, now and again
                // on each date change.
                if (setResponse.getRate().isShow()) {
                    isRateAvailable = true;
                    for (MileageResponse.TypeResponse.Type type :
                            mileageResponse.getTransportationType().getTypes()) {
                        if (transportationType.equals(type.getId())) {
                            transportId = type.getValue();

                            // On a new expense, selectedDate is set in initComponent, so the rate
                            // is fetched at once. In edit mode it is still null here, and the
                            // loaded rate comes from updateMileageData instead.
                            if ((selectedDate != null && !TextUtils.isEmpty(selectedDate))) {
                                getMileageRate(transportId, selectedDate);
                            }

                            break;
                        }
                    }
                }
                break;
            }
        }

        // The "description" custom field is matched by lowercase name. It can turn the label red
        // or hide the whole description row.
        for (ExpensePreferenceResponse.MileageCustomField mileageCustomField : expensePreferenceResponse.getMileageCustomFields()) {
            if (mileageCustomField.getName().toLowerCase().equals("description")) {
                setMandatory(lblDescription, mileageCustomField.isMandatory());
                if (!mileageCustomField.isEnabled()) {
                    relDescription.setVisibility(View.GONE);
                }
            }
        }
    }

    private void getMileageRate(int transportTypeValue, String date) {

        // The shown date is in the device's language; the server reads English month names.
        AuthenticationApiRetrofitHelper.fetchMileageRate(this, transportTypeValue, DateUtils.formatDateStringToRequiredOne(date,
                "dd MMM yyyy", Locale.getDefault(), "dd MMM yyyy", Locale.ENGLISH), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                Toast.makeText(SaveEditMileageExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(SaveEditMileageExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                // The response is converted to JSON and back into a typed MileageRateResponse,
                // whose rate replaces the current one.
                Gson gson = new Gson();
                String jsonItems = gson.toJson(data);
                MileageRateResponse rateResponse = gson.fromJson(jsonItems,
                        new TypeToken<MileageRateResponse>() {
                        }.getType());

                mileageRate = rateResponse.getMileageRate();
                // Setting the text already runs the rate watcher, which calls calculateAmount. The
                // direct call after it recomputes the same value again.
                etMileageRate.setText(formatDigits(2, mileageRate));
                calculateAmount();
            }
        });

    }

    private void setEnableDisableConfig(View view, boolean isEnable) {
        // Only ever disables. A true flag leaves the view in whatever state it already has.
        if (!isEnable) {
            view.setEnabled(false);
            view.setFocusable(false);
        }
    }

    private void setShowHideViewConfig(View view, Boolean isShow) {
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Mandatory field labels are shown in red, and optional ones in black.
     */
    private void setMandatory(TextView fieldTextView, boolean isMandatory) {
        fieldTextView.setTextColor(ContextCompat.getColor(this,
                isMandatory ? R.color.red_normal : R.color.black));
    }


    private void searchLocation(int requestCode) {
        // Requests only the id, name, address and coordinates. onActivityResult reads the name and
        // coordinates, matching the result by request code to decide which end point it updates.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                Place.Field.ADDRESS, Place.Field.LAT_LNG);
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        startActivityForResult(intent, requestCode);
    }

    private String formatDigits(int digits, double value) {
        // Locale.US always gives '.' as the decimal separator. That matters because the watchers
        // and the save check parse this text with Double.parseDouble.
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    private void initViewPager() {
        // The adapter shares attachmentList, so every change to the list must be followed by
        // updatePager for the pager and dots to match.
        attachmentAdapter = new FileAttachmentAdapter(this, attachmentList);
        vpAttachment.setAdapter(attachmentAdapter);

        vpAttachment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                selectPageIndicator(pos);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void recalculateDistance(View v) {
        // Uses the same flag as the Places results: route-based distance when coordinates are
        // allowed, otherwise the difference between the readings.
        if (allowLatLongCalculate) {
            calculateTotalDistance();
        } else {
            calculateOdometerTotalDistance();
        }
    }

    public void onImageClick(View view) {
        ProfilePictureUtil.showFileChooser(this,
                (dialog, which) -> onFileSourceSelected(dialog, which));
    }

    private void onFileSourceSelected(DialogInterface dialogInterface, int which) {
        switch (which) {
            // The index is the position in the chooser shown by ProfilePictureUtil: 0 is camera, 1
            // is gallery and 2 is file. The camera file is named by the current time in
            // milliseconds.
            case 0:
                // Camera
                capturedImage = String.valueOf(System.currentTimeMillis());
                doCameraOperation(mActivity, capturedImage);
                break;
            case 1:
                //Gallery
                chooseFromGallery();
                break;
            case 2:
                // File
                chooseFromFile();
                break;
        }
    }

    private void chooseFromGallery() {
        // With both storage permissions granted, the system picker opens for images, with
        // multi-select allowed. Any denied permissions are collected by name and requested again
        // through PermissionUtil.
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(intent, Constants.REQUEST_GALLERY);
                        } else {
                            String[] deniedPermission =
                                    new String[multiplePermissionsReport.getDeniedPermissionResponses().size()];
                            for (int i = 0; i < multiplePermissionsReport.getDeniedPermissionResponses().size(); i++) {
                                deniedPermission[i] =
                                        multiplePermissionsReport.getDeniedPermissionResponses().get(i).getPermissionName();
                            }
                            PermissionUtil.requestPermissions(
                                    mActivity, deniedPermission, Constants.REQUEST_GALLERY);
                        }
                    }
                }).check();
    }

    private void chooseFromFile() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            String[] mimeTypes = {"application/pdf", "image/*"};
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                            startActivityForResult(intent, Constants.REQUEST_FILE);
                        } else {
                            String[] deniedPermission =
                                    new String[multiplePermissionsReport.getDeniedPermissionResponses().size()];
                            for (int i = 0; i < multiplePermissionsReport.getDeniedPermissionResponses().size(); i++) {
                                deniedPermission[i] =
                                        multiplePermissionsReport.getDeniedPermissionResponses().get(i).getPermissionName();
                            }
                            PermissionUtil.requestPermissions(
                                    mActivity, deniedPermission, Constants.REQUEST_GALLERY);
                        }
                    }
                }).check();

    }

    private void doCameraOperation(Activity activity,
                                   String cameraImage) {
        // The camera needs both camera and write permissions before saveCaptureImage can create
        // the target file.
        Dexter.withContext(activity).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
                                                           PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    saveCaptureImage(cameraImage);
                } else {
                    String[] deniedPermission =
                            new String[multiplePermissionsReport.getDeniedPermissionResponses().size()];
                    for (int i = 0; i < multiplePermissionsReport.getDeniedPermissionResponses().size(); i++) {
                        deniedPermission[i] =
                                multiplePermissionsReport.getDeniedPermissionResponses().get(i).getPermissionName();
                    }
                    PermissionUtil.requestPermissions(
                            mActivity, deniedPermission, Constants.REQUEST_CAMERA);
                }
            }
        }).check();
    }

    private void saveCaptureImage(String imageName) {
        File imageFile = ImageUtils.saveAttachmentImageToLocalStorage(imageName);
        // The camera opens only when the file is new and createNewFile succeeds. An existing file
        // of the same name, or a create failure, means no camera is shown.
        if (!imageFile.exists()) {
            try {
                if (imageFile.createNewFile()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // From Android N on, the file is shared through the app's FileProvider
                    // authority. Older versions get a plain file URI.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            FileProvider.getUriForFile(this, "com.quavorio.eclaims.provider",
                                    imageFile) : Uri.fromFile(imageFile));
                    startActivityForResult(intent, Constants.REQUEST_CAMERA);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void selectPageIndicator(int currentPost) {
        // Marks the dot whose index equals the selected page and resets every other dot.
        for (int i = 0; i < llAttachmentIndicator.getChildCount(); i++) {
            ImageView imageView = (ImageView) llAttachmentIndicator.getChildAt(i);
            Drawable drawable = ContextCompat
                    .getDrawable(this, i == currentPost ? R.drawable.selecteditem_dot :
                            R.drawable.nonselecteditem_dot);
            imageView.setImageDrawable(drawable);
        }
    }

    private void updateAttachmentIndicator() {
        // The dots are rebuilt from scratch to match the adapter count, with the current item
        // highlighted. Example: three attachments on page 1 give dots unselected, selected,
        // unselected.
        llAttachmentIndicator.removeAllViews();
        int count = attachmentAdapter.getCount();
        ImageView[] dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat
                    .getDrawable(this, i == vpAttachment.getCurrentItem() ? R.drawable.selecteditem_dot :
                            R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            params.gravity = Gravity.CENTER;

            llAttachmentIndicator.addView(dots[i], params);
        }
    }

    private void updateAttachmentLayout(boolean isShown) {
        // The camera placeholder and the attachment pager are mutually exclusive: one is visible
        // while the other is gone.
        layoutCamera.setVisibility(isShown ? View.GONE : View.VISIBLE);
        llAttachments.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    private void handleSelectedFile(Uri uri) {
        // A URI whose path ends in "pdf" is resolved to a local file and opened with PDFBox. Any
        // other URI is treated as an image. A null resolved path throws at requireNonNull.
        if (uri.getPath().endsWith("pdf")) {
            String finalPath = FileUtils.getPath(this, uri);
            Objects.requireNonNull(finalPath);
            File file = new File(finalPath);
            if (file.exists()) {
                com.tom_roush.pdfbox.pdmodel.PDDocument myPdfDocument;
                try {
                    myPdfDocument = com.tom_roush.pdfbox.pdmodel.PDDocument.load(file);

                    // A password-protected PDF is rejected with a message and is not attached.
                    if (myPdfDocument.isEncrypted()) {
                        Toast.makeText(this, "Your selected pdf document is password protected.",
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A bitmap rendered from the PDF serves as the pager preview, while the URI is
                    // what gets uploaded later.
                    Bitmap b = BitmapUtils.generateImageFromPdf(this, uri);
                    AttachedFile attachedFile = new AttachedFile();
                    attachedFile.setBitmap(b);
                    attachedFile.setFileUri(uri);
                    attachedFile.setType("application/pdf");
                    attachmentList.add(attachedFile);
                    updatePager();
                } catch (IOException e) {
                    // An IOException while loading shows the same message as an encrypted file.
                    Toast.makeText(this, "Your selected pdf document is password protected.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        } else {
            addImageToList(uri);
        }
    }

    private void addImageToList(Uri uri) {
        // Images keep both the URI and its path. The type is fixed as "image/jpg" whatever the
        // real format is.
        AttachedFile attachedFile = new AttachedFile();
        attachedFile.setFileUri(uri);
        attachedFile.setType("image/jpg");
        attachedFile.setPath(uri.getPath());
        attachmentList.add(attachedFile);
        updatePager();
    }

    private void updatePager() {
        // A non-empty list shows the pager and refreshes the adapter and dots. An empty list
        // brings back the camera placeholder.
        if ((attachmentList != null) && (!attachmentList.isEmpty())) {
            updateAttachmentLayout(true);
            attachmentAdapter.notifyDataSetChanged();
            updateAttachmentIndicator();
        } else {
            updateAttachmentLayout(false);
        }
    }

    public void onDateClick(View v) {
        Intent intent = new Intent(this, CalendarActivity.class);
        // The current date text is passed in so the calendar can open on it. The result is handled
        // under CALENDAR_REQ.
        intent.putExtra("selectedDate", tvDate.getText().toString());
        startActivityForResult(intent, CALENDAR_REQ);
    }

    private void fetchTravelExpenseDetail(String expenseId) {
        showProgressDialog(getString(R.string.retrieve_data));
        ExpenseApiRetrofitHelper.retrieveTravelExpenseDetail(this, expenseId, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                dismissProgressDialog();
                Toast.makeText(SaveEditMileageExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                Toast.makeText(SaveEditMileageExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                Gson cacheGson = new Gson();
                String jsonItems = cacheGson.toJson(data);
                // The loaded expense replaces the local one, including its date, report and
                // currency. Its currency code is then filled in from the local currency list by
                // id.
                expenseDetail = cacheGson.fromJson(jsonItems, new TypeToken<ExpenseDetail>() {
                }.getType());
                Currency currency = DataUtils.getCurrency(SaveEditMileageExpenseActivity.this,
                        expenseDetail.getCurrencyId());
                if (currency != null) {
                    expenseDetail.setCurrencyCode(currency.getCode());
                }
                // The list is cleared first so that attachments picked earlier are dropped before
                // the server's attachments are added.
                if (!attachmentList.isEmpty()) {
                    attachmentList.clear();
                }
                if (expenseDetail.getReport() != null && expenseDetail.getReport().getReportId() != null) {
                    Report r = expenseDetail.getReport();
                    r.setReportId(r.getReportId());
                    r.setTitle(r.getTitle());
                    expenseDetail.setReport(r);
                    updateReport(r.getTitle());
                }
                // Server attachments keep their id. syncAttachment uses the missing id to tell new
                // files from existing ones, and removal queues the id for deletion.
                for (Attachment attachment : expenseDetail.getAttachments()) {
                    AttachedFile attachedFile = new AttachedFile();
                    attachedFile.setPath(attachment.getUrl());
                    attachedFile.setAttachmentId(attachment.getId());
                    attachedFile.setType(attachment.getType());
                    attachmentList.add(attachedFile);
                }
                updatePager();
                // The expense-level values go in first and the mileage values after. Mileage
                // setText calls can recompute the amount when a rate applies.
                updateExpenseData(expenseDetail);
                updateMileageData(expenseDetail.getMileage());
            }
        });
    }

    private void updateReport(String title) {
        if (title == null) {
            return;
        }
        tvReport.setText(title);
    }

    private void updateExpenseData(ExpenseDetail expenseDetail) {
        // Reparses the stored "yyyy-MM-dd" date to show it as "dd MMM yyyy". The same date is also
        // written back to expenseDetail in the request format.
        Date date = DateUtils.parseDate(expenseDetail.getDate(), "yyyy-MM-dd", Locale.getDefault());
        selectedDate = DateUtils.formatDate(date, "dd MMM yyyy", Locale.getDefault());
        expenseDetail.setDate(DateUtils.formatDate(date, "yyyy-MM-dd", Locale.getDefault()));
        tvDate.setText(selectedDate);
        // The saved amount is shown first. If a rate applies, the rate, parking and toll setText
        // calls in updateMileageData recompute it.
        etAmount.setText(formatDigits(2, expenseDetail.getAmount()));
        etDescription.setText(expenseDetail.getDescription());
    }

    private void updateMileageData(Mileage mileage) {
        if (mileage.getMapStartAddress() != null && !TextUtils.isEmpty(mileage.getMapStartAddress())) {
            from = mileage.getMapStartAddress();
            tvFrom.setText(from);
        }

        if (mileage.getMapEndAddress() != null && !TextUtils.isEmpty(mileage.getMapEndAddress())) {
            to = mileage.getMapEndAddress();
            tvTo.setText(to);
        }

        // Odometer readings take precedence: a saved route is read only when there is no odometer.
        // Only positive readings are written, and each one runs the odometer watcher.
        if (mileage.getOdometer() != null) {
            if (mileage.getOdometer().getStart() > 0) {
                startReading = mileage.getOdometer().getStart();
                etStartReading.setText(formatDigits(2, startReading));
            }

            if (mileage.getOdometer().getEnd() > 0) {
                endReading = mileage.getOdometer().getEnd();
                etEndReading.setText(formatDigits(2, endReading));
            }
        } else if (mileage.getRoute() != null) {
            // The point's x is parsed as latitude and y as longitude, the same order
            // createUpdateExpense uses when writing them.
            Mileage.Route.Point pointStart = mileage.getRoute().getStart();
            fromLatLang = new LatLng(Double.parseDouble(pointStart.getX()),
                    Double.parseDouble(pointStart.getY()));

            Mileage.Route.Point pointEnd = mileage.getRoute().getEnd();
            toLatLang = new LatLng(Double.parseDouble(pointEnd.getX()),
                    Double.parseDouble(pointEnd.getY()));
        }

        // This comes after the readings so that the saved distance overwrites the value their
        // watchers just derived, and it resets originalDistance to the saved value.
        if (mileage.getDistance() > 0) {
            totalDistance = mileage.getDistance();
            originalDistance = totalDistance;
            etTotalDistance.setText(formatDigits(2, totalDistance));
        }

        // Zero or negative saved values are skipped, so fields keep their defaults. Each write
        // runs its watcher and recalculates the amount.
        if (mileage.getRate() > 0) {
            mileageRate = mileage.getRate();
            etMileageRate.setText(formatDigits(2, mileageRate));
        }

        if (mileage.getParkingFees() > 0) {
            parkingFees = mileage.getParkingFees();
            etParkingFees.setText(formatDigits(2, parkingFees));
        }

        if (mileage.getTollFees() > 0) {
            tollFees = mileage.getTollFees();
            etErpFees.setText(formatDigits(2, tollFees));
        }
    }

    public void onDeleteAttachmentClick(View v) {
        // Removes the attachment on the current page. One that came from the server also has its
        // id queued so the server copy is deleted on save.
        AttachedFile file = attachmentList.get(vpAttachment.getCurrentItem());
        if (file.getAttachmentId() != null) {
            deleteAttachmentIds.add(attachmentList.get(vpAttachment.getCurrentItem()).getAttachmentId());
        }
        attachmentList.remove(vpAttachment.getCurrentItem());
        updatePager();
    }


    public void onReportClick(View view) {
        Intent intent = new Intent(mActivity, SelectReportActivity.class);
        // Expects expenseDetail to already hold a report, since its id is read without a null
        // check.
        intent.putExtra("report_id", expenseDetail.getReport().getReportId());
        intent.putExtra("SELECT_TYPE", "SELECT_REPORT");
        startActivityForResult(intent, Constants.REQUEST_CHOOSE_REPORT);
    }

    private void onSaveClick(View view) {
        hideSoftKeyboard();
        checkMileageDataValidation();
    }

    private void checkMileageDataValidation() {
        String errorMessage = null;
        String description = etDescription.getText().toString().trim();

        // Only the set matching both types is checked, and the first failing rule sets the
        // message. Example: amount 0 with a mandatory rate of 0 gives "Distance Rate cannot be
        // less than or equal to zero."
        for (MileageResponse.SetResponse setResponse : setResponseArrayList) {
            if (transportationType.equals(setResponse.getTransportationType()) &&
                    mileageType.equals(setResponse.getMileageType())) {
                // Zero amounts are diagnosed before the route and field checks, so a save with a
                // missing rate or bad readings reports that cause rather than a missing From.
                if (setResponse.getAmount().isMandatory() &&
                        TextUtils.isEmpty(etAmount.getText().toString().trim())) {
                    errorMessage = "Amount is required";
                } else if (amount <= 0) {
                    // Report the most specific cause of a zero amount
                    if (setResponse.getRate().isMandatory() && mileageRate <= 0) {
                        errorMessage = "Distance Rate cannot be less than or equal to zero.";
                    } else if (setResponse.getOdometer().isMandatory()) {
                        if (TextUtils.isEmpty(etStartReading.getText().toString())) {
                            errorMessage = "Start Reading is required.";
                        } else if (TextUtils.isEmpty(etEndReading.getText().toString())) {
                            errorMessage = "End Reading is required.";
                        } else if (startReading <= 0) {
                            errorMessage = "Start Reading cannot be less than or equal to zero.";
                        } else if (endReading <= 0) {
                            errorMessage = "End Reading cannot be less than or equal to zero.";
                        } else if ((endReading - startReading) <= 0) {
                            errorMessage = "End Reading must be greater than Start Reading";
                        } else {
                            errorMessage = "Total Distance cannot be less than or equal to zero.";
                        }
                    } else {
                        errorMessage = "Amount cannot be less than or equal to zero.";
                    }
                } else if (setResponse.getRoute().isMandatory() && TextUtils.isEmpty(from)) {
                    errorMessage = "From is required";
                } else if (setResponse.getRoute().isMandatory() && TextUtils.isEmpty(to)) {
                    errorMessage = "To is required";
                } else if (setResponse.getOdometer().isMandatory() &&
                        TextUtils.isEmpty(etStartReading.getText().toString())) {
                    errorMessage = "Start Reading is required.";
                } else if (setResponse.getOdometer().isMandatory() &&
                        TextUtils.isEmpty(etEndReading.getText().toString())) {
                    errorMessage = "End Reading is required.";
                } else if (setResponse.getOdometer().isMandatory() && startReading <= 0) {
                    errorMessage = "Start Reading cannot be less than or equal to zero.";
                } else if (setResponse.getOdometer().isMandatory() && endReading <= 0) {
                    errorMessage = "End Reading cannot be less than or equal to zero.";
                } else if (setResponse.getOdometer().isMandatory() &&
                        ((endReading - startReading) <= 0)) {
                    errorMessage = "End Reading must be greater than Start Reading";
                } else if (setResponse.getDistance().isMandatory() &&
                        TextUtils.isEmpty(etTotalDistance.getText().toString().trim())) {
                    errorMessage = "Total Distance is required";
                } else if (setResponse.getDistance().isMandatory() && totalDistance <= 0) {
                    errorMessage = "Total Distance cannot be less than or equal to zero.";
                } else if (setResponse.getRate().isMandatory() && mileageRate <= 0) {
                    errorMessage = "Distance Rate cannot be less than or equal to zero.";
                } else if (setResponse.getParking().isMandatory() &&
                        TextUtils.isEmpty(etParkingFees.getText().toString())) {
                    errorMessage = "Parking is required";
                } else if (setResponse.getToll().isMandatory() &&
                        TextUtils.isEmpty(etErpFees.getText().toString().trim())) {
                    errorMessage = "ERP is required";
                }

                // The loop stops at the first matching set that produced a message.
                if (errorMessage != null) {
                    break;
                }
            }
        }

        // The description rule runs only when every mileage check has passed, so it is reported
        // last.
        if (errorMessage == null) {
            for (ExpensePreferenceResponse.MileageCustomField mileageCustomField : expensePreferenceResponse.getMileageCustomFields()) {
                if (mileageCustomField.getName().toLowerCase().equals("description") &&
                        mileageCustomField.isMandatory() &&
                        TextUtils.isEmpty(description)) {
                    errorMessage = "Description is required";
                    break;
                }
            }
        }

        if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        } else {
            expenseDetail.setDescription(description);
            expenseDetail.setAmount(amount);

            // If nothing ever produced a distance, the typed value becomes the baseline, so the
            // comparison below finds no mismatch.
            if (originalDistance <= 0) {
                originalDistance = totalDistance;
            }

            // Both values are compared after rounding to two decimals. Example: a baseline of
            // 12.345 becomes "12.35", so a field of "12.35" saves at once, while "14.00" opens the
            // warning. The check applies only while the recalculate icon is visible.
            if (!TextUtils.isEmpty(etTotalDistance.getText()) &&
                    (Double.parseDouble(etTotalDistance.getText().toString().trim()) !=
                            Double.parseDouble(formatDigits(2, originalDistance))) &&
                    (imgRecalculate.getVisibility() != View.GONE)) {
                showDifferenceDistanceWarning();
            } else {
                createUpdateExpense();
            }
        }

    }

    private void createUpdateExpense() {
        // Reads the double fields for the numbers, but takes From and To from the visible labels
        // rather than the from and to fields.
        MileageRequest mileageRequest = new MileageRequest();
        mileageRequest.setDate(expenseDetail.getDate());
        mileageRequest.setCurrencyId(expenseDetail.getCurrencyId());
        mileageRequest.setReportId(expenseDetail.getReport().getReportId());
        mileageRequest.setDistance(totalDistance);
        mileageRequest.setParking(parkingFees);
        mileageRequest.setToll(tollFees);
        mileageRequest.setDescription(expenseDetail.getDescription());

        // The screen works with type ids, while the request carries each type's value. A type id
        // with no match leaves that request field unset.
        for (MileageResponse.TypeResponse.Type type :
                mileageResponse.getTransportationType().getTypes()) {
            if (transportationType.equals(type.getId())) {
                mileageRequest.setTransportationType(type.getValue());
                break;
            }
        }
        for (MileageResponse.TypeResponse.Type type :
                mileageResponse.getMileageType().getTypes()) {
            if (mileageType.equals(type.getId())) {
                mileageRequest.setMileageType(type.getValue());
                break;
            }
        }
        mileageRequest.setRate(mileageRate);
        mileageRequest.setFrom(tvFrom.getText().toString().trim());
        mileageRequest.setTo(tvTo.getText().toString().trim());
        mileageRequest.setAmount(amount);

        String startReading = etStartReading.getText().toString();
        String endReading = etEndReading.getText().toString();
        // The odometer block is sent as the field text, and only when both fields are non-empty
        // and both parsed readings are positive.
        if (!TextUtils.isEmpty(startReading) &&
                !TextUtils.isEmpty(endReading) &&
                this.startReading > 0 && this.endReading > 0) {
            MileageRequest.Odometer odometer = new MileageRequest.Odometer();
            odometer.setStart(startReading);
            odometer.setEnd(endReading);
            mileageRequest.setOdometer(odometer);
        }

        // A route is sent whenever both points exist, including points built from intent extras
        // that defaulted to 0.
        if (fromLatLang != null && toLatLang != null) {
            MileageRequest.Route route = new MileageRequest.Route();
            MileageRequest.Route.Point start = new MileageRequest.Route.Point();
            MileageRequest.Route.Point end = new MileageRequest.Route.Point();
            start.setX(String.valueOf(fromLatLang.latitude));
            start.setY(String.valueOf(fromLatLang.longitude));
            end.setX(String.valueOf(toLatLang.latitude));
            end.setY(String.valueOf(toLatLang.longitude));
            route.setStart(start);
            route.setEnd(end);
            mileageRequest.setRoute(route);
        }

        showProgressDialog(getString(R.string.saving_expense_detail));

        // An update keeps the loaded category and expense id. A new expense takes the car/bike
        // category for those two methods and the other category for everything else.
        if (isUpdate) {
            mileageRequest.setCategoryId(expenseDetail.getCategoryId());
            mileageRequest.setExpenseId(expenseDetail.getExpenseId());
            updateMileageExpense(mileageRequest);
        } else {
            mileageRequest.setCategoryId(
                    transportationType.equals(TransportationType.CAR.getMethod()) ||
                            transportationType.equals(TransportationType.BIKE.getMethod()) ?
                            expensePreferenceResponse.getCarBikeCategoryId() :
                            expensePreferenceResponse.getTaxiMrtCategoryId());
            createMileageExpense(mileageRequest);
        }
    }

    private void createMileageExpense(MileageRequest request) {
        // On failure, the progress dialog closes and the screen stays open. On success, the
        // returned expense replaces the local one, so its expense id is available for the
        // attachment calls.
        ExpenseApiRetrofitHelper.createMileageExpense(this, request, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                dismissProgressDialog();
                Toast.makeText(SaveEditMileageExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                Toast.makeText(SaveEditMileageExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                Gson cacheGson = new Gson();
                String jsonItems = cacheGson.toJson(data);
                expenseDetail = cacheGson.fromJson(jsonItems, new TypeToken<ExpenseDetail>() {
                }.getType());
                Toast.makeText(SaveEditMileageExpenseActivity.this, "Successfully created.", Toast.LENGTH_LONG).show();
                syncAttachment();
            }
        });
    }

    private void updateMileageExpense(MileageRequest request) {
        // Follows the same flow as createMileageExpense, ending in syncAttachment after the
        // server's version of the expense is stored.
        ExpenseApiRetrofitHelper.updateMileageExpense(this, request, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                dismissProgressDialog();
                Toast.makeText(SaveEditMileageExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                Toast.makeText(SaveEditMileageExpenseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                Gson cacheGson = new Gson();
                String jsonItems = cacheGson.toJson(data);
                expenseDetail = cacheGson.fromJson(jsonItems, new TypeToken<ExpenseDetail>() {
                }.getType());
                Toast.makeText(SaveEditMileageExpenseActivity.this, "Successfully created.", Toast.LENGTH_LONG).show();
                syncAttachment();
            }
        });
    }

    private void syncAttachment() {
        // Attachments without a server id are the ones picked on this screen, and only those are
        // uploaded.
        ArrayList<AttachedFile> attachmentRequestList = new ArrayList<>();
        for (AttachedFile attachment : attachmentList) {
            if (TextUtils.isEmpty(attachment.getAttachmentId())) {
                attachmentRequestList.add(attachment);
            }
        }

        // Uploads come first, then deletions, then closing. The progress dialog opened in
        // createUpdateExpense stays up until IntentBack.
        if (attachmentRequestList.size() > 0) {
            uploadAttachment(attachmentRequestList);
        } else if (deleteAttachmentIds.size() > 0) {
            deleteAttachment();
        } else {
            IntentBack();
        }
    }


    private void uploadAttachment(ArrayList<AttachedFile> request) {
        // Attachments are tied to the expense id returned by the save. A failed upload still
        // closes the screen because the expense itself is already stored.
        AttachmentApiRetrofitHelper.uploadAttachment(this, request, expenseDetail.getExpenseId(),
                new ServerResponseCallback() {
                    @Override
                    public void onConnectionFailure(String message) {
                        IntentBack();
                        Toast.makeText(SaveEditMileageExpenseActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String message) {
                        IntentBack();
                        Toast.makeText(SaveEditMileageExpenseActivity.this, "Fail to upload attachment", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Deletions run only after a successful upload. A failed upload closes the
                        // screen without sending them.
                        if (!deleteAttachmentIds.isEmpty()) {
                            deleteAttachment();
                        } else {
                            IntentBack();
                        }
                    }
                });
    }

    private void deleteAttachment() {
        // Sends every queued id in one call, against the saved expense's id.
        AttachmentApiRetrofitHelper.deleteAttachment(this, deleteAttachmentIds, expenseDetail.getExpenseId(), new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String message) {
                // The expense is saved by now, so a failure still closes the activity, as upload does.
                IntentBack();
                Toast.makeText(SaveEditMileageExpenseActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String message) {
                IntentBack();
                Toast.makeText(SaveEditMileageExpenseActivity.this, "Fail to delete attachment", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                IntentBack();
            }
        });
    }

    private void IntentBack() {
        dismissProgressDialog();
        // The "class" extra is opened, and the refresh event posted, only when there are no
        // attachments to keep and none to delete. In every case, the screen then finishes.
        if (attachmentList.size() == 0 && deleteAttachmentIds.size() == 0) {
            if (getIntent().hasExtra("class")) {
                Intent intent = new Intent(mActivity, (Class) getIntent().getExtras().get("class"));
                EventBus.getDefault().post("ApprovalListRefresh");
                startActivity(intent);
            }
        }
        finish();
    }

    private void showDifferenceDistanceWarning() {
        // Cancel only closes the dialog and leaves the form as it is. Continue saves with the
        // typed distance.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("Your calculated Distance is different from your entry Distance. Do you want to continue?");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                (dialog1, which) -> dialog1.dismiss());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue",
                (dialog1, which) -> onDistanceWarningContinue(dialog1, which));
        dialog.show();
    }

    private void onDistanceWarningContinue(DialogInterface dialogInterface, int which) {
        // The dialog is closed before the save starts its own progress dialog.
        dialogInterface.dismiss();
        createUpdateExpense();
    }
}
