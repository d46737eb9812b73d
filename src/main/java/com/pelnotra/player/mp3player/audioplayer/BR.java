/*
 * Distinct int keys name the bindable variables; _all is 0 and some numbers are skipped, so a key
 * must be taken from its constant rather than counted from its place.
 */
package com.pelnotra.player.mp3player.audioplayer;

// Ids of the binding variables (the class the data-binding compiler would generate); setVariable dispatches on them.
public class BR {
  public static final int _all = 0;
  public static final int album = 1;
  public static final int count = 2;
  public static final int item = 3;
  public static final int folder = 5;
  public static final int flag = 7;
  public static final int mainViewModel = 8;
  public static final int playlist = 9;
  public static final int albumViewModel = 10;
  public static final int song = 11;
  public static final int focused = 13;
  public static final int position = 14;
  public static final int query = 15;
  public static final int viewModel = 16;
}
