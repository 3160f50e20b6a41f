// Stand-in for the customer's backend, written from what the app sends and reads: rate contracts, evaluation, stock, documents, tracker.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReportsApi {

    static final List<String> TRACKER_COLOURS = Arrays.asList("#ffff00", "#248f24", "#ff0000", "#33ffff");

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api_ratecontractlist.aspx", ReportsApi::rateContracts);
        routes.put("api_getfromtomonth.aspx", ReportsApi::evaluationMonths);
        routes.put("api_vendorevaluationlist.aspx", ReportsApi::evaluation);
        routes.put("api_dukestock.aspx", ReportsApi::stock);
        routes.put("api_drgdocviewer.aspx", ReportsApi::documents);
        routes.put("api_drgdoc.aspx", ReportsApi::documentPdf);
        routes.put("api_trackerreportlist.aspx", ReportsApi::tracker);
        routes.put("api_trackerupdcolorcode.aspx", ReportsApi::trackerColour);
    }

    /**
     * List: USERID, RCType: the vendor's contracts in force today (EFFECTIVE) or not
     * (INEFFECTIVE). PDF: RCId, Date (the contract date) give [{"RptLink": link}].
     */
    static JsonObject rateContracts(Store s, Request r) {
        JsonArray result = new JsonArray();
        if (r.has("RCId")) {
            for (Store.RateContract rc : s.rateContracts) {
                if (rc.rcId.equals(r.get("RCId"))) {
                    LocalDate sent = Dates.sent(r.get("Date"));
                    if (sent != null && !sent.equals(Dates.storedDate(rc.rcDate))) {
                        return Out.fail("Rate contract " + rc.rcNo + " is not dated " + r.get("Date"));
                    }
                    result.add(Out.row("RptLink", s.pdfLink("ratecontract", rc.rcId)));
                }
            }
            return result.size() == 0 ? Out.fail("Rate contract " + r.get("RCId") + " not found") : Out.ok("", result);
        }
        String type = r.get("RCType").toUpperCase(Locale.ROOT);
        if (!type.equals("EFFECTIVE") && !type.equals("INEFFECTIVE")) {
            return Out.fail("Unknown RC type " + r.get("RCType"));
        }
        LocalDate today = Dates.today();
        for (Store.RateContract rc : s.rateContracts) {
            if (!rc.vendor.equals(r.get("USERID"))) {
                continue;
            }
            LocalDate start = Dates.storedDate(rc.effectiveDate);
            LocalDate end = Dates.storedDate(rc.ineffectiveDate);
            boolean inForce = (start == null || !today.isBefore(start)) && (end == null || !today.isAfter(end));
            if (inForce == type.equals("EFFECTIVE")) {
                result.add(Out.row("RCId", rc.rcId, "RCNO", rc.rcNo, "RCDt", Dates.out(rc.rcDate),
                        "EffectiveDt", Dates.out(start), "InEffectiveDt", Dates.out(end)));
            }
        }
        return Out.list(result);
    }

    /** No parameters: the months "Mmm-yyyy" from the oldest evaluated month to the current one, oldest first. */
    static JsonObject evaluationMonths(Store s, Request r) {
        int back = 0;
        for (Store.Evaluation e : s.evaluations) {
            back = Math.max(back, e.monthsAgo);
        }
        YearMonth now = YearMonth.from(Dates.today());
        JsonArray result = new JsonArray();
        for (int i = back; i >= 0; i--) {
            result.add(Out.row("Months", Dates.MONTH.format(now.minusMonths(i))));
        }
        return Out.ok("", result);
    }

    /** USERID, FromMonth, ToMonth ("Mmm-yyyy"): the vendor's marks in those months; 209 when none. */
    static JsonObject evaluation(Store s, Request r) {
        YearMonth from = Dates.month(r.get("FromMonth"));
        YearMonth to = Dates.month(r.get("ToMonth"));
        if (from == null || to == null) {
            return Out.fail("Select month from and to");
        }
        if (from.isAfter(to)) {
            YearMonth t = from;
            from = to;
            to = t;
        }
        YearMonth now = YearMonth.from(Dates.today());
        JsonArray result = new JsonArray();
        for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1)) {
            for (Store.Evaluation e : s.evaluations) {
                if (e.vendor.equals(r.get("USERID")) && now.minusMonths(e.monthsAgo).equals(m)) {
                    result.add(Out.row("MonthYr", Dates.MONTH.format(m), "AchivedMarks", Out.num(e.achieved),
                            "Details", e.details, "TotalMarks", Out.num(e.total)));
                }
            }
        }
        if (result.size() == 0) {
            return Out.fail("No Data Found");
        }
        return Out.list(result);
    }

    private static double pendingOfItem(Store s, String vendor, String itmId, String ref) {
        double sum = 0;
        for (Store.OpenLine ol : s.linesOf(vendor)) {
            if (ol.line.itmId.equals(itmId) && (ref == null || ref.isEmpty() || ol.po.refLgrId.equals(ref))) {
                sum += s.pending(ol.line);
            }
        }
        return sum;
    }

    static double usable(Store.Stock st) {
        return Math.max(0, st.store - st.rejected - st.inProcessRej);
    }

    /** Red under the minimum level, blue over the maximum, green between. */
    static String stockColour(Store.Stock st) {
        double usable = usable(st);
        if (usable < st.min) {
            return "#FF0000";
        }
        return usable > st.max ? "#0000FF" : "#008000";
    }

    /** USERID, RefLgrId (optional): the customer's stock of the vendor's items, coloured by level. */
    static JsonObject stock(Store s, Request r) {
        String vendor = r.get("USERID");
        String ref = r.get("RefLgrId");
        JsonArray result = new JsonArray();
        int lnNo = 1;
        for (Store.Stock st : s.stock) {
            String refId = st.refLgrId == null || st.refLgrId.isEmpty() ? st.vendor : st.refLgrId;
            if (!st.vendor.equals(vendor) || (!ref.isEmpty() && !refId.equals(ref))) {
                continue;
            }
            double pending = pendingOfItem(s, vendor, st.itmId, refId);
            double usable = usable(st);
            result.add(Out.row("ItmId", st.itmId, "ItmName", s.itemName(st.itmId),
                    "Percentage", Out.num(st.max == 0 ? 0 : usable * 100.0 / st.max),
                    "MinLevelStock", Out.num(st.min), "MaxLevelStock", Out.num(st.max),
                    "TotalStk", Out.num(st.store + pending), "StoreStk", Out.num(st.store),
                    "RejectedStk", Out.num(st.rejected), "InProcessRejStk", Out.num(st.inProcessRej),
                    "PendingPOQty", Out.num(pending), "Vendor", s.ledgerName(refId), "LgrId", refId,
                    "LnNo", String.valueOf(lnNo++), "colorCode", stockColour(st), "FinalStoreStk", Out.num(usable),
                    "UMSymbol", s.um(st.itmId)));
        }
        return Out.list(result);
    }

    /** LgrId (the vendor AutoId): the vendor's drawings and documents. */
    static JsonObject documents(Store s, Request r) {
        JsonArray result = new JsonArray();
        for (Store.Document d : s.documents) {
            if (d.vendor.equals(r.get("LgrId"))) {
                result.add(Out.row("DocNo", d.docNo, "DocName", d.docName, "RevNo", d.revNo,
                        "RevDt", Dates.out(d.revDate), "EffectiveDt", Dates.out(d.effectiveDate),
                        "CalibrationDt", Dates.out(d.calibrationDate), "ReCalibrationDt", Dates.out(d.reCalibrationDate),
                        "DocPath", d.docPath, "EmailId", d.emailId, "DrgDocEntryId", d.drgDocEntryId,
                        "DrgDocCreationId", d.drgDocCreationId));
            }
        }
        return Out.list(result);
    }

    /** LgrId, DrgDocEntryId: [{"DrgPath": link}] to that document of the vendor. */
    static JsonObject documentPdf(Store s, Request r) {
        JsonArray result = new JsonArray();
        for (Store.Document d : s.documents) {
            if (d.vendor.equals(r.get("LgrId")) && d.drgDocEntryId.equals(r.get("DrgDocEntryId"))) {
                result.add(Out.row("DrgPath", s.pdfLink("document", d.drgDocEntryId)));
            }
        }
        return result.size() == 0 ? Out.fail("Document not found") : Out.ok("", result);
    }

    /**
     * UserId, RefLgrId (optional): per tracked item the day-wise requirement of the current month
     * ("1".."31"), the stock, the supplier's stock, the new requirement, the overdue quantity and
     * the colour set by the vendor.
     */
    static JsonObject tracker(Store s, Request r) {
        String vendor = r.get("UserId");
        String ref = r.get("RefLgrId");
        int monthLength = Dates.today().lengthOfMonth();
        JsonArray result = new JsonArray();
        for (Store.Tracker t : s.trackers) {
            String refId = t.refLgrId == null || t.refLgrId.isEmpty() ? t.vendor : t.refLgrId;
            if (!t.vendor.equals(vendor) || (!ref.isEmpty() && !refId.equals(ref))) {
                continue;
            }
            JsonObject row = new JsonObject();
            double totalReq = 0;
            for (int day = 1; day <= 31; day++) {
                Double qty = day <= monthLength ? t.days.get(String.valueOf(day)) : null;
                row.addProperty(String.valueOf(day), qty == null ? "" : Out.num(qty));
                totalReq += qty == null ? 0 : qty;
            }
            Store.Stock st = s.stockOf(t.vendor, t.itmId);
            double store = st == null ? 0 : usable(st);
            double delay = 0;
            for (Store.OpenLine ol : DispatchApi.dueLines(s, t.vendor, "DELAY")) {
                if (ol.line.itmId.equals(t.itmId)) {
                    delay += s.pending(ol.line);
                }
            }
            row.addProperty("TrackerId", t.trackerId);
            row.addProperty("Name", s.itemName(t.itmId));
            row.addProperty("StoreStock", Out.num(store));
            row.addProperty("MinStock", Out.num(st == null ? 0 : st.min));
            row.addProperty("MaxStock", Out.num(st == null ? 0 : st.max));
            row.addProperty("TotalReq", Out.num(totalReq));
            row.addProperty("SupplierStock", Out.num(t.supplierStock));
            row.addProperty("NewReqStock", Out.num(Math.max(0, totalReq - store - t.supplierStock)));
            row.addProperty("ColorCode", t.colorCode);
            row.addProperty("DelayQty", Out.num(delay));
            row.addProperty("UMSymbolPri", s.um(t.itmId));
            result.add(row);
        }
        return Out.list(result);
    }

    /** USERID, TrackerId, ColorCode (one of the four tracker colours): stores the colour of that row. */
    static JsonObject trackerColour(Store s, Request r) {
        String colour = r.get("ColorCode").toLowerCase(Locale.ROOT);
        if (!TRACKER_COLOURS.contains(colour)) {
            return Out.fail("Unknown colour " + r.get("ColorCode"));
        }
        for (Store.Tracker t : s.trackers) {
            if (t.trackerId.equals(r.get("TrackerId"))) {
                if (!t.vendor.equals(r.get("USERID"))) {
                    return Out.fail("Tracker row " + t.trackerId + " belongs to another vendor");
                }
                t.colorCode = colour;
                return Out.ok("Colour saved");
            }
        }
        return Out.fail("Tracker row " + r.get("TrackerId") + " not found");
    }
}
