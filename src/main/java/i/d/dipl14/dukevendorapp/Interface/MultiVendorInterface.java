package i.d.dipl14.dukevendorapp.Interface;

/**
 * Delivers one selection as four Strings: regUserName, autoId, companyName and lgrId.
 */
public interface MultiVendorInterface {
    void multiVendorListener(String regUserName, String autoId, String companyName, String lgrId);
}
