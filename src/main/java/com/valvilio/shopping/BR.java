/*
 * Maps binding variable names to the int ids that data binding uses.
 */
package com.valvilio.shopping;

/**
 * Ids of the binding variables, as the binding classes and the mapper's InnerBrLookup use them.
 */
public class BR {
  /**
   * Ids run from 0 to 22 without gaps. Id 0 is _all, which data binding uses for a change to every
   * property. Names that differ only in case, such as viewmodel (3) and viewModel (17), are
   * separate variables, so a layout must use the exact spelling.
   */
  public static final int _all = 0;
  public static final int notificationViewModel = 1;
  public static final int variantViewData = 2;
  public static final int viewmodel = 3;
  public static final int NotificationDetailFragment = 4;
  public static final int hasData = 5;
  public static final int itemOption = 6;
  public static final int freeTextActivity = 7;
  public static final int clickEventListener = 8;
  public static final int mainViewModel = 9;
  public static final int titleStr = 10;
  public static final int categoryParentViewModel = 11;
  public static final int fragment = 12;
  public static final int categoryFooterViewModel = 13;
  public static final int searchViewModel = 14;
  public static final int notificationDetailFragment = 15;
  public static final int callback = 16;
  public static final int viewModel = 17;
  public static final int campaign = 18;
  public static final int productItemViewModel = 19;
  public static final int categoryListViewModel = 20;
  public static final int itemViewModel = 21;
  public static final int categoryHeaderViewModel = 22;
}
