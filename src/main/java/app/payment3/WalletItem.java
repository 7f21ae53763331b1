/*
 * Holds one wallet key with its profile and account, and converts it to and from JSON. setJson
 * reads the three fields after the base record has read its own, and newJsonObject adds them to
 * the base record's object. Profile and account are written as enum constant names and the key as
 * standard Base64.
 */
package app.payment3;

import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One key of a wallet message (the CVM activation's items): its profile, its account and the key
 * bytes, written as JSON with the key in Base64.
 */
public class WalletItem extends BaseRecord2 {
    private static final String PROFILE = "profile";
    private static final String ACCOUNT = "account";
    private static final String KEY = "key";

    private ProfileInfo profile;
    private AccountInfo account;
    private byte[] key;

    public WalletItem() {
    }

    public WalletItem(ProfileInfo profile, AccountInfo account, byte[] key) {
        this.profile = profile;
        this.account = account;
        this.key = key;
    }

    public ProfileInfo getProfile() {
        return profile;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public byte[] getKey() {
        return key;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        super.setJson(json);
        // getString throws JSONException when a field is absent, and valueOf throws
        // IllegalArgumentException for a name that matches no constant.
        profile = ProfileInfo.valueOf(json.getString(PROFILE));
        account = AccountInfo.valueOf(json.getString(ACCOUNT));
        key = Base64.getDecoder().decode(json.getString(KEY));
        return this;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // Profile, account and key must all be set here; an item built with the no-argument
        // constructor and never filled by setJson fails with a NullPointerException.
        return super.newJsonObject()
                .put(PROFILE, profile.name())
                .put(ACCOUNT, account.name())
                .put(KEY, Base64.getEncoder().encodeToString(key));
    }
}
