/*
 * Gives each verification presenter its own OwnersVerificationRepository, created when the
 * presenter is constructed.
 */
package com.braberel.manager.ui.owners.presenter;

import com.braberel.manager.ui.owners.repository.OwnersVerificationRepository;

public class VerificationBasePresenter {
    protected OwnersVerificationRepository repository = new OwnersVerificationRepository();
}
