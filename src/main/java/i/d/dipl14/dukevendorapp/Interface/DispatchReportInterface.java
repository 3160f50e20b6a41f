/*
 * Callbacks for dispatch-report rows, where grnId, lnId, itemId and position pick the line to
 * show, update or delete. Quantity and tolerance arrive as unparsed Strings.
 */
package i.d.dipl14.dukevendorapp.Interface;

/**
 * Each method also receives a listener.
 */
public interface DispatchReportInterface {
    void openDialogDetails(String grnId, String lnId, String itemId, int position, DispatchReportInterface dispatchReportInterface);


    void updateQty(String grnId, String itemId, String qty, DispatchReportInterface dispatchReportInterface, String lnId, int position, String tolerance);

    void deleteDispatchReport(String dispatchReportId, String type, DispatchReportInterface dispatchReportInterface, String lnId, String itemId, int position);
}
