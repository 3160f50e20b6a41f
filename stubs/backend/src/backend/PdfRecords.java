// Stand-in for the customer's backend, written from what the app sends and reads: the text of the PDF served for each linked record.
package backend;

final class PdfRecords {

    /** {title, line} for /pdf/<kind>/<id>.pdf, or null when there is no such record. */
    static String[] describe(Store s, String kind, String id) {
        switch (kind) {
            case "dispatch": {
                Store.Dispatch d = s.dispatch(id);
                return d == null ? null : new String[]{"Dispatch Report " + d.drNo,
                        "Invoice " + d.invoiceNo + " of " + Dates.out(d.invoiceDate) + ", " + s.ledgerName(d.refLgrId)
                                + ", " + d.lines.size() + " item(s), status " + d.status};
            }
            case "grn": {
                Store.Grn g = s.grn(id);
                return g == null ? null : new String[]{"GRN " + g.grnNo,
                        "Invoice " + g.invoiceNo + " of " + Dates.out(g.invoiceDate) + ", " + s.ledgerName(g.refLgrId)};
            }
            case "debitnote":
                for (Store.DebitNote dn : s.debitNotes) {
                    if (dn.roId.equals(id)) {
                        return new String[]{"Debit Note " + dn.debitNoteNo,
                                dn.type + ", " + s.itemName(dn.itmId) + ", qty " + Out.num(dn.qty) + " at " + Out.num(dn.rate)};
                    }
                }
                return null;
            case "qc":
                for (Store.QcReport q : s.qcReports) {
                    if (q.qcId.equals(id)) {
                        return new String[]{"QC Report " + q.qcNo,
                                "Accepted " + Out.num(q.acceptedQty) + ", rejected " + Out.num(q.rejectedQty)};
                    }
                }
                return null;
            case "inprocess":
                for (Store.InProcessRejection ipr : s.inProcessRejections) {
                    if (ipr.id.equals(id)) {
                        return new String[]{"In-Process Rejection " + ipr.rejectionNo,
                                s.itemName(ipr.itmId) + ", qty " + Out.num(ipr.totalQty)};
                    }
                }
                return null;
            case "rejection":
                for (Store.RejectionMemo m : s.rejectionMemos) {
                    if (m.id.equals(id)) {
                        return new String[]{"Rejection Memo " + m.rejectionNo, "Dated " + Dates.out(m.rejectionDate)};
                    }
                }
                return null;
            case "ratecontract":
                for (Store.RateContract rc : s.rateContracts) {
                    if (rc.rcId.equals(id)) {
                        return new String[]{"Rate Contract " + rc.rcNo,
                                "Effective " + Dates.out(rc.effectiveDate) + " to " + Dates.out(rc.ineffectiveDate)};
                    }
                }
                return null;
            case "document":
                for (Store.Document d : s.documents) {
                    if (d.drgDocEntryId.equals(id)) {
                        return new String[]{"Document " + d.docNo, d.docName + ", revision " + d.revNo};
                    }
                }
                return null;
            default:
                return null;
        }
    }
}
