package com.syvotix.english.children.ui.activity.public_class;

import com.syvotix.english.children.base.IView;

/**
 * 说明：公开课详情页
 */

public interface PublicClassDetailsView extends IView {
}
