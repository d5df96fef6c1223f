/*
 * frameLayout is where RakugakiPhotoActivity places its RakugakiPhotoFragment and where it later
 * looks it up.
 */
package com.example.rakugaki;

/**
 * View ids of the doodle activity layout.
 */
public final class PhotoActivityViewIds {
  public static final int toolbar = R.id.rakugaki_toolbar;
  public static final int frameLayout = R.id.rakugaki_frame_layout;
}
