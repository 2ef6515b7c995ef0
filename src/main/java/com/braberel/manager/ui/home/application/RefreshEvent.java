package com.braberel.manager.ui.home.application;

/**
 * Posted on EventBus when my apps were saved, so the workbench reloads its common apps.
 */
public class RefreshEvent {
}
