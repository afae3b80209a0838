/*
 * Runs the sign-in and sign-up screen. One inflated layout holds a chooser, a sign-in form, a
 * sign-up form that serves both email and phone, and a thank-you panel, and switchPage shows
 * exactly one of them according to the page code kept in currentPage. Clicks from these views
 * mostly funnel into onClick, which validates the input, locks controls with setLoadingState and
 * hands the account and password to a LoginCallback through PlayServicesHelper. initViews wires
 * the listeners, loads saved accounts for the suggestion list and opens the current page, while
 * the saved-state callbacks carry currentPage across recreation. onResume clears temporary sign-up
 * prefs and may show one warning dialog chosen by a force-logout intent extra, guarded by
 * dialogShown.
 */
package com.gardatix.dho.mbr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CConstraintLayout;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ActivityLoginBinding;
import unnamed.ActivityTouchListener;
import unnamed.AccountRepository;
import unnamed.AccountRowReader;
import unnamed.AccountSearchWatcher;
import unnamed.ApiRequests;
import unnamed.BackPressListener;
import unnamed.ConfirmDialog;
import unnamed.DispatchingCallback;
import unnamed.DispatchingClickListener;
import unnamed.FocusColorListener;
import unnamed.FormatUtils;
import unnamed.FreePPHelper;
import unnamed.IncludeSignInBinding;
import unnamed.IncludeSignUpBinding;
import unnamed.Intrinsics;
import unnamed.LanguageUtils;
import unnamed.LegalLinkSpan;
import unnamed.LoginCallback;
import unnamed.MultiLayoutBinding;
import unnamed.NetworkCheck;
import unnamed.PlayServicesHelper;
import kotlinx.coroutines.Job;
import unnamed.ServerConfig;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.SuggestAccountAdapter;
import unnamed.ThankForSignUpBinding;
import unnamed.TextInputFilter;
import unnamed.TextUtils2;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;
import unnamed.ViewLayoutHelper;
import unnamed.DialogUtils;

public final class LoginActivity extends BaseActionBarActivity
{
	public static final int DEFAULT_VALUE;
	/**
	 * Rebuilt every time switchPage enters the sign-in page, always over suggestedAccounts, with a
	 * DispatchingCallback as its item click handler.
	 */
	public SuggestAccountAdapter suggestAccountAdapter;
	/**
	 * Created in initViews; onDestroy calls showProgress(null) on it only when it is not null, so
	 * a screen destroyed before initViews ran skips that call.
	 */
	public LoginController loginController;
	/**
	 * The last warning dialog built here; its isShowing state is checked before another dialog is
	 * built, so a new one is never stacked over a visible one.
	 */
	public ConfirmDialog confirmDialog;
	/**
	 * Mirrors the ivChoose checkbox and is only changed through setTermsAccepted, which also
	 * enables or disables btnSignUp; sign-up submission stops with a toast while it is false.
	 */
	public boolean termsAccepted;
	/**
	 * Turned on by ten quick taps on the sign-in eye icon and turned off again by any slower tap
	 * on it.
	 */
	public boolean secretModeEnabled;
	/**
	 * While true, neither showWarningDialog nor the force-logout branch of onResume builds a
	 * dialog; initViews sets it back to false.
	 */
	public boolean dialogShown;
	/**
	 * Set to true by hideAccountSuggestion whenever the suggestion card is hidden.
	 */
	public boolean suggestionHidden;
	public long lastClickTime;
	/**
	 * Uptime in milliseconds of the previous tap on the sign-in eye icon; it starts at 0, so the
	 * first tap always counts as slow.
	 */
	public long lastEyeTapTime;
	public Job rootJobNode;
	/**
	 * Each reveal flag says what the next tap on its eye icon does: true reveals the text, false
	 * masks it, and the flag is flipped after every tap. All three start true because initViews
	 * masks all three password fields.
	 */
	public boolean revealSignInPassword = true;
	public boolean revealSignUpPassword = true;
	public boolean revealSignUpRePassword = true;
	/**
	 * Page code: 100001 is the chooser, 100101 sign-in, 100201 email sign-up, 100301 phone sign-up
	 * and 100401 the thank-you panel. It is saved under "selectedTab" and restored in
	 * onRestoreInstanceState.
	 */
	public int currentPage = 100001;
	public final String countryCode = "+886";
	/**
	 * Accounts read from AccountRepository in initViews, newest first; whether it is empty is
	 * passed to the AccountSearchWatcher on the sign-in field.
	 */
	public final ArrayList savedAccounts = new ArrayList();
	/**
	 * Backing list of suggestAccountAdapter.
	 */
	public final ArrayList suggestedAccounts = new ArrayList();
	public final ArrayList extraAccounts = new ArrayList();
	/**
	 * The text watcher currently attached to the sign-in account field, if any.
	 */
	private AccountSearchWatcher accountSearchWatcher;
	
	static
	{
		DEFAULT_VALUE = 0;
	}
	
	/**
	 * reveal true switches to HideReturnsTransformationMethod, which shows the plain text, and false
	 * switches to PasswordTransformationMethod, which masks it; either way the cursor is put at
	 * the end of the text and the icon changes to match. Callers pass their reveal flag and then
	 * flip it, so taps alternate.
	 */
	public static void togglePasswordVisibility(EditText editText, ImageView imageView, boolean reveal)
	{
		if (!reveal)
		{
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			editText.setSelection(editText.getText().length());
			imageView.setImageResource(R.drawable.ic_eye_closed);
			return;
		}
		editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		editText.setSelection(editText.getText().length());
		imageView.setImageResource(R.drawable.ic_eye_open);
	}
	
	@Override
	public final BaseActionBarActivity getActivityInstance()
	{
		return this;
	}
	
