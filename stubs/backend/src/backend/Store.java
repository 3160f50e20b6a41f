// Stand-in for the customer's backend, written from what the app sends and reads: one customer's data, held in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of data.json after loading. Field names follow the file; dates are kept as written
 * there ("2026-03-05", "today", "today-3", optionally with " HH:mm") and read with
 * {@link Dates#stored}. Quantities are numbers.
 */
final class Store {

    static final class Settings {
        double tolerancePercent = 5;
        String drNoPrefix = "DR";
        int nextDrSeq = 1;
        String dispatchVoucherTypeId = "";
        String appVersion = "1.0";
    }

    static final class User {
        String userName;
        String password;
        List<String> devices;
        boolean active = true;
        List<String> vendors;
        String fcmId = "";
        String lastLogin = "";
        String lastLogout = "";
        String loggedInDevice = "";
    }

    static final class RefVendor {
        String lgrId;
        String name;
    }

    static final class Vendor {
        String autoId;
        String lgrId;
        String lgrName;
        String companyName;
        String mobileNo;
        String email;
        List<RefVendor> refVendors;
    }

    static final class Item {
        String itmId;
        String itmName;
        String um;
    }

    static final class PoLine {
        String lnId;
        String itmId;
        double qty;
        double rate;
        double received;
        double shortClose;
        String dueDate;
    }

    static final class PurchaseOrder {
        String poId;
        String no;
        String vendor;
        String refLgrId;
        String date;
        List<PoLine> lines;
    }

    static final class CartRow {
        String id;
        String vendor;
        String itmId;
        double rate;
        double qty;
    }

    static final class Allocation {
        String poLnId;
        double qty;

        Allocation(String poLnId, double qty) {
            this.poLnId = poLnId;
            this.qty = qty;
        }
    }

    static final class DispatchLine {
        String lnId;
        String itmId;
        double qty;
        double rate;
        double refQty;
        String poLnId;
        List<Allocation> allocations;
    }

    static final class Dispatch {
        String grnId;
        String drNo;
        String drDate;
        String invoiceNo;
        String invoiceDate;
        String vendor;
        String refLgrId;
        String status;
        String grnNo;
        String insertedOn;
        String lastUpdatedOn;
        List<DispatchLine> lines;
    }

    static final class GrnLine {
        String lnId;
        String itmId;
        double qty;
        double rate;
    }

    static final class Grn {
        String grnId;
        String grnNo;
        String grnDate;
        String drNo;
        String invoiceNo;
        String invoiceDate;
        String vendor;
        String refLgrId;
        double taxPercent;
        boolean approved;
        List<GrnLine> lines;
    }

    static final class QcReport {
        String qcId;
        String qcNo;
        String grnId;
        String grnLnId;
        double acceptedQty;
        double rejectedQty;
        String reasons;
    }

    static final class RejectionMemo {
        String id;
        String rejectionNo;
        String rejectionDate;
        String grnId;
        boolean approved;
    }

    static final class DebitNote {
        String roId;
        String roNo;
        String date;
        String debitNoteNo;
        String debitNoteDate;
        String vendor;
        String refLgrId;
        String grnId;
        String type;
        String itmId;
        double qty;
        double rate;
        double taxPercent;
        String insertedOn;
    }

    static final class InProcessRejection {
        String id;
        String rejectionNo;
        String date;
        String vendor;
        String refLgrId;
        String itmId;
        String lineNo;
        double individualQty;
        double totalQty;
        String supplierName;
    }

    static final class RateContract {
        String rcId;
        String rcNo;
        String rcDate;
        String effectiveDate;
        String ineffectiveDate;
        String vendor;
    }

    static final class Evaluation {
        String vendor;
        int monthsAgo;
        String details;
        double achieved;
        double total;
    }

    static final class Stock {
        String vendor;
        String refLgrId;
        String itmId;
        double min;
        double max;
        double store;
        double rejected;
        double inProcessRej;
    }

    static final class Document {
        String drgDocEntryId;
        String drgDocCreationId;
        String vendor;
        String docNo;
        String docName;
        String revNo;
        String revDate;
        String effectiveDate;
        String calibrationDate;
        String reCalibrationDate;
        String docPath;
        String emailId;
    }

    static final class Tracker {
        String trackerId;
        String vendor;
        String refLgrId;
        String itmId;
        double supplierStock;
        String colorCode;
        Map<String, Double> days;
    }

    static final class Notification {
        String id;
        String vendor;
        String notes;
        String insertedOn;
        String insertedByUserId;
        String insertedBy;
        boolean active = true;
    }

    static final class Mail {
        String vendor;
        String to;
        String subject;
        String description;
        String sentOn;
    }

    String readme;
    Settings settings;
    List<User> users;
    List<Vendor> vendors;
    List<Item> items;
    List<PurchaseOrder> purchaseOrders;
    List<CartRow> cart;
    List<Dispatch> dispatches;
    List<Grn> grns;
    List<QcReport> qcReports;
    List<RejectionMemo> rejectionMemos;
    List<DebitNote> debitNotes;
    List<InProcessRejection> inProcessRejections;
    List<RateContract> rateContracts;
    List<Evaluation> evaluations;
    List<Stock> stock;
    List<Document> documents;
    List<Tracker> trackers;
    List<Notification> notifications;
    List<Mail> mails;

    /** "http://127.0.0.1:port" of the running server, for the PDF links it hands out. */
    transient String baseUrl = "";
    private transient int idSeq = 1;

    static Store load(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            throw new IOException("data file not found: " + file.toAbsolutePath()
                    + " (set the system property dukevendor.data)");
        }
        Store store;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            store = new Gson().fromJson(reader, Store.class);
        } catch (JsonParseException e) {
            throw new IOException("cannot read " + file + ": " + e.getMessage(), e);
        }
        store.normalize();
        return store;
    }

    private void normalize() {
        if (settings == null) {
            settings = new Settings();
        }
        users = orEmpty(users);
        vendors = orEmpty(vendors);
        items = orEmpty(items);
        purchaseOrders = orEmpty(purchaseOrders);
        cart = orEmpty(cart);
        dispatches = orEmpty(dispatches);
        grns = orEmpty(grns);
        qcReports = orEmpty(qcReports);
        rejectionMemos = orEmpty(rejectionMemos);
        debitNotes = orEmpty(debitNotes);
        inProcessRejections = orEmpty(inProcessRejections);
        rateContracts = orEmpty(rateContracts);
        evaluations = orEmpty(evaluations);
        stock = orEmpty(stock);
        documents = orEmpty(documents);
        trackers = orEmpty(trackers);
        notifications = orEmpty(notifications);
        mails = orEmpty(mails);
        for (User u : users) {
            u.devices = orEmpty(u.devices);
            u.vendors = orEmpty(u.vendors);
        }
        for (Vendor v : vendors) {
            v.refVendors = orEmpty(v.refVendors);
        }
        for (PurchaseOrder po : purchaseOrders) {
            po.lines = orEmpty(po.lines);
            if (po.refLgrId == null || po.refLgrId.isEmpty()) {
                po.refLgrId = po.vendor;
            }
        }
        for (Dispatch d : dispatches) {
            d.lines = orEmpty(d.lines);
            if (d.refLgrId == null || d.refLgrId.isEmpty()) {
                d.refLgrId = d.vendor;
            }
            for (DispatchLine l : d.lines) {
                if (l.allocations == null) {
                    l.allocations = new ArrayList<>();
                    if (l.poLnId != null && !l.poLnId.isEmpty()) {
                        l.allocations.add(new Allocation(l.poLnId, l.qty));
                    }
                }
            }
        }
        for (Grn g : grns) {
            g.lines = orEmpty(g.lines);
            if (g.refLgrId == null || g.refLgrId.isEmpty()) {
                g.refLgrId = g.vendor;
            }
        }
        for (Tracker t : trackers) {
            if (t.days == null) {
                t.days = new LinkedHashMap<>();
            }
            if (t.colorCode == null) {
                t.colorCode = "";
            }
        }
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    String newId(String prefix) {
        return prefix + "-N" + (idSeq++);
    }

    String pdfLink(String kind, String id) {
        return baseUrl + "/pdf/" + kind + "/" + id + ".pdf";
    }

    // ---- look-ups ----

    User user(String userName) {
        for (User u : users) {
            if (u.userName.equalsIgnoreCase(userName.trim())) {
                return u;
            }
        }
        return null;
    }

    Vendor vendor(String autoId) {
        for (Vendor v : vendors) {
            if (v.autoId.equals(autoId)) {
                return v;
            }
        }
        return null;
    }

    Item item(String itmId) {
        for (Item i : items) {
            if (i.itmId.equals(itmId)) {
                return i;
            }
        }
        return null;
    }

    String itemName(String itmId) {
        Item i = item(itmId);
        return i == null ? "" : i.itmName;
    }

    String um(String itmId) {
        Item i = item(itmId);
        return i == null || i.um == null ? "NOS" : i.um;
    }

    /** The ref vendors of a vendor account: the account itself first (GRNLgrId = AutoId), then the others. */
    List<RefVendor> refVendorsOf(String autoId) {
        List<RefVendor> list = new ArrayList<>();
        Vendor v = vendor(autoId);
        if (v == null) {
            return list;
        }
        RefVendor self = new RefVendor();
        self.lgrId = v.autoId;
        self.name = v.lgrName;
        list.add(self);
        list.addAll(v.refVendors);
        return list;
    }

    String ledgerName(String lgrId) {
        if (lgrId == null) {
            return "";
        }
        for (Vendor v : vendors) {
            if (v.autoId.equals(lgrId)) {
                return v.lgrName;
            }
            for (RefVendor r : v.refVendors) {
                if (r.lgrId.equals(lgrId)) {
                    return r.name;
                }
            }
        }
        return "";
    }

    PurchaseOrder purchaseOrder(String poId) {
        for (PurchaseOrder po : purchaseOrders) {
            if (po.poId.equals(poId)) {
                return po;
            }
        }
        return null;
    }

    PurchaseOrder orderOfLine(String poLnId) {
        for (PurchaseOrder po : purchaseOrders) {
            for (PoLine l : po.lines) {
                if (l.lnId.equals(poLnId)) {
                    return po;
                }
            }
        }
        return null;
    }

    Dispatch dispatch(String grnId) {
        for (Dispatch d : dispatches) {
            if (d.grnId.equals(grnId)) {
                return d;
            }
        }
        return null;
    }

    Grn grn(String grnId) {
        for (Grn g : grns) {
            if (g.grnId.equals(grnId)) {
                return g;
            }
        }
        return null;
    }

    GrnLine grnLine(Grn grn, String lnId) {
        for (GrnLine l : grn.lines) {
            if (l.lnId.equals(lnId)) {
                return l;
            }
        }
        return null;
    }

    Stock stockOf(String vendor, String itmId) {
        for (Stock s : stock) {
            if (s.vendor.equals(vendor) && s.itmId.equals(itmId)) {
                return s;
            }
        }
        return null;
    }

    // ---- purchase order quantities ----

    double allocated(PoLine line) {
        double sum = 0;
        for (Dispatch d : dispatches) {
            for (DispatchLine l : d.lines) {
                for (Allocation a : l.allocations) {
                    if (a.poLnId.equals(line.lnId)) {
                        sum += a.qty;
                    }
                }
            }
        }
        return sum;
    }

    double dispatched(PoLine line) {
        return line.received + allocated(line);
    }

    double pending(PoLine line) {
        return Math.max(0, line.qty - line.shortClose - dispatched(line));
    }

    /** The DR date of the latest dispatch that covered the line, or null. */
    LocalDate lastDispatchDate(PoLine line) {
        LocalDate last = null;
        for (Dispatch d : dispatches) {
            for (DispatchLine l : d.lines) {
                for (Allocation a : l.allocations) {
                    LocalDate date = Dates.storedDate(d.drDate);
                    if (a.poLnId.equals(line.lnId) && date != null && (last == null || date.isAfter(last))) {
                        last = date;
                    }
                }
            }
        }
        return last;
    }

    double tolerance(double pending) {
        return round2(pending * (1 + settings.tolerancePercent / 100.0));
    }

    /** A PO line with its order, for lists that walk the lines of one vendor. */
    static final class OpenLine {
        final PurchaseOrder po;
        final PoLine line;

        OpenLine(PurchaseOrder po, PoLine line) {
            this.po = po;
            this.line = line;
        }
    }

    List<OpenLine> linesOf(String vendor) {
        List<OpenLine> list = new ArrayList<>();
        for (PurchaseOrder po : purchaseOrders) {
            if (po.vendor.equals(vendor)) {
                for (PoLine l : po.lines) {
                    list.add(new OpenLine(po, l));
                }
            }
        }
        return list;
    }

    /**
     * The pending lines that a dispatch of the item would fill, oldest due date first: only those
     * at the given rate if any are, and only those of the given ref vendor if any are.
     */
    List<OpenLine> candidates(String vendor, String itmId, Double rate, String refLgrId) {
        List<OpenLine> all = new ArrayList<>();
        for (OpenLine ol : linesOf(vendor)) {
            if (ol.line.itmId.equals(itmId) && pending(ol.line) > 0) {
                all.add(ol);
            }
        }
        if (rate != null) {
            List<OpenLine> sameRate = new ArrayList<>();
            for (OpenLine ol : all) {
                if (Math.abs(ol.line.rate - rate) < 0.005) {
                    sameRate.add(ol);
                }
            }
            if (!sameRate.isEmpty()) {
                all = sameRate;
            }
        }
        if (refLgrId != null && !refLgrId.isEmpty()) {
            List<OpenLine> sameRef = new ArrayList<>();
            for (OpenLine ol : all) {
                if (ol.po.refLgrId.equals(refLgrId)) {
                    sameRef.add(ol);
                }
            }
            if (!sameRef.isEmpty()) {
                all = sameRef;
            }
        }
        all.sort(Comparator.comparing((OpenLine ol) -> dueOrMax(ol.line.dueDate))
                .thenComparing(ol -> dueOrMax(ol.po.date)));
        return all;
    }

    private static LocalDate dueOrMax(String stored) {
        LocalDate d = Dates.storedDate(stored);
        return d == null ? LocalDate.MAX : d;
    }

    double pendingOf(List<OpenLine> lines) {
        double sum = 0;
        for (OpenLine ol : lines) {
            sum += pending(ol.line);
        }
        return sum;
    }

    /** Spreads qty over the lines in order; what exceeds their pending goes to the last one. */
    List<Allocation> allocate(List<OpenLine> lines, double qty) {
        List<Allocation> list = new ArrayList<>();
        double left = qty;
        for (int i = 0; i < lines.size() && left > 0.0000001; i++) {
            PoLine line = lines.get(i).line;
            double take = i == lines.size() - 1 ? left : Math.min(left, pending(line));
            if (take > 0) {
                list.add(new Allocation(line.lnId, take));
                left -= take;
            }
        }
        return list;
    }

    boolean inCart(String vendor, String itmId, double rate) {
        for (CartRow c : cart) {
            if (c.vendor.equals(vendor) && c.itmId.equals(itmId) && Math.abs(c.rate - rate) < 0.005) {
                return true;
            }
        }
        return false;
    }

    String nextDrNo(LocalDate date) {
        LocalDate d = date == null ? Dates.today() : date;
        String yy = String.format("%02d", d.getYear() % 100);
        while (true) {
            String no = settings.drNoPrefix + "/" + yy + "/" + String.format("%04d", settings.nextDrSeq);
            if (!drNoUsed(no)) {
                return no;
            }
            settings.nextDrSeq++;
        }
    }

    boolean drNoUsed(String drNo) {
        for (Dispatch d : dispatches) {
            if (d.drNo.equalsIgnoreCase(drNo)) {
                return true;
            }
        }
        return false;
    }

    static double round2(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }
}
