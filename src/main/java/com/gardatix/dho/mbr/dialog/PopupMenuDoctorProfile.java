/*
 * Builds a full-screen popup menu for a doctor's profile and sends each tap back to the owning
 * DoctorProfileActivity. initViews inflates the layout, binds the labels and groups to fields, and
 * attaches one throttled click listener to every tappable view, so all taps end up in onClick and
 * are routed by view id. setAuthorizeState and setDataImportState restyle the authorization and
 * data-import rows; they read the view fields and the stored context, so initViews must have run
 * before either is called. onClick reaches the activity through activityHolder, which the caller
 * sets after construction.
 */
package com.gardatix.dho.mbr.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.view.CTextView;

import java.util.ArrayList;

import unnamed.AuthorizeType;
import unnamed.ThrottledClickListener;
import unnamed.ConversionParams;
import unnamed.Intrinsics;
import unnamed.DialogDismissCallback;
import unnamed.HealthRecord2;
import unnamed.DoctorProfileCallback2;
import unnamed.ChargeRateDialog;

public final class PopupMenuDoctorProfile extends PopupWindow implements View.OnClickListener {

    /**
     * Set by the caller after construction. While it is null, every action in onClick returns
     * without doing anything; only the cancel and background taps still work, because they just
     * dismiss the popup.
     */
    public DoctorProfileCallback2 activityHolder;
    /**
     * Stored in initViews and read again by both state setters to resolve colors and strings; if
     * it is null there, the branch ends in a throw naming "context".
     */
    public Context context;
    public StringBuilder textBuilder;
    public CTextView tvVipTitle;
    public CTextView tvVipDate;
    /**
     * Bound in initViews and given the shared click listener; a tap on it reaches the VIP branch
     * of onClick, which picks a request from the doctor's role and order.
     */
    public Group viewGroupVip;
    public CTextView mTvAuthorize;
    public CTextView mTvFavorite;
    public CTextView mTvStopMsg;
    public CTextView tvAgreeAuthorize;
    public CTextView tvDataImport;
    public CTextView tvApplyToImport;
    /**
     * setDataImportState shows, hides, enables and disables this group; its id routes a tap to the
     * data-import request in onClick.
     */
    public Group viewGroupDataImport;
    public CTextView mTvScoring;

    /**
     * Only calls super, so initViews does not run here and every view field and context stay null
     * until initViews is called on this instance.
     */
    public PopupMenuDoctorProfile(Context context) {
        super(context);
    }

    /**
     * Unlike the one-argument constructor, this one builds the full menu at once: it checks the
     * context and then inflates through initViews.
     */
    public PopupMenuDoctorProfile(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews(context);
    }

