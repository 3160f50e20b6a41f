package i.d.dipl14.dukevendorapp.Interface;

/**
 * Each method also receives a listener; deleteDispatchReport takes a position as both a String and
 * an int.
 */
public interface DispatchReportInterface {
    void openDialogDetails(String partNo, String drawingNo, String msg, int position, DispatchReportInterface itemClickedListener);


    void updateQty(String partNo, String drawingNo, String fromDate, DispatchReportInterface itemClickedListenr, String type, int position, String pendingQty);

    void deleteDispatchReport(String partNo, String drawingNo, DispatchReportInterface itemClickedListener, String type, String position, int pos);
}
