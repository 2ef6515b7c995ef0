package com.braberel.manager.view;

import com.facebook.drawee.interfaces.DraweeController;

/** UamaImageView 可接受的图片控制器类型 */
public abstract class UamaImageViewController implements DraweeController {
}
