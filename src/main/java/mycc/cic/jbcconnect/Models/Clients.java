/*
 * Simple client entry holding a name, an enabled flag, an id and an addbg int, created through the
 * constructor and changed through getters and setters.
 */
package mycc.cic.jbcconnect.Models;

public class Clients {
    public String name;
    /**
     * Package-private, so code outside this package reaches it only through getEnabled and
     * setEnabled. As a Boolean it may hold null.
     */
    Boolean isEnabled;
    public String Id;
    /**
     * The constructor does not set this, so it stays 0 until setAddbg is called.
     */
    int addbg;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Clients(String name, Boolean isEnabled, String id) {
        this.name = name;
        this.isEnabled = isEnabled;
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getEnabled() {
        return isEnabled;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    public int getAddbg() {
        return addbg;
    }

    public void setAddbg(int addbg) {
        this.addbg = addbg;
    }
}
