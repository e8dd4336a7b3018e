/*
 * Collects static helpers used across the app: preference storage for country, email, VPN and plan
 * fields, Firebase Analytics events, dialogs, and email validation. Other helpers call the
 * Firesword binding for server lists, plan status and account and billing requests. Request bodies
 * are JSON objects keyed by the header-name fields and sent with Firesword.GetDataByPost, which
 * blocks the caller. Parsing country status also updates the static selectedCountry that
 * getSelectedCountry returns. The log methods do nothing until initAnalytics has run.
 */
package com.fennonor.firesword.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.fennonor.firesword.R;
import com.fennonor.firesword.account.MessageDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import go.firesword.Firesword;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FiresswordUtils {
    /*
     *  Preferences functions
     */
    public static SharedPreferences getPrefs(Context context)
    {
        // Every preference helper uses this one private file, so keys such as pref_country,
        // pref_email and the pref_plan group share one namespace.
        return context.getSharedPreferences(
                "FireswordPrefs", Context.MODE_PRIVATE);
    }

    public static void clearVpnPref(Context context) {
        SharedPreferences prefs = FiresswordUtils.getPrefs(context);
        if (prefs != null) {
            // commit writes synchronously, so the key is gone from disk when this returns, unlike
            // the apply calls elsewhere.
            prefs.edit().remove("pref_vpn").commit();
        }
    }

    /**
     * Null until initAnalytics runs; both log methods check it and skip logging when it is unset.
     */
    private static FirebaseAnalytics analytics = null;
    public static void initAnalytics(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Sends PRESENT_OFFER with category, id and name all set to VPN and EXTEND_SESSION set to 1.
     */
    public static void logPresentOffer() {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "VPN");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "VPN");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "VPN");
            bundle.putLong(FirebaseAnalytics.Param.EXTEND_SESSION, 1);
            analytics.logEvent(FirebaseAnalytics.Event.PRESENT_OFFER, bundle);
        }
    }

    /**
     * Records the chosen country id as a SELECT_CONTENT event with content type Country.
     */
    public static void logSelectCountry(String countryId) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Country");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, countryId);
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    public static void saveCountry(Context context, String countryId) {
        // Null or empty ids are ignored, so an existing saved country is never overwritten with
        // nothing.
        if (countryId == null || countryId.length() == 0)
            return;
        if (context == null)
            return;

        SharedPreferences prefs = FiresswordUtils.getPrefs(context);
        if (prefs != null) {
            prefs.edit().putString("pref_country", countryId).apply();
        }
    }

    /**
     * Returns the empty string when context is null or no country has been saved.
     */
    public static String getSavedCountry(Context context) {
        String countryId = "";
        if (context == null)
            return countryId;

        SharedPreferences prefs = FiresswordUtils.getPrefs(context);
        if (prefs != null) {
            countryId = prefs.getString("pref_country", countryId);
        }

        return countryId;
    }

    /**
     * Shows helpful error messages from validating input, using a dialog box.
     */
    public static void showValidationError(FragmentActivity activity, String message) {
        // Needs a FragmentActivity for its support fragment manager; the dialog is added under the
        // tag "error" with the validation_errors title.
        MessageDialogFragment.newInstance(R.string.validation_errors, message).show(activity.getSupportFragmentManager(), "error");
    }

    /**
     * Validates an email address using a regular expression.
     */
    public static boolean isValidEmail(String email) {
        // Case-insensitive match: a local part of word characters, dots and hyphens, then one or
        // more labels each ending in a dot, then at least two letters. A domain with no dot fails.
        // A null argument makes matcher throw NullPointerException.
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(email).matches();
    }

    /**
     * Shows an alert dialog with the specified title and message, and an
     * 'OK' button that dismisses the dialog.
     */
    public static void showAlertDialog(Activity activity, String title, String message) {
        Log.d("Utils", "Showing alert dialog...");

        // Uses the neutral slot for its only button, labelled OK.
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissDialogListener());
        dialog.show();
    }

    public static boolean isNetworkAvailable(Context context)
    {
        // Returns false when there is no active network or when it is neither connected nor
        // connecting.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public static int getDrawableId(Context context, String sampleIconName) {
        Resources resources = context.getResources();
        // Lowercases with the English locale before the lookup, so "Flag" searches for drawable
        // "flag"; getIdentifier returns 0 when no drawable has that name.
        return resources.getIdentifier(sampleIconName.toLowerCase(Locale.ENGLISH), "drawable", context.getPackageName());
    }

    /**
     * Parses the binding's bytes as a JSON array and builds a Country from each element's Code and
     * Id. A null result gives an empty list. A JSON error stops parsing and returns the countries
     * read so far.
     */
    public static List getCountryList(boolean bJson) {
        List countryList = new ArrayList<Country>();

        Firesword.ServerGroupArray result = Firesword.GetCountryList(bJson);
        if (result != null) {
            try {
                JSONArray Array = new JSONArray(new String(result.getAllServers()));

                for (int i = 0; i < Array.length(); i++) {
                    countryList.add(new Country(((JSONObject)Array.get(i)).get("Code").toString(),
                            ((JSONObject)Array.get(i)).get("Id").toString()));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return countryList;
    }

    public static void setCountryServer(String selectedCountry) {
        Firesword.SetCountryServer(selectedCountry);
    }

    /**
     * Changed only through setSelectedCountry, which ignores null, so it keeps its last non-null
     * value and stays null until first set.
     */
    private static String selectedCountry = null;

    /**
     * Maps each server Id to a ServerStatus built from its Id and Level, and picks the id with the
     * highest Level. Because the test is strictly greater than a maximum starting at 0, ties keep
     * the earlier entry and levels of 0 or below never win. For levels 2, 5, 5 the second entry is
     * chosen. With all zeros maxId stays null and the previous selection remains. A repeated Id
     * replaces the earlier map entry.
     */
    public static HashMap getCountryStatusMap(boolean bJson) {
        HashMap countryStatus = new HashMap<String, ServerStatus>();

        int maxLevel = 0;
        Firesword.ServerStatusArray result = Firesword.GetCountryStatus(bJson);

        if (result != null) {
            String maxId = null;
            try {
                JSONArray Array = new JSONArray(new String(result.getServerStatus()));

                for (int i = 0; i < Array.length(); i++) {
                    int level = Integer.parseInt(((JSONObject)Array.get(i)).get("Level").toString());
                    if (level > maxLevel) {
                        maxLevel = level;
                        maxId = ((JSONObject)Array.get(i)).get("Id").toString();
                    }
                    countryStatus.put(((JSONObject)Array.get(i)).get("Id").toString(),
                            new ServerStatus(((JSONObject)Array.get(i)).get("Id").toString(),
                                    ((JSONObject)Array.get(i)).get("Level").toString()));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even after a JSON error, so the highest level seen before the failure still
            // becomes the selection.
            setSelectedCountry(maxId);
        }

        return countryStatus;
    }

    public static void setSelectedCountry(String country) {
        if (country != null) {
            selectedCountry = country;
        }
    }

    public static String getSelectedCountry() { return selectedCountry; }

    /**
     * Endpoints for the account, feedback and billing helpers below; their request bodies carry
     * values under the header-name keys that follow.
     */
    private static String registerUrl = "https://account.example/api/register";
    private static String loginUrl = "https://account.example/api/login";
    private static String resetPasswordUrl = "https://account.example/api/resetpassword";
    private static String changePasswordUrl = "https://account.example/api/changepassword";
    private static String feedbackUrl = "https://config.example/api/feedback";
    private static String premiumUrl = "https://billing.example/api/premium";
    private static String userNameHeader = "X-Firesword-UserName";
    private static String feedbackHeader = "X-Firesword-Feedback";
    private static String passwordHeader = "X-Firesword-Password";
    private static String oldPasswordHeader = "X-Firesword-Old-Password";
    private static String newPasswordHeader = "X-Firesword-New-Password";
    private static String subscriptionIdHeader = "X-Firesword-Google-SubscriptionId";
    private static String googleTokenHeader = "X-Firesword-Google-Token";
    private static String verifyPurchaseUrl = "https://billing.example/api/verifypurchase";
    private static String confirmPremiumUrl = "https://billing.example/api/confirmpremium";

    /**
     * Fills planInfo from the values last written by savePlanToPrefs, using empty strings for keys
     * never saved.
     */
    private static void loadPlanFromPrefs(Context context, PlanInfo planInfo) {
        SharedPreferences prefs = FiresswordUtils.getPrefs(context);

        if (prefs == null || planInfo == null) return;

        planInfo.setPlan(prefs.getString("pref_plan", ""));
        planInfo.setData(prefs.getString("pref_remain_data", ""));
        planInfo.setRemainTime(prefs.getString("pref_remain_time", ""));
        planInfo.setIsLogin(prefs.getString("pref_is_login", ""));
    }

    private static void savePlanToPrefs(Context context, PlanInfo planInfo) {
        SharedPreferences prefs = FiresswordUtils.getPrefs(context);

        if (prefs == null || planInfo == null) return;

        // Each field uses its own editor and apply, so these are four separate writes that update
        // memory at once and reach disk in the background.
        prefs.edit().putString("pref_plan", planInfo.getPlan()).apply();
        prefs.edit().putString("pref_remain_data", planInfo.getData()).apply();
        prefs.edit().putString("pref_remain_time", planInfo.getRemainTime()).apply();
        prefs.edit().putString("pref_is_login", planInfo.getIsLogin()).apply();
    }

    /**
     * Reads plan status JSON from the binding. If plan, remaining data and remaining time are all
     * empty, the cached preference values are loaded instead. Otherwise the fresh values,
     * including isLogin, are copied in and cached. A missing key throws before any setter runs,
     * leaving planInfo unchanged.
     */
    public static void refreshPlanStatus(Context context, PlanInfo planInfo) {
        if (planInfo == null) return;

        Firesword.PlanStatus result = Firesword.GetPlanStatus();

        try {
            JSONObject jsonObj = new JSONObject(new String(result.getStatus()));
            String plan = jsonObj.get("plan").toString();
            String remainData = jsonObj.get("Remain data").toString();
            String remainTime = jsonObj.get("Remain time").toString();
            String isLoggedIn = jsonObj.get("isLogin").toString();

            // Falls back only when all three fields are empty; isLogin is not tested, and if any
            // one field has a value the empty ones are cached as they are.
            if (plan.equals("") && remainData.equals("") && remainTime.equals("")) {
                loadPlanFromPrefs(context, planInfo);
            }
            else {
                planInfo.setPlan(plan);
                planInfo.setData(remainData);
                planInfo.setRemainTime(remainTime);
                planInfo.setIsLogin(isLoggedIn);
                savePlanToPrefs(context, planInfo);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a body holding the user name and password under their header keys and returns the
     * binding's raw result for the caller to parse.
     */
    public static Firesword.PostResult register(String userName, String password) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(userNameHeader, userName);
        headers.put(passwordHeader, password);
        JSONObject json = new JSONObject(headers);

        Firesword.PostResult result = Firesword.GetDataByPost(json.toString(), registerUrl);
        return result;
    }

    /**
     * Uses the same body shape as register, sent to the login endpoint.
     */
    public static Firesword.PostResult login(String userName, String password) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(userNameHeader, userName);
        headers.put(passwordHeader, password);
        JSONObject json = new JSONObject(headers);

        Firesword.PostResult result = Firesword.GetDataByPost(json.toString(), loginUrl);
        return result;
    }

    /**
     * Sends only the user name.
     */
    public static Firesword.PostResult resetPassword(String userName) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(userNameHeader, userName);
        JSONObject json = new JSONObject(headers);

        Firesword.PostResult result = Firesword.GetDataByPost(json.toString(), resetPasswordUrl);
        return result;
    }

    /**
     * Sends no user name, only the old and new passwords.
     */
    public static Firesword.PostResult changePassword(String oldPassword, String newPassword) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(oldPasswordHeader, oldPassword);
        headers.put(newPasswordHeader, newPassword);
        JSONObject json = new JSONObject(headers);

        Firesword.PostResult result = Firesword.GetDataByPost(json.toString(), changePasswordUrl);
        return result;
    }

    public static Firesword.PostResult sendFeedback(String feedback) {
        Map<String, String> headers = new HashMap<String, String>();
        // With an empty allow list, Uri.encode escapes everything except letters, digits and
        // _-!.~'()*; for example, a space becomes %20.
        headers.put(feedbackHeader, Uri.encode(feedback, ""));
        JSONObject json = new JSONObject(headers);

        Firesword.PostResult result = Firesword.GetDataByPost(json.toString(), feedbackUrl);
        return result;
    }

    /**
     * Sends an empty body and returns the result unparsed.
     */
    public static Firesword.PostResult fetchPremium() {
        Firesword.PostResult result = Firesword.GetDataByPost("", premiumUrl);
        return result;
    }

    public static void saveEmail(Context context, String email) {
        SharedPreferences prefs = FiresswordUtils.getPrefs(context);
        if (prefs != null) {
            prefs.edit().putString("pref_email", email).apply();
        }
    }

    /**
     * Returns the empty string when no email has been saved.
     */
    public static String getSavedEmail(Context context) {
        String email = "";
        SharedPreferences prefs = FiresswordUtils.getPrefs(context);
        if (prefs != null) {
            email = prefs.getString("pref_email", email);
        }

        return email;
    }

    public static void clearEmail(Context context) {
        SharedPreferences prefs = FiresswordUtils.getPrefs(context);
        if (prefs != null) {
            prefs.edit().remove("pref_email").commit();
        }
    }

    /**
     * Returns true only when the reply has status "200". Null arguments, a null result, any other
     * status and malformed JSON all return false. The info field is parsed before the status
     * check, so an info value that is not a JSON object gives false even with status 200.
     */
    public static boolean verifyPurchase(String subscriptionId, String googleToken) {
        if (subscriptionId == null || googleToken == null) return false;

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(subscriptionIdHeader, subscriptionId);
        headers.put(googleTokenHeader, googleToken);
        JSONObject json = new JSONObject(headers);

        Firesword.PostResult result = Firesword.GetDataByPost(json.toString(), verifyPurchaseUrl);
        if (result != null) {
            String strResult = new String(result.getResult());
            if (strResult != null) {
                try {
                    JSONObject jsonObj = new JSONObject(strResult);
                    String strStatus = jsonObj.getString("status");
                    JSONObject json_info = new JSONObject(jsonObj.getString("info"));
                    if (!strStatus.equals("200")) {
                        String strMsg = json_info.getString("msg");
                    }
                    else {
                        return true;
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Handles the request and reply like verifyPurchase but posts to the confirm endpoint.
     * BillingManager's Realm callbacks call it before removing a stored purchase.
     */
    public static boolean confirmPremium(String subscriptionId, String googleToken) {
        if (subscriptionId == null || googleToken == null) return false;

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(subscriptionIdHeader, subscriptionId);
        headers.put(googleTokenHeader, googleToken);
        JSONObject json = new JSONObject(headers);

        Firesword.PostResult result = Firesword.GetDataByPost(json.toString(), confirmPremiumUrl);
        if (result != null) {
            String strResult = new String(result.getResult());
            if (strResult != null) {
                try {
                    JSONObject jsonObj = new JSONObject(strResult);
                    String strStatus = jsonObj.getString("status");
                    JSONObject json_info = new JSONObject(jsonObj.getString("info"));
                    if (!strStatus.equals("200")) {
                        String strMsg = json_info.getString("msg");
                    }
                    else {
                        return true;
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
}
