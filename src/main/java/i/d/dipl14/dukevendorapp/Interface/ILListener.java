package i.d.dipl14.dukevendorapp.Interface;

/**
 * Reports a row position together with its vname value.
 */
public interface ILListener {
    void ilListener(String vname, int position);
}
