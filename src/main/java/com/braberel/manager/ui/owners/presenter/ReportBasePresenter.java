/*
 * Gives each report presenter its own OwnersReportRepository, created when the presenter is
 * constructed.
 */
package com.braberel.manager.ui.owners.presenter;

import com.braberel.manager.ui.owners.repository.OwnersReportRepository;

public class ReportBasePresenter {
    protected OwnersReportRepository repository = new OwnersReportRepository();
}
