/*
 * Bundles one entry's auto id, registered user name, company, ledger id and mobile number, all set
 * together by the single constructor and read back through getters.
 */
package i.d.dipl14.dukevendorapp.Pojo;

public class MultipleVendor {
    /**
     * These fields have package access, so other classes in this package can read or change them
     * directly without using the setters.
     */
    String strAutoID, strRegUserName,companyName,lgrId,mobileNo;

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles; keep
     * callers in this exact order.
     */
    public MultipleVendor(String strAutoID, String strRegUserName, String companyName, String lgrId, String mobileNo) {
        this.strAutoID = strAutoID;
        this.strRegUserName = strRegUserName;
        this.companyName = companyName;
        this.lgrId = lgrId;
        this.mobileNo = mobileNo;
    }

    public String getStrAutoID() {
        return strAutoID;
    }

    public void setStrAutoID(String strAutoID) {
        this.strAutoID = strAutoID;
    }

    public String getStrRegUserName() {
        return strRegUserName;
    }

    public void setStrRegUserName(String strRegUserName) {
        this.strRegUserName = strRegUserName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLgrId() {
        return lgrId;
    }

    public void setLgrId(String lgrId) {
        this.lgrId = lgrId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
