// Stand-in for the customer's backend, written from what the app sends and reads: dispatch entry, cart, today's dispatch, dispatch report.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class DispatchApi {

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api_dispatchentryrefvendorlist.aspx", DispatchApi::refVendorList);
        routes.put("api_getitemlist.aspx", DispatchApi::itemList);
        routes.put("api_dispachentrylistofpendingno.aspx", DispatchApi::pendingOrderNumbers);
        routes.put("api_getno.aspx", DispatchApi::nextNumber);
        routes.put("api_dispachentrylist.aspx", DispatchApi::dispatchEntryList);
        routes.put("api_insertaddtocartdispatchentry.aspx", DispatchApi::addToCart);
        routes.put("api_addtocartlist.aspx", DispatchApi::cartList);
        routes.put("api_deletedaddtocartdispatchentry.aspx", DispatchApi::deleteFromCart);
        routes.put("api_insertdispatchentry.aspx", DispatchApi::insertDispatch);
        routes.put("api_todaydispatch.aspx", DispatchApi::todayDispatch);
        routes.put("api_todaydispatchcount.aspx", DispatchApi::todayDispatchCount);
        routes.put("api_dispatchentryviewlist.aspx", DispatchApi::dispatchReport);
        routes.put("api_updatedispatchqty.aspx", DispatchApi::updateQuantity);
        routes.put("api_deletedispatchdata.aspx", DispatchApi::deleteDispatch);
        routes.put("api_deletedispatchitemdata.aspx", DispatchApi::deleteDispatchLine);
    }

    /** USERID, FormType: the vendor account itself and its other ref vendors, under both key pairs. */
    static JsonObject refVendorList(Store s, Request r) {
        JsonArray result = new JsonArray();
        for (Store.RefVendor rv : s.refVendorsOf(r.get("USERID"))) {
            result.add(Out.row("GRNLgrId", rv.lgrId, "Name", rv.name, "LgrId", rv.lgrId, "RefVendorName", rv.name));
        }
        return Out.list(result);
    }

    /**
     * USERID, FormType, RefLgrId: the items of the vendor's pending order lines (DISPATCH), of its
     * orders (PO), of its QC reports (QC), or of its in-process rejections and debit notes
     * (INPROCESSREJECTION).
     */
    static JsonObject itemList(Store s, Request r) {
        String vendor = r.get("USERID");
        String ref = r.get("RefLgrId");
        String form = r.get("FormType").toUpperCase(Locale.ROOT);
        Set<String> ids = new LinkedHashSet<>();
        if (form.equals("QC")) {
            for (Store.QcReport q : s.qcReports) {
                Store.Grn g = s.grn(q.grnId);
                Store.GrnLine l = g == null ? null : s.grnLine(g, q.grnLnId);
                if (l != null && g.vendor.equals(vendor)) {
                    ids.add(l.itmId);
                }
            }
        } else if (form.equals("INPROCESSREJECTION")) {
            for (Store.InProcessRejection ipr : s.inProcessRejections) {
                if (ipr.vendor.equals(vendor)) {
                    ids.add(ipr.itmId);
                }
            }
            for (Store.DebitNote dn : s.debitNotes) {
                if (dn.vendor.equals(vendor)) {
                    ids.add(dn.itmId);
                }
            }
        } else {
            boolean pendingOnly = form.equals("DISPATCH");
            for (Store.OpenLine ol : s.linesOf(vendor)) {
                if ((!pendingOnly || s.pending(ol.line) > 0) && (ref.isEmpty() || ol.po.refLgrId.equals(ref))) {
                    ids.add(ol.line.itmId);
                }
            }
        }
        JsonArray result = new JsonArray();
        for (String id : ids) {
            result.add(Out.row("ItmName", s.itemName(id), "ItmId", id));
        }
        return Out.list(result);
    }

    /** USERID, RefLgrId: the numbers of the vendor's orders that still have a pending line. */
    static JsonObject pendingOrderNumbers(Store s, Request r) {
        String ref = r.get("RefLgrId");
        Set<String> numbers = new LinkedHashSet<>();
        for (Store.OpenLine ol : s.linesOf(r.get("USERID"))) {
            if (s.pending(ol.line) > 0 && (ref.isEmpty() || ol.po.refLgrId.equals(ref))) {
                numbers.add(ol.po.no);
            }
        }
        JsonArray result = new JsonArray();
        for (String no : numbers) {
            result.add(Out.row("No", no));
        }
        return Out.ok(numbers.isEmpty() ? "No pending orders" : numbers.size() + " pending order(s)", result);
    }

    /** Dt, voucherTypeId: the next free DR number for the year of Dt. */
    static JsonObject nextNumber(Store s, Request r) {
        String type = r.get("voucherTypeId");
        if (!s.settings.dispatchVoucherTypeId.isEmpty() && !type.equalsIgnoreCase(s.settings.dispatchVoucherTypeId)) {
            return Out.fail("Unknown voucher type " + type);
        }
        JsonArray result = new JsonArray();
        result.add(Out.row("No", s.nextDrNo(Dates.sent(r.get("Dt")))));
        return Out.ok("", result);
    }

    /**
     * USERID, PONo, ItemId, Rate, RefLgrId: the vendor's pending quantities per ref vendor, item and
     * rate (items in the cart left out), with the tolerance limit of each.
     */
    static JsonObject dispatchEntryList(Store s, Request r) {
        String vendor = r.get("USERID");
        String poNo = r.get("PONo");
        String itemId = r.get("ItemId");
        String ref = r.get("RefLgrId");
        Double rate = Out.parseNumber(r.get("Rate"));
        String rateText = r.get("Rate");
        Map<String, double[]> sums = new LinkedHashMap<>();
        Map<String, Store.OpenLine> firsts = new LinkedHashMap<>();
        for (Store.OpenLine ol : s.linesOf(vendor)) {
            Store.PoLine l = ol.line;
            double pending = s.pending(l);
            if (pending <= 0 || s.inCart(vendor, l.itmId, l.rate)
                    || (!poNo.isEmpty() && !ol.po.no.equalsIgnoreCase(poNo))
                    || (!itemId.isEmpty() && !l.itmId.equals(itemId))
                    || (!ref.isEmpty() && !ol.po.refLgrId.equals(ref))
                    || (!rateText.isEmpty() && (rate == null ? !Out.num(l.rate).contains(rateText)
                    : Math.abs(l.rate - rate) >= 0.005))) {
                continue;
            }
            String key = ol.po.refLgrId + "|" + l.itmId + "|" + Out.num(l.rate);
            double[] sum = sums.get(key);
            if (sum == null) {
                sum = new double[2];
                sums.put(key, sum);
                firsts.put(key, ol);
            }
            sum[0] += l.qty;
            sum[1] += pending;
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            Store.OpenLine ol = firsts.get(e.getKey());
            double[] sum = e.getValue();
            result.add(Out.row("VendorLgrId", ol.po.refLgrId, "ItmId", ol.line.itmId,
                    "ItmName", s.itemName(ol.line.itmId), "POQty", Out.num(sum[0]), "PORate", Out.num(ol.line.rate),
                    "PendingQty", Out.num(sum[1]), "Tolerance", Out.num(s.tolerance(sum[1]))));
        }
        return Out.list(result);
    }

    /** One row of ItemArray: the "Key:Value" strings from ItemName to VendorLgrId. */
    static final class SentItem {
        final Map<String, String> values = new LinkedHashMap<>();

        String get(String key) {
            String v = values.get(key.toLowerCase(Locale.ROOT));
            return v == null ? "" : v.trim();
        }
    }

    static List<SentItem> readItems(String itemArray) {
        List<SentItem> items = new ArrayList<>();
        JsonArray array;
        try {
            array = new Gson().fromJson(itemArray, JsonArray.class);
        } catch (JsonParseException e) {
            return items;
        }
        if (array == null) {
            return items;
        }
        SentItem current = null;
        for (JsonElement element : array) {
            String text = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            int colon = text.indexOf(':');
            String key = (colon < 0 ? text : text.substring(0, colon)).trim().toLowerCase(Locale.ROOT);
            String value = colon < 0 ? "" : text.substring(colon + 1);
            if (current == null || key.equals("itemname") || current.values.containsKey(key)) {
                current = new SentItem();
                items.add(current);
            }
            current.values.put(key, value);
        }
        return items;
    }

    /** Checks one sent row against the vendor's pending lines; null when it may be dispatched. */
    private static String check(Store s, String vendor, SentItem item, String ref) {
        String itemId = item.get("ItemID");
        String name = item.get("ItemName").isEmpty() ? itemId : item.get("ItemName");
        if (s.item(itemId) == null) {
            return "Unknown item " + name;
        }
        List<Store.OpenLine> lines = s.candidates(vendor, itemId, Out.parseNumber(item.get("Rate")), ref);
        if (lines.isEmpty()) {
            return "No pending order for " + name;
        }
        Double qty = Out.parseNumber(item.get("EditedPO"));
        if (qty == null || qty <= 0) {
            return "Enter a quantity for " + name;
        }
        double limit = s.tolerance(s.pendingOf(lines));
        if (qty > limit + 0.000001) {
            return "Quantity of " + name + " exceeds the tolerance limit " + Out.num(limit);
        }
        return null;
    }

    /** USERID, ItemArray: puts the rows in the vendor's cart (a row of the same item and rate is replaced). */
    static JsonObject addToCart(Store s, Request r) {
        String vendor = r.get("USERID");
        if (s.vendor(vendor) == null) {
            return Out.fail("Unknown vendor " + vendor);
        }
        List<SentItem> items = readItems(r.raw("ItemArray"));
        if (items.isEmpty()) {
            return Out.fail("No items selected");
        }
        for (SentItem item : items) {
            String error = check(s, vendor, item, item.get("VendorLgrId"));
            if (error != null) {
                return Out.fail(error);
            }
        }
        for (SentItem item : items) {
            String itemId = item.get("ItemID");
            List<Store.OpenLine> lines = s.candidates(vendor, itemId, Out.parseNumber(item.get("Rate")),
                    item.get("VendorLgrId"));
            double rate = lines.get(0).line.rate;
            s.cart.removeIf(c -> c.vendor.equals(vendor) && c.itmId.equals(itemId) && Math.abs(c.rate - rate) < 0.005);
            Store.CartRow row = new Store.CartRow();
            row.id = s.newId("ATC");
            row.vendor = vendor;
            row.itmId = itemId;
            row.rate = rate;
            row.qty = Out.parseNumber(item.get("EditedPO"));
            s.cart.add(row);
        }
        return Out.ok(items.size() + " item(s) added to cart");
    }

    /** USERID: the vendor's cart with the pending quantities as they are now. */
    static JsonObject cartList(Store s, Request r) {
        String vendor = r.get("USERID");
        JsonArray result = new JsonArray();
        int lnNo = 1;
        for (Store.CartRow c : s.cart) {
            if (!c.vendor.equals(vendor)) {
                continue;
            }
            List<Store.OpenLine> lines = s.candidates(vendor, c.itmId, c.rate, "");
            double poQty = 0;
            for (Store.OpenLine ol : lines) {
                poQty += ol.line.qty;
            }
            result.add(Out.row("DispatchEntryAddToCartId", c.id, "LnNo", String.valueOf(lnNo++), "ItmId", c.itmId,
                    "ItmName", s.itemName(c.itmId), "PendingPOQty", Out.num(s.pendingOf(lines)),
                    "POQty", Out.num(poQty), "PORate", Out.num(c.rate), "DispatchQty", Out.num(c.qty)));
        }
        return Out.list(result);
    }

    /** AddToCartID: removes that cart row. */
    static JsonObject deleteFromCart(Store s, Request r) {
        String id = r.get("AddToCartID");
        if (s.cart.removeIf(c -> c.id.equals(id))) {
            return Out.ok("Item removed from cart");
        }
        return Out.fail("Cart item " + id + " not found");
    }

    /**
     * ItemArray, UserId, DRNo, DRDt, VendorRef, InvoiceNo, InvoiceDt, FormType: records a dispatch
     * whose quantities fill the oldest pending order lines of each item; FormType "AddToCart" also
     * empties the vendor's cart. 209 for a used invoice number or a quantity over tolerance.
     */
    static JsonObject insertDispatch(Store s, Request r) {
        String vendor = r.get("UserId");
        if (s.vendor(vendor) == null) {
            return Out.fail("Unknown vendor " + vendor);
        }
        List<SentItem> items = readItems(r.raw("ItemArray"));
        if (items.isEmpty()) {
            return Out.fail("No items to dispatch");
        }
        String invoiceNo = r.get("InvoiceNo");
        if (invoiceNo.isEmpty()) {
            return Out.fail("Enter invoice number");
        }
        LocalDate invoiceDate = Dates.sent(r.get("InvoiceDt"));
        if (invoiceDate == null) {
            return Out.fail("Select invoice date");
        }
        if (invoiceDate.isAfter(Dates.today())) {
            return Out.fail("Invoice date cannot be after today");
        }
        String ref = r.get("VendorRef");
        if (ref.isEmpty()) {
            ref = vendor;
        }
        boolean knownRef = false;
        for (Store.RefVendor rv : s.refVendorsOf(vendor)) {
            knownRef |= rv.lgrId.equals(ref);
        }
        if (!knownRef) {
            return Out.fail("Unknown ref. vendor " + ref);
        }
        for (Store.Dispatch d : s.dispatches) {
            if (d.vendor.equals(vendor) && d.invoiceNo.equalsIgnoreCase(invoiceNo)) {
                return Out.fail("Invoice No. " + invoiceNo + " is already used in " + d.drNo);
            }
        }
        for (SentItem item : items) {
            String error = check(s, vendor, item, ref);
            if (error != null) {
                return Out.fail(error);
            }
        }
        LocalDate drDate = Dates.sent(r.get("DRDt"));
        if (drDate == null) {
            drDate = Dates.today();
        }
        String expected = s.nextDrNo(drDate);
        String drNo = r.get("DRNo");
        if (drNo.isEmpty() || s.drNoUsed(drNo)) {
            drNo = expected;
        }
        if (drNo.equals(expected)) {
            s.settings.nextDrSeq++;
        }
        Store.Dispatch d = new Store.Dispatch();
        d.grnId = s.newId("DSP");
        d.drNo = drNo;
        d.drDate = Dates.iso(drDate);
        d.invoiceNo = invoiceNo;
        d.invoiceDate = Dates.iso(invoiceDate);
        d.vendor = vendor;
        d.refLgrId = ref;
        d.status = "Pending";
        d.grnNo = "";
        d.insertedOn = Dates.isoNow();
        d.lastUpdatedOn = "";
        d.lines = new ArrayList<>();
        s.dispatches.add(d);
        for (SentItem item : items) {
            String itemId = item.get("ItemID");
            List<Store.OpenLine> lines = s.candidates(vendor, itemId, Out.parseNumber(item.get("Rate")), ref);
            if (lines.isEmpty()) {
                continue;
            }
            Store.DispatchLine line = new Store.DispatchLine();
            line.lnId = s.newId("DSPL");
            line.itmId = itemId;
            line.qty = Out.parseNumber(item.get("EditedPO"));
            line.rate = lines.get(0).line.rate;
            line.refQty = s.pendingOf(lines);
            line.allocations = s.allocate(lines, line.qty);
            d.lines.add(line);
        }
        if (r.get("FormType").equalsIgnoreCase("AddToCart")) {
            s.cart.removeIf(c -> c.vendor.equals(vendor));
        }
        return Out.ok("Dispatch " + drNo + " saved");
    }

    /** The pending lines of the vendor due before today (DELAY), today (TODAY) or tomorrow (TOMORROW). */
    static List<Store.OpenLine> dueLines(Store s, String vendor, String type) {
        LocalDate today = Dates.today();
        List<Store.OpenLine> list = new ArrayList<>();
        for (Store.OpenLine ol : s.linesOf(vendor)) {
            LocalDate due = Dates.storedDate(ol.line.dueDate);
            if (due == null || s.pending(ol.line) <= 0) {
                continue;
            }
            boolean match;
            switch (type.toUpperCase(Locale.ROOT)) {
                case "DELAY":
                    match = due.isBefore(today);
                    break;
                case "TODAY":
                    match = due.isEqual(today);
                    break;
                case "TOMORROW":
                    match = due.isEqual(today.plusDays(1));
                    break;
                default:
                    match = false;
                    break;
            }
            if (match) {
                list.add(ol);
            }
        }
        list.sort(Comparator.comparing((Store.OpenLine ol) -> Dates.storedDate(ol.line.dueDate)));
        return list;
    }

    /**
     * DispatchType, USERID: the vendor's pending lines due in that window; with POId (and ItmId)
     * instead: the lines of that order for that item.
     */
    static JsonObject todayDispatch(Store s, Request r) {
        JsonArray result = new JsonArray();
        if (r.has("POId")) {
            Store.PurchaseOrder po = s.purchaseOrder(r.get("POId"));
            if (po == null) {
                return Out.fail("Order " + r.get("POId") + " not found");
            }
            String itemId = r.get("ItmId");
            for (Store.PoLine l : po.lines) {
                if (itemId.isEmpty() || l.itmId.equals(itemId)) {
                    result.add(Out.row("ItmName", s.itemName(l.itmId), "ItmId", l.itmId, "POQty", Out.num(l.qty),
                            "PendingPOQty", Out.num(s.pending(l)), "Rate", Out.num(l.rate),
                            "DispatchDt", Dates.out(l.dueDate), "PONo", po.no));
                }
            }
            return Out.list(result);
        }
        String type = r.get("DispatchType");
        if (!type.equalsIgnoreCase("DELAY") && !type.equalsIgnoreCase("TODAY") && !type.equalsIgnoreCase("TOMORROW")) {
            return Out.fail("Unknown dispatch type " + type);
        }
        LocalDate today = Dates.today();
        for (Store.OpenLine ol : dueLines(s, r.get("USERID"), type)) {
            Store.PoLine l = ol.line;
            double pending = s.pending(l);
            LocalDate due = Dates.storedDate(l.dueDate);
            long overdue = due.isBefore(today) ? ChronoUnit.DAYS.between(due, today) : 0;
            result.add(Out.row("ItmName", s.itemName(l.itmId), "ItmId", l.itmId, "POId", ol.po.poId,
                    "PONo", ol.po.no, "Dt", Dates.out(due), "POQty", Out.num(l.qty),
                    "Amt", Out.fixed(pending * l.rate, 2), "PendingPOQty", Out.num(pending),
                    "OverdueDays", String.valueOf(overdue)));
        }
        return Out.list(result);
    }

    /** USERID: how many of the vendor's pending lines are due today. */
    static JsonObject todayDispatchCount(Store s, Request r) {
        JsonArray result = new JsonArray();
        result.add(Out.row("TotalDispatch", String.valueOf(dueLines(s, r.get("USERID"), "TODAY").size())));
        return Out.ok("", result);
    }

    private static double total(Store.Dispatch d) {
        double sum = 0;
        for (Store.DispatchLine l : d.lines) {
            sum += l.qty * l.rate;
        }
        return sum;
    }

    private static JsonObject reportRow(Store s, Store.Dispatch d) {
        boolean pending = "Pending".equalsIgnoreCase(d.status);
        LocalDate drDate = Dates.storedDate(d.drDate);
        return Out.row("GRNId", d.grnId, "No", d.grnNo == null || d.grnNo.isEmpty() ? d.drNo : d.grnNo,
                "Dt", Dates.out(drDate), "DRNo", d.drNo, "DRDt", Dates.out(drDate),
                "InvoiceNo", d.invoiceNo, "InvoiceDate", Dates.out(d.invoiceDate),
                "VendorLgrName", s.ledgerName(d.refLgrId), "VendorRef", d.refLgrId,
                "TotalAmt", Out.fixed(total(d), 2), "Status", d.status,
                "ApprovedDisapproved", pending ? "Pending" : "Approved",
                "DeletedShoworNot", pending ? "1" : "0", "ViewLink", s.pdfLink("dispatch", d.grnId),
                "InsertedOn", formatStamp(d.insertedOn), "LastUpdatedOn", formatStamp(d.lastUpdatedOn),
                "NoWithOutGRN", d.drNo, "UMDecimalPlacesPri", "2");
    }

    private static LocalDate dateOrMin(String stored) {
        LocalDate date = Dates.storedDate(stored);
        return date == null ? LocalDate.MIN : date;
    }

    private static String formatStamp(String stored) {
        return stored == null || stored.isEmpty() ? "" : Dates.OUT_TIME.format(Dates.stored(stored));
    }

    /**
     * List: UserId, No (invoice or DR number, part of it), FromDt (DR date on or after), ToDt,
     * RefLgrId. Detail: GRNId alone gives the lines of that dispatch.
     */
    static JsonObject dispatchReport(Store s, Request r) {
        JsonArray result = new JsonArray();
        if (r.has("GRNId") && !r.has("UserId")) {
            Store.Dispatch d = s.dispatch(r.get("GRNId"));
            if (d == null) {
                return Out.list(result);
            }
            boolean pending = "Pending".equalsIgnoreCase(d.status);
            for (Store.DispatchLine l : d.lines) {
                JsonObject row = reportRow(s, d);
                row.addProperty("LnId", l.lnId);
                row.addProperty("ItmId", l.itmId);
                row.addProperty("ItmName", s.itemName(l.itmId));
                row.addProperty("QtyPriUMRef", Out.num(l.refQty));
                row.addProperty("QtyPriUMInvoice", Out.num(l.qty));
                row.addProperty("RatePerPriUM", Out.num(l.rate));
                row.addProperty("Amt", Out.fixed(l.qty * l.rate, 2));
                row.addProperty("Tolerance", Out.num(s.tolerance(l.refQty)));
                row.addProperty("DeletedShoworNot", pending ? "1" : "0");
                result.add(row);
            }
            return Out.list(result);
        }
        String vendor = r.get("UserId");
        String no = r.get("No");
        LocalDate from = Dates.sent(r.get("FromDt"));
        LocalDate to = Dates.sent(r.get("ToDt"));
        String ref = r.get("RefLgrId");
        List<Store.Dispatch> list = new ArrayList<>();
        for (Store.Dispatch d : s.dispatches) {
            if (d.vendor.equals(vendor) && (ref.isEmpty() || d.refLgrId.equals(ref))
                    && (Out.contains(d.invoiceNo, no) || Out.contains(d.drNo, no))
                    && Dates.within(Dates.storedDate(d.drDate), from, to)) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparing((Store.Dispatch d) -> dateOrMin(d.drDate))
                .thenComparing(d -> d.drNo).reversed());
        for (Store.Dispatch d : list) {
            JsonObject row = reportRow(s, d);
            Store.DispatchLine first = d.lines.isEmpty() ? null : d.lines.get(0);
            row.addProperty("LnId", first == null ? "" : first.lnId);
            row.addProperty("ItmId", first == null ? "" : first.itmId);
            row.addProperty("ItmName", "");
            row.addProperty("QtyPriUMRef", "");
            row.addProperty("QtyPriUMInvoice", "");
            row.addProperty("RatePerPriUM", "");
            row.addProperty("Amt", "");
            row.addProperty("Tolerance", "");
            result.add(row);
        }
        return Out.list(result);
    }

    private static Store.Dispatch changeable(Store s, String grnId, StringBuilder error) {
        Store.Dispatch d = s.dispatch(grnId);
        if (d == null) {
            error.append("Dispatch ").append(grnId).append(" not found");
        } else if (!"Pending".equalsIgnoreCase(d.status)) {
            error.append("Dispatch ").append(d.drNo).append(" is already received and cannot be changed");
            return null;
        }
        return d;
    }

    /** GRNId, ItemID, Qty: sets the dispatched quantity of that line, within its tolerance. */
    static JsonObject updateQuantity(Store s, Request r) {
        StringBuilder error = new StringBuilder();
        Store.Dispatch d = changeable(s, r.get("GRNId"), error);
        if (d == null) {
            return Out.fail(error.toString());
        }
        Store.DispatchLine line = null;
        for (Store.DispatchLine l : d.lines) {
            if (line == null && l.itmId.equals(r.get("ItemID"))) {
                line = l;
            }
        }
        if (line == null) {
            return Out.fail("Item " + r.get("ItemID") + " is not in " + d.drNo);
        }
        Double qty = Out.parseNumber(r.get("Qty"));
        if (qty == null || qty <= 0) {
            return Out.fail("Enter a quantity above 0");
        }
        List<Store.Allocation> before = line.allocations;
        line.allocations = new ArrayList<>();
        List<Store.OpenLine> lines = s.candidates(d.vendor, line.itmId, line.rate, d.refLgrId);
        double available = s.pendingOf(lines);
        double limit = s.tolerance(available);
        if (lines.isEmpty() || qty > limit + 0.000001) {
            line.allocations = before;
            return Out.fail("Quantity exceeds the tolerance limit " + Out.num(limit));
        }
        line.allocations = s.allocate(lines, qty);
        line.qty = qty;
        line.refQty = available;
        d.lastUpdatedOn = Dates.isoNow();
        return Out.ok("Quantity updated");
    }

    /** GRNID: deletes a dispatch that is not yet received; its quantities become pending again. */
    static JsonObject deleteDispatch(Store s, Request r) {
        StringBuilder error = new StringBuilder();
        Store.Dispatch d = changeable(s, r.get("GRNID"), error);
        if (d == null) {
            return Out.fail(error.toString());
        }
        s.dispatches.remove(d);
        return Out.ok("Dispatch " + d.drNo + " deleted");
    }

    /** LnId: deletes one line of a dispatch not yet received (the dispatch too when it was the last). */
    static JsonObject deleteDispatchLine(Store s, Request r) {
        String lnId = r.get("LnId");
        for (Store.Dispatch d : s.dispatches) {
            for (Store.DispatchLine l : d.lines) {
                if (l.lnId.equals(lnId)) {
                    if (!"Pending".equalsIgnoreCase(d.status)) {
                        return Out.fail("Dispatch " + d.drNo + " is already received and cannot be changed");
                    }
                    d.lines.remove(l);
                    d.lastUpdatedOn = Dates.isoNow();
                    if (d.lines.isEmpty()) {
                        s.dispatches.remove(d);
                        return Out.ok("Item deleted; dispatch " + d.drNo + " had no other item and is deleted");
                    }
                    return Out.ok("Item deleted");
                }
            }
        }
        return Out.fail("Dispatch item " + lnId + " not found");
    }
}
