/*
 * Callbacks for dispatch-entry rows: one passes a row's values as Strings, and the others report
 * checkbox state.
 */
package i.d.dipl14.dukevendorapp.Interface;

public interface DentryListener {
    void dEntryListener(String orderno, String drno, String date, String remark, String name, String code, String type);

    void checkedListener(boolean isSelected);

    void checkBoxHideShowListener(int position, String isChecked);
}
