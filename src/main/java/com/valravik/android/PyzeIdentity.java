package com.valravik.android;

import android.content.SharedPreferences;

public class PyzeIdentity {

    /**
     * Sets the user ID for this app. The ID is entirely determined by the app developer
     * and can be anything from the user name in the app to something totally unrelated
     * to the user name.
     */
    public static void setAppSpecificUserId(String id) {
    	writeIdentityToPreference("appSpecificUserId", id);
    }

    /**
     * Sets the users Facebook ID, if available.
     */
    public static void setFBId(String fbPlayerId) {
        writeIdentityToPreference("fbId", fbPlayerId);
    }
    
    /**
     * Sets the users Twitter ID (ex:@twitterHandle).
     */
    public static void setTwitterId(String twitterPlayerId) {
        writeIdentityToPreference("twitterId", twitterPlayerId);
    }

    /**
     *
     * Sets the users email address, if available.
     */
    public static void setEmailId(String emailId) {
        // Values are stored under "email_d"; renaming the key would orphan values already saved.
        writeIdentityToPreference("email_d", emailId);
    }
    
    /**
     * 
     * Sets the users phone number, if available.
     */
    public static void setPhoneNumber(String phoneNumber) {
    	writeIdentityToPreference("phoneNumber", phoneNumber);
    }
    
    /**
     *
     * Sets the users name, if available.
     */
    public static void setName(String userName) {
        writeIdentityToPreference("user_name", userName);
    }

    private static void writeIdentityToPreference(String key, String value) {
        SharedPreferences.Editor editor = PyzeManager.getPyzePreferences(PyzeManager.
                                             getContext()).edit();
        // A null value removes the key rather than storing an entry.
        editor.putString(key, value);
        // Raised in the same commit as the value, so both are stored together, even when the value
        // did not change.
        editor.putBoolean("identity_changed", true);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }
}
