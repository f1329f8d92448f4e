package com.gallalia.andylovelearn;

import android.support.v4.app.Fragment;

/**
 * Common base of the home screen's category pages.
 */
public class BaseFragment extends Fragment {

}