	@Override
	public final ViewBinding createBinding()
	{
		// Inflates activity_login without a parent and looks up every child view by id, one nested
		// check at a time. Before each lookup the id goes into i, so when a lookup returns null
		// the exception names the first missing view. Several views are only checked for presence
		// and are not kept in any binding.
		LayoutInflater from = getLayoutInflater();
		View inflate = from.inflate(R.layout.activity_login, null, false);
		int i = R.id.includeSelect;
		View findChildViewById = ViewBindings.findChildViewById(inflate, i);
		if (findChildViewById != null)
		{
			LinearLayout linearLayout = (LinearLayout) findChildViewById;
			i = R.id.tvCopyright;
			CTextView cTextView = (CTextView) ViewBindings.findChildViewById(findChildViewById, i);
			if (cTextView != null)
			{
				i = R.id.tvSelectSignIn;
				CTextView cTextView2 = (CTextView) ViewBindings.findChildViewById(findChildViewById, i);
				if (cTextView2 != null)
				{
					i = R.id.tvSelectSignUp;
					CTextView cTextView3 = (CTextView) ViewBindings.findChildViewById(findChildViewById, i);
					if (cTextView3 != null)
					{
						MultiLayoutBinding multiLayoutBinding = new MultiLayoutBinding((ViewGroup) linearLayout, (View) linearLayout, cTextView, (View) cTextView2, (View) cTextView3, 5);
						i = R.id.includeSignIn;
						View findChildViewById2 = ViewBindings.findChildViewById(inflate, i);
						if (findChildViewById2 != null)
						{
							i = R.id.btnSignIn;
							CButton cButton = (CButton) ViewBindings.findChildViewById(findChildViewById2, i);
							if (cButton != null)
							{
								i = R.id.edtEmailOrPhoneSignIn;
								CEditText cEditText = (CEditText) ViewBindings.findChildViewById(findChildViewById2, i);
								if (cEditText != null)
								{
									i = R.id.edtPasswordSignIn;
									CEditText cEditText2 = (CEditText) ViewBindings.findChildViewById(findChildViewById2, i);
									if (cEditText2 != null)
									{
										i = R.id.grSignIn;
										Group group = (Group) ViewBindings.findChildViewById(findChildViewById2, i);
										if (group != null)
										{
											i = R.id.groupRycAccount;
											CardView cardView = (CardView) ViewBindings.findChildViewById(findChildViewById2, i);
											if (cardView != null)
											{
												i = R.id.ivEyeSignIn;
												ImageView imageView = (ImageView) ViewBindings.findChildViewById(findChildViewById2, i);
												if (imageView != null)
												{
													i = R.id.ivLogoText;
													ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(findChildViewById2, i);
													if (imageView2 != null)
													{
														// The sign-in include root doubles as its own
														// CConstraintLayout, so the same view is passed
														// twice to IncludeSignInBinding.
														CConstraintLayout cConstraintLayout = (CConstraintLayout) findChildViewById2;
														i = R.id.rycAccount;
														RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(findChildViewById2, i);
														if (recyclerView != null)
														{
															i = R.id.tvForgotPassword;
															CTextView cTextView4 = (CTextView) ViewBindings.findChildViewById(findChildViewById2, i);
															if (cTextView4 != null)
															{
																IncludeSignInBinding includeSignInBinding = new IncludeSignInBinding(cConstraintLayout, cButton, cEditText, cEditText2, group, cardView, imageView, imageView2, cConstraintLayout, recyclerView, cTextView4);
																i = R.id.includeSignUp;
																View findChildViewById3 = ViewBindings.findChildViewById(inflate, i);
																if (findChildViewById3 != null)
																{
																	i = R.id.btnSignUp;
																	CButton cButton2 = (CButton) ViewBindings.findChildViewById(findChildViewById3, i);
																	if (cButton2 != null)
																	{
																		i = R.id.edtCountryCodeSignUp;
																		CEditText cEditText3 = (CEditText) ViewBindings.findChildViewById(findChildViewById3, i);
																		if (cEditText3 != null)
																		{
																			i = R.id.edtEmailSignUp;
																			CEditText cEditText4 = (CEditText) ViewBindings.findChildViewById(findChildViewById3, i);
																			if (cEditText4 != null)
																			{
																				i = R.id.edtPasswordSignUp;
																				CEditText cEditText5 = (CEditText) ViewBindings.findChildViewById(findChildViewById3, i);
																				if (cEditText5 != null)
																				{
																					i = R.id.edtPhoneNumberSignUp;
																					CEditText cEditText6 = (CEditText) ViewBindings.findChildViewById(findChildViewById3, i);
																					if (cEditText6 != null)
																					{
																						i = R.id.edtRePasswordSignUp;
																						CEditText cEditText7 = (CEditText) ViewBindings.findChildViewById(findChildViewById3, i);
																						if (cEditText7 != null)
																						{
																							i = R.id.grSignUp;
																							Group group2 = (Group) ViewBindings.findChildViewById(findChildViewById3, i);
																							if (group2 != null)
																							{
																								i = R.id.grSignUpByPhone;
																								Group group3 = (Group) ViewBindings.findChildViewById(findChildViewById3, i);
																								if (group3 != null)
																								{
																									i = R.id.groupRegisterByPhoneNumber;
																									Group group4 = (Group) ViewBindings.findChildViewById(findChildViewById3, i);
																									if (group4 != null)
																									{
																										i = R.id.ivChoose;
																										ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(findChildViewById3, i);
																										if (imageView3 != null)
																										{
																											i = R.id.ivEyeSignupPw;
																											ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(findChildViewById3, i);
																											if (imageView4 != null)
																											{
																												i = R.id.ivEyeSignupRepw;
																												ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(findChildViewById3, i);
																												if (imageView5 != null)
																												{
																													i = R.id.ivLogoTextSignUp;
																													// ivLogoTextSignUp, the phone-register icon and some
																													// text views are required to exist but are not
																													// stored.
																													if ((ImageView) ViewBindings.findChildViewById(findChildViewById3, i) != null)
																													{
																														i = R.id.iv_register_by_phone_number;
																														if ((ImageView) ViewBindings.findChildViewById(findChildViewById3, i) != null)
																														{
																															// The sign-up include is a ScrollView, passed both
																															// as the binding root and as a separate field.
																															ScrollView scrollView = (ScrollView) findChildViewById3;
																															i = R.id.tvExistAccount;
																															CTextView cTextView5 = (CTextView) ViewBindings.findChildViewById(findChildViewById3, i);
																															if (cTextView5 != null)
																															{
																																i = R.id.tvGuideInputPassword;
																																CTextView cTextView6 = (CTextView) ViewBindings.findChildViewById(findChildViewById3, i);
																																if (cTextView6 != null)
																																{
																																	i = R.id.tv_register_by_phone_number;
																																	if ((CTextView) ViewBindings.findChildViewById(findChildViewById3, i) != null)
																																	{
																																		i = R.id.tvTermsOfUse;
																																		CTextView cTextView8 = (CTextView) ViewBindings.findChildViewById(findChildViewById3, i);
																																		if (cTextView8 != null)
																																		{
																																			i = R.id.tv_title_sign_up_or;
																																			if ((CTextView) ViewBindings.findChildViewById(findChildViewById3, i) != null)
																																			{
																																				i = R.id.view_format_sign_up_or;
																																				View findChildViewById4 = ViewBindings.findChildViewById(findChildViewById3, i);
																																				if (findChildViewById4 != null)
																																				{
																																					IncludeSignUpBinding includeSignUpBinding = new IncludeSignUpBinding(scrollView, cButton2, cEditText3, cEditText4, cEditText5, cEditText6, cEditText7, group2, group3, group4, imageView3, imageView4, imageView5, scrollView, cTextView5, cTextView6, cTextView8, findChildViewById4);
																																					i = R.id.includeThankForSignUp;
																																					View findChildViewById5 = ViewBindings.findChildViewById(inflate, i);
																																					if (findChildViewById5 != null)
																																					{
																																						i = R.id.btnThankForSignIn;
																																						CButton cButton3 = (CButton) ViewBindings.findChildViewById(findChildViewById5, i);
																																						if (cButton3 != null)
																																						{
																																							i = R.id.ivLogo;
																																							if ((ImageView) ViewBindings.findChildViewById(findChildViewById5, i) != null)
																																							{
																																								ConstraintLayout constraintLayout = (ConstraintLayout) findChildViewById5;
																																								i = R.id.tvThankForDes1;
																																								if ((CTextView) ViewBindings.findChildViewById(findChildViewById5, i) != null)
																																								{
																																									i = R.id.tvThankForDes2;
																																									if ((CTextView) ViewBindings.findChildViewById(findChildViewById5, i) != null)
																																									{
																																										i = R.id.tvThankForTitle1;
																																										CTextView cTextView12 = (CTextView) ViewBindings.findChildViewById(findChildViewById5, i);
																																										if (cTextView12 != null)
																																										{
																																											i = R.id.tvThankForTitle2;
																																											if ((CTextView) ViewBindings.findChildViewById(findChildViewById5, i) != null)
																																											{
																																												i = R.id.tvThanksForJoining;
																																												if ((CTextView) ViewBindings.findChildViewById(findChildViewById5, i) != null)
																																												{
																																													// The thank-you panel gets a ThankForSignUpBinding as a
																																													// holder: other methods read its root as a
																																													// ConstraintLayout, contentView as the
																																													// btnThankForSignIn button and titleText as
																																													// tvThankForTitle1.
																																													ThankForSignUpBinding toolbarBinding = new ThankForSignUpBinding(constraintLayout, cButton3, constraintLayout, cTextView12, 5);
																																													i = R.id.toolBar;
																																													View findChildViewById6 = ViewBindings.findChildViewById(inflate, i);
																																													if (findChildViewById6 != null)
																																													{
																																														// The real toolbar is bound separately, and its
																																														// contentView is cast to the custom Toolbar
																																														// everywhere else.
																																														ToolbarBinding toolbar = ToolbarBinding.bind(findChildViewById6);
																																														// The fields other methods use come from here:
																																														// includeSelect, includeSignIn, includeSignUp,
																																														// includeThankForSignUp and toolBar.
																																														return new ActivityLoginBinding((LinearLayout) inflate, multiLayoutBinding, includeSignInBinding, includeSignUpBinding, toolbarBinding, toolbar);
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
									}
								}
							}
						}
					}
				}
			}
		}
		// i holds the id of the first view that could not be found
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
	}
	
	/**
	 * Left empty; saved accounts are read in initViews instead.
	 */
	@Override
	public final void loadData()
	{
	
	}
	
	@Override
	public final void initViews()
	{
		// The toolbar back arrow goes through onBackPressed, so it follows the same page-stepping
		// rules as the system back key.
		final Toolbar.Builder builder = new Toolbar.Builder(this);
		builder.setBackListener(new ThrottledClickListener()
		{
			@Override
			public final void onThrottledClick(View view)
			{
				LoginActivity.this.onBackPressed();
			}
		});
		((ActivityLoginBinding) getBinding()).toolBar.contentView.setBuilder(builder);
		// Resetting this lets one warning dialog appear again on a freshly built screen.
		this.dialogShown = false;
		// Clears pendingData on the application instance before any sign-in starts.
		HealthyApplication.Companion.getInstance().pendingData = null;
		String string = getString(R.string.STR_ABOUT_ACTIVITY_COPY_RIGHT);
		Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
		SpannableString spannableString = new SpannableString(string);
		// Enlarge the copyright sign
		int indexOf = string.indexOf(169, 0);
		if (indexOf != -1)
		{
			// Scales only the one matched character by 1.3. When the sign is absent, indexOf gives -1 and the
			// text is shown unscaled.
			spannableString.setSpan(new RelativeSizeSpan(1.3F), indexOf, indexOf + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		((CTextView) ((ActivityLoginBinding) getBinding()).includeSelect.titleView).setText(spannableString);
		// The phone number field gets TextInputFilter(7) followed by an 18-character cap; input
		// filters run in array order, so the length cap applies to what the first filter lets
		// through.
		TextInputFilter edtTextFilter = new TextInputFilter(7);
		((ActivityLoginBinding) getBinding()).includeSignUp.edtPhoneNumberSignUp.setFilters(new InputFilter[]
		{
				edtTextFilter,
				new InputFilter.LengthFilter(18)
		});
		((CTextView) ((ActivityLoginBinding) getBinding()).includeSelect.secondaryView).setOnClickListener(clickListener);
		((CTextView) ((ActivityLoginBinding) getBinding()).includeSelect.contentView).setOnClickListener(clickListener);
		((ActivityLoginBinding) getBinding()).includeSignUp.ivChoose.setClickable(true);
		((ActivityLoginBinding) getBinding()).includeSignUp.ivChoose.setOnClickListener(clickListener);
		((ActivityLoginBinding) getBinding()).includeSignUp.groupRegisterByPhoneNumber.setOnClickListener(clickListener);
		// Starts unchecked, so the sign-up button starts disabled and grey.
		setTermsAccepted(false);
		// Builds the terms sentence before the first switchPage; onResume builds it again.
		setupTermsOfUseText();
		((ActivityLoginBinding) getBinding()).includeSignIn.edtPasswordSignIn.setTransformationMethod(PasswordTransformationMethod.getInstance());
		((ActivityLoginBinding) getBinding()).includeSignUp.edtPasswordSignUp.setTransformationMethod(PasswordTransformationMethod.getInstance());
		((ActivityLoginBinding) getBinding()).includeSignUp.edtRePasswordSignUp.setTransformationMethod(PasswordTransformationMethod.getInstance());
		((ActivityLoginBinding) getBinding()).includeSignUp.btnSignUp.setOnClickListener(clickListener);
		((ActivityLoginBinding) getBinding()).includeSignIn.ivEyeSignIn.setOnClickListener(clickListener);
		((ActivityLoginBinding) getBinding()).includeSignIn.tvForgotPassword.setOnClickListener(clickListener);
		((ActivityLoginBinding) getBinding()).includeSignIn.btnSignIn.setOnClickListener(clickListener);
		((ActivityLoginBinding) getBinding()).includeSignUp.btnSignUp.setOnClickListener(clickListener);
		((CButton) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.contentView).setOnClickListener(clickListener);
		((ActivityLoginBinding) getBinding()).includeSignUp.ivEyeSignupPw.setOnClickListener(clickListener);
		((ActivityLoginBinding) getBinding()).includeSignUp.ivEyeSignupRepw.setOnClickListener(clickListener);
		((ActivityLoginBinding) getBinding()).includeSignIn.ivLogoText.setOnTouchListener(new ActivityTouchListener(this, 0));
		((ActivityLoginBinding) getBinding()).includeSignIn.ivEyeSignIn.setOnClickListener(new View.OnClickListener()
		{
			// Counts consecutive quick taps. A View holds only one OnClickListener, so this
			// listener replaces the shared clickListener set on ivEyeSignIn a few lines above, and
			// sign-in eye taps never reach onClick.
			public int tapCount;
			
			@Override
			public final void onClick(View v)
			{
				Intrinsics.checkNotNullParameter(v, "v");
				// uptimeMillis does not jump when the wall clock is changed, so the 300 ms gaps
				// are measured reliably.
				long lastTapTime = SystemClock.uptimeMillis();
				LoginActivity loginActivity = LoginActivity.this;
				// Ten quick taps in a row turn the secret mode on
				if (lastTapTime - loginActivity.lastEyeTapTime <= 300L)
				{
					// Worked example: taps at 1000, 1200 and 1450 ms give counts 1, 2 and 3,
					// because each gap is at most 300. A tap at 1800 (a 350 ms gap) goes to the
					// else branch, resets the count to 1 and turns secret mode off.
					int i = ++this.tapCount;
					int i2 = DEFAULT_VALUE;
					if (i >= 10)
					{
						// On the tenth quick tap the mode turns on and the count restarts at 0, so
						// it takes ten more quick taps to reach this line again; the mode stays on
						// until a slow tap.
						loginActivity.secretModeEnabled = true;
						this.tapCount = 0;
					}
				}
				else
				{
					this.tapCount = 1;
					loginActivity.secretModeEnabled = false;
				}
				// Stored after the comparison, so every tap is measured against the one just
				// before it.
				loginActivity.lastEyeTapTime = lastTapTime;
				// Visibility toggles on every tap, whether or not the tap counted as quick.
				LoginActivity.togglePasswordVisibility(((ActivityLoginBinding) loginActivity.getBinding()).includeSignIn.edtPasswordSignIn, ((ActivityLoginBinding) loginActivity.getBinding()).includeSignIn.ivEyeSignIn, loginActivity.revealSignInPassword);
				loginActivity.revealSignInPassword ^= true;
			}
		});
		// The thank-you title is set to GONE when its text is empty, so it takes no layout space,
		// and VISIBLE otherwise.
		if (StringUtils.isEmpty(((CTextView) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.titleText).getText().toString()))
		{
			((CTextView) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.titleText).setVisibility(View.GONE);
		}
		else{
			((CTextView) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.titleText).setVisibility(View.VISIBLE);
		}
		FreePPHelper freePPHelper = FreePPHelper.Instance.getInstance();
		// onResume logs out through FreePPHelper only when this state is 3, and 0 here clears any
		// earlier value.
		freePPHelper.state = 0;
		SharedPreferences sharedPreferences = SharedPrefs.prefs;
		ServerConfig serverConfig = ServerConfig.instance;
		serverConfig.getClass();
		// Records in shared prefs whether ServerConfig reports the dev environment, under
		// "DHO_SERVER_ENVIRONMENT".
		SharedPrefs.putBoolean("DHO_SERVER_ENVIRONMENT", ServerConfig.isDevEnvironment());
		LoginController loginController = new LoginController(this);
		this.loginController = loginController;
		// Only unhandled errors with code 977 show the account-changed warning here; every other
		// code, and any error the controller marked as handled, is ignored by this listener.
		loginController.listener = new LoginController.LoginListener()
		{
			@Override
			public final void onError(int i, String message, boolean handled)
			{
				if (!handled && i == 977)
				{
					LoginActivity loginActivity = LoginActivity.this;
					String string = loginActivity.getString(R.string.STR_YOUR_ACCOUNT_HAS_BEEN_CHANGED_RECENTLY_PLEASE_USE_YOUR_NEW_ACCOUNT_TO_SIGN_IN);
					Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
					// Goes through showWarningDialog, so nothing appears if a warning dialog is
					// already showing or dialogShown is set.
					loginActivity.showWarningDialog(string);
				}
			}
		};
		((ActivityLoginBinding) getBinding()).includeSignIn.root.setOnTouchListener(new ActivityTouchListener(this, 1));
		((ActivityLoginBinding) getBinding()).includeSignUp.root.setOnTouchListener(new ActivityTouchListener(this, 2));
		((ActivityLoginBinding) getBinding()).includeSignIn.root.setOnBackListener(new BackPressListener()
		{
			// The two form roots get ActivityTouchListener instances, and the sign-in root's back
			// listener closes the account suggestion card rather than leaving the page.
			@Override
			public final void onBack()
			{
				int i = DEFAULT_VALUE;
				LoginActivity.this.hideAccountSuggestion();
			}
		});
		ArrayList arrayList = this.savedAccounts;
		// All three lists are cleared first so that running initViews again does not duplicate
		// saved accounts.
		arrayList.clear();
		ArrayList arrayList2 = this.suggestedAccounts;
		arrayList2.clear();
		ArrayList arrayList3 = this.extraAccounts;
		arrayList3.clear();
		AccountRepository accountRepository = AccountRepository.INSTANCE;
		accountRepository.getClass();
		// Asks for the ma_account column only, newest update first and by descending ma_id on
		// ties; AccountRowReader turns each row into a list element.
		Collection queryAccounts = accountRepository.queryAccounts(null, "ma_update_time DESC, ma_id DESC", null, new String[]
		{
			"ma_account"
		}, new AccountRowReader(accountRepository, 2));
		// A null or empty result leaves savedAccounts empty, which the sign-in text watcher is
		// told about.
		if (queryAccounts != null && !queryAccounts.isEmpty())
		{
			arrayList.addAll(queryAccounts);
		}
		// Must run before switchPage, whose email sign-up case shows tvExistAccount with this
		// text.
		setupExistAccountText();
		// On first creation this opens page 100001, the chooser, because of the field's initial
		// value.
		switchPage(this.currentPage);
	}
	
	@Override
	public void onClick(View view)
	{
		// Lets the base activity handle the click first; the id tests below then run in order, and
		// the first match handles the click.
		Intrinsics.checkNotNullParameter(view, "view");
		super.onClick(view);
		int id = view.getId();
		CTextView cTextView = (CTextView) ((ActivityLoginBinding) getBinding()).includeSelect.secondaryView;
		if (id == cTextView.getId())
		{
			// Chooser sign-in option opens the sign-in page; switchPage also clears every input.
			switchPage(100101);
		}
		else{
			CTextView cTextView2 = (CTextView) ((ActivityLoginBinding) getBinding()).includeSelect.contentView;
			if (id == cTextView2.getId())
			{
				// Chooser sign-up option opens the email sign-up page.
				switchPage(100201);
			}
			else{
				CButton cButton = ((ActivityLoginBinding) getBinding()).includeSignIn.btnSignIn;
				if (id == cButton.getId())
				{
					// Set directly rather than through switchPage, so the typed account and
					// password are not cleared.
					this.currentPage = 100101;
					// Each new sign-in attempt starts with the captcha count reset on the
					// application.
					HealthyApplication.Companion.getInstance().resetLoginCaptchaCount();
					String textValue = DialogUtils.getTextValue(((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn);
					String inputPassword = String.valueOf(((ActivityLoginBinding) getBinding()).includeSignIn.edtPasswordSignIn.getText());
					// Both fields are required, and an empty one shows the insert-all-fields
					// toast. Only the password is read raw from the field, while the account comes
					// through DialogUtils.getTextValue.
					if (!Intrinsics.areEqual(textValue, "") && !inputPassword.equals(""))
					{
						String account;
						// Digits-only input is treated as a phone number and normalized, and an
						// empty result means the format is wrong; any other input must pass
						// isValidEmail. For example, "12ab" is neither and gets the wrong-format
						// toast.
						if (TextUtils2.isDigitsOnly(textValue))
						{
							account = TextUtils2.normalizePhone(textValue);
							if (StringUtils.isEmpty(account))
							{
								ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_TOAST_WRONG_EMAIL_OR_MOBILE_FORMAT));
								return;
							}
						}
						else if (!TextUtils2.isValidEmail(textValue))
						{
							ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_TOAST_WRONG_EMAIL_OR_MOBILE_FORMAT));
							return;
						}
						else{
							account = textValue;
						}
						// Controls are locked before the Play Services check, and LoginCallback
						// receives the checked account and the raw password; setLoadingState(1001)
						// in onResume or on the thank-you button unlocks them.
						setLoadingState(1002);
						PlayServicesHelper.checkPlayServices(this, new LoginCallback(this, account, inputPassword));
					}
					else{
						ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_TOAST_INSERT_ALL_FIELDS));
					}
				}
				else{
					CTextView cTextView3 = ((ActivityLoginBinding) getBinding()).includeSignIn.tvForgotPassword;
					if (id == cTextView3.getId())
					{
						// Request code 1 is matched in onResultReceived, where a RESULT_OK return
						// clears the inputs.
						startActivityWithRequest(new Intent(this, ForgotPasswordActivity.class), 1);
					}
					else{
						CButton cButton2 = ((ActivityLoginBinding) getBinding()).includeSignUp.btnSignUp;
						if (id == cButton2.getId())
						{
							String inputAccount;
							// The phone field is read only on page 100301; on every other page the
							// email field is used.
							if (this.currentPage == 100301)
							{
								inputAccount = DialogUtils.getTextValue(((ActivityLoginBinding) getBinding()).includeSignUp.edtPhoneNumberSignUp);
							}
							else
							{
								inputAccount = DialogUtils.getTextValue(((ActivityLoginBinding) getBinding()).includeSignUp.edtEmailSignUp);
							}
							String inputPassword = String.valueOf(((ActivityLoginBinding) getBinding()).includeSignUp.edtPasswordSignUp.getText());
							String inputRePassword = String.valueOf(((ActivityLoginBinding) getBinding()).includeSignUp.edtRePasswordSignUp.getText());
							// Account, password and repeat are all required before any format
							// check runs.
							if (FormatUtils.isAnyEmpty(inputAccount, inputPassword, inputRePassword))
							{
								ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_TOAST_INSERT_ALL_FIELDS));
								return;
							}
							// With phone registration enabled, the phone page normalizes the
							// number and the email page checks the email; with it disabled, every
							// page must hold a valid email, even when currentPage is 100301.
							if (LanguageUtils.isPhoneRegistrationEnabled())
							{
								if (this.currentPage == 100301)
								{
									inputAccount = TextUtils2.normalizePhone(inputAccount);
									if (StringUtils.isEmpty(inputAccount))
									{
										ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_TOAST_WRONG_MOBILE_FORMAT));
										return;
									}
								}
								else if (!TextUtils2.isValidEmail(inputAccount))
								{
									ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_TOAST_WRONG_EMAIL_FORMAT));
									return;
								}
							}
							else if (!TextUtils2.isValidEmail(inputAccount))
							{
								ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_TOAST_WRONG_EMAIL_FORMAT));
								return;
							}
							// Checks run in a fixed order, each stopping with its own toast: both
							// passwords at least 8 characters, then equal, then strong, then terms
							// accepted. For example, "abcd1234" and "abcd1235" pass the length
							// check but fail the equality check.
							if (inputPassword.length() >= 8 && inputRePassword.length() >= 8)
							{
								if (!inputRePassword.equals(inputPassword))
								{
									ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_ERROR_VALD_1008));
									return;
								}
								if (!TextUtils2.isStrongPassword(inputPassword))
								{
									ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_RULE_PASSWORD));
									return;
								}
								if (!this.termsAccepted)
								{
									ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_LOGIN_ACTIVITY_ACCEPT_TERMS_OF_USE));
									return;
								}
								// Sign-up takes the same locked path as sign-in, passing the
								// possibly normalized account and the raw password to a
								// LoginCallback.
								setLoadingState(1002);
								PlayServicesHelper.checkPlayServices(this, new LoginCallback(this, inputAccount, inputPassword));
							}
							else{
								ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_MSG_CODE_904));
							}
						}
						else{
							CButton cButton3 = (CButton) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.contentView;
							if (id == cButton3.getId())
							{
								// The thank-you button returns to sign-in and unlocks the controls
								// locked when the request started.
								switchPage(100101);
								setLoadingState(1001);
							}
							else if (id == ((ActivityLoginBinding) getBinding()).includeSignUp.ivChoose.getId())
							{
								// Toggles the checkbox, and with it the enabled state of the
								// sign-up button.
								setTermsAccepted(!this.termsAccepted);
							}
							else if (id == R.id.groupRegisterByPhoneNumber)
							{
								switchPage(100301);
							}
							else if (id == R.id.ivEyeSignupPw)
							{
								// Flips the sign-up password field between shown and masked.
								togglePasswordVisibility(((ActivityLoginBinding) getBinding()).includeSignUp.edtPasswordSignUp, ((ActivityLoginBinding) getBinding()).includeSignUp.ivEyeSignupPw, this.revealSignUpPassword);
								this.revealSignUpPassword ^= true;
							}
							else if (id == R.id.ivEyeSignupRepw)
							{
								// Same toggle for the repeat-password field, using its own flag.
								togglePasswordVisibility(((ActivityLoginBinding) getBinding()).includeSignUp.edtRePasswordSignUp, ((ActivityLoginBinding) getBinding()).includeSignUp.ivEyeSignupRepw, this.revealSignUpRePassword);
								this.revealSignUpRePassword ^= true;
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public final void onCreate(Bundle bundle)
	{
		// Clears deepLinkUri on the application, cancels every outstanding API request and marks
		// the first-shown flag before the screen is built.
		super.onCreate(bundle);
		HealthyApplication.Companion companion = HealthyApplication.Companion;
		companion.getInstance().deepLinkUri = null;
		ApiRequests.INSTANCE.getClass();
		ApiRequests.cancelAllRequests();
		companion.getInstance();
		HealthyApplication.setFirstMrsCaringShown(true);
	}
	
	@Override
	public final void onDestroy()
	{
		// showProgress(null) is wrapped in try so that an exception there cannot stop
		// super.onDestroy from running.
		LoginController loginController = this.loginController;
		if (loginController != null)
		{
			try
			{
				loginController.showProgress(null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
	
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState)
	{
		Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
		// Falls back to the chooser code when "selectedTab" is absent; switchPage then shows that
		// page with empty inputs.
		this.currentPage = savedInstanceState.getInt("selectedTab", 100001);
		switchPage(this.currentPage);
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		HealthyApplication.Companion companion = HealthyApplication.Companion;
		companion.getInstance();
		companion.getInstance();
		// Clears the temporary sign-up-success flag and the stored account and password on every
		// resume.
		SharedPrefs.putBoolean("pref.key.verifycode.signup.success.butnotlogin", false);
		SharedPrefs.putString("pref.key.account.signup.or.change.account.temp.security", null);
		SharedPrefs.putString("pref.key.password.signup.or.change.account.temp.security", null);
		// Unlocks the controls on every resume in case a request left them locked.
		setLoadingState(1001);
		// Checked only when online. A state of 3 is remembered in i, the state is reset to 0, and
		// then logout(null, true) runs; for example, state 3 gives i = 1 and a logout, while any
		// other state gives none. Offline, the state is left unchanged.
		if (NetworkCheck.isOnline(this))
		{
			FreePPHelper.Instance.getInstance();
			int i = 0;
			if (FreePPHelper.Instance.getInstance().state == 3)
			{
				i = 1;
			}
			FreePPHelper.Instance.getInstance().state = 0;
			if (i != 0)
			{
				FreePPHelper.Instance.getInstance();
				FreePPHelper.logout(null, true);
			}
		}
		// Extra value 2 shows the expired-token warning, 4 shows the account-changed warning and 5
		// shows a titled force-logout dialog; -1 (no extra) or any other value shows nothing.
		int intExtra = getIntent().getIntExtra("bundle.extra.force_logout", -1);
		if (intExtra != 2)
		{
			if (intExtra != 4)
			{
				if (intExtra == 5)
				{
					String string = getString(R.string.STR_LOGIN_ACTIVITY_FORCE_LOGOUT_TITLE);
					Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
					String string2 = getString(R.string.STR_LOGIN_ACTIVITY_FORCE_LOGOUT_CONTENT);
					Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
					// Uses the same guard as showWarningDialog, but this dialog has a title and
					// is not cancelable, so the user cannot cancel it to dismiss it.
					if (!this.dialogShown)
					{
						Dialog dialog = this.confirmDialog;
						if (dialog == null || !dialog.isShowing())
						{
							this.dialogShown = true;
							ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this, ConfirmDialog.Type.WARNING);
							builder.title = string;
							builder.showTitle = true;
							builder.message = string2;
							builder.iconResId = R.drawable.ic_dialog_warning;
							builder.showIcon = true;
							builder.cancelable = false;
							this.confirmDialog = new ConfirmDialog(builder);
							this.confirmDialog.show();
						}
					}
				}
			}
			else{
				String string3 = getString(R.string.STR_YOUR_ACCOUNT_HAS_BEEN_CHANGED_RECENTLY_PLEASE_USE_YOUR_NEW_ACCOUNT_TO_SIGN_IN);
				Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
				showWarningDialog(string3);
			}
		}
		else{
			String string4 = getString(R.string.STR_LOGIN_EXPIRED_TOKEN_MSG);
			Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
			showWarningDialog(string4);
		}
		// The extra is removed so that the next resume of this intent does not show the dialog
		// again.
		getIntent().removeExtra("bundle.extra.force_logout");
		// Both texts are rebuilt on every resume, so they follow current resources and the
		// LanguageUtils spacing rule.
		setupTermsOfUseText();
		setupExistAccountText();
		// If phone registration has been turned off while the phone page is open, the screen falls
		// back to email sign-up.
		if (this.currentPage == 100301 && !LanguageUtils.isPhoneRegistrationEnabled())
		{
			switchPage(100201);
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		Intrinsics.checkNotNullParameter(outState, "outState");
		super.onSaveInstanceState(outState);
		// Restored by onRestoreInstanceState using the same key.
		outState.putInt("selectedTab", this.currentPage);
	}
	
	/**
	 * Hides the keyboard, and the suggestion card on the sign-in page, before emptying every text
	 * field on both forms.
	 */
	public final void clearInputs()
	{
		dismissInput();
		((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.setText("");
		((ActivityLoginBinding) getBinding()).includeSignIn.edtPasswordSignIn.setText("");
		((ActivityLoginBinding) getBinding()).includeSignUp.edtEmailSignUp.setText("");
		((ActivityLoginBinding) getBinding()).includeSignUp.edtPhoneNumberSignUp.setText("");
		((ActivityLoginBinding) getBinding()).includeSignUp.edtPasswordSignUp.setText("");
		((ActivityLoginBinding) getBinding()).includeSignUp.edtRePasswordSignUp.setText("");
	}
	
	public final void dismissInput()
	{
		SystemUtils.hideKeyboard(this);
		// The suggestion card belongs to the sign-in page, so it is hidden only when currentPage
		// is 100101.
		if (this.currentPage == 100101)
		{
			hideAccountSuggestion();
		}
	}
	
	/**
	 * Marks the card hidden, hides the cursor, moves the caret to the start, restores the normal
	 * field background and sets the account card to GONE.
	 */
	public final void hideAccountSuggestion()
	{
		this.suggestionHidden = true;
		((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.setCursorVisible(false);
		((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.setSelection(0);
		((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.setBackgroundResource(R.drawable.edt_normal);
		((ActivityLoginBinding) getBinding()).includeSignIn.groupRycAccount.setVisibility(View.GONE);
	}
	
	public final void setupTermsOfUseText()
	{
		// The array must have at least five entries: lead text, first link text, joining word,
		// second link text and trailing text.
		String[] linkTypes = getResources().getStringArray(R.array.STR_I_READ_ACCEPT_TERMS_OF_USE_AND_PRIVACY_DATA_PROTECTION);
		
		Intrinsics.checkNotNullExpressionValue(linkTypes, "getStringArray(...)");
		SpannableStringBuilder termsBuilder = new SpannableStringBuilder(linkTypes[0]);
		String termsText = linkTypes[1];
		termsBuilder.append(" ").append(termsText);
		termsBuilder.append(" ").append(linkTypes[2]);
		String privacyText = linkTypes[3];
		termsBuilder.append(" ").append(privacyText);
		// The space before the last piece is dropped for languages that do not separate words with
		// spaces.
		String end = !LanguageUtils.isSpacedLanguage() ? "" : " ";
		termsBuilder.append(end).append(linkTypes[4]);
		LegalLinkSpan termsLink = new LegalLinkSpan(this, 0);
		termsBuilder.setSpan(termsLink, linkTypes[0].length(), linkTypes[0].length() + termsText.length() + 1, 0);
		LegalLinkSpan privacyLink = new LegalLinkSpan(this, 1);
		// The second span starts at the space before entry 3 and ends where entry 4 begins. In the
		// same example it is [18, 27), which is " Privacy " including the separator; without the
		// separator it would end at 26.
		termsBuilder.setSpan(privacyLink, linkTypes[0].length() + termsText.length() + 2 + linkTypes[2].length(), termsBuilder.length() - linkTypes[4].length(), 0);
		((ActivityLoginBinding) getBinding()).includeSignUp.tvTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
		((ActivityLoginBinding) getBinding()).includeSignUp.tvTermsOfUse.setText(termsBuilder, TextView.BufferType.SPANNABLE);
		((ActivityLoginBinding) getBinding()).includeSignUp.tvTermsOfUse.setHighlightColor(0);
	}
	
	public final void switchPage(int i)
	{
		// Runs while currentPage still holds the old page, so leaving sign-in hides its suggestion
		// card.
		dismissInput();
		// The page is recorded before clearInputs, whose own dismissInput call then sees the new
		// page.
		this.currentPage = i;
		((ActivityLoginBinding) getBinding()).includeSignUp.edtPasswordSignUp.setOnFocusChangeListener(null);
		((ActivityLoginBinding) getBinding()).includeSignUp.tvGuideInputPassword.setVisibility(View.GONE);
		// Every page change starts with empty fields, with the password focus listener removed and
		// the password guide hidden from the previous page.
		clearInputs();
		switch (i)
		{
			// Chooser page: only the select panel is visible, and the toolbar is hidden.
			case 100001:
				((LinearLayout) ((ActivityLoginBinding) getBinding()).includeSelect.extraView).setVisibility(View.VISIBLE);
				((ActivityLoginBinding) getBinding()).includeSignIn.root.setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).includeSignUp.root.setVisibility(View.GONE);
				((ConstraintLayout) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.root).setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).toolBar.contentView.setVisibility(View.GONE);
				break;
			// Sign-in page: the sign-in form is shown, and every sign-up group and the thank-you
			// panel are hidden.
			case 100101:
				((ActivityLoginBinding) getBinding()).toolBar.contentView.setVisibility(View.VISIBLE);
				
				((LinearLayout) ((ActivityLoginBinding) getBinding()).includeSelect.extraView).setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignIn.root.setVisibility(View.VISIBLE);
				
				((ActivityLoginBinding) getBinding()).includeSignUp.root.setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignIn.grSignIn.setVisibility(View.VISIBLE);
				
				((ActivityLoginBinding) getBinding()).includeSignUp.grSignUp.setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).includeSignUp.grSignUpByPhone.setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).includeSignUp.tvExistAccount.setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).includeSignUp.edtEmailSignUp.setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).includeSignUp.groupRegisterByPhoneNumber.setVisibility(View.GONE);
				((ConstraintLayout) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.root).setVisibility(View.GONE);
				// The hint mentions a mobile number only when phone registration is enabled.
				if (LanguageUtils.isPhoneRegistrationEnabled())
				{
					((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.setHint(getString(R.string.STR_ENTER_YOUR_EMAIL_OR_MOBILE_NUMBER));
				}
				else
				{
					((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.setHint(getString(R.string.STR_LOGIN_ACTIVITY_HINT_EMAIL));
				}
				((ActivityLoginBinding) getBinding()).includeSignIn.edtPasswordSignIn.setOnClickListener(new DispatchingClickListener(this, 9));
				((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.clearFocus();
				((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.setOnTouchListener(new ActivityTouchListener(this, 3));
				// A new adapter and a new text watcher are created each time this page is entered;
				// the previous watcher is removed before the new one is added.
				this.suggestAccountAdapter = new SuggestAccountAdapter(this.suggestedAccounts);
				this.suggestAccountAdapter.itemClickListener = new DispatchingCallback(this, 24);
				((ActivityLoginBinding) getBinding()).includeSignIn.rycAccount.setLayoutManager(new LinearLayoutManager(this));
				((ActivityLoginBinding) getBinding()).includeSignIn.rycAccount.setHasFixedSize(true);
				
				((ActivityLoginBinding) getBinding()).includeSignIn.rycAccount.setAdapter(this.suggestAccountAdapter);
				// Tells the watcher whether any saved accounts exist to suggest.
				boolean isEmpty = this.savedAccounts.isEmpty();
				AccountSearchWatcher textWatcher = new AccountSearchWatcher(isEmpty, this);
				((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.removeTextChangedListener(this.accountSearchWatcher);
				this.accountSearchWatcher = textWatcher;
				((ActivityLoginBinding) getBinding()).includeSignIn.edtEmailOrPhoneSignIn.addTextChangedListener(textWatcher);
				((ActivityLoginBinding) getBinding()).toolBar.contentView.setTittleLeft(getString(R.string.STR_LOGIN_ACTIVITY_SIGN_IN));
				break;
			// Email sign-up page: the email field is shown and focused, and the button reads
			// create-account.
			case 100201:
				((ActivityLoginBinding) getBinding()).toolBar.contentView.setVisibility(View.VISIBLE);
				
				((LinearLayout) ((ActivityLoginBinding) getBinding()).includeSelect.extraView).setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignIn.root.setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignUp.root.setVisibility(View.VISIBLE);
				
				((ConstraintLayout) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.root).setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignIn.grSignIn.setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignUp.grSignUp.setVisibility(View.VISIBLE);
				((ActivityLoginBinding) getBinding()).includeSignUp.edtEmailSignUp.setVisibility(View.VISIBLE);
				((ActivityLoginBinding) getBinding()).includeSignUp.grSignUpByPhone.setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).includeSignUp.tvExistAccount.setVisibility(View.VISIBLE);
				((ActivityLoginBinding) getBinding()).includeSignUp.edtEmailSignUp.requestFocus();
				((ActivityLoginBinding) getBinding()).includeSignUp.btnSignUp.setText(R.string.STR_BTN_CREATE_ACCOUNT);
				// The register-by-phone entry is offered only when phone registration is enabled.
				if (LanguageUtils.isPhoneRegistrationEnabled())
				{
					((ActivityLoginBinding) getBinding()).includeSignUp.groupRegisterByPhoneNumber.setVisibility(View.VISIBLE);
				}
				else
				{
					((ActivityLoginBinding) getBinding()).includeSignUp.groupRegisterByPhoneNumber.setVisibility(View.GONE);
				}
				((ActivityLoginBinding) getBinding()).toolBar.contentView.setTittleLeft(getString(R.string.STR_SIGN_UP_BY_EMAIL));
				// Each entry into a sign-up page resets the terms checkbox, which also disables
				// the sign-up button.
				setTermsAccepted(false);
				ViewLayoutHelper layoutHelper = ViewLayoutHelper.INSTANCE;
				CTextView cTextView2 = ((ActivityLoginBinding) getBinding()).includeSignUp.tvGuideInputPassword;
				layoutHelper.getClass();
				// The guide text's bounds, margins included, go to the password focus listener;
				// variant 0 is used here and 1 on the phone page.
				Rect rect = ViewLayoutHelper.getViewRectWithMargins(cTextView2);
				((ActivityLoginBinding) getBinding()).includeSignUp.edtPasswordSignUp.setOnFocusChangeListener(new FocusColorListener(this, rect, 0));
				break;
			// Phone sign-up page: the email field is hidden, and the country code field is filled
			// from a string resource, greyed out and disabled, so only the number can be typed.
			case 100301:
				((ActivityLoginBinding) getBinding()).toolBar.contentView.setVisibility(View.VISIBLE);
				
				((LinearLayout) ((ActivityLoginBinding) getBinding()).includeSelect.extraView).setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignIn.root.setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignUp.root.setVisibility(View.VISIBLE);
				
				((ConstraintLayout) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.root).setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignIn.grSignIn.setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignUp.grSignUp.setVisibility(View.VISIBLE);
				((ActivityLoginBinding) getBinding()).includeSignUp.groupRegisterByPhoneNumber.setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).includeSignUp.edtEmailSignUp.setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).includeSignUp.grSignUpByPhone.setVisibility(View.VISIBLE);
				((ActivityLoginBinding) getBinding()).includeSignUp.tvExistAccount.setVisibility(View.GONE);
				((ActivityLoginBinding) getBinding()).includeSignUp.edtCountryCodeSignUp.setBackgroundResource(R.drawable.edt_normal);
				((ActivityLoginBinding) getBinding()).includeSignUp.edtCountryCodeSignUp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_c));
				((ActivityLoginBinding) getBinding()).includeSignUp.edtCountryCodeSignUp.setText(getString(R.string.STR_HINT_COUNTRY_CODE_886));
				((ActivityLoginBinding) getBinding()).includeSignUp.edtCountryCodeSignUp.setEnabled(false);
				((ActivityLoginBinding) getBinding()).includeSignUp.edtPhoneNumberSignUp.requestFocus();
				((ActivityLoginBinding) getBinding()).includeSignUp.btnSignUp.setText(R.string.STR_REGISTER_BY_PHONE_NUMBER);
				((ActivityLoginBinding) getBinding()).toolBar.contentView.setTittleLeft(getString(R.string.STR_SIGN_UP_BY_MOBILE_NUMBER));
				setTermsAccepted(false);
				ViewLayoutHelper layoutHelper2 = ViewLayoutHelper.INSTANCE;
				CTextView cTextView3 = ((ActivityLoginBinding) getBinding()).includeSignUp.tvGuideInputPassword;
				layoutHelper2.getClass();
				Rect rect2 = ViewLayoutHelper.getViewRectWithMargins(cTextView3);
				((ActivityLoginBinding) getBinding()).includeSignUp.edtPasswordSignUp.setOnFocusChangeListener(new FocusColorListener(this, rect2, 1));
				break;
			// Thank-you page: only the thank-you panel is shown, with no toolbar.
			case 100401:
				((ActivityLoginBinding) getBinding()).toolBar.contentView.setVisibility(View.GONE);
				
				((LinearLayout) ((ActivityLoginBinding) getBinding()).includeSelect.extraView).setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignIn.root.setVisibility(View.GONE);
				
				((ActivityLoginBinding) getBinding()).includeSignUp.root.setVisibility(View.GONE);
				
				((ConstraintLayout) ((ActivityLoginBinding) getBinding()).includeThankForSignUp.root).setVisibility(View.VISIBLE);
				setTermsAccepted(false);
				break;
		}
	}
	
	public final void setupExistAccountText()
	{
		// The clickable span starts at the length of the prefix, so it also covers the joining
		// space. For example, a 16-character prefix followed by " Sign in" gives the span [16,
		// 24).
		StringBuilder sb = new StringBuilder();
		sb.append(getString(R.string.STR_YOU_ALREADY_HAVE_ACCOUNT));
		int length = sb.length();
		String string = getString(R.string.STR_LOGIN_ACTIVITY_SIGN_IN);
		sb.append(" ").append(string);
		int linkEnd = sb.length();
		SpannableString spannableString = new SpannableString(sb.toString());
		spannableString.setSpan(new ClickableSpan()
		{
			@Override
			public final void onClick(View textView)
			{
				Intrinsics.checkNotNullParameter(textView, "textView");
				// Tapping the sign-in words opens the sign-in page, with inputs cleared.
				LoginActivity.this.switchPage(100101);
			}
			
			@Override
			public final void updateDrawState(TextPaint ds)
			{
				Intrinsics.checkNotNullParameter(ds, "ds");
				// Draws the link in purple with no underline instead of the default link style.
				ds.setColor(ContextCompat.getColor(LoginActivity.this.getApplicationContext(), R.color.purple));
				ds.setUnderlineText(false);
			}
		}, length, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((ActivityLoginBinding) getBinding()).includeSignUp.tvExistAccount.setText(spannableString);
		((ActivityLoginBinding) getBinding()).includeSignUp.tvExistAccount.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public final void showWarningDialog(String message)
	{
		// Returns without building anything while dialogShown is true or the previous dialog is
		// still showing; this dialog has no title and stays cancelable.
		if (!this.dialogShown)
		{
			Dialog dialog = this.confirmDialog;
			if (dialog == null || !dialog.isShowing())
			{
				this.dialogShown = true;
				ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this, ConfirmDialog.Type.WARNING_NO_TITLE);
				builder.message = message;
				builder.iconResId = R.drawable.ic_dialog_warning;
				builder.showIcon = true;
				this.confirmDialog = new ConfirmDialog(builder);
				this.confirmDialog.show();
			}
		}
	}
	
	public final void setTermsAccepted(boolean accepted)
	{
		// The flag, the checkbox image and the sign-up button's background and enabled state are
		// always updated together here.
		this.termsAccepted = accepted;
		if (accepted)
		{
			((ActivityLoginBinding) getBinding()).includeSignUp.ivChoose.setImageResource(R.drawable.ic_check_round_on);
			((ActivityLoginBinding) getBinding()).includeSignUp.btnSignUp.setBackgroundResource(R.drawable.rounded_button_purple);
			((ActivityLoginBinding) getBinding()).includeSignUp.btnSignUp.setEnabled(true);
		}
		else{
			((ActivityLoginBinding) getBinding()).includeSignUp.ivChoose.setImageResource(R.drawable.ic_check_round_off);
			((ActivityLoginBinding) getBinding()).includeSignUp.btnSignUp.setBackgroundResource(R.drawable.rounded_button_gray_999);
			((ActivityLoginBinding) getBinding()).includeSignUp.btnSignUp.setEnabled(false);
		}
	}
	
	// 1002 locks the inputs while a request runs, any other value unlocks them
	public final void setLoadingState(int i)
	{
		// Only the forgot-password link, the sign-in eye icon, the terms checkbox and the terms
		// text are locked or unlocked; the sign-in and sign-up buttons are not changed here.
		if (i == 1002)
		{
			((ActivityLoginBinding) getBinding()).includeSignIn.tvForgotPassword.setEnabled(false);
			((ActivityLoginBinding) getBinding()).includeSignIn.ivEyeSignIn.setEnabled(false);
			((ActivityLoginBinding) getBinding()).includeSignUp.ivChoose.setEnabled(false);
			((ActivityLoginBinding) getBinding()).includeSignUp.tvTermsOfUse.setEnabled(false);
		}
		else{
			((ActivityLoginBinding) getBinding()).includeSignIn.tvForgotPassword.setEnabled(true);
			((ActivityLoginBinding) getBinding()).includeSignIn.ivEyeSignIn.setEnabled(true);
			((ActivityLoginBinding) getBinding()).includeSignUp.ivChoose.setEnabled(true);
			((ActivityLoginBinding) getBinding()).includeSignUp.tvTermsOfUse.setEnabled(true);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back steps through the pages: sign-in and email sign-up go to the chooser, phone sign-up
		// goes to email sign-up, thank-you goes to sign-in, and the chooser or any other code uses
		// the default handling.
		int i = this.currentPage;
		if (i == 100101 || i == 100201)
		{
			// If the sign-in suggestion card is visible (0 is VISIBLE), back only closes it and
			// the keyboard, and the page stays.
			if (((ActivityLoginBinding) getBinding()).includeSignIn.groupRycAccount.getVisibility() == View.VISIBLE)
			{
				dismissInput();
				return;
			}
			switchPage(100001);
		}
		else if (i == 100301)
		{
			switchPage(100201);
		}
		else if (i == 100401)
		{
			switchPage(100101);
		}
		else{
			super.onBackPressed();
		}
	}
	
	@Override
	public final void onResultReceived(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK (-1) returns are handled: request 1 clears the inputs, request 2 clears
		// them and opens sign-in, and any other code is ignored.
		if (resultCode == RESULT_OK)
		{
			if (requestCode != 1)
			{
				if (requestCode == 2)
				{
					clearInputs();
					switchPage(100101);
				}
			}
			else{
				clearInputs();
			}
		}
	}
}
