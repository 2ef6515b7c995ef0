package com.braberel.manager.ui.addressbook.adapter;

/** Internal contact rows, shown like the external ones. */
public class InternalContactsAdapter extends ExternalContactsAdapter {
}
