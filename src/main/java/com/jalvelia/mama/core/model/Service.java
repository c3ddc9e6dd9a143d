/*
 * Holds one service as public fields that callers read and write directly. The no-argument
 * constructor leaves every field at its default, and the one-argument constructor fills only the
 * name.
 */
package com.jalvelia.mama.core.model;

public final class Service {
	public long id;
    public String serviceType;
    public String app;
    public String serviceName;
    public String serviceUrl;
    public String description;
    public String iconUrl;
    
    /**
     * Leaves every field at its default: id 0 and strings null.
     */
    public Service() {
    }
    /**
     * Sets the given name and a fixed id; all other fields stay null.
     */
    public Service(String name) {
        // A constant id, so every Service made by this constructor shares the same id.
        this.id = 123312;
        this.serviceType = null;
        this.app = null;
        this.serviceName = name;
        this.serviceUrl = null;
        this.description = null;
        this.iconUrl = null;
    }
    
    @Override
    public String toString() {
        // Leaves out description and iconUrl.
        return "Service [id=" + id + ", serviceType=" + serviceType + ", app="
    + app + ", serviceName=" + serviceName + ", serviceUrl=" + serviceUrl + "]";
    }
}
