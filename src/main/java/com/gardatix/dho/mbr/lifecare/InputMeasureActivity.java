/*
 * Base screen for entering one health measurement. It reads the health service and any earlier
 * record from the launching intent, wires the shared date, time, note, photo, save and cancel
 * views, and leaves saving, the title and the toolbar to subclasses. Each view is found in
 * whichever of the binding types the subclass supplies. The measurement moment is held twice: in
 * calendar with a 0-based month, and in the year to second fields with a 1-based month. The
 * pickers write the fields, which then drive the labels. Photos go through a camera-or-gallery
 * choice and a permission check, then a crop dialog after a camera capture.
 */
package com.gardatix.dho.mbr.lifecare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CLinearLayout;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import unnamed.ApiConfig;
import unnamed.ConfirmDialog;
import unnamed.CropImageDialog;
import unnamed.DatePickerHelper;
import unnamed.DateUtils;
import unnamed.DialogUtils;
import unnamed.DispatchingClickListener;
import unnamed.FileUtils;
import unnamed.ForwardingCallback;
import unnamed.InputBOBinding;
import unnamed.InputBloodPressureBinding;
import unnamed.InputTemperatureBinding;
import unnamed.InputBloodGlucoseBinding;
import unnamed.PefInputBinding;
import unnamed.InputBmiBinding;
import unnamed.HealthServiceItem;
import unnamed.ImageLoader;
import unnamed.ImagePopupMenu;
import unnamed.ImageResult;
import unnamed.InputMeasureActivityRef;
import unnamed.LazyValue;
import unnamed.MeasureFileCallback;
import unnamed.MeasureRunnable;
import unnamed.PermissionCallback;
import unnamed.PermissionUtils;
import unnamed.SessionState;
import unnamed.StringUtils;
import unnamed.SuggestionManager;
import unnamed.TextScrollTouchListener;
import unnamed.ThrottledClickListener;

