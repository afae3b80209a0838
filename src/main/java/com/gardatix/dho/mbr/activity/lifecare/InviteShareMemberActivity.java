/*
 * Screen for finding another member by e-mail or by phone number plus country code, and then
 * sharing a health service with that person or inviting an e-mail that has no account. loadData
 * reads the already-shared contacts and the service ids from the launching Intent. initViews wires
 * the listeners and calls populateData, which selects e-mail mode and preselects the user's own
 * country. The search icon runs validateAndSearch, then searchMember, and the server's reply
 * decides whether memberInfo is filled and shown by showMemberInfo, whether an invite card
 * appears, or whether an error is reported. shareHealthService later sends whichever member fields
 * the last search stored, chosen by the current searchMode.
 */
package com.gardatix.dho.mbr.activity.lifecare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ListCountryActivity;
import com.gardatix.dho.mbr.model.CountryObject;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.AvatarPlaceholderListener;
import unnamed.CallbackHolder;
import unnamed.ConfirmDialog;
import unnamed.CountryListHelper;
import unnamed.ErrorCallback2;
import unnamed.FocusChangeHandler;
import unnamed.HealthServiceItem;
import unnamed.InviteShareBinding;
import unnamed.InviteShareCallback2;
import unnamed.Intrinsics;
import unnamed.IntentUtils;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.MapUtils;
import unnamed.MeasureType;
import unnamed.ProfileItemBinding;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.SuggestionManager;
import unnamed.TextInputFilter;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;
import unnamed.EditorActionListener;
import unnamed.ImageLoader;
import unnamed.ListUtilsKt;
import unnamed.DialogUtils;
import unnamed.TextUtils2;

/**
 * Keeps state between a search and the share request that follows. The fields are public and are
 * written both by the instance methods and by the static helpers and callbacks below.
 */
public final class InviteShareMemberActivity extends BaseActionBarActivity {
    // 6969: search by e-mail, 6970: search by phone number
    public int searchMode;
    /**
     * Filled only by showMemberInfo in phone mode, from the server's member data.
     * shareHealthService reads these two fields when sharing by phone.
     */
    public String memberCountryCode = "";
    public String memberPhone = "";
    /**
     * Written in three places: by showMemberInfo from the found member, by error code 911 from the
     * searched address, and by the no-member reply from the text in the search box.
     */
    public String memberEmail = "";
    /**
     * Both ids come from Intent extras and fall back to an empty string when the extra is missing.
     */
    public String healthServiceId = "";
    public String mHealthServiceId = "";
    /**
     * Set to null whenever no account was found, and it is passed to the share request as it
     * stands.
     */
    public String memberUserId = "";
    /**
     * Taken from SuggestionManager's item for mHealthServiceId. It stays empty when there is no
     * such item, and populateData maps it to a MeasureType to choose the no-account message.
     */
    public String serviceType = "";
    /**
     * Country id kept as a string. It is empty when no country is selected, and getCountryCodeById
     * turns it into the "+code" label.
     */
    public String countryId = "";
    /**
     * Created in initViews. It must exist before phone mode is chosen, because phone mode puts it
     * into edtSearch's filter array.
     */
    public TextInputFilter inputFilter;
    /**
     * Result of the last search. It is null when the reply had no member object or had error_code
     * 911. If the reply fails to parse, the field is reset to null.
     */
    public ProfileItemBinding memberInfo;
    /**
     * Raw list of e-mails or phone strings already on the share list, taken from the Intent.
     * Replies are checked against it to show the already-exists dialog instead of the member.
     */
    public final ArrayList emailOrPhoneList = new ArrayList<>();
    /**
     * Checked in e-mail mode before any request is sent, so an address on this list never reaches
     * the server.
     */
    public final ArrayList doctorEmailList = new ArrayList<>();
    /**
     * Stays null until populateData runs. Lookups by code or by id treat a null or empty list as
     * "no match".
     */
    public ArrayList countryList;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Requires memberInfo to be non-null, because every read goes through checkNotNull. Copies the
     * email field into memberEmail and the rootView field into memberUserId, replaces the hint
     * icon and message with the member card, and relabels btnInvite as add-to-list.
     */
    public static final void showMemberInfo(InviteShareMemberActivity activity, String countryCode) {
        ProfileItemBinding profileItemBinding = activity.memberInfo;
        Intrinsics.checkNotNull(profileItemBinding);
        activity.memberEmail = (String) profileItemBinding.email;
        ProfileItemBinding profileItemBinding2 = activity.memberInfo;
        Intrinsics.checkNotNull(profileItemBinding2);
        activity.memberUserId = (String) profileItemBinding2.rootView;
        ((InviteShareBinding) activity.getBinding()).ivMsgInputExactly.setVisibility(View.GONE);
        ((InviteShareBinding) activity.getBinding()).lnShowMember.setVisibility(View.VISIBLE);
        ((InviteShareBinding) activity.getBinding()).tvMsgAccount.setVisibility(View.GONE);
        ((InviteShareBinding) activity.getBinding()).btnInvite.setText(activity.getString(R.string.STR_BTN_ADD_LIST_SHARE));
        ProfileItemBinding profileItemBinding3 = activity.memberInfo;
        Intrinsics.checkNotNull(profileItemBinding3);
        String avatar = (String) profileItemBinding3.avatar;
        RoundedImageViewApp roundedImageViewApp = ((InviteShareBinding) activity.getBinding()).ivAvataMember;
        ProfileItemBinding profileItemBinding4 = activity.memberInfo;
        // A gender value of "false" in any case, or exactly "0", selects the female avatar. Any
        // other value, including null, selects the male one. For example, "FALSE" gives female and
        // "1" gives male.
        boolean isFemale = false;
        if (profileItemBinding4 != null) {
            String gender = (String) profileItemBinding4.gender;
            if ("false".equalsIgnoreCase(gender) || "0".equals(gender)) {
                isFemale = true;
            }
        }
        // With an avatar URL, the image is loaded remotely and AvatarPlaceholderListener gets the
        // gender so it can fall back to the matching drawable. Without a URL, the gendered
        // drawable is set directly.
        if (!StringUtils.isEmpty(avatar)) {
            ImageLoader.loadImageSimple(activity, avatar, roundedImageViewApp, 2002, 0, 0, new AvatarPlaceholderListener(roundedImageViewApp, isFemale));
        } else if (isFemale) {
            roundedImageViewApp.setImageResource(R.drawable.ic_avartar_profile_f_large);
        } else {
            roundedImageViewApp.setImageResource(R.drawable.ic_avartar_profile_m_large);
        }
        TextView memberNameView = ((InviteShareBinding) activity.getBinding()).tvMemberName;
        ProfileItemBinding profileItemBinding5 = activity.memberInfo;
        Intrinsics.checkNotNull(profileItemBinding5);
        String firstName = (String) profileItemBinding5.firstName;
        // An empty first name falls back to the no-name string, so the card never shows a blank
        // name.
        if (StringUtils.isEmpty(firstName)) {
            firstName = activity.getString(R.string.STR_LIFECARE_ACTIVITY_NO_NAME);
            Intrinsics.checkNotNull(firstName);
        }
        memberNameView.setText(firstName);
        // In e-mail mode the second line shows the e-mail and the method stops, so memberPhone and
        // memberCountryCode keep whatever values they had before.
        if (activity.searchMode != 6970) {
            ((InviteShareBinding) activity.getBinding()).tvMemberEmail.setText(activity.memberEmail);
            return;
        }
        ProfileItemBinding profileItemBinding6 = activity.memberInfo;
        Intrinsics.checkNotNull(profileItemBinding6);
        activity.memberPhone = (String) profileItemBinding6.phone;
        ProfileItemBinding profileItemBinding7 = activity.memberInfo;
        Intrinsics.checkNotNull(profileItemBinding7);
        activity.memberCountryCode = (String) profileItemBinding7.countryCode;
        // The label uses the country code typed in the search (the tvCountryCode text), while
        // memberCountryCode holds the server's value. The parts go in order: bracket, search code,
        // bracket, then the member's phone.
        String phoneNumber = MapUtils.concatParts("(", countryCode, ")", activity.memberPhone);
        ((InviteShareBinding) activity.getBinding()).tvMemberEmail.setText(phoneNumber);
    }

