/*
 * Empty Fragment subclass with no behaviour of its own.
 */
package com.zensaren.yitisaas.ui;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

}
