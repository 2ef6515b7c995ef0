/*
 * Carries the invoice details that VenueBookingService.getInvoiceDetail answers with: the invoice
 * type and the enterprise's name, number, address, phone, bank and bank account, each a string
 * read through a getter and set by nothing in this class.
 */
package com.braberel.manager.ui.venue.bean;

import java.io.Serializable;

public class InvoiceDetailBean implements Serializable {
    /**
     * Kept as the raw string received; this class gives none of its values a meaning.
     */
    private String invoiceType;
    private String enterpriseName;
    private String enterpriseNo;
    private String enterpriseAddress;
    private String enterprisePhone;
    private String enterpriseBank;
    private String enterpriseBankAccount;

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEnterpriseNo() {
        return enterpriseNo;
    }

    public String getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public String getEnterprisePhone() {
        return enterprisePhone;
    }

    public String getEnterpriseBank() {
        return enterpriseBank;
    }

    public String getEnterpriseBankAccount() {
        return enterpriseBankAccount;
    }
}
