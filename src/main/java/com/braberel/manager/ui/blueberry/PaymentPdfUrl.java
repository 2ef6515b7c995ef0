package com.braberel.manager.ui.blueberry;

/** The e-invoice PDF address the H5 page asks to save ("saveEInvoice"). */
public class PaymentPdfUrl {
    private String pdfUrl;

    public String getPdfUrl() {
        return pdfUrl;
    }
}
