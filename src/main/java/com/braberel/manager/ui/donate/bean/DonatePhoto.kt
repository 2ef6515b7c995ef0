package com.braberel.manager.ui.donate.bean

/** A photo slot of a donation: a picked or stored image, or the trailing "+" slot. */
class DonatePhoto(var url: String?, var showAddIcon: Boolean)
