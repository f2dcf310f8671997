/*
 * Holds a numeric id with a name; there are no setters, so callers assign the public fields
 * directly.
 */
package app.model;

public class IdName {
    public long id;
    public String name;
    public IdName() {
        super();
    }
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