    /**
     * Must run before either state setter or any click: it sets the content view, stores the
     * context, fills every view field and wires the listeners. The order within it matters only in
     * that the fields are assigned before the listener loop reads them back.
     */
    public final void initViews(Context context) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.popup_menu_doctor_profile, null);
        Intrinsics.checkNotNullExpressionValue(rootView, "inflate(...)");
        setContentView(rootView);
        this.context = context;
        // MATCH_PARENT for both sizes, so the popup fills the window
        // and the rlRoot background receives taps outside the menu rows.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A PopupWindow draws whatever background drawable it is given; this one is resolved
        // against the context's theme at inflation time and covers the full-screen area.
        setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_trans_50, context.getTheme()));

        View dataImportGroupView = rootView.findViewById(R.id.view_group_data_import);
        Intrinsics.checkNotNullExpressionValue(dataImportGroupView, "findViewById(...)");
        // Each cast assumes the layout declares the id with this exact type; a mismatch fails here
        // with a ClassCastException rather than later, when the view is used.
        viewGroupDataImport = (Group) dataImportGroupView;

        View vipGroupView = rootView.findViewById(R.id.viewGroupVip);
        Intrinsics.checkNotNullExpressionValue(vipGroupView, "findViewById(...)");
        viewGroupVip = (Group) vipGroupView;

        View vipTitleView = rootView.findViewById(R.id.tv_vip_title);
        Intrinsics.checkNotNullExpressionValue(vipTitleView, "findViewById(...)");
        tvVipTitle = (CTextView) vipTitleView;

        View vipDateView = rootView.findViewById(R.id.tv_vip_date);
        Intrinsics.checkNotNullExpressionValue(vipDateView, "findViewById(...)");
        tvVipDate = (CTextView) vipDateView;

        View authorizeView = rootView.findViewById(R.id.tb_fg_authorize);
        Intrinsics.checkNotNullExpressionValue(authorizeView, "findViewById(...)");
        mTvAuthorize = (CTextView) authorizeView;

        View favoriteView = rootView.findViewById(R.id.tb_fg_favorited);
        Intrinsics.checkNotNullExpressionValue(favoriteView, "findViewById(...)");
        mTvFavorite = (CTextView) favoriteView;

        View stopMessageView = rootView.findViewById(R.id.tb_fg_stop_message);
        Intrinsics.checkNotNullExpressionValue(stopMessageView, "findViewById(...)");
        mTvStopMsg = (CTextView) stopMessageView;

        View scoringView = rootView.findViewById(R.id.tb_fg_scoring);
        Intrinsics.checkNotNullExpressionValue(scoringView, "findViewById(...)");
        mTvScoring = (CTextView) scoringView;

        View agreeAuthorizeView = rootView.findViewById(R.id.tv_agree_authorize);
        Intrinsics.checkNotNullExpressionValue(agreeAuthorizeView, "findViewById(...)");
        tvAgreeAuthorize = (CTextView) agreeAuthorizeView;

        View dataImportView = rootView.findViewById(R.id.tv_data_import);
        Intrinsics.checkNotNullExpressionValue(dataImportView, "findViewById(...)");
        tvDataImport = (CTextView) dataImportView;

        View applyToImportView = rootView.findViewById(R.id.tv_apply_to_import);
        Intrinsics.checkNotNullExpressionValue(applyToImportView, "findViewById(...)");
        tvApplyToImport = (CTextView) applyToImportView;

        // One listener instance serves every tappable view. The throttled wrapper forwards to
        // onClick, so the routing lives in a single switch on the view id, and a new tappable view
        // needs both a setOnClickListener here and a case there.
        ThrottledClickListener clickListener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(final View view) {
                PopupMenuDoctorProfile.this.onClick(view);
            }
        };

        // These three views are wired straight from the root and never kept in fields, since
        // nothing but onClick touches them.
        rootView.findViewById(R.id.tv_consultations_rates).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tvCancel).setOnClickListener(clickListener);
        // rlRoot is the full-window root, so a tap anywhere outside the menu rows dismisses the
        // popup in the same way as the cancel button.
        rootView.findViewById(R.id.rlRoot).setOnClickListener(clickListener);

        // Each field is read back from the value just assigned; if findViewById found no view with
        // that id, the field is null and the branch ends in a throw naming it.
        View authorizeButton = mTvAuthorize;
        if (authorizeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvAuthorize");
            throw null;
        } else {
            authorizeButton.setOnClickListener(clickListener);
        }

        View agreeAuthorizeButton = tvAgreeAuthorize;
        if (agreeAuthorizeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAgreeAuthorize");
            throw null;
        } else {
            agreeAuthorizeButton.setOnClickListener(clickListener);
        }

        View dataImportGroup = viewGroupDataImport;
        if (dataImportGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewGroupDataImport");
            throw null;
        } else {
            dataImportGroup.setOnClickListener(clickListener);
        }

        View vipGroup = viewGroupVip;
        if (vipGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewGroupVip");
            throw null;
        } else {
            vipGroup.setOnClickListener(clickListener);
        }

        View favoriteButton = mTvFavorite;
        if (favoriteButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvFavorite");
            throw null;
        } else {
            favoriteButton.setOnClickListener(clickListener);
        }

        View stopMessageButton = mTvStopMsg;
        if (stopMessageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvStopMsg");
            throw null;
        } else {
            stopMessageButton.setOnClickListener(clickListener);
        }

        View scoringButton = mTvScoring;
        if (scoringButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvScoring");
            throw null;
        } else {
            scoringButton.setOnClickListener(clickListener);
        }

        // Created fresh on every initViews call, so running initViews again also replaces this
        // builder with an empty one.
        textBuilder = new StringBuilder();
    }

    /**
     * Chooses one of three looks, with precedence isAuthorized over isPending over the rest;
     * isRequested counts only when both are false. For example, (name, false, true, true) takes
     * the pending look and ignores isRequested, while (name, true, x, y) looks exactly like (name,
     * false, false, false): black label, visible gray agree line naming the doctor, and the same
     * drawable pair.
     */
    public final void setAuthorizeState(String doctorName, boolean isAuthorized, boolean isPending, boolean isRequested) {
        if (isAuthorized) {
            TextView authorizeText = mTvAuthorize;
            if (authorizeText != null) {
                Context blackContext = context;
                if (blackContext != null) {
                    authorizeText.setTextColor(ContextCompat.getColor(blackContext, R.color.black));
                    View agreeView = tvAgreeAuthorize;
                    if (agreeView != null) {
                        agreeView.setVisibility(View.VISIBLE);
                        TextView agreeText = tvAgreeAuthorize;
                        if (agreeText != null) {
                            Context textContext = context;
                            if (textContext != null) {
                                Resources resources = textContext.getResources();
                                int agreeStringId = R.string.STR_DOCTOR_PROFILE_ACTIVITY_AGREE_THIS_DOCTOR_VIEW_YOUR_GENERAL_AND_EXAM_DATA;
                                // doctorName is the only format argument, so it fills the single
                                // placeholder in the agree sentence; a null name goes to the
                                // formatter unchanged.
                                String string = resources.getString(agreeStringId, new Object[]{doctorName});
                                agreeText.setText(string);
                                TextView agreeColorText = tvAgreeAuthorize;
                                if (agreeColorText != null) {
                                    Context grayContext = context;
                                    if (grayContext != null) {
                                        agreeColorText.setTextColor(ContextCompat.getColor(grayContext, R.color.gray_9));
                                        // The cast expects the CTextView field to be an
                                        // AppCompatTextView instance; if it is not, it fails here.
                                        AppCompatTextView authorizeIconView = (AppCompatTextView) mTvAuthorize;
                                        if (authorizeIconView != null) {
                                            // Sets left and right compound drawables only, with
                                            // zero meaning none for top and bottom; the default
                                            // branch below sets this same pair.
                                            authorizeIconView.setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.ic_menu_authorize_granted,
                                                    0,
                                                    R.drawable.ic_arrow_right_off,
                                                    0
                                            );
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mTvAuthorize");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("context");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvAgreeAuthorize");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvAgreeAuthorize");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvAgreeAuthorize");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mTvAuthorize");
                throw null;
            }
        } else {
            String agreeString;
            // Pending: purple label, agree line removed from the layout, and a different
            // left/right drawable pair; no text is set on the agree line in this branch.
            if (isPending) {
                TextView authorizeText = mTvAuthorize;
                if (authorizeText != null) {
                    Context purpleContext = context;
                    if (purpleContext != null) {
                        authorizeText.setTextColor(ContextCompat.getColor(purpleContext, R.color.purple));
                        View agreeView = tvAgreeAuthorize;
                        if (agreeView != null) {
                            // GONE rather than INVISIBLE, so the hidden line takes no space and
                            // the rows below move up.
                            agreeView.setVisibility(View.GONE);
                            AppCompatTextView authorizeIconView = (AppCompatTextView) mTvAuthorize;
                            if (authorizeIconView != null) {
                                authorizeIconView.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_menu_authorize_requested,
                                        0,
                                        R.drawable.ic_arrow_right_on,
                                        0
                                );
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mTvAuthorize");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvAgreeAuthorize");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mTvAuthorize");
                    throw null;
                }
            } else {
                // Neither authorized nor pending: the label goes back to black and the agree line
                // is shown again, with its text and color chosen by isRequested.
                TextView authorizeText = mTvAuthorize;
                if (authorizeText != null) {
                    Context blackContext = context;
                    if (blackContext != null) {
                        authorizeText.setTextColor(ContextCompat.getColor(blackContext, R.color.black));
                        View agreeView = tvAgreeAuthorize;
                        if (agreeView != null) {
                            agreeView.setVisibility(View.VISIBLE);
                            TextView agreeText = tvAgreeAuthorize;
                            if (agreeText != null) {
                                Context textContext = context;
                                if (textContext != null) {
                                    // isRequested swaps in the request sentence, still formatted
                                    // with doctorName, in place of the agree sentence that the
                                    // authorized branch uses.
                                    if (isRequested) {
                                        agreeString = textContext.getResources().getString(R.string.STR_REQUEST_FOR_YOUR_AUTHORIZATION, doctorName);
                                    } else {
                                        Resources resources = textContext.getResources();
                                        int agreeStringId = R.string.STR_DOCTOR_PROFILE_ACTIVITY_AGREE_THIS_DOCTOR_VIEW_YOUR_GENERAL_AND_EXAM_DATA;
                                        agreeString = resources.getString(agreeStringId, new Object[]{doctorName});
                                    }
                                    agreeText.setText(agreeString);
                                    TextView agreeColorText = tvAgreeAuthorize;
                                    if (agreeColorText != null) {
                                        Context colorContext = context;
                                        if (colorContext != null) {
                                            // Orange marks an outstanding request; otherwise this
                                            // uses the same gray as the authorized branch, so only
                                            // the request case looks different.
                                            int color = isRequested ? R.color.orange_f7941d : R.color.gray_9;
                                            agreeColorText.setTextColor(ContextCompat.getColor(colorContext, color));
                                            AppCompatTextView authorizeIconView = (AppCompatTextView) mTvAuthorize;
                                            if (authorizeIconView != null) {
                                                authorizeIconView.setCompoundDrawablesWithIntrinsicBounds(
                                                        R.drawable.ic_menu_authorize_granted,
                                                        0,
                                                        R.drawable.ic_arrow_right_off,
                                                        0
                                                );
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("mTvAuthorize");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("context");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvAgreeAuthorize");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvAgreeAuthorize");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvAgreeAuthorize");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mTvAuthorize");
                    throw null;
                }
            }
        }
    }

    /**
     * With showDataImport false, only the group is hidden, and the texts, colors and icon keep
     * whatever an earlier call set. When it is shown, appliedToImport chooses between a disabled
     * "applied" look in gray_c4, whose text takes no doctor name, and an enabled invitation that
     * names the doctor, with gray_9 and black_3 text.
     */
    public final void setDataImportState(String doctorName, boolean showDataImport, boolean appliedToImport) {
        if (showDataImport) {
            Group dataImportGroup = viewGroupDataImport;
            if (dataImportGroup != null) {
                dataImportGroup.setVisibility(View.VISIBLE);
                View dataImportView = viewGroupDataImport;
                if (dataImportView != null) {
                    // Enabling on every shown call resets the group, so a call made after an
                    // earlier applied state does not leave it disabled; the applied branch then
                    // turns it off again.
                    dataImportView.setEnabled(true);
                    if (appliedToImport) {
                        View disableView = viewGroupDataImport;
                        if (disableView != null) {
                            // Disabled only after it was just enabled above, so the final enabled
                            // state always matches appliedToImport.
                            disableView.setEnabled(false);
                            TextView applyText = tvApplyToImport;
                            if (applyText != null) {
                                Context textContext = context;
                                if (textContext != null) {
                                    String appliedString = textContext.getResources().getString(R.string.STR_APPLIED_TO_IMPORT_DATA);
                                    applyText.setText(appliedString);
                                    TextView applyColorText = tvApplyToImport;
                                    if (applyColorText != null) {
                                        Context applyColorContext = context;
                                        if (applyColorContext != null) {
                                            applyColorText.setTextColor(ContextCompat.getColor(applyColorContext, R.color.gray_c4));
                                            TextView dataImportText = tvDataImport;
                                            if (dataImportText != null) {
                                                Context dataImportColorContext = context;
                                                if (dataImportColorContext != null) {
                                                    dataImportText.setTextColor(ContextCompat.getColor(dataImportColorContext, R.color.gray_c4));
                                                    AppCompatTextView dataImportIconView = (AppCompatTextView) tvDataImport;
                                                    if (dataImportIconView != null) {
                                                        // Only the left compound drawable is set and the
                                                        // other sides are cleared; the not-applied branch
                                                        // sets a different left drawable in the same way.
                                                        dataImportIconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_data_import_applied, 0, 0, 0);
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("tvDataImport");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("tvDataImport");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("context");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvApplyToImport");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvApplyToImport");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewGroupDataImport");
                            throw null;
                        }
                    } else {
                        TextView applyText = tvApplyToImport;
                        if (applyText != null) {
                            Context textContext = context;
                            if (textContext != null) {
                                // Unlike the applied text, this sentence is formatted with
                                // doctorName, so the invitation names the doctor the popup is
                                // shown for.
                                String allowString = textContext.getResources().getString(R.string.STR_ALLOW_ME_VIEW_MANAGE_HEALTH_DATA, doctorName);
                                applyText.setText(allowString);
                                TextView applyColorText = tvApplyToImport;
                                if (applyColorText != null) {
                                    Context applyColorContext = context;
                                    if (applyColorContext != null) {
                                        applyColorText.setTextColor(ContextCompat.getColor(applyColorContext, R.color.gray_9));
                                        TextView dataImportText = tvDataImport;
                                        if (dataImportText != null) {
                                            Context dataImportColorContext = context;
                                            if (dataImportColorContext != null) {
                                                dataImportText.setTextColor(ContextCompat.getColor(dataImportColorContext, R.color.black_3));
                                                AppCompatTextView dataImportIconView = (AppCompatTextView) tvDataImport;
                                                if (dataImportIconView != null) {
                                                    dataImportIconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_data_import_not_applied, 0, 0, 0);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("tvDataImport");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvDataImport");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("context");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvApplyToImport");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvApplyToImport");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewGroupDataImport");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewGroupDataImport");
                throw null;
            }
        } else {
            Group dataImportGroup = viewGroupDataImport;
            if (dataImportGroup != null) {
                // Hiding leaves the enabled state and the texts untouched; a later call with
                // showDataImport true rewrites all of them.
                dataImportGroup.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewGroupDataImport");
                throw null;
            }
        }
    }

    /**
     * Routes by view id. The cancel and background ids dismiss the popup; every other known id
     * calls the activity through activityHolder and does nothing when that holder is null. The
     * popup is not dismissed after an action, so the caller decides whether it stays open.
     */
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        switch (view.getId()) {
            // Falls through, so a tap on the background and a tap on the cancel text behave the
            // same.
            case R.id.rlRoot:
            case R.id.tvCancel:
                dismiss();
                return;
            // The authorize row and its explanatory agree line trigger the same request, so
            // tapping either sentence authorizes.
            case R.id.tb_fg_authorize:
            case R.id.tv_agree_authorize:
                DoctorProfileCallback2 authorizeCallback = activityHolder;
                if (authorizeCallback != null) {
                    DoctorProfileActivity authorizeActivity = authorizeCallback.activity;
                    int authorizeDefaultCode = DoctorProfileActivity.DEFAULT_CODE;
                    authorizeActivity.requestAction(AuthorizeType.AUTHORIZE_TYPE);
                    return;
                }
                return;
            case R.id.tb_fg_favorited:
                DoctorProfileCallback2 favoriteCallback = activityHolder;
                if (favoriteCallback != null) {
                    DoctorProfileActivity favoriteActivity = favoriteCallback.activity;
                    int favoriteDefaultCode = DoctorProfileActivity.DEFAULT_CODE;
                    favoriteActivity.requestAction(AuthorizeType.FAVORITE_TYPE);
                    return;
                }
                return;
            case R.id.tb_fg_scoring:
                DoctorProfileCallback2 scoringCallback = activityHolder;
                if (scoringCallback != null) {
                    // Scoring goes through the activity's static handleActionType instead of the
                    // instance requestAction that the other rows use.
                    DoctorProfileActivity.handleActionType(scoringCallback.activity, AuthorizeType.SCORING_TYPE);
                    return;
                }
                return;
            case R.id.tb_fg_stop_message:
                DoctorProfileCallback2 stopMessageCallback = activityHolder;
                if (stopMessageCallback != null) {
                    DoctorProfileActivity stopMessageActivity = stopMessageCallback.activity;
                    int stopMessageDefaultCode = DoctorProfileActivity.DEFAULT_CODE;
                    stopMessageActivity.requestAction(AuthorizeType.STOP_MESSAGE_TYPE);
                    return;
                }
                return;
            // Opens the charge-rate dialog. Any copy that is already showing is dismissed and
            // cleared first, so at most one is open; a new dialog is then built from the
            // activity's selected currency, pending items and currency list, given a dismiss
            // listener, and shown.
            case R.id.tv_consultations_rates:
                DoctorProfileCallback2 ratesCallback = activityHolder;
                if (ratesCallback != null) {
                    DoctorProfileActivity ratesActivity = ratesCallback.activity;
                    Dialog currentDialog = ratesActivity.checkDialog;
                    // A dialog that exists but is not showing is not dismissed; the reference is
                    // simply overwritten below.
                    if (currentDialog != null && currentDialog.isShowing()) {
                        Dialog shownDialog = ratesActivity.checkDialog;
                        if (shownDialog != null) {
                            ((ChargeRateDialog) shownDialog).dismiss();
                        }
                        ratesActivity.checkDialog = null;
                    }
                    ConversionParams currencySelected = ratesActivity.currencySelected;
                    // The activity must have chosen a currency before this tap; if it has not, the
                    // branch throws and no dialog opens.
                    if (currencySelected == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currencySelected");
                        throw null;
                    }
                    ArrayList pendingItems = ratesActivity.pendingItems;
                    ArrayList currencies = ratesActivity.currencies;
                    Intrinsics.checkNotNull(currencies);
                    ratesActivity.checkDialog = new ChargeRateDialog(ratesActivity, currencySelected, pendingItems, currencies);
                    // The listener is attached before show(), so even an immediate dismissal
                    // reaches the activity's callback.
                    ratesActivity.checkDialog.setOnDismissListener(new DialogDismissCallback(ratesActivity, 2));
                    ratesActivity.checkDialog.show();
                    return;
                }
                return;
            case R.id.view_group_data_import:
                DoctorProfileCallback2 dataImportCallback = activityHolder;
                if (dataImportCallback != null) {
                    DoctorProfileActivity dataImportActivity = dataImportCallback.activity;
                    int dataImportDefaultCode = DoctorProfileActivity.DEFAULT_CODE;
                    dataImportActivity.requestAction(AuthorizeType.DATA_IMPORT_TYPE);
                    return;
                }
                return;
            // Picks the VIP request from the doctor record. A special-role doctor whose order is 1
            // gets the subscription request; any other case, for example a special role with order
            // 2, gets the option-detail request.
            case R.id.viewGroupVip:
                DoctorProfileCallback2 vipCallback = activityHolder;
                if (vipCallback != null) {
                    DoctorProfileActivity vipActivity = vipCallback.activity;
                    HealthRecord2 healthRecord = vipActivity.doctor;
                    Intrinsics.checkNotNull(healthRecord);
                    // Both conditions must hold; isSpecialRole() is checked first, so order is
                    // compared only for special-role doctors.
                    if (healthRecord.isSpecialRole() && 1 == healthRecord.order) {
                        vipActivity.requestAction(AuthorizeType.VIP_SUBSCRIPTION_TYPE);
                        return;
                    } else {
                        vipActivity.requestAction(AuthorizeType.VIP_OPTION_DETAIL_TYPE);
                        return;
                    }
                }
                return;
            // Any other id, such as the VIP title or date labels, which never get the listener, is
            // ignored.
            default:
        }
    }
}
