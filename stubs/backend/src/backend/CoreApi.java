// Stand-in for the customer's backend, written from what the app sends and reads: log-in, log-out, notifications, mail, version.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CoreApi {

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api_uservalid.aspx", CoreApi::userValid);
        routes.put("api_loginwithfcmid.aspx", CoreApi::loginWithFcmId);
        routes.put("api_uservalidate.aspx", CoreApi::userValidate);
        routes.put("api_logoutwithfcmid.aspx", CoreApi::logoutWithFcmId);
        routes.put("api_notificationlist.aspx", CoreApi::notificationList);
        routes.put("api_salaryslipmail.aspx", CoreApi::sendMail);
        routes.put("api_version.aspx", CoreApi::version);
    }

    /** UserName: 200 when the user exists, else 209. */
    static JsonObject userValid(Store s, Request r) {
        String userName = r.get("UserName");
        if (userName.isEmpty()) {
            return Out.fail("Please enter user name");
        }
        Store.User user = s.user(userName);
        if (user == null) {
            return Out.fail("User " + userName + " is not registered");
        }
        return Out.ok("Valid user");
    }

    /**
     * UserName, Password, IMEI, FCMId: 201 for an unknown user or a wrong password, 209 when the
     * device id is not approved for the user, else 200 with the user's vendor accounts.
     */
    static JsonObject loginWithFcmId(Store s, Request r) {
        Store.User user = s.user(r.get("UserName"));
        if (user == null) {
            return Out.reply("201", "Invalid user name", new JsonArray());
        }
        if (!user.password.equals(r.raw("Password").trim())) {
            return Out.reply("201", "Invalid password", new JsonArray());
        }
        String device = r.get("IMEI");
        if (!user.devices.contains(device)) {
            return Out.fail("This device is not approved for " + user.userName
                    + ". Share the approval code with your admin");
        }
        user.fcmId = r.get("FCMId");
        user.loggedInDevice = device;
        user.lastLogin = Dates.isoNow();
        JsonArray result = new JsonArray();
        for (String autoId : user.vendors) {
            Store.Vendor v = s.vendor(autoId);
            if (v != null) {
                result.add(Out.row("AutoId", v.autoId, "UsersName", user.userName, "LgrName", v.lgrName,
                        "CompanyName", v.companyName, "LgrId", v.lgrId, "MobileNo", v.mobileNo));
            }
        }
        return Out.ok("Login successful", result);
    }

    /** MobileNo (the user name), Password: 210 when the user is deactivated, 209 when unknown, else 200. */
    static JsonObject userValidate(Store s, Request r) {
        Store.User user = s.user(r.get("MobileNo"));
        if (user == null) {
            return Out.fail("User not found");
        }
        if (!user.active) {
            return Out.reply("210", "Your account has been deactivated. Please contact your admin", new JsonArray());
        }
        if (!user.password.equals(r.raw("Password").trim())) {
            return Out.fail("Password has changed");
        }
        return Out.ok("User is active");
    }

    /** UserName, IMEI: records the log-out of a known user (200), else 209. */
    static JsonObject logoutWithFcmId(Store s, Request r) {
        Store.User user = s.user(r.get("UserName"));
        if (user == null) {
            return Out.fail("User not found");
        }
        user.fcmId = "";
        user.loggedInDevice = "";
        user.lastLogout = Dates.isoNow();
        return Out.ok("Logout successful");
    }

    /**
     * MobileNo (user name), UserId (vendor AutoId): the notifications for that vendor and those for
     * all vendors, newest first; 209 when the user is unknown or does not act for the vendor.
     */
    static JsonObject notificationList(Store s, Request r) {
        Store.User user = s.user(r.get("MobileNo"));
        String autoId = r.get("UserId");
        if (user == null) {
            return Out.fail("User not found");
        }
        if (!user.vendors.contains(autoId)) {
            return Out.fail("No vendor account " + autoId + " for " + user.userName);
        }
        List<Store.Notification> list = new ArrayList<>();
        for (Store.Notification n : s.notifications) {
            if (n.vendor == null || n.vendor.isEmpty() || n.vendor.equals(autoId)) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparing((Store.Notification n) -> Dates.stored(n.insertedOn),
                Comparator.nullsLast(Comparator.<LocalDateTime>naturalOrder())).reversed());
        JsonArray result = new JsonArray();
        for (Store.Notification n : list) {
            boolean forAll = n.vendor == null || n.vendor.isEmpty();
            LocalDateTime on = Dates.stored(n.insertedOn);
            result.add(Out.row("SendToAllId", n.id, "Notes", n.notes, "LgrId", forAll ? "" : n.vendor,
                    "LgrName", forAll ? "All Vendors" : s.ledgerName(n.vendor),
                    "InsertedOn", on == null ? "" : Dates.NOTIFICATION.format(on),
                    "InsertedByUserId", n.insertedByUserId, "InsertedByUser", n.insertedBy,
                    "IsActive", n.active ? "True" : "False"));
        }
        return Out.list(result);
    }

    /** EmpId (vendor AutoId), ToEmailId, Subject, Description: stores the mail in the outbox. */
    static JsonObject sendMail(Store s, Request r) {
        Store.Vendor v = s.vendor(r.get("EmpId"));
        String to = r.get("ToEmailId");
        if (v == null) {
            return Out.fail("Unknown sender " + r.get("EmpId"));
        }
        if (to.isEmpty()) {
            return Out.fail("Enter the e-mail address");
        }
        for (String address : to.split("[,;]")) {
            if (!address.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Out.fail("Invalid e-mail address: " + address.trim());
            }
        }
        if (r.get("Subject").isEmpty()) {
            return Out.fail("Subject is required");
        }
        Store.Mail mail = new Store.Mail();
        mail.vendor = v.autoId;
        mail.to = to;
        mail.subject = r.get("Subject");
        mail.description = r.raw("Description");
        mail.sentOn = Dates.isoNow();
        s.mails.add(mail);
        return Out.ok("Mail sent to " + to);
    }

    /** IMEI, LastAppSeenOn: the current app version name. */
    static JsonObject version(Store s, Request r) {
        JsonArray result = new JsonArray();
        result.add(Out.row("FacetText", s.settings.appVersion));
        return Out.ok("", result);
    }
}