    /**
     * Shows a one-button dialog with an OK label and the given text. The error callbacks use it
     * for server messages.
     */
    public static final void showConfirmDialog(InviteShareMemberActivity activity, String message) {
        ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(activity,
                ConfirmDialog.DialogBuilderTypes.CONFIRM_ONE_BUTTON);
        dialogBuilder.message = message;
        dialogBuilder.confirmTextRes = R.string.STR_BTN_OK;
        DialogUtils.showDialog(dialogBuilder);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child sees the touch, so the keyboard can be dismissed from anywhere on
        // screen. It acts only while an EditText has focus.
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            Rect outRect = new Rect();
            ((InviteShareBinding) getBinding()).lnSearch.getGlobalVisibleRect(outRect);
            // Touching outside the search area drops the focus and hides the keyboard
            if (!outRect.contains((int) ev.getX(), (int) ev.getY())) {
                EditText editText = (EditText) view;
                editText.clearFocus();
                editText.setCursorVisible(false);
                SystemUtils.hideKeyboard(this);
            }
        }
        // The event is always passed on, so a tap that drops focus still reaches its target view,
        // for example the search icon.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflates the layout without a parent. Every required child is then looked up in turn,
        // and `id` is updated before each lookup.
        View inflater = getLayoutInflater().inflate(R.layout.activity_search_invite_member, null, false);
        int id = R.id.act_search_share_btn_doctor;
        // act_search_share_btn_doctor and listShareDoctor must be present, but they are not kept
        // in the binding.
        if ((CButton) ViewBindings.findChildViewById(inflater, id) != null) {
            id = R.id.btnInvite;
            CButton btnInvite = (CButton) ViewBindings.findChildViewById(inflater, id);
            if (btnInvite != null) {
                id = R.id.edtSearch;
                CEditText edtSearch = (CEditText) ViewBindings.findChildViewById(inflater, id);
                if (edtSearch != null) {
                    id = R.id.ivAvataMember;
                    RoundedImageViewApp roundedImageViewApp = (RoundedImageViewApp) ViewBindings.findChildViewById(inflater, id);
                    if (roundedImageViewApp != null) {
                        id = R.id.ivMsgInputExactly;
                        ImageView ivMsgInputExactly = (ImageView) ViewBindings.findChildViewById(inflater, id);
                        if (ivMsgInputExactly != null) {
                            id = R.id.ivSearch;
                            ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(inflater, id);
                            if (ivSearch != null) {
                                id = R.id.listShareDoctor;
                                if ((ListView) ViewBindings.findChildViewById(inflater, id) != null) {
                                    id = R.id.llCountryCode;
                                    LinearLayout llCountryCode = (LinearLayout) ViewBindings.findChildViewById(inflater, id);
                                    if (llCountryCode != null) {
                                        id = R.id.lnSearch;
                                        LinearLayout lnSearch = (LinearLayout) ViewBindings.findChildViewById(inflater, id);
                                        if (lnSearch != null) {
                                            id = R.id.lnShowMember;
                                            LinearLayout lnShowMember = (LinearLayout) ViewBindings.findChildViewById(inflater, id);
                                            if (lnShowMember != null) {
                                                id = R.id.toolBar;
                                                View toolBar = ViewBindings.findChildViewById(inflater, id);
                                                if (toolBar != null) {
                                                    // The included toolbar layout is bound through its
                                                    // own binding class, and that binding is passed into
                                                    // InviteShareBinding.
                                                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBar);
                                                    id = R.id.tvByEmail;
                                                    CTextView tvByEmail = (CTextView) ViewBindings.findChildViewById(inflater, id);
                                                    if (tvByEmail != null) {
                                                        id = R.id.tvByPhone;
                                                        CTextView tvByPhone = (CTextView) ViewBindings.findChildViewById(inflater, id);
                                                        if (tvByPhone != null) {
                                                            id = R.id.tvCountryCode;
                                                            CTextView tvCountryCode = (CTextView) ViewBindings.findChildViewById(inflater, id);
                                                            if (tvCountryCode != null) {
                                                                id = R.id.tvHintWhite;
                                                                CTextView tvHintWhite = (CTextView) ViewBindings.findChildViewById(inflater, id);
                                                                if (tvHintWhite != null) {
                                                                    id = R.id.tvMemberEmail;
                                                                    CTextView tvMemberEmail = (CTextView) ViewBindings.findChildViewById(inflater, id);
                                                                    if (tvMemberEmail != null) {
                                                                        id = R.id.tvMemberName;
                                                                        CTextView tvMemberName = (CTextView) ViewBindings.findChildViewById(inflater, id);
                                                                        if (tvMemberName != null) {
                                                                            id = R.id.tvMsgAccount;
                                                                            CTextView tvMsgAccount = (CTextView) ViewBindings.findChildViewById(inflater, id);
                                                                            if (tvMsgAccount != null) {
                                                                                return new InviteShareBinding((LinearLayout) inflater, btnInvite, edtSearch, roundedImageViewApp, ivMsgInputExactly, ivSearch, llCountryCode, lnSearch, lnShowMember, toolbarBinding, tvByEmail, tvByPhone, tvCountryCode, tvHintWhite, tvMemberEmail, tvMemberName, tvMsgAccount);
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
            }
        }
        // Reached when any lookup returns null. Because `id` holds the last id that was tried, the
        // message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflater.getResources().getResourceName(id)));
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    /**
     * One listener serves every clickable view. super.onClick runs first, and then the view id
     * picks the action.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnInvite: {
                // The user id is empty when no member was found, for example after the invite
                // card, or when the rootView field is null.
                ProfileItemBinding info = this.memberInfo;
                String accessToken = "";
                String userId;
                if (info == null || (userId = (String) info.rootView) == null) {
                    userId = "";
                }
                // The progress indicator is shown before the token is resolved. Nothing in this
                // method hides it.
                BaseActionBarActivity.showProgress(this, "");
                // The token comes from the in-memory SessionHolder first. Otherwise the
                // "health_token" preference is decrypted. A decryption failure is only printed,
                // and the check then runs with an empty token.
                String cachedToken = SessionHolder.accessToken;
                if (cachedToken != null && !StringUtils.isEmpty(cachedToken)) {
                    accessToken = SessionHolder.accessToken;
                    Intrinsics.checkNotNull(accessToken);
                } else {
                    try {
                        String storedToken = SharedPrefs.getString("health_token", null);
                        if (storedToken != null && !StringUtils.isEmpty(storedToken)) {
                            accessToken = AesCrypto.decrypt(storedToken);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The callback gets this activity and the selected member's user id, and handles
                // whatever checkToken reports.
                CallbackHolder iApiCallback = new CallbackHolder(14, this, userId);
                ApiRequests.checkToken(this, accessToken, false, iApiCallback);
                return;
            }
            case R.id.ivSearch:
                this.validateAndSearch();
                return;
            case R.id.tvByEmail:
                this.switchSearchMode(6969);
                return;
            case R.id.tvByPhone:
                this.switchSearchMode(6970);
                return;
            // Opens the country picker with the current id and view type 2 under request code 10.
            // The choice comes back in handleActivityResult.
            case R.id.tvCountryCode: {
                Intent it = new Intent(this, ListCountryActivity.class);
                it.putExtra("bundle.extra.country.id", this.countryId);
                it.putExtra("bundle.extra.country.view.type", 2);
                this.startActivityWithRequest(it, 10);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Copies Intent extras into fields. Missing lists stay empty and missing ids become empty
     * strings, so later lookups never receive null.
     */
    @Override
    public void loadData() {
        ArrayList<String> emailOrPhones = this.getIntent().getStringArrayListExtra("bundle.extra.list_email_or_phone");
        if (emailOrPhones != null) {
            this.emailOrPhoneList.addAll(emailOrPhones);
        }

        ArrayList<String> doctorEmails = this.getIntent().getStringArrayListExtra("bundle.extra.list_email_doctor");
        if (doctorEmails != null) {
            this.doctorEmailList.addAll(doctorEmails);
        }

        String serviceId = this.getIntent().getStringExtra("bundle.extra.health_service_id");
        String emptyValue = "";
        this.healthServiceId = serviceId == null ? "" : serviceId;
        String mServiceId = this.getIntent().getStringExtra("bundle.extra.m_health_service_id");
        if (mServiceId == null) {
            mServiceId = "";
        }

        this.mHealthServiceId = mServiceId;
        // serviceType comes from the suggestion item for mHealthServiceId, not from
        // healthServiceId.
        HealthServiceItem serviceItem = SuggestionManager.instance.getServiceById(mServiceId);
        this.serviceType = serviceItem != null ? serviceItem.serviceType : emptyValue;
    }

    @Override
    public void initViews() {
        // The navigation button closes the screen. ThrottledClickListener wraps the click
        // handling.
        Toolbar toolbar = ((InviteShareBinding) this.getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_SHARE_WITH_MEMBER);
        builder.setNavigationClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                InviteShareMemberActivity.this.finish();
            }
        });
        toolbar.setBuilder(builder);
        ((InviteShareBinding) this.getBinding()).lnShowMember.setVisibility(View.GONE);
        ((InviteShareBinding) this.getBinding()).tvMsgAccount.setVisibility(View.VISIBLE);
        ((InviteShareBinding) this.getBinding()).tvByEmail.setOnClickListener(clickListener);
        ((InviteShareBinding) this.getBinding()).tvByPhone.setOnClickListener(clickListener);
        ((InviteShareBinding) this.getBinding()).tvCountryCode.setOnClickListener(clickListener);
        ((InviteShareBinding) this.getBinding()).ivSearch.setOnClickListener(clickListener);
        ((InviteShareBinding) this.getBinding()).btnInvite.setOnClickListener(clickListener);
        ((InviteShareBinding) this.getBinding()).edtSearch.setOnFocusChangeListener(new FocusChangeHandler(this, 4));
        ((InviteShareBinding) this.getBinding()).edtSearch.setOnEditorActionListener(new EditorActionListener(this, 2));
        // The filter is created before populateData, so it exists before the user can switch to
        // phone mode.
        this.inputFilter = new TextInputFilter(5);
        this.populateData();
    }

    /**
     * Handles only the country picker (request 10) with a result code of -1, which is
     * Activity.RESULT_OK. Cancelled picks keep the current country.
     */
    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 10) {
            BaseBundle extras;
            String selectedCountryId;
            // Missing data or a missing extra yields an empty countryId, and getCountryCodeById
            // then returns an empty label. validateAndSearch rejects an empty label in phone mode.
            if (data != null && (extras = data.getExtras()) != null) {
                selectedCountryId = extras.getString("bundle.extra.country.id");
            } else {
                selectedCountryId = null;
            }
            this.countryId = selectedCountryId == null ? "" : selectedCountryId;
            ((InviteShareBinding) this.getBinding()).tvCountryCode.setText(this.getCountryCodeById(this.countryId));
        }
    }

    @Override
    public void populateData() {
        // Always starts in e-mail mode, which clears the search box and hides the member card.
        this.switchSearchMode(6969);
        String countriesJson = SharedPrefs.getString("_Countries", null);
        // The stored strings "[]" and "[[]]" are treated as no data. Gson returns null for a null
        // input, so countryList becomes an empty list instead.
        String validJson = !"[]".equals(countriesJson) && !"[[]]".equals(countriesJson) ? countriesJson : null;
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        Object[] countries = companion.getInstance().getGson().fromJson(validJson, CountryObject[].class);
        ArrayList list;
        if (countries != null) {
            list = ListUtilsKt.arrayListOf(Arrays.copyOf(countries, countries.length));
        } else {
            list = new ArrayList<>();
        }

        this.countryList = list;
        // Sorted before the lookups below. Both lookups stop at the first match, so the sort order
        // decides which entry wins when codes repeat.
        CountryListHelper.sortCountries(list);
        MemberObject member = companion.getInstance().member;
        String foundCountryId = "";
        String userCountryCode;
        if (member == null) {
            userCountryCode = "";
        } else {
            MemberObject currentMember = companion.getInstance().member;
            Intrinsics.checkNotNull(currentMember);
            userCountryCode = currentMember.getCountryCode();
        }

        // The "+" is removed from the member's code and also from each country's code, so "+81"
        // and "81" match each other. The comparison ignores case.
        if (!StringUtils.isEmpty(userCountryCode)) {
            userCountryCode = StringUtils.replace(userCountryCode, "+", "");
        }

        // "-98" marks a member without a country code
        if (!StringUtils.isEmpty(userCountryCode) && !userCountryCode.equals("-98")) {
            Collection countryCollection = this.countryList;
            if (countryCollection != null && !countryCollection.isEmpty()) {
                ArrayList countryItems = this.countryList;
                Intrinsics.checkNotNull(countryItems);
                int size = countryItems.size();
                // Example: a member code of "+81" becomes "81". It matches a country whose code is
                // "+81", and that country's numeric id becomes countryId as a string.
                for (int i = 0; i < size; i++) {
                    CountryObject country = (CountryObject) countryItems.get(i);
                    if (userCountryCode.equalsIgnoreCase(StringUtils.replace(country.getCode(), "+", ""))) {
                        foundCountryId = String.valueOf(country.getId());
                        break;
                    }
                }
            }
        }

        // Stays empty when nothing matched, which leaves the country label blank.
        this.countryId = foundCountryId;
        ((InviteShareBinding) this.getBinding()).tvCountryCode.setText(this.getCountryCodeById(this.countryId));
        // Picks the no-account message from the enum ordinal, so reordering MeasureType's
        // constants changes which message appears. An unknown or empty service type leaves the
        // text from the layout.
        MeasureType measureType = MeasureType.Factory.fromCode(this.serviceType);
        if (measureType != null) {
            switch (measureType.ordinal()) {
                case 0:
                    ((InviteShareBinding) this.getBinding()).tvMsgAccount.setText(R.string.STR_SEARCH_SHARELIST_GLUCOSE_ACTIVITY_NONE_ACCOUNT);
                    break;
                case 1:
                    ((InviteShareBinding) this.getBinding()).tvMsgAccount.setText(R.string.STR_SEARCH_SHARELIST_TEMPERATURE_NONE_ACCOUNT);
                    break;
                case 2:
                    ((InviteShareBinding) this.getBinding()).tvMsgAccount.setText(R.string.STR_SEARCH_SHARELIST_BLOOD_PRESSURE_ACTIVITY_NONE_ACCOUNT);
                    break;
                case 3:
                    ((InviteShareBinding) this.getBinding()).tvMsgAccount.setText(R.string.STR_SEARCH_SHARELIST_BMI_NONE_ACCOUNT);
                    break;
                case 4:
                    ((InviteShareBinding) this.getBinding()).tvMsgAccount.setText(R.string.STR_SEARCH_SHARELIST_PFM_NONE_ACCOUNT);
                    break;
                case 5:
                    ((InviteShareBinding) this.getBinding()).tvMsgAccount.setText(R.string.STR_SEARCH_SHARELIST_BLOOD_OXYGEN_NONE_ACCOUNT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shown when the searched or found contact is already on the share list.
     */
    public final void showAlreadyExistDialog() {
        ConfirmDialog.DialogBuilder dialog = new ConfirmDialog.DialogBuilder(this,
                ConfirmDialog.DialogBuilderTypes.CONFIRM_ONE_BUTTON);
        dialog.setMessageRes(R.string.STR_INVITESHARE_DOCTOR_ACTIVITY_THIS_PERSON_EXIST_IN_YOUR_LIST);
        dialog.confirmTextRes = R.string.STR_BTN_OK;
        DialogUtils.showDialog(dialog);
    }

    /**
     * Linear scan that parses countryId on every step and compares it with each country's numeric
     * id. Example: id "5" and a country with id 5 and code "81" return "+81". An empty id, an
     * empty or null list, or no match returns "".
     */
    public final String getCountryCodeById(String countryId) {
        if (!StringUtils.isEmpty(countryId)) {
            Collection countryCollection = this.countryList;
            if (countryCollection != null && !countryCollection.isEmpty()) {
                ArrayList countryItems = this.countryList;
                Intrinsics.checkNotNull(countryItems);
                int size = countryItems.size();
                int i = 0;
                while (i < size) {
                    CountryObject country = (CountryObject) countryItems.get(i);
                    i++;
                    if (IntentUtils.parseId(countryId) == country.getId()) {
                        return MapUtils.concat("+", country.getCode());
                    }
                }
            }
        }

        return "";
    }

    /**
     * validateAndSearch fills only one of email or phone. countryCode is the "+code" label in
     * phone mode and empty in e-mail mode.
     */
    public final void searchMember(final String email, final String phone, final String countryCode) {
        // Resolves the token the same way the invite click does. Any failure gives an empty token,
        // and the request is still sent.
        String cachedToken = SessionHolder.accessToken;
        String emptyValue = "";
        String accessToken;
        if (cachedToken != null && !StringUtils.isEmpty(cachedToken)) {
            accessToken = SessionHolder.accessToken;
            Intrinsics.checkNotNull(accessToken);
        } else {
            try {
                String storedToken = SharedPrefs.getString("health_token", null);
                if (storedToken != null && !StringUtils.isEmpty(storedToken)) {
                    accessToken = AesCrypto.decrypt(storedToken);
                } else {
                    accessToken = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                accessToken = "";
            }
        }

        // The two callbacks capture email and countryCode from this call. Their branches read
        // searchMode and the other fields as they stand when the reply arrives.
        ErrorCallback2 callback = new ErrorCallback2() {
            @Override
            public final void onError2(int errorCode, String errorMessage, boolean flag) {
                InviteShareMemberActivity activity = InviteShareMemberActivity.this;
                ArrayList emailOrPhones = activity.emailOrPhoneList;
                ((InviteShareBinding) activity.getBinding()).ivMsgInputExactly.setVisibility(View.VISIBLE);
                ((InviteShareBinding) activity.getBinding()).lnShowMember.setVisibility(View.GONE);
                ((InviteShareBinding) activity.getBinding()).tvMsgAccount.setVisibility(View.GONE);
                Editable edtSearch;
                // Per-code handling: 970 and 975 show a toast, 965 shows the server's error and
                // clears the box, 952 and 953 show either the already-exists dialog or an
                // expert-account message, and 906 reports a bad e-mail format.
                switch (errorCode) {
                    case 970:
                        ToastUtil.showToastRes(ToastUtil.INSTANCE, activity, R.string.STR_PHONE_NUMBER_IS_TOO_LONG);
                        break;
                    case 911:
                        // No account found: offer to invite the searched e-mail
                        activity.memberUserId = null;
                        ((InviteShareBinding) activity.getBinding()).ivMsgInputExactly.setVisibility(View.GONE);
                        ((InviteShareBinding) activity.getBinding()).lnShowMember.setVisibility(View.VISIBLE);
                        ((InviteShareBinding) activity.getBinding()).ivAvataMember.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_avatar_member_default, activity.getTheme()));
                        ((InviteShareBinding) activity.getBinding()).tvMsgAccount.setVisibility(View.VISIBLE);
                        ((InviteShareBinding) activity.getBinding()).btnInvite.setText(activity.getString(R.string.STR_BTN_INVATE));
                        ((InviteShareBinding) activity.getBinding()).tvMemberName.setText(activity.getString(R.string.STR_LIFECARE_ACTIVITY_NON_NAME));
                        // Uses the searched address. In phone mode this parameter is the empty
                        // string.
                        activity.memberEmail = email;
                        ((InviteShareBinding) activity.getBinding()).tvMemberEmail.setText(activity.memberEmail);
                        edtSearch = ((InviteShareBinding) activity.getBinding()).edtSearch.getText();
                        if (edtSearch != null) {
                            edtSearch.clear();
                        }
                        break;
                    case 965:
                        ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, errorCode, errorMessage);
                        edtSearch = ((InviteShareBinding) activity.getBinding()).edtSearch.getText();
                        if (edtSearch != null) {
                            edtSearch.clear();
                        }
                        break;
                    case 975:
                        ToastUtil.showToastRes(ToastUtil.INSTANCE, activity, R.string.STR_MSG_CODE_975);
                        break;
                    case 953:
                        // Looks up the searched e-mail in emailOrPhoneList. Only when it is absent
                        // does the expert-account message appear.
                        if (emailOrPhones.contains(email)) {
                            activity.showAlreadyExistDialog();
                            break;
                        }

                        String msg953 = activity.getString(R.string.STR_EMAIL_EXISTED_AS_EXPERT_ACCOUNT_RE_SELECT_TO_SHARED_LIST);
                        InviteShareMemberActivity.showConfirmDialog(activity, msg953);
                        break;
                    case 952:
                        if (emailOrPhones.contains(email)) {
                            activity.showAlreadyExistDialog();
                            break;
                        }

                        String msg952 = activity.getString(R.string.STR_EMAIL_EXISTED_AS_EXPERT_ACCOUNT_ADD_TO_CONTACT_LIST);
                        InviteShareMemberActivity.showConfirmDialog(activity, msg952);
                        break;
                    case 906:
                        String msg906 = activity.getString(R.string.STR_TOAST_WRONG_EMAIL_FORMAT);
                        InviteShareMemberActivity.showConfirmDialog(activity, msg906);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public final void onResponse(String result) {
                InviteShareMemberActivity activity = InviteShareMemberActivity.this;
                ArrayList emailOrPhones = activity.emailOrPhoneList;

                try {
                    Object parsed = new JsonParser2(result).nextValue();
                    if (!(parsed instanceof JsonObject2)) {
                        String typeName = parsed.getClass().getName();
                        throw new JsonException("Value " + parsed + " of type " + typeName + " cannot be converted to JSONObject");
                    }
                    Map<String, Object> values = ((JsonObject2) parsed).map;
                    Object errorCodeValue = values.get("error_code");
                    Object nullValue = JsonObject2.NULL;
                    // A JSON null counts as absent. A numeric error code is turned into text, so
                    // {"error_code":911} yields "911". A missing code yields "".
                    if (errorCodeValue == null || errorCodeValue == nullValue) {
                        errorCodeValue = null;
                    }

                    String errorCode;
                    if (errorCodeValue instanceof String) {
                        errorCode = (String) errorCodeValue;
                    } else if (errorCodeValue != null) {
                        errorCode = errorCodeValue.toString();
                    } else {
                        errorCode = null;
                    }
                    if (errorCode == null) {
                        errorCode = "";
                    }

                    Object memberValue = values.get("member");
                    if (memberValue == null || memberValue == nullValue) {
                        memberValue = null;
                    }
                    JsonObject2 memberJson;
                    if (memberValue instanceof JsonObject2) {
                        memberJson = (JsonObject2) memberValue;
                    } else {
                        memberJson = null;
                    }
                    // A member object counts only when error_code is not "911", compared without
                    // case. Example: a reply that has a member but also error_code 911 leaves
                    // memberInfo null and goes to the no-member path.
                    activity.memberInfo = memberJson != null && !errorCode.equalsIgnoreCase("911") ? new ProfileItemBinding(memberJson) : null;
                } catch (JsonException e) {
                    e.printStackTrace();
                    activity.memberInfo = null;
                    ((InviteShareBinding) activity.getBinding()).lnShowMember.setVisibility(View.GONE);
                    Editable failedText = ((InviteShareBinding) activity.getBinding()).edtSearch.getText();
                    if (failedText != null) {
                        failedText.clear();
                    }
                    return;
                }

                if (activity.memberInfo != null) {
                    MemberObject member = HealthyApplication.Companion.getInstance().member;
                    // The country code typed in the search is kept for the display line in
                    // showMemberInfo.
                    String countryCodeTemp = countryCode;
                    if (activity.searchMode == 6970) {
                        ProfileItemBinding profile = activity.memberInfo;
                        Intrinsics.checkNotNull(profile);
                        String memberCountry = (String) profile.countryCode;
                        ProfileItemBinding profilePhone = activity.memberInfo;
                        Intrinsics.checkNotNull(profilePhone);
                        // Self-detection in phone mode compares the member's country code plus
                        // phone with the logged-in user's. Without a logged-in member the left
                        // side is "", which matches only an empty fullPhone.
                        String fullPhone = DialogUtils.concat(memberCountry, (String) profilePhone.phone);
                        if (Intrinsics.areEqual(member != null ? DialogUtils.concat(member.getCountryCode(), member.getPhone()) : "", fullPhone)) {
                            ToastUtil.showToast(activity, activity.getString(R.string.STR_INVITESHARE_CANNOT_SHARE_TO_YOURSELF), Toast.LENGTH_LONG);
                        } else {
                            ProfileItemBinding profileEmail = activity.memberInfo;
                            Intrinsics.checkNotNull(profileEmail);
                            boolean emailListed = false;
                            // The duplicate check runs on the member's e-mail first and then on
                            // the joined country code plus phone. Either match shows the
                            // already-exists dialog instead of the card.
                            if (!StringUtils.isEmpty((String) profileEmail.email)) {
                                ProfileItemBinding profileEmailCheck = activity.memberInfo;
                                Intrinsics.checkNotNull(profileEmailCheck);
                                emailListed = emailOrPhones.contains((String) profileEmailCheck.email);
                            }
                            if (emailListed) {
                                activity.showAlreadyExistDialog();
                            } else if (!StringUtils.isEmpty(fullPhone) && emailOrPhones.contains(fullPhone)) {
                                activity.showAlreadyExistDialog();
                            } else {
                                InviteShareMemberActivity.showMemberInfo(activity, countryCodeTemp);
                            }
                        }
                    } else {
                        // In e-mail mode, self-detection runs only when a member is logged in, and
                        // it compares e-mails exactly.
                        boolean isSelf = false;
                        if (member != null) {
                            ProfileItemBinding profile = activity.memberInfo;
                            Intrinsics.checkNotNull(profile);
                            if (Intrinsics.areEqual((String) profile.email, member.getEmail())) {
                                ToastUtil.showToast(activity, activity.getString(R.string.STR_INVITESHARE_CANNOT_SHARE_TO_YOURSELF), Toast.LENGTH_LONG);
                                isSelf = true;
                            }
                        }
                        if (!isSelf) {
                            ProfileItemBinding profileItemBinding = activity.memberInfo;
                            Intrinsics.checkNotNull(profileItemBinding);
                            if (emailOrPhones.contains((String) profileItemBinding.email)) {
                                activity.showAlreadyExistDialog();
                            } else {
                                InviteShareMemberActivity.showMemberInfo(activity, countryCodeTemp);
                            }
                        }
                    }
                } else if (activity.searchMode == 6970) {
                    ((InviteShareBinding) activity.getBinding()).lnShowMember.setVisibility(View.GONE);
                    String message = activity.getResources().getString(R.string.STR_LIFECARE_MEASURING_SERVICE_SHARE_EITHER_PHONEEMAIL_ACCOUNT_DOES_NOT_EXIST);
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, message);
                } else {
                    activity.memberUserId = null;
                    // Reads the address from the search box. This has to happen before the box is
                    // cleared at the end of this method.
                    activity.memberEmail = DialogUtils.getText(((InviteShareBinding) activity.getBinding()).edtSearch);
                    ((InviteShareBinding) activity.getBinding()).ivMsgInputExactly.setVisibility(View.GONE);
                    ((InviteShareBinding) activity.getBinding()).lnShowMember.setVisibility(View.VISIBLE);
                    ((InviteShareBinding) activity.getBinding()).ivAvataMember.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_avatar_member_default, activity.getTheme()));
                    ((InviteShareBinding) activity.getBinding()).tvMsgAccount.setVisibility(View.VISIBLE);
                    ((InviteShareBinding) activity.getBinding()).btnInvite.setText(activity.getString(R.string.STR_BTN_INVATE));
                    ((InviteShareBinding) activity.getBinding()).tvMemberName.setText(activity.getString(R.string.STR_LIFECARE_ACTIVITY_NON_NAME));
                    ((InviteShareBinding) activity.getBinding()).tvMemberEmail.setText(activity.memberEmail);
                }

                // Runs after every parsed reply, and the catch above clears it for an unparsed
                // one, so the box is always empty once a response has been handled.
                Editable searchText = ((InviteShareBinding) activity.getBinding()).edtSearch.getText();
                if (searchText != null) {
                    searchText.clear();
                }
            }
        };

        HashMap map = new HashMap<>();
        // A null country code becomes "" only in the signature array. The same array is also
        // passed to sendRequest. The map, filled afterwards, keeps the raw value.
        String[] params = {accessToken, email, phone, countryCode != null ? countryCode : emptyValue};
        String[] signatureParams = Arrays.copyOf(params, 4);
        // The signature is computed from token, email, phone and country code in that order,
        // before the map entries are added. One endpoint name is used for the signature, the URL
        // suffix and the request name.
        ApiRequestUtil.addSignature(map, "UNJrjTeInAnuQS2cH9JFr2uuxSakie", signatureParams);
        map.put("token", accessToken);
        map.put("email", email);
        map.put("phone", phone);
        map.put("country_code", countryCode);
        MapUtils.dump("data", map);
        ApiRequests.sendRequest(callback, this,
                DialogUtils.concat(HealthyApplication.Companion.getInstance().getApiConfig().baseUrl, "/UNJrjTeInAnuQS2cH9JFr2uuxSakie"),
                "UNJrjTeInAnuQS2cH9JFr2uuxSakie", "searchMemberLifeCare", map, null, true, params);
    }

    /**
     * The branch follows the current searchMode, not the mode of the search that filled the
     * fields. switchSearchMode does not reset memberEmail, memberPhone or memberUserId.
     * memberUserId may be null after the invite path.
     */
    public final void shareHealthService() {
        InviteShareCallback2 shareCallback = new InviteShareCallback2(this, 0);
        if (this.searchMode == 6970) {
            String serviceId = this.healthServiceId;
            String mHSID = this.mHealthServiceId;
            String phone = this.memberPhone;
            String countryCode = this.memberCountryCode;
            String memberId = this.memberUserId;
            // Phone shares send an empty e-mail, and e-mail shares below send an empty phone and
            // country code. Both pass the flag "1" and the same callback.
            ApiRequests.shareHealthService(this, serviceId, mHSID, "", phone, countryCode, "1", memberId, shareCallback);
            return;
        }
        String serviceId = this.healthServiceId;
        String mHSID = this.mHealthServiceId;
        String email = this.memberEmail;
        String memberId = this.memberUserId;
        ApiRequests.shareHealthService(this, serviceId, mHSID, email, "", "", "1", memberId, shareCallback);
    }

    /**
     * Both modes restyle the two tabs, show the hint icon, hide the member card and clear the
     * search box. The fields from an earlier search are left as they were.
     */
    public final void switchSearchMode(int mode) {
        this.searchMode = mode;
        if (mode == 6969) {
            ((InviteShareBinding) this.getBinding()).tvByEmail.setBackgroundResource(R.drawable.bg_search_mode_selected);
            ((InviteShareBinding) this.getBinding()).tvByEmail.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.black_3));
            ((InviteShareBinding) this.getBinding()).tvByPhone.setBackgroundResource(R.color.purple);
            ((InviteShareBinding) this.getBinding()).tvByPhone.setTextColor(Color.WHITE);
            ((InviteShareBinding) this.getBinding()).llCountryCode.setVisibility(View.GONE);
            ((InviteShareBinding) this.getBinding()).tvHintWhite.setVisibility(View.GONE);
            ((InviteShareBinding) this.getBinding()).ivMsgInputExactly.setVisibility(View.VISIBLE);
            ((InviteShareBinding) this.getBinding()).lnShowMember.setVisibility(View.GONE);
            Editable searchText = ((InviteShareBinding) this.getBinding()).edtSearch.getText();
            if (searchText != null) {
                searchText.clear();
            }

            ((InviteShareBinding) this.getBinding()).edtSearch.setInputType(InputType.TYPE_CLASS_TEXT);
            ((InviteShareBinding) this.getBinding()).edtSearch.setHint(this.getResources().getString(R.string.STR_SEARCH_SHARELIST_ACTIVITY_INPUT_EXACTLY_EMAIL));
            ((InviteShareBinding) this.getBinding()).edtSearch.setFilters(new InputFilter[0]);
        } else {
            ((InviteShareBinding) this.getBinding()).tvByPhone.setBackgroundResource(R.drawable.bg_search_mode_selected);
            ((InviteShareBinding) this.getBinding()).tvByPhone.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.black_3));
            ((InviteShareBinding) this.getBinding()).tvByEmail.setBackgroundResource(R.color.purple);
            ((InviteShareBinding) this.getBinding()).tvByEmail.setTextColor(Color.WHITE);
            ((InviteShareBinding) this.getBinding()).llCountryCode.setVisibility(View.VISIBLE);
            ((InviteShareBinding) this.getBinding()).tvHintWhite.setVisibility(View.VISIBLE);
            ((InviteShareBinding) this.getBinding()).ivMsgInputExactly.setVisibility(View.VISIBLE);
            ((InviteShareBinding) this.getBinding()).lnShowMember.setVisibility(View.GONE);
            Editable searchText = ((InviteShareBinding) this.getBinding()).edtSearch.getText();
            if (searchText != null) {
                searchText.clear();
            }

            ((InviteShareBinding) this.getBinding()).edtSearch.setInputType(InputType.TYPE_CLASS_PHONE);
            ((InviteShareBinding) this.getBinding()).edtSearch.setHint(this.getResources().getString(R.string.STR_LIFECARE_MEASURING_SERVICE_SHARE_EITHER_PHONEEMAIL_ENTER_PHONE_NUMBER));
            ((InviteShareBinding) this.getBinding()).edtSearch.setFilters(new InputFilter[]{this.inputFilter, new InputFilter.LengthFilter(18)});
        }
    }

    /**
     * Checks run in order, and the first failing one shows its toast and stops. Only input that
     * passes every check reaches searchMember.
     */
    public final void validateAndSearch() {
        String text = DialogUtils.getText(((InviteShareBinding) this.getBinding()).edtSearch);
        if (this.searchMode == 6969) {
            // E-mail order: the empty check, then format, then doctorEmailList. An address already
            // on that list shows the dialog without contacting the server.
            if (text.length() == 0) {
                ToastUtil.showToastRes(ToastUtil.INSTANCE, this, R.string.STR_TOAST_INSERT_ALL_FIELDS_INVITE_SHARE_LIST);
            } else if (!TextUtils2.isValidEmail(text)) {
                ToastUtil.showToastRes(ToastUtil.INSTANCE, this, R.string.STR_TOAST_WRONG_EMAIL_OR_MOBILE_FORMAT);
            } else if (this.doctorEmailList.contains(text)) {
                this.showAlreadyExistDialog();
            } else {
                this.searchMember(text, "", "");
            }
            return;
        }
        if (StringUtils.isEmpty(text)) {
            ToastUtil.showToastRes(ToastUtil.INSTANCE, this, R.string.STR_TOAST_MYPROFILE_PHONE_NUMBER_IS_REQUIRED);
            return;
        }
        Pattern diacriticsPattern = TextUtils2.DIACRITICS_PATTERN;
        // Digits only, so "0901234567" passes, while "+81 90" or "090-1234" is rejected with the
        // format toast.
        Pattern digitsPattern = Pattern.compile("[0-9]+");
        if (!digitsPattern.matcher(text).matches()) {
            ToastUtil.showToastRes(ToastUtil.INSTANCE, this, R.string.STR_TOAST_WRONG_EMAIL_OR_MOBILE_FORMAT);
            return;
        }
        // The label text holds the "+" from getCountryCodeById, so "+81" is what gets sent as
        // country_code.
        String countryCodeText = StringUtils.trim(((InviteShareBinding) this.getBinding()).tvCountryCode.getText().toString()).toString();
        if (countryCodeText.length() == 0) {
            ToastUtil.showToastRes(ToastUtil.INSTANCE, this, R.string.STR_COUNTRY_CODE_REQUIRED);
            return;
        }
        // Phone searches send an empty e-mail, which is also the value the error callbacks use as
        // `email`.
        this.searchMember("", text, countryCodeText);
    }
}
