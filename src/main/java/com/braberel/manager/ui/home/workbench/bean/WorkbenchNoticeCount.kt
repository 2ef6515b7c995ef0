/*
 * The unread notice count, zero until a server response fills it.
 */
package com.braberel.manager.ui.home.workbench.bean

class WorkbenchNoticeCount {
    var unreadCount: Int = 0
}
