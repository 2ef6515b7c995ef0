package com.braberel.manager.ui.search.adapter

import com.braberel.manager.adapter.ReportManagementAdapter

/**
 * Service order search results, shown with the report management row.
 */
class SearchServiceOrderAdapter : ReportManagementAdapter()
