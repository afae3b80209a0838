/*
 * Shows a full-screen dialog where the user crops the image at imageUri and gets the result as a
 * File through OnFileReadyListener. setUpListeners registers the dialog on its CropImageView. The
 * overridden a, b, k and m react to that view: k records crop rectangles and checks the file size
 * after each load, and m saves each crop bitmap and then either reloads it for preview or hands it
 * to cropAndSave. The int state links the buttons, the back key and the confirm dialog: 0 means
 * nothing is cropped yet, 1 means the overlay has left the last crop rectangle, and 2 means a crop
 * was requested. cropAndSave either asks the view for a final crop or runs a background task that
 * shrinks the file under maxSizeMb and cuts very large images by region, then delivers outputFile
 * and dismisses.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CTextView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class CropImageDialog extends BaseBindingDialog implements CropImageView.e,
        CropImageView.f,
        CropImageView.i,
        CropOverlayView.b
{
    public static final int INITIAL_VALUE = 0;
    public final Uri imageUri;
    /**
     * Size limit in megabytes, fixed to 5 by the constructor. Every check compares against
     * maxSizeMb * 1048576, so 5 gives 5,242,880 bytes; a value of 0 or less would make every size
     * check report within the limit.
     */
    public final int maxSizeMb;
    /**
     * 1 uses the send label and send texts with free ratios. 2 uses an oval 1:1 crop, hides the
     * ratio group and uses upload texts. 3 uses upload texts with free ratios. Any other value
     * gets only the shared setup in setUpListeners and the upload texts in k and handleCancel.
     */
    public final int mode;
    public final OnFileReadyListener resultListener;
    /**
     * Set by checkSizeLimit after each load or save. k reads it to pick the warning text and
     * cropAndSave reads it to choose a path; the background task resets it to false once it has
     * run.
     */
    public boolean sizeExceedsLimit;
    /**
     * Stays false until the first k call finishes. That first call therefore leaves tvTipCrop
     * visible, and every later updateProgressBar call hides it.
     */
    public boolean cropConfirmed;
    /**
     * 0 before any crop or after reset, 1 after the overlay leaves the last crop rectangle, 2 once
     * a crop has been requested. handleCancel, both confirm buttons, k, m and cropAndSave all
     * branch on it, mostly at the moment they run.
     */
    public int state;
    /**
     * The last crop bitmap that m saved in its preview branch; k checks this file's size whenever
     * it receives a uri other than imageUri.
     */
    public File tempFile;
    /**
     * The file handed to resultListener. checkSizeLimit points it at every file it checks, and the
     * background task replaces it with its shrunk or region-decoded copies.
     */
    public File outputFile;
    /**
     * Format passed to every BitmapUtils.saveBitmapToFile call. Each save path tests it first and
     * stops with throw null, a NullPointerException, while it is null.
     */
    public String mimeType;
    /**
     * Rectangle read from the view when the original imageUri loads. m compares each new crop
     * against it to tell whether the user kept the original area.
     */
    public Rect initialCropRect;
    /**
     * Latest crop rectangle. a tests incoming overlay rectangles against it, and the background
     * task decodes exactly this region from outputFile.
     */
    public Rect currentCropRect;
    public CropImageDialog(BaseActionBarActivity activity, Uri uriImage, int mode,
                           OnFileReadyListener resultListener) {
        super(activity, R.style.AppTheme);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(uriImage, "uriImage");
        this.imageUri = uriImage;
        this.maxSizeMb = 5;
        this.mode = mode;
        this.resultListener = resultListener;
        // Both rectangles start empty rather than null. While currentCropRect is still (0,0,0,0),
        // any rect with a positive left or top fails the test in a and switches the dialog to
        // state 1.
        initialCropRect = new Rect();
        currentCropRect = new Rect();
    }

    /**
     * Returns early while every edge of currentCropRect lies within rect, edges included; only a
     * rectangle that some edge crosses starts state 1. Example: current (10,10,200,200) against
     * (0,0,300,300) returns, while against (20,0,300,300) it switches, because 10 < 20.
     */
    @Override
    public final void a(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "rect");
        if ((currentCropRect.left >= rect.left)&&(currentCropRect.top >= rect.top)
                &&(currentCropRect.right <= rect.right)&&(currentCropRect.bottom <= rect.bottom)) {
            return;
        }
        ((DialogCropBinding) getBinding())
                .llConfirm.setVisibility(View.VISIBLE);
        state = 1;
        // setActionsVisible(false) hides tvSend and shows llConfirm, and setSendEnabled(true)
        // makes tvCrop white and clickable. The user must then crop or reset before tvSend
        // returns.
        setActionsVisible(false);
        setSendEnabled(true);
        ((DialogCropBinding) getBinding())
                .tvWarning.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void b() {
        // updateProgressBar only sets tvTipCrop's visibility, so once k has set cropConfirmed this
        // keeps the tip hidden.
        updateProgressBar();
    }

    /**
     * Inflates dialog_crop_image and looks up each required child in a fixed order. The first
     * missing child ends in a NullPointerException that names its resource. The four fixed-ratio
     * buttons and view_toolbar must exist but are not passed to DialogCropBinding.
     */
    @Override
    public final DialogCropBinding createBinding() {
        View view = getLayoutInflater()
                .inflate(R.layout.dialog_crop_image, null, false);
        int id = R.id.civContainer;
        CropImageView cropImageView = ViewBindings.findChildViewById(view, id);
        if (cropImageView != null) {
            id = R.id.llConfirm;
            LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.rb_ratio_1_1;
                AppCompatRadioButton appCompatRadioButton = ViewBindings.findChildViewById(view, id);
                if (appCompatRadioButton != null) {
                    id = R.id.rb_ratio_16_9;
                    AppCompatRadioButton appCompatRadioButton2 = ViewBindings.findChildViewById(view, id);
                    if (appCompatRadioButton2 != null) {
                        id = R.id.rb_ratio_2_3;
                        AppCompatRadioButton appCompatRadioButton3 = ViewBindings.findChildViewById(view, id);
                        if (appCompatRadioButton3 != null) {
                            id = R.id.rb_ratio_4_3;
                            AppCompatRadioButton appCompatRadioButton4 = ViewBindings.findChildViewById(view, id);
                            if (appCompatRadioButton4 != null) {
                                id = R.id.rbRatioFree;
                                AppCompatRadioButton appCompatRadioButton5 = ViewBindings.findChildViewById(view, id);
                                if (appCompatRadioButton5 != null) {
                                    id = R.id.rgRatio;
                                    RadioGroup radioGroup = ViewBindings.findChildViewById(view, id);
                                    if (radioGroup != null) {
                                        id = R.id.tvBack;
                                        CTextView cTextView = ViewBindings.findChildViewById(view, id);
                                        if (cTextView != null) {
                                            id = R.id.tvCrop;
                                            CTextView cTextView2 = ViewBindings.findChildViewById(view, id);
                                            if (cTextView2 != null) {
                                                id = R.id.tvReset;
                                                CTextView cTextView3 = ViewBindings.findChildViewById(view, id);
                                                if (cTextView3 != null) {
                                                    id = R.id.tvSend;
                                                    CTextView cTextView4 = ViewBindings.findChildViewById(view, id);
                                                    if (cTextView4 != null) {
                                                        id = R.id.tvTipCrop;
                                                        CTextView cTextView5 = ViewBindings.findChildViewById(view, id);
                                                        if (cTextView5 != null) {
                                                            id = R.id.tvWarning;
                                                            CTextView cTextView6 = ViewBindings.findChildViewById(view, id);
                                                            if (cTextView6 != null) {
                                                                id = R.id.viewFormat;
                                                                View _viewFormat = ViewBindings.findChildViewById(view, id);
                                                                if (_viewFormat != null) {
                                                                    id = R.id.view_toolbar;
                                                                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (relativeLayout != null) {
                                                                        return new DialogCropBinding(
                                                                                (ConstraintLayout)view,
                                                                                cropImageView,
                                                                                linearLayout,
                                                                                appCompatRadioButton5,
                                                                                radioGroup,
                                                                                cTextView,
                                                                                cTextView2,
                                                                                cTextView3,
                                                                                cTextView4,
                                                                                cTextView5,
                                                                                cTextView6,
                                                                                _viewFormat);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each branch assigns id just before its lookup, so on failure id still holds the view
        // that was not found.
        String missingId = view.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Branches on whether uri is the original imageUri or a preview file written by m. It records
     * the rectangle from the view's d(), runs checkSizeLimit where needed, then shows a hint in
     * tvWarning that depends on mode and size, and reveals tvSend.
     */
    @Override
    public final void k(CropImageView cropImageView, Uri uri, Exception error) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        if (uri.equals(imageUri)) {
            Rect cropRect = ((DialogCropBinding) getBinding())
                    .civContainer.d();
            Intrinsics.checkNotNullExpressionValue(cropRect, "getCropRect(...)");
            // For the original image one rectangle becomes both the baseline and the current crop,
            // which lets m detect an unchanged crop by comparison.
            initialCropRect = cropRect;
            currentCropRect = cropRect;
            String scheme = uri.getScheme();
            // Reloading the original after a crop (state 2) with a content or file scheme only
            // resets state to 0 and skips the size check. Every other case checks the file at
            // uri's path, using an empty path when getPath returns null.
            if ((state == 2)&&((Intrinsics.areEqual(scheme, "content"))||(Intrinsics.areEqual(scheme, "file")))) {
                state = 0;
            } else {
                File file;
                String path = uri.getPath();
                // When this path names no readable file, checkSizeLimit catches the IOException
                // and reports the size as within the limit.
                file = new File(path == null ? "" : path);
                checkSizeLimit(file);
            }
        } else {
            // Any other uri is the tempFile preview, so only the current rectangle moves and
            // initialCropRect keeps the original baseline.
            Rect cropRect = ((DialogCropBinding) getBinding())
                    .civContainer.d();
            Intrinsics.checkNotNullExpressionValue(cropRect, "getCropRect(...)");
            currentCropRect = cropRect;
            File file = tempFile;
            checkSizeLimit(file);
        }
        String qualifiedMessage;
        // Mode 1 picks the send texts and every other mode the upload texts. The over-limit
        // variants are formatted with maxSizeMb, e.g. 5.
        if (mode == 1) {
            if (sizeExceedsLimit) {
                qualifiedMessage = getContext()
                        .getString(R.string.STR_SIZE_IMAGE_CROP_SEND, String.valueOf(maxSizeMb));
            } else {
                qualifiedMessage = getContext()
                        .getString(R.string.STR_CROP_THE_IMAGE_SEND);
            }
            Intrinsics.checkNotNull(qualifiedMessage);
        } else {
            if (sizeExceedsLimit) {
                qualifiedMessage = getContext()
                        .getString(R.string.STR_CROP_OR_AUTOMATICALLY_REDUCED_UPLOADED,
                                String.valueOf(maxSizeMb));
            } else {
                qualifiedMessage = getContext()
                        .getString(R.string.STR_CROP_THE_IMAGE_UPLOAD);
            }
            Intrinsics.checkNotNull(qualifiedMessage);
        }
        ((DialogCropBinding) getBinding())
                .tvWarning.setVisibility(View.VISIBLE);
        ((DialogCropBinding) getBinding())
                .tvWarning.setText(qualifiedMessage);
        ((DialogCropBinding) getBinding())
                .tvSend.setVisibility(View.VISIBLE);
        // Runs before cropConfirmed is set, so after the first load tvTipCrop stays visible and
        // only later calls hide it.
        updateProgressBar();

        cropConfirmed = true;
        // showLoading(null) is the call made once work is done, matching the showLoading("") calls
        // made when reset, crop or cropAndSave begin.
        showLoading(null);
    }

    @Override
    public final void m(CropImageView view, CropImageView.b result) {
        // The crop bitmap comes from result.b. state then decides whether this is the final pass
        // or a preview.
        Bitmap bitmap = result.b;
        BitmapUtils bitmapUtils;
        File file;
        // State 0 means the request came from cropAndSave's on-view path. state moves to 2, the
        // bitmap is saved and checked against the limit, and cropAndSave runs again, now taking
        // the background path because state is no longer 0.
        if (state == 0) {
            state = 2;
            bitmapUtils = BitmapUtils.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(bitmap, "getBitmap(...)");
            String fileMimeType = mimeType;
            if (fileMimeType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mimeTypeFile");
                throw null;
            }
            bitmapUtils.getClass();
            file = BitmapUtils.saveBitmapToFile(fileMimeType, bitmap);
            checkSizeLimit(file);
            cropAndSave();
        } else {
            // Otherwise the request came from tvCrop. A crop equal to initialCropRect reloads the
            // original imageUri; a changed one is saved to tempFile and loaded in its place, so
            // the user previews the cropped image before sending.
            Rect cropRect = view.d();
            Intrinsics.checkNotNullExpressionValue(cropRect, "getCropRect(...)");
            currentCropRect = cropRect;
            if (Intrinsics.areEqual(initialCropRect, cropRect)) {
                ((DialogCropBinding) getBinding())
                        .civContainer.setImageUriAsync(this.imageUri);
            } else {
                bitmapUtils = BitmapUtils.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(bitmap, "getBitmap(...)");
                String fileMimeType = mimeType;
                if (fileMimeType == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mimeTypeFile");
                    throw null;
                }
                bitmapUtils.getClass();
                file = BitmapUtils.saveBitmapToFile(fileMimeType, bitmap);
                tempFile = file;
                ((DialogCropBinding) getBinding())
                        .civContainer.setImageUriAsync(Uri.fromFile(file));
            }
            ((DialogCropBinding) getBinding())
                    .civContainer.g();
            // Greys and disables tvCrop until the overlay moves outside the new rectangle and a
            // enables it again.
            setSendEnabled(false);
        }
    }

    @Override
    public final void onBindView(View view) {
        // Ids other than the four buttons fall through every test and do nothing.
        int id = view.getId();
        if (id == R.id.tvBack) {
            handleCancel();
            return;
        }
        if (id == ((DialogCropBinding) getBinding())
                .tvSend.getId()) {
            cropAndSave();
            return;
        }
        if (id == ((DialogCropBinding) getBinding())
                .tvReset.getId()) {
            // Reset reloads the original and returns to the free ratio. It puts tvSend back over
            // llConfirm, re-enables tvCrop, hides the warning and sets state 0, so the next
            // cropAndSave again takes the on-view path.
            showLoading("");
            ((DialogCropBinding) getBinding())
                    .civContainer.setImageUriAsync(this.imageUri);
            ((DialogCropBinding) getBinding())
                    .rgRatio.check(R.id.rbRatioFree);
            ((DialogCropBinding) getBinding())
                    .civContainer.g();
            setActionsVisible(true);
            setSendEnabled(true);
            ((DialogCropBinding) getBinding())
                    .tvWarning.setVisibility(View.INVISIBLE);
            this.state = 0;
        } else if (id == ((DialogCropBinding) getBinding())
                .tvCrop.getId()) {
            // Crop runs garbage collection and sets state to 2 before the request, so m takes its
            // preview branch for the result.
            SystemUtils.INSTANCE.getClass();
            SystemUtils.runGc();
            showLoading("");
            state = 2;
            CropImageView cropImageView = ((DialogCropBinding) getBinding())
                    .civContainer;
            if (cropImageView.z == null) {
                throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
            }
            // Passes 0, 0 and NONE, unlike cropAndSave, which passes a target width and height
            // with RESIZE_INSIDE.
            cropImageView.l(0, 0, CropImageView.j.NONE, null, null, 0);
        }
    }

    @Override
    public final void setUpViews() {

    }

    @Override
    public final void setUpListeners() {
        ((DialogCropBinding) getBinding())
                .tvCrop.setOnClickListener(enterAnimator);
        ((DialogCropBinding) getBinding())
                .tvReset.setOnClickListener(enterAnimator);
        ((DialogCropBinding) getBinding())
                .tvBack.setOnClickListener(enterAnimator);
        ((DialogCropBinding) getBinding())
                .tvSend.setOnClickListener(enterAnimator);
        ((DialogCropBinding) getBinding())
                .civContainer.setShowProgressBar(false);
        ((DialogCropBinding) getBinding())
                .civContainer.setGuidelines(CropImageView.d.ON);
        ((DialogCropBinding) getBinding())
                .civContainer.setAutoZoomEnabled(false);
        ((DialogCropBinding) getBinding())
                .civContainer.setOnCropImageCompleteListener(this);
        ((DialogCropBinding) getBinding())
                .civContainer.setOnSetCropOverlayMovedListener(this);
        ((DialogCropBinding) getBinding())
                .civContainer.setOnSetImageUriCompleteListener(this);
        ((DialogCropBinding) getBinding())
                .civContainer.b.setOnTouchOverlay(this);
        ((DialogCropBinding) getBinding())
                .civContainer.post(new DelayedRunnable(this, 12));
        // Mode 1 skips the outer if and falls through to the send setup at the end. Mode 2 fixes
        // an oval 1:1 crop with the ratio group hidden, and mode 3 uses the upload texts with free
        // ratios. Any other mode returns here with tvSend's text and the ratio listeners left
        // unset.
        int _mode = mode;
        if (_mode != 1) {
            if (_mode != 2) {
                if (_mode != 3) {
                    return;
                } else {
                    ((DialogCropBinding) getBinding())
                            .tvSend.setText(getContext()
                                    .getText(R.string.STR_UPLOAD));
                    ((DialogCropBinding) getBinding())
                            .tvSend.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_crop_upload,
                                    0);
                    setupRatioListeners();
                    return;
                }
            } else {
                ((DialogCropBinding) getBinding())
                        .civContainer.setCropShape(CropImageView.c.OVAL);
                ((DialogCropBinding) getBinding())
                        .rgRatio.setVisibility(View.GONE);
                ((DialogCropBinding) getBinding())
                        .tvSend.setText(getContext()
                                .getText(R.string.STR_UPLOAD));
                ((DialogCropBinding) getBinding())
                        .tvSend.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_crop_upload, 0);
                setAspectRatio(1, 1);
                return;
            }
        }
        ((DialogCropBinding) getBinding())
                .tvSend.setText(getContext()
                        .getText(R.string.STR_BTN_SEND));
        ((DialogCropBinding) getBinding())
                .tvSend.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_crop_send, 0);
        setupRatioListeners();
    }

    @Override
    public final void onBackPressed() {
        handleCancel();
    }

    public final void updateProgressBar() {
        // Only tvTipCrop's visibility changes here; it follows cropConfirmed.
        if (cropConfirmed) {
            ((DialogCropBinding) getBinding())
                    .tvTipCrop.setVisibility(View.GONE);
        } else {
            ((DialogCropBinding) getBinding())
                    .tvTipCrop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ratio changes go to an AccountCheckedListener and a ClickDispatcher bound to this dialog;
     * only modes 1 and 3 install them.
     */
    public final void setupRatioListeners() {
        ((DialogCropBinding) getBinding())
                .rgRatio.setOnCheckedChangeListener(new AccountCheckedListener(this, 0));
        ((DialogCropBinding) getBinding())
                .rbRatioFree.setOnClickListener(new ClickDispatcher(this, 1));
    }

    /**
     * The back key and tvBack both land here. State 0 runs a GC and closes at once, state 1 asks
     * whether to stop cropping, and state 2 asks whether to send (mode 1) or upload (other modes)
     * the cropped image. Any other state does nothing.
     */
    public final void handleCancel() {
        int _state = state;
        if (_state == 0) {
            SystemUtils.INSTANCE.getClass();
            SystemUtils.runGc();
            dismiss();
            return;
        } else if (_state == 1) {
            String question = getContext()
                    .getString(R.string.STR_ARE_YOU_SURE_STOP_CROPPING_IMAGE);
            Intrinsics.checkNotNullExpressionValue(question, "getString(...)");
            showConfirmDialog(question);
            return;
        } else if (_state == 2) {
            String question = (mode == 1) ? getContext()
                    .getString(R.string.STR_ARE_YOU_SURE_SEND_CROPPED_IMAGE) : getContext()
                    .getString(R.string.STR_ARE_YOU_SURE_UPLOAD_CROPPED_IMAGE);
            Intrinsics.checkNotNullExpressionValue(question, "getString(...)");
            showConfirmDialog(question);
            return;
        }
    }

    /**
     * Reached from tvSend, from m in state 0 and from the confirm dialog's yes button in state 2.
     */
    public final void cropAndSave() {
        showLoading("");
        SystemUtils.INSTANCE.getClass();
        SystemUtils.runGc();
        final Uri imageUri = this.imageUri;

        Objects.toString(imageUri);
        Objects.toString(outputFile);

        // && binds tighter than ||, so the test reads (neither content nor file, and within the
        // limit) or state != 0. Example: state 0 with a content uri goes to the on-view path at
        // the end, while the second call that m makes in state 2 always starts the background
        // task.
        String scheme = imageUri.getScheme();
        if (!(Intrinsics.areEqual(scheme, "content"))&&!(Intrinsics.areEqual(scheme, "file"))&&!sizeExceedsLimit
                ||(state != 0))
        {
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
            TaskLauncher.TaskCallback taskCallback = new TaskLauncher.TaskCallback() {
                @Override
                public final Object doInBackground(Object... params) {
                    Bitmap bitmap;
                    Intrinsics.checkNotNullParameter(params, "params");

                    // Only an over-limit file is decoded again; otherwise bitmap stays null and
                    // outputFile is kept as it is.
                    boolean exceeds = sizeExceedsLimit;
                    if (exceeds) {
                        ImageSize imageSize = ImageSize.MAX_UPLOAD;
                        int targetWidth = imageSize.width;
                        int targetHeight = imageSize.height;
                        bitmap = null;

                        // Decode at a shrinking target size until the bitmap fits the size limit
                        while (exceeds) {
                            int initialValue = INITIAL_VALUE;
                            File source = outputFile;
                            Intrinsics.checkNotNull(source);
                            String path = source.getPath();
                            bitmap = null;
                            try {
                                bitmap = BitmapUtils.loadScaledBitmap(
                                        targetWidth,
                                        targetHeight,
                                        path);
                            } catch (Exception ex) {
                            }
                            // bitmap is reset to null before each try, so a failed decode exits
                            // with null even after earlier successful passes, and outputFile then
                            // stays unchanged.
                            if (bitmap == null) {
                                break;
                            }
                            BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
                            bitmapUtils.getClass();
                            // The limit is tested on the decoded bitmap's getByteCount, not on the
                            // file length. For example, 6,400,000 bytes is still at least
                            // 5,242,880, so the target shrinks by 50 on each side and the file is
                            // decoded again.
                            exceeds = (maxSizeMb > 0)&&(bitmap.getByteCount() >= (maxSizeMb * 1048576));
                            targetWidth -= 50;
                            targetHeight -= 50;
                        }
                    } else {
                        bitmap = null;
                    }

                    // Cleared on every run, so later checks see the file as within the limit until
                    // checkSizeLimit runs again.
                    sizeExceedsLimit = false;

                    if (bitmap != null) {
                        BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
                        String fileMimeType = mimeType;
                        if (fileMimeType == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mimeTypeFile");
                            throw null;
                        }
                        bitmapUtils.getClass();
                        File newFile = BitmapUtils.saveBitmapToFile(fileMimeType, bitmap);
                        outputFile = newFile;
                    }

                    File outputFile = CropImageDialog.this.outputFile;
                    Intrinsics.checkNotNull(outputFile);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // inJustDecodeBounds fills only outWidth and outHeight, so no pixel memory is
                    // allocated for this read.
                    BitmapFactory.decodeFile(outputFile.getPath(), options);

                    BitmapUtils bitmapUtils2 = BitmapUtils.INSTANCE;
                    int reqWidth = options.outWidth;
                    int reqHeight = options.outHeight;
                    bitmapUtils2.getClass();

                    // Only images with a side of 5000 pixels or more are cut to currentCropRect
                    // here; a zero width or height skips this step and keeps outputFile.
                    if ((reqWidth != 0)&&(reqHeight != 0)&&((reqWidth >= 5000)||(reqHeight >= 5000))) {
                        int width = options.outWidth;
                        int height = options.outHeight;
                        int sampleSize;
                        // sampleSize becomes the smallest divisor that brings both sides to 5000
                        // or less. For 12000 x 3000 it tries 1 and 2 (6000 > 5000) and stops at 3
                        // (4000). A side of exactly 5000 enters the outer block but keeps 1.
                        if ((height > 5000)||(width > 5000)) {
                            for (sampleSize = 1;
                                 ((height / sampleSize) > 5000)||((width / sampleSize) > 5000);
                                 sampleSize++)
                            {
                            }
                        } else {
                            sampleSize = 1;
                        }

                        File file = CropImageDialog.this.outputFile;
                        Rect cropRect = currentCropRect;
                        Rect emptyRect = com.theartofdev.edmodo.cropper.c.a;
                        FileInputStream fis = null;
                        BitmapRegionDecoder decoder = null;
                        com.theartofdev.edmodo.cropper.c.a sampled = null;
                        try {
                            BitmapFactory.Options _options3 = new BitmapFactory.Options();
                            _options3.inSampleSize = sampleSize;
                            fis = new FileInputStream(file);
                            decoder = BitmapRegionDecoder.newInstance(fis, false);
                            // Decode only the crop region, doubling the sample size on each OutOfMemoryError
                            do {
                                try {
                                    sampled = new com.theartofdev.edmodo.cropper.c.a(decoder.decodeRegion(cropRect,
                                            _options3), _options3.inSampleSize);
                                    break;
                                } catch (OutOfMemoryError outOfMemoryError) {
                                    // Each OutOfMemoryError doubles the sample size, e.g. 3, 6, 12
                                    // and so on up to 384, then 768. Once the size passes 512 the
                                    // loop gives up and sampled stays null.
                                    _options3.inSampleSize *= 2;
                                }
                            } while (_options3.inSampleSize <= 512);
                        } catch (Exception ex) {
                            // Stream and decoder failures are rethrown with the file path in the
                            // message.
                            throw new RuntimeException("Failed to load sampled bitmap: " + file.getPath() + "\r\n" + ex.getMessage(), ex);

                        } finally {
                            // Runs whether or not decoding succeeded: the stream goes to c.c and
                            // the decoder is recycled.
                            com.theartofdev.edmodo.cropper.c.c(fis);
                            if (decoder != null) {
                                decoder.recycle();
                            }
                        }
                        if (sampled == null) {
                            // When every attempt ran out of memory, sampled is replaced by one
                            // built with a null bitmap and sample size 1.
                            sampled = new com.theartofdev.edmodo.cropper.c.a(null, 1);
                        }
                        Bitmap bitmap2 = sampled.a;
                        BitmapUtils bitmapUtils4 = BitmapUtils.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(bitmap2, "bitmap");
                        String fileMimeType = mimeType;

                        if (fileMimeType == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mimeTypeFile");
                            throw null;
                        }
                        bitmapUtils4.getClass();
                        File newFile2 = BitmapUtils.saveBitmapToFile(fileMimeType, bitmap2);
                        // The region result replaces outputFile, which is both returned and
                        // delivered later by onPostExecute.
                        CropImageDialog.this.outputFile = newFile2;
                        return CropImageDialog.this.outputFile;
                    }
                    return CropImageDialog.this.outputFile;
                }

                @Override
                public final void onCancelled() {
                }

                @Override
                public final void onPostExecute(Object result) {
                    // Ignores result and reads the outputFile field, which doInBackground set to
                    // the same file. A null file dismisses without calling the listener.
                    File file;
                    showLoading(null);
                    file = outputFile;
                    if (file != null) {
                        resultListener.onFileReady(file);
                    }
                    SystemUtils.INSTANCE.getClass();
                    SystemUtils.runGc();
                    dismiss();
                }
            };
            final Object[] objArr = {};
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            Object[] args = Arrays.copyOf(objArr, 0);
            // Without a lifecycle scope the task runs as a OneTaskRunner on GlobalScope and the
            // IO dispatcher; otherwise it runs as a OneTaskRunnerAlt in the activity's scope.
            if (scope == null) {
                OneTaskRunner oneTaskRunner = new OneTaskRunner(taskCallback, args,
                        null);
                SessionHolder.launch(GlobalScope.INSTANCE, dispatcher, oneTaskRunner, 2);
                return;
            } else {
                OneTaskRunnerAlt oneTaskRunnerAlt = new OneTaskRunnerAlt(taskCallback, args,
                        null);
                SessionHolder.launch(scope, null, oneTaskRunnerAlt, 3);
                return;
            }
        }
        // The on-view path, reached only in state 0. An over-limit file requests a crop bounded by
        // ImageSize.MAX_UPLOAD; otherwise the request uses outputFile's own decoded width and
        // height. Both use RESIZE_INSIDE, and m's state-0 branch continues with the result.
        CropImageView.j resizeMode = CropImageView.j.RESIZE_INSIDE;
        if (sizeExceedsLimit) {
            CropImageView cropImageView = ((DialogCropBinding) getBinding())
                    .civContainer;
            ImageSize imageSize = ImageSize.MAX_UPLOAD;
            int reqWidth = imageSize.width;
            int reqHeight = imageSize.height;
            if (cropImageView.z == null) {
                throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
            }
            cropImageView.l(reqWidth, reqHeight, resizeMode, null, null, 0);
            return;
        }
        File output = outputFile;
        Intrinsics.checkNotNull(output);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), options);
        CropImageView cropImageView = ((DialogCropBinding) getBinding())
                .civContainer;
        int reqWidth = options.outWidth;
        int reqHeight = options.outHeight;
        if (cropImageView.z == null) {
            throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
        }
        cropImageView.l(reqWidth, reqHeight, resizeMode, null, null, 0);
    }

    /**
     * Controls tvCrop, not tvSend: true makes it white and clickable, false makes it gray_6 and
     * unclickable.
     */
    public final void setSendEnabled(boolean enabled) {
        if (enabled) {
            ((DialogCropBinding) getBinding())
                    .tvCrop.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ((DialogCropBinding) getBinding())
                    .tvCrop.setClickable(true);
        } else {
            ((DialogCropBinding) getBinding())
                    .tvCrop.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
            ((DialogCropBinding) getBinding())
                    .tvCrop.setClickable(false);
        }
    }

    public final void setActionsVisible(boolean visible) {
        // false swaps tvSend (GONE) for llConfirm (VISIBLE). true reverses that, leaving llConfirm
        // INVISIBLE so it still takes up its layout space.
        if (!visible) {
            ((DialogCropBinding) getBinding())
                    .tvSend.setVisibility(View.GONE);
            ((DialogCropBinding) getBinding())
                    .llConfirm.setVisibility(View.VISIBLE);
        } else {
            ((DialogCropBinding) getBinding())
                    .tvSend.setVisibility(View.VISIBLE);
            ((DialogCropBinding) getBinding())
                    .llConfirm.setVisibility(View.INVISIBLE);
        }
    }

    public final void setAspectRatio(int ratioX, int ratioY) {
        // (0, 0) turns off the fixed ratio to allow free cropping; any other pair fixes the crop
        // to that ratio, as mode 2 does with (1, 1).
        if ((ratioX == 0)&&(ratioY == 0)) {
            ((DialogCropBinding) getBinding())
                    .civContainer.setFixedAspectRatio(false);
        } else {
            ((DialogCropBinding) getBinding())
                    .civContainer.setAspectRatio(ratioX, ratioY);
        }
    }

    /**
     * Both buttons read state when tapped, not when the dialog is built. Yes in state 1 closes the
     * crop dialog, yes in state 2 runs cropAndSave, and yes in state 0 does nothing. No closes the
     * crop dialog only in state 2, so in state 1 the user keeps cropping.
     */
    public final void showConfirmDialog(String message) {
        ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(activity,
                ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);

        dialogBuilder.message = message;
        dialogBuilder.positiveTextRes = R.string.STR_YES;
        dialogBuilder.positiveListener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                int _state2 = state;
                if (_state2 != 1) {
                    if (_state2 == 2) {
                        cropAndSave();
                    }
                } else {
                    SystemUtils.INSTANCE.getClass();
                    SystemUtils.runGc();
                    dismiss();
                }
            }
        };
        dialogBuilder.negativeTextRes = R.string.STR_NO;
        dialogBuilder.negativeListener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                if (state == 2) {
                    SystemUtils.INSTANCE.getClass();
                    SystemUtils.runGc();
                    dismiss();
                }
            }
        };
        DialogUtils.show(dialogBuilder);
    }

    /**
     * Points outputFile at file before testing it, so even an unreadable or oversized file becomes
     * the one cropAndSave works on. The size is read from the file channel and counts as over the
     * limit at maxSizeMb * 1048576 bytes or more, so a 6,000,000-byte file against 5 MB gives
     * true. A path for which StringFunctions.isBlank returns true, a limit of 0 or an IOException all leave the
     * result false.
     */
    public final void checkSizeLimit(File file) {
        outputFile = file;
        BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
        Intrinsics.checkNotNull(file);
        String path = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        bitmapUtils.getClass();
        boolean blank = StringFunctions.isBlank(path);
        boolean exceeds = false;
        if (!blank) {
            if (maxSizeMb > 0) {
                // The file size is read through its channel
                try {
                    FileInputStream stream = new FileInputStream(new File(path));
                    FileChannel channel = stream.getChannel();
                    boolean tooLarge = channel.size() >= maxSizeMb * 1048576;
                    channel.close();
                    stream.close();
                    exceeds = tooLarge;
                } catch (IOException ex) {
                }
            }
        }
        sizeExceedsLimit = exceeds;
    }

    /**
     * Called from onPostExecute with the final file, just before the dialog dismisses.
     */
    public interface OnFileReadyListener {
        void onFileReady(File file);
    }
}
