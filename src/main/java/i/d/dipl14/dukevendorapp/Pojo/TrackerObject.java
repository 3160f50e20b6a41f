package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Declares no fields or methods; TrackerActivity only declares and clears a list of it.
 */
public class TrackerObject {
}
