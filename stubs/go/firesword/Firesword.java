/*
 * Stand-in for the app's Go core, the gomobile binding go.firesword.Firesword, and for the
 * Firesword account, billing and config services behind it, all replaced in memory. It keeps
 * the server list and load, accounts and sign-in, the plan catalogue, purchases verified against
 * what the Play billing stand-in sold, feedback and invite codes. Nothing goes over the network:
 * every reply is built from the state kept here, by the rules written next to each request.
 */
package go.firesword;

import com.android.billingclient.api.BillingClient;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Firesword {
    // Servers: country code, id, premium or free, how many users it holds, users at start.
    private static final Server[] SERVERS = {
            new Server("US", "1", false, 40, 30),
            new Server("DE", "2", false, 30, 12),
            new Server("NL", "3", false, 20, 4),
            new Server("GB", "4", true, 24, 17),
            new Server("JP", "5", true, 20, 8),
            new Server("SG", "6", true, 12, 3),
    };

    // Plan catalogue: name, subscription id, period in days, price in US cents. The first plan is
    // the base rate the others are compared with.
    private static final Plan[] PLANS = {
            new Plan("Weekly Plan", "firesword_weekly", 7, 299),
            new Plan("Monthly Plan", "firesword_monthly", 30, 799),
            new Plan("Annually Plan", "firesword_annual", 365, 5999),
    };

    private static final List<String> INVITE_CODES = Arrays.asList("1234", "2468", "3579", "8642");
    private static final String FREE_ALLOWANCE = "500 MB";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final String USER = "X-Firesword-UserName";
    private static final String PASSWORD = "X-Firesword-Password";
    private static final String OLD_PASSWORD = "X-Firesword-Old-Password";
    private static final String NEW_PASSWORD = "X-Firesword-New-Password";
    private static final String FEEDBACK = "X-Firesword-Feedback";
    private static final String SUBSCRIPTION_ID = "X-Firesword-Google-SubscriptionId";
    private static final String TOKEN = "X-Firesword-Google-Token";
    private static final String INVITE_CODE = "X-Firesword-Activate-Code";

    // Accounts by lower-cased e-mail; verified (subscriptionId, token) pairs with the time each
    // was first verified; feedback received; who is signed in; the server in use.
    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static final Map<List<String>, Long> verified = new HashMap<List<String>, Long>();
    private static final List<Feedback> feedback = new ArrayList<Feedback>();
    private static String signedIn = null;
    private static Server current = null;

    /** The free servers, or with true the premium ones, as a JSON array of {"Code","Id"}. */
    public static synchronized ServerGroupArray GetCountryList(boolean premium) {
        JSONArray list = new JSONArray();
        for (Server s : SERVERS) {
            if (s.premium == premium) list.put(object("Code", s.code, "Id", s.id));
        }
        return new ServerGroupArray(bytes(list));
    }

    /**
     * Every server, free and premium, whatever the argument, as {"Id","Level"}. Level falls from
     * 4 on an idle server to 1 on a full one.
     */
    public static synchronized ServerStatusArray GetCountryStatus(boolean premium) {
        JSONArray list = new JSONArray();
        for (Server s : SERVERS) {
            int level = 4 - 3 * s.users / s.capacity;
            list.put(object("Id", s.id, "Level", Math.max(1, Math.min(4, level))));
        }
        return new ServerStatusArray(bytes(list));
    }

    /** Moves this client to the server with that id; an unknown id changes nothing. */
    public static synchronized void SetCountryServer(String id) {
        Server next = null;
        for (Server s : SERVERS) {
            if (s.id.equals(id)) next = s;
        }
        if (next == null || next == current) return;
        if (current != null && current.users > 0) current.users--;
        next.users++;
        current = next;
    }

    /** Plan of the signed-in account; plan, data and time are all "" while nobody is signed in. */
    public static synchronized PlanStatus GetPlanStatus() {
        Account a = signedInAccount();
        String plan = "", data = "", time = "";
        if (a != null) {
            boolean premium = a.isPremium();
            plan = premium ? "1" : "0";
            data = premium ? "" : FREE_ALLOWANCE;
            time = premium ? String.valueOf(a.expiry) : "";
        }
        return new PlanStatus(bytes(object("plan", plan, "Remain data", data, "Remain time", time,
                "isLogin", a != null ? "1" : "0")));
    }

    /**
     * Answers a request by the last segment of the URL's path. The body is JSON whose keys are the
     * header names; an empty or malformed body counts as one with no keys, so the request then
     * fails for its missing fields.
     */
    public static synchronized PostResult GetDataByPost(String json, String url) {
        String path = null;
        try {
            path = new URI(url).getPath();
        } catch (Exception e) {
            // A null or malformed URL is answered as an unknown path.
        }
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        JSONObject body;
        try {
            body = new JSONObject(json);
        } catch (Exception e) {
            body = new JSONObject();
        }
        JSONObject reply;
        switch (name) {
            case "register": reply = register(body); break;
            case "login": reply = login(body); break;
            case "resetpassword": reply = resetPassword(body); break;
            case "changepassword": reply = changePassword(body); break;
            case "feedback": reply = feedback(body); break;
            case "premium": reply = premium(); break;
            case "verifypurchase": reply = verifyPurchase(body); break;
            case "confirmpremium": reply = confirmPremium(body); break;
            case "useinvitecode": reply = useInviteCode(body); break;
            default: reply = fail("404", "Unknown request: " + name); break;
        }
        return new PostResult(bytes(reply));
    }

    /** Only for tests, which share one JVM: restores the state a new process starts with. */
    public static synchronized void reset() {
        accounts.clear();
        verified.clear();
        feedback.clear();
        signedIn = null;
        current = null;
        for (Server s : SERVERS) s.users = s.startUsers;
    }

    private static JSONObject register(JSONObject body) {
        String email = emailKey(text(body, USER));
        String password = text(body, PASSWORD);
        if (email.isEmpty() || password.isEmpty()) return fail("400", "E-mail and password are required");
        if (accounts.containsKey(email)) return fail("409", "This e-mail is already registered");
        accounts.put(email, new Account(password));
        return ok(object("msg", "Account created", "email", email));
    }

    private static JSONObject login(JSONObject body) {
        String email = emailKey(text(body, USER));
        Account a = accounts.get(email);
        if (a == null) return fail("404", "No account with this e-mail");
        if (!a.password.equals(text(body, PASSWORD))) return fail("401", "Wrong password");
        signedIn = email;
        return ok(object("msg", "Signed in", "email", email));
    }

    // The caller reads "info" as a nested object here, not as JSON text.
    private static JSONObject resetPassword(JSONObject body) {
        if (!accounts.containsKey(emailKey(text(body, USER)))) {
            return object("status", "404", "info", object("msg", "No account with this e-mail"));
        }
        return object("status", "200", "info", object("msg", "reminder sent"));
    }

    // Changes the signed-in account's password and signs it out.
    private static JSONObject changePassword(JSONObject body) {
        Account a = signedInAccount();
        if (a == null) return fail("401", "Nobody is signed in");
        if (!a.password.equals(text(body, OLD_PASSWORD))) return fail("401", "Wrong old password");
        String newPassword = text(body, NEW_PASSWORD);
        if (newPassword.isEmpty()) return fail("400", "The new password is empty");
        a.password = newPassword;
        signedIn = null;
        return ok(object("msg", "Password changed"));
    }

    // The text is "<title$$$>...^^^<message>^^^<e-mail>", percent-encoded by the app. On failure
    // "info" is the message itself.
    private static JSONObject feedback(JSONObject body) {
        String data;
        try {
            // Every '+' was encoded by the app, so a raw one is a plus sign, never a space.
            data = URLDecoder.decode(text(body, FEEDBACK).replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return object("status", "400", "info", "The feedback could not be decoded");
        }
        int first = data.indexOf("^^^"), last = data.lastIndexOf("^^^");
        if (first < 0 || first == last) return object("status", "400", "info", "Malformed feedback");
        List<String> titles = new ArrayList<String>();
        for (String t : data.substring(0, first).split("\\$\\$\\$")) {
            if (!t.trim().isEmpty()) titles.add(t.trim());
        }
        String message = data.substring(first + 3, last).trim();
        if (titles.isEmpty() && message.isEmpty()) {
            return object("status", "400", "info", "Nothing to report: pick a topic or write a message");
        }
        feedback.add(new Feedback(titles, message, data.substring(last + 3).trim()));
        return object("status", "200", "info", "Thank you for your feedback");
    }

    // Tile prices by plan name, and the pager's plan list with the current subscription, all
    // from the catalogue. "Save Money" is what the period costs at the base rate.
    private static JSONObject premium() {
        Plan base = PLANS[0];
        JSONObject tiles = new JSONObject();
        JSONArray plans = new JSONArray();
        for (Plan p : PLANS) {
            long regular = (long) base.cents * p.days / base.days;
            put(tiles, p.name, money(p.cents));
            plans.put(object("Name", p.name, "subscriptionId", p.id,
                    "Total Price", money(p.cents),
                    "Month Price", money(Math.round(p.cents * 30.0 / p.days)),
                    "Save Money", money(regular),
                    "Save Percentage", Math.round(100.0 * (regular - p.cents) / regular) + "%"));
        }
        Account a = signedInAccount();
        String subscription = a != null && a.isPremium() ? a.subscriptionId : "null";
        return ok(object("plan", tiles, "plans", plans, "subscriptionId", subscription));
    }

    // Only a purchase that Play billing sold verifies. A verified pair keeps the time it was first
    // verified, so checking it again does not extend the plan.
    private static JSONObject verifyPurchase(JSONObject body) {
        String id = text(body, SUBSCRIPTION_ID), token = text(body, TOKEN);
        Plan plan = null;
        for (Plan p : PLANS) {
            if (p.id.equals(id)) plan = p;
        }
        if (plan == null) return fail("400", "Unknown subscription: " + id);
        if (!BillingClient.sold(id, token)) return fail("400", "Play billing sold no such purchase");
        List<String> pair = Arrays.asList(id, token);
        if (!verified.containsKey(pair)) verified.put(pair, System.currentTimeMillis());
        Account a = signedInAccount();
        if (a != null) {
            a.subscriptionId = id;
            a.expiry = verified.get(pair) + plan.days * DAY_MS;
        }
        return ok(object("msg", "Purchase verified", "subscriptionId", id));
    }

    private static JSONObject confirmPremium(JSONObject body) {
        String id = text(body, SUBSCRIPTION_ID);
        if (!verified.containsKey(Arrays.asList(id, text(body, TOKEN)))) {
            return fail("400", "This purchase has not been verified");
        }
        return ok(object("msg", "Premium confirmed", "subscriptionId", id));
    }

    private static JSONObject useInviteCode(JSONObject body) {
        String code = text(body, INVITE_CODE);
        if (!INVITE_CODES.contains(code)) return fail("400", "Invalid invite code");
        return ok(object("msg", "Invite code accepted", "code", code));
    }

    private static Account signedInAccount() {
        return signedIn == null ? null : accounts.get(signedIn);
    }

    // A missing key or a JSON null reads as "".
    private static String text(JSONObject body, String key) {
        return body.isNull(key) ? "" : body.optString(key, "");
    }

    private static String emailKey(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String money(long cents) {
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }

    // Success: "info" is the JSON text of the given object.
    private static JSONObject ok(JSONObject info) {
        return object("status", "200", "info", info.toString());
    }

    // Failure: "info" is the JSON text of {"msg": message}.
    private static JSONObject fail(String status, String message) {
        return object("status", status, "info", object("msg", message).toString());
    }

    private static JSONObject object(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bytes(Object json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static class Server {
        final String code, id;
        final boolean premium;
        final int capacity, startUsers;
        int users;

        Server(String code, String id, boolean premium, int capacity, int startUsers) {
            this.code = code;
            this.id = id;
            this.premium = premium;
            this.capacity = capacity;
            this.startUsers = startUsers;
            this.users = startUsers;
        }
    }

    private static class Plan {
        final String name, id;
        final int days, cents;

        Plan(String name, String id, int days, int cents) {
            this.name = name;
            this.id = id;
            this.days = days;
            this.cents = cents;
        }
    }

    private static class Account {
        String password;
        String subscriptionId = null;
        long expiry = 0;

        Account(String password) {
            this.password = password;
        }

        boolean isPremium() {
            return subscriptionId != null && expiry > System.currentTimeMillis();
        }
    }

    private static class Feedback {
        final List<String> titles;
        final String message, email;

        Feedback(List<String> titles, String message, String email) {
            this.titles = titles;
            this.message = message;
            this.email = email;
        }
    }

    public static class ServerGroupArray {
        private final byte[] servers;
        private ServerGroupArray(byte[] servers) { this.servers = servers; }
        public byte[] getAllServers() { return servers; }
    }

    public static class ServerStatusArray {
        private final byte[] status;
        private ServerStatusArray(byte[] status) { this.status = status; }
        public byte[] getServerStatus() { return status; }
    }

    public static class PlanStatus {
        private final byte[] status;
        private PlanStatus(byte[] status) { this.status = status; }
        public byte[] getStatus() { return status; }
    }

    public static class PostResult {
        private final byte[] result;
        private PostResult(byte[] result) { this.result = result; }
        public byte[] getResult() { return result; }
    }
}
