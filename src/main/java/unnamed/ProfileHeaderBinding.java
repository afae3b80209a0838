/*
 * View binding of profile_header, the doctor profile's top bar: back, favourite, location and menu icons and
 * the collapsed full name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Keeps five of the profile header's views beside the root; btnBack and ivProfileDoctorLocation
 * must exist for bind to succeed but get no field.
 */
public final class ProfileHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivProfileDoctorFavorite;
    public final ImageView ivProfileDoctorMenu;
    public final CTextView tvAbsFullName;
    /**
     * Plain View fields: bind checks only that they are present, not their type.
     */
    public final View viewFormatProfileHeader;
    public final View viewFormatStatusBar;

    public ProfileHeaderBinding(ConstraintLayout rootView, ImageView ivProfileDoctorFavorite, ImageView ivProfileDoctorMenu, CTextView tvAbsFullName, View viewFormatProfileHeader, View viewFormatStatusBar) {
        this.rootView = rootView;
        this.ivProfileDoctorFavorite = ivProfileDoctorFavorite;
        this.ivProfileDoctorMenu = ivProfileDoctorMenu;
        this.tvAbsFullName = tvAbsFullName;
        this.viewFormatProfileHeader = viewFormatProfileHeader;
        this.viewFormatStatusBar = viewFormatStatusBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * No parent: nothing is attached and the root gets no layout params from a parent.
     */
    public static ProfileHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Same inflate-then-add order as the other bindings, so bind gets the profile_header root
        // and never the parent.
        View view = inflater.inflate(R.layout.profile_header, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or addView throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ProfileHeaderBinding bind(View view) {
        // id is reassigned before each lookup, so missing always receives the id that failed.
        int id;
        // btnBack and ivProfileDoctorLocation are checked first, so a header lacking btnBack fails
        // naming btnBack even when later views are also missing.
        id = R.id.btnBack;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.ivProfileDoctorLocation;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.ivProfileDoctorFavorite;
        ImageView ivProfileDoctorFavorite = ViewBindings.findChildViewById(view, id);
        if (ivProfileDoctorFavorite == null) {
            return missing(view, id);
        }
        id = R.id.ivProfileDoctorMenu;
        ImageView ivProfileDoctorMenu = ViewBindings.findChildViewById(view, id);
        if (ivProfileDoctorMenu == null) {
            return missing(view, id);
        }
        id = R.id.tvAbsFullName;
        CTextView tvAbsFullName = ViewBindings.findChildViewById(view, id);
        if (tvAbsFullName == null) {
            return missing(view, id);
        }
        id = R.id.viewFormatProfileHeader;
        View viewFormatProfileHeader = ViewBindings.findChildViewById(view, id);
        if (viewFormatProfileHeader == null) {
            return missing(view, id);
        }
        id = R.id.viewFormatStatusBar;
        View viewFormatStatusBar = ViewBindings.findChildViewById(view, id);
        if (viewFormatStatusBar == null) {
            return missing(view, id);
        }
        // The root must be a ConstraintLayout, else the cast throws ClassCastException.
        return new ProfileHeaderBinding((ConstraintLayout) view, ivProfileDoctorFavorite, ivProfileDoctorMenu, tvAbsFullName, viewFormatProfileHeader, viewFormatStatusBar);
    }

    /**
     * Declared to return the binding only so bind can write return missing(...); it always throws
     * NullPointerException, so none of those returns ever yields a value.
     */
    private static ProfileHeaderBinding missing(View view, int id) {
        // getResourceName resolves the numeric id back to its package:type/name so the message is
        // readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
