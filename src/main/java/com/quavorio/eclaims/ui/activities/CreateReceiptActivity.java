/*
 * Builds a receipt from one or more camera captures and uploads them together. initData opens the
 * capture chooser straight away; onActivityResult saves and compresses each captured image,
 * appends it to attachmentList and refreshes the pager and its dots. Paging updates
 * selectImagePosition through switchIndicator, which the delete dialog uses to remove the
 * attachment being viewed. Save sends every attachment as a multipart upload and finishes with
 * RESULT_OK when the server reports success.
 */
package com.quavorio.eclaims.ui.activities;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.adapters.FileAttachmentAdapter;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.retrofithelper.ExpenseApiRetrofitHelper;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.DeleteDialog;
import com.quavorio.eclaims.utilities.FeedBackDialog;
import com.quavorio.eclaims.utilities.ProfilePictureUtil;
import com.quavorio.eclaims.utilities.tool.DateUtils;
import com.quavorio.eclaims.utilities.tool.ImageUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreateReceiptActivity extends BaseActivity {
    @BindView(R.id.attachment_view)
    ViewPager attachment_view;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.page_indicator)
    LinearLayout page_indicator;

    @BindView(R.id.attach_more)
    LinearLayout attach_more;

    @BindView(R.id.img_camera)
    ImageView img_camera;

    @BindView(R.id.delete_attachment)
    ImageView delete_attachment;

    @BindView(R.id.tv_add_attachment)
    TextView tv_add_attachment;

    @BindView(R.id.toolbar_select)
    TextView toolbar_select;



    /**
     * One indicator dot per attachment page, rebuilt by setPageViewIndicator and recoloured by
     * switchIndicator; indices match pager positions.
     */
    private ImageView[] dots;

    /**
     * Captured attachments in pager order, read by the adapter, the uploader and the delete
     * handler.
     */
    ArrayList<AttachedFile> attachmentList =new ArrayList<AttachedFile>();

    private FileAttachmentAdapter attachmentAdapter;

    //To check the which image is clicked to open for delete
    int selectImagePosition;

    /**
     * Timestamp-based name given to the chooser before each capture. onActivityResult uses it to
     * save the captured image, so it must not change between starting a capture and receiving its
     * result.
     */
    String captureImageName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_receipt;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initComponent() {

    }



    @Override
    protected void initData() {

        toolbar_select.setVisibility(View.VISIBLE);
        toolbar_select.setText(getResources().getString(R.string.report_create_save));

        toolbarTitle.setText(getString(R.string.create_receipt));
        captureImageName = DateUtils.getDateMonthYearHourMinuteFormatString(Calendar.getInstance().getTime());
        // The chooser opens at once, so the screen starts with a capture. Cancelling it with
        // nothing attached closes the activity.
        ProfilePictureUtil.showFileChooserForScanReceipt(mActivity, captureImageName);
        attachmentAdapter = new FileAttachmentAdapter(this, attachmentList);
        attachment_view.setAdapter(attachmentAdapter);
        setUpListener();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // result of the camera capture started by the file chooser
            if (requestCode == Constants.REQUEST_CAMERA) {
                // Uses the name handed to the chooser, so this picks up the image just captured.
                File file = ImageUtils.saveAttachmentImageToLocalStorage(captureImageName);
                AttachedFile attachedFile = new AttachedFile();
                Log.e("TAG", "onActivityResult: " + file.getPath());
                attachedFile.setPath(file.getPath());
                // Each capture is recorded with a JPEG image type.
                attachedFile.setType("image/jpg");
                ImageUtils.compressFile(file.getPath(), captureImageName);
                attachmentList.add(attachedFile);
                // Rebuilds the dots and view visibility for the new count.
                setupAttachmentViewPager();
                attachment_view.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling a later capture keeps the existing attachments; only an empty list ends
            // the screen.
            if (attachmentList.isEmpty()){
                finish();
            }
        }
    }

    private MultipartBody.Part prepareFilePart( File file) {

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        // All parts share the form field "attachment", each with its file's own name.
        return MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);
    }

    private void sendScanImage() {
        showProgressDialog("Uploading");
        List<MultipartBody.Part> lstPartDocument = new ArrayList<>();
        // One part per attachment, in list order.
        for (int i = 0; i < attachmentList.size(); i++) {
            lstPartDocument.add(prepareFilePart(new File(attachmentList.get(i).getPath())));
        }
        ExpenseApiRetrofitHelper.sendScanAttachmentImage(this, lstPartDocument, new ServerResponseCallback() {
            @Override
            public void onConnectionFailure(final String error) {
                // Connection and server failures only dismiss the dialog and log, leaving the
                // attachments in place so save can be pressed again.
                dismissProgressDialog();
                Log.i("Scan Connection", "ERROR" + error);
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                Log.i("Scan", "ERROR" + error);
            }

            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                // Only a Boolean TRUE closes the screen with RESULT_OK; any other result keeps it
                // open.
                if (object.equals(Boolean.TRUE)) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
    }

    private void setPageViewIndicator() {
        Log.d("###setPageViewIndicator", " : called");
        page_indicator.removeAllViews();
        // Called only from the non-empty branch of setupAttachmentViewPager, and the dots[0]
        // access below relies on that.
        int count = attachmentAdapter.getCount();
        dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margin values are in pixels.
            params.setMargins(4, 0, 4, 0);
            params.gravity = Gravity.CENTER;
            page_indicator.addView(dots[i], params);
        }
        // Marks the first page as current after every rebuild.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @OnClick(R.id.tv_add_attachment)
    public void clickAddAttachment(View view) {
        // The check runs before adding, so with 5 attachments one more capture is allowed, for at
        // most 6. At 6, the tap does nothing.
        if (attachmentList.size() <= 5) {
            captureImageName = DateUtils.getDateMonthYearHourMinuteFormatString(Calendar.getInstance().getTime());
            ProfilePictureUtil.showFileChooserForScanReceipt(mActivity, captureImageName);
        }
    }

    @OnClick(R.id.toolbar_select)
    public void clickSave(View view) {
        sendScanImage();
    }

    private void setUpListener() {

        attachment_view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                switchIndicator(position);
            }
        });

        delete_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialog deleteDialog = new DeleteDialog(mActivity, new FeedBackDialog.ICustomDialogEventListener() {
                    @Override
                    public void customDialogEvent(int event, String message) {
                        if (event == Constants.EVENT_CONFIRM) {
                            // Removes whichever page switchIndicator last recorded; it starts at 0
                            // before any page change.
                            attachmentList.remove(selectImagePosition);
                            attachmentAdapter.notifyDataSetChanged();
                            setupAttachmentViewPager();
                        }

                    }
                });
                deleteDialog.show();
            }
        });
    }

    private void setupAttachmentViewPager() {
        // A non-empty list shows the pager, dots and delete button and hides the camera
        // placeholder; an empty list reverses most of this.
        if (attachmentList.size() > 0) {
            attachment_view.setVisibility(View.VISIBLE);
            img_camera.setVisibility(View.GONE);
            attach_more.setVisibility(View.VISIBLE);
            delete_attachment.setVisibility(View.VISIBLE);
            page_indicator.setVisibility(View.VISIBLE);
            attachmentAdapter.notifyDataSetChanged();
            setPageViewIndicator();
        } else {
            attachment_view.setVisibility(View.GONE);
            img_camera.setVisibility(View.VISIBLE);
            // Nothing is left to delete; the bar stays for adding another attachment.
            delete_attachment.setVisibility(View.GONE);
            page_indicator.setVisibility(View.GONE);
        }
    }

    private void switchIndicator(int position) {
        // Recorded so the delete handler knows which attachment is on screen.
        selectImagePosition = position;
        // Resets every dot, then highlights only the current one.
        for (ImageView dot : dots) {
            dot.setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }
}
