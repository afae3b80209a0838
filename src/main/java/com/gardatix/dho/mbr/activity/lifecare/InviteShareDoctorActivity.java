/*
 * Lists doctors for sharing and leaves out any doctor whose bloodType value is among the shared
 * emails passed in the intent. loadData reads the intent extras and the cached division settings.
 * initViews builds the toolbar and connects the adapter to filteredDoctors. onResume rebuilds the
 * list from DoctorRegistry and switches between the list with its guide text and the empty-content
 * image. While the activity lives it observes the FreePPReceiver relay, so an unbind message can
 * remove doctors from the visible list without a reload.
 */
package com.gardatix.dho.mbr.activity.lifecare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.SettingObject;
import com.gardatix.dho.mbr.service.FreePPReceiver;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import unnamed.ActivityInviteShareDoctorBinding;
import unnamed.DoctorListAdapter4;
import unnamed.HealthRecord2;
import unnamed.ListUtilsKt;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

public final class InviteShareDoctorActivity extends BaseActionBarActivity implements Observer {

    /**
     * Both ids default to empty rather than null when the intent lacks them; loadData sets them.
     */
    public String healthServiceId = "";
    public String mHealthServiceId = "";
    /**
     * Emails already shared, from the launching intent; onResume skips any doctor whose bloodType
     * is in this list.
     */
    public final ArrayList sharedEmails = new ArrayList();
    /**
     * What the adapter shows: allDoctors minus already-shared entries, trimmed further by unbind
     * messages in update.
     */
    public final ArrayList filteredDoctors = new ArrayList();
    /**
     * Copy of DoctorRegistry.getList(0), refilled on every resume.
     */
    public final ArrayList allDoctors = new ArrayList();
    /**
     * Division settings decoded from shared preferences and passed to the adapter.
     */
    public final ArrayList divisions = new ArrayList();
    public DoctorListAdapter4 adapter;

    @Override public BaseActionBarActivity getActivityInstance() { return this; }

    /**
     * Inflates the layout and finds the four required child views by id; any missing one throws a
     * NullPointerException naming its resource, so the layout must keep ivNoContent,
     * listShareDoctor, toolBar and tvGuideShare.
     */
    @Override public ViewBinding createBinding() {
        View v = getLayoutInflater().inflate(R.layout.activity_invite_share_doctor, null, false);
        int id = R.id.ivNoContent;
        ImageView noContent = (ImageView) ViewBindings.findChildViewById(v, R.id.ivNoContent);
        if (noContent == null) throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        id = R.id.listShareDoctor;
        ListView list = (ListView) ViewBindings.findChildViewById(v, R.id.listShareDoctor);
        if (list == null) throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        id = R.id.toolBar;
        View tb = ViewBindings.findChildViewById(v, R.id.toolBar);
        if (tb == null) throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        ToolbarBinding toolbar = ToolbarBinding.bind(tb);
        id = R.id.tvGuideShare;
        CTextView guide = (CTextView) ViewBindings.findChildViewById(v, R.id.tvGuideShare);
        if (guide == null) throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        return new ActivityInviteShareDoctorBinding((LinearLayout) v, noContent, list, toolbar, guide);
    }

    @Override public void loadData() {
        // A missing list extra leaves sharedEmails empty, which means onResume filters out no
        // doctor.
        ArrayList list = getIntent().getStringArrayListExtra("bundle.extra.list.email.shared");
        if (list != null) sharedEmails.addAll(list);
        String s = getIntent().getStringExtra("bundle.extra.health_service_id");
        if (s == null) s = "";
        healthServiceId = s;
        s = getIntent().getStringExtra("bundle.extra.m_health_service_id");
        if (s == null) s = "";
        mHealthServiceId = s;
        String divJson = SharedPrefs.getString("_Divisions", null);
        // "[]" and "[[]]" are mapped to null, as is a missing key; Gson returns null for null
        // input, so all these cases end as an empty divisions list through the check below.
        if ("[]".equals(divJson) || "[[]]".equals(divJson)) divJson = null;
        SettingObject[] divs = (SettingObject[]) HealthyApplication.holder.getInstance().getGson().fromJson(divJson, SettingObject[].class);
        ArrayList divList = divs != null ? ListUtilsKt.arrayListOf(divs) : new ArrayList();
        divisions.addAll(divList);
    }

    /**
     * Keeps the list, guide and empty image hidden until onResume knows whether any doctor is
     * left.
     */
    @Override public void initViews() {
        Toolbar toolbar = ((ActivityInviteShareDoctorBinding) getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_SHARE_WITH_EXPERT);
        // The toolbar back button only finishes this activity.
        builder.setBackClickListener(new ThrottledClickListener() {
            @Override public void onThrottledClick(View v) { finish(); }
        });
        toolbar.setBuilder(builder);
        ((ActivityInviteShareDoctorBinding) getBinding()).shareDoctorList.setVisibility(View.GONE);
        ((ActivityInviteShareDoctorBinding) getBinding()).guideText.setVisibility(View.GONE);
        ((ActivityInviteShareDoctorBinding) getBinding()).noContentImage.setVisibility(View.GONE);
        adapter = new DoctorListAdapter4(filteredDoctors, divisions);
        adapter.listener = new ShareDoctorItemListener(this);
        ((ActivityInviteShareDoctorBinding) getBinding()).shareDoctorList.setAdapter(adapter);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it the relay would keep calling update
        // on a destroyed activity.
        FreePPReceiver.ObserverHub.registerObserver(this);
    }

