/*
 * Stand-in for the permission library's result (com.tbruyelle.rxpermissions2.Permission): the
 * answer for one permission, or for several combined.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {

    /**
     * The permission's name; names joined by ", " for a combined answer.
     */
    public final String name;

    public final boolean granted;

    /**
     * True when denied and the system would still show the request again (not "never ask").
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