public abstract class InputMeasureActivity extends BaseActionBarActivity
    implements PermissionCallback {
  /**
   * Path of the photo being captured; openCamera sets it before the camera starts, and
   * onResultReceived reads it when the capture returns with code 102.
   */
  public String imagePath;
  /**
   * Path of the note image shown in the photo view. When it is blank, the note icon opens the
   * image source dialog instead of the note popup.
   */
  public String imageNotePath;
  public HealthServiceItem serviceHealthObject;
  /**
   * Record passed in by the caller, or null when the screen starts empty; when present, its
   * sessionToken seeds imageNotePath.
   */
  public SessionState measureRecord;
  /**
   * Holds the chosen moment with a 0-based month, while the int fields below hold the same moment
   * with a 1-based month; for example, March is 2 here and 3 in month.
   */
  public Calendar calendar;
  /**
   * The pickers write these fields first; only the date picker copies year, month and day back
   * into calendar.
   */
  public int year, month, day, hour, minute, second;

  // Each measure screen has its own binding; the views are looked up in whichever one is in use.
  public final LazyValue<RelativeLayout> rootLayout =
      new LazyValue<>(
          () -> {
            // Any binding other than the five named types falls to the generic branch, so an
            // unexpected binding type throws ClassCastException there. getBinding must already
            // return the inflated binding when getValue is first called.
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            RelativeLayout r;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              r = ((InputBloodGlucoseBinding) getBinding()).layoutRoot;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              r = ((InputBloodPressureBinding) getBinding()).layoutRoot;
            } else if (mBinding instanceof InputBmiBinding) {
              r = ((InputBmiBinding) getBinding()).layoutRoot;
            } else if (mBinding instanceof PefInputBinding) {
              r = ((PefInputBinding) getBinding()).layoutRoot;
            } else if (mBinding instanceof InputBOBinding) {
              r = ((InputBOBinding) getBinding()).layoutRoot;
            } else {
              r = ((InputTemperatureBinding) getBinding()).layoutRoot;
            }
            // requireNonNull makes a missing layout fail with NullPointerException at this lookup
            // rather than later when the view is used.
            return Objects.requireNonNull(r);
          });

  /**
   * Same type dispatch as rootLayout, yielding the content container.
   */
  public final LazyValue<CLinearLayout> contentLayout =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            CLinearLayout r;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              r = ((InputBloodGlucoseBinding) getBinding()).layoutContent;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              r = ((InputBloodPressureBinding) getBinding()).layoutContent;
            } else if (mBinding instanceof InputBmiBinding) {
              r = ((InputBmiBinding) getBinding()).layoutContent;
            } else if (mBinding instanceof PefInputBinding) {
              r = ((PefInputBinding) getBinding()).layoutContent;
            } else if (mBinding instanceof InputBOBinding) {
              r = ((InputBOBinding) getBinding()).layoutContent;
            } else {
              r = ((InputTemperatureBinding) getBinding()).layoutContent;
            }
            return Objects.requireNonNull(r);
          });

  /**
   * Camera image inside the input block; it shows the note image and uses the shared click
   * listener.
   */
  public final LazyValue<ImageView> photoView =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            ImageView r;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              r = (ImageView) ((InputBloodGlucoseBinding) getBinding()).layoutInput.ivCamera;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              r = (ImageView) ((InputBloodPressureBinding) getBinding()).layoutInput.ivCamera;
            } else if (mBinding instanceof InputBmiBinding) {
              r = (ImageView) ((InputBmiBinding) getBinding()).layoutInput.ivCamera;
            } else if (mBinding instanceof PefInputBinding) {
              r = (ImageView) ((PefInputBinding) getBinding()).layoutInput.ivCamera;
            } else if (mBinding instanceof InputBOBinding) {
              r = (ImageView) ((InputBOBinding) getBinding()).layoutInput.ivCamera;
            } else {
              r = (ImageView) ((InputTemperatureBinding) getBinding()).layoutInput.ivCamera;
            }
            return Objects.requireNonNull(r);
          });

  /**
   * Value entry field; initViews posts MeasureRunnable 0 on it and gives it a
   * TextScrollTouchListener.
   */
  public final LazyValue<CEditText> valueEditText =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            CEditText r;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              r = (CEditText) ((InputBloodGlucoseBinding) getBinding()).layoutInput.edtInput;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              r = (CEditText) ((InputBloodPressureBinding) getBinding()).layoutInput.edtInput;
            } else if (mBinding instanceof InputBmiBinding) {
              r = (CEditText) ((InputBmiBinding) getBinding()).layoutInput.edtInput;
            } else if (mBinding instanceof PefInputBinding) {
              r = (CEditText) ((PefInputBinding) getBinding()).layoutInput.edtInput;
            } else if (mBinding instanceof InputBOBinding) {
              r = (CEditText) ((InputBOBinding) getBinding()).layoutInput.edtInput;
            } else {
              r = (CEditText) ((InputTemperatureBinding) getBinding()).layoutInput.edtInput;
            }
            return Objects.requireNonNull(r);
          });

  /**
   * Container of the save and cancel buttons; FormVisibilityListener hides and restores it as the
   * soft keyboard shows and hides.
   */
  public final LazyValue<LinearLayout> formLayout =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            LinearLayout r;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              r = (LinearLayout) ((InputBloodGlucoseBinding) getBinding()).layoutButtons.layoutForm;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              r = (LinearLayout) ((InputBloodPressureBinding) getBinding()).layoutButtons.layoutForm;
            } else if (mBinding instanceof InputBmiBinding) {
              r = (LinearLayout) ((InputBmiBinding) getBinding()).layoutButtons.layoutForm;
            } else if (mBinding instanceof PefInputBinding) {
              r = (LinearLayout) ((PefInputBinding) getBinding()).layoutButtons.layoutForm;
            } else if (mBinding instanceof InputBOBinding) {
              r = (LinearLayout) ((InputBOBinding) getBinding()).layoutButtons.layoutForm;
            } else {
              r = (LinearLayout) ((InputTemperatureBinding) getBinding()).layoutButtons.layoutForm;
            }
            return Objects.requireNonNull(r);
          });

  /**
   * Scroll container that FormVisibilityListener scrolls to bring the focused value field back
   * into view.
   */
  public final LazyValue<ScrollView> scrollView =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            ScrollView r;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              r = ((InputBloodGlucoseBinding) getBinding()).svContent;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              r = ((InputBloodPressureBinding) getBinding()).svContent;
            } else if (mBinding instanceof InputBmiBinding) {
              r = ((InputBmiBinding) getBinding()).svContent;
            } else if (mBinding instanceof PefInputBinding) {
              r = ((PefInputBinding) getBinding()).svContent;
            } else if (mBinding instanceof InputBOBinding) {
              r = ((InputBOBinding) getBinding()).svContent;
            } else {
              r = ((InputTemperatureBinding) getBinding()).svContent;
            }
            return Objects.requireNonNull(r);
          });
  public static final int DEFAULT_INDEX = 0;

  /**
   * Unlike the view lookups above, the button and label lookups return the cast result without a
   * requireNonNull check.
   */
  public final LazyValue<Button> primaryButton =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            CButton result;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              result = (CButton) ((InputBloodGlucoseBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnSave;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              result = (CButton) ((InputBloodPressureBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnSave;
            } else if (mBinding instanceof InputBmiBinding) {
              result = (CButton) ((InputBmiBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnSave;
            } else if (mBinding instanceof PefInputBinding) {
              result = (CButton) ((PefInputBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnSave;
            } else if (mBinding instanceof InputBOBinding) {
              result = (CButton) ((InputBOBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnSave;
            } else {
              result = (CButton) ((InputTemperatureBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnSave;
            }
            return (Button) result;
          });
  /**
   * Cancel button; onClick maps its id to finish() without calling onSave.
   */
  public final LazyValue<Button> secondaryButton =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            CButton result;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              result = (CButton) ((InputBloodGlucoseBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnCancel;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              result = (CButton) ((InputBloodPressureBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnCancel;
            } else if (mBinding instanceof InputBmiBinding) {
              result = (CButton) ((InputBmiBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnCancel;
            } else if (mBinding instanceof PefInputBinding) {
              result = (CButton) ((PefInputBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnCancel;
            } else if (mBinding instanceof InputBOBinding) {
              result = (CButton) ((InputBOBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnCancel;
            } else {
              result = (CButton) ((InputTemperatureBinding) InputMeasureActivity.this.getBinding())
                  .layoutButtons.btnCancel;
            }
            return (Button) result;
          });

  /**
   * Date label; a click on it or on the date-picker icon opens the date dialog.
   */
  public final LazyValue<TextView> dateText =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            CTextView result;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              result = (CTextView) ((InputBloodGlucoseBinding) getBinding()).layoutDatePicker.tvDate;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              result = (CTextView) ((InputBloodPressureBinding) getBinding()).layoutDatePicker.tvDate;
            } else if (mBinding instanceof InputBmiBinding) {
              result = (CTextView) ((InputBmiBinding) getBinding()).layoutDatePicker.tvDate;
            } else if (mBinding instanceof PefInputBinding) {
              result = (CTextView) ((PefInputBinding) getBinding()).layoutDatePicker.tvDate;
            } else if (mBinding instanceof InputBOBinding) {
              result = (CTextView) ((InputBOBinding) getBinding()).layoutDatePicker.tvDate;
            } else {
              result = (CTextView) ((InputTemperatureBinding) getBinding()).layoutDatePicker.tvDate;
            }
            return (TextView) result;
          });

  /**
   * Time label, matched in onClick by the tvHour id, which opens the time dialog.
   */
  public final LazyValue<TextView> timeText =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            CTextView result;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              result = (CTextView) ((InputBloodGlucoseBinding) getBinding()).layoutDatePicker.tvHour;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              result = (CTextView) ((InputBloodPressureBinding) getBinding()).layoutDatePicker.tvHour;
            } else if (mBinding instanceof InputBmiBinding) {
              result = (CTextView) ((InputBmiBinding) getBinding()).layoutDatePicker.tvHour;
            } else if (mBinding instanceof PefInputBinding) {
              result = (CTextView) ((PefInputBinding) getBinding()).layoutDatePicker.tvHour;
            } else if (mBinding instanceof InputBOBinding) {
              result = (CTextView) ((InputBOBinding) getBinding()).layoutDatePicker.tvHour;
            } else {
              result = (CTextView) ((InputTemperatureBinding) getBinding()).layoutDatePicker.tvHour;
            }
            return (TextView) result;
          });

  /**
   * Note icon; a click opens either the image source dialog or the note popup, depending on
   * imageNotePath.
   */
  public final LazyValue<ImageView> noteIcon =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            ImageView output;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              output = (ImageView) ((InputBloodGlucoseBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivNote;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              output = (ImageView) ((InputBloodPressureBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivNote;
            } else if (mBinding instanceof InputBmiBinding) {
              output = (ImageView) ((InputBmiBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivNote;
            } else if (mBinding instanceof PefInputBinding) {
              output = (ImageView) ((PefInputBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivNote;
            } else if (mBinding instanceof InputBOBinding) {
              output = (ImageView) ((InputBOBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivNote;
            } else {
              output = (ImageView) ((InputTemperatureBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivNote;
            }
            return Objects.requireNonNull(output);
          });

  public final LazyValue<ImageView> datePickerIcon =
      new LazyValue<>(
          () -> {
            final ViewBinding mBinding = InputMeasureActivity.this.getBinding();
            ImageView output;
            if (mBinding instanceof InputBloodGlucoseBinding) {
              output = (ImageView) ((InputBloodGlucoseBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivDatePicker;
            } else if (mBinding instanceof InputBloodPressureBinding) {
              output = (ImageView) ((InputBloodPressureBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivDatePicker;
            } else if (mBinding instanceof InputBmiBinding) {
              output = (ImageView) ((InputBmiBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivDatePicker;
            } else if (mBinding instanceof PefInputBinding) {
              output = (ImageView) ((PefInputBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivDatePicker;
            } else if (mBinding instanceof InputBOBinding) {
              output = (ImageView) ((InputBOBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivDatePicker;
            } else {
              output = (ImageView) ((InputTemperatureBinding) InputMeasureActivity.this.getBinding())
                  .layoutDatePicker.ivDatePicker;
            }
            return Objects.requireNonNull(output);
          });

  /**
   * Built on the first note-icon click that finds a note image, then reused.
   */
  public ImagePopupMenu notePopup;

  /**
   * Created in the constructor because it writes this activity's date fields; onClick wraps it in
   * a ForwardingCallback for the date dialog.
   */
  public final DatePickerHelper.OnDateSetListener dateSetListener;

  @Override
  public void loadData() {
    // A new entry defaults to now. The get indexes 1, 2, 5, 11, 12 and 13 are Calendar's YEAR,
    // MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND.
    calendar = Calendar.getInstance();
    year = calendar.get(Calendar.YEAR);
    // Calendar months are 0-based, so adding 1 stores the human month; June is 5 in Calendar and 6
    // here.
    month = calendar.get(Calendar.MONTH) + 1;
    day = calendar.get(Calendar.DAY_OF_MONTH);
    hour = calendar.get(Calendar.HOUR_OF_DAY);
    minute = calendar.get(Calendar.MINUTE);
    second = calendar.get(Calendar.SECOND);

    final String serviceId = getIntent().getStringExtra("bundle.extra.m_health_service_id");
    // A missing extra becomes an empty id, which is still passed to the service lookup.
    final String entityId = serviceId != null ? serviceId : "";
    final Serializable entity = getIntent().getSerializableExtra("bundle.extra.extra_measure_record");
    // Anything other than a SessionState, including a missing extra, leaves measureRecord null.
    measureRecord =
        entity instanceof SessionState ? (SessionState) entity : null;

    final HealthServiceItem health = SuggestionManager.instance.getServiceById(entityId);
    // Throws NullPointerException when no service matches the id, so the screen cannot start
    // without a known service.
    serviceHealthObject = Objects.requireNonNull(health);
    if (measureRecord != null) {
      // Carrying the record's sessionToken into imageNotePath lets initViews load the existing
      // note image.
      imageNotePath = measureRecord.sessionToken;
    }
  }

  @Override
  public void initViews() {
    // The toolbar is configured on a builder and applied near the end of initViews, after the
    // click wiring.
    final Toolbar.Builder builder = new Toolbar.Builder(this);
    builder.title = getToolbarTitle();
    builder.showBackButton = true;
    builder.setOnBackClickListener(
        new ThrottledClickListener() {
          @Override
          public final void onThrottledClick(View view) {
            // The back arrow reuses onBackPressed, so it behaves like the system back key.
            InputMeasureActivity.this.onBackPressed();
          }
        });
    // All interactive views share the base clickListener; the ids they carry are the cases handled
    // in onClick.
    dateText.getValue().setOnClickListener(clickListener);
    timeText.getValue().setOnClickListener(clickListener);
    datePickerIcon.getValue().setOnClickListener(clickListener);
    findViewById(R.id.ivTimePicker).setOnClickListener(clickListener);
    noteIcon.getValue().setOnClickListener(clickListener);
    primaryButton.getValue().setOnClickListener(clickListener);
    secondaryButton.getValue().setOnClickListener(clickListener);
    getPhotoView().setOnClickListener(clickListener);
    // post runs MeasureRunnable later on the UI thread rather than inside initViews.
    getValueEditText().post(new MeasureRunnable(this, 0));
    getValueEditText()
        .setOnTouchListener(
            new TextScrollTouchListener(this, 6));
    // The same deferral applies to the button form, using MeasureRunnable 1.
    getFormLayout().post(new MeasureRunnable(this, 1));
    getToolbar().setBuilder(builder);
    // The labels are filled from the fields that loadData sets, so loadData must run before this.
    updateDateText();
    updateTimeText();
    // Does nothing when imageNotePath is blank, as it is for a new entry.
    loadImage(imageNotePath);
  }

  @Override
  public final void onResultReceived(int requestCode, int resultCode, Intent data) {
    // 102 is the request code openCamera uses, so only a successful capture is handled; cancelled
    // captures and other codes are ignored.
    if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
      final FileUtils companion = FileUtils.INSTANCE;
      // imagePath must already hold the file created in openCamera, which the camera app wrote to
      // through the output URI.
      final File imageFile = new File(imagePath);
      companion.getClass();
      final Uri imageUri = Uri.fromFile(imageFile);
      final SystemUtils systemUtils = SystemUtils.INSTANCE;
      systemUtils.getClass();
      // When memory is low, the crop dialog is skipped and nothing further happens with the
      // capture.
      if (SystemUtils.hasEnoughMemory()) {
        // The cropped result is handed to a MeasureFileCallback bound to this activity.
        new CropImageDialog(getActivityInstance(), imageUri, 3, new MeasureFileCallback(this))
            .show();
      }
    }
  }

  /**
   * Throws IllegalStateException naming the field if called before loadData has set calendar.
   */
  public final Calendar getCalendar() {
    final Calendar calendar = this.calendar;
    if (calendar != null) {
      return calendar;
    }
    throw new IllegalStateException("calendar");
  }

  public final CEditText getValueEditText() {
    return this.valueEditText.getValue();
  }

  public final ImageView getPhotoView() {
    return this.photoView.getValue();
  }

  public final LinearLayout getFormLayout() {
    return this.formLayout.getValue();
  }

  /**
   * Throws IllegalStateException naming the field if called before loadData has resolved the
   * service.
   */
  public final HealthServiceItem getServiceHealthObject() {
    final HealthServiceItem healthServiceItem = this.serviceHealthObject;
    if (healthServiceItem != null) {
      return healthServiceItem;
    }
    throw new IllegalStateException("serviceHealthObject");
  }

  /**
   * Subclass hook run when the save button is clicked; this class does nothing else on save.
   */
  public abstract void onSave();

  public abstract String getToolbarTitle();

  /**
   * Must return the toolbar that initViews configures through its builder.
   */
  public abstract Toolbar getToolbar();

  public final void loadImage(final String imageUrl) {
    // Null or blank paths are skipped, so the photo view keeps whatever image it already shows.
    if (imageUrl == null || StringUtils.isBlank(imageUrl)) {
      return;
    }
    final BaseActionBarActivity activityInstance = getActivityInstance();
    // The same resource is passed to the loader and set again by onLoadFailed.
    final int IMAGE_EMPTY = R.drawable.ic_note_image_empty;
    ImageLoader.loadImageWithFlag(
        activityInstance,
        true,
        imageUrl,
        getPhotoView(),
        2002,
        0,
        0,
        IMAGE_EMPTY,
        (ImageLoader.ImageLoadCallback)
            new ImageLoader.ImageLoadCallback() {
              @Override
              public final void onResourceReady() {}

              @Override
              public final boolean onLoadFailed(ImageResult drawable) {
                ImageView mPhotoView = InputMeasureActivity.this.getPhotoView();
                // On a failed load, the photo view shows the fallback resource instead of staying
                // blank.
                mPhotoView.setImageResource(IMAGE_EMPTY);
                return true;
              }

              @Override
              public final void onLoadCleared() {}
            });
  }

  public final void openCamera() {
    final FileUtils FileUtilsCompanion = FileUtils.INSTANCE;
    FileUtilsCompanion.getClass();
    // The new file's path is kept in imagePath so the result handler can find the capture; each
    // new capture overwrites it.
    final File file = FileUtils.createMemberImageFile();
    final String path = file.getPath();
    this.imagePath = path;
    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    final File imageFile = new File(this.imagePath);
    final Context applicationContext = getApplicationContext();
    // The camera app gets a URI from FileUtils.getFileUri rather than the raw path, passed under
    // the "output" extra (MediaStore.EXTRA_OUTPUT), so the full-size image is written to that
    // file.
    final Uri uriForFile = FileUtils.getFileUri(applicationContext, imageFile);
    intent.putExtra("output", uriForFile);
    // The capture result comes back to onResultReceived with request code 102.
    startActivityWithRequest(intent, 102);
  }

  public final void showImageSourceDialog() {
    final ConfirmDialog.Builder dialogBuilder =
        new ConfirmDialog.Builder(
            getActivityInstance(),
            ConfirmDialog.Type.CONFIRM_TWO_BUTTON);

    dialogBuilder.setMessage(R.string.STR_EDIT_PROFILE_ACTIVITY_HOW_DO_YOU_WANT_TO_SET_YOUR_PICTURE);
    // Cancelable, so dismissing the dialog leaves the note unchanged.
    dialogBuilder.cancelable = true;
    final ThrottledClickListener galleryClickListener =
        new ThrottledClickListener() {
          @Override
          public final void onThrottledClick(View view) {
            PermissionUtils.INSTANCE.getClass();
            final ArrayList permissions = PermissionUtils.getStoragePermissions();
            final BaseActionBarActivity activity = InputMeasureActivity.this;
            // If requestPermissionsIfNeeded returns false, the picker opens at once; otherwise
            // onPermissionsResult with code 101 opens it once the permissions are held.
            if (!activity.requestPermissions(permissions, 101, null)) {
              activity.pickMedia(new ForwardingCallback(activity, 19));
            }
          }
        };

    dialogBuilder.leftButtonText = R.string.STR_BTN_GALLERY;
    dialogBuilder.leftButtonListener = galleryClickListener;
    final ThrottledClickListener cameraClickListener =
        new ThrottledClickListener() {
          @Override
          public final void onThrottledClick(View view) {
            SystemUtils.INSTANCE.getClass();
            // Low memory stops the camera path before any permission prompt appears.
            if (SystemUtils.hasEnoughMemory()) {
              PermissionUtils.INSTANCE.getClass();
              final ArrayList permissions = PermissionUtils.getCameraPermissions();
              final InputMeasureActivity activity = InputMeasureActivity.this;
              // Code 100 lets onPermissionsResult call openCamera after the user grants access.
              if (!activity.requestPermissions(permissions, 100, null)) {
                activity.openCamera();
              }
            }
          }
        };

    dialogBuilder.rightButtonText = R.string.STR_BTN_CAMERA;
    dialogBuilder.rightButtonListener = cameraClickListener;
    DialogUtils.show(dialogBuilder);
  }

  /**
   * Rebuilds calendar from the fields. clear drops milliseconds and any leftover fields, and month
   * is shifted back to 0-based, so month 12 sets Calendar month 11.
   */
  public final void restoreCalendar() {
    getCalendar().clear();
    getCalendar().set(Calendar.YEAR, year);
    getCalendar().set(Calendar.MONTH, month - 1);
    getCalendar().set(Calendar.DAY_OF_MONTH, day);
    getCalendar().set(Calendar.HOUR_OF_DAY, hour);
    getCalendar().set(Calendar.MINUTE, minute);
    getCalendar().set(Calendar.SECOND, second);
  }

  public final void updateDateText() {
    final TextView dateText = this.dateText.getValue();
    final DateUtils dateUtilsCompanion = DateUtils.INSTANCE;
    final Context applicationContext = getApplicationContext();
    // Passes the 1-based month straight to formatYearMonthDay.
    final int i = year;
    final int i2 = month;
    final int i3 = day;
    dateUtilsCompanion.getClass();
    // The formatted date goes through convertServerDateToLocal before it is displayed.
    dateText.setText(
        DateUtils.convertServerDateToLocal(
            applicationContext, DateUtils.formatYearMonthDay(i, i2, i3)));
  }

  public final void updateTimeText() {
    final TextView timeText = this.timeText.getValue();
    final DateUtils dateUtilsCompanion = DateUtils.INSTANCE;
    final Context applicationContext = getApplicationContext();
    final int i = hour;
    final int i2 = minute;
    dateUtilsCompanion.getClass();
    // Only hour and minute are shown; the second field is kept but never displayed.
    timeText.setText(DateUtils.formatTimeOfDay(applicationContext, i, i2, false));
  }

  @Override
  public final void onPermissionsResult(int requestCode, final String[] permissions) {
    // Only codes 100 (camera) and 101 (gallery) are handled. Any other code, or permissions that
    // are still missing, does nothing.
    if (requestCode != 100) {
      if (requestCode == 101) {
        final PermissionUtils permissionUtilsCompanion = PermissionUtils.INSTANCE;
        permissionUtilsCompanion.getClass();
        if (PermissionUtils.hasPermissions(
            this, permissions)) {
          // Same picker call as the gallery button, now that the permissions are held.
          pickMedia(new ForwardingCallback(this, 19));
          return;
        }
        return;
      }
      return;
    }
    PermissionUtils permissionUtilsCompanion2 = PermissionUtils.INSTANCE;
    permissionUtilsCompanion2.getClass();
    boolean hasPermissions = PermissionUtils.hasPermissions(
        this, permissions);
    if (hasPermissions) {
      // Completes the camera path that the camera button could not start without permission.
      openCamera();
    }
  }

  @Override
  public final void onPermissionDenied(int requestCode) {}

  @Override
  public void onClick(final View view) {
    // The base handler runs first for every click, before the id dispatch.
    super.onClick(view);
    switch (view.getId()) {
      case R.id.btnCancel:
        // Finishes without calling onSave, so the entry is discarded.
        finish();
        return;
      case R.id.btnSave:
        onSave();
        return;
      case R.id.ivDatePicker:
      case R.id.tvDate:
        final SystemUtils systemUtilsCompanion = SystemUtils.INSTANCE;
        systemUtilsCompanion.getClass();
        // The keyboard is hidden so it does not cover the dialog.
        SystemUtils.hideKeyboard(getActivityInstance());
        // Latest selectable moment is the end of today
        final Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.set(Calendar.HOUR_OF_DAY, 23);
        calendarInstance.set(Calendar.MINUTE, 59);
        calendarInstance.set(Calendar.SECOND, 59);
        final BaseActionBarActivity activityInstance = getActivityInstance();
        // The dialog opens on the stored calendar date; Calendar's 0-based month is passed
        // unchanged.
        final int year = getCalendar().get(Calendar.YEAR);
        final int month = getCalendar().get(Calendar.MONTH);
        final int dayOfMonth = getCalendar().get(Calendar.DAY_OF_MONTH);
        Calendar instance = Calendar.getInstance();
        // The picked date comes back through dateSetListener, which updates the fields and labels.
        final ForwardingCallback dateCallback = new ForwardingCallback(dateSetListener, 8);
        final DatePickerDialog companion = new DatePickerDialog();
        companion.initialize(dateCallback, year, month, dayOfMonth);
        companion.setThemeDark(false);
        // The accent colour is parsed, then rebuilt with alpha 255 so it is fully opaque.
        final int parseColor = Color.parseColor("#9933cc");
        companion.setAccentColor(
            Color.argb(255, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor)));
        companion.setOkText(activityInstance.getString(R.string.STR_BTN_OK));
        companion.setCancelText(activityInstance.getString(R.string.STR_BTN_CANCEL));
        // instance receives the end-of-today moment from calendarInstance before it is handed to
        // the dialog.
        instance.setTimeInMillis(calendarInstance.getTimeInMillis());
        companion.setMaxDate(instance);
        // showNow attaches the dialog fragment immediately under the tag "DatePickerDialog".
        companion.showNow(
            activityInstance.getSupportFragmentManager(),
            "DatePickerDialog");
        companion.setCancelable(true);
        return;
      case R.id.ivNote:
        // With no note image yet, the user is offered camera or gallery instead of the view,
        // change and delete menu.
        if (StringUtils.isBlank(this.imageNotePath)) {
          showImageSourceDialog();
          return;
        }
        final SystemUtils systemUtilsCompanion2 = SystemUtils.INSTANCE;
        systemUtilsCompanion2.getClass();
        SystemUtils.hideKeyboard(getActivityInstance());
        // The popup is inflated once and cached in notePopup; later clicks reuse it.
        if (notePopup == null) {
          final BaseActionBarActivity activity = getActivityInstance();
          final ImagePopupMenu imagePopupMenu = new ImagePopupMenu(activity);
          final View inflate =
              LayoutInflater.from(activity).inflate(R.layout.include_menu_note_exam, null);
          imagePopupMenu.setContentView(inflate);
          // -1 is MATCH_PARENT, so the popup covers the whole window, with the translucent
          // background drawable behind its menu.
          imagePopupMenu.setWidth(-1);
          imagePopupMenu.setHeight(-1);
          imagePopupMenu.setBackgroundDrawable(
              ResourcesCompat.getDrawable(
                  activity.getResources(), R.drawable.bg_trans_50, activity.getTheme()));
          // One DispatchingClickListener serves the backdrop, the three image actions and the
          // cancel item.
          final DispatchingClickListener dispatchingClickListener =
              new DispatchingClickListener(imagePopupMenu, 12);
          inflate.findViewById(R.id.viewRoot).setOnClickListener(dispatchingClickListener);
          inflate.findViewById(R.id.tv_view_image).setOnClickListener(dispatchingClickListener);
          inflate.findViewById(R.id.tv_change_image).setOnClickListener(dispatchingClickListener);
          inflate.findViewById(R.id.tv_delete_image).setOnClickListener(dispatchingClickListener);
          inflate.findViewById(R.id.tvCancel).setOnClickListener(dispatchingClickListener);
          notePopup = imagePopupMenu;
          // host gives the popup a reference back to this activity.
          imagePopupMenu.host = new InputMeasureActivityRef(this);
          imagePopupMenu.setFocusable(true);
          PopupWindow popupWindow = notePopup;
          popupWindow.setOutsideTouchable(true);
        }
        final PopupWindow popupWindow = this.notePopup;
        // The popup is anchored to the bottom of the root
        // layout's window.
        popupWindow.showAtLocation(
            rootLayout.getValue(), Gravity.BOTTOM, 0, 0);
        PopupWindow popupWindow2 = this.notePopup;
        popupWindow2.update();
        return;
      case R.id.ivTimePicker:
      case R.id.tvHour:
        final SystemUtils systemUtilsCompanion3 = SystemUtils.INSTANCE;
        systemUtilsCompanion3.getClass();
        SystemUtils.hideKeyboard(getActivityInstance());
        // The dialog starts at the stored time when the stored calendar is earlier than now,
        // otherwise at the current time. For example, 18:00 on a past day opens at 18:00, while a
        // calendar later than now opens at the current hour and minute.
        final Calendar calendarInstance2 = Calendar.getInstance();
        int hour;
        int minute;
        if (getCalendar().getTimeInMillis()
            < calendarInstance2.getTimeInMillis()) {
          hour = this.hour;
          minute = this.minute;
        } else {
          hour = calendarInstance2.get(Calendar.HOUR_OF_DAY);
          minute = calendarInstance2.get(Calendar.MINUTE);
        }
        final BaseActionBarActivity activityInstance2 = getActivityInstance();
        final DateUtils dateUtilsCompanion = DateUtils.INSTANCE;
        final Context applicationContext = getApplicationContext();
        dateUtilsCompanion.getClass();
        // Follows the device's 12-hour or 24-hour setting.
        final boolean isIs24HourFormat = DateFormat.is24HourFormat(applicationContext);
        // The ApiConfig simple name is used only as the fragment tag for show.
        final String simpleName = ApiConfig.class.getSimpleName();
        // The picked time is stored in the fields and the calendar, then shown in the time label.
        final TimePickerDialog.OnTimeSetListener timePickerCallback =
            (view1, hourOfDay, minuteOfHour, secondOfMinute) -> {
              this.hour = hourOfDay;
              this.minute = minuteOfHour;
              getCalendar().set(Calendar.HOUR_OF_DAY, hourOfDay);
              getCalendar().set(Calendar.MINUTE, minuteOfHour);
              // A time later than now shows the current hour and minute instead.
              final Calendar now = Calendar.getInstance();
              if (getCalendar().getTimeInMillis() > now.getTimeInMillis()) {
                this.hour = now.get(Calendar.HOUR_OF_DAY);
                this.minute = now.get(Calendar.MINUTE);
              }
              updateTimeText();
            };
        final TimePickerDialog companion2 = new TimePickerDialog();
        // Seconds always start at zero, whatever the stored second is.
        companion2.initialize(timePickerCallback, hour, minute, 0, isIs24HourFormat);
        companion2.setThemeDark(false);
        final int parseColor2 = Color.parseColor("#9933cc");
        companion2.setAccentColor(
            Color.argb(255, Color.red(parseColor2), Color.green(parseColor2), Color.blue(parseColor2)));
        // The title and button labels come from the app's own strings.
        companion2.setTitle(activityInstance2.getString(R.string.STR_GLS_SELECT_TIME));
        companion2.setOkText(activityInstance2.getString(R.string.STR_BTN_OK));
        companion2.setCancelText(activityInstance2.getString(R.string.STR_BTN_CANCEL));
        companion2.show(activityInstance2.getSupportFragmentManager(), simpleName);
        return;
      default:
        return;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set right after super.onCreate, so the base class has this activity as its permission
    // callback before any request is made.
    permissionCallback = this;
  }

  @Override
  public final void onRestoreInstanceState(final Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // A missing key becomes an empty string, so the blank checks in loadImage and onClick still
    // apply.
    String string = savedInstanceState.getString("imageNotePath");
    if (string == null) {
      string = "";
    }
    imageNotePath = string;

    // measureRecord is replaced with whatever the bundle holds under "recordOCR".
    measureRecord = (SessionState) savedInstanceState.getParcelable("recordOCR");
    // Reloads the restored note image into the photo view.
    loadImage(imageNotePath);
  }

  @Override
  public final void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the note path and the record are saved here; the date and time fields are not written
    // to the bundle.
    outState.putString("imageNotePath", imageNotePath);
    outState.putSerializable("recordOCR", measureRecord);
  }

  public InputMeasureActivity() {
    // Both paths start empty rather than null.
    imagePath = "";
    imageNotePath = "";
    dateSetListener = new DatePickerHelper.OnDateSetListener() {
      @Override
      public final void onDateSet(int y, int m, int d) {
        // m arrives 0-based, so month stores m + 1 and month - 1 is what gets compared with
        // Calendar below.
        year = y;
        month = m + 1;
        day =
            d;
        // When today is picked, a time later than now is moved back to now
        Calendar calendarInstance = Calendar.getInstance();
        if (day == calendarInstance.get(Calendar.DAY_OF_MONTH)
            && month - 1 == calendarInstance.get(Calendar.MONTH)
            && year == calendarInstance.get(Calendar.YEAR)) {
          // With now at 10:15 on the picked day: a stored 10:40 becomes 10:15, 10:15 stays 10:15,
          // 11:05 becomes 10:15, and 09:50 is kept.
          if (hour == calendarInstance.get(Calendar.HOUR_OF_DAY)) {
            if (minute >= calendarInstance.get(Calendar.MINUTE)) {
              hour =
                  calendarInstance.get(Calendar.HOUR_OF_DAY);
              minute = calendarInstance.get(Calendar.MINUTE);
            }
          } else if (hour > calendarInstance.get(Calendar.HOUR_OF_DAY)) {
            hour = calendarInstance.get(Calendar.HOUR_OF_DAY);
            minute = calendarInstance.get(Calendar.MINUTE);
          }
        }
        // The labels refresh from the fields, so the clamped hour and minute reach the time label
        // but not calendar.
        updateDateText();
        updateTimeText();
        // Only year, month and day are written into calendar; its time of day stays whatever it
        // already was.
        getCalendar().set(Calendar.YEAR, year);
        getCalendar().set(Calendar.MONTH, month - 1);
        getCalendar().set(Calendar.DAY_OF_MONTH, day);
      }
    };
  }
}
