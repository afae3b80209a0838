/*
 * Handles a click on a suggested-account row of the login screen. It finds the clicked record by
 * adapter position, hides the keyboard and writes a display form of the record's decoded account
 * into the login-name field. It then posts a LoginRunnable 300 ms later and moves focus to the
 * password field. Nothing happens when the row has no position or the adapter has no helper.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.gardatix.dho.mbr.activity.LoginActivity;

public final class AccountItemClickListener extends ClickListener {
    @Override
    public final void onThrottledClick(View view) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();
		// A negative position means the holder is no longer bound to an adapter row, so the click
		// is dropped.
		if (adapterPosition >= 0) {
			SuggestAccountAdapter accountAdapter = adapter;
			DispatchingCallback helper = accountAdapter.itemClickListener;
			if (helper != null) {
				AccountRecord item = accountAdapter.items.get(adapterPosition);
				LoginActivity activity = (LoginActivity) helper.target;
				int i = LoginActivity.DEFAULT_VALUE;
				activity.dismissInput();
				CharSequence accountText;
				TextView tvLoginName;

				tvLoginName = ((ActivityLoginBinding) activity.getBinding()).loginLayout.loginNameText;
				if (!StringUtils.isBlank(item.getDecodedAccount())) {
					// Splits on "~" and shows the trimmed second part when there are at least two
					// parts; e.g. "x~ bob " shows "bob", and an account without "~" is shown
					// whole.
					String[] parts = (String[]) StringUtils.split(item.getDecodedAccount(), new String[]{"~"}).toArray(new String[0]);
					if (parts.length > 1) {
						// Trims leading and trailing characters up to ' ' from the part after "~".
						String secondPart = parts[1];
						int end = secondPart.length() - 1;
						int start = 0;
						int startDone = 0;
						while (start <= end) {
							boolean isWhitespace = secondPart.charAt(startDone == 0 ? start : end) <= ' ';
							if (startDone == 0) {
								if (isWhitespace) {
									start++;
								} else {
									startDone = 1;
								}
							} else if (!isWhitespace) {
								break;
							} else {
								end--;
							}
						}
						accountText = secondPart.subSequence(start, end + 1).toString();
					} else {
						accountText = parts[0];
					}
				} else {
					accountText = item.getDecodedAccount();
				}
				tvLoginName.setText(accountText);
				((ActivityLoginBinding) activity.getBinding()).loginLayout.loginNameText.postDelayed(new LoginRunnable(activity, 0), 300L);
				((ActivityLoginBinding) activity.getBinding()).loginLayout.inputView.requestFocus();
			}
		}
	}
	
	public AccountItemClickListener(SuggestAccountAdapter.AccountViewHolder _holder, SuggestAccountAdapter _adapter) {
        super();
        this.holder = _holder;
        this.adapter = _adapter;
	}

	public final SuggestAccountAdapter.AccountViewHolder holder;
	public final SuggestAccountAdapter adapter;
}
