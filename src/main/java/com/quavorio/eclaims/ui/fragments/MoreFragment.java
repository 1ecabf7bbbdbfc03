/*
 * Shows the signed-in user's name, role and profile image above a list of options, and acts on the
 * option the user taps. Views are bound in onViewCreated. Then onActivityCreated fills the user
 * labels, the version text and the list, and it needs the bound views for each of these. Taps come
 * back through onClick with the option type, which opens approvals, asks to log out, starts a
 * settings refresh or swaps in the security settings. Two progress dialogs are used: a custom one
 * while refreshing and a platform one while logging out.
 */
package com.quavorio.eclaims.ui.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.toolbox.NetworkImageView;
import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.MoreOptionsAdapter;
import com.quavorio.eclaims.models.MoreOptionItemObject;
import com.quavorio.eclaims.models.MoreOptionType;
import com.quavorio.eclaims.models.User;
import com.quavorio.eclaims.network.RefreshSetting;
import com.quavorio.eclaims.network.callbacks.BackgroundRefreshCallBack;
import com.quavorio.eclaims.ui.activities.ApprovalActivity;
import com.quavorio.eclaims.ui.activities.NewDashboardActivity;
import com.quavorio.eclaims.utilities.CustomProgressDialog;
import com.quavorio.eclaims.utilities.ImageRequester;
import com.quavorio.eclaims.utilities.tool.DataUtils;

import java.util.ArrayList;

/**
 * Implements the adapter's item listener, so a tap on any row arrives here as its MoreOptionType
 * rather than as a position.
 */
