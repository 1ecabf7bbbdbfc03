/*
 * Lists the user's unreported expenses and lets several be selected and linked to a report whose
 * id arrives in the "DATA" extra. Fetched expenses are filtered to unreported ones outside the
 * inactive or invisible categories. The filtered expenses fill expenseList and their ids fill
 * expenseIds, which the selection tracker's key provider reads. Tapping an item toggles its
 * selection in the tracker. The include action sends the selected ids with the "link" action,
 * posts refresh events and closes the screen.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.ItemDetailsLookUpImpl;
import com.quavorio.eclaims.adapters.ItemKeyProviderImpl;
import com.quavorio.eclaims.adapters.SelectExpenseAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.Expense;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.network.retrofithelper.ReportApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectExpenseActivity extends BaseActivity {

    /**
     * Action value that tells linkUnlinkReport to add the expenses to the report.
     */
    private static final String LINK = "link";


    @BindView(R.id.rc_expense)
    RecyclerView rc_expense;
    @BindView(R.id.toolbar_select)
    TextView toolbar_select;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.v_no_data)
    View vNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    String reportId;
    SelectExpenseAdapter selectExpenseAdapter;
    /**
     * Filtered expenses shown in the list, refilled in place on each fetch.
     */
    List<Expense> expenseList = new ArrayList<>();
    private SelectionTracker<String> selectionTracker;
    /**
     * The same list instance is handed to ItemKeyProviderImpl, so it is cleared and refilled in
     * place. Replacing the object would leave the key provider reading the old list.
     */
    private List<String> expenseIds = new ArrayList<>();

    @OnClick(R.id.toolbar_select)
    public void clickInclude(View view) {
        linkReport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_expense;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {
        toolbar_select.setText(getString(R.string.include));
        // Stays hidden until a fetch returns at least one expense that can be included.
        toolbar_select.setVisibility(View.GONE);

        selectExpenseAdapter = new SelectExpenseAdapter();

        rc_expense.setHasFixedSize(true);
        rc_expense.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rc_expense.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rc_expense.setAdapter(selectExpenseAdapter);

        // Built after the adapter is attached, because the tracker is created over rc_expense and
        // then handed to this adapter.
        initSelectionTracker();
    }

    @Override
    protected void initData() {
        reportId = getIntent().getStringExtra("DATA");

        vNoData.setVisibility(View.GONE);
        toolbarTitle.setText(getString(R.string.select_expenses));

        fetchExpense();
    }

    // Toggles the selection of the activated item.
    private boolean onSelectionEvent(ItemDetailsLookup.ItemDetails<String> details, MotionEvent e) {
        // When details is null the activation was not on an item, so nothing toggles, but true is
        // still returned and the event is consumed.
        if (details != null) {
            if (selectionTracker.isSelected(details.getSelectionKey())) {
                selectionTracker.deselect(details.getSelectionKey());
            } else {
                selectionTracker.select(details.getSelectionKey());
            }
            // Redraws only the tapped row so its selected state updates.
            selectExpenseAdapter.notifyItemChanged(details.getPosition());
        }

        return true;
    }

    private void fetchExpense() {
        progressBar.setVisibility(View.VISIBLE);
        ExpenseApiRetrofitHelper.retrieveExpense(this, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(String errorMessage) {
                // Failures only hide the progress bar. No message is shown, and the list keeps
                // whatever it had.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String errorMessage) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object data) {
                progressBar.setVisibility(View.GONE);
                // Both lists are cleared before refilling so a repeat fetch does not duplicate
                // rows or keys.
                expenseList.clear();
                expenseIds.clear();

                // The untyped response is turned into a typed List<Expense> by a JSON round trip
                // through Gson.
                String responseData = new Gson().toJson(data);
                List<Expense> expenses = new Gson().fromJson(responseData, new TypeToken<List<Expense>>() {
                }.getType());
                filterUnreportedExpense(expenses);
            }
        });
    }

    private void filterUnreportedExpense(List<Expense> list) {
        List<String> categoryIds = DataUtils.getInactiveOrInvisibleCategoryIds();
        for (Expense expense : list) {
            // An expense is kept only when it is unreported and its category is not excluded. Of
            // three expenses (one reported, one unreported in an excluded category, one unreported
            // in an active category), only the last is listed.
            if (expense.status == Constants.ExpenseStatus.UNREPORTED) {
                if (!categoryIds.contains(expense.categoryId)) {
                    expenseList.add(expense);
                    // Added in step with expenseList, so the same index refers to the same expense
                    // in both lists.
                    expenseIds.add(expense.expenseId);
                }
            }
        }

        // When nothing qualifies, the no-data view is shown and the include action is hidden, so
        // an empty selection cannot be sent.
        if (expenseList.isEmpty()) {
            vNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getString(R.string.no_data_text, getString(R.string.expense_small)));
            ivNoData.setImageResource(R.drawable.expense_and_report_no_data_icon);
            toolbar_select.setVisibility(View.GONE);
        } else {
            vNoData.setVisibility(View.GONE);
            toolbar_select.setVisibility(View.VISIBLE);
        }

        selectExpenseAdapter.setData(expenseList);
    }

    private void initSelectionTracker() {
        // Selection keys are expense id strings. String storage lets the tracker save and restore
        // them.
        SelectionTracker.Builder<String> builder = new SelectionTracker.Builder<>(
                "selectionId",
                rc_expense,
                new ItemKeyProviderImpl(1, expenseIds),
                new ItemDetailsLookUpImpl(rc_expense),
                StorageStrategy.createStringStorage()
        );
        // Taps on an item go to onSelectionEvent, which toggles that item's selection.
        builder.withOnItemActivatedListener(this::onSelectionEvent);

        selectionTracker = builder.build();
        selectExpenseAdapter.setSelectionTracker(selectionTracker);
    }


    private void linkReport() {
        // The selected ids come from the adapter. With none selected, a toast asks for at least
        // one and nothing is sent.
        if (!selectExpenseAdapter.getSelectedExpenseIds().isEmpty()) {
            showProgressDialog(getString(R.string.please_wait));
            ReportApiRetrofitHelper.linkUnlinkReport(this, reportId, selectExpenseAdapter.getSelectedExpenseIds(), LINK, new ServerResponseCallback() {
                @Override
                public void onConnectionFailure(String errorMessage) {
                    dismissProgressDialog();
                    Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(String errorMessage) {
                    dismissProgressDialog();
                    Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object data) {
                    dismissProgressDialog();
                    // Listeners for these string events reload the report detail and the report
                    // list before this screen closes.
                    EventBus.getDefault().post("ReportDetailRefresh");
                    EventBus.getDefault().post("ReportListRefresh");
                    finish();
                }
            });
        } else {
            Toast.makeText(mActivity, getString(R.string.please_select_at_least_one_expense_to_include), Toast.LENGTH_SHORT).show();
        }
    }
}
