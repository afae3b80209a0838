/*
 * View binding of fragment_health_manage (HealthManageFragment.createBinding builds it): the four
 * menu rows, the add-exam button, the "complete general data and exam first" note and the header.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.ItemListMenuView;

/**
 * Has no inflate or bind of its own, so its views come only from a caller that passes them to the
 * constructor.
 */
public final class FragmentHealthManageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The four ItemListMenuView rows are the screen's menu entries.
     */
    public final ItemListMenuView itemMenuAnalysisReport;
    public final ItemListMenuView itemMenuExam;
    public final ItemListMenuView itemMenuGeneral;
    public final ItemListMenuView itemMenuHealthNotificationSetting;
    public final ImageView ivAddNewExam;
    public final CTextView tvNoteCompleteGeneralAndExam;
    /**
     * A plain View, so the header is only sized, shown or hidden here and carries no typed
     * content.
     */
    public final View vHeader;

    /**
     * Stores each reference exactly as passed and does no lookup, so any null the caller passes
     * stays in the field.
     */
    public FragmentHealthManageBinding(ConstraintLayout rootView, ItemListMenuView itemMenuAnalysisReport,
                                       ItemListMenuView itemMenuExam, ItemListMenuView itemMenuGeneral,
                                       ItemListMenuView itemMenuHealthNotificationSetting, ImageView ivAddNewExam,
                                       CTextView tvNoteCompleteGeneralAndExam, View vHeader) {
        this.rootView = rootView;
        this.itemMenuAnalysisReport = itemMenuAnalysisReport;
        this.itemMenuExam = itemMenuExam;
        this.itemMenuGeneral = itemMenuGeneral;
        this.itemMenuHealthNotificationSetting = itemMenuHealthNotificationSetting;
        this.ivAddNewExam = ivAddNewExam;
        this.tvNoteCompleteGeneralAndExam = tvNoteCompleteGeneralAndExam;
        this.vHeader = vHeader;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
