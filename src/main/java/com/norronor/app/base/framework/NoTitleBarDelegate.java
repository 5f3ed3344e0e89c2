package com.norronor.app.base.framework;

import library.common.framework.ui.activity.view.AppDelegate;

/**
 * A delegate whose layout fills the screen, title bar included if it has one.
 */
public abstract class NoTitleBarDelegate extends AppDelegate {
}
