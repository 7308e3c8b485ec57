package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.base.data.UserAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The stored accounts: two slots (the assistant login and the last login) and the history of
 * accounts logged in on this device, newest first. Each account is kept as the JSON that
 * UserAccount.fromJson reads.
 */
final class AccountStore {
    static final String SLOT_ASSISTANT = "assistant_account";
    static final String SLOT_LAST = "last_account";
    private static final String HISTORY = "account_history";

    private final SharedPreferences prefs;

    AccountStore(Context context) {
        prefs = context.getSharedPreferences("welvaren_accounts", Context.MODE_PRIVATE);
    }

    /**
     * A missing slot and a slot whose JSON no longer parses both read as null, so callers cannot
     * tell them apart.
     */
    UserAccount getAccount(String slot) {
        try {
            String json = prefs.getString(slot, null);
            return json == null ? null : UserAccount.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** A null account empties the slot. */
    void setAccount(UserAccount account, String slot) {
        // A null value removes the key from the file. commit writes before returning, so a read
        // right after sees the change.
        prefs.edit().putString(slot, account == null ? null : toJson(account).toString()).commit();
    }

    void addToHistory(UserAccount account) {
        // Dropping any entry with the same suid first keeps one entry per account and moves a
        // repeated login to the front.
        ArrayList<UserAccount> accounts = without(account.suid, false);
        accounts.add(0, account);
        save(accounts);
    }

    /** Removes the account with the same suid from the history. */
    void removeAccount(UserAccount account) {
        save(without(account.suid, false));
    }

    /** Removes the accounts of that name, in any case, from the history. */
    void deleteAccount(String userName) {
        save(without(userName, true));
    }

    ArrayList<UserAccount> getAccounts() {
        ArrayList<UserAccount> accounts = new ArrayList<UserAccount>();
        try {
            // With no history saved yet, the default "[]" gives an empty list.
            JSONArray array = new JSONArray(prefs.getString(HISTORY, "[]"));
            for (int index = 0; index < array.length(); index++) {
                // An entry that is not a JSON object ends the read. The accounts read before it
                // are still returned.
                accounts.add(UserAccount.fromJson(array.getJSONObject(index)));
            }
        } catch (JSONException e) {
            // A damaged history reads as empty.
        }
        return accounts;
    }

    private ArrayList<UserAccount> without(String value, boolean byName) {
        ArrayList<UserAccount> accounts = getAccounts();
        for (Iterator<UserAccount> it = accounts.iterator(); it.hasNext(); ) {
            UserAccount account = it.next();
            // Matching ignores case for suids as well as names. A null value removes nothing.
            if (value != null && value.equalsIgnoreCase(byName ? account.username : account.suid)) {
                it.remove();
            }
        }
        return accounts;
    }

    private void save(ArrayList<UserAccount> accounts) {
        JSONArray array = new JSONArray();
        for (UserAccount account : accounts) {
            array.put(toJson(account));
        }
        // Every change rewrites the whole history.
        prefs.edit().putString(HISTORY, array.toString()).commit();
    }

    private static JSONObject toJson(UserAccount account) {
        JSONObject json = new JSONObject();
        try {
            // These keys are the ones fromJson reads, so renaming one loses that field in accounts
            // already stored. A null field is left out of the JSON.
            json.put("suid", account.suid).put("username", account.username).put("uid", account.uid)
                    .put("oauth_token", account.oauthToken).put("autoStr", account.autoToken)
                    .put("timestamp", account.timestamp).put("signStr", account.signStr)
                    .put("suidSignStr", account.suidSignStr)
                    .put("targetServerId", account.targetServerId)
                    .put("state", account.stateFlag).put("guest", account.guest);
        } catch (JSONException e) {
            // put only throws for a null key.
        }
        return json;
    }
}