    @Override public void onDestroy() {
        FreePPReceiver.ObserverHub.unregisterObserver(this);
        super.onDestroy();
    }

    /**
     * Both lists are cleared before refilling so repeated resumes do not duplicate entries.
     * Example: registry [A,B,C] with sharedEmails holding B's bloodType value gives
     * filteredDoctors [A,C] and a visible list.
     */
    @Override public void onResume() {
        super.onResume();
        allDoctors.clear();
        filteredDoctors.clear();
        allDoctors.addAll(DoctorRegistry.getList(0));
        if (sharedEmails.size() > 0) {
            for (int j = 0; j < allDoctors.size(); j++) {
                HealthRecord2 hr = (HealthRecord2) allDoctors.get(j);
                // The match compares bloodType with the email strings through List.contains, so it
                // uses equals.
                if (!sharedEmails.contains(hr.bloodType)) filteredDoctors.add(hr);
            }
        } else {
            filteredDoctors.addAll(allDoctors);
        }
        adapter.notifyDataSetChanged();
        // Exactly one state is shown: either the list with its guide text, or the empty-content
        // image.
        if (filteredDoctors.size() > 0) {
            ((ActivityInviteShareDoctorBinding) getBinding()).shareDoctorList.setVisibility(View.VISIBLE);
            ((ActivityInviteShareDoctorBinding) getBinding()).guideText.setVisibility(View.VISIBLE);
            ((ActivityInviteShareDoctorBinding) getBinding()).noContentImage.setVisibility(View.GONE);
        } else {
            ((ActivityInviteShareDoctorBinding) getBinding()).guideText.setVisibility(View.GONE);
            ((ActivityInviteShareDoctorBinding) getBinding()).shareDoctorList.setVisibility(View.GONE);
            ((ActivityInviteShareDoctorBinding) getBinding()).noContentImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reacts only to a received-message intent whose JSON type is text/bind_unbind_user
     * (case-insensitive) and whose value is "2"; every other notification is ignored.
     */
    @Override public void update(Observable observer, Object data) {
        if (data instanceof Intent) {
            Intent intent = (Intent) data;
            String action = intent.getAction();
            if ("com.gardatix.dho.mbr.action.msg.received".equals(action)) {
                String jsonType = intent.getStringExtra("extra_message_application_json_type");
                if ("text/bind_unbind_user".equalsIgnoreCase(jsonType)) {
                    String value = intent.getStringExtra("extra_message_application_json_value");
                    if ("2".equalsIgnoreCase(value)) {
                        String healthId = intent.getStringExtra("extra_healthid");
                        // Null extras become empty strings so the blank checks below cover both
                        // cases.
                        if (healthId == null) healthId = "";
                        String unbindIds = intent.getStringExtra("extra_nurse_unbind_ids");
                        if (unbindIds == null) unbindIds = "";
                        // Nothing to do without a health id or when no doctor is shown.
                        if (!StringUtils.isBlank(healthId) && !filteredDoctors.isEmpty()) {
                            ArrayList list = new ArrayList();
                            list.add(healthId);
                            if (!StringUtils.isBlank(unbindIds)) {
                                // The comma-separated unbind ids join the health id in one lookup
                                // list; healthId "h1" and unbindIds "n1,n2" give [h1, n1, n2].
                                String[] parts = (String[]) StringUtils.split(unbindIds, new String[]{","}).toArray(new String[0]);
                                list.addAll(ListUtilsKt.listOf(parts));
                            }
                            // Drop every listed doctor whose id was unbound, stopping once all ids are matched
                            for (int i = 0; i < filteredDoctors.size(); i++) {
                                HealthRecord2 doctor = (HealthRecord2) filteredDoctors.get(i);
                                int size = list.size();
                                for (int j = 0; j < size; j++) {
                                    // Matching uses doctor.code. Each matched id is removed so it
                                    // is used only once, and i steps back because the removal
                                    // shifts the next doctor into slot i. Example: doctors with
                                    // codes a,b,c and list [b]: at i=1 B is removed, i becomes 0,
                                    // the list is empty and the loop stops.
                                    if (Objects.equals(doctor.code, list.get(j))) {
                                        list.remove(j);
                                        filteredDoctors.remove(i);
                                        i--;
                                        break;
                                    }
                                }
                                if (list.isEmpty()) break;
                            }
                            // Refreshes the adapter even when no doctor matched; once no doctor
                            // is left, the empty-content image replaces the list and guide text.
                            adapter.notifyDataSetChanged();
                            if (filteredDoctors.isEmpty()) {
                                ((ActivityInviteShareDoctorBinding) getBinding()).guideText.setVisibility(View.GONE);
                                ((ActivityInviteShareDoctorBinding) getBinding()).shareDoctorList.setVisibility(View.GONE);
                                ((ActivityInviteShareDoctorBinding) getBinding()).noContentImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }
}
