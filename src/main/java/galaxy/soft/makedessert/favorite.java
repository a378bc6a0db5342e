package galaxy.soft.makedessert;

// A module of the app whose screen is not part of this code: search and pages only declare a field
// of this type.
public class favorite {
}
