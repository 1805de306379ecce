/*
 * Value object for one interface switch read by ConfigManager. The constructor takes the raw
 * status integer and enables the switch only when it equals 1, so a status of 0 or 2 both mean
 * disabled.
 */
package app.log;

public class SwitchInfo {

    private String name;
    private int id;
    private boolean enabled;
    private int sendInterval;


    public SwitchInfo(String name, int id, int enabled, int sendInterval) {
        this.name = name;
        this.id = id;
        this.sendInterval = sendInterval;
        this.enabled = enabled == 1;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
