/*
 * Value object for one configured event: its name, numeric id, category id and whether it may be
 * sent. ConfigManager builds it from the asset config and may later overwrite enabled from the
 * server override map.
 */
package app.log;

public class EventInfo {

    private String name;
    private int id;
    private int catId;
    private boolean enabled;

    public EventInfo(String name, int id, int catId, boolean enabled) {
        this.name = name;
        this.id = id;
        this.catId = catId;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCatId() {
        return catId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
