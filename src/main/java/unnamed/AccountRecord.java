/*
 * Serializable saved-login record. The decoded account is derived lazily from the stored account
 * and cached. It defines equality (the stored accounts are compared when neither has a decoded
 * value) and, with "~" turned into a space, the display form.
 */
package unnamed;

import java.io.Serializable;

public final class AccountRecord implements Serializable {

    public AccountRecord() {
        this.account = "";
        this.password = "";
        this.name = "";
        this.avatar = "";
        this.decodedAccount = "";
        this.remark = "";
    }

    /**
     * Leaves every String field null, unlike the no-argument constructor, which sets them to empty
     * strings.
     */
    public AccountRecord(int i) {
    }

    public int rowId;
    public String account;
    public String password;
    public String name;
    public String avatar;
    public int sex;
    public int regType;
    public long timestamp;
    public String decodedAccount;
    public String remark;

    /**
     * For example, "a~b" is displayed as "a b".
     */
    public final String getDisplayAccount() {
        return StringUtils.replace(getDecodedAccount(), "~", " ");
    }

    public final String getDecodedAccount() {
        // Decodes only when no cached value exists and there is an account to decode; a blank
        // result is decoded again on the next call.
        if (StringUtils.isBlank(decodedAccount) && !StringUtils.isBlank(account)) {
            try {
                char[] chars = AesCrypto.HEX_CHARS;
                decodedAccount = AesCrypto.decrypt(account);
            } catch (Exception e) {
                // A failed decode leaves the cached value unchanged.
            }
        }
        return decodedAccount;
    }

	@Override
	public final String toString() {
		return "AccountRec{rowId=" + rowId + ", account='" + account + "', password='" + password + "', name='" + name + "', avatar='" + avatar + "', sex=" + sex + ", regType=" + regType + "}";
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof AccountRecord)) {
			return false;
		}
		AccountRecord accountRec = (AccountRecord) other;
		String decodedAccount = getDecodedAccount();
		String otherDecoded = accountRec.getDecodedAccount();
		if (StringUtils.isBlank(decodedAccount) && StringUtils.isBlank(otherDecoded)) {
			return Intrinsics.areEqual(account, accountRec.account);
		}
		return Intrinsics.areEqual(decodedAccount, otherDecoded);
	}

}
