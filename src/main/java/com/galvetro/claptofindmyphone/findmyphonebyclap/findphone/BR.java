/*
 * Assigns each listed name a distinct int constant, numbered consecutively from 0 for _all up to
 * 16 for version, with the other names in alphabetical order, so a name can be passed around as a
 * fixed int.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone;

public class BR {
  public static final int _all = 0;

  public static final int flagRes = 1;

  public static final int imvIntroRes = 2;

  public static final int isChecked = 3;

  public static final int isDefault = 4;

  public static final int isUsing = 5;

  public static final int lang = 6;

  public static final int model = 7;

  public static final int onBack = 8;

  public static final int onCheckPress = 9;

  public static final int onHowToUse = 10;

  public static final int onLanguage = 11;

  public static final int onNext = 12;

  public static final int onOKPress = 13;

  public static final int onPolicy = 14;

  public static final int onPrevious = 15;

  public static final int version = 16;
}
