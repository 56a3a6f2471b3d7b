/*
 * Carries one p_id value, set by the constructor or the setter.
 */
package com.altavik.qupucenter.model;

public class PidChange {
   String p_id;

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public PidChange(String p_id) {
        this.p_id = p_id;
    }
}
