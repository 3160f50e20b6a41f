// Stand-in for the customer's backend, written from what the app sends and reads: orders, invoices, debit notes, QC and rejections.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PurchaseQualityApi {

    static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("api_pendingpurchaseorder.aspx", PurchaseQualityApi::pendingOrders);
        routes.put("api_purchaseorder.aspx", PurchaseQualityApi::purchaseOrders);
        routes.put("api_invoicelist.aspx", PurchaseQualityApi::invoices);
        routes.put("api_debitnoteagainstgrnlist.aspx", PurchaseQualityApi::debitNotes);
        routes.put("api_qcreportlist.aspx", PurchaseQualityApi::qcReports);
        routes.put("api_inprocessrejection.aspx", PurchaseQualityApi::inProcessRejections);
        routes.put("api_qcrejectionmemo.aspx", PurchaseQualityApi::rejectionMemos);
    }

    private static LocalDate dateOrMin(String stored) {
        LocalDate date = Dates.storedDate(stored);
        return date == null ? LocalDate.MIN : date;
    }

    /**
     * List: USERID, FromDt, ToDt (order date), PONo (part of it), ItmId: the pending quantities per
     * item. Detail: POLnsItmId, USERID, FromDt, ToDt: the pending lines of that item, per order.
     */
    static JsonObject pendingOrders(Store s, Request r) {
        String vendor = r.get("USERID");
        LocalDate from = Dates.sent(r.get("FromDt"));
        LocalDate to = Dates.sent(r.get("ToDt"));
        boolean detail = r.has("POLnsItmId");
        String itemId = detail ? r.get("POLnsItmId") : r.get("ItmId");
        String poNo = detail ? "" : r.get("PONo");
        List<Store.OpenLine> lines = new ArrayList<>();
        for (Store.OpenLine ol : s.linesOf(vendor)) {
            if (s.pending(ol.line) > 0 && Dates.within(Dates.storedDate(ol.po.date), from, to)
                    && Out.contains(ol.po.no, poNo) && (itemId.isEmpty() || ol.line.itmId.equals(itemId))) {
                lines.add(ol);
            }
        }
        lines.sort(Comparator.comparing((Store.OpenLine ol) -> dateOrMin(ol.po.date)));
        JsonArray result = new JsonArray();
        if (detail) {
            for (Store.OpenLine ol : lines) {
                result.add(Out.row("PONo", ol.po.no, "PODt", Dates.out(ol.po.date), "POQty", Out.num(ol.line.qty),
                        "PendingQty", Out.num(s.pending(ol.line)), "ItmId", ol.line.itmId,
                        "ItmName", s.itemName(ol.line.itmId)));
            }
            return Out.list(result);
        }
        Map<String, List<Store.OpenLine>> byItem = new LinkedHashMap<>();
        for (Store.OpenLine ol : lines) {
            byItem.computeIfAbsent(ol.line.itmId, k -> new ArrayList<>()).add(ol);
        }
        for (Map.Entry<String, List<Store.OpenLine>> e : byItem.entrySet()) {
            double qty = 0;
            double pending = 0;
            double value = 0;
            List<String> numbers = new ArrayList<>();
            for (Store.OpenLine ol : e.getValue()) {
                qty += ol.line.qty;
                pending += s.pending(ol.line);
                value += ol.line.qty * ol.line.rate;
                if (!numbers.contains(ol.po.no)) {
                    numbers.add(ol.po.no);
                }
            }
            result.add(Out.row("No", String.join(", ", numbers), "POQty", Out.num(qty),
                    "PORate", Out.num(qty == 0 ? 0 : value / qty), "ItmId", e.getKey(),
                    "ItmName", s.itemName(e.getKey()), "PendingQty", Out.num(pending)));
        }
        return Out.list(result);
    }

    /** List: USERID: the vendor's orders, newest first. Popup: POId alone: the lines of that order. */
    static JsonObject purchaseOrders(Store s, Request r) {
        JsonArray result = new JsonArray();
        if (r.has("POId")) {
            Store.PurchaseOrder po = s.purchaseOrder(r.get("POId"));
            if (po == null) {
                return Out.list(result);
            }
            for (Store.PoLine l : po.lines) {
                LocalDate last = s.lastDispatchDate(l);
                result.add(Out.row("POId", po.poId, "No", po.no, "ItmId", l.itmId, "ItmName", s.itemName(l.itmId),
                        "DueDt", Dates.out(l.dueDate), "POQty", Out.num(l.qty), "DQty", Out.num(s.dispatched(l)),
                        "PendingPOQty", Out.num(s.pending(l)), "Rate", Out.num(l.rate),
                        "Amt", Out.fixed(l.qty * l.rate, 2), "DispatchDt", Dates.out(last)));
            }
            return Out.list(result);
        }
        List<Store.PurchaseOrder> list = new ArrayList<>();
        for (Store.PurchaseOrder po : s.purchaseOrders) {
            if (po.vendor.equals(r.get("USERID"))) {
                list.add(po);
            }
        }
        list.sort(Comparator.comparing((Store.PurchaseOrder po) -> dateOrMin(po.date)).reversed());
        for (Store.PurchaseOrder po : list) {
            double total = 0;
            double dispatched = 0;
            double pending = 0;
            double shortClose = 0;
            for (Store.PoLine l : po.lines) {
                total += l.qty;
                dispatched += s.dispatched(l);
                pending += s.pending(l);
                shortClose += l.shortClose;
            }
            String color = pending <= 0 ? "#4CAF50" : dispatched > 0 ? "#FF9800" : "#F44336";
            result.add(Out.row("POId", po.poId, "No", po.no, "Dt", Dates.out(po.date), "TotalQty", Out.num(total),
                    "DispatchQty", Out.num(dispatched), "S.C", Out.fixed(shortClose, 5),
                    "PendingPOQty", Out.num(pending), "ColorCode", color));
        }
        return Out.list(result);
    }

    private static double basis(Store.Grn g) {
        double sum = 0;
        for (Store.GrnLine l : g.lines) {
            sum += l.qty * l.rate;
        }
        return sum;
    }

    /** USERID, FromDt, ToDt (GRN date), GRNNo, InvoiceNo (parts of them), RefVendorId: the vendor's GRNs. */
    static JsonObject invoices(Store s, Request r) {
        LocalDate from = Dates.sent(r.get("FromDt"));
        LocalDate to = Dates.sent(r.get("ToDt"));
        String ref = r.get("RefVendorId");
        List<Store.Grn> list = new ArrayList<>();
        for (Store.Grn g : s.grns) {
            if (g.vendor.equals(r.get("USERID")) && Dates.within(Dates.storedDate(g.grnDate), from, to)
                    && Out.contains(g.grnNo, r.get("GRNNo")) && Out.contains(g.invoiceNo, r.get("InvoiceNo"))
                    && (ref.isEmpty() || g.refLgrId.equals(ref))) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparing((Store.Grn g) -> dateOrMin(g.grnDate)).reversed());
        JsonArray result = new JsonArray();
        for (Store.Grn g : list) {
            double basis = basis(g);
            result.add(Out.row("InvoiceDt", Dates.out(g.invoiceDate), "GRNId", g.grnId, "GRNNo", g.grnNo,
                    "GRNDt", Dates.out(g.grnDate), "InvoiceNo", g.invoiceNo,
                    "RefVendorLgrName", s.ledgerName(g.refLgrId), "BasisAmount", Out.fixed(basis, 2),
                    "TotalAmount", Out.fixed(basis * (1 + g.taxPercent / 100.0), 2),
                    "NoWithOutGRN", g.drNo == null ? "" : g.drNo,
                    "ApprovedDisapproved", g.approved ? "Approved" : "Pending",
                    "ViewLink", s.pdfLink("grn", g.grnId)));
        }
        return Out.list(result);
    }

    /**
     * List: USERID, FromDt, ToDt (debit note date), No (part of the debit note number), ItemId,
     * RefVendorId. PDF: ROId alone gives [{"RptLink": link to that debit note}].
     */
    static JsonObject debitNotes(Store s, Request r) {
        JsonArray result = new JsonArray();
        if (r.has("ROId") && !r.has("USERID")) {
            for (Store.DebitNote dn : s.debitNotes) {
                if (dn.roId.equals(r.get("ROId"))) {
                    result.add(Out.row("RptLink", s.pdfLink("debitnote", dn.roId)));
                }
            }
            return result.size() == 0 ? Out.fail("Debit note " + r.get("ROId") + " not found") : Out.ok("", result);
        }
        LocalDate from = Dates.sent(r.get("FromDt"));
        LocalDate to = Dates.sent(r.get("ToDt"));
        String itemId = r.get("ItemId");
        String ref = r.get("RefVendorId");
        List<Store.DebitNote> list = new ArrayList<>();
        for (Store.DebitNote dn : s.debitNotes) {
            if (dn.vendor.equals(r.get("USERID")) && Dates.within(Dates.storedDate(dn.debitNoteDate), from, to)
                    && Out.contains(dn.debitNoteNo, r.get("No")) && (itemId.isEmpty() || dn.itmId.equals(itemId))
                    && (ref.isEmpty() || ref.equals(dn.refLgrId == null || dn.refLgrId.isEmpty() ? dn.vendor : dn.refLgrId))) {
                list.add(dn);
            }
        }
        list.sort(Comparator.comparing((Store.DebitNote dn) -> dateOrMin(dn.debitNoteDate)).reversed());
        for (Store.DebitNote dn : list) {
            double amount = dn.qty * dn.rate;
            String refId = dn.refLgrId == null || dn.refLgrId.isEmpty() ? dn.vendor : dn.refLgrId;
            result.add(Out.row("ROId", dn.roId, "Date", Dates.out(dn.date), "RONo", dn.roNo,
                    "DebitNoteNo", dn.debitNoteNo, "RefVendorName", s.ledgerName(refId), "TotalQty", Out.num(dn.qty),
                    "ItemName", s.itemName(dn.itmId), "Rate", Out.num(dn.rate),
                    "DebitNoteDt", Dates.out(dn.debitNoteDate), "TotalAmt", Out.fixed(amount, 2),
                    "GrandTotalAmt", Out.fixed(amount * (1 + dn.taxPercent / 100.0), 2), "Type", dn.type,
                    "InsertedOn", dn.insertedOn == null ? "" : Dates.OUT_TIME.format(Dates.stored(dn.insertedOn))));
        }
        return Out.list(result);
    }

    /**
     * USERID, InvoiceFromDt, InvoiceToDt (invoice date; text that is no date counts as empty),
     * InvoiceNo (part of it), ItmId, RefLgrId: QC results per GRN line; 209 when none match.
     */
    static JsonObject qcReports(Store s, Request r) {
        LocalDate from = Dates.sent(r.get("InvoiceFromDt"));
        LocalDate to = Dates.sent(r.get("InvoiceToDt"));
        String itemId = r.get("ItmId");
        String ref = r.get("RefLgrId");
        JsonArray result = new JsonArray();
        List<Store.Grn> grns = new ArrayList<>(s.grns);
        grns.sort(Comparator.comparing((Store.Grn g) -> dateOrMin(g.invoiceDate)).reversed());
        for (Store.Grn g : grns) {
            if (!g.vendor.equals(r.get("USERID")) || !Dates.within(Dates.storedDate(g.invoiceDate), from, to)
                    || !Out.contains(g.invoiceNo, r.get("InvoiceNo")) || (!ref.isEmpty() && !g.refLgrId.equals(ref))) {
                continue;
            }
            for (Store.GrnLine l : g.lines) {
                if (!itemId.isEmpty() && !l.itmId.equals(itemId)) {
                    continue;
                }
                for (Store.QcReport q : s.qcReports) {
                    if (q.grnId.equals(g.grnId) && q.grnLnId.equals(l.lnId)) {
                        result.add(Out.row("QCNo", q.qcNo, "GRNNo", g.grnNo, "InvoiceNo", g.invoiceNo,
                                "InvoiceQty", Out.num(l.qty), "ItemName", s.itemName(l.itmId),
                                "AcceptedQty", Out.num(q.acceptedQty), "RejectedQty", Out.num(q.rejectedQty),
                                "RejectionReasons", q.reasons == null ? "" : q.reasons, "GRNLnId", l.lnId,
                                "ViewLink", s.pdfLink("qc", q.qcId)));
                    }
                }
            }
        }
        if (result.size() == 0) {
            return Out.fail("No Data Found");
        }
        return Out.list(result);
    }

    /** USERID, FromDt, ToDt (rejection date), ItemId, RefLgrId: the vendor's in-process rejections. */
    static JsonObject inProcessRejections(Store s, Request r) {
        LocalDate from = Dates.sent(r.get("FromDt"));
        LocalDate to = Dates.sent(r.get("ToDt"));
        String itemId = r.get("ItemId");
        String ref = r.get("RefLgrId");
        List<Store.InProcessRejection> list = new ArrayList<>();
        for (Store.InProcessRejection ipr : s.inProcessRejections) {
            String refId = ipr.refLgrId == null || ipr.refLgrId.isEmpty() ? ipr.vendor : ipr.refLgrId;
            if (ipr.vendor.equals(r.get("USERID")) && Dates.within(Dates.storedDate(ipr.date), from, to)
                    && (itemId.isEmpty() || ipr.itmId.equals(itemId)) && (ref.isEmpty() || refId.equals(ref))) {
                list.add(ipr);
            }
        }
        list.sort(Comparator.comparing((Store.InProcessRejection ipr) -> dateOrMin(ipr.date)).reversed());
        JsonArray result = new JsonArray();
        for (Store.InProcessRejection ipr : list) {
            String refId = ipr.refLgrId == null || ipr.refLgrId.isEmpty() ? ipr.vendor : ipr.refLgrId;
            result.add(Out.row("InProcessRejId", ipr.id, "RejectionNo", ipr.rejectionNo,
                    "RejectionDt", Dates.out(ipr.date), "ItemNo", ipr.lineNo, "ItemName", s.itemName(ipr.itmId),
                    "RefVendorName", s.ledgerName(refId), "TotalInividualQty", Out.num(ipr.individualQty),
                    "TotalQty", Out.num(ipr.totalQty), "SupplierName", ipr.supplierName,
                    "ViewLink", s.pdfLink("inprocess", ipr.id)));
        }
        return Out.list(result);
    }

    /**
     * RejectionActivity. List: USERID, optional FromDt, ToDt (rejection date). PDF: USERID and
     * RejectionNo give [{"RptLink": link}] for that memo of the vendor.
     */
    static JsonObject rejectionMemos(Store s, Request r) {
        JsonArray result = new JsonArray();
        if (r.has("RejectionNo")) {
            for (Store.RejectionMemo m : s.rejectionMemos) {
                Store.Grn g = s.grn(m.grnId);
                if (g != null && g.vendor.equals(r.get("USERID")) && m.rejectionNo.equals(r.get("RejectionNo"))) {
                    result.add(Out.row("RptLink", s.pdfLink("rejection", m.id)));
                }
            }
            return Out.list(result);
        }
        LocalDate from = Dates.sent(r.get("FromDt"));
        LocalDate to = Dates.sent(r.get("ToDt"));
        for (Store.RejectionMemo m : s.rejectionMemos) {
            Store.Grn g = s.grn(m.grnId);
            if (g != null && g.vendor.equals(r.get("USERID"))
                    && Dates.within(Dates.storedDate(m.rejectionDate), from, to)) {
                result.add(Out.row("GRNID", g.grnId, "GRNNo", g.grnNo, "RejectionNo", m.rejectionNo,
                        "RejectionDt", Dates.out(m.rejectionDate), "SuppName", s.ledgerName(g.refLgrId),
                        "InvoiceNo", g.invoiceNo, "InvoiceDt", Dates.out(g.invoiceDate),
                        "ApprovedDisapproved", m.approved ? "Approved" : "Pending"));
            }
        }
        return Out.list(result);
    }
}
