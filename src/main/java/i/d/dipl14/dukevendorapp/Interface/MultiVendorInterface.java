package i.d.dipl14.dukevendorapp.Interface;

/**
 * Delivers one selection as four Strings: vname, vcode, phone and vendereamailid.
 */
public interface MultiVendorInterface {
    void multiVendorListener(String vname, String vcode, String phone, String vendereamailid);
}