public class MoreFragment extends Fragment implements MoreOptionsAdapter.ItemListener {
    @BindView(R.id.rv_more)
    RecyclerView rvMore;
    @BindView(R.id.txt_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_user_role)
    TextView tv_user_role;
    @BindView(R.id.user_image)
    NetworkImageView userImageView;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    private MoreOptionsAdapter moreOptionsAdapter;
    /**
     * Set in onViewCreated and released in onDestroyView. It stays null if the view was never
     * created, hence the check before unbinding.
     */
    private Unbinder unbinder;
    /**
     * Built once per activity creation and shared by the refresh request and both of its
     * callbacks.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * The bundle carries no keys, and nothing in this fragment reads its arguments.
     */
    public static MoreFragment newInstance() {
        Bundle args = new Bundle();

        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding here means every bound field is still null during onCreateView.
        // onActivityCreated depends on this having already run.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar_title.setText("");
        // Created before the list exists, so it is ready by the time the refresh row can be
        // tapped.
        customProgressDialog = new CustomProgressDialog(getActivity());
        setUserData();
        String versionName = "1.0.5";
        String appVersion = "13";
        // The resource string takes two format arguments, filled in the order name, then code.
        tvAppVersion.setText(getString(R.string.appversion, versionName, appVersion));
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null)
            unbinder.unbind();
        // Dismissing a logout wait dialog that is still showing keeps it from outliving this
        // fragment's view.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Builds the rows in display order: approvals only when the stored user's role grants
     * approveReport above zero, then refresh, security and logout. For example, approveReport 0 or
     * a missing role gives three rows, and approveReport 1 gives four. The null checks
     * short-circuit, so a missing user, role or privileges object drops the approvals row instead
     * of throwing.
     */
    private void initRecyclerView() {
        ArrayList<MoreOptionItemObject> data = new ArrayList<>();
        User user = DataUtils.getUser(requireContext());
        if (user != null && user.getRole() != null && user.getRole().getAccessPrivileges() != null && user.getRole().getAccessPrivileges().getApproveReport() > 0) {
            data.add(new MoreOptionItemObject(getString(R.string.approval), getString(R.string.approvals), getString(R.string.summary_preference_approvals), MoreOptionType.APPROVAL, false, getIcon(R.drawable.ic_approval)));
        }
        data.add(new MoreOptionItemObject(getString(R.string.refresh), getString(R.string.refresh), getString(R.string.summary_preference_refresh), MoreOptionType.REFRESH, false, getIcon(R.drawable.ic_refresh)));
        // The security row is the only one built with the boolean argument set to true.
        data.add(new MoreOptionItemObject(getString(R.string.security), getString(R.string.face_id_lock), getString(R.string.summary_preference_face_id_lock), MoreOptionType.FACE_ID, true, getIcon(R.drawable.ic_baseline_how_to_reg_24)));
        data.add(new MoreOptionItemObject(getString(R.string.others), getString(R.string.logout), getString(R.string.summary_preference_logout), MoreOptionType.LOGOUT, false, getIcon(R.drawable.ic_logout)));

        moreOptionsAdapter = new MoreOptionsAdapter(requireContext(), data, this);
        rvMore.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvMore.setAdapter(moreOptionsAdapter);
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached. This is
     * called only while the list is being built in onActivityCreated.
     */
    private Drawable getIcon(int id) {
        return ContextCompat.getDrawable(requireContext(), id);
    }

    @Override
    public void onClick(MoreOptionType type) {
        switch (type) {
            case APPROVAL:
                goToApproval();
                break;
            case LOGOUT:
                logout();
                break;
            case REFRESH:
                refreshSetting();
                break;
            case FACE_ID:
                // The security settings (passcode) open in the dashboard's frame
                getParentFragmentManager().beginTransaction().replace(R.id.frame_layout, SettingFragment.newInstance()).addToBackStack(null).commit();
                break;
            default:
                break;
        }
    }

    private void goToApproval() {
        startActivity(new Intent(requireContext(), ApprovalActivity.class));
    }

    /**
     * Only asks for confirmation. The logout itself runs in confirmLogout when Yes is tapped, and
     * No just closes the dialog with no other effect.
     */
    private void logout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(getString(R.string.show_confirm_logout));

        alertDialogBuilder.setPositiveButton("Yes",
                (arg0, arg1) -> {
                    confirmLogout(arg0, arg1);
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The wait dialog is shown before control passes to the app-wide logout. The confirmation
     * dialog is closed only after that call returns.
     */
    private void confirmLogout(DialogInterface dialog, int which) {
        showProgressDialog("Please Wait");
        App.getInstance().logout(getActivity());
        dialog.dismiss();
    }

    /**
     * Created lazily on the first logout and reused after that. Each call to showProgressDialog
     * replaces its message before showing it.
     */
    ProgressDialog progressDialog;

    private void showProgressDialog(String message) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void refreshSetting() {
        customProgressDialog.showProgressDialog();
        // Both callbacks hide the custom progress dialog first, so it clears on success and on
        // failure. Once this fragment has left the screen nothing more is shown. On success, tabs
        // are re-shown only when the host is NewDashboardActivity, and the user labels are
        // reloaded from the stored user.
        new RefreshSetting(getActivity(), new BackgroundRefreshCallBack() {
            @Override
            public void onSuccess() {
                customProgressDialog.hideProgressDialog();
                if (!isAdded()) return;
                if (getActivity() instanceof NewDashboardActivity) {
                    ((NewDashboardActivity) getActivity()).showHideTabs(true);
                }
                setUserData();
                // getString resolves through the fragment's context and throws once the fragment
                // is detached, so it has to come after the isAdded check.
                Toast.makeText(getActivity(), getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                customProgressDialog.hideProgressDialog();
                if (!isAdded()) return;
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the stored user again on each call, so after a refresh it shows whatever DataUtils now
     * returns. The profile image is requested only when a URL is present; otherwise the image view
     * keeps what it already shows.
     */
    private void setUserData() {
        User user = DataUtils.getUser(getActivity());
        tv_name.setText(user.getFullName());
        tv_user_role.setText(user.getRole().getName());
        if (user.getProfileImageUrl() != null) {
            Log.e("TAG", "setUserData: " + user.getProfileImageUrl());
            ImageRequester.getInstance().setImageFromUrl(userImageView, user.getProfileImageUrl());
        }
    }
}
