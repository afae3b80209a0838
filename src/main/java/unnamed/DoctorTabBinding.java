/*
 * View binding of doctor_tab, the doctor profile's tab row: status, chat, appointment, hotline and DHO store.
 * The root is held twice, as rootView and tabContainer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.ItemTabMenuView;

/**
 * Holds typed references to the five tab views of doctor_tab. An instance is built only through
 * bind, after every tab has been found, so none of its fields is null.
 */
public final class DoctorTabBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ItemTabMenuView itemTabDoctorAppoinment;
    public final ItemTabMenuView itemTabDoctorChat;
    public final ItemTabMenuView itemTabDoctorDhoStore;
    public final ItemTabMenuView itemTabDoctorHotline;
    public final ItemTabMenuView itemTabDoctorStatus;
    public final LinearLayout tabContainer;

    public DoctorTabBinding(LinearLayout rootView, ItemTabMenuView itemTabDoctorAppoinment, ItemTabMenuView itemTabDoctorChat, ItemTabMenuView itemTabDoctorDhoStore, ItemTabMenuView itemTabDoctorHotline, ItemTabMenuView itemTabDoctorStatus, LinearLayout tabContainer) {
        this.rootView = rootView;
        this.itemTabDoctorAppoinment = itemTabDoctorAppoinment;
        this.itemTabDoctorChat = itemTabDoctorChat;
        this.itemTabDoctorDhoStore = itemTabDoctorDhoStore;
        this.itemTabDoctorHotline = itemTabDoctorHotline;
        this.itemTabDoctorStatus = itemTabDoctorStatus;
        this.tabContainer = tabContainer;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against any
     * container until the view is added somewhere.
     */
    public static DoctorTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent must be given whenever attachToParent is true, because parent.addView is called on
     * it.
     */
    public static DoctorTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own; the parent only supplies layout params, and
        // attaching is done by hand on the next lines.
        View view = inflater.inflate(R.layout.doctor_tab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after addView, so a missing tab throws even though the view is already
        // attached to the parent.
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DoctorTabBinding bind(View view) {
        // id keeps the id being checked, so missing can name the exact view that failed.
        int id;
        id = R.id.itemTabDoctorAppoinment;
        ItemTabMenuView itemTabDoctorAppoinment = ViewBindings.findChildViewById(view, id);
        if (itemTabDoctorAppoinment == null) {
            return missing(view, id);
        }
        id = R.id.itemTabDoctorChat;
        ItemTabMenuView itemTabDoctorChat = ViewBindings.findChildViewById(view, id);
        if (itemTabDoctorChat == null) {
            return missing(view, id);
        }
        id = R.id.itemTabDoctorDhoStore;
        ItemTabMenuView itemTabDoctorDhoStore = ViewBindings.findChildViewById(view, id);
        if (itemTabDoctorDhoStore == null) {
            return missing(view, id);
        }
        id = R.id.itemTabDoctorHotline;
        ItemTabMenuView itemTabDoctorHotline = ViewBindings.findChildViewById(view, id);
        if (itemTabDoctorHotline == null) {
            return missing(view, id);
        }
        id = R.id.itemTabDoctorStatus;
        ItemTabMenuView itemTabDoctorStatus = ViewBindings.findChildViewById(view, id);
        if (itemTabDoctorStatus == null) {
            return missing(view, id);
        }
        // The same view is cast and passed twice, so rootView and tabContainer are one object; a
        // layout whose root is not a LinearLayout throws ClassCastException here.
        return new DoctorTabBinding((LinearLayout) view, itemTabDoctorAppoinment, itemTabDoctorChat, itemTabDoctorDhoStore, itemTabDoctorHotline, itemTabDoctorStatus, (LinearLayout) view);
    }

    /**
     * Never returns normally; its return type only lets bind end each branch with return
     * missing(view, id).
     */
    private static DoctorTabBinding missing(View view, int id) {
        // getResourceName yields the full "package:id/name" form, e.g. "...:id/itemTabDoctorChat"
        // when the chat tab is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
