/*
 * Pairs the inviter and visitor behind one searched car; either may be null, because nothing here
 * sets them.
 */
package com.braberel.manager.ui.query.bean;

public class OffenceContactBean {
    private InviterBean inviter;
    private VisitorBean visitor;

    public InviterBean getInviter() {
        return inviter;
    }

    public VisitorBean getVisitor() {
        return visitor;
    }
}
