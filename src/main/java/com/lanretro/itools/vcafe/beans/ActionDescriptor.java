package com.lanretro.itools.vcafe.beans;

import java.beans.FeatureDescriptor;

/**
 * Describes one connection (interaction) a bean method offers, like
 * symantec.itools.beans.ConnectionDescriptor; the other element type of a
 * method's "CONNECTIONS" vector.
 */
public class ActionDescriptor extends FeatureDescriptor {
    /**
     * The short description goes to the FeatureDescriptor base. The other four strings are kept as
     * given, nulls included, and have no setters.
     */
    public ActionDescriptor(String form, String type, String init, String expr, String shortDescription) {
        this.form = form;
        this.type = type;
        this.init = init;
        this.expr = expr;
        setShortDescription(shortDescription);
    }

    public String getForm() {
        return form;
    }

    public String getType() {
        return type;
    }

    public String getInit() {
        return init;
    }

    public String getExpr() {
        return expr;
    }

    private String form;
    private String type;
    private String init;
    private String expr;
}
