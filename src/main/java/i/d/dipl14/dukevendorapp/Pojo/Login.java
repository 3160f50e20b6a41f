/*
 * Declares an empty type with no fields, constructors or methods beyond the defaults.
 */
package i.d.dipl14.dukevendorapp.Pojo;

public class Login {
}
