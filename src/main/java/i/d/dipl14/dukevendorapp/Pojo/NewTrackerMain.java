/*
 * Holds one tracker row as plain strings. The constructor takes 42 values in a fixed order: the 31
 * day values first, then the 11 named columns from trackerId to umSymbolPri. The day values go
 * into one array read through getDay, and each named column has its own getter, which
 * TrackerAdapter uses to fill its cells.
 */
package i.d.dipl14.dukevendorapp.Pojo;

/**
 * One tracker row built by hand from API_TrackerReportList.aspx: the day values "1".."31"
 * followed by the named columns, all kept as the JSON strings.
 */
public class NewTrackerMain {
    /**
     * Always has length 31, with index 0 holding day 1 and index 30 holding day 31.
     */
    private String[] days;
    String trackerId, name, storeStock, minStock, maxStock, totalReq, supplierStock, newReqStock;
    String colorCode, delayQty, umSymbolPri;

    public NewTrackerMain(String val1, String val2, String val3, String val4, String val5,
            String val6, String val7, String val8, String val9, String val10, String val11,
            String val12, String val13, String val14, String val15, String val16, String val17,
            String val18, String val19, String val20, String val21, String val22, String val23,
            String val24, String val25, String val26, String val27, String val28, String val29,
            String val30, String val31, String trackerId, String name, String storeStock,
            String minStock, String maxStock, String totalReq, String supplierStock,
            String newReqStock, String colorCode, String delayQty, String umSymbolPri) {
        // The values are placed by position, so passing the arguments out of order moves values
        // onto the wrong days without any error.
        this.days = new String[]{val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11,
                val12, val13, val14, val15, val16, val17, val18, val19, val20, val21, val22, val23,
                val24, val25, val26, val27, val28, val29, val30, val31};
        this.trackerId = trackerId;
        this.name = name;
        this.storeStock = storeStock;
        this.minStock = minStock;
        this.maxStock = maxStock;
        this.totalReq = totalReq;
        this.supplierStock = supplierStock;
        this.newReqStock = newReqStock;
        this.colorCode = colorCode;
        this.delayQty = delayQty;
        this.umSymbolPri = umSymbolPri;
    }

    /**
     * The value of day 1..31 of the month.
     */
    public String getDay(int day) {
        // getDay(1) reads days[0] and getDay(31) reads days[30]. A day of 0 or 32 throws
        // ArrayIndexOutOfBoundsException.
        return days[day - 1];
    }

    public String getTrackerId() {
        return trackerId;
    }

    public String getName() {
        return name;
    }

    public String getStoreStock() {
        return storeStock;
    }

    public String getMinStock() {
        return minStock;
    }

    public String getMaxStock() {
        return maxStock;
    }

    public String getTotalReq() {
        return totalReq;
    }

    public String getSupplierStock() {
        return supplierStock;
    }

    public String getNewReqStock() {
        return newReqStock;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getDelayQty() {
        return delayQty;
    }

    public String getUMSymbolPri() {
        return umSymbolPri;
    }
}
