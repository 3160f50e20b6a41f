/*
 * Empty class with only the implicit no-argument constructor; it holds no data.
 */
package i.d.dipl14.dukevendorapp.Pojo;

public class DEItemName {
}
