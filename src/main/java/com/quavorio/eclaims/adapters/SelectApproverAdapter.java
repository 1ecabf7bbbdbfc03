/*
 * Shows approver candidates by name and profile photo and marks one as selected with a check icon.
 * Tapping a row stores that member's id and redraws every row so the check moves;
 * getSelectedMemberId gives the caller the current choice. The selection is held only as an id, so
 * it carries over through setMembers whenever the new list contains that id.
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
import com.bumptech.glide.request.RequestOptions;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.network.responses.ApproverResponse;

import java.util.ArrayList;
import java.util.List;

public class SelectApproverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  class SelectApproverAdapterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.tv_username)
    TextView tvUserName;

    SelectApproverAdapterViewHolder(View view) {
      super(view);
      // Clicks read the member through the outer adapter's current list at the holder's adapter
      // position.
      view.setOnClickListener(this::onMemberSelected);
      ButterKnife.bind(this, view);
    }

    private void onMemberSelected(View view) {
      // Stores the tapped member's id, then redraws all rows so the previous row's check is
      // cleared as well.
      SelectApproverAdapter.this.setSelectedMemberId(SelectApproverAdapter.this.members.get(getAdapterPosition()).getMemberId());
      SelectApproverAdapter.this.notifyDataSetChanged();
    }
  }


  private List<ApproverResponse.Member> members = new ArrayList<>();
  /**
   * Starts empty. A row shows its check only where its member id equals this value.
   */
  private String selectedMemberId = "";

  public int getItemCount() {
    return this.members.size();
  }

  public List<ApproverResponse.Member> getMembers() {
    return this.members;
  }

  public String getSelectedMemberId() {
    return this.selectedMemberId;
  }

  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    // Only this holder type is created, so the check always passes.
    if (viewHolder instanceof SelectApproverAdapterViewHolder) {
      SelectApproverAdapterViewHolder selectApproverAdapterViewHolder = (SelectApproverAdapterViewHolder) viewHolder;
      selectApproverAdapterViewHolder.tvUserName.setText(this.members.get(i).getFullName());
      // Glide crops the photo to fill the view and shows the user drawable while loading and on
      // failure.
      Glide.with(selectApproverAdapterViewHolder.ivProfile.getContext()).load(this.members.get(i).getProfileImageUrl()).apply(RequestOptions.centerCropTransform().placeholder(R.drawable.user).error(R.drawable.user)).into(selectApproverAdapterViewHolder.ivProfile);
      // Calls equals on each member's id, so every member needs a non-null id.
      selectApproverAdapterViewHolder.ivCheck.setVisibility(this.members.get(i).getMemberId().equals(getSelectedMemberId()) ? View.VISIBLE : View.GONE);
    }
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new SelectApproverAdapterViewHolder(((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.user_layout, viewGroup, false));
  }

  /**
   * Keeps the given list and leaves the selected id unchanged.
   */
  public void setMembers(List<ApproverResponse.Member> members) {
    this.members = members;
    notifyDataSetChanged();
  }

  public void setSelectedMemberId(String selectedMemberId) {
    this.selectedMemberId = selectedMemberId;
  }
}
