package com.braberel.manager.ui.report;

import com.belvabex.library.imageeditor.EditImagePagerActivity;

/**
 * 报事图片预览：翻页查看、删除或旋转已选图片，返回时在 image_path_list 中带回编辑后的列表。
 */
public class AddReportEditImagePagerActivity extends EditImagePagerActivity {
}
